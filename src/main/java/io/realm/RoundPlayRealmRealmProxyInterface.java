/*
 * Declares realmGet$ and realmSet$ pairs for a played round: its id, course name and address, and
 * tee with its display name. It also covers the game mode and type fields, hole count, par and
 * yardage totals, status, timing, and the started and teamMode flags.
 */
package io.realm;

public interface RoundPlayRealmRealmProxyInterface {
    public long realmGet$roundId();
    public void realmSet$roundId(long value);
    public String realmGet$tee();
    public void realmSet$tee(String value);
    /**
     * The par total is an int while the yardage total is a long.
     */
    public int realmGet$totalPar();
    public void realmSet$totalPar(int value);
    public long realmGet$totalYards();
    public void realmSet$totalYards(long value);
    public String realmGet$courseAddress();
    public void realmSet$courseAddress(String value);
    public String realmGet$gameMode();
    public void realmSet$gameMode(String value);
    public int realmGet$numberOfHoles();
    public void realmSet$numberOfHoles(int value);
    public String realmGet$courseName();
    public void realmSet$courseName(String value);
    /**
     * status is a plain int, so its meaning comes from the values callers store; started and
     * teamMode are primitive booleans that cannot be null.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
    public boolean realmGet$started();
    public void realmSet$started(boolean value);
    /**
     * date and duration are longs, while playedOn is a separate String field.
     */
    public long realmGet$date();
    public void realmSet$date(long value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public int realmGet$hardcodedPrimary();
    public void realmSet$hardcodedPrimary(int value);
    public String realmGet$generatedBy();
    public void realmSet$generatedBy(String value);
    public String realmGet$gameType();
    public void realmSet$gameType(String value);
    public String realmGet$multiPlayerGameType();
    public void realmSet$multiPlayerGameType(String value);
    public String realmGet$playedOn();
    public void realmSet$playedOn(String value);
    public String realmGet$teeNameDisplay();
    public void realmSet$teeNameDisplay(String value);
    public boolean realmGet$teamMode();
    public void realmSet$teamMode(boolean value);
}
