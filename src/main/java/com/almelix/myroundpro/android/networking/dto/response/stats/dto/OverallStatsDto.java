/*
 * Holds one aggregate statistics response that Gson fills from JSON, mapping each snake_case key
 * to a field through @SerializedName. It carries the ids of the rounds covered, a strokes-gained
 * total and four strokes-gained components, average scores overall and per par, classic stats and
 * a few per-area figures. The getters and setters only read and write the fields, and toString
 * lists all of them for logging. hasData checks whether any of the four components is non-zero. A
 * key missing from the JSON leaves its float at 0 and the list at null, and hasData relies on that
 * 0 default.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plain mutable bean with no constructor of its own, so Gson creates it through the implicit
 * no-arg constructor and sets the fields by reflection; nothing here checks ranges or keeps the
 * total in step with its parts.
 */
public class OverallStatsDto {

    /**
     * Ids of the rounds the figures were computed over; this is null, not an empty list, when the
     * key is absent, so callers must check before iterating.
     */
    @SerializedName("round_ids")
    private List<Long> roundIds;

    /**
     * Stored as sent and never recomputed from the four component fields below; hasData does not
     * consult it.
     */
    @SerializedName("strokes_gained_total")
    private float strokesGainedTotal;

    @SerializedName("strokes_gained_driving")
    private float strokesGainedDriving;

    @SerializedName("strokes_gained_approach")
    private float strokesGainedApproach;

    @SerializedName("strokes_gained_short")
    private float strokesGainedShort;

    @SerializedName("strokes_gained_putting")
    private float strokesGainedPutting;

    /**
     * The overall mean and one average per par value; each is 0 when its key is missing, and a
     * reader can't tell that apart from a real 0.
     */
    @SerializedName("average_score")
    private float averageScore;

    @SerializedName("average_score_for_par_three")
    private float averageScoreForParThree;

    @SerializedName("average_score_for_par_four")
    private float averageScoreForParFour;

    @SerializedName("average_score_for_par_five")
    private float averageScoreForParFive;

    /**
     * These classic-stats figures are kept apart from the driving, approach, short and putting
     * fields further down even where the names overlap, because they come from different JSON
     * keys.
     */
    @SerializedName("classic_stats_fairways_hit")
    private float classicStatsFairwaysHit;

    @SerializedName("classic_stats_greens_in_regulation")
    private float classicStatsGreensInRegulation;

    @SerializedName("classic_stats_putts_per_round")
    private float classicStatsPuttsPerRound;

    @SerializedName("classic_stats_sand_saves")
    private float classicStatsSandSaves;

    /**
     * The JSON key driving_fairways_hit reaches this field through the annotation alone, so
     * renaming the field or its accessors leaves parsing unchanged but breaks their callers.
     */
    @SerializedName("driving_fairways_hit")
    private float drivingFaiwaysHit;

    @SerializedName("approach_greens_hit")
    private float approachGreensHit;

    @SerializedName("short_greens_hit")
    private float shortGreensHit;

    @SerializedName("putting_one_putt")
    private float puttingOnePutt;

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public List<Long> getRoundIds() {
        return roundIds;
    }

    /**
     * Stores the given reference as is, null included.
     */
    public void setRoundIds(List<Long> roundIds) {
        this.roundIds = roundIds;
    }

    public float getStrokesGainedTotal() {
        return strokesGainedTotal;
    }

    public void setStrokesGainedTotal(float strokesGainedTotal) {
        this.strokesGainedTotal = strokesGainedTotal;
    }

    public float getStrokesGainedDriving() {
        return strokesGainedDriving;
    }

    public void setStrokesGainedDriving(float strokesGainedDriving) {
        this.strokesGainedDriving = strokesGainedDriving;
    }

    public float getStrokesGainedApproach() {
        return strokesGainedApproach;
    }

    public void setStrokesGainedApproach(float strokesGainedApproach) {
        this.strokesGainedApproach = strokesGainedApproach;
    }

    public float getStrokesGainedShort() {
        return strokesGainedShort;
    }

    public void setStrokesGainedShort(float strokesGainedShort) {
        this.strokesGainedShort = strokesGainedShort;
    }

    public float getStrokesGainedPutting() {
        return strokesGainedPutting;
    }

