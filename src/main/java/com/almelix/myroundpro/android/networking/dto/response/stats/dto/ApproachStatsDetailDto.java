/*
 * Holds one float per distance range, read by Gson from a JSON object whose keys are the range
 * labels themselves. The labels are not valid Java identifiers, so every field needs
 * @SerializedName. A key missing from the response leaves its value at 0 rather than null.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class ApproachStatsDetailDto {

    /**
     * The key is the single number 250, unlike the three hyphenated ranges below. The declaration
     * order differs from the toString order, which has no effect on parsing.
     */
    @SerializedName("250")
    private float stat250;
    @SerializedName("100-150")
    private float stat100To150;
    @SerializedName("150-200")
    private float stat150To200;
    @SerializedName("200-250")
    private float stat200To250;

    public float getStat250() {
        return stat250;
    }

    public void setStat250(float stat250) {
        this.stat250 = stat250;
    }

    public float getStat100To150() {
        return stat100To150;
    }

    public void setStat100To150(float stat100To150) {
        this.stat100To150 = stat100To150;
    }

    public float getStat150To200() {
        return stat150To200;
    }

    public void setStat150To200(float stat150To200) {
        this.stat150To200 = stat150To200;
    }

    public float getStat200To250() {
        return stat200To250;
    }

    public void setStat200To250(float stat200To250) {
        this.stat200To250 = stat200To250;
    }

    @Override
    public String toString() {
        return "ApproachStatsDetailDto{" +
                "stat250=" + stat250 +
                ", stat100To150=" + stat100To150 +
                ", stat150To200=" + stat150To200 +
                ", stat200To250=" + stat200To250 +
                '}';
    }
}
