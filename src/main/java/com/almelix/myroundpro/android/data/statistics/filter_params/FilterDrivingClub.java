/*
 * Holds one club string, fixed at construction and read only through getClub.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

public class FilterDrivingClub {
    private String club;

    public FilterDrivingClub(String club){
        this.club=club;
    }

    public String getClub() {
        return club;
    }
}
