/*
 * Shared screen for picking clubs in bulk. Clubs appear in a vertical list, and taps on a club or
 * on the footer save button go to the edit-clubs presenter, as do all lifecycle callbacks. The
 * presenter drives the view back through the contract: it pushes club lists into setData and turns
 * the save button on or off. Subclasses pick the mode by overriding one of the isXxxClubs flags
 * and supplying the action title and button label; here every flag is false and both labels are
 * null.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.edit_club.adapter.EditClubAdapter;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BaseEditClubsFragment extends BaseFragment implements EditClubContract.View {

    /**
     * Built in initPresenter; the click lambdas set up in bindViews read this field only when a
     * click happens.
     */
    EditClubsPresenter presenter;

    RecyclerView recyclerView;
    EditClubAdapter adapter;

    /**
     * This is the one list handed to the adapter in bindViews; setData refills it in place and
     * then notifies the adapter.
     */
    List<Club> listClubs = new ArrayList<>();

    View footerContainer;

    Button btnSave;

    @Override
    protected int getLayout() {
        return R.layout.fragment_edit_club;
    }


    @Override
    protected void initPresenter(Bundle savedInstanceState) {

        // The interactor gets the stored user id, the club repository and the remote club service;
        // the presenter shares the same repository singletons.
        presenter = new EditClubsPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE,
                ClubRepository.INSTANCE,
                new EditClubsInteractor(AppPreferences.getUserId(),
                        ClubRepository.INSTANCE,
                        ApiManager.INSTANCE.getTmClubService()));

        presenter.onCreate(savedInstanceState);
    }


    @Override
    protected void bindViews() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter reports the tapped club's id; the clicked view argument is ignored.
        adapter = new EditClubAdapter(listClubs, (view, clubId) -> presenter.onClubClick(clubId));

        recyclerView.setAdapter(adapter);


        footerContainer = rootView.findViewById(R.id.footer_container);

        btnSave = (Button) rootView.findViewById(R.id.btn_footer);

        btnSave.setBackground(getResources().getDrawable(R.drawable.mrp_primary_clubs_button_selector));

        btnSave.setTextColor(getResources().getColorStateList(R.color.mrp_primary_text_clubs_button_selector));

        btnSave.setOnClickListener(v -> presenter.onSaveClick());

        // The label comes from the subclass; this base class returns null.
        btnSave.setText(getSaveButtonName());

        btnSave.setAllCaps(true);

        // Save starts disabled and stays so until enableSaveButton is called.
        disableSaveButton();

    }


    /**
     * Presenter callbacks run after the super call on the way up (start, resume) and before it on
     * the way down (pause, stop, destroy), so the presenter acts only while the fragment is in
     * that state.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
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
    public void showTip(String mesage, View anchor) {

    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    protected void back() {

        // Hides any loader still showing before leaving the screen.
        getBaseActivity().hideLoader();

        super.back();
    }


    @Override
    protected String getTitle() {
        return null;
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
    public void showNoInternetDialog() {
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.message_no_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public boolean isConnectedToInternet() {

        // Only the active network is checked; if there is none, or it is not connected, the result
        // is offline.
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * All mode flags are false here; the active and delete subclasses each override one of them to
     * true.
     */
    @Override
    public boolean isCompareClubs() {
        return false;
    }

    @Override
    public boolean isDeleteClubs() {
        return false;
    }

    @Override
    public boolean isActiveClubs() {
        return false;
    }

    @Override
    public boolean isInactiveClubs() {
        return false;
    }

    @Override
    public String getSaveButtonName() {
        return null;
    }

    @Override
    public String getActionTitle() {
       return null;
    }

    @Override
    public void setData(List<Club> list) {

        // Clearing and then adding keeps the same list object that the adapter was given. A null
        // list would throw at addAll after the list was already cleared.
        listClubs.clear();
        listClubs.addAll(list);

        adapter.notifyDataSetChanged();

    }
}
