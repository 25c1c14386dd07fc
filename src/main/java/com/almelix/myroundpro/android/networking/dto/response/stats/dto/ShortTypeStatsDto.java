/*
 * Holds four float figures keyed by distance bands in the JSON: "25", "25-50", "50-75" and
 * "75-100". The annotations are needed because these keys are not valid Java names.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class ShortTypeStatsDto {

    /**
     * Each band stays at 0 when its key is absent, so a caller can't tell a missing band from a
     * measured zero; the annotation strings must match the JSON keys exactly, dash included.
     */
    @SerializedName("25")
    private float stat25;

    @SerializedName("25-50")
    private float stat25To50;

    @SerializedName("50-75")
    private float stat50To75;

    @SerializedName("75-100")
    private float stat75To100;

    public float getStat25() {
        return stat25;
    }

    public void setStat25(float stat25) {
        this.stat25 = stat25;
    }

    public float getStat25To50() {
        return stat25To50;
    }

    public void setStat25To50(float stat25To50) {
        this.stat25To50 = stat25To50;
    }

    public float getStat50To75() {
        return stat50To75;
    }

    public void setStat50To75(float stat50To75) {
        this.stat50To75 = stat50To75;
    }

    public float getStat75To100() {
        return stat75To100;
    }

    public void setStat75To100(float stat75To100) {
        this.stat75To100 = stat75To100;
    }

    @Override
    public String toString() {
        return "ShortTypeStatsDto{" +
                "stat25=" + stat25 +
                ", stat25To50=" + stat25To50 +
                ", stat50To75=" + stat50To75 +
                ", stat75To100=" + stat75To100 +
                '}';
    }
}
