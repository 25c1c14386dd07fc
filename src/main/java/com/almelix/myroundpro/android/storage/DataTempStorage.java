/*
 * Holds one CourseDto in memory in a process-wide enum singleton; it reads null until set and is
 * lost when the process ends.
 */
package com.almelix.myroundpro.android.storage;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;

public enum DataTempStorage {
    INSTANCE;

    CourseDto courseDto;

    public CourseDto getCourseDto() {
        return courseDto;
    }

    public void setCourseDto(CourseDto courseDto) {
        this.courseDto = courseDto;
    }
}
