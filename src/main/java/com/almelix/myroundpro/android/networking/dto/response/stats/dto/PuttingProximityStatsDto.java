/*
 * Describes one distance band of a putting breakdown: the band label as text, a percentage and a
 * value for the player, and the matching pro figures, all filled by Gson.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class PuttingProximityStatsDto {

    /**
     * Kept as raw text from the JSON, so no numeric range is parsed or checked here; like
     * percentage and value it has no annotation, so Gson matches it by field name.
     */
    private String distance;

    private float percentage;

    @SerializedName("pro_percentage")
    private float proPercentage;

    /**
     * value and proValue are independent of percentage and proPercentage; nothing here derives one
     * pair from the other, and a missing key leaves its field at 0.
     */
    private float value;

    @SerializedName("pro_value")
    private float proValue;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getProPercentage() {
        return proPercentage;
    }

    public void setProPercentage(float proPercentage) {
        this.proPercentage = proPercentage;
    }

    public float getProValue() {
        return proValue;
    }

    public void setProValue(float proValue) {
        this.proValue = proValue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PuttingProximityStatsDto{" +
                "distance='" + distance + '\'' +
                ", percentage=" + percentage +
                ", proPercentage=" + proPercentage +
                ", value=" + value +
                ", proValue=" + proValue +
                '}';
    }
}
