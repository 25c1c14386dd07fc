/*
 * Hosts the round summary screen inside a PlayRoundActivity and acts as the passive view for
 * RoundSummaryPresenter. initPresenter builds the presenter from shared play-round singletons and
 * hands it the state bundle. bindViews looks up the widgets and routes button, switch and toolbar
 * events to the presenter, which pushes formatted strings back through the setters. Each lifecycle
 * callback is forwarded to the presenter. goToMain ends the flow by recording a shared-preference
 * flag, clearing back to MainActivity and finishing the host activity.
 */
package com.almelix.myroundpro.android.mvp.play_around.round_summary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.toolbar.ToolbarBase;
import com.almelix.myroundpro.android.components.toolbar.ToolbarNormalController;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;

public class RoundSummaryFragment extends BaseFragment implements RoundSummaryContract.View {

    /**
     * Created in initPresenter; the click, switch and toolbar lambdas read this field when they
     * fire, so events must not arrive before it is set.
     */
    RoundSummaryPresenter presenter;

    Button btnSaveRound;

    TextView txtRoundStatus;

    TextView txtCourseName;
    TextView txtRoundScore;
    TextView txtRoundScoreToPar;
    TextView txtPlayedDate;
    TextView txtHoles;
    TextView txtPar;
    TextView txtDistance;
    TextView txtTeeName;
    TextView holesPlayedView;
    TextView scoreToParView;
    TextView longestDriveView;
    TextView fairwaysHitView;
    TextView greensInRegulationView;
    TextView totalPuttsView;

    MrpToggleSwitchButton toggleIncludeInStats;
    CardView includeSwitchCW;
    CardView roundSummaryCW;

    View containerRoundScore;
    /**
     * Only ever hidden by hideDrivingDistanceContainer; nothing in this class makes it visible
     * again.
     */
    View containerDrivingDistance;

