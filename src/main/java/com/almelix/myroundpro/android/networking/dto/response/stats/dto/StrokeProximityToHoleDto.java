/*
 * Describes one shot within a proximity-to-hole result: the hole and shot number, a round type
 * string, whether the green was hit and in which directions it was missed, and the distance and
 * strokes-gained value at the shot's start and end. Gson fills each field from its snake_case key
 * through the annotations, and the accessors only read and write the fields. toString prints all
 * twelve fields for logging.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats.dto;

import com.google.gson.annotations.SerializedName;

public class StrokeProximityToHoleDto {


    /**
     * Plain ints with no range check, left at 0 when their keys are absent.
     */
    @SerializedName("hole_number")
    private int holeNumber;

    @SerializedName("shot_number")
    private int shotNumber;

    /**
     * Kept as raw text; no set of allowed values is enforced.
     */
    @SerializedName("round_type")
    private String roundType;

    /**
     * The five flags are independent booleans that default to false; nothing here stops greenHit
     * and a miss flag from both being true, or two opposite misses such as left and right, so
     * callers should not assume exactly one is set.
     */
    @SerializedName("green_hit")
    private boolean greenHit;

    @SerializedName("missed_left")
    private boolean missedLeft;

    @SerializedName("missed_right")
    private boolean missedRight;

    @SerializedName("missed_long")
    private boolean missedLong;

    @SerializedName("missed_short")
    private boolean missedShort;

    /**
     * Distances are stored as sent, with no unit attached in this class and no check that
     * endDistance is below startDistance.
     */
    @SerializedName("start_distance")
    private float startDistance;

    @SerializedName("end_distance")
    private float endDistance;

    /**
     * The start and end strokes-gained values arrive separately; no method here computes the
     * difference between them, so callers must work it out.
     */
    @SerializedName("start_strokes_gained")
    private float startStrokesGained;

    @SerializedName("end_strokes_gained")
    private float endStrokesGained;

    public float getEndStrokesGained() {
        return endStrokesGained;
    }

    public void setEndStrokesGained(float endStrokesGained) {
        this.endStrokesGained = endStrokesGained;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public int getShotNumber() {
        return shotNumber;
    }

    public void setShotNumber(int shotNumber) {
        this.shotNumber = shotNumber;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public boolean isGreenHit() {
        return greenHit;
    }

    public void setGreenHit(boolean greenHit) {
        this.greenHit = greenHit;
    }

    public boolean isMissedLeft() {
        return missedLeft;
    }

    public void setMissedLeft(boolean missedLeft) {
        this.missedLeft = missedLeft;
    }

    public boolean isMissedRight() {
        return missedRight;
    }

    public void setMissedRight(boolean missedRight) {
        this.missedRight = missedRight;
    }

    public boolean isMissedLong() {
        return missedLong;
    }

    public void setMissedLong(boolean missedLong) {
        this.missedLong = missedLong;
    }

    public boolean isMissedShort() {
        return missedShort;
    }

    public void setMissedShort(boolean missedShort) {
        this.missedShort = missedShort;
    }

    public float getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(float startDistance) {
        this.startDistance = startDistance;
    }

    public float getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(float endDistance) {
        this.endDistance = endDistance;
    }

    public float getStartStrokesGained() {
        return startStrokesGained;
    }

    public void setStartStrokesGained(float startStrokesGained) {
        this.startStrokesGained = startStrokesGained;
    }

    @Override
    public String toString() {
        return "StrokeProximityToHoleDto{" +
                "holeNumber=" + holeNumber +
                ", shotNumber=" + shotNumber +
                ", roundType='" + roundType + '\'' +
                ", greenHit=" + greenHit +
                ", missedLeft=" + missedLeft +
                ", missedRight=" + missedRight +
                ", missedLong=" + missedLong +
                ", missedShort=" + missedShort +
                ", startDistance=" + startDistance +
                ", endDistance=" + endDistance +
                ", startStrokesGained=" + startStrokesGained +
                ", endStrokesGained=" + endStrokesGained +
                '}';
    }
}
