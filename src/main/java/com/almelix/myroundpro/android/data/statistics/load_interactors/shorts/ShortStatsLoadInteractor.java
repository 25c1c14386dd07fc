/*
 * Loads overall short-game statistics for the current user from the stats service or the stats
 * cache, unfiltered or filtered by date, course, round, round type or round mode. The network
 * methods send the user id and unit setting from AppPreferences, with units passed last here, and
 * pass each response through the cache's store call under a filter key. The cache methods rebuild
 * those keys to read stored responses back, so each pair must build its key the same way. Unlike
 * the proximity loader, these keys carry no distance interval: they are plain strings such as
 * "base" or "date&" plus the date filter's identifier.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.shorts;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.ShortStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class ShortStatsLoadInteractor extends BaseStatsLoadInteractor<ShortStatsResponse> {

    public ShortStatsLoadInteractor(FilterController filterController, StatsCacheInterface statsCache, StatsService statsService,
                                    UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<ShortStatsResponse> getBaseStatsFromNetwork() {
        // Stored under the fixed key "base", which getBaseStatsFromCache reads back; map emits
        // whatever the cache store call returns.
        return statsService.getShortStats(
                AppPreferences.getUserId(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("base", response));
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterDateParams = filterController.getFilterDateParams();
        // With date identifier D the key is "date&D", while the request itself sends the start and
        // end dates.
        return statsService.getShortStatsByDate(
                AppPreferences.getUserId(),
                filterDateParams.getStartDateForFilter(),
                filterDateParams.getEndDateForFilter(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("date&" + filterController.getFilterDateParams().getIdentifier(), response));
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterCourseParams = filterController.getFilterCourseParams();
        // The request sends course ids and IGolf ids as two lists, but the key uses the combined
        // getAllCourseIds value, giving "course&C".
        return statsService.getShortStatsByCourses(
                AppPreferences.getUserId(),
                filterCourseParams.getListCourseIds(),
                filterCourseParams.getListIGolfIds(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), response));
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // The round ids are both the request argument and the key suffix, giving "round&R".
        return statsService.getShortStatsByRounds(
                AppPreferences.getUserId(),
                filterController.getFilterRoundParams().getRoundIdsForFilter(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), response));
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams filterRoundTypeParams = filterController.getFilterRoundTypeParams();
        // The request sends the game type's display name lowercased, but the key uses the display
        // name as is; getStatsFilteredByRoundTypeFromCache also uses it unchanged, so store and
        // read agree.
        return statsService.getShortStatsByRoundType(
                AppPreferences.getUserId(),
                filterRoundTypeParams.getGameType().getDisplayName().toLowerCase(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("round_type&" + filterRoundTypeParams.getGameType().getDisplayName(), response));
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams filterRoundModeParams = filterController.getFilterRoundModeParams();
        // The game mode's param names are lowercased for both the request and the key
        // "round_mode&" plus those names.
        return statsService.getShortStatsByRoundMode(
                AppPreferences.getUserId(),
                filterRoundModeParams.getGameMode().getParamNames().toLowerCase(),
                AppPreferences.getUnits()
        ).map(response -> statsCache.cacheShortStats("round_mode&" + filterRoundModeParams.getGameMode().getParamNames().toLowerCase(), response));
    }

    @Override
    protected Observable<ShortStatsResponse> getBaseStatsFromCache() {
        // Reads the entry getBaseStatsFromNetwork stores under "base".
        return statsCache.getShortStats(
                "base"
        );
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Key "date&D" from the current date filter identifier, matching the date network method.
        return statsCache.getShortStats(
                "date&" + filterController.getFilterDateParams().getIdentifier()
        );
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Key "course&C" from the combined course ids, matching the course network method.
        return statsCache.getShortStats(
                "course&" + filterController.getFilterCourseParams().getAllCourseIds()
        );
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundFromCache() {
        // Key "round&R" from the current round ids.
        return statsCache.getShortStats(
                "round&" + filterController.getFilterRoundParams().getRoundIdsForFilter()
        );
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // Uses the display name without lowercasing, the same form the round type network method
        // stores under.
        return statsCache.getShortStats(
                "round_type&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName()
        );
    }

    @Override
    protected Observable<ShortStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // Lowercases the param names as the round mode network method does before storing.
        return statsCache.getShortStats(
                "round_mode&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase()
        );
    }
}
