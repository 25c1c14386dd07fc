/*
 * Stores one score of one player as a Realm row whose primary key is the scoreHoleId string. Hole
 * scores and game scores share this one table and are told apart by the isHoleScore flag.
 * toPlayerScore copies the row into a plain PlayerScore, the type Player keeps in its score lists.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MRPScoreMultiPlayer extends RealmObject {

    long playerId;
    int holeNumber;
    int score;
    /**
     * Primary key, so each scoreHoleId identifies at most one stored row.
     */
    @PrimaryKey
    String scoreHoleId;
    String displayGameScore;
    boolean isHoleScore;
    int gameWinStatus;

    public MRPScoreMultiPlayer() {
    }

    public MRPScoreMultiPlayer(boolean isHoleScore) {
        setHoleScore(isHoleScore);
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreHoleId() {
        return scoreHoleId;
    }

    public void setScoreHoleId(String scoreHoleId) {
        this.scoreHoleId = scoreHoleId;
    }

    public String getDisplayGameScore() {
        return displayGameScore;
    }

    public void setDisplayGameScore(String displayGameScore) {
        this.displayGameScore = displayGameScore;
    }

    /**
     * Parses the display text as a whole number: "3" gives 3 and "-2" gives -2. Text containing
     * letters, or a null value, raises NumberFormatException, and 0 is returned instead.
     */
    public int getDisplayGameScoreValue() {
        int retVal = 0;
        try {
            retVal = Integer.parseInt(displayGameScore);
        } catch (NumberFormatException e) { // not a number, keep 0
        }
        return retVal;
    }

    public boolean isHoleScore() {
        return isHoleScore;
    }

    public void setHoleScore(boolean holeScore) {
        isHoleScore = holeScore;
    }

    public int getGameWinStatus() {
        return gameWinStatus;
    }

    public void setGameWinStatus(int gameWinStatus) {
        this.gameWinStatus = gameWinStatus;
    }

    /**
     * isHoleScore is not copied, so the returned PlayerScore reports false from isHoleScore
     * whatever this row holds.
     */
    public PlayerScore toPlayerScore() {
        PlayerScore score = new PlayerScore();
        score.setHoleNumber(getHoleNumber());
        score.setPlayerId(getPlayerId());
        score.setScoreHoleId(getScoreHoleId());
        score.setScore(getScore());
        score.setDisplayGameScore(getDisplayGameScore());
        score.setGameWinStatus(getGameWinStatus());
        return score;
    }
}
