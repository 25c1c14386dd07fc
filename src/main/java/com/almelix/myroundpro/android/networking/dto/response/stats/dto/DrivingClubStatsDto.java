/*
 * Carries four float statistics for one club group, read by Gson from snake_case keys.
 * DrivingStatsDto holds four of these, under all, driver, three_fw and other, so any change here
 * reshapes all four. Because the fields are primitive, a missing key reads as 0 and cannot be told
 * apart from a real zero.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class DrivingClubStatsDto {

    @SerializedName("fairways_hit")
    private float fairwaysHit;
    @SerializedName("seventy_fifth_percentile")
    private float seventyFifthPercentile;
    @SerializedName("strokes_gained_per_round")
    private float strokesGainedPerRound;
    /**
     * A float, so fractional per-round values such as 14.5 arrive without rounding.
     */
    @SerializedName("number_of_shots_per_round")
    private float numberOfShotsPerRound;

    public float getFairwaysHit() {
        return fairwaysHit;
    }

    public void setFairwaysHit(float fairwaysHit) {
        this.fairwaysHit = fairwaysHit;
    }

    public float getSeventyFifthPercentile() {
        return seventyFifthPercentile;
    }

    public void setSeventyFifthPercentile(float seventyFifthPercentile) {
        this.seventyFifthPercentile = seventyFifthPercentile;
    }

    public float getStrokesGainedPerRound() {
        return strokesGainedPerRound;
    }

    public void setStrokesGainedPerRound(float strokesGainedPerRound) {
        this.strokesGainedPerRound = strokesGainedPerRound;
    }

    public float getNumberOfShotsPerRound() {
        return numberOfShotsPerRound;
    }

    public void setNumberOfShotsPerRound(float numberOfShotsPerRound) {
        this.numberOfShotsPerRound = numberOfShotsPerRound;
    }

    /**
     * Lists all four fields. A field added to the class must also be added here by hand to show up
     * in the output.
     */
    @Override
    public String toString() {
        return "DrivingClubStatsDto{" +
                "fairwaysHit=" + fairwaysHit +
                ", seventyFifthPercentile=" + seventyFifthPercentile +
                ", strokesGainedPerRound=" + strokesGainedPerRound +
                ", numberOfShotsPerRound=" + numberOfShotsPerRound +
                '}';
    }
}
