/*
 * Carries one stroke in a JSON shape with other keys than StrokeDTO: ordinal, timestamp, coords,
 * distance and distance_from_pin. It holds no ending lie, no strokes gained and no moved or added
 * flags. The accessors only read and write the fields.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitStrokeDTO {
    @SerializedName("club_id")
    long clubId;
    /**
     * Written under ordinal, not shot_number as in StrokeDTO.
     */
    @SerializedName("ordinal")
    int shotNumber;
    /**
     * Stored as text exactly as given; no format is checked here.
     */
    @SerializedName("timestamp")
    String timestamp;
    @SerializedName("starting_lie")
    String startingLie;
    /**
     * Uses the key coords, where StrokeDTO uses coordinates for the same kind of list.
     */
    @SerializedName("coords")
    List<Double> coordinates;
    /**
     * Under Gson's default settings, primitive flags and floats are always written, as false or 0
     * when unset, while null strings and lists are left out.
     */
    boolean penalty;
    boolean difficult;
    boolean recovery;
    @SerializedName("distance_from_pin")
    float distanceFromPin;
    @SerializedName("distance")
    float distance;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public int getShotNumber() {
        return shotNumber;
    }

    public void setShotNumber(int shotNumber) {
        this.shotNumber = shotNumber;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStartingLie() {
        return startingLie;
    }

    public void setStartingLie(String startingLie) {
        this.startingLie = startingLie;
    }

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

    public float getDistanceFromPin() {
        return distanceFromPin;
    }

    public void setDistanceFromPin(float distanceFromPin) {
        this.distanceFromPin = distanceFromPin;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
