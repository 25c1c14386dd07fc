/*
 * Renders the in-round side drawer as the View of the drawer contract: it finds its widgets, wires
 * each click and toggle to a PlayAroundDrawerPresenter, and exposes setters and show or hide calls
 * that the presenter uses to fill in round details and choose which buttons and confirmation
 * panels are visible. The presenter is built in initPresenter from app-wide components and the
 * host activity's controllers, and is told of each lifecycle step from start to destroy. Buttons
 * are re-evaluated whenever the activity's drawer changes state. A SharedPreferences file named
 * RoundOver carries an overview flag that is read once and then wiped, and an end-round flag
 * written whenever that button is shown or hidden.
 */
package com.almelix.myroundpro.android.mvp.play_around.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.component.RepoComponentInst;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;

public class PlayAroundDrawerFragment extends BaseFragment implements PlayAroundDrawerContract.View {
    /**
     * The widgets below are looked up in bindViews and stay null until it runs.
     */
    TextView txtDate;
    TextView txtCourseName;
    TextView txtTypeTee;
    TextView txtGameType;
    TextView txtHoles;
    TextView txtPar;
    TextView txtLengthTeeUnit;
    TextView txtLengthTee;

    LinearLayout btnScoreCard;
    LinearLayout btnPauseResumeRound;
    LinearLayout btnEndRound;
    LinearLayout btnCancelRound;
    TextView labelPauseResumeRound;
    LinearLayout rangeFinderLayout;

    MrpToggleSwitchButton toggleCourseOutline;
    MrpToggleSwitchButton toggleGpsRangefinder;

    View btnSave;
    View btnCancel;
    View btnConfirmCancelRound;
    View btnNoCancelRoundChanges;

    /**
     * The confirmation panels are views in this layout shown and hidden by visibility, not
     * separate dialog windows.
     */
    View confirmCancelRoundDialog;
    /**
     * Belongs to the host activity, not this fragment, so it outlives the fragment's view.
     */
    DrawerLayout drawerLayout;
    /**
     * Kept so the same instance can be removed in onDestroyView.
     */
    DrawerLayout.DrawerListener drawerListener;

    /**
     * Created in initPresenter; every listener and lifecycle callback below dereferences it.
     */
    PlayAroundDrawerPresenter presenter;
    View confirmDiscardChangesDialog;
    View btnConfirmDiscardEditedRound;
    View btnKeepEditedRoundChanges;

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_around_drawer;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Passes this fragment as the View along with the activity's navigation and toolbar
        // controllers and shared components, then forwards the saved state to the presenter.
        presenter = new PlayAroundDrawerPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController(), PlayRoundComponent.INSTANCE, RepoComponentInst.INSTANCE, MapComponent.INSTANCE.provideOverlaysController(), PlayRoundInteractorComponent.getSubmitRoundInteractor(), PlayRoundComponent.INSTANCE.getPlayRoundController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        // Lookups go through rootView, which must already be inflated from getLayout.
        txtCourseName = (TextView) rootView.findViewById(R.id.txt_course_name_drawer);
        txtDate = (TextView) rootView.findViewById(R.id.txt_date_play_round_drawer);
        txtHoles = (TextView) rootView.findViewById(R.id.txt_number_holes_drawer);
        txtPar = (TextView) rootView.findViewById(R.id.txt_par_course_drawer);
        txtTypeTee = (TextView) rootView.findViewById(R.id.txt_type_tee);
        txtLengthTee = (TextView) rootView.findViewById(R.id.txt_length_tee_drawer);
        txtLengthTeeUnit = (TextView) rootView.findViewById(R.id.txt_length_tee_unit_measure_drawer);
        txtGameType = (TextView) rootView.findViewById(R.id.txt_game_type_drawer);
        btnScoreCard = (LinearLayout) rootView.findViewById(R.id.btn_scorecard);
        btnPauseResumeRound = (LinearLayout) rootView.findViewById(R.id.btn_pause_resume_round);
        btnEndRound = (LinearLayout) rootView.findViewById(R.id.btn_end_round);
        btnCancelRound = (LinearLayout) rootView.findViewById(R.id.btn_cancel);
        labelPauseResumeRound = (TextView) rootView.findViewById(R.id.txt_pause_resume_round);
        rangeFinderLayout = (LinearLayout) rootView.findViewById(R.id.play_around_rangefinder);

