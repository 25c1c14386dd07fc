/*
 * Shows a vertical measure marker that gives a distance in feet, with a different layout when it
 * is the first one.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.VerticalMeasureHolder;

public class VerticalMeasureItem extends BarStatsItem<VerticalMeasureHolder> {

    public VerticalMeasureItem(Context context) {
        super(context);
    }

    public VerticalMeasureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMeasureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * singleBar must hold at least one value: true picks the first-item layout and false the
     * regular one.
     */
    @Override
    public DrawableBar init(int type, boolean... singleBar) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(singleBar[0]?R.layout.item_vertical_measure_bar_stats_first:R.layout.item_vertical_measure_bar_stats, this);

        return this;
    }

    /**
     * Multiplies h by the inherited pixels factor; the view must already have
     * LinearLayout.LayoutParams.
     */
    public void setHaightInDps(int h) {
        ((LinearLayout.LayoutParams)getLayoutParams()).height = h*pixels;
    }

    @Override
    public void draw (VerticalMeasureHolder holder, boolean singleBar,String... args)
    {
        // Only a positive number updates the text, so 150 shows "150 ft"; zero or less leaves the
        // text unchanged.
        if(holder.getMeasureNumber()>0)
        {
            TextView txMeasure = (TextView) findViewById(R.id.tx_measurment_vertical);
            txMeasure.setText(Integer.toString(holder.getMeasureNumber())+ " ft");

        }
    }

    /**
     * hide and reDraw do nothing for this item.
     */
    @Override
    public void hide() {

    }

    @Override
    public void reDraw() {

    }


}
