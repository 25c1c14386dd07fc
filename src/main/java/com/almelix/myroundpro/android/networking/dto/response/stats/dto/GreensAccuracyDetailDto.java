/*
 * Holds one range's greens-accuracy breakdown as five floats: greens hit, and misses left, right,
 * short and long. It is the value type in both GreensAccuracyApproachDto and
 * GreensAccuracyShortDto, so a field added here appears under every range of both. The class does
 * not check that the five values add up to any total.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class GreensAccuracyDetailDto {

    @SerializedName("greens_hit")
    private float greensHit;
    @SerializedName("missed_left")
    private float missedLeft;
    @SerializedName("missed_right")
    private float missedRight;
    @SerializedName("missed_short")
    private float missedShort;
    @SerializedName("missed_long")
    private float missedLong;

    public float getGreensHit() {
        return greensHit;
    }

    public void setGreensHit(float greensHit) {
        this.greensHit = greensHit;
    }

    public float getMissedLeft() {
        return missedLeft;
    }

    public void setMissedLeft(float missedLeft) {
        this.missedLeft = missedLeft;
    }

    public float getMissedRight() {
        return missedRight;
    }

    public void setMissedRight(float missedRight) {
        this.missedRight = missedRight;
    }

    public float getMissedShort() {
        return missedShort;
    }

    public void setMissedShort(float missedShort) {
        this.missedShort = missedShort;
    }

    public float getMissedLong() {
        return missedLong;
    }

    public void setMissedLong(float missedLong) {
        this.missedLong = missedLong;
    }

    /**
     * Provides the readable form that GreensAccuracyApproachDto's toString embeds for each range.
     */
    @Override
    public String toString() {
        return "GreensAccuracyDetailDto{" +
                "greensHit=" + greensHit +
                ", missedLeft=" + missedLeft +
                ", missedRight=" + missedRight +
                ", missedShort=" + missedShort +
                ", missedLong=" + missedLong +
                '}';
    }
}
