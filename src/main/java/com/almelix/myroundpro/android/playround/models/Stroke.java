/*
 * Holds one recorded golf shot: its position, lies, distances, club, timestamp, and flags for how
 * it was detected, moved or added. Identity rests only on strokeID, which the constructor seeds
 * from System.nanoTime(), so equals and hashCode ignore every other field. Setting the club looks
 * it up in ClubRepository and copies its disabled flag. Setting the starting lie also derives the
 * recovery flag, so the order of setter calls affects the final state. clone copies every field
 * into a stroke that has a fresh id.
 */
package com.almelix.myroundpro.android.playround.models;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;

public class Stroke {

    /**
     * Zero is also the default value of clubId, so a new Stroke reports hasUndefinedClubId() until
     * setClubId is called with another id.
     */
    public static final long UNDEFINED_CLUB_ID = 0L;

    long clubId;
    String starting_lie;
    String ending_lie;
    boolean difficult;
    boolean recovery;
    float strokesGained;
    String shotAt;
    boolean manuallyMoved;
    boolean autoMoved;
    boolean manuallyAdded;
    float shotDistance;
    float statDistanceToPin;
    /**
     * Stays false unless setClubId finds the club in the repository or setDisabled is called
     * directly.
     */
    boolean disabled = false;

    public int getShotNumber() {
        return shotNumber;
    }

    int shotNumber;

    public void setShotNumber(int num) {
        shotNumber = num;
    }

    public LatLng getCoords() {
        return coords;
    }

    public void setCoords(LatLng coords) {
        this.coords = coords;
    }

    LatLng coords;
    float distance;

