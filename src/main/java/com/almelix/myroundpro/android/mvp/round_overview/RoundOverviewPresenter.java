/*
 * Drives the round overview screen for one golf round. It starts from the light round summary
 * passed in, fetches the full round detail from the round service, and derives on-device figures
 * from the holes and strokes: holes played, longest drive, fairways hit, greens in regulation,
 * putts and driver dispersion. Strokes-gained values come separately from the overall stats
 * loader. Status toggles, submit, delete and edit run as Rx calls on the io scheduler, deliver
 * results on the main thread, and are tracked in one subscription set that onDestroy clears.
 * Several flags are shared with other screens through SharedPreferences and static fields.
 */
package com.almelix.myroundpro.android.mvp.round_overview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCache;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.overall.OverallStatsLoadInteractor;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.drawer.PlayAroundDrawerPresenter;
import com.almelix.myroundpro.android.mvp.play_around.scorecard.ScoreCardFragment;
import com.almelix.myroundpro.android.mvp.stats.main_page.MainStatsFragment;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.StrokeDTO;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.OverallStatsDto;
import com.almelix.myroundpro.android.networking.services.RoundService;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.interactors.EditRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.DriverDispersionBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the round shown on screen in two forms: lightRound is available from construction, while
 * fullRound is null until the first getRound response reaches onRoundLoaded.
 */
public class RoundOverviewPresenter implements RoundOverviewContract.Presenter {

    /**
     * Shared by every instance. The pattern gives full weekday name, abbreviated month, two-digit
     * day and four-digit year; getPlayedDate sets its zone to GMT before each use.
     */
    public static final SimpleDateFormat DTO_DATE_FORMAT_IMPROVED = new SimpleDateFormat("EEEE MMM dd, yyyy");

    final RoundOverviewContract.View view;
    final ToolbarController toolbarController;
    final NavigationController navigationController;
    final RoundService roundService;
    final FilterController filterController;
    final OverallStatsLoadInteractor overallStatsLoader;
    final PlayRoundControllerApi playRoundController;

    final EditRoundInteractor editRoundInteractor;

    final RoundsCache roundsCache;

    /**
     * Guards loadOverallStats so strokes-gained data is requested once per round load;
     * onRoundLoaded and onLatestRoundLoaded reset it to force a fresh request.
     */
    boolean overallStatsLoaded = false;

    /**
     * Every network subscription started here is added to this set so onDestroy can cancel the
     * ones still in flight.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Delays the round fetch in onResume by five seconds when returning from an edit; it is
     * cancelled before being replaced and again in onDestroy.
     */
    private CountDownTimer reloadTimer;
    /**
     * Fires once, twenty seconds after the first round load, to refetch the round and refresh the
     * processing indicator.
     */
    private CountDownTimer processingUpdateTimer;

    /**
     * Mutated in place as status changes: setCompleted and setStatsCompleted are called on it
     * after status edits and round loads, so it always mirrors the last known server state.
     */
    private LightRoundDto lightRound;
    //The full round will load after
    private RoundDetailDTO fullRound;
    /**
     * When true, onErrorUpdatingRoundStatus retries the stats load instead of restoring the status
     * UI; onStart and a successful status update reset it to false.
     */
    private boolean isWaitingForStats;
    /**
     * Set once the processing refresh has run, or when the user leaves for the stats screen, so
     * the twenty-second timer does not start or does not refetch.
     */
    private boolean isUpdatedForProcessing;
    /**
     * Static so other screens can read it; onStartRoundCompleted sets it to true when the round is
     * opened for editing.
     */
    public static boolean roundBeingEdited = false;

    public RoundOverviewPresenter(RoundOverviewContract.View view,
                                  ToolbarController toolbarController,
                                  NavigationController navigationController,
                                  RoundService roundService,
                                  StatsComponent statsComponent,
                                  OverallStatsLoadInteractor overallStatsLoader,
                                  EditRoundInteractor editRoundInteractor,
                                  RoundsCache roundsCache,
                                  PlayRoundControllerApi playRoundController,
                                  LightRoundDto lightRoundDto) {

        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.roundService = roundService;
        this.editRoundInteractor = editRoundInteractor;
        this.overallStatsLoader = overallStatsLoader;
        // Only the filter controller is taken from the stats component; loadOverallStats and
        // onStatsClick both write the round filter into it.
        this.filterController = statsComponent.providerFilterController();
        this.roundsCache=roundsCache;
        this.lightRound = lightRoundDto;
        this.playRoundController = playRoundController;

    }

    @Override
    public void onCreate(Object savedInstance) {
    }

    @Override
    public void onStart() {
        // Clears the waiting flag each time the screen becomes visible, so a stale value cannot
        // redirect a later status error into a stats reload.
        isWaitingForStats = false;
    }

