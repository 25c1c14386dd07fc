/*
 * Renders a two-sided bar chart view in which each holder carries a left value and a right value,
 * drawn against two mirrored grid containers. setup stores the list and then rescales both sides
 * in place to non-negative percentages of the full scale. The first drawGraph call builds the
 * header, both grids and one row per holder; later calls go to redraw. In compare mode,
 * addStatuses builds the axis label strings for both sides; otherwise it defers to the base chart.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SplittedBarStatsItemAlt;

import java.util.Collections;
import java.util.List;

public class SplitedBarStats extends BarStats<SplitedBarStatsHolder> {
    LinearLayout container;
    LinearLayout leftBarContainer, rightBarContainer;

    public SplitedBarStats(Context context) {
        super(context);
    }

    public SplitedBarStats(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public SplitedBarStats(Context context, AttributeSet atts, int defStyleAttr){
        super(context, atts, defStyleAttr);
    }

    @Override
    public BarStats setup(List<SplitedBarStatsHolder> items) {
        this.statsData = items;
        // statsData and items are the same list here, so statsData ends up holding the rescaled
        // values.
        processItems(statsData, percentage ? BarType.PERCENTAGE : BarType.NUMBER);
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
    }

    @Override
    public void drawGraph(){
        super.drawGraph();
        if (!drawen){
            addHeaderSplitedAlt(container, true);
            addBarsStrokesGained(leftBarContainer, statsData.size(), true, true);
            addBarsStrokesGained(rightBarContainer, statsData.size(), true, false);
            for (int i = 0; i < statsData.size(); i++){
                SplittedBarStatsItemAlt item = new SplittedBarStatsItemAlt(getContext());
                item.setCompareType(isCompareBar, isCompareStrokesGained);
                item.init(cellNumber).draw(statsData.get(i), i%2 == 0);
                container.addView(item);
                items.add(item);
            }
            drawen = true;
        } else {
            redraw();
        }
    }

    @Override
    protected void processItems(List<SplitedBarStatsHolder> items, BarType barType) {
        // There is no empty check, so an empty list makes Collections.max throw after statsData
        // has already been assigned, and set stays unchanged.
        SplitedBarStatsHolder maxItem = Collections.max(items);
        // The range follows whichever side of the max holder has the larger magnitude; for
        // example, left -7 and right 4 give 7.
        calculateRange(Math.abs(
                Math.abs(maxItem.getValueLeft()) > Math.abs(maxItem.getValueRight()) ?
                        maxItem.getValueLeft() :
                        maxItem.getValueRight()), barType);

        double unitValue = step * (cellNumber * 0.01);

        for ( SplitedBarStatsHolder item: items ) {
            // Signs are dropped, so both sides become non-negative fractions of step * cellNumber
            // expressed as percentages.
            item.setValueLeft(Math.abs(item.getValueLeft())/unitValue);
            item.setValueRight(Math.abs(item.getValueRight())/unitValue);
        }
    }

    @Override
    protected void addStatuses() {
        // Left labels run from cellNumber down to 0, giving cellNumber+1 strings; right labels run
        // from 0 up to cellNumber+1, giving cellNumber+2 strings. For example, step 2 and
        // cellNumber 3 give left 6,4,2,0 and right 0,2,4,6,8.
        if (isCompareBar) {
            if (isCompareStrokesGained && statsData != null && !statsData.isEmpty()) {
                SplitedBarStatsHolder sta = statsData.get(0);
                for (int i = cellNumber; i > -1; i--){
                    // A zero step gives blank labels, so the number of labels still matches the
                    // loop count.
                    if (step == 0) {
                        statusLeft.add("");
                    } else {
                        // The sign of the first holder's value on each side decides whether that
                        // side's labels are negated.
                        if (sta.getValueLeft() >= 0){
                            // Whole steps are printed as integers and fractional steps with
                            // Double.toString; for example, step 0.5 with cellNumber 3 gives 1.5,
                            // 1.0, 0.5, 0.0.
                            statusLeft.add((int) step == step ? Integer.toString((int) step * i) : Double.toString((double)i * step));
                        } else {
                            statusLeft.add((int) step == step ? Integer.toString(- ((int) step * i) ) : Double.toString(- (double)i * step ));
                        }
                    }
                }
                for (int i = 0; i < cellNumber + 2; i++){
                    if (step == 0) {
                        statusRight.add("");
                    } else {
                        if (sta.getValueRight() >= 0) {
                            statusRight.add((int) step == step ? Integer.toString((int) step * i) : Double.toString((double) i * step));
                        } else {
                            statusRight.add( (int) step == step ? Integer.toString( - ( (int) step * i ) ) : Double.toString( - (double) i * step ));
                        }
                    }
                }
            } else {
                // This path covers compare mode without strokes gained, or compare mode with no
                // data: the same label ranges, never negated.
                for (int i = cellNumber; i > -1; i--){
                    if (step == 0) {
                        statusLeft.add("");
                    } else {
                        statusLeft.add((int) step == step ? Integer.toString((int) step * i) : Double.toString((double)i * step));
                    }
                }
                for (int i = 0; i < cellNumber + 2; i++){
                    if (step == 0) {
                        statusRight.add("");
                    } else {
                        statusRight.add((int) step == step ? Integer.toString((int) step * i) : Double.toString((double)i * step));
                    }
                }
            }
        } else {
            // Outside compare mode, the base class builds the labels.
            super.addStatuses();
        }
    }
}
