/*
 * Places each holder's value on a 0–100 axis whose top and cell size follow the largest value.
 * processItems sets maxNumber, rangeStep and rangeStart, then rewrites each holder's value through
 * getBarItemValue. The first drawGraph call adds a header carrying that range, grid rows and one
 * item per holder, and averages the holders' numeric subtitles. It then posts the drawing of an
 * average line and an "AVG" label so they run after layout; later calls only redraw the items.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.DriverDispSimpleBarStatsItem;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverDispersionBarStats extends SimpleBarStats {

    /**
     * avgTxtLayout holds the average label, and the weight of dashMarginLayout positions the
     * average line.
     */
    LinearLayout avgTxtLayout;
    View dashMarginLayout;
    ArrayList<Integer> subsList;
    float mainAverage;


    public DriverDispersionBarStats(Context context) {
        super(context);
    }

    public DriverDispersionBarStats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverDispersionBarStats(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Caches the two containers used by the other charts, plus the average line margin and the
     * label holder, from the inflated layout.
     */
    @Override
    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_driver_disp_simple_bar_stats, this);
        container = (LinearLayout) findViewById(R.id.simple_bar_stats_container);
        gridContrainer = (LinearLayout) findViewById(R.id.simple_bat_stats_grid_container);
        dashMarginLayout = findViewById(R.id.avg_line_margin);
        avgTxtLayout = (LinearLayout) findViewById(R.id.avg_above_line);
    }

    @Override
    protected void processItems(List<SimpleBarStatsHolder> statsData, BarType type) {
        // Must run first, because getBarItemValue reads the range fields it sets.
        getMaxNumber(statsData);

        for (SimpleBarStatsHolder holder : statsData) {


            double value = holder.getValue();
            double result = getBarItemValue(value);
            // Keeps the top just under 100: on the default axis, a value of 300 maps to 100 and is
            // stored as 99.5.
            if (result > 99) result -= 0.5;
            holder.setValue(result);
        }
    }

    // Values up to rangeStart are squeezed into the first cell; the rest scale linearly up to maxNumber.
    private double getBarItemValue(double value) {
        double result;
        if (value <= rangeStart) {
            result = (value / ((double) rangeStart) * (double) rangeStep);
        } else {
            result = ((value - rangeStart) + (double) rangeStep);
        }
        // Worked with top 300, step 25 and 8 cells (start 125): the divisor is 175 + 25 = 200, so
        // 100 maps to 20 * 100 / 200 = 10, and 225 maps to (100 + 25) * 100 / 200 = 62.5.
        return (result * 100.0) / ((double) (maxNumber - rangeStart) + (double) rangeStep);
    }

    /**
     * The axis top is the largest truncated value. Above 300 it is raised to the next multiple of
     * 50 and cells are 50 units; otherwise the top is 300 and cells are 25 units. The loop only
     * raises the field, so a later call keeps an earlier, larger top.
     */
    private void getMaxNumber(List<SimpleBarStatsHolder> statsDataList) {
        for (SimpleBarStatsHolder holder : statsDataList) {
            int value = (int) holder.getValue();
            if (value > maxNumber)
                maxNumber = value;
        }
        if (maxNumber > 300) {
            if (maxNumber % 50 != 0) {
                maxNumber = ((maxNumber / 50) + 1) * 50;
            }
            rangeStep = 50;
        } else {
            maxNumber = 300;
            rangeStep = 25;
        }
        // The first cell covers 0 to rangeStart. For example, top 350 with step 50 and 8 cells
        // gives 350 - 7 * 50 = 0, and top 300 with step 25 gives 125.
        rangeStart = maxNumber - (cellNumber - 1) * rangeStep;
    }

    @Override
    public void drawGraph() {
        if (!drawen) {
            // Passes the range from processItems to the header; the grid rows are added with dark
            // set to false.
            addHeader(container, false, true, rangeStart, rangeStep);
            addBars(gridContrainer, statsData.size(), false, false);

            subsList = new ArrayList<>();

            for (int i = 0; i < statsData.size(); i++) {

                // Subtitles must parse as integers; otherwise NumberFormatException stops the draw
                // before this item is added.
                int subTitle = Integer.valueOf(statsData.get(i).getSubTitle());
                DriverDispSimpleBarStatsItem item = new DriverDispSimpleBarStatsItem(getContext());
                com.almelix.myroundpro.android.ui.customviews.stats.items.DrawableBar drawable = item.init(cellNumber);
                drawable.draw(statsData.get(i), (i % 2 == 0), statsData.get(i).getTitle(), statsData.get(i).getSubTitle());
                container.addView(item);
                items.add(item);
                subsList.add(subTitle);
            }

            int sum = 0;
            for (int i = 0; i < subsList.size(); i++) {
                sum += subsList.get(i);
            }
            // Integer division happens before conversion: 7 / 2 gives 3.0. An empty list gives 0.
            mainAverage = subsList.isEmpty() ? 0 : (sum / subsList.size());

            drawen = true;
            drawBarAndLabel();

        } else {
            redraw();
        }
    }

    private void drawVerticalBar() {
        findViewById(R.id.avg_line_parent).bringToFront();
        findViewById(R.id.avg_line_parent).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dashMarginLayout.getLayoutParams();
        // Uses the same axis mapping as the bars, e.g. an average of 225 on the default axis gives
        // a weight of 62.5.
        double currentValue = getBarItemValue(mainAverage);
        params.weight = (float) (currentValue);
        dashMarginLayout.setLayoutParams(params);
    }

    private void drawAVGLabel(int average) {
        // Any unit setting other than "meters" shows yards.
        String units = AppPreferences.getUnits().equals("meters") ? "M" : "YDS";
        TextView t = new TextView(getContext());
        t.setText("AVG = " + average + " " + units);
        t.setTextSize(11);
        int leftRightPadding = (int) DeviceUtils.dp2Px(getContext(), 5);
        t.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        t.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular)));
        t.setTextColor(ContextCompat.getColor(getContext(), R.color.avg_and_dashed_line));
        avgTxtLayout.addView(t);

        double currentValue = getBarItemValue(mainAverage);
        // Pixel offset of the average, as its percent of the label row's width; e.g. 62.5 of 400
        // px is 250 px.
        double width = currentValue * avgTxtLayout.getWidth();
        width = width / 100;
        int avgTxtLayoutWidth = (int) width;
        // Past the middle, the text is right-aligned with padding so it ends at the line (150 px
        // of padding in the example). Otherwise it is left-aligned so it starts at the line, which
        // keeps the label inside the row.
        if (avgTxtLayoutWidth > (avgTxtLayout.getWidth() / 2)) {
            avgTxtLayout.setGravity(Gravity.RIGHT);
            avgTxtLayout.setPadding(0, 0, (avgTxtLayout.getWidth() - (avgTxtLayoutWidth)), 0);
        } else {
            avgTxtLayout.setGravity(Gravity.LEFT);
            avgTxtLayout.setPadding((avgTxtLayoutWidth), 0, 0, 0);
        }
    }

    /**
     * Posted so widths are measured after layout. drawen is set before posting, so a second
     * drawGraph call redraws instead of building everything again.
     */
    private void drawBarAndLabel() {
        gridContrainer.post(() -> {
            drawVerticalBar();
            drawAVGLabel((int) mainAverage);
            drawen = true;
        });
    }
}
