/*
 * Header whose driving scale labels are built from a start value and step passed to its init.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;

import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.DrawableHeader;

import java.util.ArrayList;

public class SimpleBarDriverHeader extends SimpleBarStatsHeader {

    private int rangStart;

    private int rangStep;

    public SimpleBarDriverHeader(Context context) {
        super(context);
    }

    public SimpleBarDriverHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBarDriverHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initDrivingList reads rangStart and rangStep, so both are set before the parent's init runs.
     */
    public DrawableHeader init(int num, boolean isFirst, boolean isLeft, int start, int step) {
        rangStart = start;

        rangStep = step;

        return super.init(num, isFirst, isLeft);
    }

    /**
     * Builds ten labels: "0", then start plus each multiple of step up to eight steps. For
     * example, start 100 and step 25 give 0, 100, 125, ..., 300.
     */
    @Override
    protected void initDrivingList() {
        drivingGraphValues = new ArrayList<String>();

        drivingGraphValues.add("0");

        int current = rangStart;

        for (int i = 0; i < 9; i++) {
            drivingGraphValues.add(String.valueOf(current));

            current += rangStep;
        }
    }
}
