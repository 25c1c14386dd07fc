/*
 * Loads club statistics for the current filter selection, from either the stats service or the
 * stats cache, with one network method and one cache method for each filter kind: base, date,
 * course, round, round type and round mode. Each network method reads the active filter parameters
 * from the shared filterController. It sends the AppPreferences user id and unit setting, plus a
 * club filter that falls back to "distance" when no club params are set. Every response passes
 * through cacheClubStats, and what that call returns is emitted. Cache reads and most writes build
 * their keys with getIdentifier, which adds the distance interval and the club filter.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.clubs;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterClubParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.ClubStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class ClubStatsLoadInteractor extends BaseStatsLoadInteractor<ClubStatsResponse> {

    public ClubStatsLoadInteractor(FilterController FilterController, StatsCacheInterface statsCache, StatsService statsService, UserIdInteractor userIdInteractor) {
        super(FilterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<ClubStatsResponse> getBaseStatsFromNetwork() {
        FilterClubParams filterParams = filterController.getFilterClubParams();
        // The "distance" fallback here and in each method below is the same one getIdentifier
        // uses, so a missing FilterClubParams gives the same club segment in the request and in
        // the cache key.
        String clubFilter = filterParams != null ? filterParams.getClubFilter() : "distance";
        // The key handed to the cache here is built by getIdentifier, as are the keys the reads
        // below ask for, so it also carries the distance interval and the club filter.
        return statsService.getClubStats(AppPreferences.getUserId(), clubFilter, AppPreferences.getUnits())
                .map(r -> statsCache.cacheClubStats(getIdentifier("base"), r));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterParams = filterController.getFilterDateParams();
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        String clubFilter = filterClubParams != null ? filterClubParams.getClubFilter() : "distance";
        // The start and end dates come from filterParams, captured when this method runs.
        // getIdentifier("date") runs inside the map lambda, so the distance interval and club
        // filter in the key are read when the response passes through, not when the request is
        // built.
        return statsService.getClubStatsByDate(AppPreferences.getUserId(), clubFilter, AppPreferences.getUnits(), filterParams.getStartDateForFilter(), filterParams.getEndDateForFilter())
                .map(r -> statsCache.cacheClubStats(getIdentifier("date") + "&" + filterParams.getIdentifier(), r));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterParams = filterController.getFilterCourseParams();
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        String clubFilter = filterClubParams != null ? filterClubParams.getClubFilter() : "distance";
        // Course ids and iGolf ids go out as two separate lists, but the key uses
        // getAllCourseIds(), the same call the course cache read makes.
        return statsService.getClubStatsByCourses(AppPreferences.getUserId(), clubFilter, AppPreferences.getUnits(), filterParams.getListCourseIds(), filterParams.getListIGolfIds())
                .map(r -> statsCache.cacheClubStats(getIdentifier("course") + "&" + filterParams.getAllCourseIds(), r));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundFromNetwork() {
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        String clubFilter = filterClubParams != null ? filterClubParams.getClubFilter() : "distance";
        // getRoundIdsForFilter() is called once for the request and again inside the lambda for
        // the key, so the key holds the round ids current when the response arrives.
        return statsService.getClubStatsByRounds(AppPreferences.getUserId(), clubFilter,  AppPreferences.getUnits(), filterController.getFilterRoundParams().getRoundIdsForFilter())
                .map(r -> statsCache.cacheClubStats(getIdentifier("round") + "&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), r));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams filterParams = filterController.getFilterRoundTypeParams();
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        String clubFilter = filterClubParams != null ? filterClubParams.getClubFilter() : "distance";
        // The game type is sent as its display name in lower case.
        return statsService.getClubStatsByRoundType(AppPreferences.getUserId(), clubFilter, AppPreferences.getUnits(), filterParams.getGameType().getDisplayName().toLowerCase())
                .map(r -> statsCache.cacheClubStats("round_type", r));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams filterParams = filterController.getFilterRoundModeParams();
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        String clubFilter = filterClubParams != null ? filterClubParams.getClubFilter() : "distance";
        // The game mode is sent as its param names string in lower case.
        return statsService.getClubStatsByRoundMode(AppPreferences.getUserId(), clubFilter, AppPreferences.getUnits(), filterParams.getGameMode().getParamNames().toLowerCase())
                .map(r -> statsCache.cacheClubStats("round_mode", r));
    }

    /**
     * Reads with the same getIdentifier("base") key the base network load writes, so a different
     * distance interval or club filter looks up a separate entry.
     */
    @Override
    protected Observable<ClubStatsResponse> getBaseStatsFromCache() {
        return statsCache.getClubStats(getIdentifier("base"));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByDateFromFromCache() {

        // The key segments follow the date write: kind, distance interval, club filter, then the
        // date params' own identifier, all joined by "&".
        return statsCache.getClubStats(getIdentifier("date") + "&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // getAllCourseIds() must give the same string as it did at write time for the entry to be
        // found, so a different course selection gives a different key.
        return statsCache.getClubStats(getIdentifier("course") + "&" + filterController.getFilterCourseParams().getAllCourseIds());
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundFromCache() {
        return statsCache.getClubStats(getIdentifier("round") + "&" + filterController.getFilterRoundParams().getRoundIdsForFilter());
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        return statsCache.getClubStats(getIdentifier("round_type"));
    }

    @Override
    protected Observable<ClubStatsResponse> getStatsFilteredByRoundModeFromCache() {
        return statsCache.getClubStats(getIdentifier("round_mode"));
    }

    // Cache key combining the filter kind with the current distance interval and club filter
    private String getIdentifier(String identifier) {
        FilterClubParams filterClubParams = filterController.getFilterClubParams();
        return identifier + "&" + filterController.getFilterDistanceApproachParams().getDistanceIntervalAsFilter()
                + "&" + (filterClubParams != null ? filterClubParams.getClubFilter() : "distance");
    }
}
