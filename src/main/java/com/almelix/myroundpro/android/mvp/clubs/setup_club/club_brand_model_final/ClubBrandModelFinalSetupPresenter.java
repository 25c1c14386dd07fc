/*
 * Presenter for the final confirmation screen. On start it reads the selected club from the shared
 * repository and has the view show its model and its brand, using the logo font for TaylorMade.
 * Each resume logs an analytics screen event. Saving copies the selected club into the
 * configuration's club list and then finishes the activity.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.club_brand_model_final;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.utils.Logger;

public class ClubBrandModelFinalSetupPresenter implements ClubBrandModelFinalSetupContract.Presenter {
    final ClubBrandModelFinalSetupContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final ClubSetupConfigRepository clubSetupConfigRepository;
    Club selectedClub;

    public ClubBrandModelFinalSetupPresenter(ClubBrandModelFinalSetupContract.View view,
                                             NavigationController navigationController,
                                             ToolbarController toolbarController, ClubSetupConfigRepository clubSetupConfigRepository) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubSetupConfigRepository = clubSetupConfigRepository;
    }

    @Override
    public void onCreate(Object objectToCreateFrom) {

    }

    @Override
    public void onStart() {
        // Re-read on every start; a selected club must already be set, and its brand name must be
        // non-null for the check below.
        selectedClub = clubSetupConfigRepository.getConfiguration().getCurrentClubSelected();
        view.setModel(selectedClub.getClubModel());
        // An exact match: unlike the adapter's substring test, "TaylorMade Golf" is shown here as
        // plain text.
        if (selectedClub.getClubBrandName().equals("TaylorMade")) {
            view.setTaylorMadeFont();
        } else {
            view.setBrand(selectedClub.getClubBrandName());
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // Fires on every resume, so returning to the screen logs the event again.
        AnalyticsManager.addEvent(view.getActivity(), "Confirm Club Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveClick() {
        Logger.d(getClass(), "onSaveClick");
        // The club is written into the list before the activity finishes, so the next screen reads
        // the updated list.
        clubSetupConfigRepository.getConfiguration().replaceSelectedClub();
        navigationController.finishActivity();
    }
}
