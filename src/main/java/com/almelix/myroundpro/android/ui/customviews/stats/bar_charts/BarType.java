/*
 * Selects count-based or percentage-based axis step rules in BarStats.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

public enum BarType {
    NUMBER, PERCENTAGE
}
