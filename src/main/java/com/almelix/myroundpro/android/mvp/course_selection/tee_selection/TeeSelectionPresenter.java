/*
 * Handles the tee screen's toolbar, analytics event and save action. onSaveClick loads the stored
 * round, copies in the chosen tee's name, display name, hole count, par and yards, stores the
 * round back and returns to the previous screen. The fragment later reads that tee name to
 * pre-check the matching button.
 */
package com.almelix.myroundpro.android.mvp.course_selection.tee_selection;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;

public class TeeSelectionPresenter implements TeeSelectionContract.Presenter {
    TeeSelectionContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    final RoundPlayRepo roundPlayRepo;

    public TeeSelectionPresenter(TeeSelectionContract.View view, NavigationController navigationController,
                                 ToolbarController controller, RoundPlayRepo roundPlayRepo) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = controller;
        this.roundPlayRepo = roundPlayRepo;
    }

    @Override
    public void onCreate(Object savedInstantState) {

    }

    @Override
    public void onStart() {
        // Runs on every start, so the back button and title are set again whenever the screen
        // becomes visible.
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.tees);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Select Tee Screen");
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
    public void onSaveClick(Tee tee) {
        // Requires a stored round to exist. The whole round object is read, changed and stored
        // back, so its other fields keep their stored values.
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        roundPlay.setTee(tee.getTeeName());
        roundPlay.setTeeNameDisplay(tee.getTeeNameDisplay());
        roundPlay.setNumberOfHoles(tee.getNumberOfHoles());
        roundPlay.setTotalPar(tee.getTotalPar());
        roundPlay.setTotalYards(tee.getTotalYards());
        roundPlayRepo.store(roundPlay);
        navigationController.goBack();
    }
}
