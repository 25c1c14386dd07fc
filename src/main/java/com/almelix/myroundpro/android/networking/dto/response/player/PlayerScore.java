/*
 * Plain, unmanaged copy of one score, shaped like MRPScoreMultiPlayer but without Realm, so Player
 * can keep scores in ordinary lists. The flag marks the score's kind, and the display text can be
 * read back as a number.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

public class PlayerScore {

    long playerId;
    int holeNumber;
    int score;
    String scoreHoleId;
    String displayGameScore;
    boolean isHoleScore; // isGameScore, otherwise
    int gameWinStatus;

    public PlayerScore() {
    }

    /**
     * Sets only the kind; every other field starts at 0 or null.
     */
    public PlayerScore(boolean isHoleScore) {
        this.isHoleScore = isHoleScore;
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
     * Returns the display text as an int, or 0 when it is null or not a whole number: "12" gives
     * 12 and "1 UP" gives 0.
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

    /**
     * Stored as given; no range is checked here.
     */
    public void setGameWinStatus(int gameWinStatus) {
        this.gameWinStatus = gameWinStatus;
    }

}
