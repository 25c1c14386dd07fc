/*
 * Loads overall driving statistics for the six filter kinds, sending the user id from
 * userIdInteractor and the unit setting from AppPreferences with each request. Each network
 * response passes through cacheDrivingStats and what that call returns is emitted. The key is
 * either the bare kind "base" or the kind, "&" and the filter's identifier. Each cache method
 * rebuilds the same key from the current filter state. Keys carry no club, distance or unit
 * segment.
 */
package com.almelix.myroundpro.android.data.statistics.load_interactors.driving;

import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCacheInterface;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.BaseStatsLoadInteractor;
import com.almelix.myroundpro.android.networking.dto.response.stats.DrivingStatsResponse;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.interactors.UserIdInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import rx.Observable;

public class DrivingStatsLoadInteractor extends BaseStatsLoadInteractor<DrivingStatsResponse> {

    public DrivingStatsLoadInteractor(FilterController FilterController, StatsCacheInterface statsCache, StatsService statsService, UserIdInteractor userIdInteractor) {
        super(FilterController, statsCache, statsService, userIdInteractor);
    }

    @Override
    protected Observable<DrivingStatsResponse> getBaseStatsFromNetwork() {
        // Date, course and round keys append the filter's own identifier, as the reads below do.
        return statsService.getDrivingStats(userIdInteractor.getUserId(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("base", r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByDateFromNetwork() {
        FilterDateParams filterParams = filterController.getFilterDateParams();
        // The dates come from the params captured when the method runs, while the key's date
        // identifier is read from filterController again when the response passes through the
        // lambda.
        return statsService.getDrivingStatsByDate(userIdInteractor.getUserId(),  filterParams.getStartDateForFilter(), filterParams.getEndDateForFilter(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("date&" + filterController.getFilterDateParams().getIdentifier(), r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByCourseFromNetwork() {
        FilterCourseParams filterParams = filterController.getFilterCourseParams();
        // Course ids and iGolf ids are requested separately. The key instead uses
        // getAllCourseIds(), which the course cache read also uses.
        return statsService.getDrivingStatsByCourses(userIdInteractor.getUserId(), filterParams.getListCourseIds(), filterParams.getListIGolfIds(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("course&" + filterController.getFilterCourseParams().getAllCourseIds(), r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundFromNetwork() {
        // In every request in this class the units argument comes last, after the user id and any
        // filter values.
        return statsService.getDrivingStatsByRounds(userIdInteractor.getUserId(), filterController.getFilterRoundParams().getRoundIdsForFilter(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter(), r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundTypeFromNetwork() {
        FilterRoundTypeParams filterParams = filterController.getFilterRoundTypeParams();
        // filterParams is captured before the request, so the key holds the game type selected
        // when the load started. The request, this key and the round-type read all use the
        // lower-cased display name.
        return statsService.getDrivingStatsByRoundType(userIdInteractor.getUserId(), filterParams.getGameType().getDisplayName().toLowerCase(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("round_type&" + filterParams.getGameType().getDisplayName().toLowerCase(), r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundModeFromNetwork() {
        FilterRoundModeParams filterParams = filterController.getFilterRoundModeParams();
        // The captured mode params give the key the mode selected at the start, lower-cased
        // exactly as in the request and in the round-mode read.
        return statsService.getDrivingStatsByRoundMode(userIdInteractor.getUserId(), filterParams.getGameMode().getParamNames().toLowerCase(), AppPreferences.getUnits())
                .map(r -> statsCache.cacheDrivingStats("round_mode&" + filterParams.getGameMode().getParamNames().toLowerCase(), r));
    }

    @Override
    protected Observable<DrivingStatsResponse> getBaseStatsFromCache() {
        // This fixed key has no filter segment, so every base load shares one entry whatever the
        // unit setting.
        return statsCache.getDrivingStats("base");
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByDateFromFromCache() {
        // For example, a date identifier D gives "date&D", the same key the date load writes.
        return statsCache.getDrivingStats("date&" + filterController.getFilterDateParams().getIdentifier());
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByCourseFromFromCache() {
        return statsCache.getDrivingStats("course&" + filterController.getFilterCourseParams().getAllCourseIds());
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundFromCache() {
        // The key matches the round write key, built from the round ids current at read time.
        return statsCache.getDrivingStats("round&" + filterController.getFilterRoundParams().getRoundIdsForFilter());
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundTypeFromCache() {
        // The key appends the selected game type, but the unit setting is not part of it.
        return statsCache.getDrivingStats("round_type&" + filterController.getFilterRoundTypeParams().getGameType().getDisplayName().toLowerCase());
    }

    @Override
    protected Observable<DrivingStatsResponse> getStatsFilteredByRoundModeFromCache() {
        // The key appends the selected game mode, but the unit setting is not part of it.
        return statsCache.getDrivingStats("round_mode&" + filterController.getFilterRoundModeParams().getGameMode().getParamNames().toLowerCase());
    }
}
