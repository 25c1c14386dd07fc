/*
 * Plain data for one plotted shot: its position, an id used for selection, and a lie type used for
 * colour.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion;

public class DispersionItem {
    public float x,y;
    public long id;
    public Type type;
    public enum Type{
        GREEN_FAIRWAY,
        ROUGH,
        BUNKER,
        HAZARD
    }
}
