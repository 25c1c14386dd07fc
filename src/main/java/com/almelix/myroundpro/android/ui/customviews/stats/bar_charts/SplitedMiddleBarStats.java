/*
 * Renders a two-sided bar chart view with one extra blank row after the data and a column of feet
 * or metre labels beside the rows. setup rescales both sides of every holder in place to
 * non-negative percentages of the full scale before it stores the list. The first drawGraph call
 * builds the header, both grids, the rows and the label column; later calls go to redraw. The
 * label column reads the unit preference and places each label with a fixed top margin chosen by
 * its row index.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SplittedBarStatsItem;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.util.Collections;
import java.util.List;

public class SplitedMiddleBarStats extends BarStats<SplitedBarStatsHolder> {
    LinearLayout container;
    LinearLayout leftBarContainer, rightBarContainer;
    LinearLayout verticalContainer;


    public SplitedMiddleBarStats(Context context) {
        super(context);
    }

    public SplitedMiddleBarStats(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public SplitedMiddleBarStats(Context context, AttributeSet atts, int defStyleAttr){
        super(context, atts, defStyleAttr);
    }

    @Override
    public BarStats setup(List<SplitedBarStatsHolder> items) {
        // processItems runs before statsData is assigned, so when Collections.max throws on an
        // empty list, statsData and set are left as they were.
        processItems(items, percentage ? BarType.PERCENTAGE : BarType.NUMBER);
        this.statsData = items;
        set = true;
        return this;
    }

    @Override
    protected boolean setIsSplited() {
        return true;
    }

    @Override
    protected void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.compound_splited_bar_stats, this);
        container = findViewById(R.id.simple_bar_stats_container);
        leftBarContainer = findViewById(R.id.simple_bat_stats_left_grid_container);
        rightBarContainer = findViewById(R.id.simple_bat_stats_right_grid_container);
        verticalContainer = findViewById(R.id.vertical_meassurments_container);
    }

    @Override
    public void drawGraph(){
        super.drawGraph();
        if (!drawen){
            addHeaderSplited(container, true);
            // Each grid gets one bar more than there are holders, to match the blank row added
            // after the data.
            addBars(leftBarContainer, statsData.size() + 1, true, true);
            addBars(rightBarContainer, statsData.size() + 1, true, false);
            for (int i = 0; i <= statsData.size(); i++){
                if (i < statsData.size()){
                    SplittedBarStatsItem item = new SplittedBarStatsItem(getContext());
                    item.init(cellNumber).draw(statsData.get(i), i%2 == 0);
                    container.addView(item);
                    items.add(item);
                } else {
                    SplittedBarStatsItem item = new SplittedBarStatsItem(getContext());
                    // The trailing row uses a holder with empty text and zero values, so it draws
                    // an empty line.
                    item.init(cellNumber).draw(new SplitedBarStatsHolder("","","",0,0), i%2 == 0);
                    container.addView(item);
                    items.add(item);
                }
            }
            // The labels are added only on the first draw; later calls take the redraw branch and
            // add no labels.
            setVerticalMeassurementUnits();
            drawen = true;
        } else {
            redraw();
        }
    }

    @Override
    protected void processItems(List<SplitedBarStatsHolder> items, BarType barType) {
        SplitedBarStatsHolder maxItem = Collections.max(items);
        double toCalculate = Math.abs(
                Math.abs(maxItem.getValueLeft()) > Math.abs(maxItem.getValueRight()) ?
                        maxItem.getValueLeft() :
                        maxItem.getValueRight());
        // Flooring at 1 means data whose largest magnitude is below 1, all zeros included, is
        // ranged as if that magnitude were 1.
        if (toCalculate < 1) toCalculate = 1;
        calculateRange(toCalculate, barType);

        // Example: step 1 and cellNumber 5 give unitValue 0.05, so a value of 2 becomes 40.
        double unitValue = step * (cellNumber * 0.01);

        for ( SplitedBarStatsHolder item: items ) {
            item.setValueLeft(Math.abs(item.getValueLeft())/unitValue);
            item.setValueRight(Math.abs(item.getValueRight())/unitValue);
        }
    }

    public float dpToPx(Context context, float dp) {
        // Example: 97 dp at density 2.0 gives 194 px; the caller casts the result to int, dropping
        // any fraction.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public void setVerticalMeassurementUnits() {
        String units = AppPreferences.getUnits();
        // Any unit value other than "yards" selects metre labels.
        boolean measureBool = units.equals("yards");
        // Top margins are in dp: the first label gets 52 + 45 = 97, later ones get 49, 47 or 46 by
        // row, and any index beyond 6 gets 45.
        int margin = 52;
        for (int i = 0; i < statsData.size(); i++) {
            switch (i) {
                case 0:
                    margin += 45;
                    break;
                case 1:
                    margin = 49;
                    break;
                case 2:case 6:
                    margin = 47;
                    break;
                case 3:case 4:case 5:
                    margin = 46;
                    break;
                default:
                    margin = 45;
                    break;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) dpToPx(getContext(), margin);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(params);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_white));
            textView.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_clubhaus_regular)));
            textView.setTextSize(11);
            if (measureBool) {
                textView.setText(getMeasureNumberFT(i) + " FT");
            } else {
                textView.setText(getMeasureNumberM(i) + " M");
            }
            verticalContainer.addView(textView);
        }
    }

    /**
     * Returns a fixed foot value for rows 0 to 6; any other index returns -1.
     */
    private int getMeasureNumberFT(int index) {
        switch (index) {
            case 0:
                return 3;
            case 1:
                return 6;
            case 2:
                return 9;
            case 3:
                return 15;
            case 4:
                return 21;
            case 5:
                return 30;
            case 6:
                return 100;
        }
        return -1;
    }

    /**
     * Metre counterpart of getMeasureNumberFT, with the same row range and the same -1 fallback.
     */
    private int getMeasureNumberM(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 7;
            case 5:
                return 10;
            case 6:
                return 30;
        }
        return -1;
    }
}
