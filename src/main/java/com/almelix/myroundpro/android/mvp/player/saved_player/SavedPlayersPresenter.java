/*
 * Drives the saved-players screen's toolbar and navigation for the fragment, which owns the list
 * data. The toolbar is set up in onStart with a title chosen by the view's select mode, and an
 * analytics event is recorded on every resume. Adding and editing both open AddPlayersFragment
 * with a (mode, player) pair, on the back stack, so back returns to this list.
 */
package com.almelix.myroundpro.android.mvp.player.saved_player;

import android.util.Pair;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.player.add_player.AddPlayersFragment;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;

public class SavedPlayersPresenter implements SavedPlayersContract.Presenter {

    SavedPlayersContract.View view;
    /**
     * Package-visible because the fragment's Done button calls goBack on it directly.
     */
    NavigationController navigationController;
    ToolbarController toolbarController;

    SavedPlayersPresenter(SavedPlayersContract.View v, NavigationController controller, ToolbarController toolbarController){
        this.view = v;
        this.navigationController = controller;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        // The same title choice the fragment makes in getTitle, so both stay consistent.
        toolbarController.setTitle(view.isSelectMode()? R.string.round_details : R.string.manage_players);
    }

    @Override
    public void onResume() {
        // Fires on every resume, so returning from the add/edit screen records it again.
        AnalyticsManager.addEvent(view.getActivity(), "");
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
    public void onAddPlayer(PlayerDTO playerDTO) {
        // The player is null for the Add button and is a prefilled, not-yet-saved player for a
        // picked contact. Either way the mode is ADD_NEW_PLAYER_TO_RECENT.
        navigationController.loadFragment(AddPlayersFragment.class)
                .setParameters(new Pair<AddPlayersFragment.AddPlayerMode, PlayerDTO>
                        (AddPlayersFragment.AddPlayerMode.ADD_NEW_PLAYER_TO_RECENT, playerDTO))
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onEditPlayer(PlayerDTO playerDTO) {
        // Passes the tapped row's player itself with EDIT_PLAYER mode.
        navigationController.loadFragment(AddPlayersFragment.class)
                .setParameters(new Pair<AddPlayersFragment.AddPlayerMode, PlayerDTO>
                        (AddPlayersFragment.AddPlayerMode.EDIT_PLAYER, playerDTO))
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }
}
