/*
 * Holds a putting statistics response: the ids of the rounds covered, two strokes-gained totals
 * and per-distance detail objects. The JSON may carry its distance buckets under either of two key
 * sets, and Gson fills whichever fields match. The public getters hide this. Each returns the
 * bucket from the first set when it is present, and otherwise the bucket in the same position in
 * the second set, so callers see a single set of seven buckets.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PuttingStatsDto {

    @SerializedName("round_ids")
    private List<Long> roundIds;

    @SerializedName("strokes_gained")
    private float strokesGained;

    @SerializedName("strokes_gained_for_shots")
    private float strokesGainedForShots;

    /**
     * The second key set (<1, 1-2, 2-3, 3-5, 5-7, 7-10 and >10) has no accessors of its own; these
     * fields are reached only through the getter fallbacks and set only by Gson through
     * reflection.
     */
    @SerializedName("<1")
    private PuttingsStatsDetailDto lessThan1;

    @SerializedName("<3")
    private PuttingsStatsDetailDto lessThan3;

    @SerializedName("3-5")
    private PuttingsStatsDetailDto between3and5;

    @SerializedName("3-6")
    private PuttingsStatsDetailDto between3And6;

    @SerializedName("1-2")
    private PuttingsStatsDetailDto between1and2;

    @SerializedName("6-9")
    private PuttingsStatsDetailDto between6And9;


    @SerializedName("2-3")
    private PuttingsStatsDetailDto between2and3;

    @SerializedName("9-15")
    private PuttingsStatsDetailDto between9And15;


    @SerializedName("5-7")
    private PuttingsStatsDetailDto between5and7;

    @SerializedName("15-21")
    private PuttingsStatsDetailDto between15And21;


    @SerializedName("7-10")
    private PuttingsStatsDetailDto between7and10;

    @SerializedName("21-30")
    private PuttingsStatsDetailDto between21And30;

    @SerializedName(">10")
    private PuttingsStatsDetailDto moreThan10;

    @SerializedName(">30")
    private PuttingsStatsDetailDto moreThan30;

    /**
     * Read from the units key as plain text; no bucket in this class is converted according to it.
     */
    @SerializedName("units")
    private String units;

    public List<Long> getRoundIds() {
        return roundIds;
    }

    public void setRoundIds(List<Long> roundIds) {
        this.roundIds = roundIds;
    }

    public float getStrokesGained() {
        return strokesGained;
    }

    public void setStrokesGained(float strokesGained) {
        this.strokesGained = strokesGained;
    }

    public float getStrokesGainedForShots() {
        return strokesGainedForShots;
    }

    public void setStrokesGainedForShots(float strokesGainedForShots) {
        this.strokesGainedForShots = strokesGainedForShots;
    }

    // Each bucket getter falls back to the matching alternative distance bucket when it is absent.
    public PuttingsStatsDetailDto getLessThan3() {
        // Example: a response with "<1" but no "<3" returns the "<1" object here, one with both
        // returns "<3", and one with neither returns null, so callers must null-check.
        return lessThan3 != null ? lessThan3 : lessThan1;
    }

    /**
     * Passing null brings back the fallback to the "<1" bucket, which has no setter of its own.
     */
    public void setLessThan3(PuttingsStatsDetailDto lessThan3) {
        this.lessThan3 = lessThan3;
    }

    public PuttingsStatsDetailDto getBetween3And6() {
        // The pairs follow position in each key set, not matching distances: 3-6 falls back to
        // 1-2, 9-15 to 3-5 and >30 to >10.
        return between3And6 != null ? between3And6 : between1and2;
    }

    public void setBetween3And6(PuttingsStatsDetailDto between3And6) {
        this.between3And6 = between3And6;
    }

    public PuttingsStatsDetailDto getBetween6And9() {
        return between6And9 != null ? between6And9 : between2and3;
    }

    public void setBetween6And9(PuttingsStatsDetailDto between6And9) {
        this.between6And9 = between6And9;
    }

    public PuttingsStatsDetailDto getBetween9And15() {
        return between9And15 != null ? between9And15 : between3and5;
    }

    public void setBetween9And15(PuttingsStatsDetailDto between9And15) {
        this.between9And15 = between9And15;
    }

    public PuttingsStatsDetailDto getBetween15And21() {
        return between15And21 != null ? between15And21 : between5and7;
    }

    public void setBetween15And21(PuttingsStatsDetailDto between15And21) {
        this.between15And21 = between15And21;
    }

    public PuttingsStatsDetailDto getBetween21And30() {
        return between21And30 != null ? between21And30 : between7and10;
    }

    public void setBetween21And30(PuttingsStatsDetailDto between21And30) {
        this.between21And30 = between21And30;
    }

    public PuttingsStatsDetailDto getMoreThan30() {
        return moreThan30 != null ? moreThan30 : moreThan10;
    }

    public void setMoreThan30(PuttingsStatsDetailDto moreThan30) {
        this.moreThan30 = moreThan30;
    }

    @Override
    public String toString() {
        // Prints only the raw fields of the first key set, not what the getters return, so a
        // bucket filled from the second set shows as null here even though its getter returns an
        // object; units is not printed.
        return "PuttingStatsDto{" +
                "roundIds=" + roundIds +
                ", strokesGained=" + strokesGained +
                ", strokesGainedForShots=" + strokesGainedForShots +
                ", lessThan3=" + lessThan3 +
                ", between3And6=" + between3And6 +
                ", between6And9=" + between6And9 +
                ", between9And15=" + between9And15 +
                ", between15And21=" + between15And21 +
                ", between21And30=" + between21And30 +
                ", moreThan30=" + moreThan30 +
                '}';
    }
}
