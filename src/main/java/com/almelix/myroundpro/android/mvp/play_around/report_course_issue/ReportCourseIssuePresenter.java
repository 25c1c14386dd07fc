package com.almelix.myroundpro.android.mvp.play_around.report_course_issue;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.utils.ShareUtils;

/**
 * Drives the course-issue report screen for its view. On start it sets up the toolbar back button
 * and title. On each resume it logs an analytics event. On send it hides the view's select-all
 * controls, passes the report container, send button and current course name to the email share
 * helper, then goes back.
 */
public class ReportCourseIssuePresenter implements ReportCourseIssueContract.Presenter {
    ReportCourseIssueContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    AvailableCountriesInteractor countriesInteractor;
    private String country = "";

    public ReportCourseIssuePresenter(
            ReportCourseIssueContract.View view,
            NavigationController navigationController,
            ToolbarController toolbarController,
            AvailableCountriesInteractor interactor
    ) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.countriesInteractor = interactor;
    }

    @Override
    public void onCreate(Object savedInstanceState) {

    }

    @Override
    public void onStart() {
        // The toolbar is set up on every start, so returning to the screen restores its back
        // button and title.
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.report_course_issue_title);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so one visit can log several events.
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

    @Override
    public void onSendClick() {
        try {
            // The controls are hidden before the view is handed to the share helper, and they are
            // not shown again.
            view.hideSelectAllHolesButton();
            // A null current course throws here. The catch below then goes back, so the screen
            // with the select-all buttons hidden is left.
            ShareUtils.sendRequestNewCourseEmail((BaseActivity) view.getActivity(), view.getReportCourseIssueView(), view.getSendButton(), true, PlayRoundComponent.INSTANCE.getCourse().getName());
            // The success path also goes back, so the screen is left after each send attempt.
            this.navigationController.goBack();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.navigationController.goBack();
        }
    }
}
