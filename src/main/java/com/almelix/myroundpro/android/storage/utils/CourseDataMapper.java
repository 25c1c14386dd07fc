/*
 * Converts golf course data between the server CourseDto and two stored forms, RealmCourse and
 * RecentCourseRealm, by copying each field through getters and setters. RealmCourse keeps the
 * tee-name list and the tee list as JSON text, written and read by one shared Gson instance, so
 * createRealmCourse and createCourseDto(RealmCourse) form a round trip. RecentCourseRealm keeps
 * only the scalar fields, the default tee and the time it was created. Mapping it back gives a dto
 * with an empty tee-name list.
 */
package com.almelix.myroundpro.android.storage.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.storage.models.RealmCourse;
import com.almelix.myroundpro.android.storage.models.RecentCourseRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps courses between the server DTO and the Realm storage models.
 */
public class CourseDataMapper {
    /**
     * A single Gson instance reused by every conversion in this class; the static initializer
     * below creates it before any method can run.
     */
    static Gson sGson;

    static {
        sGson = new Gson();
    }

    static Gson getJsonSerializer() {
        return sGson;
    }

    /**
     * Create a Realm course object based on the dto from server.
     * Tee names and tees are stored as JSON strings.
     *
     * @param dto - courseDto as given from the server parsed with GSON.
     * @return populated realm course.
     */
    public static RealmCourse createRealmCourse(CourseDto dto) {
        // The dto must not be null, because its getters are called without a check, unlike
        // createCourseDto(RealmCourse), which returns null for a null input.
        RealmCourse course = new RealmCourse();
        course.setId(dto.getId());
        course.setiGolfID(dto.getiGolfID());
        course.setMapID(dto.getMapID());
        course.setCountryId(dto.getCountryId());
        course.setStateId(dto.getStateId());
        course.setName(dto.getName());
        course.setCourseType(dto.getCourseType());
        course.setNumberOfHoles(dto.getNumberOfHoles());
        course.setAddress(dto.getAddress());
        course.setWebsite(dto.getWebsite());
        course.setLatitude(dto.getLatitude());
        course.setLongitude(dto.getLongitude());
        course.setTimezone(dto.getTimezone());
        course.setPhoneNumber(dto.getPhoneNumber());
        // Tee names and tees are flattened to JSON text here, and createCourseDto(RealmCourse)
        // parses the same two strings back, so both methods must agree on the element types String
        // and Tee.
        course.setTeeNames(getJsonSerializer().toJson(dto.getTeeNames()));
        course.setDefaultTee(dto.getDefaultTee());
        course.setTees(getJsonSerializer().toJson(dto.getTees()));
        course.setCompleted(dto.isCompleted());
        course.setInprogress(dto.isInprogress());

        return course;
    }

    public static CourseDto createCourseDto(RealmCourse course) {
        // A missing stored course maps to a null dto instead of throwing.
        if (course == null)
            return null;

        CourseDto dto = new CourseDto();
        dto.setId(course.getId());
        dto.setiGolfID(course.getiGolfID());
        dto.setMapID(course.getMapID());
        dto.setCountryId(course.getCountryId());
        dto.setStateId(course.getStateId());
        dto.setName(course.getName());
        dto.setCourseType(course.getCourseType());
        dto.setNumberOfHoles(course.getNumberOfHoles());
        dto.setAddress(course.getAddress());
        dto.setWebsite(course.getWebsite());
        dto.setLatitude(course.getLatitude());
        dto.setLongitude(course.getLongitude());
        dto.setTimezone(course.getTimezone());
        dto.setPhoneNumber(course.getPhoneNumber());

        // The anonymous TypeToken subclass keeps the generic element type at run time, which a
        // plain List.class would lose to erasure, so Gson builds real String elements; the same is
        // done for List<Tee> below.
        List<String> teeNamesFromJson = getJsonSerializer().fromJson(course.getTeeNames(), new TypeToken<List<String>>() {}.getType());
        dto.setTeeNames(teeNamesFromJson);

        dto.setDefaultTee(course.getDefaultTee());

        List<Tee> teesFromJson = getJsonSerializer().fromJson(course.getTees(), new TypeToken<List<Tee>>() {}.getType());
        dto.setTees(teesFromJson);

        dto.setCompleted(course.isCompleted());
        dto.setInprogress(course.isInprogress());

        return dto;
    }


    /**
     * Builds the lighter recent-course record, which does not copy the tee names or the tees;
     * createCourseDto(RecentCourseRealm) later fills the tee names with an empty list.
     */
    public static RecentCourseRealm createRecentRealmCourse(CourseDto dto) {
        RecentCourseRealm course = new RecentCourseRealm();
        course.setId(dto.getId());
        course.setiGolfID(dto.getiGolfID());
        course.setMapID(dto.getMapID());
        course.setCountryId(dto.getCountryId());
        course.setStateId(dto.getStateId());
        course.setName(dto.getName());
        course.setCourseType(dto.getCourseType());
        course.setNumberOfHoles(dto.getNumberOfHoles());
        course.setAddress(dto.getAddress());
        course.setWebsite(dto.getWebsite());
        course.setLatitude(dto.getLatitude());
        course.setLongitude(dto.getLongitude());
        course.setTimezone(dto.getTimezone());
        course.setPhoneNumber(dto.getPhoneNumber());
        course.setDefaultTee(dto.getDefaultTee());

        // Stamped with the current wall-clock time in epoch milliseconds, so the value records
        // when this mapping ran, not any time carried by the dto.
        course.setTimestampAdded(System.currentTimeMillis());

        return course;
    }

    /**
     * Unlike the RealmCourse overload, there is no null check here, so a null course fails at the
     * first getter.
     */
    public static CourseDto createCourseDto(RecentCourseRealm course) {
        CourseDto dto = new CourseDto();
        dto.setId(course.getId());
        dto.setiGolfID(course.getiGolfID());
        dto.setMapID(course.getMapID());
        dto.setCountryId(course.getCountryId());
        dto.setStateId(course.getStateId());
        dto.setName(course.getName());
        dto.setCourseType(course.getCourseType());
        dto.setNumberOfHoles(course.getNumberOfHoles());
        dto.setAddress(course.getAddress());
        dto.setWebsite(course.getWebsite());
        dto.setLatitude(course.getLatitude());
        dto.setLongitude(course.getLongitude());
        dto.setTimezone(course.getTimezone());
        dto.setPhoneNumber(course.getPhoneNumber());
        dto.setDefaultTee(course.getDefaultTee());
        dto.setTeeNames(new ArrayList<>());
        dto.setTeeNames(new ArrayList<>());

        return dto;
    }

}