    long timestamp;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long millis) {
        timestamp = millis;
    }

    long strokeID;

    /**
     * Seeds the identity used by equals and hashCode from System.nanoTime(); setStrokeID can
     * replace it afterwards.
     */
    public Stroke() {
        strokeID = System.nanoTime();
    }

    public void setStrokeID(long strokeID) {
        this.strokeID = strokeID;
    }

    public long getStrokeID() {
        return strokeID;
    }

    int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    boolean autoDetected;


    public boolean isAutoDetected() {
        return autoDetected;
    }

    public void setAutoDetected(boolean autoDetected) {
        this.autoDetected = autoDetected;
    }


    boolean penalty;

    public boolean isPenalty() {
        return penalty;
    }

    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    float distanceToPin;

    public float getDistanceToPin() {
        return distanceToPin;
    }

    public void setDistanceToPin(float distanceToPin) {
        this.distanceToPin = distanceToPin;
    }

    public long getClubId() {
        return clubId;
    }

    /**
     * Stores the id first, then looks the club up. When the repository returns a club, its
     * disabled flag replaces this stroke's; when it returns null, the previous disabled value is
     * kept.
     */
    public void setClubId(long clubId) {
        this.clubId = clubId;
        ClubResponseDTO club = ClubRepository.INSTANCE.retrieveByID(clubId);
        if (club != null) {
            disabled = club.isDisabled();
        }
    }

    public String getStartingLie() {
        // Shot number 1 always reports a tee lie, whatever starting_lie holds; the stored value is
        // returned only for other shot numbers.
        if (getShotNumber() == 1) {
            return LieType.TEE;
        }
        return starting_lie;
    }

    public void setStartingLie(String lie) {
        this.starting_lie = lie;
        // A RECOVERY lie turns the recovery flag on, and any other lie, including null, turns it
        // off. A later setRecovery call is needed to keep a flag that differs from the lie.
        this.recovery = LieType.RECOVERY.equals(lie);
    }

    public String getEndingLie() {
        return ending_lie;
    }

    public void setEndingLie(String lie) {
        this.ending_lie = lie;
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

    public float getStrokesGained() {
        return strokesGained;
    }

    public void setStrokesGained(float strokesGained) {
        this.strokesGained = strokesGained;
    }

    public String getShotAt() {
        return shotAt;
    }

    public void setShotAt(String shotAt) {
        this.shotAt = shotAt;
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

    public float getStatDistanceToPin() {
        return statDistanceToPin;
    }

    public void setStatDistanceToPin(float statDistanceToPin) {
        this.statDistanceToPin = statDistanceToPin;
    }

    public boolean hasUndefinedClubId() {
        return clubId == UNDEFINED_CLUB_ID;
    }

    @Override
    public boolean equals(Object obj) {
        // Strokes are equal only when their strokeIDs match, so a clone is not equal to its source
        // because its constructor draws a new id.
        return obj != null
                && obj instanceof Stroke
                && (this.strokeID == ((Stroke)obj).strokeID);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, consistent with
        // equals; for example, id 0x100000001 gives 1 ^ 1 = 0.
        return (int) (strokeID ^ (strokeID >>> 32));
    }

    public boolean isInGreen() {
        // Compares case-insensitively against GREEN and reads the field directly, so the shot-1
        // tee override in getStartingLie does not apply here; a null lie gives false.
        return starting_lie != null && starting_lie.toLowerCase().equals(LieType.GREEN.toLowerCase());
    }
    
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public Object clone() {
        // The copy gets a fresh strokeID from its constructor; strokeID itself is not copied.
        Stroke newStroke = new Stroke();
        newStroke.setShotNumber(shotNumber);
        // Builds a new LatLng from the coordinates; coords must be set, because a null coords
        // throws NullPointerException here.
        newStroke.setCoords(new LatLng(coords.latitude, coords.longitude));
        newStroke.setDistance(distance);
        newStroke.setTimestamp(timestamp);
        newStroke.setRecordId(recordId);
        newStroke.setAutoDetected(autoDetected);
        newStroke.setPenalty(penalty);
        newStroke.setDistanceToPin(distanceToPin);
        // Assigned directly rather than through setClubId, so no repository lookup runs and the
        // copied disabled flag below is kept as is.
        newStroke.clubId = clubId;
        newStroke.setDisabled(disabled);
        // setStartingLie recomputes recovery from the lie, so setRecovery must run after it to
        // restore the source's recovery flag.
        newStroke.setStartingLie(starting_lie);
        newStroke.setEndingLie(ending_lie);
        newStroke.setDifficult(difficult);
        newStroke.setRecovery(recovery);
        newStroke.setStrokesGained(strokesGained);
        newStroke.setShotAt(shotAt);
        newStroke.setManuallyMoved(manuallyMoved);
        newStroke.setAutoMoved(autoMoved);
        newStroke.setManuallyAdded(manuallyAdded);
        newStroke.setShotDistance(shotDistance);
        newStroke.setStatDistanceToPin(statDistanceToPin);
        return newStroke;
    }

    @Override
    public String toString() {
        return "Stroke{" +
                "shotNumber=" + shotNumber +
                ", coords=" + coords +
                ", distance=" + distance +
                ", timestamp=" + timestamp +
                ", recordId=" + recordId +
                ", autoDetected=" + autoDetected +
                ", penalty=" + penalty +
                ", distanceToPin=" + distanceToPin +
                ", clubId=" + clubId +
                ", starting_lie='" + starting_lie + '\'' +
                ", ending_lie='" + ending_lie + '\'' +
                ", difficult=" + difficult +
                ", recovery=" + recovery +
                ", strokesGained=" + strokesGained +
                ", shotAt='" + shotAt + '\'' +
                ", manuallyMoved=" + manuallyMoved +
                ", autoMoved=" + autoMoved +
                ", manuallyAdded=" + manuallyAdded +
                ", shotDistance=" + shotDistance +
                ", statDistanceToPin=" + statDistanceToPin +
                '}';
    }

    /**
     * Lie names stored in starting_lie and ending_lie; getStartingLie, setStartingLie and
     * isInGreen compare against TEE, RECOVERY and GREEN.
     */
    public static class LieType {
        public final static String TEE = "Tee";
        public final static String FAIRWAY = "Fairway";
        public final static String ROUGH = "Rough";
        public final static String BUNKER = "Bunker";
        public final static String HAZARD = "Hazard";
        public final static String RECOVERY = "Recovery";
        public final static String OFF_COURSE = "Off course";
        public final static String GREEN = "Green";
        
    }
}
