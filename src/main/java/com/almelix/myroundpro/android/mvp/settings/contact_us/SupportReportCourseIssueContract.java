/*
 * Declares both sides of the course-issue report screen. The View lets the presenter reach the
 * form container, the course name field and the send button, post the name error and hide the
 * select-all links. The Presenter receives send taps, a picked course, search queries and
 * course-name resets.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.widget.EditText;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;

import java.util.ArrayList;

public interface SupportReportCourseIssueContract {

    interface View extends BaseView {

        android.view.View getReportCourseIssueView();
        EditText getCourseNameEditText();
        void showDialogCourseNameError(boolean isEmptyString);
        android.view.View getSendButton();
        void hideSelectAllHolesButton();
        void clearFocus();
    }

    interface Presenter extends BasePresenter {
        void onSendClick();
        void onCourseNameSelected(CourseDto course);
        /**
         * Called from the fragment's adapter Filter on a background thread. It must return a
         * non-null list, because the caller reads its size.
         */
        ArrayList<CourseDto> searchCourse(String query);
        void resetCourseName();
    }
}
