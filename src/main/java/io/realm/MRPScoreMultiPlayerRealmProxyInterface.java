/*
 * Declares realmGet$ and realmSet$ pairs for one player's score record: playerId, holeNumber,
 * score and gameWinStatus as primitives, and the hole id and display score as strings.
 */
package io.realm;

public interface MRPScoreMultiPlayerRealmProxyInterface {
    public long realmGet$playerId();
    public void realmSet$playerId(long value);
    public boolean realmGet$isHoleScore();
    public void realmSet$isHoleScore(boolean value);
    public String realmGet$displayGameScore();
    public void realmSet$displayGameScore(String value);
    public int realmGet$holeNumber();
    public void realmSet$holeNumber(int value);
    public int realmGet$score();
    public void realmSet$score(int value);
    public String realmGet$scoreHoleId();
    public void realmSet$scoreHoleId(String value);
    public int realmGet$gameWinStatus();
    public void realmSet$gameWinStatus(int value);
}
