/*
 * Maps one round's id, play date and course name from JSON into a bean with matching getters and
 * setters.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class RoundStatsDto {

    @SerializedName("round_id")
    private long round_id;

    /**
     * Kept as the raw string from played_on; no date parsing or format check happens here.
     */
    @SerializedName("played_on")
    private String playedOn;

    @SerializedName("course_name")
    private String courseName;

    public long getRound_id() {
        return round_id;
    }

    public void setRound_id(long round_id) {
        this.round_id = round_id;
    }

    public String getPlayedOn() {
        return playedOn;
    }

    public void setPlayedOn(String playedOn) {
        this.playedOn = playedOn;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

}
