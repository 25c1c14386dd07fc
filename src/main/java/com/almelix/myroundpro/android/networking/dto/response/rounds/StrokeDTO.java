/*
 * Holds one recorded stroke as Gson reads it from a round response: club, shot number and time,
 * starting and ending lie, coordinates, distances, strokes gained and a set of yes/no flags. Each
 * field is filled from a snake_case key, either named by @SerializedName or, for the unannotated
 * booleans, taken from the field name itself. The accessors only read and write the fields, so a
 * missing key shows up as 0, false or null.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StrokeDTO {
    @SerializedName("club_id")
    long clubId;
    @SerializedName("strokes_gained")
    float strokesGained;
    @SerializedName("shot_at")
    String shotAt;
    @SerializedName("ending_lie")
    String endingLie;
    /**
     * With no annotation, Gson matches the JSON key difficult exactly; the same holds for penalty
     * and recovery below.
     */
    boolean difficult;
    @SerializedName("manually_moved")
    boolean manuallyMoved;
    @SerializedName("auto_moved")
    boolean autoMoved;
    @SerializedName("starting_lie")
    String startingLie;
    /**
     * SubmitStrokeDTO maps its shotNumber field to ordinal instead, so the two classes do not
     * share a JSON key for it.
     */
    @SerializedName("shot_number")
    int shotNumber;
    boolean penalty;
    @SerializedName("manually_added")
    boolean manuallyAdded;
    /**
     * Read from its own key, separate from distance_to_pin below; this class never derives one
     * value from the other.
     */
    @SerializedName("stat_distance_to_pin")
    float statDistanceToPin;
    boolean recovery;
    @SerializedName("distance_to_pin")
    float distanceToPin;
    @SerializedName("shot_distance")
    float shotDistance;
    /**
     * The annotation repeats the field name, so the JSON key stays coordinates even if the field
     * is renamed.
     */
    @SerializedName("coordinates")
    List<Double> coordinates;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public float getStrokesGained() {
        return strokesGained;
    }

    public void setStrokesGained(float strokesGained) {
        this.strokesGained = strokesGained;
    }

    public int getShotNumber() {
        return shotNumber;
    }

    public void setShotNumber(int shotNumber) {
        this.shotNumber = shotNumber;
    }

    public String getShotAt() {
        return shotAt;
    }

    public void setShotAt(String shotAt) {
        this.shotAt = shotAt;
    }

    public String getStartingLie() {
        return startingLie;
    }

    public void setStartingLie(String startingLie) {
        this.startingLie = startingLie;
    }

    public String getEndingLie() {
        return endingLie;
    }

    public void setEndingLie(String endingLie) {
        this.endingLie = endingLie;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    public boolean isDifficult() {
        return difficult;
    }

    public void setDifficult(boolean difficult) {
        this.difficult = difficult;
    }

    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    public boolean isManuallyMoved() {
        return manuallyMoved;
    }

    public void setManuallyMoved(boolean manuallyMoved) {
        this.manuallyMoved = manuallyMoved;
    }

    public boolean isAutoMoved() {
        return autoMoved;
    }

    public void setAutoMoved(boolean autoMoved) {
        this.autoMoved = autoMoved;
    }

    public boolean isManuallyAdded() {
        return manuallyAdded;
    }

    public void setManuallyAdded(boolean manuallyAdded) {
        this.manuallyAdded = manuallyAdded;
    }

    public float getShotDistance() {
        return shotDistance;
    }

    public void setShotDistance(float shotDistance) {
        this.shotDistance = shotDistance;
    }

    public float getDistanceToPin() {
        return distanceToPin;
    }

    public void setDistanceToPin(float distanceToPin) {
        this.distanceToPin = distanceToPin;
    }

    public float getStatDistanceToPin() {
        return statDistanceToPin;
    }

    public void setStatDistanceToPin(float statDistanceToPin) {
        this.statDistanceToPin = statDistanceToPin;
    }
}
