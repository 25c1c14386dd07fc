/*
 * Candle chart of CandleBarStatsHolder values. setup scales each holder's open, close, high, low
 * and average in place to a percentage of the axis, using the step chosen from the highest holder,
 * and marks the data as set. The first drawGraph call adds the header, one grid row per holder and
 * one candle item per holder; later calls only redraw the existing items.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.CandleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.CandleBarStatsItem;

import java.util.Collections;
import java.util.List;

public class CandleBarStats extends BarStats<CandleBarStatsHolder> {

    LinearLayout container;
    LinearLayout gridContrainer;

    public CandleBarStats(Context context) {
        super(context);
    }

    public CandleBarStats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleBarStats(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void processItems(List<CandleBarStatsHolder> statsData, BarType type) {
        // An empty list is left untouched, because Collections.max throws on it. The holder that
        // compares highest supplies the high used for scaling.
        if (statsData.isEmpty()) {
            return;
        }
        CandleBarStatsHolder max = Collections.max(statsData);
        calculateRangeForCandleStats(max.getHigh(), type);


        // The full axis is step * cellNumber units, so dividing by step * cellNumber / 100 turns a
        // value into a percent of it. For example, step 50 with 8 cells gives 4, and a high of 300
        // becomes 75. A step of 0 makes the divisor 0.
        double correction = step * (cellNumber * 0.01d);

        for (CandleBarStatsHolder holder : statsData) {

            holder.setAvg(holder.getAvg() / correction);


            holder.setClose(holder.getClose() / correction);
            holder.setHigh(holder.getHigh() / correction);
            holder.setLow(holder.getLow() / correction);
            holder.setOpen(holder.getOpen() / correction);

            // Runs when the span from low to high is under 1. It widens the span by one on each
            // side, e.g. 20..20.5 becomes 19..21.5.
            if (holder.getHigh() - holder.getLow() < 1.0) {
                double down, up;
                down = holder.getLow() - 1.0;
                up = holder.getHigh() + 1.0;
                holder.setLow(down);
                holder.setHigh(up);

            }

            // Same for the body: when it is under one unit wide, open drops 0.5 and close rises
            // 0.5, e.g. 10 and 10.2 become 9.5 and 10.7.
            if (holder.getClose() - holder.getOpen() < 1.0) {
                double down, up;
                down = holder.getOpen() - 0.5;
                up = holder.getClose() + 0.5;
                holder.setOpen(down);
                holder.setClose(up);

            }
        }
    }

    @Override
    public BarStats setup(List<CandleBarStatsHolder> statsData) {


        // Scaling happens before the list is stored and changes the caller's holders. An empty
        // list skips scaling and labels but still marks the data as set.
        processItems(statsData, percentage ? BarType.PERCENTAGE : BarType.NUMBER);
        this.statsData = statsData;
        set = true;
        return this;
    }

    @Override
    protected void init(Context context) {
        // Called from the BarStats constructor; the two containers are cached for drawGraph.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_simple_bar_stats, this);
        container = (LinearLayout) findViewById(R.id.simple_bar_stats_container);
        gridContrainer = (LinearLayout) findViewById(R.id.simple_bat_stats_grid_container);

    }

    @Override
    public void drawGraph() {
        super.drawGraph();

        if (!drawen) {
            // The header is added first, then the grid rows go into their own container, then the
            // items follow the header in container.
            addHeaderRight(container, true, false);
            addBars(gridContrainer, statsData.size(), true, false);

            for (int i = 0; i < statsData.size(); i++) {
                CandleBarStatsItem item = new CandleBarStatsItem(getContext());
                com.almelix.myroundpro.android.ui.customviews.stats.items.DrawableBar drawable = item.init(cellNumber);
                // The even-index flag matches the stripe pattern that addBars uses for the rows.
                drawable.draw(statsData.get(i), (i % 2 == 0));
                container.addView(item);
                items.add(item);
            }

            drawen = true;
        } else {
            // The number of item views is fixed at the first draw; later calls only ask those
            // views to redraw.
            redraw();
        }
    }

    @Override
    protected boolean setIsSplited() {
        // Not split, so addStatuses fills only the right labels.
        return false;
    }
}
