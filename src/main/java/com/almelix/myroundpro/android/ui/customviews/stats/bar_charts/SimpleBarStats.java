/*
 * Renders a one-sided bar chart view. setup rescales each holder's value in place to a percentage
 * of the chart's full scale and stores the list. drawGraph then puts a header, the grid bars and
 * one row per holder into the inflated containers, passing each row an even/odd flag. setup must
 * run before drawGraph, because drawGraph reads statsData. Any later drawGraph call goes to redraw
 * instead of adding rows again.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SimpleBarStatsItem;

import java.util.Collections;
import java.util.List;

public class SimpleBarStats extends BarStats<SimpleBarStatsHolder> {
    LinearLayout container, gridContrainer;
    /**
     * Only processItems reads this flag, so setAverageIncrementModel takes effect only if it is
     * called before setup.
     */
    boolean isAverage = false;

    public SimpleBarStats(Context context) {
        super(context);
    }

    public SimpleBarStats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBarStats(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BarStats setup(List<SimpleBarStatsHolder> items) {
        // Values are rescaled in place before the list is stored, so passing the same list to
        // setup twice divides the values twice.
        processItems(items, percentage ? BarType.PERCENTAGE : BarType.NUMBER);
        this.statsData = items;
        set = true;
        return this;
    }

    @Override
    protected void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.compound_simple_bar_stats, this);
        container = findViewById(R.id.simple_bar_stats_container);
        gridContrainer = findViewById(R.id.simple_bat_stats_grid_container);

    }

    @Override
    protected void processItems(List<SimpleBarStatsHolder> items, BarType barType) {
        if (items != null && !items.isEmpty()){
            if (isAverage){
                // The largest holder, by the holder's natural ordering, sets the range; the
                // average flag picks which range method is used.
                calculateRangeForCandleAverage(Collections.max(items).getValue(), barType);
            } else calculateRange(Collections.max(items).getValue(), barType);

            // Example: step 5 and cellNumber 4 give unitValue 0.2, so a value of 3 becomes 15,
            // which is 15% of the full scale of 20.
            double unitValue = step * (cellNumber * 0.01);

            for ( SimpleBarStatsHolder item: items ) {
                item.setValue(item.getValue() / unitValue);
            }
        }
    }

    @Override
    protected boolean setIsSplited() {
        return false;
    }

    @Override
    public void drawGraph(){
        super.drawGraph();
        if (!drawen) {
            addHeaderRight(container, false, false);
            addBars(gridContrainer, statsData.size(), false, false);
            for (int i = 0; i < statsData.size(); i++){
                SimpleBarStatsItem item = new SimpleBarStatsItem(getContext());
                // i%2 == 0 is true for even rows, so every other row gets the flag.
                item.init(cellNumber).draw(statsData.get(i), i%2 == 0 ,statsData.get(i).getTitle(), statsData.get(i).getSubTitle());
                container.addView(item);
                items.add(item);
            }
            drawen = true;
        } else {
            redraw();
        }
    }

    public void setAverageIncrementModel(boolean model) {
        isAverage = model;
    }
}
