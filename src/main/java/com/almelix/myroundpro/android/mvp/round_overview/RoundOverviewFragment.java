/*
 * Android fragment that shows one round, received as a LightRoundDto in the inherited data field,
 * and acts as the passive view for RoundOverviewPresenter. initPresenter builds the presenter from
 * shared singletons plus that round and hands it the saved state. bindViews then looks up every
 * widget and routes clicks and toggle changes back to the presenter, whose callbacks call the
 * setters here. Those setters only touch fields assigned in bindViews, so they rely on it having
 * run first. Pending and completed status switch the header between two layouts, and lifecycle
 * callbacks are forwarded to the presenter around the superclass calls.
 */
package com.almelix.myroundpro.android.mvp.round_overview;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;

import java.util.Arrays;
import java.util.List;

public class RoundOverviewFragment extends BaseParametrizedFragment<LightRoundDto> implements RoundOverviewContract.View {

    /**
     * Assigned in initPresenter, and the click lambdas read this field at click time rather than
     * at bind time.
     */
    RoundOverviewPresenter presenter;
    TextView fairwaysHitView;
    TextView greensInRegulationView;
    TextView holesPlayedView;
    TextView scoreToParView;
    TextView totalPuttsView;
    TextView longestDriveView;
    View btnScorecard;
    View btnDeleteRound;
    View btnViewCourse;
    View btnStatsRound;
    TextView txtRoundStatus;
    TextView txtCourseName;
    TextView txtRoundScore;
    TextView txtRoundScoreToPar;
    TextView txtPlayedDate;
    View containerRoundScore;
    TextView txtStrokesGainedDriving;
    TextView txtStrokesGainedApproach;
    TextView txtStrokesGainedShort;
    TextView txtStrokesGainedPutting;
    RelativeLayout processingRoundTopHeader;
    LinearLayout headerBackLayout;
    RelativeLayout bandNotification;
    ImageView backImage;
    LinearLayout layoutStatsOverview;

    CardView cardViewRoundAction;
    CardView cardViewRoundStatusSwitch;
    CardView cardViewRoundSummaryDetails;
    CardView cardViewRoundOstats;

    View overlayStrokesGained;
    View btnDismissingStrokesGained;
    TextView txtWatchVideoLearnMore;
    View processingRoundHeader;
    TextView txtInfoStrokesGained;
    View processingRoundMask;
    MrpToggleSwitchButton toggleRoundStatus;
    MrpPrimaryButton pendingHiddenButton;
    RelativeLayout roundHeaderMainLayout;
    /**
     * Kept as a field so setRoundStatusComplete can restore the 250dp header height after
     * setRoundStatusPending has swapped in a 300dp one.
     */
    LinearLayout.LayoutParams headerParamsOriginal;
    View containerDrivingDistance;

    @Override
    protected String getTitle() {
        return getString(R.string.round_overview);
    }

    @Override
    protected void initPresenter(Bundle state) {
        // Most dependencies are singletons or static factories; the exceptions are the view
        // itself, the activity's toolbar and navigation controllers, and the round passed in as
        // data.
        presenter = new RoundOverviewPresenter(
                this,
                getBaseActivity().getToolbarController(),
                getBaseActivity().getNavigationController(),
                ApiManager.INSTANCE.getRoundService(),
                StatsComponent.INSTANCE,
                StatsComponent.INSTANCE.provideOverallStatsLoadInteractor(),
                PlayRoundInteractorComponent.getEditRoundInteractor(),
                RoundsCacheRepo.INSTANCE,
                PlayRoundComponent.INSTANCE.getPlayRoundController(),
                data
        );
        // The presenter is fully constructed before it receives onCreate with the saved state.
        presenter.onCreate(state);
    }

