/*
 * Declares realmGet$ and realmSet$ pairs for one recorded stroke: ids and time as longs, distances
 * as floats, and start lie, end lie and a compound key as strings. penalty, difficult, recovery
 * and autoDetected are primitive booleans.
 */
package io.realm;

public interface RealmStrokeRealmProxyInterface {
    public long realmGet$strokeID();
    public void realmSet$strokeID(long value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public float realmGet$distance();
    public void realmSet$distance(float value);
    public int realmGet$ordinal();
    public void realmSet$ordinal(int value);
    public long realmGet$clubId();
    public void realmSet$clubId(long value);
    public String realmGet$starting_lie();
    public void realmSet$starting_lie(String value);
    public String realmGet$ending_lie();
    public void realmSet$ending_lie(String value);
    public float realmGet$distanceToPin();
    public void realmSet$distanceToPin(float value);
    public String realmGet$compoundKey();
    public void realmSet$compoundKey(String value);
    public boolean realmGet$autoDetected();
    public void realmSet$autoDetected(boolean value);
    /**
     * holeNumber is a long here, while the hole and score records use an int.
     */
    public long realmGet$holeNumber();
    public void realmSet$holeNumber(long value);
    public boolean realmGet$penalty();
    public void realmSet$penalty(boolean value);
    public boolean realmGet$difficult();
    public void realmSet$difficult(boolean value);
    public boolean realmGet$recovery();
    public void realmSet$recovery(boolean value);
    /**
     * Position is kept in doubles, unlike the float distances here and the float coordinates of
     * course records.
     */
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
}
