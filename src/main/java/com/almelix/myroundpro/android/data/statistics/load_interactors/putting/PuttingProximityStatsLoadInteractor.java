/*
 * Loads putting proximity statistics for the current user, either unfiltered or filtered by date,
 * course, round, round type or round mode. Each network method calls the matching StatsService
 * endpoint with the user id and the unit setting, both from AppPreferences. The response then
 * passes through statsCache.cachePuttingProximityStats under a string key, and the value that call
 * returns is what is emitted. The cache methods read statsCache.getPuttingProximityStats with the
 * same keys. No key includes the units, so an entry stored under one unit setting is returned by
 * the same key after the setting changes.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.putting;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingProximityStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

/**
 * Fixes the base interactor's type to PuttingProximityStatsResponse; the fields used below are
 * inherited, since none is declared here.
 */
public class PuttingProximityStatsLoadInteractor extends BaseStatsLoadInteractor<PuttingProximityStatsResponse> {

    public PuttingProximityStatsLoadInteractor(FilterController filterController,
                                               StatsCacheInterface statsCache,
                                               StatsService statsService,
                                               UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getBaseStatsFromNetwork() {
        // The units travel as a request parameter only; the key is the fixed "base", so cached
        // base data does not record which units it was fetched in.
        return statsService.getPuttingProximityStats(AppPreferences.getUserId(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("base", puttingProximityStatsResponse))
                ;
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams params = filterController.getFilterDateParams();
        // The start and end dates come from params read now, but the key is rebuilt from the
        // controller when the response arrives; an identifier of "abc" gives "date&abc".
        return statsService.getPuttingProximityStatsByDate(AppPreferences.getUserId(), params.getStartDateForFilter(), params.getEndDateForFilter(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("date&" + filterController.getFilterDateParams().getIdentifier(), puttingProximityStatsResponse));
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams params = filterController.getFilterCourseParams();
        // Sends the course id and the other id list separately, yet keys the entry by
        // getAllCourseIds alone.
        return statsService.getPuttingProximityStatsByCourses(AppPreferences.getUserId(), params.getListCourseIds(), params.getListIGolfIds(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), puttingProximityStatsResponse));
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // The round id value is read from the controller twice, once for the request and once for
        // the "round&" key.
        return statsService.getPuttingProximityStatsByRounds(AppPreferences.getUserId(), filterController.getFilterRoundParams().getRoundIdsForFilter(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), puttingProximityStatsResponse));
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams params = filterController.getFilterRoundTypeParams();
        // The lower-cased display name serves as both the request value and the key suffix, so
        // reads with the same game type hit this entry.
        return statsService.getPuttingProximityStatsByRoundType(AppPreferences.getUserId(), params.getGameType().getDisplayName().toLowerCase(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("round_type&" + params.getGameType().getDisplayName().toLowerCase(), puttingProximityStatsResponse));
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams params = filterController.getFilterRoundModeParams();
        // The game mode is sent as its lower-cased param names, and the same string ends the key.
        return statsService.getPuttingProximityStatsByRoundMode(AppPreferences.getUserId(), params.getGameMode().getParamNames().toLowerCase(), AppPreferences.getUnits())
                .map(puttingProximityStatsResponse -> statsCache.cachePuttingProximityStats("round_mode&" + params.getGameMode().getParamNames().toLowerCase(), puttingProximityStatsResponse));
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getBaseStatsFromCache() {
        // Reads the entry that getBaseStatsFromNetwork stores under "base", whatever units it was
        // fetched in.
        return statsCache.getPuttingProximityStats("base");
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByDateFromFromCache() {
        // Must build the same "date&" key as getStatsFilteredByDateFromNetwork or date-filtered
        // reads never find stored data.
        return statsCache.getPuttingProximityStats("date&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // Keyed by getAllCourseIds, as in the course network method, not by the two id lists that
        // are sent.
        return statsCache.getPuttingProximityStats("course&" + filterController.getFilterCourseParams().getAllCourseIds());
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundFromCache() {
        // Appends the string form of the current round id value, matching
        // getStatsFilteredByRoundFromNetwork.
        return statsCache.getPuttingProximityStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter());
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The key is "round_type&" plus the game type value sent in the request.
        return statsCache.getPuttingProximityStats("round_type&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase());
    }

    @Override
    protected Observable<PuttingProximityStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // The key is "round_mode&" plus the game mode value sent in the request.
        return statsCache.getPuttingProximityStats("round_mode&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase());
    }
}
