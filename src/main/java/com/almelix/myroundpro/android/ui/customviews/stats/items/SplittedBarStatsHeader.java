/*
 * Builds a header for a chart split into two halves: a row of value labels in the main container
 * and a second row in the left container, each with a spacer at both ends. init must run first to
 * inflate the layout, create both label rows and find the empty-value labels. draw then writes its
 * first list into the main row and its second list into the left row, reading each from index 1.
 * Both rows use white text in the default size, and the first label of each row gets its own
 * margin. setValueForEmptyView writes one text into two labels that the layout supplies.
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
 * Header with value labels for a bar chart split into a right and a left side.
 */
public class SplittedBarStatsHeader extends LinearLayout implements DrawableHeader {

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
    RelativeLayout titleBackground;
    RelativeLayout subTitleBackgorund;
    int cellNumber;
    TextView tvEmptyValue1;
    TextView tvEmptyValue2;
    View headerDashedVertical;
    RelativeLayout centerHeaderContainer;


    public SplittedBarStatsHeader(Context context) {
        super(context);
    }

    public SplittedBarStatsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplittedBarStatsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this for chaining. Must run before draw or setValueForEmptyView, which use the
     * fields set here.
     */
    public DrawableHeader init(int cellNumber, boolean isDrivingGraph) {
        this.cellNumber = cellNumber;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_splited_bar_stats_8_header, this);
        textViews = new LinkedList<>();
        textViewsLeft = new LinkedList<>();

        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        centerHeaderContainer = (RelativeLayout) findViewById(R.id.cell_title_background);
        headerDashedVertical = findViewById(R.id.header_dashed_vertical);
        // Draws the dashed vertical divider in a software layer instead of through hardware
        // acceleration.
        headerDashedVertical.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tvEmptyValue1 = (TextView) findViewById(R.id.tvEmptyValue1);
        tvEmptyValue2 = (TextView) findViewById(R.id.tvEmptyValue2);

// building views in main container
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.cell_bar_container);
        // Makes cellNumber + 1 children: the first and last are weight-1 spacers, with cellNumber
        // - 1 weight-2 labels between them. With cellNumber 8 there are 7 labels.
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
                // The first label is pushed 13dp from the left and every later one 5dp, which
                // shifts the labels right of their even spacing.
                params.leftMargin = i == 1 ? dpToPx(13) : dpToPx(5);
                params.gravity = Gravity.CENTER;
                simpleCell.setLayoutParams(params);
                simpleCell.setGravity(Gravity.CENTER);
                simpleCell.setTextColor(getResources().getColor(R.color.mrp_white));
                simpleCell.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_clubhaus_regular)));
                mainContainer.addView(simpleCell);
                textViews.add(simpleCell);
            }
        }

// building views in left container
        LinearLayout mainLeftContainer = (LinearLayout) findViewById(R.id.cell_bar_left_container);
        // Builds the left row with the same count as the main row, so draw's two lists need the
        // same minimum length.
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
                // In this row the margins are on the right: 6dp for the first label and 17dp for
                // each later one.
                params.rightMargin = (i == 1 ? dpToPx(6) : dpToPx(17));
                params.gravity = Gravity.CENTER;
                simpleCell.setLayoutParams(params);
                simpleCell.setGravity(Gravity.CENTER);
                simpleCell.setTextColor(getResources().getColor(R.color.mrp_white));
                simpleCell.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_clubhaus_regular)));

                mainLeftContainer.addView(simpleCell);
                textViewsLeft.add(simpleCell);
            }
        }
        return this;
    }

    /**
     * index goes up before each read, so label k (counting from 0) shows values.get(k + 1) and
     * entry 0 is never shown; with 7 labels the list needs at least 8 entries. There is no catch,
     * so a shorter list throws IndexOutOfBoundsException out of draw.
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
        // A null text, or no title view, leaves the header unchanged.
        if (text != null && title != null) {
            title.setText(text);
        }
    }


    @Override
    public void draw(List<String> values, String layoutTitle, List<String> secondValues) {
        // The main row is written before the left row, so if the second list is too short, the
        // main row has already been updated when the exception leaves.
        setValue(values, layoutTitle);
        setValueLeft(secondValues, layoutTitle);
    }

    /**
     * Scales by the screen's logical density dpi. At a densityDpi of 320,
     * 13dp becomes 13 * 320 / 160 = 26px.
     */
    public int dpToPx(int dp) {
        float px = dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        // The result is rounded: at 213 dpi, 5dp is 5 * 213 / 160 = 6.66px, which becomes 7.
        return Math.round(px);
    }

    @Override
    public void setValueForEmptyView(String value) {
        // Writes nothing unless the inflated layout provides both labels; both then show the same
        // text.
        if(tvEmptyValue1 != null && tvEmptyValue2 != null){
            tvEmptyValue1.setText(value);
            tvEmptyValue2.setText(value);
        }
    }

}
