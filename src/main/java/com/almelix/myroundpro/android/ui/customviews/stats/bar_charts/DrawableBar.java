/*
 * Drawing contract for one bar: a number, a flag and two texts.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

public interface DrawableBar {

    void draw(int number, boolean reverse, String firstText, String secondText);
}
