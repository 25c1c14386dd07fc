/*
 * Drives the Play screen. On each resume it sets the toolbar to show the logo and a settings
 * button, wires that button to open SettingsFragment, and logs an analytics event. Button clicks
 * go straight back to the view as navigation requests. onDestroy drops the view reference, and
 * every other lifecycle method except onResume does nothing.
 */
package com.almelix.myroundpro.android.mvp.settings.play;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;

public class PlayPresenter implements PlayContract.PlayPresenter {

    PlayContract.PlayView view;
    NavigationController navigationController;
    ToolbarController toolbarController;

    public PlayPresenter(PlayContract.PlayView view,
                         NavigationController navigationController,
                         ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        toolbarController.showLogo();
        toolbarController.hideBackButton();
        toolbarController.hideRightButton();
        toolbarController.showSettingButton();
        // The listener is registered again on every resume. A click pushes SettingsFragment onto
        // the back stack through the activity's navigation controller.
        toolbarController.setSettingButtonListener(v -> {
            navigationController.loadFragment(SettingsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
        });

        // The event is logged on every resume, not only the first one, so coming back from a child
        // screen counts again.
        AnalyticsManager.addEvent(view.getActivity(),"More Screen");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onShopNowClick() {
        view.gotoShopNowScreen();
    }

    @Override
    public void onGolfNowClick() {
        view.gotoGolfNowScreen();
    }
}
