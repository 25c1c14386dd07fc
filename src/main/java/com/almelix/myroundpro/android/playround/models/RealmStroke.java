/*
 * Realm-stored copy of one stroke, with conversions to and from the in-memory Stroke model. Its
 * primary key is a string rebuilt whenever the hole number or ordinal is set, so the order of
 * those setter calls decides the key's final form. fromStroke sets the hole number before the
 * ordinal, which leaves keys of the form hole-ordinal. fromRealm copies the shot data back but
 * does not copy the hole number or the key.
 */
package com.almelix.myroundpro.android.playround.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmStroke extends RealmObject {

    /**
     * Column names that match the Gson keys on the fields. LONGITUDE is "long", which differs from
     * the Java field name lng.
     */
    public static class Fields {

        public static final String HOLE_NUMBER = "holeNumber";
        public static final String ORDINAL = "ordinal";
        public static final String LATITUDE = "lat";
        public static final String LONGITUDE = "long";
        public static final String DISTANCE = "distance";
        public static final String TIMESTAMP = "timestamp";
        public static final String STROKE_ID = "strokeID";
        public static final String DISTANCE_TO_PIN = "distanceToPin";
        public static final String CLUB_ID = "clubId";
        public static final String STARTING_LIE = "starting_lie";
        public static final String ENDING_LIE = "ending_lie";
        public static final String PENALTY = "penalty";
        public static final String DIFFICULT = "difficult";
        public static final String RECOVERY = "recovery";
        public static final String AUTO_DETECTED = "autoDetected";

    }

    /**
     * Holds either hole-timestamp or hole-ordinal text, whichever of setHoleNumber or setOrdinal
     * ran last. Two strokes that produce the same text collide on this primary key.
     */
    @PrimaryKey
    String compoundKey;

    @SerializedName("holeNumber")
    long holeNumber;

    @SerializedName("ordinal")
    int ordinal;

    @SerializedName("lat")
    double lat;

    /**
     * Serialized under the key "long", while the Java field is named lng.
     */
    @SerializedName("long")
    double lng;

    @SerializedName("timestamp")
    long timestamp;

    @SerializedName("distance")
    float distance;

    @SerializedName("distanceToPin")
    float distanceToPin;

    @SerializedName("clubId")
    long clubId;

    /**
     * An identifier kept apart from compoundKey and never used to build it.
     */
    @SerializedName("strokeID")
    long strokeID;

    @SerializedName("starting_lie")
    String starting_lie;

    @SerializedName("ending_lie")
    String ending_lie;

    @SerializedName("penalty")
    boolean penalty;

    @SerializedName("difficult")
    boolean difficult;

    @SerializedName("recovery")
    boolean recovery;

    @SerializedName("autoDetected")
    boolean autoDetected;

    /**
     * Realm model classes need a public no-argument constructor.
     */
    public RealmStroke() {
    }

    public long getHoleNumber() {
        return holeNumber;
    }

    /**
     * Uses whatever timestamp is held at call time. On a fresh object the timestamp is 0, so
     * setting hole 7 gives the key "7-0".
     */
    public void setHoleNumber(long holeNumber) {
        this.holeNumber = holeNumber;
        this.compoundKey = Long.toString(this.holeNumber)+"-"+Long.toString(this.timestamp);
    }

    public int getOrdinal() {
        return ordinal;
    }

    /**
     * Overwrites any key built by setHoleNumber with hole-ordinal; for example, hole 7 and ordinal
     * 3 give "7-3". setTimestamp never touches the key.
     */
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
        this.compoundKey = Long.toString(this.holeNumber)+"-"+Long.toString(this.ordinal);
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getStrokeID() {
        return strokeID;
    }

    public void setStrokeID(long strokeID) {
        this.strokeID = strokeID;
    }

    public boolean isAutoDetected() {
        return autoDetected;
    }

    public void setAutoDetected(boolean autoDetected) {
        this.autoDetected = autoDetected;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    public float getDistanceToPin() {
        return distanceToPin;
    }

    public void setDistanceToPin(float distanceToPin) {
        this.distanceToPin = distanceToPin;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getStarting_lie() {
        return starting_lie;
    }

    public void setStarting_lie(String starting_lie) {
        this.starting_lie = starting_lie;
    }

    public String getEnding_lie() {
        return ending_lie;
    }

    public void setEnding_lie(String ending_lie) {
        this.ending_lie = ending_lie;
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

    /**
     * Maps the ordinal to the Stroke's shot number and joins lat and lng into one LatLng. The
     * holeNumber and compoundKey fields are not copied.
     */
    public static Stroke fromRealm(RealmStroke stroke){

        Stroke newStroke = new Stroke();

        newStroke.setClubId(stroke.getClubId());
        newStroke.setAutoDetected(stroke.isAutoDetected());
        newStroke.setCoords(new LatLng(stroke.getLat(), stroke.getLng()));
        newStroke.setDistance(stroke.getDistance());
        newStroke.setDistanceToPin(stroke.getDistanceToPin());
        newStroke.setShotNumber(stroke.getOrdinal());
        newStroke.setPenalty(stroke.isPenalty());
        newStroke.setTimestamp(stroke.getTimestamp());
        newStroke.setStrokeID(stroke.getStrokeID());
        newStroke.setStartingLie(stroke.getStarting_lie());
        newStroke.setEndingLie(stroke.getEnding_lie());
        newStroke.setRecovery(stroke.isRecovery());
        newStroke.setDifficult(stroke.isDifficult());



        return newStroke;

    }

    /**
     * The stroke's coordinates must be non-null, since latitude and longitude are read from them
     * directly.
     */
    public static RealmStroke fromStroke(Stroke stroke, long holeNumber){

        RealmStroke realmStroke = new RealmStroke();

        // Must stay before setOrdinal, because the later call rewrites the key to hole-ordinal.
        // With hole 7 and shot 3 the key ends as "7-3" whatever the timestamp is.
        realmStroke.setHoleNumber(holeNumber);
        realmStroke.setClubId(stroke.getClubId());
        realmStroke.setAutoDetected(stroke.isAutoDetected());
        realmStroke.setLat(stroke.getCoords().latitude);
        realmStroke.setLng(stroke.getCoords().longitude);
        realmStroke.setDistance(stroke.getDistance());
        realmStroke.setDistanceToPin(stroke.getDistanceToPin());
        realmStroke.setOrdinal(stroke.getShotNumber());
        realmStroke.setPenalty(stroke.isPenalty());
        // The key has already been built by this point, so the timestamp never becomes part of it.
        realmStroke.setTimestamp(stroke.getTimestamp());
        realmStroke.setStrokeID(stroke.getStrokeID());
        realmStroke.setStarting_lie(stroke.getStartingLie());
        realmStroke.setEnding_lie(stroke.getEndingLie());
        realmStroke.setDifficult(stroke.isDifficult());
        realmStroke.setRecovery(stroke.isRecovery());

        return realmStroke;

    }

    /**
     * The output labels lat, lng and distanceToPin as latitude, longitude and distanceFromPin.
     */
    @Override
    public String toString() {
        return "RealmStroke{" +
                "compoundKey='" + compoundKey + '\'' +
                ", holeNumber=" + holeNumber +
                ", ordinal=" + ordinal +
                ", latitude=" + lat +
                ", longitude=" + lng +
                ", distance=" + distance +
                ", timestamp=" + timestamp +
                ", distanceFromPin=" + distanceToPin +
                ", clubId=" + clubId +
                ", starting_lie='" + starting_lie + '\'' +
                ", ending_lie='" + ending_lie + '\'' +
                ", penalty=" + penalty +
                ", difficult=" + difficult +
                ", recovery=" + recovery +
                ", autoDetected=" + autoDetected +
                '}';
    }
}
