/*
 * Loads approach proximity statistics for the stored user and units, always scoped to the approach
 * distance interval held in FilterController. Each network method calls the matching StatsService
 * endpoint and writes the response to the stats cache, and each cache method reads with a key
 * built the same way, so the two sides must stay in step. Keys are getIdentifier's stat name and
 * interval, then the filter value; for interval name X and rounds 3 and 9 the key is round&X&3,9.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.approach;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachProximityStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class ApproachProximityStatsLoadInteractor extends BaseStatsLoadInteractor<ApproachProximityStatsResponse> {

    public ApproachProximityStatsLoadInteractor(FilterController filterController, StatsCacheInterface statsCache,
                                                StatsService statsService, UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<ApproachProximityStatsResponse> getBaseStatsFromNetwork() {
        // The map emits what cacheApproachProximityStats returns, not the raw response, so
        // subscribers see the cache's return value; the key here is base&X.
        return statsService.getApproachProximityStats(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("base"), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterDateParams = filterController.getFilterDateParams();
        // The request uses the captured params, but the cache key re-reads getFilterDateParams
        // when the response arrives, so the key reflects the filter at that moment.
        return statsService.getApproachProximityStatsByDate(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter(), filterDateParams.getStartDateForFilter(), filterDateParams.getEndDateForFilter())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("date") + "&" + filterController.getFilterDateParams().getIdentifier(), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterCourseParams = filterController.getFilterCourseParams();
        // The request sends regular and IGolf ids as separate lists, while the key uses
        // getAllCourseIds over the whole list, so course order changes the key: A,B and B,A are
        // stored apart.
        return statsService.getApproachProximityStatsByCourses(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter(), filterCourseParams.getListCourseIds(), filterCourseParams.getListIGolfIds())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("course") + "&" + filterController.getFilterCourseParams().getAllCourseIds(), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // One round id string serves as both the request parameter and the key suffix.
        return statsService.getApproachProximityStatsByRounds(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter(), filterController.getFilterRoundParams().getRoundIdsForFilter())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("round") + "&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams filterRoundTypeParams = filterController.getFilterRoundTypeParams();
        // The lambda keys on the captured params, so request and key always use the same
        // lowercased display name.
        return statsService.getApproachProximityStatsByRoundType(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter(), filterRoundTypeParams.getGameType().getDisplayName().toLowerCase())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("round_type") + "&" + filterRoundTypeParams.getGameType().getDisplayName().toLowerCase(), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams filterRoundModeParams = filterController.getFilterRoundModeParams();
        // Mode filters use the lowercased getParamNames value of the captured params for both the
        // request and the key.
        return statsService.getApproachProximityStatsByRoundMode(AppPreferences.getUserId(), AppPreferences.getUnits(), filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter(), filterRoundModeParams.getGameMode().getParamNames().toLowerCase())
                .map(response -> statsCache.cacheApproachProximityStats(getIdentifier("round_mode") + "&" + filterRoundModeParams.getGameMode().getParamNames().toLowerCase(), response));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getBaseStatsFromCache() {
        // Reads the same base&X key that getBaseStatsFromNetwork writes; with another interval
        // selected, the key and so the entry differ.
        return statsCache.getApproachProximityStats(getIdentifier("base"));
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Reads date&X&start&end, the key the date network method writes, so only the day parts of
        // the range matter.
        return statsCache.getApproachProximityStats(
                getIdentifier("date") + "&" +
                        filterController.getFilterDateParams().getIdentifier()
        );
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Uses all joined unique ids, not the split lists sent to the server, matching the key
        // written after a course request.
        return statsCache.getApproachProximityStats(
                getIdentifier("course") + "&" +
                        filterController.getFilterCourseParams().getAllCourseIds()
        );
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundFromCache() {
        // Reads round&X plus the comma-joined round ids; an empty selection gives a key ending in
        // &.
        return statsCache.getApproachProximityStats(
                getIdentifier("round") + "&" +
                        filterController.getFilterRoundParams().getRoundIdsForFilter()
        );
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The suffix must be lowercased exactly as in the network method, or a stored entry would
        // never be found.
        return statsCache.getApproachProximityStats(
                getIdentifier("round_type") + "&" +
                        filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase()
        );
    }
    @Override
    protected Observable<ApproachProximityStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // Same rule for modes: the lowercased getParamNames value must match the one used when
        // caching.
        return statsCache.getApproachProximityStats(
                getIdentifier("round_mode") + "&" +
                        filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase()
        );
    }

    private String getIdentifier(String statName) {
        // Reads the interval on every call, so switching intervals changes all keys; stat round
        // with interval name X gives round&X.
        return statName + "&" + filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter();
    }
}
