/*
 * Declares realmGet$ and realmSet$ pairs for a recently used course. The fields and types match
 * RealmCourseRealmProxyInterface, minus completed, inprogress, tees and teeNames, plus a long
 * timestampAdded.
 */
package io.realm;

public interface RecentCourseRealmRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Coordinates are floats here, as in the course record, so copying between the two needs no
     * conversion.
     */
    public float realmGet$latitude();
    public void realmSet$latitude(float value);
    public float realmGet$longitude();
    public void realmSet$longitude(float value);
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
    public int realmGet$numberOfHoles();
    public void realmSet$numberOfHoles(int value);
    public String realmGet$defaultTee();
    public void realmSet$defaultTee(String value);
    public String realmGet$iGolfID();
    public void realmSet$iGolfID(String value);
    /**
     * timestampAdded is a primitive long and cannot be null.
     */
    public long realmGet$timestampAdded();
    public void realmSet$timestampAdded(long value);
}