    @Override
    protected int getLayout() {
        return R.layout.fragment_round_summary;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {}

    @Override
    protected void initPresenter(Bundle state) {
        // The controller, repository and status interactor are shared singleton instances, not
        // objects created for this screen.
        presenter = new RoundSummaryPresenter(this,
                getBaseActivity().getNavigationController(),
                PlayRoundComponent.INSTANCE.getPlayRoundController(), RoundPlayRepository.INSTANCE,
                PlayRoundComponent.INSTANCE.getPlayRoundStatusInteractor(),
                PlayRoundInteractorComponent.getSubmitRoundInteractor());
        presenter.onCreate(state);
    }

    @Override
    protected void bindViews() {
        btnSaveRound = rootView.findViewById(R.id.btn_footer);
        // The generic footer button is relabelled as the save action, but a tap goes to the
        // presenter's continue handler.
        btnSaveRound.setText(R.string.save_round);
        btnSaveRound.setOnClickListener(view -> presenter.onContinueClick());

        txtRoundStatus = rootView.findViewById(R.id.txt_label_status_round);
        txtRoundStatus.setText(R.string.completed);

        containerRoundScore = rootView.findViewById(R.id.container_score);
        containerRoundScore.setBackground(getResources().getDrawable(R.drawable.roundscore_circle_big_solid_open));

        toggleIncludeInStats = rootView.findViewById(R.id.toggle_include_round_stats);
        // Sets the switch to its right-hand option before the listener below is attached, so this
        // initial state is not sent to the presenter.
        toggleIncludeInStats.setRightButtonEnabled();

        txtCourseName = rootView.findViewById(R.id.tv_course_detail_title);
        txtRoundScore = rootView.findViewById(R.id.txt_round_score);
        txtRoundScoreToPar = rootView.findViewById(R.id.txt_round_score_to_par);
        txtPlayedDate = rootView.findViewById(R.id.tv_course_detail_played_date);
        txtHoles = rootView.findViewById(R.id.tv_course_detail_holes);
        txtPar = rootView.findViewById(R.id.tv_course_detail_par);
        txtDistance = rootView.findViewById(R.id.tv_course_detail_distance);
        txtTeeName = rootView.findViewById(R.id.tv_course_detail_tee_name);
        holesPlayedView = rootView.findViewById(R.id.txt_holes_played);
        scoreToParView = rootView.findViewById(R.id.txt_score_to_par);
        longestDriveView = rootView.findViewById(R.id.txt_longest_drive);
        fairwaysHitView = rootView.findViewById(R.id.txt_fairways_hit);
        greensInRegulationView = rootView.findViewById(R.id.txt_greens_regulation);
        totalPuttsView = rootView.findViewById(R.id.txt_total_putts);
        includeSwitchCW = rootView.findViewById(R.id.rs_include_round_switch_cw);
        roundSummaryCW = rootView.findViewById(R.id.card_view_round_summary_details);
        // setElevation exists only from API 21, so older devices skip this; zero elevation removes
        // the shadows of both cards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundSummaryCW.setElevation(0);
            includeSwitchCW.setElevation(0);
        }
        containerDrivingDistance = rootView.findViewById(R.id.container_driving_distance_round);

        // The presenter receives the inverted state: a switch reporting true is passed on as
        // false, and false as true.
        toggleIncludeInStats.setToggleSwitchListener(isChecked -> presenter.onIncludeRoundInStatsToggle(!isChecked)
        );

        ImageView backGround = rootView.findViewById(R.id.round_header_back_img);
        backGround.setAdjustViewBounds(true);
        // CENTER_CROP scales the header image uniformly until it covers the view, cropping the
        // overflow instead of leaving empty bands.
        backGround.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    public void showTip(String ref, android.view.View targetView) {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity, which the presenter can check
        // before touching views.
        return isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh toolbar controller is built on every start and registered on both the host
        // activity and the presenter; the cast throws ClassCastException unless the host is a
        // PlayRoundActivity.
        ToolbarBase toolbarController = new ToolbarNormalController(getBaseActivity());
        ((PlayRoundActivity) getBaseActivity()).setToolbarController(toolbarController);
        presenter.setToolbarController(toolbarController);
        toolbarController.setLeftButtonListener(v -> presenter.onBackButtonClick());
        // Runs last, so the presenter already holds the new toolbar controller when its own start
        // logic runs.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // Stop and pause notify the presenter before the superclass call, mirroring start and
        // resume, which notify it after.
        presenter.onStop();
        super.onStop();
    }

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
        // Detaches the back-button lambda from the activity's toolbar, so a later tap cannot reach
        // this fragment's presenter once it is destroyed.
        getBaseActivity().getToolbarController().setLeftButtonListener(null);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setCourseName(String value) {
        // Like the other setters below, this writes straight into a view bound in bindViews and
        // throws NullPointerException if called before binding.
        txtCourseName.setText(value);
    }

    @Override
    public void setRoundScoreHeader(String score) {
        txtRoundScore.setText(score);
    }

    @Override
    public void setRoundScoreToParHeader(String scoreToPar){
        txtRoundScoreToPar.setText(scoreToPar);
    }

    @Override
    public void setNumberHolesCourse(String numberHoles) {
        txtHoles.setText(numberHoles);
    }

    @Override
    public void setParCourse(String par) {
        txtPar.setText(par);
    }

    @Override
    public void setCourseDistance(String distance) {
        txtDistance.setText(distance);
    }

    @Override
    public void setTeeName(String teeName) {
        txtTeeName.setText(teeName);
    }

    @Override
    public void setPlayedDate(String date) {
        txtPlayedDate.setText(date);
    }

    @Override
    public void setNumberHolesPlayed(String numberHolesPlayed) {
        holesPlayedView.setText(numberHolesPlayed);
    }

    @Override
    public void setNumberScoreToPar(String numberScoreToPar) {
        scoreToParView.setText(numberScoreToPar);
    }

    @Override
    public void setLongestDrive(String longestDrive) {
        longestDriveView.setText(longestDrive);
    }

    @Override
    public void setFairwaysHit(String fairwaysHit) {
        fairwaysHitView.setText(fairwaysHit);
    }

    @Override
    public void setGreensInRegulation(String greensInRegulation) {
        greensInRegulationView.setText(greensInRegulation);
    }

    @Override
    public void setTotalPutts(String totalPuts) {
        totalPuttsView.setText(totalPuts);
    }

    /**
     * Empties the bar container before adding the new chart, so it holds at most one BarStats; the
     * container is looked up on every call, not cached.
     */
    @Override
    public void setBarStats(BarStats statsLayout) {
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).removeAllViews();
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).addView(statsLayout);
    }

    @Override
    public void hideDrivingDistanceContainer() {
        containerDrivingDistance.setVisibility(View.GONE);
    }

    /**
     * Removes the chart from the same container that setBarStats fills.
     */
    @Override
    public void clearBarStats() {
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).removeAllViews();
    }

    @Override
    public void goToMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity instance, so the
        // play-round screens do not stay stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // the round is finished, so the home screen is shown next
        sendFromRoundInfo();

        startActivity(intent);
        // Finishing the host as well means pressing back from the main screen cannot return to
        // this summary.
        getActivity().finish();
    }

    // Marks that the main screen is opened from the round summary
    public void sendFromRoundInfo() {
        // The same string names both the preferences file and the boolean key, so a reader must
        // use it for both to see the flag.
        SharedPreferences sharedPref = MrpApplication.getAppContext().getSharedPreferences("FromSummaryPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("FromSummaryPref", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the flag is readable right away without blocking this thread.
        editor.apply();
    }

    @Override
    public android.view.View getShareView() {
        // Returns only the summary container, not the whole root view; findViewById gives null if
        // the layout lacks this id.
        return rootView.findViewById(R.id.llSummaryContainer);
    }
}
