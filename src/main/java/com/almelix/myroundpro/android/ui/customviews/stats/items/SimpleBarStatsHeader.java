/*
 * Builds a header row of centered value labels across a bar chart, with a spacer at each end, and
 * fills the labels from a list of strings. init must run first: it inflates the layout, creates
 * the labels into textViews and prepares the fixed driving-graph scale. draw then hands the values
 * to setValue, which writes them into the labels and updates the title. When init is told the
 * chart is a driving graph, a "hole" label is added to the divider, and every draw shows the fixed
 * scale instead of the passed values.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.DrawableHeader;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Header row with value labels for simple bar stats; optionally shows a hole label for the driving graph.
 */
public class SimpleBarStatsHeader extends LinearLayout implements DrawableHeader {

    /**
     * Labels created by init, in left-to-right order; setValue writes into them by position.
     */
    List<TextView> textViews;

    RelativeLayout cellBackground;
    RelativeLayout titleBackground;
    MrpTextView title;
    RelativeLayout subTitleBackgorund;
    int cellNumber;

    private final int scaleTextSize = getResources().getDimensionPixelSize(R.dimen.font_s);


    // fixed labels shown instead of the passed values for the driving graph
    ArrayList<String> drivingGraphValues;
    /**
     * Set only by init; once true, setValue replaces the caller's values with drivingGraphValues.
     */
    boolean isDrivingGraph;


    public SimpleBarStatsHeader(Context context) {
        super(context);
    }

    public SimpleBarStatsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBarStatsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so the header can be built and used in one expression. Must run before draw,
     * since the label list and title view are only set here.
     */
    public DrawableHeader init(int cellNumber, boolean hideBottomBorder, boolean isDrivingGraph) {
        this.cellNumber = cellNumber;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_simple_bar_stats_8_header, this);

        textViews = new LinkedList<>();


        title = (MrpTextView) findViewById(R.id.cell_header_title);
        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        titleBackground = (RelativeLayout) findViewById(R.id.cell_title_background);
        subTitleBackgorund = (RelativeLayout) findViewById(R.id.cell_sub_title_background);

        // When both flags are true, the hole label is a child of the divider and disappears with
        // it.
        if(hideBottomBorder) {
            findViewById(R.id.divider_view).setVisibility(View.GONE);
        }
        if(isDrivingGraph){
            displayHoleTxT();
            this.isDrivingGraph = true;
        }
        // Runs on every init, driving graph or not, so drivingGraphValues is never null when
        // setValue reads it.
        initDrivingList();
// building views in main container
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.cell_bar_container);
        // Runs cellNumber + 1 times. Index 0 and index cellNumber become weight-1 spacers and the
        // rest weight-2 labels, giving cellNumber - 1 labels. With cellNumber 8 that is a spacer,
        // 7 labels and a spacer; with 0 or 1 no label is made. If the container holds nothing
        // else, label k is centered at k / cellNumber of its width, so with 8 the first label sits
        // at one eighth.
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
                MrpTextView simpleCell = new MrpTextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                params.gravity = Gravity.CENTER;
                simpleCell.setLayoutParams(params);
                simpleCell.setGravity(Gravity.CENTER);
                simpleCell.setTextColor(getResources().getColor(R.color.mrp_text_color_black));
                simpleCell.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular)));

                // Fixed at 11sp, the same size as the hole label.
                simpleCell.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                mainContainer.addView(simpleCell);
                textViews.add(simpleCell);
            }
        }
        return this;

    }

    private void setValue(List<String> values, String extraValue) {
        if(this.isDrivingGraph){
            values = drivingGraphValues;
        }
        int index = 0;
        try {
            // index goes up before each read, so label k (counting from 0) shows values.get(k + 1)
            // and values.get(0) is never shown. The list therefore needs at least cellNumber
            // entries; with the driving scale and 7 labels, the labels read 150 through 300.
            for (TextView valueTextView : textViews) {
                index++;
                valueTextView.setText(values.get(index));
            }

            setTitle(extraValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null text keeps whatever title is already showing.
     */
    public void setTitle(String text) {
        if (text != null) {
            title.setText(text);
        }
    }


    @Override
    public void draw(List<String> values, String layoutTitle, List<String> secondValues) {
        setValue(values, layoutTitle);
    }

    @Override
    public void setValueForEmptyView(String value) {

    }


    // adds a centered "hole" label to the divider
    private void displayHoleTxT(){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The divider must be a RelativeLayout in the inflated layout for this cast to succeed.
        RelativeLayout dividerLayout = (RelativeLayout) findViewById(R.id.divider_view);
        // -1 is RelativeLayout.TRUE, so the rule is switched on and the label centers inside the
        // divider.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        TextView holeTextView = new TextView(getContext());
        holeTextView.setLayoutParams(lp);
        holeTextView.setTextColor(getResources().getColor(R.color.mrp_text_color_black));
        holeTextView.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular)));
        holeTextView.setAllCaps(true);
        holeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        holeTextView.setText(R.string.hole);
        dividerLayout.addView(holeTextView);
    }

    /**
     * Produces "0" followed by nine steps of 25 from 150: 0, 150, 175 … 350, ten entries in all.
     * Because setValue skips index 0, the labels start at 150. Any cellNumber up to 10 finds an
     * entry for every label.
     */
    protected void initDrivingList() {
        drivingGraphValues = new ArrayList<>();
        drivingGraphValues.add("0");
        int x = 150;
        for (int i = 0; i < 9; i++) {
            drivingGraphValues.add(String.valueOf(x));
            x += 25;
        }
    }
}
