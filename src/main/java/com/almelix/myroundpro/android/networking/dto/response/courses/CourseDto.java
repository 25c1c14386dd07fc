/*
 * Holds one course as Gson reads it or as IGolfDataTransformer fills it through the setters, a
 * mutable bag apart from three derived methods. generateUniqueID gives an id to a course that has
 * none, isIGolfCourse tells the two sources apart by the iGolf id, and getDefaultTeeNameDisplay
 * matches defaultTee against tees to find the name to show.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * A golf course: read by Gson from the course replies, or built by IGolfDataTransformer from the
 * course-data API. A course of the course-data API has an iGolf id and no server id of its own.
 */
public class CourseDto {

    /**
     * Without an annotation Gson maps this to the key "id"; it stays 0 when the key is absent,
     * until setId or generateUniqueID sets it.
     */
    long id;
    @SerializedName("igolf_course_id")
    String iGolfID;
    @SerializedName("map_id")
    String mapID;
    @SerializedName("country_id")
    long countryId;
    @SerializedName("state_id")
    long stateId;
    String name;
    @SerializedName("course_type")
    String courseType;
    @SerializedName("number_of_holes")
    int numberOfHoles;
    String address;
    String website;
    /**
     * A float keeps about seven significant digits, so a latitude near 51 is held to roughly
     * 0.000004 degrees.
     */
    float latitude;
    float longitude;
    String timezone;
    @SerializedName("phone_number")
    String phoneNumber;
    /**
     * tee_names lists only names, while tees holds the full Tee objects that
     * getDefaultTeeNameDisplay searches.
     */
    @SerializedName("tee_names")
    List<String> teeNames;
    @SerializedName("default_tee")
    String defaultTee;
    List<Tee> tees;
    boolean completed;
    boolean inprogress;
    @SerializedName("course_modified")
    String courseModified;

    /**
     * Gives a course that has no server id (one of the course-data API) an id of its own, so that
     * it can be stored and told apart from the others.
     */
    public void generateUniqueID() {
        // A random UUID always has its variant bits "10" at the top of the low 64 bits, so those
        // bits are always negative; the mask clears the sign bit, leaving 62 random bits. Example:
        // low bits 0x8000000000000005 become 5.
        id = UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE;
    }

    public boolean isIGolfCourse() {
        // Both a null and an empty iGolfID give false here.
        return !TextUtils.isEmpty(iGolfID);
    }

    /**
     * The display name of the default tee, or the default tee's name when no tee carries it.
     */
    public String getDefaultTeeNameDisplay() {
        // tees stays null when the reply has no "tees" key; the fallback below then gives the
        // plain default tee name.
        if (tees != null) {
            for (Tee tee : tees) {
                // Matching ignores case, so a defaultTee of "blue" finds a tee named "Blue", and
                // the first match wins; a tee whose getTeeName returns null would make this call
                // throw.
                if (tee.getTeeName().equalsIgnoreCase(defaultTee)) {
                    return tee.getTeeNameDisplay();
                }
            }
        }
        // Also reached when no tee matches or when defaultTee is null, in which case null is
        // returned, since equalsIgnoreCase(null) is false.
        return defaultTee;
    }

    public long getId() {
        return id;
    }

    /**
     * Overwrites any id that generateUniqueID gave earlier.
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

    public List<String> getTeeNames() {
        return teeNames;
    }

    public void setTeeNames(List<String> teeNames) {
        this.teeNames = teeNames;
    }

    public String getDefaultTee() {
        return defaultTee;
    }

    public void setDefaultTee(String defaultTee) {
        this.defaultTee = defaultTee;
    }

    public List<Tee> getTees() {
        return tees;
    }

    public void setTees(List<Tee> tees) {
        this.tees = tees;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isInprogress() {
        return inprogress;
    }

    public void setInprogress(boolean inprogress) {
        this.inprogress = inprogress;
    }

    public String getCourseModified() {
        return courseModified;
    }

    public void setCourseModified(String courseModified) {
        this.courseModified = courseModified;
    }
}
