/*
 * Holds the filter state for statistics: one selected FilterType, plus parameters for date,
 * course, round, round type and round mode, and separate approach-distance, short-distance, club
 * and driving-club parameters. The constructor gives the last four fixed defaults, and clear, save
 * and restore never touch them. saveFilters copies the type and the five round-selection
 * parameters into snapshot fields, and restoreFilters copies them back, but only after at least
 * one save. Snapshots hold the same object references, so changes made to a parameter object after
 * saving also appear after a restore.
 */
package com.almelix.myroundpro.android.data.statistics;

import com.almelix.myroundpro.android.data.statistics.filter_params.FilterClubParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDistanceApproachParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDistanceShortParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDrivingClub;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundModeParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundParams;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundTypeParams;
import com.almelix.myroundpro.android.networking.services.StatsService;

public class FilterController {
    /**
     * The one kind of filter that is active; NONE means no filter is selected.
     */
    public enum FilterType {
        NONE,
        DATE,
        COURSE,
        ROUND,
        ROUND_TYPE,
        ROUND_MODE
    }

    /**
     * Starts as NONE and is set back to NONE by clearFilters.
     */
    private FilterType selectedFilter = FilterType.NONE;
    private FilterDateParams filterDateParams;
    /**
     * Approach and short distance have getters only, so they always hold the instances created in
     * the constructor.
     */
    private FilterDistanceApproachParams filterDistanceApproachParams;
    private FilterDistanceShortParams filterDistanceShortParams;
    private FilterClubParams filterClubParams;
    private FilterCourseParams filterCourseParams;
    private FilterRoundParams filterRoundParams;
    private FilterRoundTypeParams filterRoundTypeParams;
    private FilterRoundModeParams filterRoundModeParams;
    private FilterDrivingClub filterDrivingClub;

    /**
     * Guards restoreFilters: a restore before any save leaves the current values unchanged instead
     * of copying in the null snapshot fields.
     */
    private boolean savedOnce = false;
    /**
     * Snapshot copies written by saveFilters; they are only read back by restoreFilters.
     */
    private FilterType snapSelectedFilter = FilterType.NONE;
    private FilterDateParams snapFilterDateParams;
    private FilterCourseParams snapFilterCourseParams;
    private FilterRoundParams snapFilterRoundParams;
    private FilterRoundTypeParams snapFilterRoundTypeParams;
    private FilterRoundModeParams snapFilterRoundModeParams;

    /**
     * Defaults: approach FROM_100_TO_150, short FROM_0_TO_25, club "distance", driving club "all".
     */
    public FilterController() {
        filterDistanceApproachParams = new FilterDistanceApproachParams(StatsService.ApproachDistanceIntervals.FROM_100_TO_150);
        filterDistanceShortParams = new FilterDistanceShortParams(StatsService.ShortDistanceIntervals.FROM_0_TO_25);
        filterClubParams = new FilterClubParams("distance");
        filterDrivingClub = new FilterDrivingClub("all");
    }

    /**
     * The five round-selection parameters become null, so their getters return null until they are
     * set again. Club and distance parameters keep their values.
     */
    public void clearFilters() {
        this.selectedFilter = FilterType.NONE;
        this.filterCourseParams = null;
        this.filterRoundParams = null;
        this.filterRoundTypeParams = null;
        this.filterRoundModeParams = null;
        this.filterDateParams = null;
    }

    /**
     * Overwrites any earlier snapshot, so after two saves only the later state can be restored.
     */
    public void saveFilters(){
        snapSelectedFilter = selectedFilter;
        snapFilterCourseParams = filterCourseParams;
        snapFilterRoundParams = filterRoundParams;
        snapFilterRoundTypeParams = filterRoundTypeParams;
        snapFilterRoundModeParams = filterRoundModeParams;
        snapFilterDateParams = filterDateParams;
        savedOnce = true;
    }
    /**
     * Does nothing unless saveFilters has been called at least once; a snapshot can be restored
     * any number of times.
     */
    public void restoreFilters(){
        if(savedOnce){
            this.selectedFilter = snapSelectedFilter;
            this.filterCourseParams = snapFilterCourseParams;
            this.filterRoundParams = snapFilterRoundParams;
            this.filterRoundTypeParams = snapFilterRoundTypeParams;
            this.filterRoundModeParams = snapFilterRoundModeParams;
            this.filterDateParams = snapFilterDateParams;
        }
    }

    public FilterType getSelectedFilterType() {
        return this.selectedFilter;
    }

    public void setSelectedFilterType(FilterType filterType) {
        this.selectedFilter = filterType;
    }

    /**
     * Enum constants are singletons, so comparing by identity is exact.
     */
    public boolean isSelectedFilterType(FilterType filterType) {
        return (this.selectedFilter == filterType);
    }

    public FilterDateParams getFilterDateParams() {
        return filterDateParams;
    }

    public void setFilterDateParams(FilterDateParams filterDateParams) {
        this.filterDateParams = filterDateParams;
    }

    public FilterDistanceApproachParams getFilterDistanceApproachParams() {
        return filterDistanceApproachParams;
    }

    public FilterDistanceShortParams getFilterDistanceShortParams() {
        return filterDistanceShortParams;
    }

    public FilterCourseParams getFilterCourseParams() {
        return filterCourseParams;
    }

    public void setFilterCourseParams(FilterCourseParams filterCourseParams) {
        this.filterCourseParams = filterCourseParams;
    }

    public FilterRoundParams getFilterRoundParams() {
        return filterRoundParams;
    }

    public void setFilterRoundParams(FilterRoundParams filterRoundParams) {
        this.filterRoundParams = filterRoundParams;
    }

    public FilterRoundTypeParams getFilterRoundTypeParams() {
        return filterRoundTypeParams;
    }

    public void setFilterRoundTypeParams(FilterRoundTypeParams filterRoundTypeParams) {
        this.filterRoundTypeParams = filterRoundTypeParams;
    }

    public FilterRoundModeParams getFilterRoundModeParams() {
        return filterRoundModeParams;
    }

    public void setFilterRoundModeParams(FilterRoundModeParams filterRoundModeParams) {
        this.filterRoundModeParams = filterRoundModeParams;
    }

    public FilterClubParams getFilterClubParams() {
        return filterClubParams;
    }

    /**
     * Replaces the constructor default; clearFilters and restoreFilters do not reset it.
     */
    public void setFilterClubParams(FilterClubParams filterClubParams) {
        this.filterClubParams = filterClubParams;
    }

    public FilterDrivingClub getFilterDrivingClub() {
        return filterDrivingClub;
    }

    /**
     * Replaces the "all" default; clear, save and restore leave this value as set.
     */
    public void setFilterDrivingClub(FilterDrivingClub filterDrivingClub){
        this.filterDrivingClub = filterDrivingClub;
    }
}
