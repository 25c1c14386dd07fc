/*
 * Presenter for the game type and mode picker. Each time the screen starts it hides the toolbar
 * logo and sets a title, and on resume it logs an analytics screen event; view.isGameMode()
 * chooses both. On save it loads the current RoundPlay, writes the chosen title into either the
 * mode or the type, stores the round back and navigates back. The remaining lifecycle hooks do
 * nothing.
 */
package com.almelix.myroundpro.android.mvp.course_selection.game_type_selection;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;

public class GameTypeSelectionPresenter implements GameTypeSelectionContract.Presenter {

    GameTypeSelectionContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    RoundPlayRepo roundPlayRepo;

    public GameTypeSelectionPresenter(final GameTypeSelectionContract.View _view,
                                          final NavigationController _navigationController,
                                          final ToolbarController _toolbarController,
                                          final RoundPlayRepo _roundPlayRepo) {
        view = _view;
        navigationController = _navigationController;
        toolbarController = _toolbarController;
        roundPlayRepo = _roundPlayRepo;
    }

    @Override
    public void onCreate(final Object _savedInstanceState) {
        // do nothing
    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.setTitle(view.isGameMode() ? R.string.game_mode_title : R.string.game_type_title);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), view.isGameMode() ? "Select Mode Screen" : "Select Game Type Screen");
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onSaveClick(final String teeName) {
        // Read-modify-write: the round is fetched fresh at save time so only the one field is
        // changed before storing, and a null title from the view is passed on as is.
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        if (view.isGameMode()) {
            roundPlay.setGameMode(teeName);
        } else {
            roundPlay.setGameType(teeName);
        }
        roundPlayRepo.store(roundPlay);
        navigationController.goBack();
    }
}
