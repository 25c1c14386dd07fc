/*
 * Simple bar row that adds a coloured circle chosen by the shot's lie type. init inflates its own
 * layout and fills the view fields inherited from SimpleBarStatsItem. draw and reDraw both go
 * through a local setValue, which first settles the circle. It then hands value, row flag and
 * titles to the parent's setValue.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;

public class DriverDispSimpleBarStatsItem extends SimpleBarStatsItem {
    int barValue;

    /**
     * Lie type of the last draw, kept so reDraw can restore the same circle.
     */
    String lieTypeProperty;

    View circleBck;

    int layoutWidth;

    public DriverDispSimpleBarStatsItem(Context context) {
        super(context);
    }

    public DriverDispSimpleBarStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverDispSimpleBarStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * num and args are not read here, unlike in the grid items.
     */
    @Override
    public DrawableBar init(int num, boolean... args) {
        //inflate the layout
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.item_driver_disp_simple_bar_stats, this);

        //prepare views
        bar = findViewById(R.id.bar);
        barContainer = (LinearLayout) findViewById(R.id.bar_container);
        title = (MrpTextView) findViewById(R.id.cell_title);
        subTitle = (MrpTextView) findViewById(R.id.cell_subtitle);
        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        titleBackground = (RelativeLayout) findViewById(R.id.cell_title_background);
        subTitleBackgorund = (RelativeLayout) findViewById(R.id.cell_sub_title_background);
        circleBck = findViewById(R.id.cell_item_driver_circle);

        return this;
    }

    private void setValue(float value, String lieType, boolean oddCell, String title, String subTitle) {
        lieTypeProperty = lieType;

        // Made visible first, so a circle hidden by an earlier lie type reappears when the new
        // type maps to a drawable.
        circleBck.setVisibility(View.VISIBLE);

        // Putting the literal first keeps a null lieType from throwing; null falls through to the
        // final else. Fairway, Green and Tee share one drawable, and Rough and Recovery share
        // another. Off course and any unmatched type hide the circle.
        if ("Bunker".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_bnk));
        }
        else if ("Fairway".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_fw));
        }
        else if ("Green".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_fw));
        }
        else if ("Hazard".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_hz));
        }
        else if ("Rough".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_rg));
        }
        else if ("Recovery".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_rg));
        }
        else if ("Tee".equals(lieType)) {
            circleBck.setBackground(getResources().getDrawable(R.drawable.circle_driver_disp_fw));
        }
        else if ("Off course".equals(lieType)) {
            circleBck.setVisibility(View.INVISIBLE);
        }
        else {
            circleBck.setVisibility(View.INVISIBLE);
        }

        super.setValue(value, oddCell, title, subTitle);
    }

    /**
     * The double value is narrowed to float, and args are ignored.
     */
    @Override
    public void draw(SimpleBarStatsHolder bean, boolean oddCell, String... args) {
        setValue((float) bean.getValue(), bean.getLieType(), oddCell, bean.getTitle(), bean.getSubTitle());
    }

    /**
     * Replays lieTypeProperty stored here, together with the value, row and title fields inherited
     * from the parent.
     */
    @Override
    public void reDraw() {
        setValue(valueProperty, lieTypeProperty, oddProperty, titleProperty, subTitleProperty);
    }


    public void setBarValue(int barValue) {
        this.barValue = barValue;
    }
}
