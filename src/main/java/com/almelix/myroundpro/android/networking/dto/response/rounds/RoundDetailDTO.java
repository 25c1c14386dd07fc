/*
 * Gson-mapped detail of one round: course and tee data, mode, players, team and game type,
 * per-hole RoundHoleDTO entries and an optional PlayerMetadataDTO. getPlayedOn returns the raw
 * played_on when there is no metadata. Otherwise it returns text built by getParsedDate, which
 * strips "Z", parses the date once, caches it, adds the metadata's hour offset and formats the
 * result in GMT. canReviewRound compares the played date with an iGolf date string.
 * getPlayedOnCopy always returns the raw value.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RoundDetailDTO {

    long id;
    @SerializedName("user_id")
    long userId;
    @SerializedName("round_type")
    String roundType;
    @SerializedName("round_mode")
    String roundMode;
    @SerializedName("igolf_course_id")
    String iGolfID;
    @SerializedName("map_id")
    String mapID;
    @SerializedName("course_id")
    long courseId;
    @SerializedName("tee_name")
    String teeName;
    @SerializedName("tee_name_display")
    String teeNameDisplay;
    @SerializedName("course_par")
    int coursePar;
    @SerializedName("course_yards")
    int courseYards;
    @SerializedName("course_name")
    String courseName;
    @SerializedName("generated_by")
    String generatedBy;
    /**
     * When non-null, this changes what getPlayedOn returns, and getDateWithTimezone reads its time
     * zone directly.
     */
    @SerializedName("player_metadata")
    PlayerMetadataDTO playerMetaData;
    @SerializedName("completed")
    boolean completed;
    @SerializedName("stats_completed")
    boolean statsCompleted;
    @SerializedName("inprogress")
    boolean inProgress;
    @SerializedName("player")
    public List<Player> players;
    @SerializedName("team")
    public boolean isTeamMode;
    @SerializedName("multiplayer_game_type")
    public String multiplayerGameType;

    @SerializedName("played_on")
    String playedOn;

    /**
     * Cache filled by getParsedDate(SimpleDateFormat). After the first successful parse, the raw
     * played_on is no longer read.
     */
    private Date parsedDate;

    List<RoundHoleDTO> holes;

    public String getCourseName() {
        return courseName;
    }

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
     * Both a null id and an empty string count as not iGolf.
     */
    public boolean isIGolfCourse() {
        return !TextUtils.isEmpty(iGolfID);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getTeeName() {
        return teeName;
    }

    public String getTeeNameDisplay() {
        return teeNameDisplay;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    /**
     * With metadata present, the raw value is rewritten without a zone suffix after the hour
     * shift. For example, 08:30 with an offset of 3 gives "...T11:30:00". Empty or unparsable
     * input gives the not-available text instead of a date.
     */
    public String getPlayedOn() {
        if (playerMetaData != null) {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return getParsedDate(newDateFormat);
        } else {
            return playedOn;
        }
    }

    /**
     * Returns true only when the played date is strictly after the iGolf date, so equal instants
     * give false. Any exception returns true: an unparsable string, a null played_on failing at
     * replace, or the not-available text from getPlayedOn.
     */
    public boolean canReviewRound(String iGolfDateStr) {
        try {
            String dateString = getPlayedOn().replace("Z", "");
            Date date = DateTimeUtils.DTO_DATE_FORMAT.parse(dateString);
            Date iGolfDate = DateTimeUtils.DTO_IGOLF_DATE_FORMAT.parse(iGolfDateStr);
            return date.after(iGolfDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns the raw played_on. getParsedDate uses this getter because calling getPlayedOn there
     * would call getParsedDate again without end when metadata is present.
     */
    public String getPlayedOnCopy() {
        return playedOn;
    }

    public void setPlayedOn(String playedOn) {
        this.playedOn = playedOn;
    }

    public Date getParsedDate() {
        return parsedDate;
    }

    public void setParsedDate(Date parsedDate) {
        this.parsedDate = parsedDate;
    }

    public int getCoursePar() {
        return coursePar;
    }

    public void setCoursePar(int coursePar) {
        this.coursePar = coursePar;
    }

    public int getCourseYards() {
        return courseYards;
    }

    public void setCourseYards(int courseYards) {
        this.courseYards = courseYards;
    }

    public String getRoundType() {
        return roundType;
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

    /**
     * Putting the constant first makes a null roundMode return false instead of throwing.
     */
    public boolean isBasicMode() {
        return "Basic".equalsIgnoreCase(roundMode);
    }

    public boolean isAdvancedMode() {
        return "Advanced".equalsIgnoreCase(roundMode);
    }

    public boolean isStatsCompleted() {
        return statsCompleted;
    }

    public void setStatsCompleted(boolean statsCompleted) {
        this.statsCompleted = statsCompleted;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public PlayerMetadataDTO getPlayerMetaData() {
        return playerMetaData;
    }

    public void setPlayerMetaData(PlayerMetadataDTO playerMetaData) {
        this.playerMetaData = playerMetaData;
    }

    public List<RoundHoleDTO> getHoles() {
        return holes;
    }

    public void setHoles(List<RoundHoleDTO> holes) {
        this.holes = holes;
    }

    /**
     * Uses the same three branches as getPlayedOn's formatted path: the cached Date, the
     * not-available text for an empty raw value, or a parse whose result is cached. The passed
     * formatter has its time zone set to GMT as a side effect.
     */
    public String getParsedDate(SimpleDateFormat newDateFormat) {

        if (getParsedDate() != null) {
            newDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return newDateFormat.format(getDateWithTimezone(getParsedDate()));

        } else if (TextUtils.isEmpty(getPlayedOnCopy())) {
            return MrpApplication.getAppContext().getString(R.string.not_available_acronym);
        }

        // replace removes every "Z" in the string, not only a trailing one, before DTO_DATE_FORMAT
        // parses it.
        String dateString = getPlayedOnCopy().replace("Z", "");
        try {
            Date parsedDate = DateTimeUtils.DTO_DATE_FORMAT.parse(dateString);
            setParsedDate(parsedDate);
            // GMT keeps the device's own zone out of the output, so the metadata hour shift is the
            // only offset applied.
            newDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return newDateFormat.format(getDateWithTimezone(parsedDate));

        } catch (ParseException e) {
            // A parse failure is logged and parsedDate stays null, so each later call parses again
            // and returns the not-available text again.
            Logger.e(getClass(), "Failed to parse date: " + getPlayedOnCopy(), e);
            return MrpApplication.getAppContext().getString(R.string.not_available_acronym);
        }
    }

    /**
     * Requires non-null playerMetaData. getPlayedOn only reaches this method when that holds, but
     * a direct call to getParsedDate(SimpleDateFormat) without metadata would throw a
     * NullPointerException here.
     */
    public Date getDateWithTimezone(Date originalDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(originalDate);
        cal.add(Calendar.HOUR, playerMetaData.getUserTimeZone());

        return cal.getTime();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
