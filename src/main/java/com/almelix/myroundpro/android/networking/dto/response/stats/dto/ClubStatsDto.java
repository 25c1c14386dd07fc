package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

/**
 * One club's row of a club stat. low, high, open, close and avg arrive as numbers in text (or
 * are absent, then null); value is the single figure of the shots, strokes-gained and greens
 * stats.
 */
public class ClubStatsDto {

    private String club;
    private String low;
    private String high;
    private String open;
    private String close;
    private String avg;
    private float value;

    public String getClub() {
        return club;
    }

    public String getLow() {
        return low;
    }

    public String getHigh() {
        return high;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getAvg() {
        return avg;
    }

    public float getValue() {
        return value;
    }
}
