package com.almelix.myroundpro.android.ui.customviews.stats.holders;

/**
 * Data for one background grid row. The flag the chart passes (its "dark" choice) is read back by
 * the grid rows as isSimple: a simple row hides its divider.
 */
public class GridHolder implements BarItem {

    boolean simple;

    public GridHolder(boolean simple) {
        this.simple = simple;
    }

    public boolean isSimple() {
        return simple;
    }
}