    @Override
    public void onResume() {
        //Config general UI components.
        toolbarController.showBackButton();
        // The toolbar is reconfigured on every resume because other screens share the same toolbar
        // controller and may have changed it.
        toolbarController.hideRightButton();
        toolbarController.hideLogo();
        toolbarController.setTitle(R.string.round_overview);
        //Set light round info.
        if (lightRound == null) {
            // Without a light round there is nothing to show, so the screen navigates back after a
            // delay and stops here.
            if (navigationController != null) {
                navigationController.goBackWithDelay();
                return;
            }
        }

        // Reset on each resume so a round load during this visit schedules the twenty-second
        // processing refresh again.
        isUpdatedForProcessing = false;

        // A null course name is shown as an empty string.
        view.setCourseName(lightRound.getCourseName() == null ? "" : lightRound.getCourseName());
        updateRoundStatsUI();
        //Set the last overviewed round as last lightround overviewed to have in cache.
        if(lightRound.getId() != 0)
            saveLastLightRound(lightRound);

        //make sure we are using latest scores
        try {
            // Reads the score and score-to-par stored under the recently-edited keys; the header
            // is overridden only when both are non-zero. A round edited to exactly level par
            // therefore keeps the cached header. When the override applies, the round is marked as
            // still processing before manageROstatus runs below, so the processing indicator
            // shows.
            int [] rescentlyEditedStatsForSC = getRescentlyEditedStatsForSC();
            if (rescentlyEditedStatsForSC [0] != 0 && rescentlyEditedStatsForSC[1] != 0) {
                view.setRoundScoreHeader(String.valueOf(rescentlyEditedStatsForSC[0]));
                view.setRoundScoreToParHeader(String.valueOf(ValueFormatter.formatSigned(rescentlyEditedStatsForSC[1], "%.0f")));
                //mark round stats as still processing
                lightRound.setStatsCompleted(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The skip-summary flag is read and then wiped, so it affects only the first resume after
        // it was set.
        if (getSkippSummaryBool()) {
           clearSkipSummaryInfo();
        }

        // Uses the cached light round status so the status controls show something before the full
        // round arrives.
        manageROstatus();
        //Check if we have a full round loaded? we need a fullround!
        view.showLoader();
        // lightRoundToChange is set by onStartRoundCompleted when this round is opened for
        // editing. Seeing it here means the user is returning from the edit, and the fetch waits
        // five seconds before reading the round.
        if(PlayAroundDrawerPresenter.lightRoundToChange != null){
            try {
                if (reloadTimer != null) reloadTimer.cancel();
                // Ticks every second, but onTick does nothing; only onFinish matters.
                reloadTimer = new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) { }
                    public void onFinish() {
                        loadRoundData();
                    }
                }.start();
            } catch (Exception e){
                Logger.d(getClass(),"Unable to load round datas!");
            }

        }else {
            loadRoundData();
        }

        // Cleared after the check so only the first resume after an edit gets the delay.
        PlayAroundDrawerPresenter.lightRoundToChange = null;
        // Uses the light round mode here, because fullRound is still null on a first visit;
        // onRoundLoaded calls this again with the full round.
        view.initSimpleMode(isBasicRound());
        AnalyticsManager.addEvent(this.view.getActivity(),"Round Overview Screen");

    }

    /**
     * Completed rounds show the complete state and request strokes-gained data. The processing
     * indicator is on while statsCompleted is false. Pending rounds only switch the status
     * control.
     */
    private void manageROstatus(){
        if(lightRound.isCompleted()){
            view.setRoundStatusComplete();
            loadOverallStats();
            view.setRoundProcessing(!lightRound.isStatsCompleted()); // statscompleted indicates if round is processing
        }else{
            view.setRoundStatusPending();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The Rx subscriptions added to this set are cancelled, as are the CountDownTimer instances
     * started in onResume and onRoundLoaded.
     */
    @Override
    public void onDestroy() {
        subscriptions.clear();
        if (reloadTimer != null) reloadTimer.cancel();
        if (processingUpdateTimer != null) processingUpdateTimer.cancel();
    }

    @Override
    public void onEditRoundClick() {
        // A paused or unsubmitted round in progress blocks editing this one; the dialog is shown
        // instead of starting the edit.
        if(RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            view.showPausedRoundAvailableDialog();
        }else{
            editRound();
        }
    }

    @Override
    public void onScoreCardClick() {
        // Writes the scorecard flag to preferences before navigating, so the scorecard screen can
        // read it when it opens.
        sendScoreCardInfo();

        navigationController.loadFragment(ScoreCardFragment.class)
                            .setParameters(lightRound)
                            .setAddToBackStack(true)
                            .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                            .load();
    }

    @Override
    public void onStatsClick() {
        List<LightRoundDto> selectedRounds = new ArrayList<>();
        selectedRounds.add(lightRound);

        // The filter is narrowed to just this round before the stats fragment loads.
        FilterRoundParams params = new FilterRoundParams(selectedRounds);
        filterController.setFilterRoundParams(params);
        filterController.setSelectedFilterType(FilterController.FilterType.ROUND);

        // Marking the processing refresh as done stops the twenty-second timer from refetching the
        // round while the stats screen is on top.
        isUpdatedForProcessing = true;

        navigationController.loadFragment(MainStatsFragment.class)
                .setParameters(lightRound)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onDeleteRoundClick() {
        view.showDeleteRoundConfirmationDialog();
    }

    @Override
    public void onConfirmDeleteRoundClick() {
        deleteRound();
    }

    @Override
    public void onEndRoundClick() {
        submitRound();
    }

    @Override
    public void onRoundStatusClick(boolean isRoundComplete) {
        // Does nothing when the requested status already matches, avoiding a redundant server
        // edit.
        if(lightRound.isCompleted() == isRoundComplete){
            return;
        }
        updateRoundStatus(isRoundComplete);
    }

    @Override
    public void onInfoStrokesGainedClick() {
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {

        navigationController.loadActivity(VideoActivity.class)
                .setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();


    }

    /**
     * Fills both the header and the number field from the cached score-to-par. Zero shows as "E "
     * (with a trailing space) in the header and "E" in the number field; any other value is
     * formatted with an explicit sign, so minus two gives "-2".
     */
    void updateRoundStatsUI(){
        view.setRoundScoreHeader(String.valueOf(lightRound.getRoundScoreCached()));

        if (lightRound.getScoreToParCached() == 0) {
            view.setRoundScoreToParHeader("E ");
        }else {
            view.setRoundScoreToParHeader(ValueFormatter.formatSigned(lightRound.getScoreToParCached(), "%.0f"));
        }

        if (lightRound.getScoreToParCached() != 0) {
            view.setNumberScoreToPar(ValueFormatter.formatSigned(lightRound.getScoreToParCached(), "%.0f"));
        }else {
            view.setNumberScoreToPar("E");
        }
    }

    /**
     * Sends only the completed field as a partial edit. The error callback gets the opposite of
     * the requested status, which is the status before the change, so the UI can be put back to
     * it.
     */
    void updateRoundStatus(boolean isRoundComplete){
        view.showLoader();
        HashMap<String, Object> changedValues = new HashMap<>();
        changedValues.put("completed",isRoundComplete);
        // doOnNext runs on the io thread before the main-thread callback, so both round objects
        // already carry the new status when onUpdateRoundStatusSuccess reads it. fullRound is
        // updated only if it has loaded.
        this.subscriptions.add(roundService.editRound(lightRound.getId(), changedValues)
                .subscribeOn(Schedulers.io())
                .doOnNext(response->updateStatusLocalRounds(isRoundComplete))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateRoundStatusSuccess,
                        throwable -> onErrorUpdatingRoundStatus(throwable,!isRoundComplete)));
    }

    /**
     * Runs on the io thread from updateRoundStatus's doOnNext; fullRound is skipped when it has
     * not loaded yet.
     */
    void updateStatusLocalRounds(boolean isComplete){
        lightRound.setCompleted(isComplete);
        if (fullRound != null)
            fullRound.setCompleted(isComplete);
    }

    /**
     * Reads the status already written by updateStatusLocalRounds. Completing a round reloads the
     * full round so the derived stats and processing state come from the server.
     */
    void onUpdateRoundStatusSuccess(Object response){
        view.hideLoader();
        isWaitingForStats = false;

        // Both branches show the complete state; the inner check only decides whether the
        // processing indicator is also turned on.
        if(lightRound.isCompleted()){
            if (lightRound.isStatsCompleted()){
                view.setRoundStatusComplete();
            }else {
                view.setRoundStatusComplete();
                view.setRoundProcessing(true);
            }

            updateRoundStatsUI();
            loadRoundData();
        }else{
            view.setRoundStatusPending();
        }
    }

    @Override
    public void onHiddenPendingButtonClick() {
        // Only moves a pending round to complete; an already completed round is left alone.
        if(lightRound.isCompleted()){
            return;
        }
        updateRoundStatus(true);
    }

    /**
     * Here isRoundComplete is the status to restore, not the one that was requested.
     */
    void onErrorUpdatingRoundStatus(Throwable throwable, boolean isRoundComplete){
        Logger.e(getClass(), "Failed to update round status", throwable);

        // A failed update otherwise restores the previous status control and posts a red error
        // notification.
        if(!isWaitingForStats) {
            view.hideLoader();
            if (isRoundComplete) {
                view.setRoundStatusComplete();
                updateRoundStatsUI();
            } else {
                view.setRoundStatusPending();
            }
            EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.error_unable_change_round_status)
                            .build()
            );
        } else {
            loadOverallStats();
        }
    }

    /**
     * The interactor is asked to submit with true; only the result is moved to the main thread
     * here, with no subscribeOn of its own.
     */
    void submitRound(){
        view.showLoader();
        this.subscriptions.add(PlayRoundInteractorComponent.getSubmitRoundInteractor().submitRound(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessSubmittingRound, this::onErrorSubmittingRound));
    }

    void onSuccessSubmittingRound(Object object){
        Logger.d(getClass(), "Successfully submitted round");
        view.hideLoader();

        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.bg_success_notification)
                        .setTextMessage(R.string.successfully_submitted_round)
                        .build()
        );
    }

