/*
 * Builds a black-text variant of the two-row split header: a main row and a left row of 11sp value
 * labels between spacers, plus a unit label. init must run first to inflate the alternate layout,
 * create both label rows and find the empty-value and unit labels. draw writes its first list into
 * the main row and its second into the left row, each from index 1, then shows the layout title in
 * the unit label. setValueForEmptyView sets two labels from the layout to one text.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.DrawableHeader;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Alternative header for a split bar chart, with a unit label.
 */
public class SplittedBarStatsHeaderAlt extends LinearLayout implements DrawableHeader {

    /**
     * Labels of the main container, left to right; filled from draw's first list.
     */
    List<TextView> textViews;
    /**
     * Labels of the left container, left to right; filled from draw's second list.
     */
    List<TextView> textViewsLeft;
    RelativeLayout cellBackground;
    TextView title;
    int cellNumber;
    TextView tvEmptyValue1;
    TextView tvEmptyValue2;
    RelativeLayout centerHeaderContainer;
    TextView tvUnit;


    public SplittedBarStatsHeaderAlt(Context context) {
        super(context);
    }

    public SplittedBarStatsHeaderAlt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplittedBarStatsHeaderAlt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this for chaining; draw, setUnit and setValueForEmptyView depend on the views found
     * here.
     */
    public DrawableHeader init(int cellNumber, boolean isDrivingGraph) {
        this.cellNumber = cellNumber;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_splited_bar_stats_8_header_alt, this);
        textViews = new LinkedList<>();
        textViewsLeft = new LinkedList<>();

        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        centerHeaderContainer = (RelativeLayout) findViewById(R.id.cell_title_background);
        tvEmptyValue1 = (TextView) findViewById(R.id.tvEmptyValue1);
        tvEmptyValue2 = (TextView) findViewById(R.id.tvEmptyValue2);
        // Stays null if the layout has no tvUnit view, which setUnit allows for.
        tvUnit = (TextView) findViewById(R.id.tvUnit);

// building views in main container
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.cell_bar_container);
        // Makes cellNumber + 1 children: weight-1 spacers at both ends and cellNumber - 1 labels
        // of weight 2, so cellNumber 8 gives 7 labels.
        for (int i = 0; i < cellNumber + 1; i++) {
            if (i == 0) {
                // left border
                View leftBorder = new View(getContext());
                leftBorder.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mainContainer.addView(leftBorder);
            } else if (i == cellNumber) {
                // right border
                View rightBorder = new View(getContext());
                rightBorder.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mainContainer.addView(rightBorder);
            } else {
                TextView simpleCell = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                // The first label is 20dp from the left and later ones 3dp; at 480 dpi these are
                // 60px and 9px.
                params.leftMargin = dpToPx(i == 1 ? 20 : 3);
                params.gravity = Gravity.CENTER;
                simpleCell.setLayoutParams(params);
                // The one-argument setTextSize takes scaled pixels, so this is 11sp.
                simpleCell.setTextSize(11f);
                simpleCell.setGravity(Gravity.CENTER);
                simpleCell.setTextColor(getResources().getColor(R.color.mrp_text_color_black));
                simpleCell.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_clubhaus_regular)));
                mainContainer.addView(simpleCell);
                textViews.add(simpleCell);
            }
        }

// building views in left container
        LinearLayout mainLeftContainer = (LinearLayout) findViewById(R.id.cell_bar_left_container);
        for (int i = 0; i < cellNumber + 1; i++) {
            if (i == 0) {
                // left border
                View border = new View(getContext());
                border.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mainLeftContainer.addView(border);
            } else if (i == cellNumber) {
                // right border
                View border = new View(getContext());
                border.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mainLeftContainer.addView(border);
            } else {
                TextView simpleCell = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                // Right margins: 8dp on the first label and 27dp on each later one.
                params.rightMargin = (i == 1 ? dpToPx(8) : dpToPx(27));
                params.gravity = Gravity.CENTER;
                simpleCell.setTextSize(11f);
                simpleCell.setLayoutParams(params);
                simpleCell.setGravity(Gravity.CENTER);
                simpleCell.setTextColor(getResources().getColor(R.color.mrp_text_color_black));
                simpleCell.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_clubhaus_regular)));

                mainLeftContainer.addView(simpleCell);
                textViewsLeft.add(simpleCell);
            }
        }
        return this;
    }

    /**
     * Label k (counting from 0) shows values.get(k + 1). Entry 0 is skipped, and a list shorter
     * than cellNumber throws IndexOutOfBoundsException out of draw.
     */
    private void setValue(List<String> values, String extraValue) {
        int index = 0;
        for (TextView valueTextView : textViews) {
            index++;
            valueTextView.setText(values.get(index));
        }
    }

    /**
     * Same indexing as setValue, applied to the left row and the second list.
     */
    private void setValueLeft(List<String> values, String extraValue) {

        int index = 0;
        for (TextView valueTextView : textViewsLeft) {
            index++;
            valueTextView.setText(values.get(index));
        }
    }

    public void setTitle(String text) {
        if (text != null && title != null) {
            title.setText(text);
        }
    }


    @Override
    public void draw(List<String> values, String layoutTitle, List<String> secondValues) {
        // The steps run in this order, so a list too short for either row stops draw before the
        // unit label is updated.
        setValue(values, layoutTitle);
        setValueLeft(secondValues, layoutTitle);
        setUnit(layoutTitle);
    }

    public void setUnit(String layoutTitle) {
        // The layout title is shown as the unit text; with no unit label in the layout, this does
        // nothing.
        if (tvUnit != null) {
            tvUnit.setText(layoutTitle);
        }
    }

    /**
     * Uses the logical density dpi. At a densityDpi of 240, 20dp becomes 20 * 240 / 160 =
     * 30px.
     */
    public int dpToPx(int dp) {
        float px = dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        // The result is rounded: at 420 dpi, 3dp is 3 * 420 / 160 = 7.875px, which becomes 8.
        return Math.round(px);
    }

    @Override
    public void setValueForEmptyView(String value) {
        // Both labels must exist for either to be set; both then show the same text.
        if(tvEmptyValue1 != null && tvEmptyValue2 != null){
            tvEmptyValue1.setText(value);
            tvEmptyValue2.setText(value);
        }
    }
}
