/*
 * Holds the short-game distance interval, which the setter can replace after construction.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.networking.services.StatsService;

public class FilterDistanceShortParams {

    private StatsService.ShortDistanceIntervals distanceInterval;

    public FilterDistanceShortParams(StatsService.ShortDistanceIntervals distanceInterval) {
        this.distanceInterval = distanceInterval;
    }

    public void setDistanceInterval(StatsService.ShortDistanceIntervals distanceInterval) {
        this.distanceInterval = distanceInterval;
    }

    public String getDistanceIntervalAsFilter() {
        // Dereferences the interval directly, so a null interval throws NullPointerException;
        // otherwise returns the interval's filter name.
        return distanceInterval.getFilterName();
    }

}
