/*
 * Drives the round players screen for its view: onCreate refreshes the owner player through
 * PlayerRepository, onStart sets up the toolbar with a back button and title, and the navigation
 * handlers push the add/edit, saved players and game type fragments. Every navigation adds to the
 * back stack with a right-to-left transition, so back returns here. Team mode is not held in the
 * presenter; it is read from and written to the RoundPlay that RoundPlayRepository stores, so each
 * call sees the latest saved value.
 */
package com.almelix.myroundpro.android.mvp.player.round_player;

import android.util.Pair;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.player.add_player.AddPlayersFragment;
import com.almelix.myroundpro.android.mvp.player.game_type.PlayersGameTypeFragment;
import com.almelix.myroundpro.android.mvp.player.saved_player.SavedPlayersFragment;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;

/**
 * Presenter section for Round Players fragment
 */
public class RoundPlayersPresenter implements RoundPlayersContract.Presenter {

    ToolbarController toolbarController;
    NavigationController navigationController;

    RoundPlayersContract.View view;

    /**
     * Package-private, so only code in this package can create it; the three collaborators are
     * stored unchanged and used by the later lifecycle and navigation calls.
     */
    RoundPlayersPresenter(RoundPlayersContract.View view, NavigationController controller, ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = controller;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object paramObject) {
        /* Update Owner Player */
        PlayerRepository.INSTANCE.updateOwnerPlayer();
    }

    @Override
    public void onStart() {
        /* Update Header Toolbar */
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.round_details);
    }

    @Override
    public void onResume() {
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
    public void onAddPlayer(PlayerDTO playerDto) {
        // Opens the same AddPlayersFragment as onEditPlayer; only the mode in the Pair differs,
        // and that mode tells the fragment whether to add playerDto to the round as a new player
        // or edit it.
        navigationController.loadFragment(AddPlayersFragment.class)
                .setParameters(new Pair<>(AddPlayersFragment.AddPlayerMode.ADD_NEW_PLAYER_TO_ROUND, playerDto))
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onEditPlayer(PlayerDTO playerDto) {
        navigationController.loadFragment(AddPlayersFragment.class)
                .setParameters(new Pair<>(AddPlayersFragment.AddPlayerMode.EDIT_PLAYER, playerDto))
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onRecentPlayers() {
        // SavedPlayersFragment gets a single boolean true as its parameter, unlike the Pair of
        // mode and player used for the add/edit screen.
        navigationController
                .loadFragment(SavedPlayersFragment.class)
                .setParameters(true)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void openGameTypeFragment() {
        // Null parameters, so the game type screen receives nothing from this presenter.
        navigationController
                .loadFragment(PlayersGameTypeFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void setMultiPlayersTeamMode(boolean mode) {

        // The new flag is saved only by the store call below; isTeamMode re-reads the round from
        // the repository each time, so it sees the value only after that store.
        RoundPlay tmpRoundPlay = RoundPlayRepository.INSTANCE.retrieve();
        tmpRoundPlay.setTeamMode(mode); // store the team mode flag on the round
        RoundPlayRepository.INSTANCE.store(tmpRoundPlay);
    }

    @Override
    public boolean isTeamMode() {
        RoundPlay tmpRoundPlay = RoundPlayRepository.INSTANCE.retrieve();
        return tmpRoundPlay.isTeamMode();
    }
}
