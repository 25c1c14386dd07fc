/*
 * Drawing contract for one bar from a CandleBarStatsHolder plus a flag.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import com.almelix.myroundpro.android.ui.customviews.stats.holders.CandleBarStatsHolder;

public interface DrawableComplexBar {

    void draw(CandleBarStatsHolder holder, boolean reverse);
}
