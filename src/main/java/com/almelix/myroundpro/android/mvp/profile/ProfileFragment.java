/*
 * The game-profile screen's view: it binds the gender, handedness and unit radio buttons, the
 * handicap text and Pro switch, the strokes-gained baseline text and its explanatory overlay, and
 * sends every tap to ProfilePresenter. The presenter calls back the set and show methods to
 * display stored or edited values. Choices are made in plain list dialogs or in the wheel dialog
 * built by showWheel, and each pick goes back to the presenter as a label string. Lifecycle calls
 * are passed on to the presenter, and each resume also hides the activity's footer.
 */
package com.almelix.myroundpro.android.mvp.profile;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.UserProfileUtils;

/**
 * Game profile: gender, handedness, handicap (or Pro), strokes-gained baseline and units. The
 * Integer parameter is 1 when opened from Settings and 0 from the My Game set-up card. The
 * presenter keeps the edited values; the footer Save sends them.
 */
public class ProfileFragment extends BaseParametrizedFragment<Integer> implements ProfileContract.View {

    ProfilePresenter presenter;

    TextView txtHeader;
    RadioButton rbMale;
    RadioButton rbFemale;
    RadioButton rbRightHanded;
    RadioButton rbLeftHanded;
    TextView txtHandicap;
    CompoundButton switchPro;
    TextView txtStrokesGainedBaseline;
    TextView txtStrokesGainedInfo;
    RadioButton rbYards;
    RadioButton rbMeters;
    View overlayStrokesGained;
    Button btnWatchVideo;
    Button btnDismissOverlay;
    Button btnSave;

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.game_profile);
    }

    /**
     * The null check keeps the Integer comparison from unboxing null; any value other than 1 (0,
     * null or anything else) counts as the set-up card.
     */
    boolean isSettings() {
        return data != null && data == 1;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter learns at construction whether this is the Settings entry. Both
        // interactors share the user service, the repository and the user id that AppPreferences
        // holds when the presenter is created.
        presenter = new ProfilePresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId()),
                new UpdateUserProfileInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId()),
                isSettings());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        txtHeader = rootView.findViewById(R.id.txt_profile_header);
        rbMale = rootView.findViewById(R.id.rb_profile_male);
        rbFemale = rootView.findViewById(R.id.rb_profile_female);
        rbRightHanded = rootView.findViewById(R.id.rb_profile_right_handed);
        rbLeftHanded = rootView.findViewById(R.id.rb_profile_left_handed);
        txtHandicap = rootView.findViewById(R.id.txt_profile_handicap);
        switchPro = rootView.findViewById(R.id.switch_profile_handicap_pro);
        txtStrokesGainedBaseline = rootView.findViewById(R.id.txt_profile_strokes_gained_baseline);
        txtStrokesGainedInfo = rootView.findViewById(R.id.txt_profile_strokes_gained_info);
        rbYards = rootView.findViewById(R.id.rb_profile_yards);
        rbMeters = rootView.findViewById(R.id.rb_profile_meters);
        overlayStrokesGained = rootView.findViewById(R.id.container_profile_overlay_strokes_gained);
        btnWatchVideo = rootView.findViewById(R.id.btn_profile_watch_video);
        btnDismissOverlay = rootView.findViewById(R.id.btn_profile_dismiss_overlay);
        btnSave = rootView.findViewById(R.id.btn_footer);

        // Clicks only (not checked-state listeners), so the presenter's own set calls don't echo
        // back to it.
        rbMale.setOnClickListener(v -> presenter.onGenderToggleStatusChange(false));
        // The boolean is true for the second option of each pair: female, left-handed and meters
        // are true; male, right-handed and yards are false.
        rbFemale.setOnClickListener(v -> presenter.onGenderToggleStatusChange(true));
        rbRightHanded.setOnClickListener(v -> presenter.onHandednessToggleStatusChange(false));
        rbLeftHanded.setOnClickListener(v -> presenter.onHandednessToggleStatusChange(true));
        rbYards.setOnClickListener(v -> presenter.onUnitOfMeasurementToggleStatusChange(false));
        rbMeters.setOnClickListener(v -> presenter.onUnitOfMeasurementToggleStatusChange(true));
        txtHandicap.setOnClickListener(v -> presenter.onHandicapClick());
        switchPro.setOnClickListener(v -> presenter.onHandicapToggle());
        txtStrokesGainedBaseline.setOnClickListener(v -> presenter.onStrokesGainedButtonClick());
        txtStrokesGainedInfo.setOnClickListener(v -> presenter.onStrokesGainedBaselineInfoClick());
        btnWatchVideo.setOnClickListener(v -> presenter.onWatchVideoStrokesGainedClick());
        btnDismissOverlay.setOnClickListener(v -> presenter.onDismissOverlayStrokesGainedClick());

        // The footer button comes from this fragment's own layout, so it is retitled here and its
        // click goes to the presenter.
        btnSave.setText(R.string.save);
        btnSave.setOnClickListener(v -> presenter.onSaveClick());

        // The overlay starts hidden; only showOverlayStrokesGainedBaseline makes it visible.
        overlayStrokesGained.setVisibility(View.GONE);
        // The header invites a new user to set up the profile; from Settings it is not needed.
        if (isSettings()) {
            hideHeaderTitle();
        }
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started after the fragment on start and resume, and stopped before it
        // on pause, stop and destroy. It therefore runs only while the fragment itself is active.
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // This runs on every resume, so the activity's footer is hidden again whenever this screen
        // comes back to the front.
        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showTip(String message, View anchorView) {

    }

    @Override
    public void setFemale() {
        rbFemale.setChecked(true);
    }

    @Override
    public void setMale() {
        rbMale.setChecked(true);
    }

    @Override
    public void setRightHanded() {
        rbRightHanded.setChecked(true);
    }

    @Override
    public void setLeftHanded() {
        rbLeftHanded.setChecked(true);
    }

    @Override
    public void setStrokesGainedBaseline(String strokesUserFriendly) {
        txtStrokesGainedBaseline.setText(strokesUserFriendly);
    }

    @Override
    public void showStrokesGainedWheelSelector(String[] strokesGainedValues) {
        // The baseline text on screen is passed as the current value, so the wheel opens on the
        // baseline already chosen.
        showWheel(strokesGainedValues, txtStrokesGainedBaseline.getText().toString(), true);
    }

    @Override
    public void setHandicapProStatus(boolean status) {
        switchPro.setChecked(status);
    }

    @Override
    public void setHandicap(String handicap) {
        txtHandicap.setText(handicap);
    }

    @Override
    public void setMeters() {
        rbMeters.setChecked(true);
    }

    @Override
    public void setYards() {
        rbYards.setChecked(true);
    }

    @Override
    public void showCustomHandicapDialog() {
        // Uses the same wheel over the handicap labels. The shown handicap is preselected, and OK
        // goes to onCustomHandicapSelected.
        showWheel(UserProfileUtils.getHandicapLabels(), txtHandicap.getText().toString(), false);
    }

    @Override
    public void showOverlayStrokesGainedBaseline() {
        overlayStrokesGained.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayStrokesGainedBaseline() {
        overlayStrokesGained.setVisibility(View.GONE);
    }

    @Override
    public void hideHeaderTitle() {
        txtHeader.setVisibility(View.GONE);
    }

    @Override
    public void hideSaveButtonFooter() {
        btnSave.setVisibility(View.GONE);
    }

    @Override
    public void setHandicapStartingPro() {
        switchPro.setText(R.string.profile_pro);
    }

    @Override
    public void showHandicapChoices(String[] handicapLabels) {
        // Plain list dialog: a tap dismisses it and hands the label at the tapped index to
        // onHandicapSelected. This is a different callback from the one the wheel uses.
        new AlertDialog.Builder(getActivity())
                .setItems(handicapLabels, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onHandicapSelected(handicapLabels[which]);
                })
                .create()
                .show();
    }

    @Override
    public void showStrokesGainedBaselineChoices(String[] strokesGainedLabels) {
        new AlertDialog.Builder(getActivity())
                .setItems(strokesGainedLabels, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onStrokesGainedToggleStatusChange(strokesGainedLabels[which]);
                })
                .create()
                .show();
    }

    /**
     * A wheel over values, starting at the shown one; OK hands the chosen label to the presenter
     * (a strokes-gained baseline, else a handicap).
     */
    void showWheel(String[] values, String current, boolean strokesGained) {
        // Inflated with no parent because the dialog supplies the container once setView is
        // applied.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.strokes_gained_selector_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        dialog.setCancelable(true);
        dialog.show();

        NumberPicker picker = dialogView.findViewById(R.id.num_picker_strokes_gained);
        Button btnOk = dialogView.findViewById(R.id.wheel_selection_strokes_gained_btn_ok);
        // The labels are set while the range is still 0..0; the maximum is raised right after to
        // cover every label.
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        // The wheel stops at the first and last label instead of cycling round.
        picker.setWrapSelectorWheel(false);
        // Selects the index whose label equals the shown text. With {"A", "B", "C"} and current
        // "B" the wheel opens at 1. If nothing matches it stays at 0, and with duplicate labels
        // the last match wins because the loop does not stop.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) picker.setValue(i);
        }
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            // The label is read when OK is pressed, so it reflects where the wheel was left; a
            // cancelled dialog reports nothing.
            String selected = values[picker.getValue()];
            if (strokesGained) {
                presenter.onStrokesGainedToggleStatusChange(selected);
            } else {
                presenter.onCustomHandicapSelected(selected);
            }
        });
    }
}
