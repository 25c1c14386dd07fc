/*
 * Maps round_id, date_time and course_name for one round; it declares only fields, with no
 * accessors.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class RoundDriverStatsDto {
    @SerializedName("round_id")
    private long round_id;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("course_name")
    private String courseName;
}
