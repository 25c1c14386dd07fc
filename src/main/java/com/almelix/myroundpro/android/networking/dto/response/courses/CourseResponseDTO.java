/*
 * Wraps a single CourseDto in one data field, with accessors to read or replace it.
 */
package com.almelix.myroundpro.android.networking.dto.response.courses;

public class CourseResponseDTO {
        CourseDto data;

        public CourseDto getData() {
            return data;
        }

        public void setData(CourseDto data) {
            this.data = data;
        }

}
