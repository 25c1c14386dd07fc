/*
 * Loads short-game proximity statistics for the current user, either from the stats service or
 * from the stats cache, unfiltered or filtered by date, course, round, round type or round mode.
 * Each network method sends the user id and unit setting from AppPreferences, the short distance
 * interval from the filter controller and that filter's own values, then passes the response
 * through the cache's store call under a filter key. Each cache method rebuilds the same key to
 * read the stored response back, so a read finds data only if both sides build the key
 * identically. Every key includes the distance interval through getIdentifier, so results for
 * different intervals are stored apart.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.shorts;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortProximityStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

/**
 * This class only supplies, for each of the six cases, the service request and the cache key;
 * nothing in it chooses between network and cache or between filters.
 */
public class ShortProximityStatsLoadInteractor extends BaseStatsLoadInteractor<ShortProximityStatsResponse> {

    public ShortProximityStatsLoadInteractor(FilterController filterController, StatsCacheInterface statsCache, StatsService statsService,
                                             UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getBaseStatsFromNetwork() {
        return statsService.getShortProximityStats(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("base"), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterDateParams = filterController.getFilterDateParams();
        return statsService.getShortProximityStatsByDate(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter(),
                filterDateParams.getStartDateForFilter(),
                filterDateParams.getEndDateForFilter()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("date&" + filterController.getFilterDateParams().getIdentifier()), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterCourseParams = filterController.getFilterCourseParams();

        return statsService.getShortProximityStatsByCourses(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter(),
                filterCourseParams.getListCourseIds(),
                filterCourseParams.getListIGolfIds()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("course") + "&" + filterController.getFilterCourseParams().getAllCourseIds(), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundFromNetwork() {
        return statsService.getShortProximityStatsByRounds(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter(),
                filterController.getFilterRoundParams().getRoundIdsForFilter()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("round") + "&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        // The game type's display name is lowercased for both the request and the key, so the key
        // is "round_type&I&" plus that lowercased name, matching the cache read.
        FilterRoundTypeParams filterRoundTypeParams = filterController.getFilterRoundTypeParams();
        return statsService.getShortProximityStatsByRoundType(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter(),
                filterRoundTypeParams.getGameType().getDisplayName().toLowerCase()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("round_type") + "&" + filterRoundTypeParams.getGameType().getDisplayName().toLowerCase(), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        // The game mode's param names are lowercased for both the request and the key, giving
        // "round_mode&I&" plus the lowercased names.
        FilterRoundModeParams filterRoundModeParams = filterController.getFilterRoundModeParams();

        return statsService.getShortProximityStatsByRoundMode(
                AppPreferences.getUserId(),
                AppPreferences.getUnits(),
                filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter(),
                filterRoundModeParams.getGameMode().getParamNames().toLowerCase()
        ).map(response -> statsCache.cacheShortProximityStats(getIdentifier("round_mode") + "&" + filterRoundModeParams.getGameMode().getParamNames().toLowerCase(), response));
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getBaseStatsFromCache() {
        // Must build the same key as getBaseStatsFromNetwork; changing the key on one side only
        // would make every read miss the stored entry.
        return statsCache.getShortProximityStats(
                getIdentifier("base")
        );
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Same "date&D&I" layout as the date network method, with the date identifier before the
        // interval.
        return statsCache.getShortProximityStats(
                getIdentifier("date&" + filterController.getFilterDateParams().getIdentifier())
        );
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Key "course&I&C" from the combined course ids, matching what the course network method
        // stores.
        return statsCache.getShortProximityStats(
                getIdentifier("course") + "&" + filterController.getFilterCourseParams().getAllCourseIds()
        );
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundFromCache() {
        // Key "round&I&R" from the current round ids, matching the round network method.
        return statsCache.getShortProximityStats(
                getIdentifier("round") + "&" +  filterController.getFilterRoundParams().getRoundIdsForFilter()
        );
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // Lowercases the display name exactly as the round type network method does before
        // storing.
        return statsCache.getShortProximityStats(
                getIdentifier("round_type") + "&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase()
        );
    }

    @Override
    protected Observable<ShortProximityStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // Lowercases the param names exactly as the round mode network method does before storing.
        return statsCache.getShortProximityStats(
                getIdentifier("round_mode") + "&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase()
        );
    }


    private String getIdentifier(String type) {
        return type + "&" + filterController.getFilterDistanceShortParams().getDistanceIntervalAsFilter();
    }
}
