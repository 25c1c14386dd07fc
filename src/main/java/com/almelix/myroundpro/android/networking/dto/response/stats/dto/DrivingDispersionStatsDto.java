/*
 * Groups the data for a driving dispersion chart: a units label, the shares of shots missed left
 * and right, and the per-stroke points as DrivingDispersionStatsStrokeDto. Gson fills it, matching
 * units and strokes by their field names.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrivingDispersionStatsDto {
    private String units;

    /**
     * Primitive floats default to 0 when the key is absent.
     */
    @SerializedName("percentage_missed_left")
    private float percentageMissedLeft;
    @SerializedName("percentage_missed_right")
    private float percentageMissedRight;
    /**
     * Null, not empty, when the JSON has no strokes key, so callers that iterate it need a null
     * check.
     */
    private List<DrivingDispersionStatsStrokeDto> strokes;

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }


    public List<DrivingDispersionStatsStrokeDto> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<DrivingDispersionStatsStrokeDto> strokes) {
        this.strokes = strokes;
    }

    public float getPercentageMissedLeft() {
        return percentageMissedLeft;
    }

    public void setPercentageMissedLeft(float percentageMissedLeft) {
        this.percentageMissedLeft = percentageMissedLeft;
    }

    public float getPercentageMissedRight() {
        return percentageMissedRight;
    }

    public void setPercentageMissedRight(float percentageMissedRight) {
        this.percentageMissedRight = percentageMissedRight;
    }
}
