/*
 * Models the driving stats response as Gson reads it: per-round driver data, overall left and
 * right miss figures, four DrivingClubStatsDto blocks by club group, and distance-and-dispersion
 * data typed as ProximityToHoleDto. Nested objects are null when their key is missing, while the
 * two miss floats fall back to 0. The class only stores values; no method combines or checks them.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrivingStatsDto {

    /**
     * Like ApproachShortStatsDto, round ids and round entries arrive as two separate lists, with
     * no check that they correspond.
     */
    @SerializedName("round_ids")
    private List<Long> roundIds;
    private List<RoundDriverStatsDto> rounds;
    @SerializedName("missed_left")
    private float missedLeft;
    @SerializedName("missed_right")
    private float missedRight;
    /**
     * all, driver and other carry no annotation, so their JSON keys are these field names.
     */
    private DrivingClubStatsDto all;
    private DrivingClubStatsDto driver;

    private DrivingClubStatsDto three_fw;


    private DrivingClubStatsDto other;

    /**
     * Reuses ProximityToHoleDto for the distance_and_dispersion key, so both this response and
     * ApproachShortStatsDto depend on that one type's shape.
     */
    @SerializedName("distance_and_dispersion")
    private ProximityToHoleDto distanceAndDispersion;

    public List<Long> getRoundIds() {
        return roundIds;
    }

    public void setRoundIds(List<Long> roundIds) {
        this.roundIds = roundIds;
    }

    public List<RoundDriverStatsDto> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundDriverStatsDto> rounds) {
        this.rounds = rounds;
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

    public DrivingClubStatsDto getAll() {
        return all;
    }

    public void setAll(DrivingClubStatsDto all) {
        this.all = all;
    }

    public DrivingClubStatsDto getDriver() {
        return driver;
    }

    public void setDriver(DrivingClubStatsDto driver) {
        this.driver = driver;
    }

    public DrivingClubStatsDto getThree_fw() {
        return three_fw;
    }

    public void setThree_fw(DrivingClubStatsDto three_fw) {
        this.three_fw = three_fw;
    }

    public DrivingClubStatsDto getOther() {
        return other;
    }

    public void setOther(DrivingClubStatsDto other) {
        this.other = other;
    }

    public ProximityToHoleDto getDistanceAndDispersion() {
        return distanceAndDispersion;
    }

    public void setDistanceAndDispersion(ProximityToHoleDto distanceAndDispersion) {
        this.distanceAndDispersion = distanceAndDispersion;
    }

    /**
     * Nested DrivingClubStatsDto values print through their own toString, which shows all four
     * values for each club group.
     */
    @Override
    public String toString() {
        return "DrivingStatsDto{" +
                "roundIds=" + roundIds +
                ", rounds=" + rounds +
                ", missedLeft=" + missedLeft +
                ", missedRight=" + missedRight +
                ", all=" + all +
                ", driver=" + driver +
                ", three_fw=" + three_fw +
                ", other=" + other +
                ", distanceAndDispersion=" + distanceAndDispersion +
                '}';
    }
}
