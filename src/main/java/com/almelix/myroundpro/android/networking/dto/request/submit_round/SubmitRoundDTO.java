/*
 * Builds the JSON body for submitting a golf round: who played, which course and tee, timing,
 * totals, status flags, players and a list of SubmitHoleDTO holes. Gson writes each annotated
 * field under its snake_case key and skips the two transient fields, which stay on the device. Two
 * shared UTC date formats and a Fields table of key names are offered to callers.
 */
package com.almelix.myroundpro.android.networking.dto.request.submit_round;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class SubmitRoundDTO {

    public static final String ANDROID_SIGNATURE_ROUND = "Android Device";

    /**
     * The pattern has no zone, and the static block sets UTC, so the text is UTC clock time with
     * no offset: an instant at 09:15:00 in a UTC+2 zone prints its time as 07:15:00.
     */
    public static final DateFormat PLAYED_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
   /**
    * Here 'Z' is quoted literal text, not a zone pattern. The static block below also pins this
    * formatter to UTC, so the text matches that marker.
    */
   public  static final DateFormat PLAYED_DATE_FORMAT_Z = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // Runs once when the class is initialized, before either formatter can be reached through
        // this class, so formatted times do not follow the device's default zone.
        PLAYED_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        PLAYED_DATE_FORMAT_Z.setTimeZone(TimeZone.getTimeZone("UTC"));

    }

    /**
     * Sent as "igolf_course_id"; a String kept apart from the numeric courseId below, and both are
     * written to the JSON.
     */
    @SerializedName("igolf_course_id")
    String iGolfID;

    public void setiGolfCourseName(String iGolfCourseName) {
        this.iGolfCourseName = iGolfCourseName;
    }

    public String getiGolfCourseName() {
        return iGolfCourseName;
    }

    /**
     * This field, not the transient courseName, supplies the JSON "course_name" key.
     */
    @SerializedName("course_name")
    String iGolfCourseName;


    @SerializedName("map_id")
    String mapID;

    public String getMapID() {
        return mapID;
    }

    public void setMapID(String mapID) {
        this.mapID = mapID;
    }

    public void setiGolfID(String iGolfID) {
        this.iGolfID = iGolfID;
    }

    public String getiGolfID() {
        return iGolfID;
    }

    /**
     * Public fields with setters: either path writes the same value, and the setters add no
     * checks.
     */
    @SerializedName("user_id")
    public int userId;

    @SerializedName("event_id")
    public int eventId;

    @SerializedName("course_id")
    public long courseId;

    /**
     * Transient, so Gson skips it and it is never part of the request body.
     */
    public transient String courseName;

    @SerializedName("tee_name")
    public String teeName;

    @SerializedName("user_timezone")
    public int userTimezone;

    @SerializedName("generated_by")
    public String generatedBy;

    @SerializedName("total_score")
    public int totalScore;

    /**
     * Also transient: the score relative to par can be kept on the object but is not sent; only
     * totalScore is.
     */
    public transient int scoreToPar;

    @SerializedName("duration")
    public long duration;

    @SerializedName("holes")
    public List<SubmitHoleDTO> holes;

    @SerializedName("round_type")
    public String roundType;

    @SerializedName("round_mode")
    public String roundMode;


    /**
     * Kept as preformatted text; nothing here applies PLAYED_DATE_FORMAT, so the caller decides
     * the exact form.
     */
    @SerializedName("played_on")
    public String playedOn;

    /**
     * completed and inProgress are separate primitives, both written on every serialization;
     * nothing here stops both from being true.
     */
    @SerializedName("completed")
    public boolean completed;


    @SerializedName("inprogress")
    public boolean inProgress;

    /**
     * The field name differs both from the "players" key and from the getPlayers and setPlayers
     * accessors.
     */
    @SerializedName("players")
    List<Player> playersArray;

    /**
     * Defaults to false, so a round that never calls setTeamMode still sends "team": false.
     */
    @SerializedName("team")
    boolean teamMode = false;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;

    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public void setUserTimezone(int userTimezone) {
        this.userTimezone = userTimezone;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<SubmitHoleDTO> getHoles() {
        return holes;
    }

    public void setHoles(List<SubmitHoleDTO> holes) {
        this.holes = holes;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setRoundMode(String roundMode) {
        this.roundMode = roundMode;
    }

    public String getRoundMode() {
        return roundMode;
    }

    public void setPlayedOn(String playedOn) {
        this.playedOn = playedOn;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public List<Player> getPlayers() {
        return playersArray;
    }

    public void setPlayers(List<Player> playersArray) {
        this.playersArray = playersArray;
    }

    public void setTeamMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    public boolean getTeamMode() {
        return teamMode;
    }

    @SerializedName("multiplayer_game_type")
    String multiplayerGameType;

    public void setMultiplayerGameType(String multiplayerGameType) {
        this.multiplayerGameType = multiplayerGameType;
    }

    public String getMultiplayerGameType() {
        return multiplayerGameType;
    }

    public static class Fields {

        public static final String USER_ID = "user_id";
        public static final String EVENT_ID = "event_id";
        public static final String COURSE_ID = "course_id";
        public static final String TEE_NAME = "tee_name";
        public static final String USER_TIMEZONE = "user_timezone";
        public static final String GENERATED_BY = "generated_by";
        public static final String HOLES = "holes";
        public static final String ROUND_TYPE = "round_type";
        public static final String ROUND_MODE = "round_mode";
        public static final String TOTAL_SCORE = "total_score";
        public static final String PLAYED_ON = "played_on";
        public static final String COMPLETED = "completed";
        /**
         * Matches the annotation's "inprogress", which, unlike the other keys, has no underscore.
         */
        public static final String IN_PROGRESS = "inprogress";
        public static final String DURATION = "duration";
        /**
         * The constant name says IGOLF, but the value is the plain "course_name" key, matching the
         * iGolfCourseName field.
         */
        public static final String IGOLF_COURSE_NAME = "course_name";
        public static final String IGOLF_COURSE_ID = "igolf_course_id";
        public static final String MAP_ID = "map_id";

    }

}
