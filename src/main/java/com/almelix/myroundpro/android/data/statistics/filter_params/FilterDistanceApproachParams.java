/*
 * Holds the approach distance interval chosen for proximity stats; the setter can replace it after
 * construction.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.networking.services.StatsService;

public class FilterDistanceApproachParams {

    private StatsService.ApproachDistanceIntervals distanceInterval;

    public FilterDistanceApproachParams(StatsService.ApproachDistanceIntervals distanceInterval) {
        this.distanceInterval = distanceInterval;
    }

    public void setDistanceInterval(StatsService.ApproachDistanceIntervals distanceInterval) {
        this.distanceInterval = distanceInterval;
    }

    public String getDistanceIntervalAsFilter() {
        // Dereferences the interval directly, so a null interval throws here; the name feeds both
        // request parameters and cache keys.
        return distanceInterval.getFilterName();
    }

}
