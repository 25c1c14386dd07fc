/*
 * Hosts the club specification step of club setup as a fragment that only places what its
 * presenter hands it. The presenter is built in initPresenter over the shared setup configuration
 * and an upload-and-save interactor. The fragment then forwards its create, start, resume, pause,
 * stop and destroy callbacks, plus the save and toolbar skip clicks, to it. Each group's header
 * label starts hidden. Each set call reveals one label and appends that group's header and rows to
 * its container, and clearViews empties the containers for a fresh pass.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.define_spec;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.interactors.ClubsUploadAndSavingInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubStepIndicator;

import java.util.List;

public class DefineClubSpecFragment extends BaseFragment implements DefineClubSpecContract.View {
    /**
     * Assigned in initPresenter; the click and lifecycle handlers below call it without a null
     * check, so they rely on that having run first.
     */
    DefineClubSpecPresenter presenter;

    MrpClubStepIndicator clubStepIndicator;
    /**
     * One container per club type; addViewsForClub appends rows here and clearViews removes them.
     */
    LinearLayout listDriversContainer;
    LinearLayout listFairwaysContainer;
    LinearLayout listIronsContainer;
    LinearLayout listHybridsContainer;
    LinearLayout listWedgesContainer;
    LinearLayout listPuttersContainer;

    Button btnSave;

    /**
     * Section labels are hidden in bindViews and shown only when the matching set method is
     * called, so a group that is never set shows no label.
     */
    android.view.View labelDrivers;
    android.view.View labelFairways;
    android.view.View labelHybrids;
    android.view.View labelIrons;
    android.view.View labelWedges;
    android.view.View labelPutters;

    @Override
    protected String getTitle() {
        return getString(R.string.club_setup);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_define_club_spec_setup;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The interactor is given the clubs held by the shared configuration at this moment, along
        // with the stored user id, so the configuration must already hold the clubs when the
        // presenter is built.
        presenter = new DefineClubSpecPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE,
                new ClubsUploadAndSavingInteractor(ClubSetupConfigurationRepository.INSTANCE.getConfiguration().getClubs(), AppPreferences.getUserId(),
                        ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService()));
        // Called right after construction, so the presenter gets the saved state before any later
        // lifecycle call reaches it.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        clubStepIndicator = rootView.findViewById(R.id.club_step_indicator);
        // This screen is marked as step 3 in the step indicator.
        clubStepIndicator.setCurrentStep(3);
        listDriversContainer = rootView.findViewById(R.id.list_driver);
        listFairwaysContainer = rootView.findViewById(R.id.list_fairway);
        listIronsContainer = rootView.findViewById(R.id.list_iron);
        listHybridsContainer = rootView.findViewById(R.id.list_hybrid);
        listWedgesContainer = rootView.findViewById(R.id.list_wedge);
        listPuttersContainer = rootView.findViewById(R.id.list_putter);
        labelDrivers = rootView.findViewById(R.id.label_header_drivers);
        labelFairways = rootView.findViewById(R.id.label_header_fairways);
        labelHybrids = rootView.findViewById(R.id.label_header_hybrids);
        labelIrons = rootView.findViewById(R.id.label_header_irons);
        labelWedges = rootView.findViewById(R.id.label_header_wedges);
        labelPutters = rootView.findViewById(R.id.label_header_putters);

        // All six labels stay hidden until the presenter supplies views for their group.
        labelDrivers.setVisibility(android.view.View.GONE);
        labelFairways.setVisibility(android.view.View.GONE);
        labelHybrids.setVisibility(android.view.View.GONE);
        labelIrons.setVisibility(android.view.View.GONE);
        labelWedges.setVisibility(android.view.View.GONE);
        labelPutters.setVisibility(android.view.View.GONE);

        btnSave = rootView.findViewById(R.id.btn_footer);
        btnSave.setBackground(getResources().getDrawable(R.drawable.mrp_primary_clubs_button_selector));
        btnSave.setTextColor(getResources().getColorStateList(R.color.mrp_primary_text_clubs_button_selector));
        // Taps are forwarded unchanged; whether the button is enabled is left to the presenter
        // through enableSaveButton and disableSaveButton.
        btnSave.setOnClickListener(v -> {presenter.onSaveClick();});
        btnSave.setText(R.string.save);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter callbacks run after the superclass call when starting and resuming, and before
        // it when pausing, stopping and destroying.
        presenter.onResume();
        // The toolbar belongs to the activity, so the skip title, listener and visibility are
        // applied again on each resume, and the button routes to onSkipClick.
        getBaseActivity().getToolbarController().setTitleRightButton(R.string.skip);
        getBaseActivity().getToolbarController().setRightButtonListener(v -> {
            presenter.onSkipClick();
        });
        getBaseActivity().getToolbarController().showRightButton();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        btnSave.setEnabled(false);
    }

    @Override
    public void setDrivers(android.view.View header, List<android.view.View> views) {
        // The label is shown before any rows are added, so a call with an empty list still reveals
        // the label and adds the header.
        labelDrivers.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listDriversContainer, header, views);
    }

    @Override
    public void setFairways(android.view.View header, List<android.view.View> views) {
        labelFairways.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listFairwaysContainer, header, views);
    }

    @Override
    public void setHybrids(android.view.View header, List<android.view.View> views) {
        labelHybrids.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listHybridsContainer, header, views);
    }

    @Override
    public void setIrons(android.view.View header, List<android.view.View> views) {
        labelIrons.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listIronsContainer, header, views);
    }

    @Override
    public void setWedges(android.view.View header, List<android.view.View> views) {
        labelWedges.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listWedgesContainer, header, views);
    }

    @Override
    public void setPutters(android.view.View header, List<android.view.View> views) {
        labelPutters.setVisibility(android.view.View.VISIBLE);
        addViewsForClub(listPuttersContainer, header, views);
    }

    // The last item of each group gets its own bottom margin.
    private void addViewsForClub(LinearLayout container, android.view.View header, List<android.view.View> views) {
        // One params object with the regular bottom margin is shared by the header and every row
        // except the last.
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.club_detailed_spec_margin_bottom));
        container.addView(header, headerLayoutParams);
        // With three rows, rows 0 and 1 reuse the shared params and row 2 gets new params. With
        // one row, that row is the last one. With no rows, only the header is added.
        for(int i = 0 ; i < views.size() ; i++) {
            android.view.View view = views.get(i);
            if(i != (views.size() - 1)) {
                container.addView(view, headerLayoutParams);
            } else {
                // A new object is needed because calling setMargins on the shared one would also
                // change the margin of the header and rows already added with it.
                headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.club_detailed_spec_margin_bottom_last_item));
                container.addView(view, headerLayoutParams);
            }
        }
    }

    @Override
    public void clearViews() {
        // Only the containers are emptied, so the header labels keep their current visibility.
        // Later set calls then fill empty containers instead of adding to old rows.
        listDriversContainer.removeAllViews();
        listFairwaysContainer.removeAllViews();
        listHybridsContainer.removeAllViews();
        listWedgesContainer.removeAllViews();
        listPuttersContainer.removeAllViews();
        listIronsContainer.removeAllViews();
    }

    @Override
    public void showTip(String title, android.view.View anchor) {

    }
}
