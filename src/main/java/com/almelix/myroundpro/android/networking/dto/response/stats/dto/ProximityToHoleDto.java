/*
 * Pairs the player's average and a pro average, read from your_average and pro_average, with a
 * single shot record under the unannotated key strokes, which Gson matches by the field name
 * unless a naming policy is set.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class ProximityToHoleDto {

    @SerializedName("your_average")
    private float yourAverage;

    @SerializedName("pro_average")
    private float proAverage;

    /**
     * A single object, not a list; it stays null when the key is absent, and toString then prints
     * "null".
     */
    private StrokeProximityToHoleDto strokes;

    public float getYourAverage() {
        return yourAverage;
    }

    public void setYourAverage(float yourAverage) {
        this.yourAverage = yourAverage;
    }

    public float getProAverage() {
        return proAverage;
    }

    public void setProAverage(float proAverage) {
        this.proAverage = proAverage;
    }

    public StrokeProximityToHoleDto getStrokes() {
        return strokes;
    }

    public void setStrokes(StrokeProximityToHoleDto strokes) {
        this.strokes = strokes;
    }

    @Override
    public String toString() {
        return "ProximityToHoleDto{" +
                "yourAverage=" + yourAverage +
                ", proAverage=" + proAverage +
                ", strokes=" + strokes +
                '}';
    }
}