        confirmCancelRoundDialog = rootView.findViewById(R.id.container_dialog_cancel_round);
        btnConfirmCancelRound = rootView.findViewById(R.id.btn_confirm_cancel_round);
        btnNoCancelRoundChanges = rootView.findViewById(R.id.btn_no_cancel_round);

        // The drawer comes from the activity, so the listener added here stays registered on it
        // until onDestroyView removes it.
        drawerLayout = getBaseActivity().getDrawerLayout();
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // Any change of drawer state, such as dragging, settling or going idle, asks the
                // presenter to re-evaluate the buttons; the other three callbacks do nothing.
                presenter.setupButtons();
            }
        };
        drawerLayout.addDrawerListener(drawerListener);


        btnSave = rootView.findViewById(R.id.btn_save_round);
        btnCancel = rootView.findViewById(R.id.btn_cancel_round);
        confirmDiscardChangesDialog = rootView.findViewById(R.id.container_dialog_discard_edited_round);
        btnConfirmDiscardEditedRound = rootView.findViewById(R.id.btn_confirm_discard_edit_round);
        btnKeepEditedRoundChanges = rootView.findViewById(R.id.btn_keep_changes_edited_round);

        toggleCourseOutline = (MrpToggleSwitchButton) rootView.findViewById(R.id.toggle_course_outline);
        toggleGpsRangefinder = (MrpToggleSwitchButton) rootView.findViewById(R.id.toggle_gps_rangefinder);
        //set event click
        setupListeners();

        // Both setup calls come last because they use views found above; this one hides the
        // rangefinder row when needed and consumes the stored overview flag.
        setRoundOverviewSettings();
    }

    /**
     * Each control maps to one presenter method; the report-issue button is looked up inline
     * rather than kept in a field.
     */
    private void setupListeners() {
        btnScoreCard.setOnClickListener(view -> presenter.onScoreCardClick());
        btnPauseResumeRound.setOnClickListener(view -> presenter.onPauseResumeRoundClick());
        btnEndRound.setOnClickListener(view -> presenter.onEndRound());
        btnCancelRound.setOnClickListener(view -> presenter.onCancelRound());
        btnSave.setOnClickListener(view -> presenter.onSaveRoundClick());
        btnCancel.setOnClickListener(view -> presenter.onCancelRoundClick());
        btnConfirmDiscardEditedRound.setOnClickListener(view -> presenter.onConfirmDiscardChangesRound());
        btnKeepEditedRoundChanges.setOnClickListener(view -> presenter.onCancelDiscardChangesDialog());

        btnConfirmCancelRound.setOnClickListener(view -> {
            presenter.onConfirmCancelRound();
        });

        btnNoCancelRoundChanges.setOnClickListener(view -> presenter.onNoCancelRoundDialog());
        // Both toggles send the inverse of the reported checked flag, e.g. a toggle reporting true
        // sends false to the presenter.
        toggleCourseOutline.setToggleSwitchListener(isChecked -> {
            presenter.onCourseOutlineClick(!isChecked);
        });

        toggleGpsRangefinder.setToggleSwitchListener(isChecked -> {
            presenter.onGpsRangefinderClick(!isChecked);

        });

        rootView.findViewById(R.id.btnReportCourseIssue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onReportCourseIssueClick();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity footer each time this screen resumes, before the presenter resumes.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is told first on the way down (pause, stop, destroy) and last on the way
        // up (start, resume), so it acts while the fragment is still in its earlier state.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener from the activity's drawer so later state changes no longer reach
        // this presenter; the null checks and reset make a second call a no-op.
        if (drawerLayout != null && drawerListener != null) {
            drawerLayout.removeDrawerListener(drawerListener);
            drawerListener = null;
        }
        super.onDestroyView();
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
        // Counts as active only while attached to an activity.
        return isAdded();
    }

    @Override
    public void setDate(String date) {
        txtDate.setText(date);
    }

    @Override
    public void setCourseName(String courseName) {
        txtCourseName.setText(courseName);
    }

    @Override
    public void setTeeType(String typeTee) {
        txtTypeTee.setText(typeTee);
    }

    @Override
    public void setTypeRound(String typeRound) {
        txtGameType.setText(typeRound);
    }

    @Override
    public void setNumberOfHoles(String numberHoles) {
        txtHoles.setText(numberHoles);
    }

    @Override
    public void setPar(String par) {
        txtPar.setText(par);
    }

    @Override
    public void setLengthTee(String lengthTee, int unit) {
        txtLengthTee.setText(lengthTee);
        // unit goes to setText(int), so Android treats it as a string resource id rather than
        // showing it as a number.
        txtLengthTeeUnit.setText(unit);
    }

    @Override
    public void setCourseOutLineEnabled() {
        // For both toggles, enabled maps to the right button and disabled to the left one.
        toggleCourseOutline.setRightButtonEnabled();
    }

    @Override
    public void setCourseOutLineDisabled() {
        toggleCourseOutline.setLeftButtonEnabled();
    }

    @Override
    public void setGpsRangeFinderEnabled() {
        toggleGpsRangefinder.setRightButtonEnabled();
    }

    @Override
    public void closeDrawer() {
        // Closes the drawer attached at the left edge.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void setGpsRangeFinderDisabled() {
        toggleGpsRangefinder.setLeftButtonEnabled();
    }

    @Override
    public void showSaveButton() {

        btnSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelButton() {
        btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideScorecardButton() {

        btnScoreCard.setVisibility(View.GONE);
    }

    @Override
    public void hidePauseRoundButton() {
        btnPauseResumeRound.setVisibility(View.GONE);
    }

    @Override
    public void hideEndRoundButton() {

        btnEndRound.setVisibility(View.GONE);

        // Records false under isShowEndRound in the RoundOver file; showEndRoundButton writes true
        // under the same key.
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("RoundOver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isShowEndRound", false);
        editor.apply();
    }

    @Override
    public void showConfirmDiscardChangesDialog() {
        confirmDiscardChangesDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConfirmDiscardChangesDialog() {
        confirmDiscardChangesDialog.setVisibility(View.GONE);
    }

    @Override
    public void showConfirmCancelRoundDialog() {
        confirmCancelRoundDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConfirmCancelDialog() {
        confirmCancelRoundDialog.setVisibility(View.GONE);
    }

    @Override
    public void goToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the
        // screens opened after it leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reads the overview flag under key_ro (false if absent), copies it to AppPreferences and
     * hides the rangefinder row when it is true. It then clears the whole RoundOver file, so the
     * flag applies to this one bind only and any stored isShowEndRound value is removed as well.
     */
    public void setRoundOverviewSettings() {
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("RoundOver", Context.MODE_PRIVATE);
        boolean isOverView = sharedPreferences.getBoolean("key_ro", false);
        AppPreferences.setOverViewRound(isOverView);
        if (isOverView) {
            rangeFinderLayout.setVisibility(View.GONE);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    @Override
    public void showEndRoundButton() {
        btnEndRound.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("RoundOver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored value lasts only until the next setRoundOverviewSettings call wipes this
        // file.
        editor.putBoolean("isShowEndRound", true);
        editor.apply();
    }

    @Override
    public void hideCancelRoundButton() {
        btnCancelRound.setVisibility(View.GONE);
    }

    @Override
    public void showSimpleModeSubmitRoundDialog() {
        // setCancelable(false) stops the back key and outside taps from closing the dialog; it
        // ends only through Yes, which dismisses it and then tells the presenter, or No, which
        // just dismisses it.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.simple_mode_submit_round_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onSimpleModeSubmitRoundConfirm();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    @Override
    public void showTip(String s, android.view.View view) {

    }
}
