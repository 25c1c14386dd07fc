/*
 * Enum singleton that creates each play-round controller on first request, caches it and wires it
 * to the map component, the play-round controller and the interactors. Each getter uses
 * double-checked locking on a volatile static field, so the first caller builds the controller and
 * every later caller gets the same object. Some controllers depend on others here: the reorder
 * controller is given the edit-stroke controller from this class, and the pin-distance and putting
 * controllers receive this enum itself as their provider. No code here sets a field back to null,
 * so once built a controller is kept for the life of the class.
 */
package com.almelix.myroundpro.android.playround.controllers.components;

import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceFromPinController;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerFactoryComponent;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.edit_order_shots.EditOrderShotsController;
import com.almelix.myroundpro.android.playround.controllers.edit_pin.EditPinModeController;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;

public enum ShotPinActionsComponent implements ShotPinActionComponentsProvider {
    /**
     * The only instance; the enum form makes the JVM create it exactly once, even across threads.
     */
    INSTANCE;

    /**
     * Volatile so that a thread that sees a non-null reference without taking the lock also sees
     * the fully constructed controller; without it, double-checked locking could hand out a partly
     * built object.
     */
    private static volatile PenaltyModeController penaltyModeController;
    private static volatile EditStrokeModeController editStrokeModeController;
    private static volatile EditPinModeController editPinModeController;
    private static volatile AddStrokeManuallyController addStrokeManuallyController;
    private static volatile RangeFinderController rangeFinderController;
    private static volatile AdjustDistanceFromPinController adjustDistanceFromPinController;
    private static volatile EditOrderShotsController editOrderShotsController;
    private static volatile PuttingModeController puttingModeController;

    @Override
    public PenaltyModeController getPenaltyModeController() {
        // Fast path: once the controller exists, no lock is taken.
        if (penaltyModeController == null) {
            synchronized (PlayRoundComponent.class) {
                // Checked again inside the lock because another thread may have built the
                // controller while this one was waiting.
                if (penaltyModeController == null) {
                    penaltyModeController = new PenaltyModeController();
                }
            }
        }
        return penaltyModeController;
    }

    @Override
    public EditStrokeModeController getEditStrokeModeController() {
        if (editStrokeModeController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (editStrokeModeController == null) {
                    // The play-round controller is fetched once, at first call, and kept inside
                    // this controller, so PlayRoundComponent must already be able to supply it at
                    // that point.
                    editStrokeModeController =  new EditStrokeModeController(MapComponent.INSTANCE, PlayRoundComponent.INSTANCE.getPlayRoundController());
                }
            }
        }
        return editStrokeModeController;
    }

    @Override
    public EditPinModeController getEditPinModeController() {
        if (editPinModeController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (editPinModeController == null) {
                    // Gets its marker controller, marker command dispatcher and map click
                    // dispatcher from MapComponent, and the pin-saving interactor from
                    // PlayRoundInteractorComponent.
                    editPinModeController = new EditPinModeController(MapComponent.INSTANCE, PlayRoundInteractorComponent.getUpdatePinCoordInteractor());
                }
            }
        }
        return editPinModeController;
    }

    @Override
    public AddStrokeManuallyController getAddStrokeManuallyController() {
        if (addStrokeManuallyController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (addStrokeManuallyController == null) {
                    addStrokeManuallyController = new AddStrokeManuallyController(PlayRoundComponent.INSTANCE.getPlayRoundController());
                }
            }
        }
        return addStrokeManuallyController;
    }

    @Override
    public RangeFinderController getRangeFinderController() {
        if (rangeFinderController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (rangeFinderController == null) {
                    // The marker controller, play-round controller and location provider are all
                    // resolved now and kept by the range finder for as long as it lives.
                    rangeFinderController = new RangeFinderController(MapComponent.INSTANCE.provideMarkerController(),
                            PlayRoundComponent.INSTANCE.getPlayRoundController(),
                            PlayRoundComponent.INSTANCE.getLocationProvider()
                    );
                }
            }
        }
        return rangeFinderController;
    }

    @Override
    public AdjustDistanceFromPinController getAdjustDistanceFromPinController() {
        if (adjustDistanceFromPinController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (adjustDistanceFromPinController == null) {
                    // Passes this enum itself as the third argument, so the new controller can
                    // reach the other controllers through it.
                    adjustDistanceFromPinController = new AdjustDistanceFromPinController(
                            PlayRoundComponent.INSTANCE.getPlayRoundController(),
                            MapComponent.INSTANCE.provideMarkerController(),
                            ShotPinActionsComponent.INSTANCE
                    );
                }
            }
        }
        return adjustDistanceFromPinController;
    }

    @Override
    public EditOrderShotsController getEditOrderShotsController() {
        if (editOrderShotsController == null) {
            synchronized (ShotPinActionsComponent.class) {
                if (editOrderShotsController == null) {
                    // Calls getEditStrokeModeController() while already holding the class lock;
                    // Java monitors are reentrant, so the nested synchronized block on the same
                    // class cannot deadlock, and both controllers end up sharing one edit-stroke
                    // controller.
                    editOrderShotsController = new EditOrderShotsController(
                            PlayRoundComponent.INSTANCE.getPlayRoundController(),
                            getEditStrokeModeController(),
                            MapComponent.INSTANCE.provideMarkerController(),
                            MarkerFactoryComponent.INSTANCE
                    );
                }
            }
        }
        return editOrderShotsController;
    }

    @Override
    public PuttingModeController getPuttingModeController() {
        if (puttingModeController == null) {
            synchronized (PuttingModeController.class) {
                if (puttingModeController == null) {
                    // Like the pin-distance controller, it receives this enum as its provider
                    // along with the play-round and marker controllers.
                    puttingModeController = new PuttingModeController(PlayRoundComponent.INSTANCE.getPlayRoundController(),
                            MapComponent.INSTANCE.provideMarkerController(), ShotPinActionsComponent.INSTANCE);
                }
            }
        }
        return puttingModeController;
    }
}
