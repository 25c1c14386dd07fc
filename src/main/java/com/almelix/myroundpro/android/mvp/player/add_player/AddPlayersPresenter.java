/*
 * Holds the view plus navigation and toolbar controllers. The fragment reads navigationController
 * directly to go back after saving or deleting. On start it hides the logo, shows the back button
 * and sets the title, and on resume it records an analytics event. Create, pause, stop and destroy
 * do nothing.
 */
package com.almelix.myroundpro.android.mvp.player.add_player;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class AddPlayersPresenter implements AddPlayersContract.Presenter {
    AddPlayersContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;

    AddPlayersPresenter(AddPlayersContract.View view,
                        NavigationController navigationController, ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object object) {
    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        // Same choice as the fragment's getTitle, so the toolbar title matches edit or add mode.
        toolbarController.setTitle(view.isEditPlayerMode() ? R.string.edit_player : R.string.add_player);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
