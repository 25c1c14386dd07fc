/*
 * Presenter for the drawer on the play-round screen. On start it reads the stored round and the
 * current course and tee to fill the view, and it turns the view's button taps into round actions.
 * Ending or saving a round goes through endRound, which either opens the round summary or submits
 * the round through SubmitRoundInteractor. Cancelling deletes the round on the server from a
 * background thread, and discarding changes marks the round completed and closes the screen.
 * RxJava results arrive on the main thread, are held in one CompositeSubscription, and update
 * several SharedPreferences flags plus the static lightRoundToChange.
 */
package com.almelix.myroundpro.android.mvp.play_around.drawer;

import android.content.SharedPreferences;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.map_engine.course_data_generators.overlays.OverlaysController;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager;
import com.almelix.myroundpro.android.mvp.play_around.report_course_issue.ReportCourseIssueActivity;
import com.almelix.myroundpro.android.mvp.play_around.round_summary.RoundSummaryFragment;
import com.almelix.myroundpro.android.mvp.play_around.scorecard.ScoreCardActivity;
import com.almelix.myroundpro.android.mvp.player.overview.MultiPlayerRoundOverviewActivity;
import com.almelix.myroundpro.android.mvp.player.scorecard.PlayerScorecardActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.CleanUpRoundDataUtil;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.component.RepositoryComponent;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.DistanceFormatter;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayAroundDrawerPresenter implements PlayAroundDrawerContract.Presenter {

    NavigationController navigationController;
    ToolbarController toolbarController;
    PlayRoundComponent playRoundComponent;
    PlayRoundStatusInteractor playRoundStatusInteractor;
    OverlaysController overlaysController;
    PlayAroundDrawerContract.View view;
    RoundPlayRepo roundPlayRepo;
    /**
     * Snapshot of the stored round, refreshed on each onStart by initUi; sendRoundCompleted and
     * setPlayRoundDate read it, while onConfirmCancelRound reads its own fresh copy.
     */
    RoundPlay roundPlay;
    /**
     * Collects every network and submit subscription made here so that onDestroy can clear them
     * all at once.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    final SubmitRoundInteractor submitRoundInteractor;
    final PlayRoundControllerApi playRoundController;

    /**
     * Static and shared by all instances; this class only updates and nulls it. When set, its
     * completed flag and cached score fields are changed locally after a save or discard, and it
     * is nulled once that change is made.
     */
    public static LightRoundDto lightRoundToChange;

    /**
     * Only the view, navigation, toolbar, overlays and two interactors are kept. The status
     * interactor and the round repository are pulled out of their components once, here.
     */
    public PlayAroundDrawerPresenter(
            PlayAroundDrawerContract.View view,
            NavigationController navigationController,
            ToolbarController toolbarController,
            PlayRoundComponent playRoundComponent,
            RepositoryComponent repositoryComponent,
            OverlaysController overlaysController,
            SubmitRoundInteractor submitRoundInteractor,
            PlayRoundControllerApi playRoundController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.playRoundComponent = playRoundComponent;
        this.playRoundStatusInteractor = playRoundComponent.getPlayRoundStatusInteractor();
        this.overlaysController = overlaysController;
        this.roundPlayRepo = repositoryComponent.getRoundPlayRepo();
        this.submitRoundInteractor = submitRoundInteractor;
        this.playRoundController = playRoundController;
    }

    @Override
    public void onCreate(Object savedInstanceState) {

    }

    @Override
    public void onStart() {
        initUi();
    }

    /**
     * Reloads roundPlay before setPlayRoundDate runs, because that method formats the date from
     * the field. Course details are filled only when a course is present; otherwise the course
     * name is an empty string and the hole, tee, par and length fields are left as they are.
     */
    void initUi() {
        roundPlay = roundPlayRepo.retrieve();
        setPlayRoundDate();
        setupButtons();
        CourseDto course = playRoundComponent.getCourse();
        // A course name with a spaced dash is split over two lines. For example, "Oak Hills -
        // North" becomes "Oak Hills" and "North".
        view.setCourseName(course == null ? "" : course.getName().replace(" - ", "\n"));
        Tee tee = playRoundComponent.getTee();
        if (course != null) {
            view.setNumberOfHoles(String.valueOf(tee.getHoles().size()));
            view.setTeeType(tee.getTeeNameDisplay() + " TEE");
            view.setPar(String.valueOf(tee.getTotalPar()));
            // The tee length is stored in yards. When the user prefers meters, it is converted
            // with DistanceConverter before formatting, and the matching unit label resource is
            // passed with it.
            if (AppPreferences.userPrefersYards()) {
                view.setLengthTee(DistanceFormatter.formatYards(tee.getTotalYards()), R.string.yards_acronym_caps);
            } else {
                float meters = DistanceConverter.fromYardsToMeter(tee.getTotalYards());
                view.setLengthTee(DistanceFormatter.formatMeters(meters), R.string.meter_acronym_caps);
            }
        }
        view.setTypeRound(playRoundComponent.getGameType());
        if (overlaysController.isCourseOutlineEnabled()) {
            view.setCourseOutLineEnabled();
        } else {
            view.setCourseOutLineDisabled();
        }
        // The rangefinder shows as enabled only when the preference is on and the round is not
        // being reviewed as an overview. An overview round always shows it disabled, whatever the
        // preference says.
        if (AppPreferences.isGpsRangeFinderEnabled() && !AppPreferences.isOverViewRound()) {
            view.setGpsRangeFinderEnabled();
        } else {
            view.setGpsRangeFinderDisabled();
        }
    }

    /**
     * Overview rounds show Save and Cancel in place of the play controls. Basic and multi-player
     * rounds show End once a hole score was added. Other rounds show End only after at least one
     * stroke is recorded, so with zero strokes it stays hidden.
     */
    void setupButtons() {
        if(AppPreferences.isOverViewRound()){
            view.hidePauseRoundButton();
            view.hideEndRoundButton();
            view.hideCancelRoundButton();

            view.showSaveButton();
            view.showCancelButton();
        } else if (playRoundController.isBasicMode() || playRoundController.isMultiPlayersMode()) {
            if (playRoundController.simpleModeHasAddedHoleScore()) {
                view.showEndRoundButton();
            } else {
                view.hideEndRoundButton();
            }
        } else {
            if (playRoundController.getNumberOfStroke() == 0) {
                view.hideEndRoundButton();
            } else {
                view.showEndRoundButton();
            }
        }
    }

    @Override
    public void onScoreCardClick() {
        view.closeDrawer();

        // Reads the round straight from the repository rather than the cached field. In
        // multi-player mode the overview manager is primed first, and the player scorecard opens
        // on the hole currently viewed.
        if (RoundPlayRepository.INSTANCE.retrieve().isMultiPlayersMode()) {
            MultiPlayersRoundOverviewManager.INSTANCE.initWithPlayingRound();
            navigationController.loadActivity(PlayerScorecardActivity.class).setParameters(playRoundController.getCurrentlyViewedHole().getHole().getHoleNumber()).setFinishCurrentActivity(false).setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
        } else {
            navigationController.loadActivity(ScoreCardActivity.class).setParameters(null).setFinishCurrentActivity(false).setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
        }
    }

    @Override
    public void onPauseResumeRoundClick() {
        // Pausing finishes the play activity instead of just closing the drawer.
        playRoundStatusInteractor.pauseRound();
        navigationController.finishActivity();
    }

    @Override
    public void onEndRound() {
        view.closeDrawer();
        // The interactor records the end status before endRound decides between showing the
        // summary and submitting.
        playRoundStatusInteractor.endRound();
        endRound();
    }

    @Override
    public void endRound() {
        // The multi-player overview manager is reset on every end. It is primed again only in
        // multi-player mode, just before the round is saved, so showMultiPlayerRoundDetails can
        // open later.
        MultiPlayersRoundOverviewManager.INSTANCE.reset();
        // The summary fragment shows only when no skip flag is stored and the mode is neither
        // basic nor multi-player. For example, a tap on Save sets the flag first, so that path
        // always goes straight to saveRound.
        if (!getSkippSummaryBool() && !playRoundController.isBasicMode() && !playRoundController.isMultiPlayersMode()) {
            navigationController.loadFragment(RoundSummaryFragment.class).setParameters(null).setAddToBackStack(false).setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
        } else {
            if (playRoundController.isMultiPlayersMode()) {
                MultiPlayersRoundOverviewManager.INSTANCE.initWithPlayingRound();
            }
            saveRound();
            // The skip flag is cleared right after the submit starts, so a later End tap shows the
            // summary again.
            clearSkippSummaryBool();
        }
    }

    @Override
    public void onCancelRound() {
        view.showConfirmCancelRoundDialog();
    }

    @Override
    public void onCourseOutlineClick(boolean isOn) {
        // Writes to the overlays controller only when the requested state differs from the current
        // one.
        if (overlaysController.isCourseOutlineEnabled() != isOn) {
            overlaysController.setCourseOutlineEnabled(isOn);
        }
    }

    @Override
    public void onGpsRangefinderClick(boolean isOn) {
        // Persists the choice; initUi reads the same preference the next time the drawer starts.
        AppPreferences.setGpsRangefinder(isOn);
    }

    @Override
    public void onSaveRoundClick() {
        // In basic mode, a current hole score that fails validation asks the user first. The
        // confirm path goes through onSimpleModeSubmitRoundConfirm, which fills the score from
        // strokes before ending.
        if (playRoundController.isBasicMode() && !playRoundController.simpleModeIsValidCurrentHoleScoreNumber()) {
            view.showSimpleModeSubmitRoundDialog();
        } else {
            // The skip flag must be set before onEndRound, since endRound reads it to skip the
            // summary. saveDatasForROupdate runs after the submit has started, and its cached
            // values are written before the main-thread submit callback can null
            // lightRoundToChange.
            setSkippSummaryInfo();
            onEndRound();
            saveDatasForROupdate();
        }
    }

    @Override
    public void onSimpleModeSubmitRoundConfirm() {
        playRoundController.simpleModeUpdateCurrentHoleScoreByStrokes();
        setSkippSummaryInfo();
        onEndRound();
        saveDatasForROupdate();
    }

    @Override
    public void onCancelRoundClick() {
        view.showConfirmDiscardChangesDialog();
    }

    @Override
    public void onCancelDiscardChangesDialog() {
        view.hideConfirmDiscardChangesDialog();
    }

    @Override
    public void onConfirmDiscardChangesRound() {
        view.hideConfirmDiscardChangesDialog();
        view.closeDrawer();
        // For an overview of a pending round nothing is sent to the server, and the local discard
        // runs at once. Otherwise the round is first marked completed on the server.
        if (!AppPreferences.isOverViewPendingRound()) {
            sendRoundCompleted();
        } else {
            onUpdateRoundStatusSuccess(null);
        }
    }

    @Override
    public void onConfirmCancelRound() {
        view.showLoader();
        view.hideConfirmCancelDialog();

        // avoid the user making any changes
        ((PlayRoundActivity) view.getActivity()).lockDrawer();

        // clean job manager queue and wait for any job to stop
        new Thread(() -> {
            MrpJobManager.clearAndWaitUntilJobFinished();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // refresh realm db after we have finished clearing the job manager
            RealmDb.INSTANCE.getRealm().refresh();
            // A local variable fetched after the refresh, so it does not reflect the possibly
            // stale roundPlay field. A round id of -1 means no server copy exists, and the local
            // cleanup then runs on the UI thread without a request.
            final RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
            if (roundPlay != null && roundPlay.getRoundId() != -1) {
                // The request is subscribed on the io scheduler and its result is observed on the
                // main thread, so both callbacks may touch the view even though this thread is a
                // background one.
                subscriptions.add(ApiManager.INSTANCE.getRoundService().deleteRound(roundPlay.getRoundId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRoundDeletedSuccessfully, this::onErrorDeletingRound));
            } else {
                view.getActivity().runOnUiThread(() -> onRoundDeletedSuccessfully(null));
            }
        }).start();

    }

    @Override
    public void onNoCancelRoundDialog() {
        view.hideConfirmCancelDialog();
    }

    void setPlayRoundDate() {
        if (roundPlay != null) {
            // The played-on value has its trailing "Z" removed before parsing with the DTO format.
            // If it is absent or cannot be parsed, the current date is shown instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy");
            Date date = new Date();
            if (roundPlay.getPlayedOn() != null) {
                try {
                    date = DateTimeUtils.DTO_DATE_FORMAT.parse(roundPlay.getPlayedOn().replace("Z", ""));
                } catch (ParseException e) {
                    Logger.e(getClass(), "!!!!!!!!!!!! Unable to parse played on date !!!!!!!!!", e);
                }
            }
            view.setDate(simpleDateFormat.format(date));
        }
    }

    public void sendRoundCompleted() {
        // The only field sent is completed set to true. The shared lightRoundToChange is marked
        // completed locally before the request, whatever the outcome.
        final HashMap<String, Object> data = new HashMap<>();
        data.put("completed", true);
        if (lightRoundToChange != null) {
            lightRoundToChange.setCompleted(true);
            lightRoundToChange = null;
        }
        // Only positive round ids are sent. Otherwise the failure is logged, no loader is shown
        // and the activity stays open.
        if (roundPlay != null && roundPlay.getRoundId() > 0) {
            view.showLoader();
            subscriptions.add(ApiManager.INSTANCE.getRoundService().editRound(roundPlay.getRoundId(), data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUpdateRoundStatusSuccess, throwable -> onErrorUpdatingRoundStatus(throwable)));
        } else {
            Logger.e(getClass(), "Failed to retrieve round id");
        }
    }

    /**
     * Also the direct path for discarding a pending overview round, which passes null. It clears
     * the edit flag, discards local round changes, closes the activity and wipes the
     * scorecard-access and skip-summary preference files.
     */
    void onUpdateRoundStatusSuccess(Object response) {
        view.hideLoader();
        if (RoundOverviewPresenter.roundBeingEdited)
            RoundOverviewPresenter.roundBeingEdited = false;
        CleanUpRoundDataUtil.discardRoundChanges();
        navigationController.finishActivity();
        clearIsFromScorecardBool();
        clearSkipSummaryInfo();
    }

    /**
     * The loader is hidden here and again inside onErrorCancel; hiding it twice has the same
     * result as hiding it once.
     */
    void onErrorUpdatingRoundStatus(Throwable throwable) {
        view.hideLoader();
        onErrorCancel(throwable);
    }

    /**
     * Used both after a server delete and, with null, when the round had no server id. Local data
     * is cleaned and the cancel status is recorded before the activity closes, and a success
     * notice follows after a short delay.
     */
    void onRoundDeletedSuccessfully(Object response) {
        CleanUpRoundDataUtil.cleanUpCanceledRound();
        playRoundStatusInteractor.cancelRound();
        view.hideLoader();
        navigationController.finishActivity();
        showSuccessCancelNotification();
    }

    void onErrorDeletingRound(Throwable throwable) {
        view.hideLoader();
        // The drawer locked by onConfirmCancelRound opens again, so the user can retry.
        ((PlayRoundActivity) view.getActivity()).unlockDrawer();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_canceling_round).build());
    }

    @Override
    public void onReportCourseIssueClick() {
        navigationController.loadActivity(ReportCourseIssueActivity.class).setParameters(null).setFinishCurrentActivity(false).setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
        view.closeDrawer();
    }

    /**
     * editor.clear() is applied together with the remove, so every key in the ScoreCardGameAcces
     * file is dropped, not only the named one.
     */
    public void clearIsFromScorecardBool() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("ScoreCardGameAcces", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("ScoreCardGameAcces");
        editor.clear();
        editor.apply();
    }

    public void saveRound() {
        // A completed round is sent unless this is an overview of a pending round. For example,
        // overview and pending gives false; overview and not pending, or any normal round, gives
        // true.
        final boolean completed = AppPreferences.isOverViewRound() ? !AppPreferences.isOverViewPendingRound() : true;
        view.showLoader();
        subscriptions.add(submitRoundInteractor.submitRound(completed).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSubmitSuccess, this::onErrorSubmit));
    }

    /**
     * Clears the cached recent rounds and sets the recently-edited flag so other screens can
     * react. It then sets the shared round's completed state with the same rule saveRound used and
     * releases the reference.
     */
    void onSubmitSuccess(Object response) {
        Logger.i(getClass(), "onSubmit success");
        view.hideLoader();
        RoundsCacheRepo.INSTANCE.clear();
        setRescentlyEditedRoundState();
        clearIsFromGameStatus();
        clearScoreCardHolesNum();
        clearIsFromScorecardBool();
        if (lightRoundToChange != null) {
            if (AppPreferences.isOverViewRound()) {
                lightRoundToChange.setCompleted(!AppPreferences.isOverViewPendingRound());
            } else {
                lightRoundToChange.setCompleted(true);
            }
            lightRoundToChange = null;
        }
        // When editing an existing round, the user returns to the previous screen. Otherwise they
        // go to the main screen, and either the multi-player overview opens (when endRound primed
        // the manager) or the success notice is posted.
        if (RoundOverviewPresenter.roundBeingEdited) {
            showSuccessNotification();
            navigationController.goBack();
        } else {
            view.goToMain();
            if (MultiPlayersRoundOverviewManager.INSTANCE.hasRound()) {
                showMultiPlayerRoundDetails();
            } else {
                showSuccessNotification();
            }
        }
    }

    private void showMultiPlayerRoundDetails() {
        navigationController.loadActivity(MultiPlayerRoundOverviewActivity.class).setParameters(null).setFinishCurrentActivity(false).setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
    }

    void showSuccessNotification() {
        // play success notification
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.bg_success_notification).setTextMessage(R.string.successfully_submitted_round).build());
        }).start();

    }

    void onErrorSubmit(Throwable throwable) {
        Logger.e(getClass(), "Error submitting round", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_submitting_round).build());
    }

    void onErrorCancel(Throwable throwable) {
        Logger.e(getClass(), "Error canceling round", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_generic).build());
    }

    /**
     * It has the same effect as clearIsFromScorecardBool: the whole ScoreCardGameAcces file is
     * emptied.
     */
    public void clearIsFromGameStatus() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("ScoreCardGameAcces", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("ScoreCardGameAcces");
        editor.clear();
        editor.apply();
    }

    /**
     * Empties the ScoreCardHoleNumber file; clear() drops every key in it, including
     * key_score_hole_number.
     */
    public void clearScoreCardHolesNum() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("ScoreCardHoleNumber", 0);
        final SharedPreferences.Editor editor = preferences.edit();

        editor.remove("key_score_hole_number");
        editor.clear();
        editor.apply();
    }

    /**
     * Returns false when the flag was never written or the file was cleared. The Editor obtained
     * on the next line is never applied, so nothing is written here.
     */
    public boolean getSkippSummaryBool() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0);
        preferences.edit();
        boolean returnValue = preferences.getBoolean("key_SkipSummaryInfo", false);
        Logger.i(getClass(), "SkipSummaryInfo: " + returnValue);
        return returnValue;
    }

    /**
     * Because clear() is applied, all keys in SkipSummaryInfo are removed on apply,
     * key_SkipSummaryInfo included.
     */
    public void clearSkipSummaryInfo() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("ScoreCardAccesState");
        editor.clear();
        editor.apply();
    }

    /**
     * Stores true under the key read by getSkippSummaryBool. The value lasts until
     * clearSkippSummaryBool or clearSkipSummaryInfo runs.
     */
    private void setSkippSummaryInfo() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_SkipSummaryInfo", true);
        editor.apply();
    }

    public void clearSkippSummaryBool() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("key_SkipSummaryInfo");
        editor.clear();
        editor.apply();
    }

    /**
     * Sums each hole's score for the total; for holes scoring 4, 5 and 3 that gives 12. The second
     * value, from ScoreRoundController, is stored as key_par and as the round's cached
     * score-to-par.
     */
    private void saveDatasForROupdate() {
        int score = 0;
        for (PlayRoundHole hole : playRoundController.getHoles()) {
            score += hole.getHoleScore(playRoundController);
        }
        final int par = ScoreRoundController.getRoundScoreValue(playRoundController.getHoles(), playRoundController);

        // The same pair is written to two separate preference files, one per reading screen, under
        // identical keys.
        setRescentlyEditedRoundStats(score, par);
        setRescentlyEditedRoundStatsForSC(score, par);
        // The shared round is updated only when it is set. A missing reference makes these calls
        // throw, the exception is printed, and the preference writes above still stand.
        try {
            lightRoundToChange.setRoundScoreCached(score);
            lightRoundToChange.setScoreToParCached(par);
            // Statistics are flagged as not completed because the scores just changed.
            lightRoundToChange.setStatsCompleted(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes true under key_rer in RescentlyEditedRound after each successful submit; this
     * presenter never resets it.
     */
    private void setRescentlyEditedRoundState() {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRound", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_rer", true);
        editor.apply();
    }

    private void setRescentlyEditedRoundStats(int score, int par) {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStats", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_score", score);
        editor.putInt("key_par", par);
        editor.apply();
    }

    private void setRescentlyEditedRoundStatsForSC(int score, int par) {
        final SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStatsForScoreCard", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_score", score);
        editor.putInt("key_par", par);
        editor.apply();
    }

    private void showSuccessCancelNotification() {
        // Same delayed pattern as showSuccessNotification: a 500 ms background wait, then a
        // cancel-success notice through EventBus.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.bg_success_notification).setTextMessage(R.string.cancel_round_success).build());
        }).start();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes all pending requests and keeps the composite usable, so any
        // callback still in flight is dropped and never reaches the destroyed view.
        subscriptions.clear();
    }
}
