/*
 * Drives the start-play-round screen. On each resume it refreshes the cached round and course,
 * starts a clubs download and loads past rounds into the view. The play and preview actions both
 * call the start-round interactor, differing only in its boolean flag, and both end by opening the
 * play-round activity; failures from either share one error handler. The cached roundPlay and cdto
 * fields are either reloaded from the repositories or written back to them by a background task,
 * which also creates the per-hole records and then re-enables the continue button. Rx
 * subscriptions are collected so onDestroy can cancel them.
 */
package com.almelix.myroundpro.android.mvp.course_selection.start_play_round;

import android.os.AsyncTask;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.course_selection.course_detail.SpecialCourseDetailFragment;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGamePresenter;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.LoadCoursePlayRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.DataTempStorage;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.models.RealmCourse;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.storage.utils.CourseDataMapper;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StartPlayRoundPresenter implements StartPlayRoundContact.Presenter {
    StartPlayRoundContact.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    LoadCoursePlayRoundInteractor loadCourseInteractor;
    PreviewCourseController previewCourseController;
    RoundsLoader roundsLoader;
    StartRoundInteractor startRoundInteractor;
    SubmitRoundInteractor submitRoundInteractor;
    /**
     * Holds every Rx subscription started here; onDestroy clears it so results that arrive later
     * no longer reach the view.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    final ClubsDownloaderInteractor clubsDownloaderInteractor;
    /**
     * Round and course cached across resumes: reloadCourseIfNeeded fills them from storage, and
     * SaveCourseDataToDb writes them back.
     */
    RoundPlay roundPlay;
    CourseDto cdto;

    public StartPlayRoundPresenter(StartPlayRoundContact.View view, ToolbarController toolbarController,
                                   NavigationController navigationController,
                                   LoadCoursePlayRoundInteractor loadCourseInteractor,
                                   PreviewCourseController previewCourseController, RoundsLoader roundsLoader,
                                   StartRoundInteractor startRoundInteractor, SubmitRoundInteractor submitRoundInteractor,
                                   ClubsDownloaderInteractor clubsDownloaderInteractor) {
        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.loadCourseInteractor = loadCourseInteractor;
        this.previewCourseController = previewCourseController;
        this.roundsLoader = roundsLoader;
        this.startRoundInteractor = startRoundInteractor;
        this.submitRoundInteractor = submitRoundInteractor;
        this.clubsDownloaderInteractor = clubsDownloaderInteractor;
    }

    @Override
    public void onCreate(Object savedInstantState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        toolbarController.showLogo();
        reloadCourseIfNeeded();
        // Static call; it does not use the injected clubsDownloaderInteractor field.
        ClubsDownloaderInteractor.performDownloadClubs();
        loadRounds();
        AnalyticsManager.addEvent(view.getActivity(), "Play Round Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onConfirmClubsClicked() {
        navigationController
                .loadFragment(MainClubsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    @Override
    public void onPreviewClicked() {
        // The loader stays visible until onPreviewStarted or onError hides it.
        view.showLoader();
        startPreview();
    }

    @Override
    public void onEditRoundClicked() {
        navigationController.loadFragment(SpecialCourseDetailFragment.class)
                .setParameters(DataTempStorage.INSTANCE.getCourseDto())
                .setAddToBackStack(true).setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    @Override
    public void onPlayClick() {
        // The play button stays disabled unless onError re-enables it; on success the screen is
        // left instead.
        view.disableContinuePlayButton();
        view.showLoader();
        startRound();
    }

    @Override
    public void onRoundClick(LightRoundDto roundDto) {
        navigationController.loadFragment(RoundOverviewFragment.class)
                .setParameters(roundDto)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    void loadRounds() {
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the view may be touched; only the data list of the paged response is passed on.
        addSubscription(roundsLoader.getRounds()
                .map(BasePagingResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundsLoaded, this::onErrorRoundsLoaded));
    }

    void onRoundsLoaded(List<LightRoundDto> lightRoundDtos) {
        Logger.i(this.getClass(), "Page of Rounds loaded");
        List<LightRoundDto> dtos = new ArrayList<>(lightRoundDtos.size());
        // Only the first entry is tested. For [A in progress, B, C] the copy [B, C] is used, [B,
        // C] with B not in progress is passed on unchanged, and an empty page becomes the new
        // empty list.
        if (lightRoundDtos.size() > 0) {
            if (lightRoundDtos.get(0).isInProgress()) {
                for (int i = 1; i < lightRoundDtos.size(); i++) {
                    dtos.add(lightRoundDtos.get(i));
                }
                lightRoundDtos = dtos;
            }
        } else {
            //Just displays empty list result
            lightRoundDtos = dtos;
        }
        MyGamePresenter.removeEditingRound(lightRoundDtos);
        view.setAllRounds(lightRoundDtos);
    }

    void onErrorRoundsLoaded(Throwable e) {
        // Load failures are only logged; the view keeps whatever list it already had.
        Logger.e(this.getClass(), "Error loading rounds", e);
    }

    void startRound() {
        // false asks for a real round, while startPreview passes true. Only delivery is moved to
        // the main thread; the work runs on whatever scheduler the interactor uses.
        addSubscription(startRoundInteractor.startRound(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundStarted, this::onError));
    }

    void startPreview() {
        addSubscription(startRoundInteractor.startRound(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreviewStarted, this::onError));
    }

    void onRoundStarted(Notification notification) {
        view.hideLoader();
        // Counterpart of the enable call in onPreviewStarted. The real-round path also empties the
        // back stack, which the preview path keeps.
        previewCourseController.disable();
        navigationController.clearBackStack();
        AppPreferences.setWhatToLoadExpl(1);
        openMapScreen();
    }

    /**
     * Shared failure handler for both start paths. It hides the loader, posts a red notification
     * through EventBus and re-enables the play button that onPlayClick disabled.
     */
    void onError(Throwable e) {
        Logger.e(this.getClass(), "On Error starting round", e);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.unable_to_load_course_data)
                .build());
        view.enableContinuePlayButton();
    }

    void onPreviewStarted(Notification notification) {
        view.hideLoader();
        previewCourseController.enable();
        openMapScreen();
    }

    private void openMapScreen() {
        // Opens PlayRoundActivity over the current activity without a new task and without
        // finishing this one, using the navigation controller's delayed start.
        navigationController
                .loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }


    /**
     * Writes the cached roundPlay and cdto to storage off the main thread and creates one hole
     * record per course hole. The continue button that reloadCourseIfNeeded disabled is re-enabled
     * in onPostExecute, which runs on the main thread.
     */
    private class SaveCourseDataToDb extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The course DTO is mapped before anything is stored, so PlayRoundCourseRepository
            // receives the DTO and its mapped form together.
            RealmCourse realmCourse = CourseDataMapper.createRealmCourse(cdto);
            RoundPlayRepository.INSTANCE.store(roundPlay);
            PlayRoundCourseRepository.INSTANCE.store(cdto, realmCourse);
            initPlayHole(cdto.getNumberOfHoles());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            view.enableContinueButton();
        }
    }

    /**
     * Does nothing while a round is paused or unsubmitted. Otherwise the condition reads (stored
     * round not null and its id not -1) or no cached round; in that case both fields are reloaded
     * from the repositories. Only when a cached round exists and the stored one is missing or has
     * id -1 are the cached values written back instead.
     */
    private void reloadCourseIfNeeded() {
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        if (!RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            if (roundPlay != null && roundPlay.getRoundId() != -1L || this.roundPlay == null) {
                // Retrieves the round again rather than reusing the local variable, which only
                // feeds the condition.
                this.roundPlay = RoundPlayRepository.INSTANCE.retrieve();
                this.cdto = PlayRoundCourseRepository.INSTANCE.retrieve();
            } else {
                //Here we need to disable card because data have to be prepared to start new play round
                view.disableContinueButton();
                new SaveCourseDataToDb().execute();//Starts preparing data to start real play round
            }
        }
    }

    /**
     * Builds records numbered 1 through numberOfHoles, so 18 gives holes 1 to 18; a zero or
     * negative count stores an empty list.
     */
    private void initPlayHole(int numberOfHoles) {
        List<RealmHoleDate> realmHoleDates = new ArrayList<>(numberOfHoles);
        for (int i = 1; i <= numberOfHoles; i++) {
            RealmHoleDate holeDate = new RealmHoleDate();
            holeDate.setHole(i);
            realmHoleDates.add(holeDate);
        }
        PlayHoleRepository.INSTANCE.store(realmHoleDates);
    }
}
