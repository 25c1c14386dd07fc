/*
 * Declares the two sides of the course selection screen. The view covers the loader, the keyboard,
 * search-field focus, the course list, the user's location and the current search text. The
 * presenter takes search text events, course clicks and changes of the course toggle state.
 */
package com.almelix.myroundpro.android.mvp.course_selection.selection;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.course_selection.selection.adapter.CourseSelectionAdapter;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleCourseButton;

import java.util.List;

public interface CourseSelectionContract {

    interface View extends BaseView {
        void hideKeyboard();

        void clearSearchFieldFocus();

        void hideLoader();

        void showLoader();

        void setCourses(List<CourseDto> courses);

        void clearListCourses();

        void setUserLocation(LatLng coords);

        String getSearchKey();

        boolean isListCoursesEmpty();
    }

    /**
     * Because the presenter is also the adapter's course-click callback, the fragment can pass the
     * presenter itself to the adapter as its listener.
     */
    interface Presenter extends BasePresenter<Bundle>, CourseSelectionAdapter.OnCourseClicked {
        void onSearchTextViewChangeEvent(TextViewTextChangeEvent event);

        void onCourseClicked(CourseDto course);

        void onStatusChange(MrpToggleCourseButton.State state);
    }
}