    @Override
    protected void onCreateImpl(Bundle state) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_round_overview;
    }

    @Override
    protected void bindViews() {
        btnViewCourse = rootView.findViewById(R.id.btn_view_course);
        btnScorecard = rootView.findViewById(R.id.btn_scorecard_round_details);
        btnStatsRound = rootView.findViewById(R.id.btn_stats_round);
        btnDeleteRound = rootView.findViewById(R.id.btn_delete_round);
        txtRoundStatus = (TextView) rootView.findViewById(R.id.txt_label_status_round);
        // The screen starts in the completed look, with its label and the open score circle, until
        // the presenter calls one of the status setters.
        txtRoundStatus.setText(R.string.completed);
        containerRoundScore = rootView.findViewById(R.id.container_score);
        containerRoundScore.setBackground(getResources().getDrawable(R.drawable.roundscore_circle_big_solid_open));
        txtCourseName = (TextView) rootView.findViewById(R.id.tv_course_detail_title);
        txtRoundScore = (TextView) rootView.findViewById(R.id.txt_round_score);
        txtRoundScoreToPar = (TextView) rootView.findViewById(R.id.txt_round_score_to_par);
        txtPlayedDate = (TextView) rootView.findViewById(R.id.tv_course_detail_played_date);
        holesPlayedView = (TextView) rootView.findViewById(R.id.txt_holes_played);
        scoreToParView = (TextView) rootView.findViewById(R.id.txt_score_to_par);
        longestDriveView = (TextView) rootView.findViewById(R.id.txt_longest_drive);
        fairwaysHitView = (TextView) rootView.findViewById(R.id.txt_fairways_hit);
        greensInRegulationView = (TextView) rootView.findViewById(R.id.txt_greens_regulation);
        totalPuttsView = (TextView) rootView.findViewById(R.id.txt_total_putts);
        txtStrokesGainedDriving = (TextView) rootView.findViewById(R.id.txt_round_stat_top_left);
        txtStrokesGainedApproach = (TextView) rootView.findViewById(R.id.txt_round_stat_top_right);
        txtStrokesGainedShort = (TextView) rootView.findViewById(R.id.txt_round_stat_bottom_left);
        txtStrokesGainedPutting = (TextView) rootView.findViewById(R.id.txt_round_stat_bottom_right);
        processingRoundTopHeader = (RelativeLayout) rootView.findViewById(R.id.processing_headerr);
        headerBackLayout = (LinearLayout) rootView.findViewById(R.id.fragment_round_overview_back);
        // The back layout starts with the stretchable header drawable, which setRoundStatusPending
        // clears and setRoundStatusComplete puts back.
        headerBackLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.list_header_stretchable));
        bandNotification = (RelativeLayout) rootView.findViewById(R.id.band_notif);
        // The header height is 250dp run through dpToPx, so a densityDpi of 480 (factor 3) gives
        // 750px.
        headerParamsOriginal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(250));
        roundHeaderMainLayout = (RelativeLayout) rootView.findViewById(R.id.round_header_main_container);
        roundHeaderMainLayout.setLayoutParams(headerParamsOriginal);
        pendingHiddenButton = (MrpPrimaryButton) rootView.findViewById(R.id.header_button_hidden);
        pendingHiddenButton.setOnClickListener((View view) -> presenter.onHiddenPendingButtonClick());
        txtInfoStrokesGained = (TextView) rootView.findViewById(R.id.txt_info_strokes_gained);
        txtInfoStrokesGained.setOnClickListener((View view) -> presenter.onInfoStrokesGainedClick());
        toggleRoundStatus = (MrpToggleSwitchButton) rootView.findViewById(R.id.toggle_switch_round_status);
        // The value is negated so the left side, which setRoundStatusPending enables, reports
        // false to the presenter and the right side reports true.
        toggleRoundStatus.setToggleSwitchListener((boolean isLeftButton) -> {
            presenter.onRoundStatusClick(!isLeftButton);
        });
        btnViewCourse.setOnClickListener((View view) -> presenter.onEditRoundClick());
        btnScorecard.setOnClickListener((View view) -> presenter.onScoreCardClick());
        btnStatsRound.setOnClickListener((View view) -> presenter.onStatsClick());
        btnDeleteRound.setOnClickListener((View view) -> presenter.onDeleteRoundClick());
        layoutStatsOverview = (LinearLayout) rootView.findViewById(R.id.layout_stats_overview);
        backImage = (ImageView) rootView.findViewById(R.id.round_header_back_img);
        // backImage mirrors the same drawable, centre-cropped, and it is also cleared by the
        // pending look and restored by the complete look.
        backImage.setImageResource(R.drawable.list_header_stretchable);
        backImage.setAdjustViewBounds(true);
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bindOverlayStrokesGainedBaseline();

        cardViewRoundAction = (CardView) rootView.findViewById(R.id.card_view_round_action);
        cardViewRoundStatusSwitch = (CardView) rootView.findViewById(R.id.card_view_round_status_switch);
        cardViewRoundSummaryDetails = (CardView) rootView.findViewById(R.id.card_view_round_summary_details);
        cardViewRoundOstats = (CardView) rootView.findViewById(R.id.card_view_ro_stats);

        // setElevation exists only from API 21, so on older devices these calls are skipped.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardViewRoundAction.setElevation(0);
            cardViewRoundStatusSwitch.setElevation(0);
            cardViewRoundSummaryDetails.setElevation(0);
            cardViewRoundOstats.setElevation(0);
        }
        processingRoundHeader = rootView.findViewById(R.id.fragment_round_overview_processing_header);
        processingRoundMask = rootView.findViewById(R.id.fragment_round_overview_processing_mask);

        // When Build.MODEL is in the listed set, the stats block is pulled up by a -50dp top
        // margin, and its layout params are replaced with MATCH_PARENT width and WRAP_CONTENT
        // height.
        if (isSevenEdge()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dpToPx(-50);
            layoutStatsOverview.setLayoutParams(layoutParams);
        }

        containerDrivingDistance = rootView.findViewById(R.id.container_driving_distance_round);
    }

    private void bindOverlayStrokesGainedBaseline() {
        overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
        btnDismissingStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
        txtWatchVideoLearnMore = (TextView) rootView.findViewById(R.id.btn_watch_video_learn_more);
        // The bold and underline flags are ORed into the existing paint flags, so any flags
        // already set are kept.
        txtWatchVideoLearnMore.setPaintFlags(txtWatchVideoLearnMore.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        btnDismissingStrokesGained.setOnClickListener((View view) -> presenter.onDismissOverlayStrokesGainedClick());
        txtWatchVideoLearnMore.setOnClickListener((View view) -> presenter.onWatchVideoStrokesGainedClick());
    }

    @Override
    public void onPause() {
        // Teardown callbacks notify the presenter before the superclass and startup callbacks
        // notify it after, so the presenter always sees a fully set up fragment.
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
        // The footer is hidden on every resume, after the presenter has resumed.
        getBaseActivity().setFooterVisibility(false);
    }

    @Override
    public void setRoundProcessing(boolean roundProcessing) {
        // For a basic round, only the strokes-gained values are reset, and the processing header,
        // mask and top header appear only for other rounds. Turning processing off hides those
        // three views and shows the status label whatever the round type. The strokes-gained text
        // then stays as it was last set.
        if (roundProcessing) {
            if (!presenter.isBasicRound()) {
                processingRoundHeader.setVisibility(View.VISIBLE);
                processingRoundMask.setVisibility(View.VISIBLE);
                processingRoundTopHeader.setVisibility(View.VISIBLE);
                txtRoundStatus.setVisibility(View.GONE);
            }
            // Every strokes-gained cell gets the same placeholder string from resources while the
            // round is processing.
            String defaultValue = getActivity().getString(R.string.empty_stats_strokes_gained_value);
            setStrokesGainedDriving(defaultValue);
            setStrokesGainedApproach(defaultValue);
            setStrokesGainedShort(defaultValue);
            setStrokesGainedPutting(defaultValue);
        } else {
            processingRoundHeader.setVisibility(View.GONE);
            processingRoundMask.setVisibility(View.GONE);
            processingRoundTopHeader.setVisibility(View.GONE);
            txtRoundStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to its activity.
        return this.isAdded();
    }

    @Override
    public void setCourseName(String courseName) {
        txtCourseName.setText(courseName);
    }

    @Override
    public void setRoundScoreHeader(String scoreHeader) {
        txtRoundScore.setText(scoreHeader);
    }

    @Override
    public void setRoundScoreToParHeader(String roundScoreToPar) {
        txtRoundScoreToPar.setText(roundScoreToPar);
    }

    @Override
    public void setPlayedDate(String playedDate) {
        txtPlayedDate.setText(playedDate);
    }

    @Override
    public void setBackgroundRoundScore(int res) {
        containerRoundScore.setBackground(getResources().getDrawable(res));
    }

    @Override
    public void setStrokesGainedDriving(String value) {
        txtStrokesGainedDriving.setText(value);
    }

    @Override
    public void setStrokesGainedApproach(String value) {
        txtStrokesGainedApproach.setText(value);
    }

    @Override
    public void setStrokesGainedShort(String value) {
        txtStrokesGainedShort.setText(value);
    }

    @Override
    public void setStrokesGainedPutting(String value) {
        txtStrokesGainedPutting.setText(value);
    }

    @Override
    public void setRoundStatusPending() {
        // The pending look shows a pending circle and a blank score-to-par line. It hides the
        // stats button and the stats overview, shows the hidden header button, and draws the
        // header as a solid black 300dp block.
        setBackgroundRoundScore(R.drawable.pending_circle);
        txtRoundStatus.setText(R.string.pending);
        txtRoundScore.setTextColor(ContextCompat.getColor(getContext(), R.color.ro_pending_score));
        setRoundScoreToParHeader("");
        toggleRoundStatus.setLeftButtonEnabled();
        btnStatsRound.setVisibility(View.GONE);
        layoutStatsOverview.setVisibility(View.GONE);
        pendingHiddenButton.setVisibility(View.VISIBLE);
        // Both the drawable and the resource are cleared, so the stretchable header image set in
        // bindViews no longer shows.
        headerBackLayout.setBackground(null);
        headerBackLayout.setBackgroundResource(0);
        backImage.setImageResource(0);
        backImage.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.mrp_text_color_black));
        // At factor 2, 300dp gives 600px, against 500px for the completed header.
        LinearLayout.LayoutParams headerParamsPending = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(300));
        roundHeaderMainLayout.setLayoutParams(headerParamsPending);
    }

    @Override
    public void setRoundStatusComplete() {
        // This reverses the pending look, except that the black background colour on backImage and
        // the blanked score-to-par text stay until other setters change them.
        setBackgroundRoundScore(R.drawable.roundscore_circle_big_solid_open);
        txtRoundScore.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_white));
        txtRoundStatus.setText(R.string.completed);
        toggleRoundStatus.setRightButtonEnabled();
        btnStatsRound.setVisibility(View.VISIBLE);
        layoutStatsOverview.setVisibility(View.VISIBLE);
        pendingHiddenButton.setVisibility(View.GONE);
        // Reuses the same 250dp params instance created in bindViews.
        roundHeaderMainLayout.setLayoutParams(headerParamsOriginal);
        headerBackLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.list_header_stretchable));
        backImage.setImageResource(R.drawable.list_header_stretchable);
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
    public void setTotalPutts(String totalPutts) {
        totalPuttsView.setText(totalPutts);
    }

    @Override
    public void showDeleteRoundConfirmationDialog() {
        // The dialog is non-cancelable, so only its two buttons close it. The delete callback
        // dismisses the dialog first and then asks the presenter to delete.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.confirm_delete_round_message)
                .setPositiveButton(R.string.delete_round, (dialogOK, i) -> {
                    dialogOK.dismiss();
                    presenter.onConfirmDeleteRoundClick();
                })
                .setNegativeButton(R.string.cancel, (dialogCancel, i) -> dialogCancel.dismiss())
                .setCancelable(false)
                .show();
    }

    @Override
    public void showProcessingRoundAvailableDialog() {
        // An informational dialog whose single OK button only closes it.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.message_wait_until_last_round_processed)
                .setPositiveButton(R.string.ok, (dialog, i) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    @Override
    public void showPausedRoundAvailableDialog() {
        // The end-round button dismisses the dialog and hands control to
        // presenter.onEndRoundClick, while cancel only closes it. Back-press cannot close the
        // dialog.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.message_please_end_your_round)
                .setNegativeButton(R.string.cancel, (dialog, i) -> dialog.dismiss())
                .setPositiveButton(R.string.end_round, (dialog, i) -> {
                    dialog.dismiss();
                    presenter.onEndRoundClick();
                })
                .setCancelable(false)
                .show();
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
    public void showBandNotif() {
        // The banner shows for 6000 ms; ticks every 1000 ms are ignored and onFinish hides it.
        // Each call starts its own timer, so when calls overlap the earliest timer to finish hides
        // the banner.
        bandNotification.setVisibility(View.VISIBLE);
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                bandNotification.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Scales by the screen's logical density dpi over 160. Example: densityDpi 320 gives a factor of
     * 2, so 250dp becomes 500px and -50dp becomes -100px.
     */
    public int dpToPx(int dp) {
        float densityDpi = (float)getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round((float)dp * densityDpi);
    }

    private boolean isSevenEdge() {

        // Exact model identifiers, compared against Build.MODEL.
        final String LIST_OF_DEVICES[] = {
                "SM-G9350",
                "SM-G935F",
                "SM-G935T",
                "SM-G935S",
                "SM-G935K",
                "SM-G935L",
                "SM-G935P",
                "SM-G935A",
                "SM-G9359",
                "SM-G9358",
                "SM-G935R4",
                "SM-G935V",
                "SM-G935FD",
                "SM-G935W8"
        };

        return checkArrayForString(LIST_OF_DEVICES, Build.MODEL);
    }

    private boolean checkArrayForString(String[] stringArray, String inputString) {
        // Arrays.asList wraps the array and contains compares with equals, so the match is exact
        // and case-sensitive, and a model not in the list gives false.
        List<String> stringList = Arrays.asList(stringArray);
        return stringList.contains(inputString);
    }

    @Override
    public void showTip(String textMessage, android.view.View view) {

    }

    /**
     * The container is cleared first so that only the newly passed chart is shown. It is looked up
     * by id on each call rather than cached.
     */
    @Override
    public void setBarStats(BarStats barStats) {
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).removeAllViews();
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).addView(barStats);
    }

    @Override
    public void hideDrivingDistanceContainer() {
        // Hides the driving distance container held from bindViews; showDrivingDistanceContainer
        // makes it visible again.
        containerDrivingDistance.setVisibility(View.GONE);
    }

    @Override
    public void showDrivingDistanceContainer() {
        containerDrivingDistance.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the same bar container that setBarStats fills, leaving no chart until the next
     * setBarStats call.
     */
    @Override
    public void clearBarStats() {
        ((LinearLayout) rootView.findViewById(R.id.ly_bar_container)).removeAllViews();
    }

    @Override
    public android.view.View getShareView() {
        // Returns the whole-layout container, looked up on each call rather than cached.
        return rootView.findViewById(R.id.linear_whole_layout);
    }

    @Override
    public void initSimpleMode(boolean simpleProfile) {
        // Simple mode hides the longest drive, fairways hit, greens in regulation and putts
        // containers, and false shows all four again. These views are found through getView()
        // rather than rootView.
        getView().findViewById(R.id.longestDriveContainer).setVisibility(simpleProfile ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.fairwaysHitContainer).setVisibility(simpleProfile ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.greensInRegulationContainer).setVisibility(simpleProfile ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.totalPuttsContainer).setVisibility(simpleProfile ? View.GONE : View.VISIBLE);
    }
}
