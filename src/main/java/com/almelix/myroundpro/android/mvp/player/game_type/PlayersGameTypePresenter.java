/*
 * Handles the game-type screen's actions. Saving a type reads the stored RoundPlay, sets the type,
 * stores it and asks the view to redraw; onResume redraws the same way. Playing a round first
 * notifies RoundPlayerRepository, then subscribes to the start-round interactor on the main
 * thread. On success it clears the back stack and opens PlayRoundActivity; on failure it posts a
 * red error notification. The subscription is held in a CompositeSubscription that onDestroy
 * clears.
 */
package com.almelix.myroundpro.android.mvp.player.game_type;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayersGameTypePresenter implements PlayersGameTypeContract.Presenter {

    /**
     * Holds the start-round subscription so it can be cancelled when the screen is destroyed.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    PlayersGameTypeContract.View view;
    StartRoundInteractor startRoundInteractor;

    ToolbarController toolbarController;
    NavigationController navigationController;


    PlayersGameTypePresenter(PlayersGameTypeContract.View viewContract,
                         NavigationController navigationController,
                         ToolbarController toolbarController) {

        this.view = viewContract;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        // The interactor is taken from PlayRoundInteractorComponent rather than passed in by the
        // fragment.
        this.startRoundInteractor = PlayRoundInteractorComponent.getStartRoundInteractor();
    }

    @Override
    public void onCreate(Object arg1) {

    }

    @Override
    public void onStart() {
        // The toolbar is set up on each start: logo hidden, back button shown, round-details
        // title.
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.round_details);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "");
        view.updateMultiPlayerGameType();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Clearing unsubscribes a pending startRound, so onRoundStarted and onError don't reach a
        // destroyed view.
        subscriptions.clear();
    }

    @Override
    public void onSaveMultiPlayerGameType(String type) {
        // Read, change, store: the whole RoundPlay is written back, and the view then reads the
        // result from storage.
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        roundPlay.setMultiPlayerGameType(type);
        RoundPlayRepository.INSTANCE.store(roundPlay);
        view.updateMultiPlayerGameType();
    }

    @Override
    public void onPlayRound() {
        // The repository is notified before the round is started.
        RoundPlayerRepository.INSTANCE.onPlayRound();

        // Results are delivered on the main thread because both callbacks touch the view and
        // navigation.
        subscriptions.add(startRoundInteractor.startRound(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundStarted, this::onError));
    }

    void onRoundStarted(Notification notification) {

        view.hideLoader();
        // The back stack is cleared before the play screen opens, so the setup fragments are
        // dropped from it.
        navigationController.clearBackStack();
        AppPreferences.setWhatToLoadExpl(1);
        openMapScreen();
    }

    /**
     * Any start failure hides the loader and shows a course-data error notification on a red
     * background.
     */
    void onError(Throwable throwable) {
        view.hideLoader();
        EventBus.getDefault().post(
                NotificationRequestEvent.Builder
                        .getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.unable_to_load_course_data)
                        .build()
        );
    }

    private void openMapScreen() {
        // The play activity opens from the right after a delay, without a new task and without
        // finishing the current activity.
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
    }

}
