/*
 * Gates marker taps and drags from the map according to the active play-round mode and camera
 * state. Taps and drags are ignored while a camera animation runs, and taps are also ignored while
 * a marker is being processed. A tap reaches the MarkersController when isMarkerSelectionDisabled
 * allows it. When a tap is blocked by unsaved stroke or pin edits, a MarkerClickEvent(true) is
 * posted on the EventBus, the tap is replayed after 500 ms, and then MarkerClickEvent(false) is
 * posted. Drags go to the AdjustDistanceFromPinController while that mode is on, and to the
 * MarkersController otherwise.
 */
package com.almelix.myroundpro.android.map_engine.map_events_dispatchers;

import android.os.Handler;

import com.google.android.gms.maps.model.Marker;
import com.almelix.myroundpro.android.eventbus.models.MarkerClickEvent;
import com.almelix.myroundpro.android.map_engine.MapEngine;
import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceFromPinController;
import com.almelix.myroundpro.android.map_engine.component.MapComponentsProvider;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.edit_pin.EditPinModeController;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Decides when to enable/disable any of marker selection
 * related interaction (select, drag and drop, etc...).
 */

public class MarkerInteractionEventsDispatcher {

    private final MarkersController markersController;
    private final ShotPinActionComponentsProvider pinActionsComponent;
    private final EditStrokeModeController editStrokeController;

    private final EditPinModeController editPinModeController;
    private final AddStrokeManuallyController addStrokeManuallyController;
    private final RangeFinderController rangeFinderController;
    private final AdjustDistanceFromPinController adjustDistanceFromPinController;
    private final PuttingModeController puttingModeController;

    private final PenaltyModeController penaltyModeController;

    private final PreviewCourseController previewCourseController;

    public MarkerInteractionEventsDispatcher(ShotPinActionComponentsProvider pinActionsComponent,
                                             MapComponentsProvider mapComponentsProvider) {
        this.markersController = mapComponentsProvider.provideMarkerController();
        this.pinActionsComponent = pinActionsComponent;
        this.editStrokeController = pinActionsComponent.getEditStrokeModeController();
        this.editPinModeController = pinActionsComponent.getEditPinModeController();
        this.addStrokeManuallyController = pinActionsComponent.getAddStrokeManuallyController();
        this.rangeFinderController = pinActionsComponent.getRangeFinderController();
        this.adjustDistanceFromPinController = pinActionsComponent.getAdjustDistanceFromPinController();
        this.puttingModeController = pinActionsComponent.getPuttingModeController();
        this.penaltyModeController = pinActionsComponent.getPenaltyModeController();

        this.previewCourseController = mapComponentsProvider.providePreviewCourseController();
    }

    /**
     * Every path returns true, which tells the Google Maps marker click listener that the event is
     * consumed, so the map's default marker handling does not run.
     */
    public boolean onMarkerClick(Marker marker) {
        if (MarkersController.isMarkerProcessing()) {
            return true;
        }

        // Taps during a camera animation are dropped, not queued.
        if (MapEngine.cameraAnimationInProgress) {
            return true;
        }
        // This query can also change state, because it may cancel edit pin mode.
        boolean markerSelectionDisabled = isMarkerSelectionDisabled();
        if (!markerSelectionDisabled && !MapEngine.cameraAnimationInProgress) {
            markersController.onMarkerClick(marker);
        } else {
            // A dirty stroke edit blocks selection. The same marker is then clicked again after
            // 500 ms on the calling thread's Looper, calling markersController directly and so
            // bypassing isMarkerSelectionDisabled.
            if (editStrokeController.isEnabled() && editStrokeController.isStrokeEditedDirty()) {
                EventBus.getDefault().post(new MarkerClickEvent(true));
                new Handler().postDelayed(() -> {
                    markersController.onMarkerClick(marker);
                    EventBus.getDefault().post(new MarkerClickEvent(false));
                }, 500);
            } else if (editPinModeController.isEnabled() && editPinModeController.isPinEditedDirty()) {
                EventBus.getDefault().post(new MarkerClickEvent(true));
                new Handler().postDelayed(() -> {
                    markersController.onMarkerClick(marker);
                    EventBus.getDefault().post(new MarkerClickEvent(false));
                }, 500);
            }
        }

        return true;
    }

    public void onMarkerDragStart(Marker marker) {
        if (MapEngine.cameraAnimationInProgress) {
            return;
        }

        // While adjust-distance mode is on it takes each drag phase instead of the
        // MarkersController, and the start, drag and end handlers all make the same choice.
        if (adjustDistanceFromPinController.isEnabled()) {
            adjustDistanceFromPinController.onMarkerDragStart(marker);
        } else {
            markersController.onMarkerDragStart(marker);
        }
    }

    public void onMarkerDragEnd(Marker marker) {
        if (MapEngine.cameraAnimationInProgress) {
            return;
        }

        if (adjustDistanceFromPinController.isEnabled()) {
            adjustDistanceFromPinController.onMarkerDragEnded(marker);
        } else {
            markersController.onMarkerDragEnd(marker);
        }
    }

    public void onMarkerDrag(Marker marker) {
        if (MapEngine.cameraAnimationInProgress) {
            return;
        }

        if (adjustDistanceFromPinController.isEnabled()) {
            adjustDistanceFromPinController.onMarkerDragging(marker);
        } else {
            markersController.onMarkerDragPerforming(marker);
        }
    }

    /**
     * Checks run in order and the first match wins: preview, dirty stroke edit, dirty pin edit,
     * then the mode checks. A true result blocks the tap in onMarkerClick.
     */
    boolean isMarkerSelectionDisabled() {

        if (previewCourseController.isEnabled()) {
            Logger.w(getClass(), "In preview mode is not possible to select markers");
            return true;
        } else if (editStrokeController.isEnabled() && editStrokeController.isStrokeEditedDirty()) {
            Logger.w(getClass(), "Cannot select another marker until changes to current selected one are committed or discarded!");
            return true;
        }

        if (editPinModeController.isEnabled() && editPinModeController.isPinEditedDirty()) {
            Logger.w(getClass(), "Pin has been edited. Changes must be committed before selecting another item");
            return true;
        }

        // Side effect: a clean pin edit is cancelled unless putting mode is on. For example, with
        // edit pin enabled, not dirty and putting off, the edit is cancelled, and if no later mode
        // is on the result is false, so the tap selects the marker.
        if (editPinModeController.isEnabled() && !puttingModeController.isEnabled()) {
            editPinModeController.cancel();
        }

        if (penaltyModeController.isEnabled()) {
            Logger.w(getClass(), "Penalty mode enable - Cannot select another marker");
            return true;
        } else if (addStrokeManuallyController.isEnabled()) {
            Logger.w(getClass(), "Adding manual stroke enabled. Marker selection is not available!");
            return true;
        } else if (rangeFinderController.isEnabled()) {
            Logger.w(getClass(), "Range finder is enabled. Marker selection is not available!");
            return true;
        } else if (adjustDistanceFromPinController.isEnabled()) {
            Logger.w(getClass(), "Adjust distance from pin is enabled. Marker selection is not available");
            return true;
        } else if (puttingModeController.isEnabled()) {
            Logger.w(getClass(), "Putting mode is enabled. Marker selection is not available");
            return true;
        }

        return false;
    }



}