    public void setStrokesGainedPutting(float strokesGainedPutting) {
        this.strokesGainedPutting = strokesGainedPutting;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public float getAverageScoreForParThree() {
        return averageScoreForParThree;
    }

    public void setAverageScoreForParThree(float averageScoreForParThree) {
        this.averageScoreForParThree = averageScoreForParThree;
    }

    public float getAverageScoreForParFour() {
        return averageScoreForParFour;
    }

    public void setAverageScoreForParFour(float averageScoreForParFour) {
        this.averageScoreForParFour = averageScoreForParFour;
    }

    public float getAverageScoreForParFive() {
        return averageScoreForParFive;
    }

    public void setAverageScoreForParFive(float averageScoreForParFive) {
        this.averageScoreForParFive = averageScoreForParFive;
    }

    public float getClassicStatsFairwaysHit() {
        return classicStatsFairwaysHit;
    }

    public void setClassicStatsFairwaysHit(float classicStatsFairwaysHit) {
        this.classicStatsFairwaysHit = classicStatsFairwaysHit;
    }

    public float getClassicStatsGreensInRegulation() {
        return classicStatsGreensInRegulation;
    }

    public void setClassicStatsGreensInRegulation(float classicStatsGreensInRegulation) {
        this.classicStatsGreensInRegulation = classicStatsGreensInRegulation;
    }

    public float getClassicStatsPuttsPerRound() {
        return classicStatsPuttsPerRound;
    }

    public void setClassicStatsPuttsPerRound(float classicStatsPuttsPerRound) {
        this.classicStatsPuttsPerRound = classicStatsPuttsPerRound;
    }

    public float getClassicStatsSandSaves() {
        return classicStatsSandSaves;
    }

    public void setClassicStatsSandSaves(float classicStatsSandSaves) {
        this.classicStatsSandSaves = classicStatsSandSaves;
    }

    public float getDrivingFaiwaysHit() {
        return drivingFaiwaysHit;
    }

    public void setDrivingFaiwaysHit(float drivingFaiwaysHit) {
        this.drivingFaiwaysHit = drivingFaiwaysHit;
    }

    public float getApproachGreensHit() {
        return approachGreensHit;
    }

    public void setApproachGreensHit(float approachGreensHit) {
        this.approachGreensHit = approachGreensHit;
    }

    public float getShortGreensHit() {
        return shortGreensHit;
    }

    public void setShortGreensHit(float shortGreensHit) {
        this.shortGreensHit = shortGreensHit;
    }

    public float getPuttingOnePutt() {
        return puttingOnePutt;
    }

    public void setPuttingOnePutt(float puttingOnePutt) {
        this.puttingOnePutt = puttingOnePutt;
    }

    @Override
    public String toString() {
        // String concatenation prints a null roundIds as "null" instead of throwing.
        return "OverallStatsDto{" +
                "roundIds=" + roundIds +
                ", strokesGainedTotal=" + strokesGainedTotal +
                ", strokesGainedDriving=" + strokesGainedDriving +
                ", strokesGainedApproach=" + strokesGainedApproach +
                ", strokesGainedShort=" + strokesGainedShort +
                ", strokesGainedPutting=" + strokesGainedPutting +
                ", averageScore=" + averageScore +
                ", averageScoreForParThree=" + averageScoreForParThree +
                ", averageScoreForParFour=" + averageScoreForParFour +
                ", averageScoreForParFive=" + averageScoreForParFive +
                ", classicStatsFairwaysHit=" + classicStatsFairwaysHit +
                ", classicStatsGreensInRegulation=" + classicStatsGreensInRegulation +
                ", classicStatsPuttsPerRound=" + classicStatsPuttsPerRound +
                ", classicStatsSandSaves=" + classicStatsSandSaves +
                ", drivingFaiwaysHit=" + drivingFaiwaysHit +
                ", approachGreensHit=" + approachGreensHit +
                ", shortGreensHit=" + shortGreensHit +
                ", puttingOnePutt=" + puttingOnePutt +
                '}';
    }

    /**
     * Returns true when at least one of the approach, driving, putting or short components is
     * non-zero; the total and every other field are ignored. Example: all four components at 0
     * with a total of 1.5 gives false, while approach at -0.3 and the rest at 0 gives true,
     * because a negative value also differs from 0f. Because -0f == 0f in Java, a component sent
     * as -0.0 counts as no data, while NaN compares unequal to 0f and so counts as data.
     */
    public boolean hasData() {
        return (this.getStrokesGainedApproach() != 0f
                || this.getStrokesGainedDriving() != 0f
                || this.getStrokesGainedPutting() != 0f
                || this.getStrokesGainedShort() != 0f);
    }

}
