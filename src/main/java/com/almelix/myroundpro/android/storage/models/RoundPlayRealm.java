/*
 * Realm-persisted snapshot of one round being played: the course, tee, game setup and running
 * totals, plus a started flag and a numeric status. The constructor fixes the primary key and
 * seeds the game defaults. Every other field is read and written through plain getters and setters
 * with no checks, so any value is accepted and stored as given.
 */
package com.almelix.myroundpro.android.storage.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RoundPlayRealm extends RealmObject {
    /**
     * The key is set to 1 in the constructor and has no setter, so every instance carries the same
     * key value; Realm keeps at most one object per key, so the table holds one such record at a
     * time.
     */
    @PrimaryKey()
    int hardcodedPrimary;
    /**
     * Starts at -1 from the constructor until setRoundId assigns a real id.
     */
    long roundId;
    String playedOn;
    /**
     * Starts false in the constructor, and only setStarted changes it.
     */
    boolean started;
    String courseName;
    String courseAddress;
    int numberOfHoles;
    String tee;
    String teeNameDisplay;
    String gameType;
    String gameMode;
    String multiPlayerGameType;
    boolean teamMode;
    String generatedBy;
    /**
     * Stored as a raw long with no conversion here; the code does not fix its unit.
     */
    long date;
    int totalPar;
    long totalYards;
    /**
     * Stored as given and never computed in this class; callers decide how it is measured.
     */
    long duration;
    /**
     * Has no explicit default, so it is 0 until setStatus is called.
     */
    int status;

    /**
     * Realm needs this no-argument constructor to build managed instances. It seeds the key (1), a
     * round id of -1, not started, game mode "Advanced", multiplayer type "StrokePlay" and team
     * mode off; the other strings stay null and the other numbers stay 0.
     */
    public RoundPlayRealm() {
        hardcodedPrimary = 1;
        roundId = -1;
        started = false;
        gameMode = "Advanced";
        multiPlayerGameType = "StrokePlay";
        teamMode = false;
    }

    public long getRoundId() {
        return roundId;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public String getPlayedOn() {
        return playedOn;
    }

    public void setPlayedOn(String playedOn) {
        this.playedOn = playedOn;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public int getNumberOfHoles() {
        return numberOfHoles;
    }

    public void setNumberOfHoles(int numberOfHoles) {
        this.numberOfHoles = numberOfHoles;
    }

    public String getTee() {
        return tee;
    }

    public void setTee(String tee) {
        this.tee = tee;
    }

    public String getTeeNameDisplay() {
        return teeNameDisplay;
    }

    public void setTeeNameDisplay(String teeNameDisplay) {
        this.teeNameDisplay = teeNameDisplay;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setMultiPlayerGameType(String multiPlayerGameType) {
        this.multiPlayerGameType = multiPlayerGameType;
    }

    public String getMultiPlayerGameType() {
        return multiPlayerGameType;
    }

    public void setTeamMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    public boolean isTeamMode() {
        return teamMode;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTotalPar() {
        return totalPar;
    }

    public void setTotalPar(int totalPar) {
        this.totalPar = totalPar;
    }

    public long getTotalYards() {
        return totalYards;
    }

    public void setTotalYards(long totalYards) {
        this.totalYards = totalYards;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    @Override
    public String toString() {
        // Prints the key, ids, course, tee, gameType and the numeric totals. teeNameDisplay,
        // gameMode, multiPlayerGameType, teamMode, generatedBy and status are not part of the
        // output.
        return "RoundPlayRealm{" +
                "hardcodedPrimary=" + hardcodedPrimary +
                ", roundId=" + roundId +
                ", playedOn='" + playedOn + '\'' +
                ", started=" + started +
                ", courseName='" + courseName + '\'' +
                ", courseAddress='" + courseAddress + '\'' +
                ", numberOfHoles=" + numberOfHoles +
                ", tee='" + tee + '\'' +
                ", gameType='" + gameType + '\'' +
                ", date=" + date +
                ", totalPar=" + totalPar +
                ", totalYards=" + totalYards +
                ", duration=" + duration +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
