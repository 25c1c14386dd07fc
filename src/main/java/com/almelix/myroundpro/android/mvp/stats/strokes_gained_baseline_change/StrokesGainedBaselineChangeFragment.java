/*
 * Shows the user's current strokes-gained baseline, lets them pick a new one from a dialog and
 * save it, acting as the passive view for StrokesGainedBaselineChangePresenter. initPresenter
 * builds the presenter with a profile download interactor and a profile update interactor, while
 * bindViews wires the footer Save button and the baseline row to presenter callbacks. The
 * presenter pushes state back through setBaseline and the enable or disable save calls. Each
 * lifecycle event is forwarded to the presenter.
 */
package com.almelix.myroundpro.android.mvp.stats.strokes_gained_baseline_change;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class StrokesGainedBaselineChangeFragment extends BaseFragment implements StrokesGainedBaselineContract.View {

    StrokesGainedBaselineChangePresenter presenter;

    Button btnSave;
    TextView txtLabelBaseline;
    View btnStrokesGainedBaselineChange;

    @Override
    protected int getLayout() {
        return R.layout.fragment_strokes_gained_baseline;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.game_profile);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Both interactors get the same user service, UserRepository.INSTANCE and the id read from
        // AppPreferences.getUserId(), so the download and the update act on the same profile.
        presenter = new StrokesGainedBaselineChangePresenter(
                this,
                getBaseActivity().getToolbarController(),
                getBaseActivity().getNavigationController(),
                new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId()),
                new UpdateUserProfileInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId()));

        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        // Save button
        btnSave = (Button) rootView.findViewById(R.id.btn_footer);
        btnSave.setText(R.string.save);
        // The lambda reads presenter when the button is tapped, not when it is bound, so it only
        // needs initPresenter to have run before the first tap.
        btnSave.setOnClickListener(view -> presenter.onSaveClick());
        // Save starts disabled, and only the presenter enables it, once a dialog selection differs
        // from the loaded profile value.
        disableSaveButton();

        txtLabelBaseline = (TextView) rootView.findViewById(R.id.txt_label_baseline);

        btnStrokesGainedBaselineChange = rootView.findViewById(R.id.btn_strokes_gained_baseline);
        btnStrokesGainedBaselineChange.setOnClickListener(view -> presenter.onBaselineClick());
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    public void showTip(String tipMessage, View targetView) {
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void onPause() {
        // On pause, stop and destroy the presenter is told before the fragment's own teardown, the
        // reverse of start and resume where super runs first.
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
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs on every resume, so the activity footer is hidden again each time this screen comes
        // back to the front.
        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public void showStrokesGainedBaselineChoices(String[] values) {
        // Cancelable list of display labels; dismissing it without a choice leaves the shown label
        // and the Save state unchanged.
        new AlertDialog.Builder(getActivity()) //
                .setCancelable(true) //
                .setItems(values, (dialog, which) -> {
                    dialog.dismiss();
                    // Passes the chosen label string, not its index, so the presenter has to
                    // convert it back into the stored value.
                    presenter.onStrokesGainedToggleStatusChange(values[which]);
                })
                .create()
                .show();
    }

    @Override
    public void setBaseline(String baseline) {
        txtLabelBaseline.setText(baseline);
    }

    @Override
    public void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        btnSave.setEnabled(false);
    }

}
