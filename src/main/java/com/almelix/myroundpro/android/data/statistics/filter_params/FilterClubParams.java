/*
 * Holds one club filter string, set in the constructor and only read back, never changed.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

public class FilterClubParams {

    private String clubFilter;

    public FilterClubParams(String clubFilter) {
        this.clubFilter = clubFilter;
    }

    public String getClubFilter() {
        return clubFilter;
    }
}
