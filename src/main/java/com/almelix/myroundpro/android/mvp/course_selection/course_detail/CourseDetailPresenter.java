/*
 * Runs the course detail screen for a CourseDetailContract.View. It sets up the toolbar, formats
 * and stores the chosen date, saves the game mode and opens the tee, type, setup or player
 * screens. The round being built is read from a RoundPlayRepo and written back on each change.
 * Starting a round runs the StartRoundInteractor asynchronously, then clears the back stack and
 * opens PlayRoundActivity; on failure it posts a notification event instead. All Rx subscriptions
 * go into one CompositeSubscription, which is cleared in onDestroy.
 */
package com.almelix.myroundpro.android.mvp.course_selection.course_detail;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.mvp.course_selection.game_type_selection.GameTypeSelectionFragment;
import com.almelix.myroundpro.android.mvp.course_selection.start_play_round.StartPlayRoundFragment;
import com.almelix.myroundpro.android.mvp.course_selection.tee_selection.TeeSelectionFragment;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.player.round_player.RoundPlayersFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseDetailPresenter implements CourseDetailContract.Presenter {

    /**
     * Reused by every onDateSelected call. Only the year, month and day are set, so the time of
     * day stays as it was when the presenter was created.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Replaced on each date selection by the format DateTimeUtils returns for that day of the
     * month.
     */
    SimpleDateFormat sdf;

    /**
     * Holds the pending start-round and profile-download subscriptions; onDestroy clears them so
     * their callbacks no longer reach the view.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    CourseDetailContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    PreviewCourseController previewCourseController;

    StartRoundInteractor startRoundInteractor;
    RoundPlayRepo roundPlayRepo;

    public CourseDetailPresenter(CourseDetailContract.View view, NavigationController navigationController, ToolbarController toolbarController, PreviewCourseController previewCourseController, StartRoundInteractor startRoundInteractor, RoundPlayRepo roundPlayRepo) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.previewCourseController = previewCourseController;
        this.startRoundInteractor = startRoundInteractor;
        this.roundPlayRepo = roundPlayRepo;
    }

    @Override
    public void onCreate(Bundle state) {
    }

    /**
     * Sets up the shared toolbar each time the screen starts: back button, no logo, the add-round
     * title and no right button.
     */
    @Override
    public void onStart() {
        toolbarController.showBackButton();
        toolbarController.hideLogo();
        toolbarController.setTitle(R.string.add_round);
        toolbarController.hideRightButton();
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Set Up Round Screen");
    }

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    /**
     * The month is zero-based, as in Calendar.MONTH. The formatted date is shown first, then
     * stored on the round as epoch milliseconds. When no round is stored, the date is only shown.
     */
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);

        sdf = DateTimeUtils.getDateFormatWithOrdinalDay(dayOfMonth);

        view.setDate(sdf.format(calendar.getTime()));

        RoundPlay roundPlay = roundPlayRepo.retrieve();
        if (roundPlay != null) {
            roundPlay.setDate(calendar.getTimeInMillis());
            roundPlayRepo.store(roundPlay);
        }
    }

    @Override
    public void onTeeClicked() {
        navigationController.loadFragment(TeeSelectionFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * Opens the same screen as onModeClicked and differs from it only in the boolean parameter,
     * which is false here and true there.
     */
    @Override
    public void onTypeClicked() {
        navigationController.loadFragment(GameTypeSelectionFragment.class)
                .setParameters(false)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onModeClicked() {
        navigationController.loadFragment(GameTypeSelectionFragment.class)
                .setParameters(true)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * Passes the course id from the view as the parameter of the setup screen.
     */
    @Override
    public void onSetupRoundClicked() {
        navigationController.loadFragment(StartPlayRoundFragment.class)
                .setParameters(view.getCourseId())
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * Shows the loader and starts the round straight away, by the same path as
     * onAddRoundManuallyClick.
     */
    @Override
    public void onSimpleModeClicked() {
        view.showLoader();
        startRound();
    }

    /**
     * Does nothing when no round is stored.
     */
    @Override
    public void onSaveGameMode(String gameMode) {
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        if (roundPlay != null) {
            roundPlay.setGameMode(gameMode);
            roundPlayRepo.store(roundPlay);
        }
    }

    /**
     * Calls PlayerRepository.startNewRoundPlayer before opening the round players screen.
     */
    @Override
    public void onAddPlayersClick() {
        PlayerRepository.INSTANCE.startNewRoundPlayer();
        navigationController.loadFragment(RoundPlayersFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * Returns true only when UserRepository holds a user. Otherwise it starts a download for the
     * saved user id and returns false at once. The emitted user is ignored here and errors are
     * only logged, so the result matters only to a later call that finds a profile stored.
     */
    @Override
    public boolean hasUserProfile() {
        if (UserRepository.INSTANCE.retrieve() == null) {
            UserProfileDownloadInteractor interactor = new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId());
            subscriptions.add(interactor.getUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {}, throwable -> Logger.e(getClass(), "On Error downloading user profile", throwable)));
            return false;
        }

        return true;
    }

    @Override
    public void onAddRoundManuallyClick() {
        view.showLoader();
        startRound();
    }

    @Override
    public void goBack() {
        navigationController.goBack();
    }

    // Starts the round and opens the map screen once it has started
    void startRound() {
        // Both handlers touch views, so results are delivered on the main thread. The subscription
        // is kept so that onDestroy can cancel it.
        subscriptions.add(startRoundInteractor.startRound(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundStarted, this::onError)
        );
    }

    /**
     * Hides the loader, turns off the course preview and clears the navigation back stack before
     * launching the map screen.
     */
    void onRoundStarted(Notification courseNotification) {
        view.hideLoader();

        previewCourseController.disable();

        navigationController.clearBackStack();

        AppPreferences.setWhatToLoadExpl(1);
        openMapScreen();
    }

    /**
     * Logs the failure, hides the loader and posts a red notification event with a course-loading
     * message on the default EventBus; it does not retry.
     */
    void onError(Throwable throwable) {
        Logger.e(getClass(), "On Error starting round", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.unable_to_load_course_data)
                .build());
    }

    /**
     * Starts PlayRoundActivity in the current task, without finishing this activity, through the
     * controller's delayed start.
     */
    private void openMapScreen() {
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
    }
}
