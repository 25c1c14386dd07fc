/*
 * Retrofit interface for the app's own course endpoints. It fetches one course's detail by id and
 * offers two searches on the same path, by text or by a point and radius, each emitting a
 * CourseSearchResponse.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseSearchResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CoursesService {

    @GET("/api/courses/detail/{course_id}")
    Observable<CourseResponseDTO> getCourseDetail(
        @Path("course_id") long courseId
    );

    /**
     * Retrofit percent-encodes the query, so the caller passes the raw text.
     */
    @GET("/api/courses")
    Observable<CourseSearchResponse> searchByNameRx(
        @Query("q") String query
    );

    /**
     * Sends latitude, longitude and radius as three query parameters. Retrofit writes the doubles
     * and the int as their string forms.
     */
    @GET("/api/courses")
    Observable<CourseSearchResponse> searchByLocationRx(
        @Query(value = "latitude") double latitude,
        @Query(value = "longitude") double longitude,
        @Query(value = "radius") int radius
    );
}
