/*
 * Lets the user move the stroke being edited one place earlier or later in the current hole's shot
 * order. enable() turns on order numbers on stroke markers, redraws the shots and takes a cloned
 * snapshot of the hole's strokes. The increase and decrease methods swap shot numbers between the
 * edited stroke (taken from EditStrokeModeController) and whichever stroke holds the target
 * number. restoreShots() puts the snapshot back, and disable() discards it and hides the numbers,
 * so a restore only has an effect between enable() and disable().
 */
package com.almelix.myroundpro.android.playround.controllers.edit_order_shots;

import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerFactoryComponentProvider;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import java.util.ArrayList;
import java.util.List;

public class EditOrderShotsController {
    PlayRoundControllerApi playRoundController;
    /**
     * Guards enable(), so a second call cannot overwrite the snapshot taken by the first.
     */
    boolean isEnabled = false;
    /**
     * Snapshot of the hole taken by enable() and cleared by disable(); while it is null,
     * restoreShots() does nothing.
     */
    PlayRoundHole backupHole;
    EditStrokeModeController editStrokeModeController;
    MarkersController markersController;
    MarkerFactoryComponentProvider markerFactoryComponent;

    public EditOrderShotsController(PlayRoundControllerApi playRoundController, EditStrokeModeController editStrokeModeController, MarkersController markersController, MarkerFactoryComponentProvider markerFactoryComponent) {
        this.playRoundController = playRoundController;
        this.editStrokeModeController = editStrokeModeController;
        this.markersController = markersController;
        this.markerFactoryComponent = markerFactoryComponent;
    }

    public void enable() {
        if (!isEnabled) {
            Logger.i(getClass(), "Enabling editing shots order mode...");
            isEnabled = true;
            markerFactoryComponent.provideMarkerStrokeFactory().setShowOrderPosition(true);
            markersController.redrawOnlyShots();
            backupCurrentHole();
        } else {
            Logger.w(getClass(), "Edit order shot mode is ALREADY enabled!");
        }
    }

    public void disable() {
        Logger.i(getClass(), "Disabling edit shots order mode...");
        if (isEnabled()) {
            isEnabled = false;
            backupHole = null;
            markerFactoryComponent.provideMarkerStrokeFactory().setShowOrderPosition(false);
            markersController.redrawOnlyShots();
        } else {
            Logger.w(getClass(), "Edit order mode not enabled - Discarding disable request...");
        }
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Does nothing when no stroke is being edited. Callers are expected to check isFirstShot()
     * first: on shot 1 the stroke would become shot 0, and no other stroke would match for a swap.
     */
    public void decreaseOrderPositionShot() {
        if (editStrokeModeController.getEditedStroke() != null) {
            int oldOrdinal = editStrokeModeController.getEditedStroke().getShotNumber();
            updateOrdinalCurrentStroke(oldOrdinal, oldOrdinal -1);
        }
    }

    public void increaseOrderPositionShot() {
        if (editStrokeModeController.getEditedStroke() != null) {
            int oldOrdinal = editStrokeModeController.getEditedStroke().getShotNumber();
            updateOrdinalCurrentStroke(oldOrdinal, oldOrdinal +1);
        }
    }

    public void restoreShots() {
        if (backupHole != null) {
            Logger.i(getClass(), "Restoring shots status before reordering");
            TrackingUtil.log("restoreShots");
            List<Stroke> restoredStrokes = new ArrayList<>();
            for (Stroke stroke : backupHole.getStrokes()) {
                // Clones again instead of handing over the backup objects, so later edits leave
                // the snapshot intact and a second restore still returns the original order.
                restoredStrokes.add((Stroke) stroke.clone());
            }
            playRoundController.getCurrentlyViewedHole().setStrokes(restoredStrokes);
        }
    }

    /**
     * Needs a stroke being edited; getEditedStroke() must not return null here.
     */
    public boolean isFirstShot() {
        return editStrokeModeController.getEditedStroke().getShotNumber() == 1;
    }

    public boolean isLastShot() {
        // Assumes shot numbers run from 1 to n without gaps, so the last shot number equals the
        // stroke count; for example, with 4 strokes the last one is shot 4.
        return editStrokeModeController.getEditedStroke().getShotNumber() == playRoundController.getCurrentlyViewedHole().getStrokes().size();
    }

    protected void backupCurrentHole() {
        PlayRoundHole currentHole = playRoundController.getCurrentlyViewedHole();
        // Builds a separate hole from the same course hole and gives it cloned strokes, so
        // reordering the live strokes does not change the backup.
        backupHole = new PlayRoundHole(currentHole.getHole());
        List<Stroke> strokesBackup = new ArrayList<>();
        for (Stroke stroke : currentHole.getStrokes()) {
            strokesBackup.add((Stroke) stroke.clone());
        }
        backupHole.setStrokes(strokesBackup);
    }

    protected void updateOrdinalCurrentStroke(int oldShotNumber, int newShotNumber) {
        // Example: the edited stroke is shot 3 and moves down. It becomes shot 2, the loop finds
        // the other stroke numbered 2 and gives it 3, then stops at that first match.
        editStrokeModeController.getEditedStroke().setShotNumber(newShotNumber);
        // search for shot to swap with
        for (Stroke stroke : playRoundController.getCurrentlyViewedHole().getStrokes()) {
            // The edited stroke already carries the new number, so it is excluded by ID to avoid
            // matching itself.
            if (stroke.getShotNumber() == newShotNumber && editStrokeModeController.getEditedStroke().getStrokeID() !=  stroke.getStrokeID()) {
                stroke.setShotNumber(oldShotNumber);
                // Only the swap partner goes through modifyStroke; the edited stroke is marked
                // dirty on EditStrokeModeController instead.
                playRoundController.modifyStroke(stroke);
                break;
            }
        }
        editStrokeModeController.setStrokeEditedDirty();
        // Redraws the selected marker, the shots and the lines so that labels and connecting lines
        // follow the new order.
        markersController.updateStrokeSelectedMarker(editStrokeModeController.getEditedStroke());
        markersController.redrawOnlyShots();
        markersController.redrawLines();
    }


}
