/*
 * Routes map taps and long presses to whichever play-round mode is active, using controllers
 * fetched from the ShotPinActionComponentsProvider. A tap is dropped while a marker is being
 * processed. Otherwise penalty mode, manual stroke mode and adjust-distance mode each consume the
 * tap and stop there, whereas putting mode adds a putt and still lets the tap through. Taps that
 * are not consumed are published for subscribers of getMapClickEvents. A long press opens the
 * range finder only when none of the editing or placement modes is active and the range finder is
 * not already showing.
 */
package com.almelix.myroundpro.android.map_engine.map_events_dispatchers;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceFromPinController;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Distribute user tap interaction
 * and takes decision on how to manage these events.
 */

public class MapClickEventsDispatcher {
    PlayRoundControllerApi playRoundController;

    ShotPinActionComponentsProvider shotPinActionsComponent;

    PenaltyModeController penaltyModeController;
    AddStrokeManuallyController addStrokeManuallyController;
    RangeFinderController rangeFinderController;
    AdjustDistanceFromPinController adjustDistanceFromPinController;
    PuttingModeController puttingModeController;

    /**
     * A PublishSubject, so taps made before anyone subscribes are not replayed.
     */
    Subject<LatLng, LatLng> mapClickEventSubject;

    public MapClickEventsDispatcher(PlayRoundControllerApi playRoundController,
                                    ShotPinActionComponentsProvider shotPinActionsComponent) {
        this.playRoundController = playRoundController;
        this.shotPinActionsComponent = shotPinActionsComponent;
        // These controllers are cached once here, while the edit stroke and edit pin controllers
        // are fetched from the provider on each long press.
        this.penaltyModeController = shotPinActionsComponent.getPenaltyModeController();
        this.addStrokeManuallyController = shotPinActionsComponent.getAddStrokeManuallyController();
        this.rangeFinderController = shotPinActionsComponent.getRangeFinderController();
        this.adjustDistanceFromPinController = shotPinActionsComponent.getAdjustDistanceFromPinController();
        this.puttingModeController = shotPinActionsComponent.getPuttingModeController();


        mapClickEventSubject = PublishSubject.create();
    }

    public void onClick(LatLng point) {
        // A tap during marker processing is ignored entirely and is not published either.
        if (MarkersController.isMarkerProcessing()) {
            return;
        }

        Logger.d(getClass(), "on Map click");
        // Checks run in priority order: with penalty and putting both enabled, for example, only a
        // penalty stroke is added and no putt.
        if (penaltyModeController.isEnabled()) {
            Logger.d(getClass(), "Penalty added at map click coord: " + point.latitude + ", " + point.longitude);
            playRoundController.addPenaltyStroke(point);
            // Penalty mode is turned off after a single penalty stroke, whereas manual stroke mode
            // stays enabled for further taps.
            penaltyModeController.disable();
            return;
        } else if (addStrokeManuallyController.isEnabled()) {
            Logger.i(getClass(), "Adding manual stroke!");
            addStrokeManuallyController.addStroke(point);
            return;
        }
        // In adjust-distance mode a tap only turns the mode off; the tapped point is not used.
        if (adjustDistanceFromPinController.isEnabled()) {
            adjustDistanceFromPinController.disable();
            return;
        }
        if (puttingModeController.isEnabled()) {
            Logger.i(getClass(), "Putting mode is enabled");
            // While the pin is being edited in putting mode, the tap is swallowed and not
            // published.
            if (puttingModeController.isEditingPin()) {
                return;
            } else {
                Logger.i(getClass(), "Adding putter!");

                puttingModeController.addPutt(point);
            }
        }

        // Also reached after a putt is added, so subscribers see putting-mode taps as well as
        // plain ones.
        mapClickEventSubject.onNext(point);
    }

    /**
     * Triggered when we want to start ranger finder
     */
    public void onLongClick(LatLng point) {
        Logger.d(getClass(), "on Map long click");

        // True only when the penalty, edit stroke, edit pin, manual stroke, adjust-distance and
        // putting modes are all disabled.
        boolean isEditModeActive = !penaltyModeController.isEnabled() &&
                !shotPinActionsComponent.getEditStrokeModeController().isEnabled() &&
                !shotPinActionsComponent.getEditPinModeController().isEnabled() &&
                !addStrokeManuallyController.isEnabled() &&
                !adjustDistanceFromPinController.isEnabled() &&
                !puttingModeController.isEnabled();

        if (isEditModeActive) {
            if (!rangeFinderController.isEnabled()) {
                rangeFinderController.enable(point);
            } else {
                Logger.w(getClass(), "Long click ignored as long as range finder is visible");
            }
        }
    }

    public Observable<LatLng> getMapClickEvents() {
        return mapClickEventSubject;
    }
}
