/*
 * Drives the support screen. On resume it loads the support page, sets the toolbar title and logs
 * an analytics event. It also decides which WebView link taps leave the page for native screens.
 * shouldReloadWebview limits the resume-time load to the first onResume; gotoCourseScreen also
 * reloads the page before it pushes a screen. onStart sets up the toolbar, onStop hides the
 * loader, and onCreate, onPause and onDestroy do nothing.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.course_selection.request_new_course.RequestNewCourseFragment;

public class SupportPresenter implements SupportContract.Presenter {

    SupportContract.View view;
    ToolbarController toolbarController;
    NavigationController navigationController;

    /**
     * True until the first onResume, which clears it. Nothing in this class sets it back, so
     * onResume loads the page at most once per presenter.
     */
    boolean shouldReloadWebview = true;

    SupportPresenter(SupportContract.View view, NavigationController navigationController, ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
    }

    @Override
    public void onResume() {
        if (shouldReloadWebview) {
            shouldReloadWebview = false;
            // The loader is shown before the load so that the fragment's onPageFinished has
            // something to hide.
            view.showLoader();
            view.loadUrl();
        }
        // Set on every resume, so the title comes back whenever this screen returns to the front.
        toolbarController.setTitle(R.string.support);

        // Analytics - Contact Us Screen
        AnalyticsManager.addEvent(view.getActivity(), "Contact Us Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Hides the loader when the screen stops, so a load still in progress does not leave it
        // showing.
        view.hideLoader();
    }

    @Override
    public boolean gotoCourseScreen(String url) {
        // Returns true only for URLs containing report_course_issue or request_new_course, which
        // stops the WebView from loading them. Null, empty and all other URLs return false.
        // Example: a link ending in report_course_issue opens the report screen; any other link
        // loads in the WebView.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.contains("report_course_issue")) {
                // Runs only when a native screen is opened.
                view.loadUrl();
                navigationController.loadFragment(SupportReportCourseIssueFragment.class)
                        .setParameters(null)
                        .setAddToBackStack(true)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                        .load();
                return true;
            }
            else if (url.contains("request_new_course")) {
                // As in the branch above, the page is reloaded and the new screen is added to the
                // back stack, so Back returns to this screen.
                view.loadUrl();
                navigationController.loadFragment(RequestNewCourseFragment.class)
                        .setParameters(null)
                        .setAddToBackStack(true)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                        .load();
                return true;
            }
        }
        return false;
    }
}
