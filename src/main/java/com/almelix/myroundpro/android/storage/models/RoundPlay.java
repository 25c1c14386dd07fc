package com.almelix.myroundpro.android.storage.models;

import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * The round in play (or being edited or shown) as the screens use it. RoundPlayRepository keeps
 * its setup and totals in Realm as a RoundPlayRealm; the holes, players and scores are filled by
 * the multiplayer managers and are not stored.
 */
public class RoundPlay {
    /**
     * -1 until the server has given the round an id.
     */
    long roundId;
    String playedOn;
    boolean started;
    String courseName;
    String courseAddress;
    int numberOfHoles;
    String tee;
    String teeNameDisplay;
    String gameType;
    /**
     * "Advanced", "Basic" or "Multiplayer".
     */
    String gameMode;
    /**
     * "StrokePlay", "MatchPlay" or "Skins".
     */
    String multiPlayerGameType;
    boolean teamMode;
    String generatedBy;
    long date;
    int totalPar;
    int totalYards;
    long duration;
    int status;
    List<Hole> holes;
    List<Player> players;
    int roundScore;
    int scoreToPar;

    /**
     * The same defaults as a new RoundPlayRealm.
     */
    public RoundPlay() {
        roundId = -1;
        started = false;
        gameMode = "Advanced";
        multiPlayerGameType = "StrokePlay";
        teamMode = false;
        holes = new ArrayList<>();
        players = new ArrayList<>();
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

    public String getMultiPlayerGameType() {
        return multiPlayerGameType;
    }

    public void setMultiPlayerGameType(String multiPlayerGameType) {
        this.multiPlayerGameType = multiPlayerGameType;
    }

    public boolean isTeamMode() {
        return teamMode;
    }

    public void setTeamMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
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

    public int getTotalYards() {
        return totalYards;
    }

    public void setTotalYards(int totalYards) {
        this.totalYards = totalYards;
    }

    /**
     * Tees and the stored round give the yards as a long; a course's yards fit in an int.
     */
    public void setTotalYards(long totalYards) {
        this.totalYards = (int) totalYards;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Hole> getHoles() {
        return holes;
    }

    public void setHoles(List<Hole> holes) {
        this.holes = holes;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public int getRoundScore() {
        return roundScore;
    }

    public void setRoundScore(int roundScore) {
        this.roundScore = roundScore;
    }

    public int getScoreToPar() {
        return scoreToPar;
    }

    public void setScoreToPar(int scoreToPar) {
        this.scoreToPar = scoreToPar;
    }

    /**
     * A round the server already knows (it has an id) is sent as an edit, not as a new round.
     */
    public boolean isEditedRound() {
        return roundId != -1;
    }

    /**
     * Case-insensitive, as in LightRoundDto. A null gameMode makes all three mode checks false.
     */
    public boolean isAdvancedMode() {
        return "Advanced".equalsIgnoreCase(gameMode);
    }

    public boolean isBasicMode() {
        return "Basic".equalsIgnoreCase(gameMode);
    }

    public boolean isMultiPlayersMode() {
        return "Multiplayer".equalsIgnoreCase(gameMode);
    }

    public boolean isMultiPlayerGameTypeStroke() {
        return "StrokePlay".equals(multiPlayerGameType);
    }

    public boolean isMultiPlayerGameTypeMatch() {
        return "MatchPlay".equals(multiPlayerGameType);
    }

    public boolean isMultiPlayerGameTypeSkin() {
        return "Skins".equals(multiPlayerGameType);
    }
}
