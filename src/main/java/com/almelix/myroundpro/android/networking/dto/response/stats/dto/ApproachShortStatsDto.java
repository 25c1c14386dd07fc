/*
 * Models a stats response made of per-round data plus several metric blocks, with the block types
 * left open as type parameters so one class can hold more than one range layout. DETAIL_DTO types
 * the strokes-gained, greens-hit and missed-direction blocks, GREEN_TYPE types greens accuracy,
 * and proximity to hole is fixed to ProximityToHoleDto. Gson can fill the generic fields only when
 * the caller passes the full parameterized type, for instance through a TypeToken. With the raw
 * class, those fields come back as Gson's generic map objects instead.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ApproachStatsDetailDto and GreensAccuracyApproachDto share the range keys 100-150, 150-200,
 * 200-250 and 250, so they fit DETAIL_DTO and GREEN_TYPE as a pair. GreensAccuracyShortDto, keyed
 * 25 to 100, also fits GREEN_TYPE.
 */
public class ApproachShortStatsDto<DETAIL_DTO , GREEN_TYPE> {

    /**
     * round_ids and rounds are parsed independently, and this class does not check that the two
     * lists have the same length or order.
     */
    @SerializedName("round_ids")
    private List<Long> roundIds;
    private List<RoundStatsDto> rounds;

    /**
     * Seven fields share DETAIL_DTO, so one type argument types all of them. A block that needs a
     * different shape cannot be typed through this parameter.
     */
    @SerializedName("strokes_gained_by_round")
    private DETAIL_DTO strokesGainedByRound;

    @SerializedName("strokes_gained_by_shot")
    private DETAIL_DTO strokesGainedByShot;
    @SerializedName("greens_hit")
    private DETAIL_DTO greensHit;
    @SerializedName("missed_left")
    private DETAIL_DTO  missedLeft;
    @SerializedName("missed_right")
    private DETAIL_DTO  missedRight;
    @SerializedName("missed_short")
    private DETAIL_DTO  missedShort;
    @SerializedName("missed_long")
    private DETAIL_DTO  missedLong;

    @SerializedName("greens_accuracy")
    private GREEN_TYPE greensAccuracy;
    @SerializedName("proximity_to_hole")
    private ProximityToHoleDto proximityToHole;

    public List<RoundStatsDto> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundStatsDto> rounds) {
        this.rounds = rounds;
    }

    public GREEN_TYPE getGreensAccuracy() {
        return greensAccuracy;
    }

    public void setGreensAccuracy(GREEN_TYPE greensAccuracy) {
        this.greensAccuracy = greensAccuracy;
    }

    public ProximityToHoleDto getProximityToHole() {
        return proximityToHole;
    }

    public void setProximityToHole(ProximityToHoleDto proximityToHole) {
        this.proximityToHole = proximityToHole;
    }

    public List<Long> getRoundIds() {
        return roundIds;
    }

    public void setRoundIds(List<Long> roundIds) {
        this.roundIds = roundIds;
    }

    public DETAIL_DTO getStrokesGainedByRound() {
        return strokesGainedByRound;
    }

    public void setStrokesGainedByRound(DETAIL_DTO strokesGainedByRound) {
        this.strokesGainedByRound = strokesGainedByRound;
    }

    public DETAIL_DTO getStrokesGainedByShot() {
        return strokesGainedByShot;
    }

    public void setStrokesGainedByShot(DETAIL_DTO strokesGainedByShot) {
        this.strokesGainedByShot = strokesGainedByShot;
    }


    public DETAIL_DTO getGreensHit() {
        return greensHit;
    }

    public void setGreensHit(DETAIL_DTO greensHit) {
        this.greensHit = greensHit;
    }

    public DETAIL_DTO getMissedLeft() {
        return missedLeft;
    }

    public void setMissedLeft(DETAIL_DTO missedLeft) {
        this.missedLeft = missedLeft;
    }

    public DETAIL_DTO getMissedRight() {
        return missedRight;
    }

    public void setMissedRight(DETAIL_DTO missedRight) {
        this.missedRight = missedRight;
    }

    public DETAIL_DTO getMissedShort() {
        return missedShort;
    }

    public void setMissedShort(DETAIL_DTO missedShort) {
        this.missedShort = missedShort;
    }

    public DETAIL_DTO getMissedLong() {
        return missedLong;
    }

    public void setMissedLong(DETAIL_DTO missedLong) {
        this.missedLong = missedLong;
    }

    /**
     * Relies on each nested object's own toString. Null fields print as null, and a nested type
     * without an override prints only its default identity text.
     */
    @Override
    public String toString() {
        return "ApproachShortStatsDto{" +
                "roundIds=" + roundIds +
                ", rounds=" + rounds +
                ", strokesGainedByRound=" + strokesGainedByRound +
                ", strokesGainedByShot=" + strokesGainedByShot +
                ", greensHit=" + greensHit +
                ", missedLeft=" + missedLeft +
                ", missedRight=" + missedRight +
                ", missedShort=" + missedShort +
                ", missedLong=" + missedLong +
                ", greensAccuracy=" + greensAccuracy +
                ", proximityToHole=" + proximityToHole +
                '}';
    }

}
