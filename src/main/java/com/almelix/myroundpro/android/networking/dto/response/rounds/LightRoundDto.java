/*
 * Gson-mapped summary of one round as it appears in a LightRoundResponse page, with per-hole
 * entries held as LightRoundHoleDto. Apart from accessors, it classifies the round mode by
 * case-insensitive string match and treats the course as iGolf when the iGolf id is non-empty. It
 * also turns played_on into display text. That date path parses the string once, caches the Date
 * in parsedDate, shifts it by userTimezone hours and formats it in GMT.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LightRoundDto {

    private long id;

    /**
     * A whole-hour offset added to the played date in getDateWithTimezone. For example, -5 turns
     * an instant shown as 15:00 GMT into 10:00.
     */
    @SerializedName("user_timezone")
    private int userTimezone;

    @SerializedName("course_par")
    private int coursePar;

    private long duration;

    @SerializedName("map_id")
    String mapID;

    @SerializedName("igolf_course_id")
    String iGolfID;

    @SerializedName("round_mode")
    private String roundMode;

    @SerializedName("course_id")
    private long courseId;

    @SerializedName("tee_name")
    private String teeName;

    private int roundScoreCached;

    private int scoreToParCached;

    @SerializedName("course_name")
    private String courseName;

    @SerializedName("generated_by")
    private String generatedBy;

    @SerializedName("total_score")
    private int totalScore;

    @SerializedName("played_on")
    private String playedOn;

    /**
     * Cache filled by getParsedDate(SimpleDateFormat). Once it is set, playedOn is no longer read,
     * so a later setPlayedOn has no effect on the formatted date unless setParsedDate resets this
     * field.
     */
    private Date parsedDate;

    private boolean completed;

    @SerializedName("stats_completed")
    private boolean statsCompleted;

    @SerializedName("inprogress")
    private boolean inProgress;

    List<LightRoundHoleDto> holes;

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

    public String getTeeName() {
        return teeName;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPlayedOn() {
        return playedOn;
    }

    public void setPlayedOn(String playedOn) {
        this.playedOn = playedOn;
    }

    public int getCoursePar() {
        return coursePar;
    }

    public void setCoursePar(int coursePar) {
        this.coursePar = coursePar;
    }

    public Date getParsedDate() {
        return parsedDate;
    }

    public void setParsedDate(Date parsedDate) {
        this.parsedDate = parsedDate;
    }

    public int getUserTimezone() {
        return userTimezone;
    }

    public void setUserTimezone(int userTimezone) {
        this.userTimezone = userTimezone;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isStatsCompleted() {
        return statsCompleted;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setStatsCompleted(boolean statsCompleted) {
        this.statsCompleted = statsCompleted;
    }

    public List<LightRoundHoleDto> getHoles() {
        return holes;
    }

    public void setHoles(List<LightRoundHoleDto> holes) {
        this.holes = holes;
    }

    public int getRoundScoreCached() {
        return roundScoreCached;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /**
     * Gson skips transient fields by default, so this is never read from or written to JSON and
     * stays null until setSubmittedDate is called.
     */
    public transient Date submittedDate = null;

    public Date getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(Date submittedDate) {
        this.submittedDate = submittedDate;
    }

    public void setRoundMode(String roundMode) {
        this.roundMode = roundMode;
    }

    public String getRoundMode() {
        return roundMode;
    }

    /**
     * Putting the constant first makes a null roundMode return false instead of throwing. The
     * case-insensitive match accepts "basic" as well as "Basic".
     */
    public boolean isBasicMode() {
        return "Basic".equalsIgnoreCase(roundMode);
    }

    public boolean isMultiPlayersMode() {
        return "Multiplayer".equalsIgnoreCase(roundMode);
    }
    public boolean isAdvancedMode() {
        return "Advanced".equalsIgnoreCase(roundMode);
    }

    public void setRoundScoreCached(int roundScoreCached) {
        this.roundScoreCached = roundScoreCached;
    }

    public int getScoreToParCached() {
        return scoreToParCached;
    }

    public void setScoreToParCached(int scoreToParCached) {
        this.scoreToParCached = scoreToParCached;
    }

    /**
     * Returns formatted text in one of three ways: from the cached Date, as the localized
     * not-available string when played_on is empty, or by parsing played_on and caching the
     * result. The passed formatter has its time zone changed as a side effect.
     */
    public String getParsedDate(SimpleDateFormat newDateFormat) {

        if (getParsedDate() != null) {
            // The formatter is set to GMT so the userTimezone shift is the only offset applied.
            // With the device zone it would shift the hours a second time. For example, 14:00 GMT
            // with an offset of 2 prints as 16:00.
            newDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return newDateFormat.format(getDateWithTimezone(getParsedDate()));

        } else if (TextUtils.isEmpty(getPlayedOn())) {
            // A null or empty played_on gives the not-available text, and parsedDate stays null,
            // so each call checks again.
            return MrpApplication.getAppContext().getString(R.string.not_available_acronym);
        }

        String dateString = getPlayedOn().replace("Z", "");
        try {
            Date parsedDate = DateTimeUtils.DTO_DATE_FORMAT.parse(getPlayedOn());
            setParsedDate(parsedDate);
            newDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return newDateFormat.format(getDateWithTimezone(parsedDate));

        } catch (ParseException e) {
            // A parse failure is logged and gives the same not-available text. Nothing is cached,
            // so every later call tries to parse again.
            Logger.e(getClass(), "Failed to parse date: " + getPlayedOn(), e);
            return MrpApplication.getAppContext().getString(R.string.not_available_acronym);
        }
    }

    /**
     * Calendar.add with HOUR moves the instant by the offset and handles negative values. Only
     * whole hours can be expressed, because the offset is an int.
     */
    public Date getDateWithTimezone(Date originalDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(originalDate);
        cal.add(Calendar.HOUR, getUserTimezone());

        return cal.getTime();
    }

    /**
     * Needs inProgress plus a generatedBy value that contains "samsung" or "apple watch" in any
     * case. For example, "Samsung Galaxy Watch" returns true while the round is in progress and
     * false once it is not. A null generatedBy returns false.
     */
    public boolean isPlayingBySamsungDevice() {
        return generatedBy != null && (generatedBy.toLowerCase().contains("samsung") || generatedBy.toLowerCase().contains("apple watch")) && inProgress;
    }

}
