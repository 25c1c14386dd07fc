/*
 * Carries the figures for one putting distance bucket, the type used by every bucket field in
 * PuttingStatsDto. For the player it holds strokes gained per round and per shot, putts per round,
 * share holed and stroke count. For the pro it holds only share holed and putts per round. Gson
 * fills each field from its snake_case key, and a missing key leaves the float at 0.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class PuttingsStatsDetailDto {

    @SerializedName("strokes_gained_per_round")
    private float strokesGainedPerRound;

    @SerializedName("number_of_putts_per_round")
    private float numberOfPuttsPerRound;

    @SerializedName("percentage_holed")
    private float percentageHoled;

    @SerializedName("strokes_gained_per_shot")
    private float strokesGainedPerShot;

    /**
     * Parsed as a float like the other fields, so a JSON value of 12 becomes 12.0f and callers
     * that want a whole count must cast or round it.
     */
    @SerializedName("number_of_strokes")
    private float numberOfStrokes;

    /**
     * These are the only two pro fields, so there is no pro figure for strokes gained or stroke
     * count to compare against.
     */
    @SerializedName("pro_percentage_holed")
    private float proPercentageHoled;

    @SerializedName("pro_number_of_putts_per_round")
    private float proNumberOfPuttsPerRound;

    public float getPercentageHoled() {
        return percentageHoled;
    }

    public void setPercentageHoled(float percentageHoled) {
        this.percentageHoled = percentageHoled;
    }

    public float getNumberOfPuttsPerRound() {
        return numberOfPuttsPerRound;
    }

    public void setNumberOfPuttsPerRound(float numberOfPuttsPerRound) {
        this.numberOfPuttsPerRound = numberOfPuttsPerRound;
    }

    public float getStrokesGainedPerRound() {
        return strokesGainedPerRound;
    }

    public void setStrokesGainedPerRound(float strokesGainedPerRound) {
        this.strokesGainedPerRound = strokesGainedPerRound;
    }

    public float getStrokesGainedPerShot() {
        return strokesGainedPerShot;
    }

    public void setStrokesGainedPerShot(float strokesGainedPerShot) {
        this.strokesGainedPerShot = strokesGainedPerShot;
    }

    public float getNumberOfStrokes() {
        return numberOfStrokes;
    }

    public void setNumberOfStrokes(float numberOfStrokes) {
        this.numberOfStrokes = numberOfStrokes;
    }

    public float getProPercentageHoled() {
        return proPercentageHoled;
    }

    public void setProPercentageHoled(float proPercentageHoled) {
        this.proPercentageHoled = proPercentageHoled;
    }

    public float getProNumberOfPuttsPerRound() {
        return proNumberOfPuttsPerRound;
    }

    public void setProNumberOfPuttsPerRound(float proNumberOfPuttsPerRound) {
        this.proNumberOfPuttsPerRound = proNumberOfPuttsPerRound;
    }

    @Override
    public String toString() {
        // Lists the pro fields first, in a different order from the declarations, which matters
        // only to anyone reading or parsing the log output.
        return "PuttingsStatsDetailDto{" +
                "proPercentageHoled=" + proPercentageHoled +
                ", proNumberOfPuttsPerRound=" + proNumberOfPuttsPerRound +
                ", percentageHoled=" + percentageHoled +
                ", numberOfPuttsPerRound=" + numberOfPuttsPerRound +
                ", strokesGainedPerRound=" + strokesGainedPerRound +
                ", strokesGainedPerShot=" + strokesGainedPerShot +
                ", numberOfStrokes=" + numberOfStrokes +
                '}';
    }
}
