/*
 * Lets the user pick a course from a name search and then email a course-issue report for it.
 * searchCourse supplies course suggestions and onCourseNameSelected stores the chosen name.
 * onSendClick sends only when the typed text still matches that stored name, ignoring case. The
 * toolbar is set up on start, an analytics event is logged on each resume, and a successful send
 * ends by navigating back.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SupportReportCourseIssuePresenter implements SupportReportCourseIssueContract.Presenter {

    NavigationController navigationController;
    ToolbarController toolbarController;
    SupportReportCourseIssueContract.View view;

    /**
     * Name of the last course picked from the suggestions. It stays empty until
     * onCourseNameSelected runs, so before a pick any non-empty typed name fails the match in
     * onSendClick.
     */
    private String courseName = "";

    public SupportReportCourseIssuePresenter(SupportReportCourseIssueContract.View view,
                                             NavigationController navigationController,
                                             ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object bundle) {

    }

    @Override
    public void onStart() {
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.report_course_issue_title);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Report Course Issue Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Called when user attempts to send course issue.
     */
    @Override
    public void onSendClick() {
        try {
            String courseNameEntered = view.getCourseNameEditText().getText().toString().trim();
            // Blank or whitespace-only input shows the error dialog with true. A typed name that
            // differs from the picked one shows it with false.
            if (TextUtils.isEmpty(courseNameEntered)) {
                view.showDialogCourseNameError(true);
            } else if (!courseNameEntered.toLowerCase().equals(this.courseName.toLowerCase())) {
                view.showDialogCourseNameError(false);
            } else {
                // Puts the picked name's own casing back into the field before the report view is
                // handed to the email helper.
                view.getCourseNameEditText().setText(courseName);
                view.hideSelectAllHolesButton();
                ShareUtils.sendRequestNewCourseEmail((BaseActivity) view.getActivity(),
                        view.getReportCourseIssueView(), view.getSendButton(), true, courseName);
                navigationController.goBack();

            }
        } catch (Exception e) {
            // Any failure while reading the view or sending is only printed, and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<CourseDto> searchCourse(String constraint) {
        // Filled only by the success callback. It is returned empty when the query is too short or
        // the search fails.
        final ArrayList<CourseDto> result = new ArrayList<>();
        if (constraint == null) {
            constraint = "";
        }
        constraint = constraint.toLowerCase().trim();
        // Queries shorter than three characters after trimming skip the network. For example, "
        // Ab " becomes "ab", which has length 2, so the empty list is returned.
        if (constraint.length() < 3) {
            return result;
        }

        // Count of one: whichever of the three callbacks fires first releases the wait below, so
        // this method blocks the calling thread until the service answers.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        IGolfServiceManager.searchCoursesByName(constraint,
                new IGolfServiceManager.ResponseCallback<List<CourseDto>>() {
                    @Override
                    public void onSuccessful(List<CourseDto> response) {
                        result.addAll(response);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(String error) {
                        // Errors and expired tokens both end the wait without adding results.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onTokenExpired(String errorMessage) {
                        countDownLatch.countDown();
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the current contents of result, possibly empty, are
            // returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void resetCourseName() {
    }

    @Override
    public void onCourseNameSelected(CourseDto dto) {
        // Trimmed so that onSendClick compares against the name without surrounding spaces.
        courseName = dto.getName().trim();
    }
}
