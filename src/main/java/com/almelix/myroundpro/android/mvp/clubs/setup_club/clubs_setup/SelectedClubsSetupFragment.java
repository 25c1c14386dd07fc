/*
 * Shows the chosen clubs in six sections (drivers, fairways, hybrids, irons, wedges, putters),
 * each with a header that stays hidden until the first club of that kind is added. The fragment
 * creates the presenter, binds its views and forwards each lifecycle callback to it. The presenter
 * then pushes clubs in through the populate methods and enables or disables Continue. Each row is
 * a custom button box whose texts come from presenter helpers and whose taps go back to the
 * presenter. The fragment also answers the presenter's connectivity checks and shows the
 * no-internet dialog.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.clubs_setup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemButtonbox;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubStepIndicator;

public class SelectedClubsSetupFragment extends BaseFragment implements SelectedClubsSetupContract.View {

    SelectedClubsSetupPresenter presenter;

    /**
     * One container per club type; the populate methods append rows to them, so they must be bound
     * before the presenter starts filling the list.
     */
    LinearLayout listDriversContainer, listFairwaysContainer, listIronsContainer, listHybridsContainer,
            listWedgesContainer, listPuttersContainer;
    View labelDrivers, labelFairways, labelHybrids, labelIrons, labelWedges, labelPutters;

    MrpClubStepIndicator clubStepIndicator;
    Button btnContinue;
    TextView txtHeaderTitle;

    /**
     * Built once in bindViews and handed to every row added by the populate methods, giving each
     * row full width and a bottom margin.
     */
    LinearLayout.LayoutParams layoutParams;


    @Override
    protected String getTitle() {
        return getString(R.string.club_setup);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_selected_clubs_setup;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SelectedClubsSetupPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE);
    }

    @Override
    protected void bindViews() {
        listDriversContainer = (LinearLayout) rootView.findViewById(R.id.list_driver);
        listFairwaysContainer = (LinearLayout) rootView.findViewById(R.id.list_fairway);
        listIronsContainer = (LinearLayout) rootView.findViewById(R.id.list_iron);
        listHybridsContainer = (LinearLayout) rootView.findViewById(R.id.list_hybrid);
        listWedgesContainer = (LinearLayout) rootView.findViewById(R.id.list_wedge);
        listPuttersContainer = (LinearLayout) rootView.findViewById(R.id.list_putter);

        labelDrivers = rootView.findViewById(R.id.label_header_drivers);
        labelFairways = rootView.findViewById(R.id.label_header_fairways);
        labelHybrids = rootView.findViewById(R.id.label_header_hybrids);
        labelIrons = rootView.findViewById(R.id.label_header_irons);
        labelWedges = rootView.findViewById(R.id.label_header_wedges);
        labelPutters = rootView.findViewById(R.id.label_header_putters);

        // Headers start hidden, so a section with no clubs shows neither header nor rows.
        labelDrivers.setVisibility(View.GONE);
        labelFairways.setVisibility(View.GONE);
        labelHybrids.setVisibility(View.GONE);
        labelIrons.setVisibility(View.GONE);
        labelWedges.setVisibility(View.GONE);
        labelPutters.setVisibility(View.GONE);

        clubStepIndicator = (MrpClubStepIndicator) rootView.findViewById(R.id.club_step_indicator);
        clubStepIndicator.setCurrentStep(2);

        btnContinue = (Button) rootView.findViewById(R.id.btn_footer);
        btnContinue.setOnClickListener(v -> {
            presenter.onSaveClick();
        });
        btnContinue.setText(R.string.continue_caps);
        btnContinue.setBackground(getResources().getDrawable(R.drawable.mrp_primary_clubs_button_selector));
        btnContinue.setTextColor(getResources().getColorStateList(R.color.mrp_primary_text_clubs_button_selector));
        // Continue starts disabled; the presenter's onResume enables it only when some club
        // already has a brand or model.
        disableContinueButton();

        txtHeaderTitle = (TextView) rootView.findViewById(R.id.txt_header_title_list_types_club);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.club_detailed_spec_margin_bottom));
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // Skip is set up again on every resume; presenter.onResume above has already chosen
        // whether the right toolbar button is shown.
        getBaseActivity().getToolbarController().setTitleRightButton(R.string.skip);
        getBaseActivity().getToolbarController().setRightButtonListener(v -> presenter.onSkipClick());
    }

    @Override
    public void onPause() {
        // Teardown callbacks reach the presenter before the superclass call, mirroring the setup
        // callbacks, which call super first.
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
    public boolean isActive() {
        // The presenter checks this after a failed upload and rebuilds the list only while the
        // fragment is still attached.
        return isAdded();
    }

    @Override
    public void populateDrivers(Club club) {
        // Each call reveals this section's header and appends one row, so clubs arrive in the
        // order the presenter emits them.
        labelDrivers.setVisibility(View.VISIBLE);
        listDriversContainer.addView(getListItem(club), layoutParams);
    }

    @Override
    public void populateFairways(Club club) {
        labelFairways.setVisibility(View.VISIBLE);
        listFairwaysContainer.addView(getListItem(club), layoutParams);
    }

    @Override
    public void populateHybrid(Club club) {
        labelHybrids.setVisibility(View.VISIBLE);
        listHybridsContainer.addView(getListItem(club), layoutParams);
    }

    @Override
    public void populateIrons(Club club) {
        labelIrons.setVisibility(View.VISIBLE);
        listIronsContainer.addView(getListItem(club), layoutParams);
    }

    @Override
    public void populateWedges(Club club) {
        labelWedges.setVisibility(View.VISIBLE);
        listWedgesContainer.addView(getListItem(club), layoutParams);
    }

    @Override
    public void populatePutters(Club club) {
        labelPutters.setVisibility(View.VISIBLE);
        listPuttersContainer.addView(getListItem(club), layoutParams);
    }

    private MrpClubListItemButtonbox getListItem(Club club) {
        // The row has an empty divider and a down-arrow icon. Its brand text falls back to a
        // placeholder when the brand is empty, and it is grayed out while no brand is set. The
        // click lambda captures this club, so a tap reports exactly the club the row was built
        // for.
        MrpClubListItemButtonbox itemButtonbox = new MrpClubListItemButtonbox(getContext())
                .setSubType(club.getSubType().getSubTypeAcronym())
                .setDividerValue("")
                .setRightIcon(R.string.icon_downarrow)
                .setFirstValue(presenter.getBrandFromClub(club))
                .setSecondValue(presenter.getModelFromClub(club))
                .setTextColor(presenter.getTextColorItem(club))
                .setOnClubItemClickListener((view, id) -> {
                    presenter.onClubClick(club);
                });
        // The null check comes first so that contains is never called on a missing brand; a brand
        // name holding that maker's name gets its logo on the row.
        if(club.getClubBrandName() != null
                && club.getClubBrandName().contains("TaylorMade"))
            itemButtonbox.setTaylorMadeBrandLogo();

        return itemButtonbox;
    }

    @Override
    public void showTip(String text, android.view.View anchor) {

    }

    @Override
    public void clearViewsList() {
        listDriversContainer.removeAllViews();
        listFairwaysContainer.removeAllViews();
        listHybridsContainer.removeAllViews();
        listIronsContainer.removeAllViews();
        listWedgesContainer.removeAllViews();
        listPuttersContainer.removeAllViews();
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        txtHeaderTitle.setText(titleRes);
    }

    @Override
    public void enableContinueButton() {
        btnContinue.setEnabled(true);
    }

    @Override
    public void disableContinueButton() {
        btnContinue.setEnabled(false);
    }

    @Override
    public void showNoInternetDialog() {
        // The OK button only dismisses the dialog, leaving the user on this screen.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.message_no_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public boolean isConnectedToInternet() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the result is false as well as when a
        // network exists but is not connected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
