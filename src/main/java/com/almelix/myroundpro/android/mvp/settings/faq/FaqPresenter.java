/*
 * Chooses the FAQ page for the current build and asks the view to show it each time the screen
 * starts. Test builds take the address from BuildEnvironment and other builds from a string
 * resource. Each resume also logs an analytics event.
 */
package com.almelix.myroundpro.android.mvp.settings.faq;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class FaqPresenter implements FaqContract.Presenter {

    FaqContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;

    FaqPresenter(FaqContract.View view, NavigationController navigationController,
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
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        // Runs on every start, so returning to the screen reloads the page.
        if (BuildEnvironment.isTestVersion()) {
            view.loadUrl(BuildEnvironment.getFAQUrl());
        } else {
            view.loadUrl(view.getActivity().getString(R.string.faq_url));
        }
    }

    @Override
    public void onResume() {
        // Logged on each resume, so coming back to the screen counts again.
        AnalyticsManager.addEvent(view.getActivity(), "FAQ's Screen");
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
}
