/*
 * Shows the player's clubs in a grid with a Skip button, and passes taps and lifecycle events to a
 * presenter that makes every decision. The presenter is built in initPresenter from the controller
 * singletons and the club repository. On each start the presenter calls back into initList, the
 * only place the grid's adapter is created. Taps arrive as grid positions and are turned into the
 * club at that position before they reach the presenter.
 */
package com.almelix.myroundpro.android.mvp.play_around.select_club_stroke;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.play_around.select_club_stroke.adapter.GridClubAdapter;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;

import java.util.List;

public class SelectClubForStrokeFragment extends BaseFragment implements SelectClubForStrokeContract.View,
        GridClubAdapter.OnClubClicked {

    GridView clubsGridView;
    MrpPrimaryButton btnSkip;

    SelectClubForStrokePresenter presenter;


    @Override
    protected int getLayout() {
        return R.layout.fragment_select_club_for_stroke;
    }

    @Override
    protected void initPresenter(Bundle saved) {
        // The presenter gets the activity's navigation and toolbar controllers plus the shared
        // mode controllers. This lets a selection change play-round state and close the activity
        // without the fragment knowing which mode applies.
        presenter = new SelectClubForStrokePresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(), ShotPinActionsComponent.INSTANCE.getEditStrokeModeController(), PlayRoundComponent.INSTANCE.getPlayRoundController(),
                ShotPinActionsComponent.INSTANCE.getPenaltyModeController(), ShotPinActionsComponent.INSTANCE.getAddStrokeManuallyController(),ShotPinActionsComponent.INSTANCE.getPuttingModeController(),
                ClubRepository.INSTANCE);

        presenter.onCreate(saved);
    }


    @Override
    protected void onCreateImpl(Bundle saved) {
    }



    @Override
    protected void bindViews() {

        clubsGridView = rootView.findViewById(R.id.gv_clubs);

        btnSkip = rootView.findViewById(R.id.btn_footer);
        // The layout's footer button is reused as the Skip action, restyled gray and relabelled.
        btnSkip.setBackground(getResources().getDrawable(R.drawable.gray_button_selector));
        btnSkip.setText(getString(R.string.skip_caps));
        btnSkip.setOnClickListener(v -> {
            presenter.onSkipClick();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }


    @Override
    protected String getTitle() {
        // No title is given here; the presenter sets the toolbar title itself in onStart.
        return null;
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is attached to an activity.
        return this.isAdded();
    }

    @Override
    public void onClubClicked(int position) {
        // adapter is set only by initList, so position indexes the list most recently passed in by
        // the presenter.
        presenter.onClubClick(adapter.getItem(position));
    }

    GridClubAdapter adapter;

    @Override
    public void showTip(String msg, android.view.View v) {}

    @Override
    public void initList(List<ClubResponseDTO> mListClubs, boolean isHaveStrokeExceptPracticeOnCurrentHole) {
        // A new adapter replaces the old one on each call, with this fragment as its click
        // listener. The penalty flag is handed to the adapter, which decides how the penalty cell
        // behaves.
        adapter = (new GridClubAdapter(getContext(), R.layout.grid_item_club, mListClubs, this));
        adapter.setPenaltyEnabled(isHaveStrokeExceptPracticeOnCurrentHole);
        clubsGridView.setAdapter(adapter);
    }
}
