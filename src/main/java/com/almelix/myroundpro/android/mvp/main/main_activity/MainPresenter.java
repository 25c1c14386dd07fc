/*
 * Presenter for the main screen whose only work is in onResume, where it chooses which form the
 * play-round tab shows. The other lifecycle hooks are empty, and the stored toolbar controller,
 * navigation controller and stroke repository are kept but not read here.
 */
package com.almelix.myroundpro.android.mvp.main.main_activity;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;

public class MainPresenter implements MainContract.Presenter {
    final MainContract.View view;
    final ToolbarController toolbarController;
    final NavigationController navigationController;
    final PlayRoundStrokesRepo playRoundStrokeRepository;

    public MainPresenter(MainContract.View view, ToolbarController toolbarController, NavigationController navigationController, PlayRoundStrokesRepo playRoundStrokeRepository) {
        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.playRoundStrokeRepository = playRoundStrokeRepository;
    }

    @Override
    public void onCreate(Object data) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // When RoundStatusUtils reports a paused or unsubmitted round, the view switches the tab
        // to its resume label, icon and paused state. Otherwise it restores the add-round form, so
        // the tab matches the round state at each resume.
        if(RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            view.setResumeRoundStatusTab();
        } else {
            view.setPlayRoundStatusTab();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }
}
