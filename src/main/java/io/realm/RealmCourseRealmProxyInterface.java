/*
 * Declares realmGet$ and realmSet$ pairs for each stored field of a course. Ids are longs, the
 * hole count is an int and the position is two floats. completed and inprogress are primitive
 * booleans, and the rest, tee fields and contact details included, are strings.
 */
package io.realm;

public interface RealmCourseRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public int realmGet$numberOfHoles();
    public void realmSet$numberOfHoles(int value);
    /**
     * Float coordinates carry about seven significant digits, less precision than the double lat
     * and lng kept for strokes.
     */
    public float realmGet$latitude();
    public void realmSet$latitude(float value);
    public float realmGet$longitude();
    public void realmSet$longitude(float value);
    public boolean realmGet$completed();
    public void realmSet$completed(boolean value);
    public String realmGet$tees();
    public void realmSet$tees(String value);
    /**
     * External identifiers such as mapID and iGolfID are strings, unlike the numeric id, countryId
     * and stateId.
     */
    public String realmGet$mapID();
    public void realmSet$mapID(String value);
    public long realmGet$countryId();
    public void realmSet$countryId(long value);
    public long realmGet$stateId();
    public void realmSet$stateId(long value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$website();
    public void realmSet$website(String value);
    public String realmGet$courseType();
    public void realmSet$courseType(String value);
    public String realmGet$defaultTee();
    public void realmSet$defaultTee(String value);
    public String realmGet$teeNames();
    public void realmSet$teeNames(String value);
    public boolean realmGet$inprogress();
    public void realmSet$inprogress(boolean value);
    public String realmGet$iGolfID();
    public void realmSet$iGolfID(String value);
}
