/*
 * Wraps a list of recent courses and flattens it into comma-separated id strings for statistics
 * requests and cache keys. getAllCourseIds covers every course, while getListCourseIds and
 * getListIGolfIds split the list by isIGolfCourse.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;

import java.util.List;

public class FilterCourseParams {

    private List<RecentCourse> listCourses;

    public FilterCourseParams(List<RecentCourse> courses) {
        this.listCourses = courses;
    }

    public List<RecentCourse> getListCourses() {
        return listCourses;
    }

    /**
     * Joins each course's getUniqueID with commas, so ids A and B give A,B; a null list gives an
     * empty string.
     */
    public String getAllCourseIds() {
        String ids = "";

        if (listCourses != null) {
            for (RecentCourse course : listCourses) {
                if (!ids.equals("")) {
                    ids += ",";
                }
                ids += course.getUniqueID();
            }
        }

        return ids;
    }
    public String getListCourseIds() {
        String ids = "";

        if (listCourses != null) {
            for (RecentCourse course : listCourses) {
                // Courses flagged by isIGolfCourse go only to getListIGolfIds, so each course
                // lands in exactly one of the two strings.
                if (course.isIGolfCourse()) continue;
                if (!ids.equals("")) {
                    ids += ",";
                }
                ids += String.valueOf(course.getCourseId());
            }
        }

        return ids;
    }

    public String getListIGolfIds() {
        String ids = "";

        if (listCourses != null) {
            for (RecentCourse course : listCourses) {
                if (!course.isIGolfCourse()) continue;
                if (!ids.equals("")) {
                    ids += ",";
                }
                ids += course.getIGolfID();
            }
        }

        return ids;
    }
}
