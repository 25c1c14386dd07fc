/*
 * Keeps one Realm row per recently played course: the course's scalar fields as RealmCourse holds
 * them, with teeNames, tees, completed and inprogress left out, plus timestampAdded, the one field
 * with no counterpart in RealmCourse. Ordering entries by timestampAdded puts them in the order
 * they were stored, and storing a course again with a newer value moves it to the front of that
 * order. The fields are plain state with getters and setters, and toString prints a short summary
 * for logs.
 */
package com.almelix.myroundpro.android.storage.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of a recently played course: the course's scalar fields and default tee, plus the
 * time the entry was made.
 */
public class RecentCourseRealm extends RealmObject {
    /**
     * Storing a course again replaces its entry, so each course is listed once.
     */
    @PrimaryKey
    long id;
    String iGolfID;
    String mapID;
    long countryId;
    long stateId;
    String name;
    String courseType;
    int numberOfHoles;
    String address;
    String website;
    float latitude;
    float longitude;
    String timezone;
    String phoneNumber;
    /**
     * Only the default tee's name is kept; with no tees here, the display name that CourseDto
     * looks up among its tees cannot be found from this record alone.
     */
    String defaultTee;
    /**
     * Its unit is whatever the caller stores, since nothing here converts it.
     */
    long timestampAdded;

    /**
     * Realm requires a public no-argument constructor.
     */
    public RecentCourseRealm() {
    }

    public long getId() {
        return id;
    }

    /**
     * Realm does not allow changing the primary key of a managed object, so the id has to be set
     * before the object is stored.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getiGolfID() {
        return iGolfID;
    }

    public void setiGolfID(String iGolfID) {
        this.iGolfID = iGolfID;
    }

    public String getMapID() {
        return mapID;
    }

    public void setMapID(String mapID) {
        this.mapID = mapID;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public long getStateId() {
        return stateId;
    }

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getNumberOfHoles() {
        return numberOfHoles;
    }

    public void setNumberOfHoles(int numberOfHoles) {
        this.numberOfHoles = numberOfHoles;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDefaultTee() {
        return defaultTee;
    }

    public void setDefaultTee(String defaultTee) {
        this.defaultTee = defaultTee;
    }

    public long getTimestampAdded() {
        return timestampAdded;
    }

    public void setTimestampAdded(long timestampAdded) {
        this.timestampAdded = timestampAdded;
    }

    @Override
    public String toString() {
        // Prints only id, iGolfID, name and timestampAdded, for example RecentCourseRealm{id=5,
        // iGolfID='null', name='Oak Hill', timestampAdded=0}, where a null String shows as null
        // inside the quotes.
        return "RecentCourseRealm{" +
                "id=" + id +
                ", iGolfID='" + iGolfID + '\'' +
                ", name='" + name + '\'' +
                ", timestampAdded=" + timestampAdded +
                '}';
    }
}
