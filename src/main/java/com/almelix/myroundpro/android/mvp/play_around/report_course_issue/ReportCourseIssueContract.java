/*
 * Defines the two roles of the course-issue report screen: a view whose select-all controls,
 * report container and send button the presenter can use, and a presenter that handles sending.
 */
package com.almelix.myroundpro.android.mvp.play_around.report_course_issue;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface ReportCourseIssueContract {
    interface View extends BaseView {
        void hideSelectAllHolesButton();

        void clearFocus();

        android.view.View getReportCourseIssueView();

        android.view.View getSendButton();
    }

    interface Presenter extends BasePresenter {
        void onSendClick();
    }
}
