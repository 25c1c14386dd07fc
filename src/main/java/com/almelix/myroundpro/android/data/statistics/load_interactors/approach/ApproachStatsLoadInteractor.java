/*
 * Loads general approach statistics for the stored user and units through the base class's
 * cache-then-network flow. Each network method calls the matching StatsService endpoint and stores
 * the response in the stats cache, and each cache method reads back with the same key. Keys are
 * the filter name and filter value joined by &, such as course&A,B, and carry no distance
 * interval, unlike the proximity loader's keys.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.approach;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.ApproachResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class ApproachStatsLoadInteractor extends BaseStatsLoadInteractor<ApproachResponse> {

    public ApproachStatsLoadInteractor(FilterController filterController, StatsCacheInterface statsCache,
                                       StatsService statsService, UserIdInteractor userIdInteractor) {
        super(filterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<ApproachResponse> getBaseStatsFromNetwork() {
        // The base key is the plain string base, and the emitted value is whatever
        // cacheApproachStats returns.
        return statsService.getApproachStats(AppPreferences.getUserId(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("base", response));
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterDateParams = filterController.getFilterDateParams();
        // Units go last in these endpoints, after the filter values, unlike the proximity
        // endpoints; the key re-reads the date filter when the response arrives rather than using
        // the captured params.
        return statsService.getApproachStatsByDate(AppPreferences.getUserId(), filterDateParams.getStartDateForFilter(), filterDateParams.getEndDateForFilter(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("date&" + filterController.getFilterDateParams().getIdentifier(), response));
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterCourseParams = filterController.getFilterCourseParams();
        // IGolf and regular ids go to the server separately, but the key joins all unique ids, so
        // it matches getStatsFilteredByCourseFromFromCache.
        return statsService.getApproachStatsByCourses(AppPreferences.getUserId(), filterCourseParams.getListCourseIds(), filterCourseParams.getListIGolfIds(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), response));
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundFromNetwork() {
        // The comma-joined round ids are built twice, once for the request and once for the key
        // when the response arrives.
        return statsService.getApproachStatsByRounds(AppPreferences.getUserId(), filterController.getFilterRoundParams().getRoundIdsForFilter(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), response));
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams filterRoundTypeParams = filterController.getFilterRoundTypeParams();
        // Key and request share the captured game type's lowercased display name; lowercased name
        // T gives key round_type&T.
        return statsService.getApproachStatsByRoundType(AppPreferences.getUserId(), filterRoundTypeParams.getGameType().getDisplayName().toLowerCase(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("round_type&" + filterRoundTypeParams.getGameType().getDisplayName().toLowerCase(), response));
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams filterRoundModeParams = filterController.getFilterRoundModeParams();
        // Same as the type case, but with the lowercased getParamNames value of the captured game
        // mode.
        return statsService.getApproachStatsByRoundMode(AppPreferences.getUserId(), filterRoundModeParams.getGameMode().getParamNames().toLowerCase(), AppPreferences.getUnits())
                .map(response -> statsCache.cacheApproachStats("round_mode&" + filterRoundModeParams.getGameMode().getParamNames().toLowerCase(), response));
    }

    @Override
    protected Observable<ApproachResponse> getBaseStatsFromCache() {
        // Reads the plain base key written by getBaseStatsFromNetwork.
        return statsCache.getApproachStats("base");
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByDateFromFromCache() {
        // The key date&start&end must match the one written after a date request, so only the day
        // parts of the range matter.
        return statsCache.getApproachStats(
                "date&" +
                        filterController.getFilterDateParams().getIdentifier()
        );
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByCourseFromFromCache() {
        // Uses all unique ids in list order, so the same courses in a different order miss the
        // cache.
        return statsCache.getApproachStats(
                "course&" +
                        filterController.getFilterCourseParams().getAllCourseIds()
        );
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundFromCache() {
        // An empty round selection gives the key round& with nothing after it.
        return statsCache.getApproachStats(
                "round&" +
                        filterController.getFilterRoundParams().getRoundIdsForFilter()
        );
    }

    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundTypeFromCache() {
        // Lowercasing must match the network method, or stored entries would never be found.
        return statsCache.getApproachStats(
                "round_type&" +
                        filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase()
        );
    }


    @Override
    protected Observable<ApproachResponse> getStatsFilteredByRoundModeFromCache() {
        // Reads round_mode plus the lowercased mode name, mirroring
        // getStatsFilteredByRoundModeFromNetwork.
        return statsCache.getApproachStats(
                "round_mode&" +
                        filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase()
        );
    }
}
