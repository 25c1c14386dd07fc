/*
 * Contract between the course filter screen and its presenter: the view shows loading, lists
 * recent courses, marks selected ones by unique ID and toggles Apply, while the presenter handles
 * the Apply click.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.course_filter;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;

import java.util.HashSet;
import java.util.List;

public interface FilterCourseStatsContract {

    interface View extends BaseView {
        void showLoader();

        void hideLoader();

        void setCourses(List<RecentCourse> courses);

        void setSelectedCourses(HashSet<String> uniqueCourses);

        void enableSaveButton();

        void disableSaveButton();
    }

    interface Presenter extends BasePresenter {

        void onSaveClick();
    }
}
