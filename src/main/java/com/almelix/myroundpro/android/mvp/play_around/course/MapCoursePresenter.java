/*
 * Runs the course map screen during a round and during course preview. It wires the view,
 * navigation, toolbar, map components and a set of mode controllers: edit stroke, edit pin, manual
 * stroke, penalty, range finder, shot order, putting and adjust distance. Their Rx update streams,
 * all subscribed in subscribeToEvents, are turned into view show and hide calls on the main
 * thread. The constructor picks the first hole from SharedPreferences or from the controller's
 * currently viewed hole, setMapEngine must come before onStart, and switchHole cancels active
 * modes before drawing another hole. Ending a round either submits it through
 * SubmitRoundInteractor or opens the summary fragment.
 */
package com.almelix.myroundpro.android.mvp.play_around.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.map_engine.MapEngine;
import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceMessage;
import com.almelix.myroundpro.android.map_engine.component.MapComponentsProvider;
import com.almelix.myroundpro.android.map_engine.course_data_generators.HoleRendererController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HolePointsExtractor;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDtoUtils;
import com.almelix.myroundpro.android.mvp.play_around.adjust_lie.AdjustLieStrokeActivity;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.HoleStripAdapterModel;
import com.almelix.myroundpro.android.mvp.play_around.drawer.PlayAroundDrawerPresenter;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager;
import com.almelix.myroundpro.android.mvp.play_around.round_summary.RoundSummaryFragment;
import com.almelix.myroundpro.android.mvp.play_around.select_club_stroke.SelectClubForStrokeActivity;
import com.almelix.myroundpro.android.mvp.player.overview.MultiPlayerRoundOverviewActivity;
import com.almelix.myroundpro.android.mvp.player.scorecard.PlayerScorecardActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.edit_order_shots.EditOrderShotsController;
import com.almelix.myroundpro.android.playround.controllers.edit_pin.EditPinModeController;
import com.almelix.myroundpro.android.playround.controllers.edit_pin.EditPinUpdateMessage;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeUpdateMessage;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderMessageUpdate;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.LieDetectorInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.DistanceFormatter;
import com.almelix.myroundpro.android.utils.GMapsFixer;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MapCoursePresenter implements MapCourseContract.Presenter {

    /**
     * Checked and reset in onResume; when true, onResume ends the round through endRoundToSummary.
     * Being static, it is shared by every presenter instance and survives the screen being
     * recreated.
     */
    public static boolean isEndRoundFromScoreCard = false;
    private static final int DOUBLE_TAP_MAX_DURATION = 200;

    MapCourseContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    MapComponentsProvider mapComponent;
    HoleRendererController holeRendererController;
    PreviewCourseController previewCourseController;

    ShotPinActionComponentsProvider pinActionsComponent;
    EditPinModeController editPinModeController;
    AddStrokeManuallyController addStrokeManuallyController;
    PenaltyModeController penaltyModeController;
    RangeFinderController rangeFinderController;
    EditOrderShotsController editOrderShotsController;
    PuttingModeController puttingModeController;

    ClubsRepo clubRepository;
    final SubmitRoundInteractor submitRoundInteractor;
    private PlayHoleRepository playHoleRepository;
    LocationProvider locationProvider;

    PlayRoundStatusInteractor playRoundStatusInteractor;
    /**
     * Static, so it holds the controller of the most recently constructed presenter, and onDestroy
     * disconnects that one. Many methods read its currently viewed hole, so it must be set before
     * any update method runs.
     */
    static PlayRoundControllerApi playRoundController;
    ScoreRoundController scoreRoundController;
    /**
     * Public and static, yet assigned per instance in the constructor from pinActionsComponent;
     * any other code that reads it sees the controller of the last presenter built.
     */
    public static EditStrokeModeController editStrokeModeController;

    PlayRoundCourseRepo playRoundCourseRepo;

    HolePointsExtractor holePointsExtractor;
    MapEngine mapEngine;

    /**
     * Set only in the constructor when the screen is opened from the score card; it otherwise
     * keeps 0.
     */
    int scoreCardHole = 0;
    /**
     * Becomes true after onSetStrokeDistanceToPinClick parses and applies a distance; a parse
     * failure leaves it unchanged.
     */
    boolean isSetted = false;

    /**
     * One-based number of the hole shown on the map. It is compared with getHoles().size() to
     * detect the last hole and is written to the "LastHole" preferences by setLastHole.
     */
    private int selectedHole = 1;
    private int tempSelectedHole = 1;
    CourseDto localCourse;

    /**
     * Set to true only by the SHOW_NEXT putting message; every other putting state that touches
     * it, and the SHOW_SKIP step, sets it back to false.
     */
    private boolean puttingModeViewPortLock;
    /**
     * Two-press state for onDoneAddingPuttsClick: the first press sets it and marks putting
     * complete, and the second press clears it and moves on. Putting messages for adding putts
     * reset it so the sequence starts over.
     */
    private boolean completeRoundMode;

    /**
     * Holds every Rx subscription made by this presenter, the round submission included, so that
     * onDestroy can drop them all at once with clear().
     */
    private CompositeSubscription subscriptionsHolder = new CompositeSubscription();

    /**
     * Screen coordinates of the last ACTION_DOWN while the shot placement overlay is shown, used
     * to tell a tap from a drag on ACTION_UP.
     */
    private float touchEventX;
    private float touchEventY;
    private long tapStartTime;

    public MapCoursePresenter(MapCourseContract.View view,
                              NavigationController navigationController,
                              ToolbarController toolbarController,
                              MapComponentsProvider mapComponent,
                              ShotPinActionComponentsProvider pinActionsComponent,
                              PlayRoundComponentsProvider playRoundComponentsProvider,
                              ClubsRepo clubRepository,
                              SubmitRoundInteractor submitRoundInteractor) {

        // Basic dependencies and controllers
        this.view = view;
        // Mode controllers come from the two component providers. Hole and stroke state come from
        // playRoundController, which the rest of the class reads through getCurrentlyViewedHole.
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.mapComponent = mapComponent;
        this.holeRendererController = mapComponent.provideHoleRenderer();
        this.previewCourseController = mapComponent.providePreviewCourseController();

        this.pinActionsComponent = pinActionsComponent;
        this.editStrokeModeController = pinActionsComponent.getEditStrokeModeController();
        this.editPinModeController = pinActionsComponent.getEditPinModeController();
        this.addStrokeManuallyController = pinActionsComponent.getAddStrokeManuallyController();
        this.penaltyModeController = pinActionsComponent.getPenaltyModeController();
        this.rangeFinderController = pinActionsComponent.getRangeFinderController();
        this.editOrderShotsController = pinActionsComponent.getEditOrderShotsController();
        this.puttingModeController = pinActionsComponent.getPuttingModeController();

        // Repositories
        this.clubRepository = clubRepository;
        this.submitRoundInteractor = submitRoundInteractor;
        this.playHoleRepository = PlayHoleRepository.INSTANCE;

        // Core components (getting them from the PlayRoundComponents injector)
        playRoundController = playRoundComponentsProvider.getPlayRoundController();
        this.locationProvider = playRoundComponentsProvider.getLocationProvider();
        this.scoreRoundController = playRoundComponentsProvider.getScoreRoundController();
        this.playRoundStatusInteractor = playRoundComponentsProvider.getPlayRoundStatusInteractor();

        localCourse = playRoundComponentsProvider.getCourse();

        boolean continueRound = false;

        // init hole to be selected in the map and/or scroll to
        if (getFromScoreCardBool() == true) {
            // Coming back from the score card, the stored hole number becomes the selection. A
            // missing key gives 0, which the fallback below turns into hole 1 if no hole is being
            // viewed.
            selectedHole = scoreCardHole = getScoreCardHoleNumber();
        } else if (checkContinue() == true) {
            // Continuing a round resumes at the hole saved by setLastHole, or at 1 when none was
            // saved.
            selectedHole = getLastHole();
            continueRound = true;
        }
        // Persists the hole chosen so far. The branches below may still replace selectedHole with
        // the controller's viewed hole, and that value is saved on the next switchHole.
        setLastHole();
        if(continueRound) {
            // A continued round draws the saved hole and makes it the controller's viewed hole, so
            // score and distance updates refer to it.
            holeRendererController.setLocalHole(playRoundController.getHole(selectedHole));
            playRoundController.setCurrentlyViewedHole(selectedHole);
        } else {
            // An existing viewed hole takes precedence over the score card number. For example,
            // score card hole 5 with hole 3 viewed starts on 3, and the timer in onResume then
            // moves to 5.
            if (playRoundController.getCurrentlyViewedHole() != null) {
                holeRendererController.setLocalHole(playRoundController.getCurrentlyViewedHole().getHole());
                selectedHole = playRoundController.getCurrentlyViewedHole().getHole().getHoleNumber();
            } else {

                // Fallback when the requested hole does not exist, such as score card number 0:
                // hole 1 is used.
                Hole hl = playRoundController.getHole(selectedHole);
                if (hl == null) {
                    selectedHole = 1;
                    hl = playRoundController.getHole(1);
                }
                // If not even hole 1 exists there is nothing to draw, so the hosting activity is
                // finished; any exception from that is only printed.
                if (hl != null) {
                    holeRendererController.setLocalHole(hl);
                }
                else{
                    try {
                        view.getActivity().finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Every presenter starts with the putting view unlocked, the two-press putting completion
        // cleared and no last emitted stroke left in the controller.
        puttingModeViewPortLock = false;
        completeRoundMode = false;
        PlayRoundController.lastEmitedStroke = null;
    }

    public void setMapEngine(MapEngine mapEngine) {
        // Must be called before onStart; without it onStart logs a warning and returns without
        // starting the engine or filling the tee, score and distance views.
        this.mapEngine = mapEngine;
    }

    /* ***********************************************************************************************
    * Presenter methods
    * **********************************************************************************************/
    @Override
    public void onCreate(Object extra) {
        Logger.d(getClass(), "onCreate");

        // The round status is started only when not previewing, so a course preview never opens a
        // round. Putting mode is disabled before the streams are subscribed, so its updates start
        // from a disabled state.
        if (previewCourseController.isDisabled()) {
            playRoundStatusInteractor.startRound();
        }

        if (puttingModeController != null) {
            puttingModeController.disable();
        }

        subscribeToEvents();
    }

    @Override
    public void onStart() {
        Logger.d(getClass(), "onStart");

        // Nothing below can run without the map engine, so onStart stops here and a later onStart
        // retries.
        if (mapEngine == null) {
            Logger.w(getClass(), "Map engine not ready yet!");
            return;
        }

        mapEngine.start();

        // Preview shows par and length only. Play mode also fills the hole score and the distance
        // to pin, and shows the GPS range finder tooltip until onTooltipGpsRangeFinderCloseClick
        // turns the preference off.
        if (previewCourseController.isEnabled()) {
            initPreviewMode();
            updateGeneraTeeInfo(playRoundController.getHole(selectedHole));
        } else {
            updateGeneraTeeInfo(playRoundController.getHole(selectedHole));
            updateHoleScore();
            updateDistanceToPin();

            if (AppPreferences.showTooltipGpsRangeFinder()) {
                view.showGpsRangeFinderTooltip();
            }
        }
    }

    @Override
    public void onResume() {

        // The add shot button is hidden whenever any of these six modes is active, since each uses
        // the map area and footers for its own controls.
        if (addStrokeManuallyController.isEnabled() ||
                penaltyModeController.isEnabled() ||
                previewCourseController.isEnabled() ||
                puttingModeController.isEnabled() ||
                pinActionsComponent.getAdjustDistanceFromPinController().isEnabled() ||
                editStrokeModeController.isEnabled()){
            view.hideAddShotButton();
        } else {
            view.showAddShotButton();
        }

        if (mapComponent != null)
            mapComponent.provideMarkerController().redrawLines();
        // The continue flag is consumed once: markers are set for the resumed hole, then the flag
        // is written false so later resumes do not repeat this.
        if (checkContinue() == true) {
            mapComponent.provideMarkerController().setHole(playRoundController.getHole(selectedHole));
            resetContinue();
        }

        // On return from the score card, open putting and edit modes are finished first: dirty
        // edits are committed and clean ones undone.
        if (getFromScoreCardBool() == true) {

            if (puttingModeController.isEnabled()) {
                puttingModeController.done();
                puttingModeController.cancel();
            }
            if (editStrokeModeController.isEnabled() || editPinModeController.isEnabled()) {
                onDoneEditStrokeClick();
            }

            // Waits 500 ms before moving to the score card hole; the 50 ms ticks do nothing. For
            // example, stored hole 7 while hole 3 is shown sets selectedHole to 7 and calls
            // switchHole. A stored hole equal to the shown one does nothing.
            new CountDownTimer(500, 50) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    int hl = getScoreCardHoleNumber();
                    if (selectedHole != hl) { selectedHole = hl; switchHole(); } }
            }.start();
        }
        // Simple and multiplayer layouts are set up only while playing, not when reviewing an
        // overview round.
        if (playRoundController.isBasicMode() && !AppPreferences.isOverViewRound()) {
            view.initSimpleMode();
        }

        if (playRoundController.isMultiPlayersMode() && !AppPreferences.isOverViewRound()) {
            view.initMultiPlayersMode();
        }

        // The analytics event name tells the review map apart from the live map screen.
        AnalyticsManager.addEvent(view.getActivity(), AppPreferences.isOverViewRound() ? "Review Map Screen" : "Map Screen");

        // The flag is cleared before ending the round so that a later resume does not end it
        // again.
        if (isEndRoundFromScoreCard) {
            isEndRoundFromScoreCard = false;
            endRoundToSummary();
        }
    }

    @Override
    public void onPause() {
        // The from-score-card flag is only meant to affect the next resume after returning from
        // the score card, so it is cleared whenever the screen leaves the foreground.
        clearIsFromScorecardBool();
    }

    @Override
    public void onStop() {
        // Manual stroke and penalty placement are turned off so that the screen never comes back
        // with a placement overlay still active.
        addStrokeManuallyController.disable();
        penaltyModeController.disable();

        clearIsFromScorecardBool();
    }

    @Override
    public void onDestroy() {
        // The engine is stopped only if it was started, because onStart may have returned early.
        // The subscriptions are then cleared before the controllers connected in subscribeToEvents
        // are disconnected.
        if (mapEngine != null && mapEngine.isStarted())
            mapEngine.stop();

        subscriptionsHolder.clear();
        playRoundController.disconnect();
        editStrokeModeController.disconnect();
        editPinModeController.disconnect();
        scoreRoundController.disconnect();
    }

    private void initPreviewMode() {
        // Preview hides the play controls and turns the toolbar's left button into a back action.
        view.hideMainFooter();
        view.hideAddShotButton();
        toolbarController.showBackButton();
        toolbarController.setLeftButtonListener(view -> {
            navigationController.goBack();
        });
    }

    @Override
    public void onHoleClick(int holeNumber) {

        // Every hole tap queues a background SubmitRoundJob, even when putting mode then ignores
        // the tap.
        MrpJobManager.getJobManager().addJobInBackground(new SubmitRoundJob());

        // Hole changes are blocked while putting; putting must be finished or cancelled first.
        if (puttingModeController.isEnabled()) {
            return;
        }

        Logger.d(getClass(), "User selected hole number: " + holeNumber);

        // An open stroke or pin edit is closed before leaving the hole: dirty changes are
        // committed and clean ones undone.
        if (editStrokeModeController.isEnabled() || editPinModeController.isEnabled()) {
            onDoneEditStrokeClick();
        }

        if (selectedHole != holeNumber) {

            // In simple mode while reviewing an overview round, an invalid score on the current
            // hole opens a dialog carrying the target hole. Confirming goes through
            // onSimpleModeSwitchHoleConfirm, which fixes the score and then switches.
            if (playRoundController.isBasicMode() && AppPreferences.isOverViewRound()){
                if (!playRoundController.simpleModeIsValidCurrentHoleScoreNumber()) {
                    view.showSimpleModeSwitchHoleDialog(holeNumber);
                } else {
                    selectedHole = holeNumber;
                    switchHole();
                }
            } else {
                selectedHole = holeNumber;
                switchHole();
            }
        }
    }

    private void switchHole() {

        if(playRoundController != null) {
            // The round score is refreshed before leaving the hole, and the controller's last
            // emitted stroke is cleared so that it is not applied to the next hole.
            playRoundController.updateRoundScore();
        }

        PlayRoundController.lastEmitedStroke = null;


        // All the hole change work runs in the overlay callback after the snapshot is shown, so
        // the map can be redrawn behind the overlay.
        GMapsFixer.getInstance().showOverlay(new GMapsFixer.CallBack() {

            @Override
            public void onSnapshotDisplayed() {
                // Read inside the callback, so it uses selectedHole as it is when the snapshot
                // appears.
                final Hole hole = playRoundController.getHole(selectedHole);

                addStrokeManuallyController.disable();
                penaltyModeController.disable();

                // Any mode still open is closed: an edited stroke is undone, shot order editing is
                // disabled, the pin edit is cancelled and putting is cancelled, so no unsaved
                // change moves to another hole.
                if (editStrokeModeController.isEnabled()) {
                    pinActionsComponent.getAdjustDistanceFromPinController().disable();
                    editOrderShotsController.disable();
                    editStrokeModeController.undo();
                }
                if (editOrderShotsController.isEnabled()) {
                    editOrderShotsController.disable();
                }
                if (editPinModeController.isEnabled()) {
                    editPinModeController.cancel();
                }
                if (puttingModeController.isEnabled()) {
                    puttingModeController.cancel();
                }

                // The viewed hole must be set before updateHoleScore and updateDistanceToPin,
                // because both read getCurrentlyViewedHole.
                playRoundController.setCurrentlyViewedHole(selectedHole);
                holeRendererController.setLocalHole(hole);

                // Rebuilt for each hole, so the extracted tee and green points belong to the hole
                // now shown.
                holePointsExtractor = new HolePointsExtractor(hole);

                view.scrollToHole(selectedHole, true);

                updateGeneraTeeInfo(hole);

                // Score, distance and the add shot button apply only in play mode; preview shows
                // only par and length.
                if (previewCourseController.isDisabled()) {
                    view.showAddShotButton();
                    updateHoleScore();
                    updateDistanceToPin();
                }

                view.hideAddPuttsFooter();
                view.hideMarkerMoveOverlay();
                view.hideEditOrderShotFooter();

                // Saves the new hole so that continuing the round later reopens it.
                setLastHole();
            }
        });
    }

    @Override
    public void onSimpleModeSwitchHoleConfirm(int holeNumber) {
        // The hole score is first rebuilt from the recorded strokes so that the value the dialog
        // warned about is replaced before moving on.
        playRoundController.simpleModeUpdateCurrentHoleScoreByStrokes();
        updateHoleScore();

        // -1 means the dialog was opened from the end round button
        if (holeNumber == -1) {

            // -1 is the value onDoneAddingPuttsClick passes when the last hole finishes, so the
            // end round dialog is shown instead of switching hole.
            view.showEndRoundDialog();

            return;
        }

        selectedHole = holeNumber;
        switchHole();

    }

    @Override
    public void onViewFullScorecard() {
        // The overview manager is loaded with the playing round before the score card opens at the
        // current hole; this activity stays open underneath.
        MultiPlayersRoundOverviewManager.INSTANCE.initWithPlayingRound();
        navigationController.loadActivity(PlayerScorecardActivity.class)
                .setParameters(selectedHole)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();
    }

    @Override
    public void onAddStrokeClick() {
        // Opens club selection without parameters; the chosen club is handled outside this
        // presenter.
        navigationController.loadActivity(SelectClubForStrokeActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onEditClubTypeClick() {
        // Same screen as adding a stroke, opened here to change the club of the stroke being
        // edited.
        navigationController.loadActivity(SelectClubForStrokeActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onAdjustDistanceClick() {
        // Turns on distance adjustment for the edited stroke with status 1. The controller's
        // ENABLED message then opens the distance footer through onAdjustDistanceMessage.
        pinActionsComponent.getAdjustDistanceFromPinController().enable();
        pinActionsComponent.getAdjustDistanceFromPinController().setStatus(1);
    }

    @Override
    public void onEditLieTypeClick() {
        // Lie editing happens in its own activity, opened over the map without finishing it.
        navigationController.loadActivity(AdjustLieStrokeActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onUndoEditStrokeClick() {
        // Dirty edits ask for confirmation; discarding then goes through
        // onDiscardChangesEditedStrokeClick. Clean edits are undone at once. The else branch
        // treats any other case as pin editing.
        if (editStrokeModeController.isEnabled()) {
            if (editStrokeModeController.isStrokeEditedDirty()) {
                view.showDiscardChangesDialog();
            } else {
                pinActionsComponent.getAdjustDistanceFromPinController().disable();
                editStrokeModeController.undo();
            }
        } else {
            if (editPinModeController.isPinEditedDirty()) {
                view.showDiscardChangesDialog();
            } else {
                editPinModeController.undo();
            }
        }
    }

    @Override
    public void onOrderEditStrokeClick() {
        // Swaps the edit footers for the shot order footer and fills its label and arrow states.
        view.hideEditShotOptionsFooter();
        view.hideActionsEditShotFooter();
        view.showEditOrderShotFooter();

        editOrderShotsController.enable();
        updateOrderShotFooter();
    }

    @Override
    public void onSetStrokeDistanceToPinClick(String distance) {
        try {
            // Accepts a decimal comma, so "12,5" parses as 12.5. Empty or non-numeric text throws
            // NumberFormatException and ends in the catch below.
            distance = distance.replace(",", ".");
            float realDistance = Float.parseFloat(distance);

            Stroke stroke = editStrokeModeController.getEditedStroke();
            // With yards chosen, entries on the green are in feet and other entries are in yards.
            // Both are converted to meters, the unit the adjust controller works in.
            boolean inYards = AppPreferences.getUnits().equals("yards");

            if (inYards) {
                if (stroke.isInGreen()) {
                    realDistance = DistanceConverter.fromFeetToMeters(realDistance);
                } else {
                    realDistance = DistanceConverter.fromYardsToMeter(realDistance);
                }
            }

            pinActionsComponent.getAdjustDistanceFromPinController().setRadiusDistance(realDistance);
            pinActionsComponent.getAdjustDistanceFromPinController().setButtonToUpdate(view.provideUpdateButton());

            // Lie detection runs again on the current hole. Its in-green flag chooses the display
            // unit below, while the input conversion above used the unedited stroke's flag.
            Stroke newStrock = LieDetectorInteractor.extractLieType(stroke, playRoundController.getCurrentlyViewedHole().getHole());
            Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
            // Caps the meter value at the hole's length. For example, on a 400 yard hole an entry
            // larger than the hole converts past the limit and is shown as the hole length
            // instead.
            float holeLength = DistanceConverter.fromYardsToMeter(hole.getYards());
            if (realDistance > holeLength)
                realDistance = holeLength;

            if (inYards) {
                if (newStrock.isInGreen()) {
                    distance = ValueFormatter.format(DistanceConverter.fromMetersToFeet(realDistance), "%.1f");
                    view.setAdjustDistanceToPinEditTextValue(distance);
                    view.setEditDistanceToPinButtonLabel(distance + " FT");
                } else {
                    distance = ValueFormatter.format(DistanceConverter.fromMetersToYards(realDistance), "%.1f");
                    view.setAdjustDistanceToPinEditTextValue(distance);
                    view.setEditDistanceToPinButtonLabel(distance + " YDS");
                }
            } else {
                // Metric labels are formatted to one decimal and carry no unit suffix here.
                String formatted = ValueFormatter.format(realDistance, "%.1f");
                view.setAdjustDistanceToPinEditTextValue(formatted);
                formatted = ValueFormatter.format(realDistance, "%.1f") ;
                view.setEditDistanceToPinButtonLabel(formatted);
            }

            view.showActionsEditShotFooter();

            // After a valid entry, the keyboard closes and the distance footer is replaced by the
            // edit options.
            KeyboardUtil.hideKeyboard(view.getActivity());

            view.hideEditStrokeDistanceToPinFooter();
            view.showEditShotOptionsFooter();
            isSetted = true;
        } catch (NumberFormatException ex) {
            // A bad entry only logs; the footers and the adjust controller are left as they were.
            Logger.e(getClass(), "Unable to parse: " + distance + " - Skipped set stroke distance to pin");
        }
    }

    public int getSelectedHole() {
        return selectedHole;
    }

    @Override
    public void updateStrokeLie() {
        // Lie detection runs on the edited stroke against the viewed hole, and the detected
        // starting lie is shown in the edit footer.
        Stroke currentStrok = editStrokeModeController.getEditedStroke();
        Stroke newStrock = LieDetectorInteractor.extractLieType(currentStrok, playRoundController.getCurrentlyViewedHole().getHole());
        setupLieTypeEditedStroke(newStrock);
    }

    @Override
    public void onDeleteConfirmClick() {
        // Distance adjustment is closed before deletion. The STROKE_DELETED edit message then
        // resets the footers.
        if (pinActionsComponent != null)
            if (pinActionsComponent.getAdjustDistanceFromPinController().isEnabled())
                pinActionsComponent.getAdjustDistanceFromPinController().disable();

        editStrokeModeController.deleteStroke();
    }

    @Override
    public void onMapTouchEvent(MotionEvent event) {
        // Touches are ignored entirely while markers are being processed.
        if(MarkersController.isMarkerProcessing()) {
            return;
        }
        // Any press hides the tap-to-add-putts overlay and the keyboard. A press while the
        // distance footer is open, or while shot order editing is active, closes that mode and
        // consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.hideTapToAddPuttsOverlay();
            KeyboardUtil.hideKeyboard(view.getActivity());

            // Adjust distance from shot to pin
            if (pinActionsComponent.getAdjustDistanceFromPinController().isEnabled() && view.isEditStrokeDistanceToPinFooter()) {
                pinActionsComponent.getAdjustDistanceFromPinController().disable();
                return;
            }

            if (editOrderShotsController.isEnabled()){
                onDoneEditOrderShotClick();
                return;
            }
        }
        // Routing order: shot placement overlay, then marker move overlay, then range finder; any
        // other touch goes straight to the map.
        if (view.shotPlacementOverlayIsEnabled()) {
            // Add stroke/penalty mode
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchEventX = event.getX();
                touchEventY = event.getY();
                view.dispatchTouchEventToMap(event);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap is an up within 20 px on both axes of the down, while freeToTap is set.
                // For example, a down at (100,200) and an up at (112,195) places a marker, but an
                // up at (130,200) is a drag and goes to the map.
                if (Math.abs(event.getX() - touchEventX) < 20 && Math.abs(event.getY() - touchEventY) < 20 && freeToTap){
                    LatLng latlng = view.getMapCoordFromTouchCoord((int) event.getX(), (int) event.getY());
                    if (latlng != null) {
                        // Blocks further taps until the delayed click has run and the 500 ms reset
                        // has passed.
                        freeToTap = false;
                        setMarkerWithDelay(latlng);
                        // The up is sent to the map as a cancel, so the map ends the gesture
                        // without handling the tap as its own click.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        view.dispatchTouchEventToMap(event);
                    }
                } else
                    view.dispatchTouchEventToMap(event);

            } else {
                view.dispatchTouchEventToMap(event);
            }

        } else if (view.markerMoveOverlayIsEnabled()) {
            boolean pinTouched = false;

            // Only single-finger touches are checked against the selected marker, so multi-finger
            // gestures such as pinch always reach the map.
            if (event.getPointerCount() == 1) {
                pinTouched = editPinModeController.isCurrentMarkerTouched(event, view.getProjection());
            }

            // Move marker mode
            if (!pinTouched) {
                view.dispatchTouchEventToMap(event);
            } else {
                // A drag on the marker starts with the map's zoom and move disabled, marks the
                // stroke dirty on each move, and re-enables the map on up, cancel or any other
                // action.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        editPinModeController.startMovingSelectedMarker();
                        view.disableZoomAndMove();
                    } break;

                    case MotionEvent.ACTION_MOVE: {
                        editPinModeController.moveSelectedMarker(event, view);
                        editStrokeModeController.setStrokeEditedDirty(true);
                    } break;

                    default: {
                        editPinModeController.endMovingSelectedMarker();
                        view.enableZoomAndMove();
                    }
                }
            }
        } else if (rangeFinderController.isEnabled()) {
            // Range finder mode

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.enableMapGestures();
                    rangeFinderController.disable();
                    break;

                default:
                    LatLng touchCoord = view.getMapCoordFromTouchCoord((int) event.getX(), (int) event.getY());
                    rangeFinderController.update(touchCoord);
            }
        } else {
            view.dispatchTouchEventToMap(event);
        }
    }

    private void setMarkerWithDelay(LatLng latLng) {
        // Fires once after 80 ms, which is shorter than the 1000 ms tick interval, then sends the
        // click to the map click dispatcher and starts the freeToTap reset.
        new CountDownTimer(80, 1000) { // adjust the milli seconds here
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mapComponent.provideMapClickEventsDispatcher().onClick(latLng);
                resetFreeToTapState();
            }
        }.start();
    }

    /**
     * Gate for shot placement taps: cleared when a tap is accepted and set again by
     * resetFreeToTapState.
     */
    boolean freeToTap = true;
    private void resetFreeToTapState() {
        // Sets freeToTap again 500 ms after the delayed click, so taps are accepted at most about
        // every 580 ms.
        new CountDownTimer(500, 1000) { // adjust the milli seconds here
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                freeToTap = true;
            }
        }.start();
    }

    @Override
    public void onMapTouchEvent() {
        // The added stroke confirmation is dismissed by any map touch, but the tap-to-add overlay
        // stays while putting because it prompts for putts.
        view.hideAddedStrokeOverlay();
        if(!puttingModeController.isEnabled()) {
            view.hideTapToAddOverlay();
        }
    }

    @Override
    public void onDoneEditStrokeClick() {

        TrackingUtil.log("onDoneEditStrokeClick 1");
        // Footers are hidden 150 ms later through a Handler, after the commits and undos below
        // have sent their messages.
        new Handler().postDelayed(this::hideFooterViews, 150);

        // Order matters here: shot order editing is closed first, then the stroke edit is
        // committed if dirty or undone if clean, then the pin edit follows the same rule.
        if (editOrderShotsController.isEnabled()) { TrackingUtil.log("onDoneEditStrokeClick 2");
            editOrderShotsController.disable();
        }

        if (editStrokeModeController.isEnabled()) { TrackingUtil.log("onDoneEditStrokeClick 3");
            pinActionsComponent.getAdjustDistanceFromPinController().disable();
            if (editStrokeModeController.isStrokeEditedDirty()) { TrackingUtil.log("onDoneEditStrokeClick 4");
                editStrokeModeController.commitChanges();
            } else { TrackingUtil.log("onDoneEditStrokeClick 5");
                pinActionsComponent.getAdjustDistanceFromPinController().disable();
                editStrokeModeController.undo();
            }
        }

        if (editPinModeController.isEnabled()) { TrackingUtil.log("onDoneEditStrokeClick 6");
            if (editPinModeController.isPinEditedDirty()) { TrackingUtil.log("onDoneEditStrokeClick 7");
                editPinModeController.commitChanges();
            } else { TrackingUtil.log("onDoneEditStrokeClick 8");
                editPinModeController.undo();
            }
        }
    }

    @Override
    public void onDoneEdittingMode() {
        // Closes stroke and pin edits like the Done button, then finishes putting by calling done
        // and then cancel.
        onDoneEditStrokeClick();
        if (puttingModeController.isEnabled()) {
            puttingModeController.done();
            puttingModeController.cancel();
        }
    }

    public void hideFooterViews() {
        // Hides the three stroke edit footers; used directly and as the delayed step of
        // onDoneEditStrokeClick.
        view.hideEditStrokeDistanceToPinFooter();
        view.hideActionsEditShotFooter();
        view.hideEditShotOptionsFooter();
    }

    @Override
    public void onDeleteEditStrokeClick() {
        view.showDeleteStrokeConfirmationDialog();
    }

    @Override
    public void onDecreaseOrderShotClick() {
        // Moves the edited shot one place earlier, then refreshes the label and the arrow buttons.
        editOrderShotsController.decreaseOrderPositionShot();
        updateOrderShotFooter();
    }

    @Override
    public void onIncreaseOrderShotClick() {
        editOrderShotsController.increaseOrderPositionShot();
        updateOrderShotFooter();
    }

    void updateOrderShotFooter() {
        // Does nothing without an edited stroke. The shot number is shown as an ordinal, and the
        // decrease and increase buttons are disabled at the first and last shot.
        if (editStrokeModeController.getEditedStroke() != null) {
            String ordinalNumber = ValueFormatter.getOrdinalNumberString(editStrokeModeController.getEditedStroke().getShotNumber());
            view.setShotOrderPositionLabel(ordinalNumber);
            view.setOrderShotButtonLabel(ordinalNumber);

            if (editOrderShotsController.isFirstShot()) {
                view.disableDecreaseOrderPositionShotButton();
            } else {
                view.enableDecreaseOrderPositionShotButton();
            }

            if (editOrderShotsController.isLastShot()) {
                view.disableIncreaseOrderPositionShotButton();
            } else {
                view.enableIncreaseOrderPositionShotButton();
            }
        }
    }

    @Override
    public void onDoneEditOrderShotClick() {
        // Leaves shot order editing and returns to the edit options and action footers, keeping
        // the new order.
        view.hideEditOrderShotFooter();
        view.showEditShotOptionsFooter();
        view.showActionsEditShotFooter();
        editOrderShotsController.disable();
    }

    @Override
    public void onDiscardChangesEditedStrokeClick() { TrackingUtil.log("onDiscardChangesEditedStrokeClick 1");
        // Shot order is restored before the undo, so a reorder made in this edit is rolled back
        // with the other changes. Outside stroke editing, only an active pin edit is undone.
        if (editStrokeModeController.isEnabled()) { TrackingUtil.log("onDiscardChangesEditedStrokeClick 2");
            pinActionsComponent.getAdjustDistanceFromPinController().disable();
            editOrderShotsController.restoreShots();
            editStrokeModeController.undo();
        } else { TrackingUtil.log("onDiscardChangesEditedStrokeClick 3");
            if (editPinModeController.isEnabled()) { TrackingUtil.log("onDiscardChangesEditedStrokeClick 4");
                editPinModeController.undo();
            }
        }
    }

    @Override
    public void onSkipOrNextAdjustPinBeforePuttingClick() {
        // Ends the pin adjustment step of putting; the next putting message takes over the footer.
        puttingModeController.onEditPinDone();
    }

    @Override
    public void onDoneAddingPuttsClick() {
        // Second press: it resets the putting view and either ends the round on the last hole or
        // moves on. For example, hole 18 of 18 ends the round, while hole 17 goes to 18 through
        // onHoleClick.
        if (completeRoundMode) {
            completeRoundMode = false;
            view.puttingModeDefault();
            view.hideAddPuttsFooter();
            if (selectedHole == playRoundController.getHoles().size()) {

                // With the skip summary preference set, the round ends here: it is marked ended,
                // its stats are saved, the flag is cleared and the end dialog is shown. Simple
                // mode in overview with an invalid score first shows the switch dialog with -1.
                if(getSkippSummaryBool()) {
                    if (playRoundController.isBasicMode() && AppPreferences.isOverViewRound()) {
                        if (!playRoundController.simpleModeIsValidCurrentHoleScoreNumber()) {
                            view.showSimpleModeSwitchHoleDialog(-1);
                        } else {

                            playRoundStatusInteractor.endRound();
                            saveDatasForROupdate();
                            clearSkippSummaryBool();
                            view.showEndRoundDialog();
                        }
                    } else {

                        playRoundStatusInteractor.endRound();
                        saveDatasForROupdate();
                        clearSkippSummaryBool();
                        view.showEndRoundDialog();
                    }
                } else {

                    // Without the skip summary preference, only the end round dialog is shown and
                    // the round is not ended here.
                    view.showEndRoundDialog();
                }
            } else {
                onHoleClick(selectedHole + 1);
            }

        } else {
            // First press: putting is marked done and the footer shows the completion state;
            // completeRoundMode waits for the second press.
            completeRoundMode = true;
            puttingModeController.done();
            view.puttingModeComplete();
        }
    }

    @Override
    public void endRoundToSummary() {

        // The overview manager is reset first and reloaded only for multiplayer rounds.
        // onSubmitSuccess checks it with hasRound to choose between a notification and the
        // multiplayer details.
        MultiPlayersRoundOverviewManager.INSTANCE.reset();
        // Simple and multiplayer rounds are submitted at once through saveRound. Other rounds end
        // and open the summary fragment, without a back stack entry, to finish there.
        if (playRoundController.isBasicMode() || playRoundController.isMultiPlayersMode()) {
            if (playRoundController.isMultiPlayersMode()) {
                MultiPlayersRoundOverviewManager.INSTANCE.initWithPlayingRound();
            }
            playRoundStatusInteractor.endRound();
            saveDatasForROupdate();
            clearSkippSummaryBool();
            saveRound();
        } else {
            playRoundStatusInteractor.endRound();
            navigationController.loadFragment(RoundSummaryFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(false)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }
    }

    @Override
    public void onUndoAddingPuttClick() {
        // Removes the last putt; the controller's UNDO_DONE message decides whether the undo
        // button stays.
        puttingModeController.undo();
    }

    @Override
    public void onCancelAddingPuttClick() {
        puttingModeController.cancel();
    }

    @Override
    public void onTooltipGpsRangeFinderCloseClick() {
        // Persists the dismissal so the tooltip is not shown again.
        AppPreferences.setShowTooltipGpsRangeFinder(false);
        view.hideTooltip();
    }

    @Override
    public void onTooltipHoleOverlayCloseClick() {
        AppPreferences.setShowTooltipHoleOverlay(false);
        view.hideTooltip();
    }

    @Override
    public void onTooltipMoveMarkerCloseClick() {
        AppPreferences.setShowTooltipMoveMarker(false);
        view.hideTooltip();
    }

    /* ***********************************************************************************************
     * UI helper methods
     * **********************************************************************************************/

    private void updateGeneraTeeInfo(Hole hole) {
        view.setParTee(hole.getPar());

        // Hole lengths are stored in yards. In meters the cast to long drops the fraction, so
        // 365.9 m is shown as 365.
        if(AppPreferences.getUnits().equals("yards")) {
            view.setLengthTee(hole.getYards());
            view.setLengthTeeUnit(R.string.yards_acronym_caps);
        } else {
            view.setLengthTee((long) DistanceConverter.fromYardsToMeter(hole.getYards()));
            view.setLengthTeeUnit(R.string.meter_acronym_caps);
        }
    }

    private void updateHoleScore() {
        // Needs the controller's viewed hole to be set. The score goes to both the main footer and
        // the add putts footer so they stay equal.
        PlayRoundHole playRoundHole = playRoundController.getCurrentlyViewedHole();
        int holeScore = playRoundHole.getHoleScore(playRoundController);
        view.setHoleScore(holeScore);
        view.setHoleScoreInAddPuttsFooter(holeScore);
    }

    /* ***********************************************************************************************
    * Events subscriptions
    * **********************************************************************************************/
    private void subscribeToEvents() {
        // Added stroke events are dropped while putting, because putting mode drives its own
        // footer through putting messages.
        addSubscription(playRoundController.subscribeToAddedStrokesEvents()
                .filter(stroke -> !puttingModeController.isEnabled())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStrokeAddedNext, this::onErrorAddingStroke));

        addSubscription(playRoundController.subscribeToDeletedStrokeEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeletedStroke, this::onErrorDeletedStroke));

        addSubscription(getHoleStripAdapterModels()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHoleStripModelsReceived, this::onErrorHoleStripModels));

        // Buffers location hole events under backpressure and drops them while previewing, since
        // no user position is tracked for a preview.
        addSubscription(playRoundController.subscribeToHoleWhereUserIsLocatedEvents()
                .onBackpressureBuffer()
                .filter(hole -> previewCourseController.isDisabled())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLocatedHoleReceived, this::onErrorActiveHoleEvent));

        // Location updates feed the distance to pin, so they are subscribed only in play mode.
        if (previewCourseController.isDisabled()) {
            addSubscription(locationProvider.subscribeForUserLocationUpdates()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLocationUpdateReceived, this::onErrorLocationUpdate));
        }

        addSubscription(pinActionsComponent.getPenaltyModeController()
                .getPenaltyModeStatusUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPenaltyModeUpdate, this::onErrorPenaltyModeUpdate));

        // Each init method subscribes one controller's stream; the edit controllers connect before
        // subscribing. The score controller is connected only in play mode.
        initAddManualStrokeController();
        initEditModeController();
        initEditPinModeController();
        initPuttingModeController();
        initRangeFinderModeController();
        initAdjustDistanceController();

        if (previewCourseController.isDisabled()) {
            initScoreRoundController();
        }

        subscribeToStrokeDragged();
    }

    void onStrokeAddedNext(Stroke stroke) {

        if (stroke.isPenalty()) {
            view.showAddedStrokeOverlay(R.string.penalty_added, "");
        } else {
            String clubTypeName = "";
            // The club name is found by scanning the active clubs for the stroke's club id. No
            // match leaves the name empty, and with several matches the last one wins.
            for (ClubResponseDTO clubDto : clubRepository.retrieveActive()) {
                if (clubDto.getId() == stroke.getClubId()) {
                    ClubSubType clubSubType = ClubResponseDtoUtils.getClubSubTypeFromDto(clubDto);
                    clubTypeName = clubSubType.getSubTypeName();
                }
            }

            view.showAddedStrokeOverlayNew(clubTypeName, R.string.stroke_added_new);
        }

        // After a stroke, the distance is measured from it and the hole score is refreshed.
        view.showAddShotButton();
        updateDistanceToPin();
        updateHoleScore();

        // Only one tooltip is shown per stroke: the hole overlay tooltip until it is dismissed,
        // then the move marker tooltip.
        if (AppPreferences.showTooltipHoleOverlay()) {
            view.showHoleOverlayTooltip();
        } else if(AppPreferences.showTooltipMoveMarker()) {
            view.showMoveMarkerTooltip();
        }
    }

    void onErrorAddingStroke(Throwable throwable) {
        Logger.e(getClass(), "ERROR ADDING STROKE", throwable);
    }

    void onDeletedStroke(Stroke stroke) {
        // A deleted stroke changes both the last stroke position and the stroke count, so the
        // distance and score are recomputed.
        updateDistanceToPin();
        updateHoleScore();
    }

    void onErrorDeletedStroke(Throwable throwable) {
        Logger.e(getClass(), "onErrorDeletedStroke", throwable);
    }

    void onHoleStripModelsReceived(List<HoleStripAdapterModel> holeStripModels) {
        // The strip is built with the current hole preselected; the models carry hole numbers
        // only.
        view.initHoleList(holeStripModels, selectedHole);
    }

    void onErrorHoleStripModels(Throwable throwable) {
        Logger.e(getClass(), "Error on generating hole for strip", throwable);
    }

    void onUserLocatedHoleReceived(PlayRoundHole hole) {
        Logger.i(getClass(), "onUserLocatedHoleReceived - Hole where user is located: " + (hole != null ? hole.getHole().getHoleNumber() : "NONE IS SELECTED"));
        // -1 tells the view that the user is on no hole.
        if (hole == null) {
            view.updateHoleNumberLocation(-1);
        } else {
            view.updateHoleNumberLocation(hole.getHole().getHoleNumber());
        }
    }

    void onErrorActiveHoleEvent(Throwable throwable) {
        Logger.e(getClass(), "Error active hole", throwable);
    }

    private void updateDistanceToPin() {
        PlayRoundHole currentHole = playRoundController.getCurrentlyViewedHole();
        // Distance goes to the green middle. On the viewed hole the user's GPS fix is used, and 0
        // is kept if there is no fix. Otherwise the last stroke is used, or the tee center if the
        // hole has no strokes.
        LatLng greenMiddle = currentHole.getHole().getGreenMiddle();
        float distanceInMeters = 0;

        if (playRoundController.isCurrentLocationOnCurrentViewedHole()) {
            Location currentLocation = locationProvider.getCurrentLocation();

            if (currentLocation != null) {
                LatLng userLocation = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                distanceInMeters = LocationProvider.calculateDistance(userLocation, greenMiddle);
            }
        } else {
            if (currentHole.getCountStrokes() > 0) {
                distanceInMeters = LocationProvider.calculateDistance(currentHole.getLastStroke().getCoords(), greenMiddle);
            } else {
                HolePointsExtractor pointsExtractor = new HolePointsExtractor(currentHole.getHole());
                LatLng teeCenter = pointsExtractor.getTeeCenterNonRx();
                distanceInMeters = LocationProvider.calculateDistance(teeCenter, greenMiddle);
            }
        }

        onDistanceToPinUpdate(distanceInMeters);
    }

    void onDistanceToPinUpdate(float distanceInMeters) {
        Logger.d(getClass(), "onDistanceToPinUpdate - distance in meters: " + distanceInMeters);
        String distance;
        // Meters are converted only for display: yards with the yards label, otherwise meters with
        // the meter label.
        if (AppPreferences.getUnits().equals("yards")) {
            float yards = DistanceConverter.fromMetersToYards(distanceInMeters);
            view.setUnitMeasureDistanceToPin(R.string.yards_acronym_caps);
            distance = DistanceFormatter.formatYards(yards);
        } else {
            view.setUnitMeasureDistanceToPin(R.string.meter_acronym_caps);
            distance = DistanceFormatter.formatMeters(distanceInMeters);
        }

        view.setDistanceToPin(distance);
    }

    void onLocationUpdateReceived(Location location) {
        // Ignored when the user is not on the viewed hole, so the stroke or tee based distance
        // from updateDistanceToPin stays shown.
        if (!playRoundController.isCurrentLocationOnCurrentViewedHole()) {
            return;
        }

        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        LatLng currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng greenMiddle = hole.getGreenMiddle();

        float distance = LocationProvider.calculateDistance(currentLoc, greenMiddle);
        onDistanceToPinUpdate(distance);
    }

    void onErrorLocationUpdate(Throwable throwable) {
        Logger.e(getClass(), "MapCourse onErrorLocationUpdate", throwable);
    }

    void subscribeToStrokeDragged() {
        // Drag updates are dropped while distance adjustment is active. The distance computed in
        // map() is only logged, because the handler recomputes the button label from the edited
        // stroke's coordinates.
        addSubscription(mapComponent.provideMarkerCommandsDispatcher()
                .getDraggedStrokeUpdate()
                .filter(markerUpdate -> !pinActionsComponent.getAdjustDistanceFromPinController().isEnabled())
                .map(markerUpdate -> LocationProvider.calculateDistance(markerUpdate.getCoord(), playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStrokeDraggedDistanceToPinReceived, this::onErrorStrokeDraggedNewPosition));
    }

    void onStrokeDraggedDistanceToPinReceived(float distance) {
        Logger.d(getClass(), "Received updated distance to pin of dragged stroke: " + distance);
        if (editStrokeModeController.getEditedStroke() != null) {
            setAdjustDistanceFromShotToPinButton(editStrokeModeController.getEditedStroke());
        }
    }

    void onErrorStrokeDraggedNewPosition(Throwable throwable) {
        Logger.e(getClass(), "Error receiving update dragged stroke", throwable);
    }

    void onPenaltyModeUpdate(boolean isPenaltyModeEnabled) {
        Logger.d(getClass(), "onPenaltyModeUpdate - Penalty mode enabled: "  + isPenaltyModeEnabled);

        // Penalty mode shares the shot placement overlay with manual stroke entry; the penalty
        // hint tells them apart.
        if (isPenaltyModeEnabled) {
            view.showAddPenaltyOverlay();
            view.showShotPlacementOverlay();
        } else {
            view.hideShotPlacementOverlay();
        }
    }

    void onErrorPenaltyModeUpdate(Throwable throwable) {
        Logger.e(getClass(), "onErrorPenaltyModeUpdate", throwable);
    }

    void initAddManualStrokeController() {
        // Shows or hides the manual stroke overlay whenever the controller reports its state.
        addSubscription(pinActionsComponent.getAddStrokeManuallyController()
                .getAddManualStrokeUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddManualStrokeEnabled, this::onErrorAddManualStroke));
    }

    void onAddManualStrokeEnabled(Boolean isEnabled) {
        Logger.d(getClass(), "onAddManualStrokeEnabled - isActive: " + isEnabled);
        if (isEnabled) {
            view.showAddManualStrokeOverlay();
            view.showShotPlacementOverlay();
        } else {
            view.hideShotPlacementOverlay();
        }
    }

    void onErrorAddManualStroke(Throwable throwable) {
        Logger.e(getClass(), "onErrorAddManualStroke", throwable);
    }

    private void initEditModeController() {
        // Connects before subscribing. Updates are dropped while distance adjustment or shot order
        // editing is active, because those modes set the footers themselves.
        editStrokeModeController.connect();
        addSubscription(editStrokeModeController.getStrokeEditUpdate()
                .filter(update -> !pinActionsComponent.getAdjustDistanceFromPinController().isEnabled()  &&
                                  !editOrderShotsController.isEnabled())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditModeUpdateMessageReceived, this::onEditModeUpdateError));
    }

    void onEditModeUpdateMessageReceived(EditStrokeUpdateMessage message) {
        Logger.i(getClass(), "Received EditStrokeUpdateMessage - Status: " + message.getStatus());

        switch (message.getStatus()) {
            // Entering an edit shows the edit layout and footers, hides the add button and centers
            // the camera on the edited stroke.
            case IN_EDIT: {
                view.showEditLayout();
                setupEditFooter(message.getStroke());
                view.hideEditOrderShotFooter();
                view.hideAddShotButton();
                view.showMarkerMoveOverlay();
                view.showRemoveShotButton();
                LatLng center = editStrokeModeController.getEditedStroke().getCoords();
                mapComponent.provideCameraMovementController().centerMapToCoord(center);

            } break;

            // A dirty stroke only refreshes the footer values, such as club, lie, order and
            // distance.
            case IN_EDIT_DIRTY_STROKE: {
                setupEditFooter(message.getStroke());
            } break;

            // After a commit, the distance to pin is recomputed because the last stroke may have
            // moved.
            case STROKE_EDITED: {
                view.hideEditShotOptionsFooter();
                view.hideActionsEditShotFooter();
                view.hideEditStrokeDistanceToPinFooter();
                view.hideEditOrderShotFooter();
                view.hideEditLayout();
                updateDistanceToPin();
                editOrderShotsController.disable();
            } break;

            case STROKE_DELETED: {
                view.hideEditLayout();
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                view.hideEditShotOptionsFooter();
                view.hideActionsEditShotFooter();
                view.hideEditStrokeDistanceToPinFooter();
                editOrderShotsController.disable();
            } break;

            // Undo closes every edit footer, including the putting pin footer, and returns to the
            // normal map controls.
            case UNDO_DONE: {
                view.hideEditLayout();
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                view.hideEditShotOptionsFooter();
                view.hideActionsEditShotFooter();
                view.hideEditStrokeDistanceToPinFooter();
                view.hideAdjustPinForPuttingFooter();
                view.hideEditOrderShotFooter();
                editOrderShotsController.disable();
            } break;

            default: Logger.w(getClass(), "Invalid status message for EditStrokeUpdateMessage");
        }
    }

    void onEditModeUpdateError(Throwable throwable) {
        Logger.e(getClass(), "onError in EditStrokeModeUpdateMessage received", throwable);
    }

    private void setupEditFooter(Stroke stroke) {
        // Fills club, lie, order and distance for the stroke, then shows both edit footers.
        setupClubTypeEditedStroke(stroke);
        setupLieTypeEditedStroke(stroke);
        view.setOrderShotButtonLabel(ValueFormatter.getOrdinalNumberString(stroke.getShotNumber()));

        // With one stroke on the hole there is nothing to reorder, so the order button is
        // disabled.
        if (playRoundController.getCurrentlyViewedHole().getCountStrokes() == 1) {
            view.disableEditOrderShotButton();
        } else {
            view.enableEditOrderShotButton();
        }

        setAdjustDistanceFromShotToPinButton(stroke);

        view.showEditShotOptionsFooter();
        view.showActionsEditShotFooter();
    }

    private void setupClubTypeEditedStroke(Stroke stroke) {
        // A penalty shows the penalty label and does not show the club edit button. An undefined
        // club id shows the "not available" label; otherwise the club comes from the repository by
        // id.
        if (stroke.isPenalty()) {
            view.setClubTypeName(view.getActivity().getString(R.string.penalty));
        } else {
            view.showEditClubButton();

            if (stroke.hasUndefinedClubId()) {
                view.setClubTypeName(view.getActivity().getString(R.string.not_available_acronym));
            } else {
                ClubResponseDTO dto = clubRepository.retrieveByID(stroke.getClubId());
                ClubSubType clubSubType = ClubResponseDtoUtils.getClubSubTypeFromDto(dto);
                view.setClubTypeName(clubSubType.getSubTypeName());
            }
        }
    }

    private void setupLieTypeEditedStroke(Stroke stroke) {
        // An empty or null starting lie shows the "not available" label.
        if (TextUtils.isEmpty(stroke.getStartingLie())) {
            view.setLieType(view.getActivity().getString(R.string.not_available_acronym));
        } else {
            view.setLieType(stroke.getStartingLie());
        }
    }

    private void setAdjustDistanceFromShotToPinButton(Stroke stroke) {
        // Measured from the stroke's current coordinates to the green middle. With yards chosen, a
        // stroke on the green is shown in feet and any other stroke in yards.
        float distanceToPin = LocationProvider.calculateDistance(stroke.getCoords(), playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle());
        if(AppPreferences.getUnits().equals("yards")) {
            if (stroke.isInGreen()) {
                float dist = DistanceConverter.fromMetersToFeet(distanceToPin);
                view.setEditDistanceToPinButtonLabel(ValueFormatter.format(dist, "%.1f") + " " + getDistanceAcronymSpannbleString(R.string.ft_acronym_caps));
            } else {
                float dist = DistanceConverter.fromMetersToYards(distanceToPin);
                view.setEditDistanceToPinButtonLabel(ValueFormatter.format(dist, "%.1f") + " " + getDistanceAcronymSpannbleString(R.string.yards_acronym_caps));
            }
        } else {
            view.setEditDistanceToPinButtonLabel(ValueFormatter.format(distanceToPin, "%.1f") + " " + getDistanceAcronymSpannbleString(R.string.meter_acronym_caps));
        }
    }

    private String getDistanceAcronymSpannbleString(int id) {
        // Returns the text of the acronym resource for the given id, to be added after the
        // formatted distance.
        String acronyms = view.getActivity().getString(id);
        SpannableString ss = new SpannableString(acronyms);
        ss.setSpan(new AbsoluteSizeSpan(view.getActivity().getResources().getDimensionPixelSize(R.dimen.font_m)), 0, acronyms.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss.toString();
    }

    private void initEditPinModeController() {
        editPinModeController.connect();
        // Connects before subscribing; filterEditPinModeUpdates decides which messages reach the
        // view.
        addSubscription(editPinModeController.getEditPinModeUpdate()
                .filter(this::filterEditPinModeUpdates)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditPinModeUpdateReceived, this::onErrorPinModeUpdateReceived));
    }

    boolean filterEditPinModeUpdates(EditPinUpdateMessage message) {
        // Outside putting, every pin message passes. During putting, only IN_EDIT_DIRTY_PIN
        // passes, so the putting flow keeps control of the footers.
        return !puttingModeController.isEnabled() || (puttingModeController.isEnabled() && message.getStatus() == EditPinUpdateMessage.Status.IN_EDIT_DIRTY_PIN);
    }

    void onEditPinModeUpdateReceived(EditPinUpdateMessage message) {
        Logger.d(getClass(), "onEditPinModeUpdateReceived - Pin mode: " + message.getStatus());

        switch (message.getStatus()) {
            case IN_EDIT: {
                view.showEditLayout();
                view.hideEditShotOptionsFooter();
                view.hideRemoveShotButton();
                view.showActionsEditShotFooter();
                view.hideAddShotButton();
                view.showMarkerMoveOverlay();
                view.hideRemoveShotButton();
            } break;

            case IN_EDIT_DIRTY_PIN: {
                // Moving the pin during putting changes the footer button from Skip to Next by
                // sending a SHOW_NEXT putting message directly.
                if (puttingModeController.isEnabled()) {
                    onPuttingModeMessageReceived(new PuttingModeMessage(PuttingModeMessage.Status.SHOW_NEXT));
                }
            } break;

            case PIN_EDITED: {
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                view.showRemoveShotButton();
                view.hideActionsEditShotFooter();
                view.showRemoveShotButton();
            } break;

            case UNDO_DONE: {
                view.showAddShotButton();
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                view.showRemoveShotButton();
                view.hideActionsEditShotFooter();
                view.showRemoveShotButton();
            } break;

            case CANCEL: {
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                view.showRemoveShotButton();
                view.hideActionsEditShotFooter();
                view.showRemoveShotButton();
            } break;
        }
        // Stroke edit mode is connected again after each pin message, so stroke editing works
        // again after a pin edit.
        editStrokeModeController.connect();
    }

    void onErrorPinModeUpdateReceived(Throwable throwable) {
        Logger.e(getClass(), "onErrorPinModeUpdateReceived", throwable);
    }

    private void initPuttingModeController() {
        addSubscription(puttingModeController.getPuttingModeUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPuttingModeMessageReceived, this::onErrorPuttingModeReceived));
    }

    void onPuttingModeMessageReceived(PuttingModeMessage message) {
        Logger.i(getClass(), "******* Received putting mode message - Status: " + message.getStatus() + " ***********");

        switch (message.getStatus()) {
            // SHOW_SKIP begins putting with the pin adjustment footer labelled Skip, the main
            // footer hidden and the marker overlay shown so the pin can be dragged.
            case SHOW_SKIP: {
                view.showMarkerMoveOverlay();
                puttingModeViewPortLock = false;
                view.hideMainFooter();
                view.showCancelAddPuttsButton();
                view.showAdjustPinForPuttingFooter();
                view.setLabelAdjustPinForPuttingButton(R.string.skip_caps);
                view.showDragToAdjustPinOverlay();
                view.hideAddShotButton();
                break;
            }

            case SHOW_NEXT: {
                view.hideAddShotButton();
                view.showMarkerMoveOverlay();
                puttingModeViewPortLock = true;
                view.showAdjustPinForPuttingFooter();
                view.setLabelAdjustPinForPuttingButton(R.string.next_caps);
                break;
            }

            // Adding with no putts yet: the add putts footer is shown with the undo button hidden,
            // the tap prompt is shown and completeRoundMode is reset.
            case IN_ADDING_WITH_NO_PUTTS: {
                view.hideAddShotButton();
                view.showAddPuttsFooter();
                view.puttingModeDefault();
                completeRoundMode = false;
                view.showShotPlacementOverlay();
                view.hideMarkerMoveOverlay();
                view.showCancelAddPuttsButton();
                view.hideAdjustPinForPuttingFooter();
                view.hideUndoAddPuttsButton();
                view.hideDragToAdjustPinOverlay();
                view.showTapToAddPuttsOverlay();
                updateHoleScore();
                break;
            }
            // With putts recorded, undo is offered and the hole score is refreshed after each
            // putt.
            case IN_ADDING_MODE_WITH_PUTTS: {
                view.showAddPuttsFooter();
                view.puttingModeDefault();
                completeRoundMode = false;
                view.showShotPlacementOverlay();
                view.hideMarkerMoveOverlay();
                view.showUndoAddPuttsButton();
                view.showCancelAddPuttsButton();
                updateHoleScore();
                break;
            }

            case UNDO_DONE: {
                // The undo button stays only while the controller still has putts to undo.
                if (!puttingModeController.arePuttsToUndoAvailable()) {
                    view.hideUndoAddPuttsButton();
                }
                break;
            }

            // Cancel puts back the normal map controls and hides every putting overlay and footer.
            case CANCEL_DONE: {
                view.hideAddPuttsFooter();
                view.hideShotPlacementOverlay();
                view.showAddShotButton();
                view.hideMarkerMoveOverlay();
                puttingModeViewPortLock = false;
                view.showMainFooter();
                view.hideUndoAddPuttsButton();
                view.hideCancelAddPuttsButton();
                view.hideAdjustPinForPuttingFooter();
                view.hideTapToAddPuttsOverlay();
                view.hideDragToAdjustPinOverlay();
                break;
            }

            case DONE_ADDING_PUTTS: {
                view.hideShotPlacementOverlay();
                view.hideCancelAddPuttsButton();
                view.hideUndoAddPuttsButton();
                view.showAddShotButton();
                view.showMainFooter();
                view.hideMarkerMoveOverlay();
                puttingModeViewPortLock = false;
                view.hideTapToAddPuttsOverlay();
                break;
            }
        }
    }

    void onErrorPuttingModeReceived(Throwable throwable) {
        Logger.e(getClass(), "Error putting mode", throwable);
    }

    private void initScoreRoundController() {
        // Connects before subscribing; this is called only in play mode.
        scoreRoundController.connect();
        addSubscription(scoreRoundController.getScoreUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScoreUpdateReceived, this::onErrorScoreUpdate));
    }

    void onScoreUpdateReceived(int score) {
        Logger.d(getClass(), ">>>> Received round score update: " + score);
        // 0 is shown as "E" and -1000 as "-"; other values use the signed format.
        if (score == 0) {
            view.setRoundScore("E");
        } else {
            if(score == -1000) {
                view.setRoundScore("-");
            } else {
                view.setRoundScore(ValueFormatter.formatSigned(score, "%.0f"));
            }
        }
    }

    void onErrorScoreUpdate(Throwable throwable) {
        Logger.e(getClass(), "on Error score update", throwable);
    }

    private void initRangeFinderModeController() {
        addSubscription(rangeFinderController.getRangeFinderMessageUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRangeFinderMessageUpdateReceived, this::onErrorRangeFinderMessageUpdate));
    }

    void onRangeFinderMessageUpdateReceived(RangeFinderMessageUpdate message) {
        Logger.d(getClass(), "onRangeFinderMessageUpdateReceived - Status: " + message.getStatus());

        switch (message.getStatus()) {
            // Map gestures are turned off so that drags reach the range finder branch of
            // onMapTouchEvent.
            case ENABLED: {
                view.disableMapGestures();
                view.showRangeFinderDistanceToPin();
                view.showRangeFinderDistanceToStart();
                view.hideAddShotButton();
                setDistances(message);
            } break;

            case DISABLED: {
                view.hideRangeFinderDistanceToPin();
                view.hideRangeFinderDistanceToStart();
                // The add shot button returns only in play mode, since preview never shows it.
                if (previewCourseController.isDisabled()) {
                    view.showAddShotButton();
                }
                KeyboardUtil.hideKeyboard(view.getActivity());
            } break;

            case POSITION_CHANGED: {
                setDistances(message);
            } break;
        }
    }

    void onErrorRangeFinderMessageUpdate(Throwable throwable) {
        Logger.e(getClass(), "onErrorRangeFinderMessageUpdate", throwable);
    }

    void setDistances(RangeFinderMessageUpdate message) {
        // Distances arrive in meters and are converted to yards when yards are chosen.
        if (AppPreferences.getUnits().equals("yards")) {
            String unit = view.getActivity().getString(R.string.yards_acronym_caps);
            view.setRangeFinderDistanceToPin(DistanceConverter.fromMetersToYards(message.getDistanceToPin()), unit);
            view.setRangeFinderDistanceToStart(DistanceConverter.fromMetersToYards(message.getDistanceStart()), unit);
        } else {
            String units = view.getActivity().getString(R.string.meter_acronym_caps);
            view.setRangeFinderDistanceToPin(message.getDistanceToPin(), units);
            view.setRangeFinderDistanceToStart(message.getDistanceStart(), units);
        }
    }

    void initAdjustDistanceController() {
        // Distance adjustment only applies to recorded strokes, so it is skipped in preview.
        if (previewCourseController.isEnabled()) {
            return;
        }

        addSubscription(pinActionsComponent.getAdjustDistanceFromPinController().getAdjustDistanceMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdjustDistanceMessage, this::onErrorAdjustDistanceMessage));
    }

    void onAdjustDistanceMessage(AdjustDistanceMessage message) {
        Logger.d(getClass(), "On adjust distance message - Status: " + message.getStatus());
        switch (message.getStatus()) {
            case ENABLED: {
                view.hideEditShotOptionsFooter();

                // If reading the edited stroke fails, the footer opens in the off-green format.
                try {
                    view.showEditStrokeDistanceToPinFooter(editStrokeModeController.getEditedStroke().isInGreen());
                } catch (Exception ex) {
                    view.showEditStrokeDistanceToPinFooter(false);
                }

                float distance = editStrokeModeController.getEditedStroke().getDistanceToPin();
                // With yards chosen, a stroke on the green shows feet and any other stroke shows
                // yards. The metric branch fills the edit text instead of the button label.
                if(AppPreferences.getUnits().equals("yards")) {
                    if (editStrokeModeController.getEditedStroke().isInGreen()) {

                        float realDistance = DistanceConverter.fromMetersToFeet(distance);

                        view.setEditDistanceToPinValue(ValueFormatter.format(realDistance, "%.1f"));
                        view.setEditDistanceToPinButtonLabel(ValueFormatter.format(realDistance, "%.1f"));
                    } else {
                        float realDistance = DistanceConverter.fromMetersToYards(distance);


                        view.setEditDistanceToPinValue(ValueFormatter.format(realDistance, "%.1f"));
                        view.setEditDistanceToPinButtonLabel(ValueFormatter.format(realDistance, "%.1f"));
                    }
                } else {

                    view.setEditDistanceToPinValue(ValueFormatter.format(distance, "%.1f"));
                    view.setAdjustDistanceToPinEditTextValue(ValueFormatter.format(distance, "%.1f"));

                }
            } break;

            case DISABLED: {
                view.hideEditStrokeDistanceToPinFooter();
                // Closing distance adjustment returns to the edit action and options footers.
                view.showActionsEditShotFooter();
                view.showEditShotOptionsFooter();
            } break;
        }
    }

    void onErrorAdjustDistanceMessage(Throwable throwable) {
        Logger.e(getClass(), "Error adjust distance message", throwable);
    }

    Observable<List<HoleStripAdapterModel>> getHoleStripAdapterModels() {
        // Maps each hole to a model with only its hole number and collects them, so the list is
        // emitted once, after the hole stream completes.
        return playRoundController.getHolesRx()
                .map(MapCoursePresenter::createHoleStripAdapterModel)
                .toList();
    }

    static HoleStripAdapterModel createHoleStripAdapterModel(PlayRoundHole playRoundHole) {
        HoleStripAdapterModel holeStripAdapterModel = new HoleStripAdapterModel();
        holeStripAdapterModel.setHoleNumber(playRoundHole.getHole().getHoleNumber());

        return holeStripAdapterModel;
    }

    void addSubscription(Subscription subscription) {
        // Everything added here is cleared in onDestroy.
        subscriptionsHolder.add(subscription);
    }



    public int getScoreCardHoleNumber(){
        // Reads the score card hole from its own preferences file; a missing key gives 0.
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("ScoreCardHoleNumber", Context.MODE_PRIVATE);

         int holeNumber = sharedPreferences.getInt("key_score_hole_number", 0);
        Logger.d(getClass(), "Pref Hole Number: " + holeNumber);
        return holeNumber;
    }

    public boolean getFromScoreCardBool(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("FromScoreCard", Context.MODE_PRIVATE);
        // Set outside this class and cleared here in onPause, onStop and after submission; a
        // missing key gives false.
        boolean isFromScoreCard = sharedPreferences.getBoolean("FromScoreCard", false);
        Logger.d(getClass(), "Pref Is From ScoreCard: " + isFromScoreCard);
        return isFromScoreCard;
    }

    public boolean checkContinue(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("LastHole", Context.MODE_PRIVATE);
        // The "LastHole" file holds both the Continue flag and the saved hole number.
        return sharedPreferences.getBoolean("Continue", false);
    }

    public void resetContinue(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("LastHole", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit() writes synchronously, so the flag is already false when onResume continues.
        editor.putBoolean("Continue", false);
        editor.commit();
    }

    public Integer getLastHole(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("LastHole", Context.MODE_PRIVATE);
        // A missing saved hole gives 1.
        return sharedPreferences.getInt("LastHole", 1);
    }

    public void setLastHole(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("LastHole", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written with commit(), so the hole is stored before the method returns.
        editor.putInt("LastHole", selectedHole); // value to store
        editor.commit();
    }

    public void setScoreCardAccesFromGame() {
        SharedPreferences sharedPreferences = MrpApplication.getAppContext()
                .getSharedPreferences("ScoreCardGameAcces", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Cleared again by clearIsFromGameStatus after a successful submission.
        editor.putBoolean("ScoreCardGameAcces", true);
        editor.apply();
    }

    public void clearIsFromScorecardBool(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("FromScoreCard",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() empties the whole "FromScoreCard" file, not just this key.
        editor.remove("FromScoreCard");
        editor.clear();
        editor.apply();
    }

    public void saveRound() {
        // Shows the loader, submits the round and handles the result on the main thread. The
        // subscription is kept so that onDestroy can drop it.
        view.showLoader();
        subscriptionsHolder.add(submitRoundInteractor.submitRound(true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSubmitSuccess, this::onErrorSubmit));
    }

    void onSubmitSuccess(Object data) {
        Logger.i(getClass(), "onSubmit success");
        view.hideLoader();
        // Clears the rounds cache, marks the round as recently edited and clears the score card
        // preferences before navigating.
        RoundsCacheRepo.INSTANCE.clear();
        setRescentlyEditedRoundState();
        clearIsFromGameStatus();
        clearScoreCardHolesNum();

        Logger.i(getClass(), "onSubmit success");
        view.hideLoader();
        RoundsCacheRepo.INSTANCE.clear();
        setRescentlyEditedRoundState();
        clearIsFromGameStatus();
        clearScoreCardHolesNum();
        clearIsFromScorecardBool();

        // The drawer's cached round, if any, is marked completed and released.
        if(PlayAroundDrawerPresenter.lightRoundToChange != null) {
            PlayAroundDrawerPresenter.lightRoundToChange.setCompleted(true);
            PlayAroundDrawerPresenter.lightRoundToChange = null;
        }

        // Editing an existing round goes back with a notification. A new round goes to the main
        // screen, then shows a notification or, for multiplayer rounds, the round details.
        if (RoundOverviewPresenter.roundBeingEdited) {
            showSuccessNotification();
            navigationController.goBack();
        } else {
            view.goToMain();

            if (!MultiPlayersRoundOverviewManager.INSTANCE.hasRound()) {
                showSuccessNotification();
            } else {
                 showMultiPlayerRoundDetails();
            }
        }
    }

    private void showMultiPlayerRoundDetails() {
        navigationController.loadActivity(MultiPlayerRoundOverviewActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();
    }

    void showSuccessNotification() {
        // Posts the success notification from a background thread after 500 ms; an interrupted
        // sleep is printed and the post still happens.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                    .setBackgroundColor(R.color.bg_success_notification)
                    .setTextMessage(R.string.successfully_submitted_round)
                    .build());
        }).start();
    }

    void onErrorSubmit(Throwable throwable) {
        Logger.e(getClass(), "Error submitting round", throwable);
        // Hides the loader and posts an error notification; the round stays on screen.
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_submitting_round)
                .build());
    }

    public void clearIsFromGameStatus() {
        SharedPreferences sharedPreferences = MrpApplication.getAppContext()
                .getSharedPreferences("ScoreCardGameAcces", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empties the whole "ScoreCardGameAcces" preferences file.
        editor.remove("ScoreCardGameAcces");
        editor.clear();
        editor.apply();
    }

    public void clearScoreCardHolesNum() {
        SharedPreferences sharedPreferences = MrpApplication.getAppContext()
                .getSharedPreferences("ScoreCardHoleNumber", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("key_score_hole_number");
        editor.clear();
        editor.apply();
    }

    public boolean getSkippSummaryBool(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing key gives false, so the end of the last hole shows the dialog without ending
        // the round.
        boolean active = sharedPreferences.getBoolean("key_SkipSummaryInfo", false);
        Logger.i(getClass(), "SkipSummaryInfo: " + active);
        return active;
    }

    public void clearSkippSummaryBool(){
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empties the whole "SkipSummaryInfo" file.
        editor.remove("key_SkipSummaryInfo");
        editor.clear();
        editor.apply();
    }

    private void saveDatasForROupdate() {
        // Sums all hole scores, so hole scores 4, 5 and 3 give 12. The second value comes from
        // ScoreRoundController.
        int allScore = 0;
        for (PlayRoundHole hole : playRoundController.getHoles()) {
            allScore = allScore + hole.getHoleScore(playRoundController);
        }
        int maxScore = ScoreRoundController.getRoundScoreValue(playRoundController.getHoles(), playRoundController);

        // Both values go to two preferences files and to the drawer's cached round. If no drawer
        // round is set, the exception is caught and printed.
        setRescentlyEditedRoundStats(allScore, maxScore);
        setRescentlyEditedRoundStatsForSC(allScore, maxScore);
        try {
            PlayAroundDrawerPresenter.lightRoundToChange.setRoundScoreCached(allScore);
            PlayAroundDrawerPresenter.lightRoundToChange.setScoreToParCached(maxScore);
            PlayAroundDrawerPresenter.lightRoundToChange.setStatsCompleted(false);
        } catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void setRescentlyEditedRoundState() {
        SharedPreferences sp = MrpApplication.getAppContext()
                .getSharedPreferences("RescentlyEditedRound",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Marks the round as recently edited so that other screens can react to the change.
        editor.putBoolean("key_rer", true);
        editor.apply();

    }

    private void setRescentlyEditedRoundStats(int stats, int par) {
        SharedPreferences sp = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("key_score", stats);
        editor.putInt("key_par", par);
        editor.apply();
    }

    private void setRescentlyEditedRoundStatsForSC(int stats, int par) {
        SharedPreferences sp = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStatsForScoreCard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("key_score", stats);
        editor.putInt("key_par", par);
        editor.apply();
    }


    @Override
    public void onAddHoleScoreClick() {
        // 0 means no score has been entered yet, so the dialog starts at the hole's par, such as 4
        // on a par 4.
        int holeScore = playRoundController.simpleModeGetHoleScore(selectedHole);
        if (holeScore == 0) {
            holeScore = playRoundController.getHole(selectedHole).getPar();
        }
        view.showHoleScoreDialog(holeScore);
    }

    @Override
    public void onAddMultiPlayerScoresClick() {
        view.onMultiPlayersAddScores();
    }

    @Override
    public void onHoleScoreDialogConfirm(int score) {
        // Stores the entered score, refreshes the footer and moves to the next hole, or to the end
        // dialog on the last one.
        playRoundController.simpleModeSetHoleScore(selectedHole, score);
        updateHoleScore();
        simpleModeGotoNextHole();
    }

    public void simpleModeGotoNextHole() {
        // Compares with the hole count. For example, on a 9-hole round, hole 9 shows the end round
        // dialog, while lower holes go through onHoleClick.
        if (selectedHole != playRoundController.getHoles().size()) {
            onHoleClick(selectedHole+1);
        } else {
            view.showEndRoundDialog();
        }
    }
}