    void onErrorSubmittingRound(Throwable throwable){
        Logger.e(getClass(), "Error submitting round", throwable);
        view.hideLoader();

        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_submitting_round)
                        .build()
        );
    }

    void loadRoundData() {
        long roundId = 0;

        // A zero light round id falls back to the full round id, which needs fullRound to be
        // loaded already.
        if(lightRound.getId() != 0)
            roundId = lightRound.getId();
        else
            roundId = fullRound.getId();

        // Successful results go to onRoundLoaded, which rebuilds the whole screen; errors hide the
        // loader and post a notification.
        this.subscriptions.add(roundService.getRound(roundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundLoaded, this::onErrorLoadingRound));
    }

    /**
     * Handles the main load: it stores the full round, copies its completed and statsCompleted
     * flags into the light round, redraws every derived stat, and requests strokes-gained data for
     * completed rounds. It then starts the one-shot refresh timer.
     */
    void onRoundLoaded(RoundDetailDTO roundDetailDTO){
        Logger.i(getClass(), "Loaded round full info");
        fullRound = roundDetailDTO;

        // Copying the flags here keeps lightRound consistent for the many methods that read status
        // from it rather than from fullRound.
        if(lightRound != null && roundDetailDTO != null) {
            lightRound.setCompleted(roundDetailDTO.isCompleted());
            lightRound.setStatsCompleted(fullRound.isStatsCompleted());
        }

        // Re-evaluated now that the full round decides the mode.
        view.initSimpleMode(isBasicRound());
        //Set round in view.
        setRoundInView();
        //Notif handler!
        handleMicrosoftBandNotif();

        manageROstatus();

        updateRoundStatsUI();
        //Load overall stats if round is completed.
        if(fullRound.isCompleted()) {

            // Forces a fresh strokes-gained request, since the round's stats may have changed
            // since the last load.
            overallStatsLoaded = false;

            loadOverallStats();
        }

        // The timer is started only while the processing refresh has not run during this visit;
        // cancelling the previous one keeps a single pending refresh.
        if (!isUpdatedForProcessing) {
            //update after 20 seconds
            if (processingUpdateTimer != null) processingUpdateTimer.cancel();
            // Twenty seconds, with one-second ticks that do nothing.
            processingUpdateTimer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish() {
                    // Checked again at fire time because the user may have left for the stats
                    // screen during the wait.
                    if (!isUpdatedForProcessing) {
                        loadRoundDataForProcessingUpdate();
                    }

                }
            }.start();
        }
    }

    /**
     * The loader is hidden so the screen does not stay blocked after a failed fetch.
     */
    void onErrorLoadingRound(Throwable throwable){
        Logger.e(getClass(), "Error loading full data Round", throwable);
        view.hideLoader();

        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_loading_round_data)
                        .build()
        );
    }

    /**
     * isValid stays true when the origin matches the upper- or lower-case tag, when it is empty,
     * or when it is null; for null, the equals call throws and the empty catch swallows it. Any
     * other non-empty origin clears it. The banner appears only for a valid origin on an
     * incomplete round.
     */
    private void handleMicrosoftBandNotif() {
        boolean isValid = true;

        String origin = fullRound.getGeneratedBy();
        // Guard agains null strings.
        try {
            if (!origin.equals("MSFT") && !origin.equals("msft") && stringShowable(origin)) {
                isValid = false;
            }
        } catch (Exception e) {

        }


        if(!fullRound.isCompleted() && isValid)
            view.showBandNotif();
    }

    /**
     * True for any string with at least one character.
     */
    private boolean stringShowable(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Uses the same id choice as loadRoundData but sends results to the refresh handlers.
     */
    private void loadRoundDataForProcessingUpdate() {
        long roundId = 0;

        if(lightRound.getId() != 0)
            roundId = lightRound.getId();
        else
            roundId = fullRound.getId();

        this.subscriptions.add(roundService.getRound(roundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLatestRoundLoaded, this::onErrorLoadingLatestRound));
    }

    /**
     * Repeats the state sync of onRoundLoaded without restarting the timer or touching the band
     * banner, and then marks the processing refresh as done.
     */
    void onLatestRoundLoaded(RoundDetailDTO roundDetailDTO){
        Logger.i(getClass(), "Loaded round full info");
        fullRound = roundDetailDTO;

        if(lightRound != null && roundDetailDTO != null) {
            lightRound.setCompleted(roundDetailDTO.isCompleted());
            lightRound.setStatsCompleted(fullRound.isStatsCompleted());
        }

        view.initSimpleMode(isBasicRound());
        //Set round in view.
        setRoundInView();
        //Load overall stats if round is completed.

        if(fullRound.isCompleted()) {
            // The status control is set from the fresh server data, so a round whose processing
            // finished during the wait loses its processing indicator.
            view.setRoundStatusComplete();

            overallStatsLoaded = false;

            loadOverallStats();

            // The processing indicator is on while statsCompleted is false.
            view.setRoundProcessing(!fullRound.isStatsCompleted());

        } else {
            view.setRoundStatusPending();
        }

        //processing update done
        isUpdatedForProcessing = true;
    }

    /**
     * A failed refresh is only logged; the screen keeps what the first load showed.
     */
    void onErrorLoadingLatestRound(Throwable throwable){
        Logger.e(getClass(), throwable.getMessage());
    }

    /**
     * Needs fullRound to be set, since every step reads its holes or played date. The loader is
     * hidden only after the text stats are filled, and the driver graph is built last.
     */
    void setRoundInView(){

        //Set holes number for stats
        setStrokesStats();
        //Set day of play
        view.setPlayedDate(getPlayedDate());
        //Set fairways hit
        setFairwaysHit(fullRound.getHoles());
        //Set greens in regulation
        setGreensInRegulation(fullRound.getHoles());
        //Count total putts.
        setTotalPutts();

        // Any exception thrown while hiding the loader is caught and printed, so the graph is
        // still built.
        try {
            view.hideLoader();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Builds its bars from the same first-and-second-shot rule as setStrokesStats.
        setDriverDispersionGraph();



    }

    void setFairwaysHit(List<RoundHoleDTO> holes){
        //This customized stat will be calculate as follows.
        // 1 - Get all holes with shot? == yes and par > 3.
        // 2 - Check if strokesCount == 1 || if strokes most be enough so, check where the first stroke ends.
        // 3 - if first stroke ends in fairway or green so increment value..
        int holesCount = 0;
        // Counts holes that have strokes and par above 3. A hole with only one stroke counts as a
        // hit.
        int total = 0;
        for(RoundHoleDTO hole: holes){
            if(hole.getStrokes().size() > 0){
                if(hole.getPar() > 3) {
                    holesCount++;
                    if(hole.getStrokes().size() == 1) {
                        total++;
                    } else {
                        // The labelled break leaves the outer loop once shot number 1 has been
                        // handled, so at most one hit is counted per hole.
                        loop:
                        for(StrokeDTO firstStroke : hole.getStrokes()) {
                            if(firstStroke.getShotNumber() == 1) {
                                // The end lie of shot 1 is only a fallback. If a shot numbered 2
                                // exists, its starting lie replaces it, even when that lie is
                                // null.
                                String lie = firstStroke.getEndingLie();
                                for(StrokeDTO secondStroke: hole.getStrokes()) {
                                    if(secondStroke.getShotNumber() == 2) {
                                        lie = secondStroke.getStartingLie();
                                        break;
                                    }
                                }

                                // Only the exact strings "Fairway" and "Green" count; a null lie
                                // is a miss.
                                if(lie != null) {
                                    if(lie.equals("Fairway") || lie.equals("Green"))
                                        total++;
                                }
                                break loop;
                            }
                        }
                    }



                }
            }
        }

        //Ready count!
        float result = 0;
        // With no qualifying holes the percentage stays 0, and the text ends in "(0/0)".
        if(holesCount > 0){
            // The division is done in float, so 2 hits on 3 holes shows 66.7.
            result = ((total*100f)/holesCount);
        }

        // The text combines the percentage with the raw count, for example 5 hits on 8 holes gives
        // 62.5 followed by "(5/8)".
        String resultFairwaysHit = ValueFormatter.formatPercentage(result, "%.1f") + " (" + total + "/" + holesCount+ ")";
        view.setFairwaysHit(resultFairwaysHit);
    }

    void setGreensInRegulation(List<RoundHoleDTO> holes){
        //This customized stat will be calculated as follows:
        // 1 - Get all holes with at least one stroke.
        // 2 - Count those finished within par - 2 strokes or whose stroke number par - 1 starts on the green.
        double holesCount = 0, total = 0, result = 0;
        // Every hole with at least one stroke is counted, whatever its par.
        for(RoundHoleDTO hole: holes){
            if(hole.getStrokes().size() > 0){
                holesCount++;
                // Uses list position, not shot number: index par - 2 is the (par - 1)-th stroke in
                // the list. On a par 4 with five strokes, the third stroke must start on the
                // green. A par 4 finished in two strokes skips the check and counts.
                if(hole.getStrokes().size() > hole.getPar() - 2){
                    int poz = hole.getPar() - 2;
                    if("Green".equals(hole.getStrokes().get(poz).getStartingLie())){
                        total++;
                    }
                }else{
                    // The hole ended within par - 2 strokes, so it counts as a green in
                    // regulation.
                    total++;
                }
            }
        }

        // Stays 0 when no hole has strokes.
        if(holesCount > 0){
            result = (total*100)/holesCount;
        }

        //Improve truncated result with this trick.
        result = (float) (Math.round(result * 100)/100.0);

        // Counters are doubles for the division and are cast back to int for the "(hit/total)"
        // part.
        String resultGreens = ValueFormatter.formatPercentage((float) result, "%.1f") + " (" + (int)total + "/" + (int)holesCount + ")";
        view.setGreensInRegulation(resultGreens);

    }

    void setStrokesStats(){

        // Guarded because setRoundInView is the only caller and could in principle run before the
        // round arrives.
        if(fullRound == null){
            return;
        }

        int numberHolesPlayed = 0;
        long longestHole = 0;
        float longestDrive = 0;
        for(RoundHoleDTO hole: fullRound.getHoles()){

            // Basic rounds record only a hole score, so a hole counts as played when its score is
            // above 0. Tracked rounds count a hole when it has any stroke.
            if(fullRound.isBasicMode()
                    ? hole.getHoleScore()>0 : hole.getStrokes().size()>0)
                numberHolesPlayed++;

            if(hole.getStrokes().size() > 0){
                if(hole.getPar() > 3){
                    float currentDrive;
                    if(hole.getStrokes().size() == 1) {
                        // A one-stroke hole has no second position, so the stroke's distance to
                        // pin is used as the drive.
                        currentDrive = hole.getStrokes().get(0).getDistanceToPin();

                        if(currentDrive > longestDrive) {
                            longestDrive = currentDrive;
                            longestHole = hole.getHoleNumber();
                        }
                    } else {

                        // Only the shot numbered 1 is measured; the labelled break ends the search
                        // once it is found.
                        loop:
                        for(StrokeDTO firstStroke: hole.getStrokes()){
                            if(firstStroke.getShotNumber() == 1) {
                                StrokeDTO secondStroke = null;
                                for(StrokeDTO aux : hole.getStrokes()){
                                    if(aux.getShotNumber() == 2) {
                                        secondStroke = aux;
                                        break;
                                    }
                                }
                                if(secondStroke != null) {
                                    // Coordinates are read as index 0 for latitude and index 1 for
                                    // longitude, and the drive is the distance between where shot
                                    // 1 and shot 2 were taken.
                                    currentDrive = LocationProvider.calculateDistance(
                                            new LatLng(firstStroke.getCoordinates().get(0), firstStroke.getCoordinates().get(1)),
                                            new LatLng(secondStroke.getCoordinates().get(0), secondStroke.getCoordinates().get(1)));
                                }
                                else {
                                    currentDrive = firstStroke.getDistanceToPin();
                                }
                                // Strict comparison keeps the earlier hole on a tie. With no
                                // qualifying hole, longestHole and longestDrive stay 0.
                                if (currentDrive > longestDrive) {
                                    longestDrive = currentDrive;
                                    longestHole = hole.getHoleNumber();
                                }
                                break loop;
                            }
                        }
                    }
                }
            }
        }

        view.setNumberHolesPlayed(String.valueOf(numberHolesPlayed));
        view.setLongestDrive(getLongestDriveValue(longestHole, longestDrive));

    }

    /**
     * Distances are treated as meters. For example, hole 7 with a longest drive of 230 m reads
     * "Hole 7 - 230" plus the meter acronym, or the yard-converted value plus the yard acronym
     * when the unit preference is "yards".
     */
    String getLongestDriveValue(long longestHole, float longestDrive){
        String driveValue = "Hole " + longestHole + " - ";
        if(AppPreferences.getUnits().equals("yards"))
            driveValue += ValueFormatter.format(DistanceConverter.fromMetersToYards(longestDrive), "%.0f") + " " + view.getActivity().getString(R.string.yards_acronym);
        else
            driveValue += ValueFormatter.format(longestDrive, "%.0f") + " " + view.getActivity().getString(R.string.meter_acronym);

        return driveValue;
    }

    /**
     * The full played-on string, not the stripped copy, is what gets parsed.
     */
    private String getPlayedDate(){
        String str = fullRound.getPlayedOn();
        str = str.replace("Z", "");

        Date date = null;
        try {
            date = DateTimeUtils.DTO_DATE_FORMAT.parse(fullRound.getPlayedOn());
            // Formatting in GMT, whatever the device zone, shows the calendar day in GMT.
            DTO_DATE_FORMAT_IMPROVED.setTimeZone(TimeZone.getTimeZone("GMT"));
            return DTO_DATE_FORMAT_IMPROVED.format(date);
        } catch (ParseException e) {
            String msg = "Failed to parse date: " + fullRound.getPlayedOn();
            Logger.e(getClass(), msg, e);
            // An unparsable date shows the localized "not available" text instead of failing the
            // whole screen.
            return view.getActivity().getString(R.string.not_available_acronym);
        }
    }

    void loadOverallStats() {
        // Basic rounds have no stroke data for strokes gained, so they show placeholder values
        // without any request.
        if (!overallStatsLoaded && !isBasicRound()){

            List<LightRoundDto> currentLightRounds = new ArrayList<>();
            currentLightRounds.add(lightRound);

            FilterRoundParams params = new FilterRoundParams(currentLightRounds);
            // The shared filter controller is narrowed to this single round before the loader's
            // request is subscribed. Both the success and error callbacks set the filter type back
            // to NONE.
            filterController.setFilterRoundParams(params);
            filterController.setSelectedFilterType(FilterController.FilterType.ROUND);

            // The response envelope is unwrapped to its data before reaching onOverallStatsLoaded.
            this.subscriptions.add(overallStatsLoader.getStats()
                    .map(BaseResponse::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOverallStatsLoaded,
                            this::onErrorOverallStatsLoaded));
        }else if(isBasicRound()){
            setEmptyStrokesGained();
        }
    }

    /**
     * Positive values get an explicit "+" before the two-decimal number, so 0.5 becomes "+0.50".
     * Zero and negative values use the formatter output as is.
     */
    void onOverallStatsLoaded(OverallStatsDto overallStats){

        // Set first so any later loadOverallStats call before the next round load is a no-op.
        overallStatsLoaded = true;

        String strokesDriving, strokesApproach, strokesShort, strokesPutting;

        strokesDriving = overallStats.getStrokesGainedDriving() > 0 ? "+" + ValueFormatter.format(overallStats.getStrokesGainedDriving(), "%.2f") :
                ValueFormatter.format(overallStats.getStrokesGainedDriving(), "%.2f");
        strokesApproach = overallStats.getStrokesGainedApproach() > 0 ? "+" + ValueFormatter.format(overallStats.getStrokesGainedApproach(), "%.2f") :
                ValueFormatter.format(overallStats.getStrokesGainedApproach(), "%.2f");
        strokesShort = overallStats.getStrokesGainedShort() > 0 ? "+" + ValueFormatter.format(overallStats.getStrokesGainedShort(), "%.2f") :
                ValueFormatter.format(overallStats.getStrokesGainedShort(), "%.2f");
        strokesPutting = overallStats.getStrokesGainedPutting() > 0 ? "+" + ValueFormatter.format(overallStats.getStrokesGainedPutting(), "%.2f") :
                ValueFormatter.format(overallStats.getStrokesGainedPutting(), "%.2f");

        view.setStrokesGainedDriving(strokesDriving);
        view.setStrokesGainedApproach(strokesApproach);
        view.setStrokesGainedShort(strokesShort);
        view.setStrokesGainedPutting(strokesPutting);

        filterController.setSelectedFilterType(FilterController.FilterType.NONE);

    }

    /**
     * Every stroke whose starting lie is exactly "Green" counts as a putt, across all holes.
     */
    void setTotalPutts(){
        int putts = 0;
        for(RoundHoleDTO hole: fullRound.getHoles()){
            for(StrokeDTO stroke : hole.getStrokes()) {
                if("Green".equals(stroke.getStartingLie()))
                    putts++;
            }
        }

        view.setTotalPutts(String.valueOf(putts));
    }

    /**
     * A failed strokes-gained load shows the same placeholder text used for basic rounds.
     */
    void onErrorOverallStatsLoaded(Throwable throwable){
        setEmptyStrokesGained();
        filterController.setSelectedFilterType(FilterController.FilterType.NONE);
    }

    private void setEmptyStrokesGained(){
        String emptyGainedStrokesValue = view.getActivity().getString(R.string.empty_stats_strokes_gained_value);
        view.setStrokesGainedDriving(emptyGainedStrokesValue);
        view.setStrokesGainedApproach(emptyGainedStrokesValue);
        view.setStrokesGainedShort(emptyGainedStrokesValue);
        view.setStrokesGainedPutting(emptyGainedStrokesValue);
    }

    /**
     * The round is removed from the local cache in doOnNext, so only a successful delete touches
     * the cache, and it does so before the success callback navigates away.
     */
    void deleteRound(){
        view.showLoader();

        this.subscriptions.add(roundService.deleteRound(lightRound.getId())
                .doOnNext(response -> roundsCache.removeRound(lightRound.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundDeletedSuccessfully, this::onErrorDeletingRound));
    }

    void onRoundDeletedSuccessfully(Object response){
        Logger.i(getClass(), "Successfully deleted round");
        view.hideLoader();

        // Leaves the overview, since the round it showed no longer exists.
        navigationController.goBack();
    }

    void onErrorDeletingRound(Throwable throwable){
        Logger.e(getClass(), "On error deleting round", throwable);
        view.hideLoader();

        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_deleting_round)
                        .build()
        );
    }

    /**
     * Editing needs the full round; without it a red notification is posted and nothing starts.
     */
    void editRound() {
        if (fullRound != null) {
            ((BaseFragment) view).setDisableBack(true);
            view.showLoader();
            // onNext only logs; the navigation and follow-up work happen in onStartRoundCompleted,
            // after the interactor signals completion.
            this.subscriptions.add(editRoundInteractor.editRound(fullRound, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStartRoundNext, this::onErrorStartingRound, this::onStartRoundCompleted));
        } else {
            EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_unable_to_open_rounds)
                        .build()
            );
        }

    }

    void onStartRoundNext(Notification notification) {
        Logger.d(getClass(), "onStartRoundNext");
    }

    /**
     * Besides opening the play screen, this leaves markers for the return trip: lightRoundToChange
     * makes the next onResume wait before fetching, and the preference flags are read by other
     * screens.
     */
    void onStartRoundCompleted() {
        ((BaseFragment) view).setDisableBack(false);
        roundBeingEdited = true;
        view.hideLoader();
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();

        PlayAroundDrawerPresenter.lightRoundToChange = lightRound;

        sendRoundOverviewInfo();
        sendSkippSummaryInfo();

        // Records whether the round being edited was pending when the edit started.
        AppPreferences.setOverViewPendingRound(!fullRound.isCompleted());

        // A completed round is switched back to pending on the server once editing begins.
        if(fullRound.isCompleted()){
            this.updateRoundStatus(false);
        }
        ClubsDownloaderInteractor.performDownloadClubs();
    }

    void onErrorStartingRound(Throwable e) {
        ((BaseFragment) view).setDisableBack(false);
        view.hideLoader();
        // Two known error messages get their own text, shown for 3000 ms; anything else gets the
        // generic message.
        if ("ERROR_TOKEN_EXPIRED".equals(e.getMessage())) {
            EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                            .setTime(3000)
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.igolf_token_expired)
                            .build()
            );
        } else if ("ERROR_COURSE_MODIFIED".equals(e.getMessage())) {
            EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                            .setTime(3000)
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.error_unable_to_review_disabled_round)
                            .build()
            );
        } else {
            EventBus.getDefault().post(
                    NotificationRequestEvent.getBuilder()
                            .setBackgroundColor(R.color.mrp_red)
                            .setTextMessage(R.string.error_unable_to_open_rounds)
                            .build()
            );
        }
    }

    /**
     * Static so other screens can call it. Mode 0 is MODE_PRIVATE, and apply writes to disk in the
     * background.
     */
    public static void sendRoundOverviewInfo(){
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("RoundOver", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("key_ro", true);
        editor.apply();
    }

    /**
     * Sets the flag that onScoreCardClick needs before opening the scorecard.
     */
    public void sendScoreCardInfo(){
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("ScoreCardInfoo", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("key_is_score", true);
        editor.apply();
    }

    /**
     * Acts as a read-once flag: the value is read, and then the whole preference file is cleared,
     * so a second call returns false until someone sets it again.
     */
    public boolean getScorecardAccesState() {
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("ScoreCardAccesState", 0);
        SharedPreferences.Editor editor = settings.edit();

        boolean isScorecardScores = settings.getBoolean("ScoreCardAccesState", false);
        Logger.i(getClass(), "ScoreCardAccesState: " + isScorecardScores);

        editor.remove("ScoreCardAccesState");
        editor.clear();
        editor.apply();

        return isScorecardScores;
    }

    /**
     * Stores the light round as JSON under "lightround", replacing the previous one.
     */
    private void saveLastLightRound(LightRoundDto obj){
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("LastLightOverviewed", 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        editor.putString("lightround",gson.toJson(obj));

        editor.apply();
    }

    /**
     * Returns {score, scoreToPar}; a missing key yields 0, which onResume treats as "no recent
     * edit".
     */
    private int[] getRescentlyEditedStatsForSC() {
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("RescentlyEditedRoundStatsForScoreCard", 0);

        return new int[] {
                settings.getInt("key_score", 0),
                settings.getInt("key_par", 0)
        };
    }

    /**
     * Set when an edit starts; onResume reads it and clears it on the next visit.
     */
    public static void sendSkippSummaryInfo(){
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("SkipSummaryInfo", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("key_SkipSummaryInfo", true);
        editor.apply();
    }


    /**
     * Only reads the flag; clearing is left to clearSkipSummaryInfo.
     */
    public boolean getSkippSummaryBool() {
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("SkipSummaryInfo", 0);
        SharedPreferences.Editor editor = settings.edit();

        boolean skipSummary = settings.getBoolean("key_SkipSummaryInfo", false);
        Logger.i(getClass(), "SkipSummaryInfo: " + skipSummary);

        return skipSummary;
    }

    /**
     * The clear call empties every key in the skip-summary file, including the flag itself.
     */
    public void clearSkipSummaryInfo() {
        Context myContext = MrpApplication.getAppContext();
        SharedPreferences settings = myContext.getSharedPreferences("SkipSummaryInfo", 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.remove("ScoreCardAccesState");
        editor.clear();
        editor.apply();
    }

    /**
     * Builds one bar per par-4-or-longer hole with strokes. Each bar carries the hole number, the
     * rounded distance, the raw distance and a lie used as the bar's category.
     */
    private void setDriverDispersionGraph() {
        DriverDispersionBarStats barStats = new DriverDispersionBarStats(view.getActivity());
        // Five cells while empty; raised to seven below once there is data to draw.
        barStats.setCellNumber(5);

        if (AppPreferences.userPrefersYards()) {
            barStats.setHeaderTitle(view.getActivity().getString(R.string.yards_acronym_caps));
        } else {
            barStats.setHeaderTitle(view.getActivity().getString(R.string.meter_acronym_caps));
        }

        List<SimpleBarStatsHolder> holders = new LinkedList<>();

        if (fullRound != null && fullRound.getHoles() != null) {

            for(RoundHoleDTO hole: fullRound.getHoles()){

                if(hole.getStrokes().size() > 0) {

                    if (hole.getPar() > 3){

                        // A one-stroke hole uses its distance to pin and is always labelled
                        // "Green".
                        if (hole.getStrokes().size() == 1) {
                            StrokeDTO stroke = hole.getStrokes().get(0);
                            float distance = AppPreferences.userPrefersYards() ? DistanceConverter.fromMetersToYards(stroke.getDistanceToPin()) : stroke.getDistanceToPin();
                            holders.add(new SimpleBarStatsHolder(Long.toString(hole.getHoleNumber()), ValueFormatter.format(distance, "%.0f"), distance, "Green"));
                        } else {
                            // Starts empty and takes the ending lie of shot 1. That lie is
                            // replaced by shot 2's starting lie when a second shot exists.
                            String lie = "";
                            loop:
                            for(StrokeDTO stroke: hole.getStrokes()){
                                if(stroke.getShotNumber() == 1) {
                                    lie = stroke.getEndingLie();
                                    float distance;
                                    StrokeDTO secondStroke = null;
                                    for(StrokeDTO aux: hole.getStrokes()){
                                        if(aux.getShotNumber() == 2) {
                                            secondStroke = aux;
                                            break;
                                        }
                                    }
                                    if (secondStroke != null) {
                                        distance = LocationProvider.calculateDistance(
                                                new LatLng(stroke.getCoordinates().get(0), stroke.getCoordinates().get(1)),
                                                new LatLng(secondStroke.getCoordinates().get(0), secondStroke.getCoordinates().get(1)));

                                        lie = secondStroke.getStartingLie();
                                    } else {
                                        distance = stroke.getDistanceToPin();
                                    }

                                    // Converted after the lie is chosen, so both measured and
                                    // fallback distances follow the unit preference.
                                    if (AppPreferences.userPrefersYards()) {
                                        distance = DistanceConverter.fromMetersToYards(distance);
                                    }

                                    holders.add(new SimpleBarStatsHolder(Long.toString(hole.getHoleNumber()), ValueFormatter.format(distance, "%.0f"), distance, lie));

                                    break loop;
                                }
                            }
                        }
                    }
                }
            }
        }

        //deactivate empty driver stat

        if(holders.size() > 0) {
            view.showDrivingDistanceContainer();
            // With no bars, the driving distance container is hidden instead of drawing an empty
            // graph.
            barStats.setCellNumber(7);
            barStats.setup(holders).drawGraph();
            view.setBarStats(barStats);
        } else {
            view.hideDrivingDistanceContainer();
        }
    }

    /**
     * Fetches the round by the light round id and can only flip statsCompleted to true. The status
     * controls are not redrawn here.
     */
    void checkIsProcessingOver() {
        if (lightRound == null) {
            Logger.e(getClass(), "light round is null");
            return;
        }

        this.subscriptions.add(roundService.getRound(lightRound.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProcessingRoundLoaded, this::onErrorLoadingProcessingRound));
    }

    void onProcessingRoundLoaded(RoundDetailDTO roundDetailDTO){
        Logger.i(getClass(), "Loaded processing round full info");
        // A round still processing leaves the light round unchanged.
        if (roundDetailDTO.isStatsCompleted()){ //using isStatsCompleted to indicate if processing is over
            if(lightRound != null)
                lightRound.setStatsCompleted(true);
        }
    }

    void onErrorLoadingProcessingRound(Throwable throwable){
        Logger.e(getClass(), "Error loading processing round", throwable);
    }

    /**
     * The full round's mode wins once it has loaded; before that, the light round decides.
     */
    @Override
    public boolean isBasicRound() {

        return (fullRound != null)? fullRound.isBasicMode(): lightRound.isBasicMode();
    }
}
