/*
 * Loads driving-dispersion statistics for one driving club, taken from filterController's
 * driving-club filter, across the same six filter kinds. Network methods call the stats service
 * with the AppPreferences user id and the club value, then pass each response through
 * cacheDrivingDispersionStats and emit what it returns. Cache methods rebuild the matching key
 * from the current filter state. Every key starts with the filter kind and includes the club
 * value. The club is the second segment for base, date, round type and round mode, and the last
 * for course and round. No unit setting is sent or used in any key here.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.driving;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingDispersionStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class DrivingDispersionStatsLoadInteractor extends BaseStatsLoadInteractor<DrivingDispersionStatsResponse> {

    public DrivingDispersionStatsLoadInteractor(FilterController FilterController, StatsCacheInterface statsCache, StatsService statsService, UserIdInteractor userIdInteractor) {
        super(FilterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getBaseStatsFromNetwork() {
        // getFilterDrivingClub() has no null fallback, so a driving club must be set before any
        // load. The cache key is built when the request starts, not when the response arrives.
        String cacheKey = "base&" + filterController.getFilterDrivingClub().getClub();
        return statsService.getDrivingDispersionStats(AppPreferences.getUserId(), filterController.getFilterDrivingClub().getClub())
                .map(r -> statsCache.cacheDrivingDispersionStats(cacheKey, r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByDateFromNetwork() {
        // The club is read once into a local, so the request and the key share that club even if
        // the selection changes before the response. The date identifier in the key is read again
        // inside the lambda.
        String club = filterController.getFilterDrivingClub().getClub();
        FilterDateParams filterParams = filterController.getFilterDateParams();

        return statsService.getDrivingDispersionStatsByDate(AppPreferences.getUserId(), club, filterParams.getStartDateForFilter(), filterParams.getEndDateForFilter())
                .map(r -> statsCache.cacheDrivingDispersionStats("date&" + club + "&" + filterController.getFilterDateParams().getIdentifier(), r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByCourseFromNetwork() {
        String club = filterController.getFilterDrivingClub().getClub();
        FilterCourseParams filterParams = filterController.getFilterCourseParams();
        // Course ids and iGolf ids are sent as two lists, while the key uses getAllCourseIds(),
        // read when the response passes through the lambda. The club goes last here, as in
        // getStatsFilteredByCourseFromFromCache.
        return statsService.getDrivingDispersionStatsByCourses(AppPreferences.getUserId(), club, filterParams.getListCourseIds(), filterParams.getListIGolfIds())
                .map(r -> statsCache.cacheDrivingDispersionStats("course&" + filterController.getFilterCourseParams().getAllCourseIds() + "&" + club, r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundFromNetwork() {
        String club = filterController.getFilterDrivingClub().getClub();
        // getRoundIdsForFilter() feeds the request and is read again inside the lambda for the
        // key, with the captured club appended after it.
        return statsService.getDrivingDispersionStatsByRounds(AppPreferences.getUserId(), club, filterController.getFilterRoundParams().getRoundIdsForFilter())
                .map(r -> statsCache.cacheDrivingDispersionStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter() + "&" + club, r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        String club = filterController.getFilterDrivingClub().getClub();
        FilterRoundTypeParams filterParams = filterController.getFilterRoundTypeParams();
        // The request sends the lower-cased display name, but the key keeps the display name as
        // returned. The round-type cache read also uses the unchanged display name, so write and
        // read agree.
        return statsService.getDrivingDispersionStatsByRoundType(AppPreferences.getUserId(), club, filterParams.getGameType().getDisplayName().toLowerCase())
                .map(r -> statsCache.cacheDrivingDispersionStats("round_type&" + club + "&" + filterParams.getGameType().getDisplayName(), r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        String club = filterController.getFilterDrivingClub().getClub();
        FilterRoundModeParams filterParams = filterController.getFilterRoundModeParams();
        // As with the round type, the request lowercases getParamNames() while the key stores it
        // as returned, which matches the round-mode read.
        return statsService.getDrivingDispersionStatsByRoundMode(AppPreferences.getUserId(), club, filterParams.getGameMode().getParamNames().toLowerCase())
                .map(r -> statsCache.cacheDrivingDispersionStats("round_mode&" + club + "&" + filterParams.getGameMode().getParamNames(), r));
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getBaseStatsFromCache() {
        // Rebuilds the base write key from the current club; for example, a club value C gives
        // "base&C".
        return statsCache.getDrivingDispersionStats("base&" + filterController.getFilterDrivingClub().getClub());
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByDateFromFromCache() {
        // The segment order is the same as the date write: kind, club, then date identifier.
        return statsCache.getDrivingDispersionStats("date&" + filterController.getFilterDrivingClub().getClub() + "&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByCourseFromFromCache() {
        // The club comes last here, mirroring the course write key.
        return statsCache.getDrivingDispersionStats("course&" + filterController.getFilterCourseParams().getAllCourseIds() + "&"
                + filterController.getFilterDrivingClub().getClub());
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundFromCache() {
        // The club comes last here too, after the round ids, as in the round write key.
        return statsCache.getDrivingDispersionStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter() + "&"
                + filterController.getFilterDrivingClub().getClub());
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The key is the kind, the club and the selected game type.
        return statsCache.getDrivingDispersionStats("round_type&" + filterController.getFilterDrivingClub().getClub() + "&"
                + filterController.getFilterRoundTypeParams().getGameType().getDisplayName());
    }

    @Override
    protected Observable<DrivingDispersionStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // The key is the kind, the club and the selected game mode.
        return statsCache.getDrivingDispersionStats("round_mode&" + filterController.getFilterDrivingClub().getClub() + "&"
                + filterController.getFilterRoundModeParams().getGameMode().getParamNames());
    }
}
