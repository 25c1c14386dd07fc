/*
 * Drives the screen shown when a round is paused, letting the player resume it and browse earlier
 * rounds. On every resume it loads the paused round's score, date and course name, plus the list
 * of recent rounds; on continue it starts the round and opens the map activity. Loads tied to
 * visibility go into resumeSubscriptions, which onPause clears, while the start request goes into
 * subscriptions, which only onDestroy clears. The first computed score is cached, so later resumes
 * reuse it instead of recomputing it. Only a failed start shows an error notification and
 * re-enables the continue button; other failures are just logged.
 */
package com.almelix.myroundpro.android.mvp.course_selection.continue_play_round;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGamePresenter;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.LoadCoursePlayRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PausedRoundScoreInteractor;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContinuePlayRoundPresenter implements ContinuePlayRoundContract.Presenter {

    final ContinuePlayRoundContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final LoadCoursePlayRoundInteractor loadCourseInteractor;
    final PreviewCourseController previewCourseController;
    final RoundsLoader roundsLoader;
    final StartRoundInteractor startRoundInteractor;
    PausedRoundScoreInteractor pausedRoundScoreInteractor;

    /**
     * Holds the start-round request, so a start that finishes while the screen is paused still
     * hides the loader and navigates.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the per-resume loads. Clearing it in onPause stops results from reaching the view
     * while paused and keeps subscriptions from piling up across resumes.
     */
    CompositeSubscription resumeSubscriptions = new CompositeSubscription();

    /**
     * Read once from preferences in the constructor; a later change to the stored values is not
     * picked up here.
     */
    boolean inProgress;
    boolean paused;

    /**
     * Null until the first successful score calculation. An error leaves it null, so the next
     * resume asks the interactor again.
     */
    PausedRoundScoreInteractor.PausedRoundScoreModel scoresValues;

    public ContinuePlayRoundPresenter(ContinuePlayRoundContract.View view, NavigationController navigationController, ToolbarController toolbarController, LoadCoursePlayRoundInteractor loadCourseInteractor, PreviewCourseController previewCourseController, RoundsLoader roundsLoader, StartRoundInteractor startRoundInteractor, PausedRoundScoreInteractor pausedRoundScoreInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.loadCourseInteractor = loadCourseInteractor;
        this.previewCourseController = previewCourseController;
        this.roundsLoader = roundsLoader;
        this.startRoundInteractor = startRoundInteractor;
        this.pausedRoundScoreInteractor = pausedRoundScoreInteractor;

        inProgress = AppPreferences.isPlayRoundInProgress();
        paused = AppPreferences.isPlayRoundPaused();
    }

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onStart() {
        toolbarController.showLogo();
        toolbarController.showSettingButton();
        // The lambda's parameter is the clicked widget and shadows the view field. Settings goes
        // on the back stack, so back returns here.
        toolbarController.setSettingButtonListener(view -> navigationController.loadFragment(SettingsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load());
    }

    @Override
    public void onResume() {
        // Runs on every resume. Each call adds new subscriptions, which are released in onPause.
        initHeaderData();
        loadRounds();
    }

    @Override
    public void onPause() {
        resumeSubscriptions.clear();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onContinueClick() {
        // The button is disabled before the request so a double tap cannot start two rounds;
        // onError enables it again.
        view.disableContinuePlayButton();
        view.showLoader();
        startRound();
    }

    @Override
    public void onRoundClick(LightRoundDto round) {
        navigationController.loadFragment(RoundOverviewFragment.class)
                .setParameters(round)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    private void initHeaderData() {
        // A cached score is applied at once. Otherwise the interactor's result is delivered on the
        // main thread; with no subscribeOn, the interactor decides where the work runs.
        if (scoresValues == null) {
            resumeSubscriptions.add(pausedRoundScoreInteractor.getScore()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRoundScoreCalculated, this::onErrorCalculatingScore));
        } else {
            onRoundScoreCalculated(scoresValues);
        }
        // Course data is reloaded on every resume, unlike the score, which is cached.
        setupCourseData();
    }

    void onRoundScoreCalculated(PausedRoundScoreInteractor.PausedRoundScoreModel model) {
        Logger.i(getClass(), "On paused round score calculated");
        scoresValues = model;
        view.setRoundScore(String.valueOf(model.roundScore));
        String scoreToPar = String.valueOf(model.scoreToPar);
        // A score to par of 0 is shown as "E", while other values keep their sign, e.g. 3 shows
        // "3" and -2 shows "-2".
        view.setScoreToPar(scoreToPar.equals("0") ? "E" : scoreToPar);
    }

    void onErrorCalculatingScore(Throwable throwable) {
        Logger.e(getClass(), "Error calculating score", throwable);
        // Both fields fall back to "0", not "E", and nothing is cached.
        view.setRoundScore(String.valueOf(0));
        view.setScoreToPar(String.valueOf(0));
    }

    void setupCourseData() {
        resumeSubscriptions.add(RoundPlayRepository.INSTANCE.retrieveRx()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundPlayLoaded, this::onErrorRoundPlay));
    }

    void onRoundPlayLoaded(RoundPlay roundPlay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(roundPlay.getDate());
        // The pattern gives the full weekday name, abbreviated month, two-digit day and four-digit
        // year, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE MMM dd, yyyy");
        view.setPlayedDate(sdf.format(calendar.getTime()));
        // Each " - " in the course name becomes a line break, e.g. "North - Blue" is shown as
        // "North" above "Blue".
        view.setCourseName(roundPlay.getCourseName().replace(" - ", "\n"));
    }

    void onErrorRoundPlay(Throwable t) {
        Logger.e(getClass(), "Error loading round play", t);
    }

    void loadRounds() {
        // The request runs on the io scheduler, and only the page's data list is passed on to the
        // main thread.
        resumeSubscriptions.add(roundsLoader.getRounds()
                .map(BasePagingResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundsLoaded, this::onErrorRoundsLoaded));
    }

    void onRoundsLoaded(List<LightRoundDto> rounds) {
        Logger.i(getClass(), "Page of Rounds loaded");
        // Only the head of the list is checked. [A (in progress), B, C] becomes [B, C], a list
        // whose head is not in progress passes through as it is, and an empty input is swapped for
        // a new empty list.
        List<LightRoundDto> result = new ArrayList<>(rounds.size());
        if (rounds.size() > 0) {
            // Leave out the round currently in progress at the head of the list
            if (rounds.get(0).isInProgress()) {
                for (int i = 1; i < rounds.size(); i++) {
                    result.add(rounds.get(i));
                }
                rounds = result;
            }
        } else {
            rounds = result;
        }
        MyGamePresenter.removeEditingRound(rounds);
        view.setAllRounds(rounds);
    }

    void onErrorRoundsLoaded(Throwable t) {
        Logger.e(getClass(), "Error loading rounds", t);
    }

    void startRound() {
        // Stored in subscriptions rather than resumeSubscriptions, so pausing the screen does not
        // cancel the start.
        subscriptions.add(startRoundInteractor.startRound(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundStarted, this::onError));
    }

    void onRoundStarted(Notification notification) {
        // On success the preview is disabled and the back stack is cleared before the map opens,
        // so back does not return to this screen.
        view.hideLoader();
        previewCourseController.disable();
        navigationController.clearBackStack();
        Logger.i(getClass(), "Setting what to load: 1");
        AppPreferences.setWhatToLoadExpl(1);
        // The flag must be written before openMapScreen, so it is already saved when the next
        // screen starts.
        setContinue();
        openMapScreen();
    }

    void onError(Throwable t) {
        Logger.e(getClass(), "On Error starting round", t);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.unable_to_load_course_data)
                .build());
        view.enableContinuePlayButton();
    }

    public void setContinue() {
        // Sets "Continue" in the "LastHole" preferences. commit writes synchronously, so the value
        // is on disk before this method returns.
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("LastHole", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Continue", true);
        editor.commit();
    }

    private void openMapScreen() {
        // The current activity is neither finished nor moved to a new task, so it stays beneath
        // the map screen.
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
    }
}
