/*
 * Loads overall statistics for the current user in one of six forms: unfiltered, or filtered by
 * date, course, round, round type or round mode. Each network method calls the matching
 * StatsService endpoint with the user id from AppPreferences. It then maps the response through
 * statsCache.cacheOverallStats with a string key, so whatever that call returns is what the
 * observable emits. Each cache method reads statsCache.getOverallStats with the same key, so both
 * methods of a pair must build it identically. Filter values are read from the shared
 * FilterController each time a method runs.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.overall;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.OverallStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

/**
 * Fixes the base interactor's type to OverallStatsResponse; filterController, statsCache and
 * statsService used below are inherited from it, since none is declared here.
 */
public class OverallStatsLoadInteractor extends BaseStatsLoadInteractor<OverallStatsResponse> {

    public OverallStatsLoadInteractor(FilterController filterController,
                                      StatsCacheInterface statsCache,
                                      StatsService statsService,
                                      UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<OverallStatsResponse> getBaseStatsFromNetwork() {
        // The user id comes from AppPreferences, not from the UserIdInteractor passed to the
        // constructor; the result is stored under the fixed key "base".
        return statsService.getOverallStats(AppPreferences.getUserId())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("base", overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams params = filterController.getFilterDateParams();
        // The key is rebuilt in the lambda from the controller when the response arrives, not from
        // params read above; an identifier of "abc" gives the key "date&abc".
        return statsService.getOverallStatsByDate(AppPreferences.getUserId(), params.getStartDateForFilter(), params.getEndDateForFilter())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("date&" + filterController.getFilterDateParams().getIdentifier(), overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams params = filterController.getFilterCourseParams();
        // Two id lists are sent, but the key uses only getAllCourseIds, so any two selections with
        // the same value there share one cache entry.
        return statsService.getOverallStatsByCourses(AppPreferences.getUserId(), params.getListCourseIds(), params.getListIGolfIds())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // The same round id value is sent in the request and, in its string form, appended to
        // "round&" for the key; the controller is read once for each.
        return statsService.getOverallStatsByRounds(
                AppPreferences.getUserId(),
                filterController.getFilterRoundParams().getRoundIdsForFilter())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams params = filterController.getFilterRoundTypeParams();
        // The lower-cased display name is both the request parameter and the key suffix, so the
        // stored entry matches exactly what was requested.
        return statsService.getOverallStatsByRoundType(
                AppPreferences.getUserId(),
                params.getGameType().getDisplayName().toLowerCase())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("round_type&" + params.getGameType().getDisplayName().toLowerCase(), overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams params = filterController.getFilterRoundModeParams();
        // Uses getParamNames rather than a display name, lower-cased for both the request and the
        // "round_mode&" key.
        return statsService.getOverallStatsByRoundMode(
                AppPreferences.getUserId(),
                params.getGameMode().getParamNames().toLowerCase())
                .map(overallStatsResponse -> statsCache.cacheOverallStats("round_mode&" + params.getGameMode().getParamNames().toLowerCase(), overallStatsResponse));
    }

    @Override
    protected Observable<OverallStatsResponse> getBaseStatsFromCache() {
        // Reads back the entry written by getBaseStatsFromNetwork under "base".
        return statsCache.getOverallStats("base");
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Must stay in step with the key built in getStatsFilteredByDateFromNetwork; changing one
        // prefix alone makes date-filtered reads miss.
        return statsCache.getOverallStats("date&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Keyed by getAllCourseIds, matching the course network method rather than the two id
        // lists it sends.
        return statsCache.getOverallStats("course&" + filterController.getFilterCourseParams().getAllCourseIds());
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundFromCache() {
        // Uses the string form of the current round id value, as the round network method does.
        return statsCache.getOverallStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter());
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The key is "round_type&" followed by the lower-cased game type display name.
        return statsCache.getOverallStats("round_type&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase());
    }

    @Override
    protected Observable<OverallStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // Same "round_mode&" key as the network method: the game mode's param names, lower-cased.
        return statsCache.getOverallStats("round_mode&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase());
    }
}
