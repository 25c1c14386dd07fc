/*
 * Loads putting statistics for the current user, either unfiltered or filtered by date, course,
 * round, round type or round mode. Each network method calls the matching StatsService endpoint
 * with the user id and the unit setting taken from AppPreferences. It maps the response through
 * statsCache.cachePuttingStats under a string key, emitting whatever that call returns. Each cache
 * method reads statsCache.getPuttingStats with the same key, so a network method and its cache
 * counterpart must agree on the key text. Units are sent with every request but are never part of
 * a key.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.putting;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

/**
 * Fixes the base interactor's type to PuttingStatsResponse; the fields used below are inherited,
 * since none is declared here.
 */
public class PuttingStatsLoadInteractor extends BaseStatsLoadInteractor<PuttingStatsResponse> {

    public PuttingStatsLoadInteractor(FilterController filterController,
                                      StatsCacheInterface statsCache,
                                      StatsService statsService,
                                      UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<PuttingStatsResponse> getBaseStatsFromNetwork() {
        // The user id and units come from AppPreferences rather than from the constructor's
        // UserIdInteractor; the result is stored under the fixed key "base".
        return statsService.getPuttingStats(AppPreferences.getUserId(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("base", puttingStatsResponse))
                ;
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams params = filterController.getFilterDateParams();
        // Dates for the request come from params read now, while the key is rebuilt from the
        // controller inside the lambda; an identifier of "abc" gives "date&abc".
        return statsService.getPuttingStatsByDate(AppPreferences.getUserId(), params.getStartDateForFilter(), params.getEndDateForFilter(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("date&" + filterController.getFilterDateParams().getIdentifier(), puttingStatsResponse));
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams params = filterController.getFilterCourseParams();
        // The request carries two id lists, but the key uses only getAllCourseIds, so selections
        // with equal values there share an entry.
        return statsService.getPuttingStatsByCourses(AppPreferences.getUserId(), params.getListCourseIds(), params.getListIGolfIds(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), puttingStatsResponse));
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // The round id value is read twice from the controller, for the request and for the
        // "round&" key.
        return statsService.getPuttingStatsByRounds(AppPreferences.getUserId(), filterController.getFilterRoundParams().getRoundIdsForFilter(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), puttingStatsResponse));
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams params = filterController.getFilterRoundTypeParams();
        // The same lower-cased display name is sent and used as the key suffix, matching
        // getStatsFilteredByRoundTypeFromCache.
        return statsService.getPuttingStatsByRoundType(AppPreferences.getUserId(), params.getGameType().getDisplayName().toLowerCase(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("round_type&" + params.getGameType().getDisplayName().toLowerCase(), puttingStatsResponse));
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams params = filterController.getFilterRoundModeParams();
        // The game mode goes out as its lower-cased param names, and the same string ends the
        // "round_mode&" key.
        return statsService.getPuttingStatsByRoundMode(AppPreferences.getUserId(), params.getGameMode().getParamNames().toLowerCase(), AppPreferences.getUnits())
                .map(puttingStatsResponse -> statsCache.cachePuttingStats("round_mode&" + params.getGameMode().getParamNames().toLowerCase(), puttingStatsResponse));
    }

    @Override
    protected Observable<PuttingStatsResponse> getBaseStatsFromCache() {
        // Reads back the entry stored under "base" by getBaseStatsFromNetwork.
        return statsCache.getPuttingStats("base");
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Must match the key built in getStatsFilteredByDateFromNetwork; otherwise date-filtered
        // reads never find stored data.
        return statsCache.getPuttingStats("date&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Keyed by getAllCourseIds, as in the course network method.
        return statsCache.getPuttingStats("course&" + filterController.getFilterCourseParams().getAllCourseIds());
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundFromCache() {
        // Uses the string form of the current round id value, as the round network method does.
        return statsCache.getPuttingStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter());
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The key is "round_type&" plus the lower-cased game type name, so each type reads its own entry.
        return statsCache.getPuttingStats("round_type&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase());
    }

    @Override
    protected Observable<PuttingStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // The key is "round_mode&" plus the lower-cased param names, the same value the network
        // method sends.
        return statsCache.getPuttingStats("round_mode&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase());
    }
}
