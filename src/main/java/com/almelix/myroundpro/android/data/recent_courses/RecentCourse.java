/*
 * Models one course taken from a played round, identified either by its iGolf identifier or by its
 * numeric course id.
 */
package com.almelix.myroundpro.android.data.recent_courses;

import android.text.TextUtils;

public class RecentCourse {
    private long courseId;
    private String iGolfID;
    private String courseName;

    public RecentCourse(long courseId, String iGolfID, String courseName) {
        this.courseId = courseId;
        this.iGolfID = iGolfID;
        this.courseName = courseName;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getIGolfID() {
        return iGolfID;
    }

    /**
     * Returns iGolfID when it is non-empty, otherwise courseId as text; e.g. courseId 42 with an
     * empty iGolfID gives "42". RecentCoursesLoader uses this value as the key for removing
     * duplicates.
     */
    public String getUniqueID() {
        return isIGolfCourse() ? iGolfID : String.valueOf(courseId);
    }

    /**
     * True only when iGolfID is neither null nor the empty string.
     */
    public boolean isIGolfCourse() {
        return !TextUtils.isEmpty(iGolfID);
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
