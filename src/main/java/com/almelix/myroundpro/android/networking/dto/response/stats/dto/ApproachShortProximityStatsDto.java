/*
 * Holds one block of proximity statistics as Gson reads it from JSON: a units label, the player's
 * average, a pro average and the list of individual strokes behind them. Gson matches units,
 * average and strokes by their Java names, so renaming any of them stops it from being filled.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproachShortProximityStatsDto {
    private String units;
    private float average;
    @SerializedName("pro_average")
    private float proAverage;
    /**
     * Null rather than empty when the JSON has no strokes key, because Gson leaves object fields
     * unset.
     */
    private List<ApproachShortProximityStrokeDto> strokes;

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public List<ApproachShortProximityStrokeDto> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<ApproachShortProximityStrokeDto> strokes) {
        this.strokes = strokes;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public float getProAverage() {
        return proAverage;
    }

    public void setProAverage(float proAverage) {
        this.proAverage = proAverage;
    }
}
