/*
 * Bar item that carries a single integer measure number, set through the constructor or the
 * setter; the no-argument constructor leaves it at zero.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.holders;

public class VerticalMeasureHolder implements BarItem {
    int measureNumber;

    public VerticalMeasureHolder() {
    }

    public VerticalMeasureHolder(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    public int getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

}
