/*
 * Runs an edit mode for one stroke on the map. connect subscribes to the map engine's
 * selected-stroke, drag and map-click streams. Selecting a stroke snapshots clones of all strokes
 * and makes it the edited stroke, drags move it and recompute its lie, and undo, commit, map click
 * or delete end the mode. The handlers share editedStroke, the dirty flag, the pending coordinate
 * and the backups. Each outcome is published as an EditStrokeUpdateMessage on the subject returned
 * by getStrokeEditUpdate.
 */
package com.almelix.myroundpro.android.playround.controllers.edit_stroke;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.map_engine.component.MapComponentsProvider;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MapClickEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkerCommandsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.markers.commands.DraggedStrokeUpdateMessage;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedStrokeMessage;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.interactors.LieDetectorInteractor;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class EditStrokeModeController {
	/**
	 * Set when a drag ends or setStrokeEditedDirty() is called; it decides whether commit and map
	 * click save the stroke or just leave edit mode.
	 */
	boolean isStrokeEditedDirty = false;
	Subject<EditStrokeUpdateMessage, EditStrokeUpdateMessage> subjectEditUpdateMessage;
	CompositeSubscription subscriptionHolder;

	MapClickEventsDispatcher mapClickEventsDispatcher;
	MarkersController markersController;
	MarkerCommandsDispatcher markerCommandsDispatcher;
	PlayRoundControllerApi playRoundController;

	/**
	 * Non-null exactly while edit mode is on (see isEnabled); resetEditModeStatus clears it.
	 */
	Stroke editedStroke;
	/**
	 * Clone of the selected stroke, taken at selection so later drags cannot alter it.
	 */
	Stroke backupStroke;
	/**
	 * Clones of every other stroke; the selected one is left out by ID and added back in
	 * restoreBackup.
	 */
	List<Stroke> backupAllStrokes;
	/**
	 * Last coordinate reported by a drag; saveStrokes applies it again before updating strokes.
	 */
	LatLng newStrokeCoord;

	public EditStrokeModeController(MapComponentsProvider mapComponentsProvider, PlayRoundControllerApi playRoundController) {
		this.markersController = mapComponentsProvider.provideMarkerController();
		this.markerCommandsDispatcher = mapComponentsProvider.provideMarkerCommandsDispatcher();
		this.mapClickEventsDispatcher = mapComponentsProvider.provideMapClickEventsDispatcher();
		this.playRoundController = playRoundController;

		// A PublishSubject replays nothing, so observers must subscribe before events happen or
		// they miss those messages.
		subjectEditUpdateMessage = PublishSubject.create();
		subscriptionHolder = new CompositeSubscription();
	}

	// *************************************
	// API To be called by Presenter/Controller methods
	// ************************************

	public void connect() {
		Logger.i(getClass(), "Connecting EditStrokeModeController...");
		// Clearing first stops a second connect from leaving duplicate subscriptions;
		// CompositeSubscription.clear keeps the holder usable afterwards.
		subscriptionHolder.clear();

		addSubscription(markerCommandsDispatcher.getSelectedStroke()
			.subscribeOn(Schedulers.computation())
			.subscribe(this::onSelectedStrokeReceived, this::onErrorSelectedStroke));

		addSubscription(markerCommandsDispatcher.getDraggedStrokeUpdate()
			.subscribeOn(Schedulers.computation())
			.subscribe(this::onStrokeDragged, this::onErrorStrokeDragged));

		addSubscription(mapClickEventsDispatcher.getMapClickEvents()
			.subscribeOn(Schedulers.computation())
			.subscribe(this::onMapClick, this::onErrorMapClick));
	}

	public void disconnect() {
		Logger.d(getClass(), "Disconnecting EditStrokeModeController...");
		subscriptionHolder.clear();
	}

	public void undo() {
		TrackingUtil.log("undo 1");
		// With no stroke selected, undo does nothing beyond logging.
		if (isEnabled()) {

			TrackingUtil.log("undo 2");
			if (isStrokeEditedDirty()) {
				TrackingUtil.log("undo 3");
				Logger.i(getClass(), "Undoing changes to edited stroke...");
				// Dirty path: put the snapshot back into the play round controller and redraw
				// shots and lines; the clean path below only deselects.
				restoreBackup();
				resetEditModeStatus();
				markersController.deselectCurrentMarker();
				markersController.redrawOnlyShots();
				markersController.redrawLines();
				emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.UNDO_DONE));
			} else {
				TrackingUtil.log("undo 4");
				Logger.i(getClass(), "Exiting edit stroke mode - No changes to discard");

				resetEditModeStatus();
				markersController.deselectCurrentMarker();
				emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.UNDO_DONE));
			}
		}
	}

	/**
	 * Emits STROKE_DELETED even when no stroke was being edited, in which case nothing is deleted.
	 */
	public void deleteStroke() {
		if (editedStroke != null) {
			playRoundController.deleteStroke(editedStroke);
		}

		resetEditModeStatus();
		emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.STROKE_DELETED));
	}

	/**
	 * Marks the edit dirty from outside, announces it and refreshes the selected marker; the
	 * boolean overload below only sets the flag, with no message.
	 */
	public void setStrokeEditedDirty() {

		isStrokeEditedDirty = true;
		emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.IN_EDIT_DIRTY_STROKE, editedStroke));
		markersController.updateSelectedMarker();
	}

	public void commitChanges() {
		TrackingUtil.log("commitChanges 1");
		// A clean commit leaves edit mode active and emits nothing.
		if (isStrokeEditedDirty) {
			TrackingUtil.log("commitChanges 2");
			Logger.d(getClass(), "Committing changes edited stroke...");
			// if stroke was set dirty, that means it was modified, so it has to be saved
			saveStrokes();
			resetEditModeStatus();
			emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.STROKE_EDITED));
		} else {
			TrackingUtil.log("commitChanges 3");
			Logger.w(getClass(), "No changes to commit for the stroke!");
		}
	}

	public Stroke getEditedStroke() {
		return editedStroke;
	}

	public boolean isEnabled() {
		return editedStroke != null;
	}

	public boolean isStrokeEditedDirty() {
		return isStrokeEditedDirty;
	}

	public void setStrokeEditedDirty(boolean strokeEditedDirty) {
		isStrokeEditedDirty = strokeEditedDirty;
	}

	// *************************************
	// Observables for other Controllers/Presenters updates
	// ************************************

	public Observable<EditStrokeUpdateMessage> getStrokeEditUpdate() {
		return subjectEditUpdateMessage;
	}

	// ********************************
	// ******* Marker Selection Events Reactive Methods **************
	// *******************************

	void onSelectedStrokeReceived(SelectedStrokeMessage msg) {
		Logger.d(getClass(), "onSelectedStrokeReceived - Is selected: " + msg.isSelected());
		TrackingUtil.log("onSelectedStrokeReceived " + (msg.getStroke() != null));
		if (msg.isSelected()) {
			// The backup is taken before editedStroke is assigned, from the strokes the play round
			// controller holds at that moment.
			backupStrokes(msg.getStroke());
			editedStroke = msg.getStroke();
			emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.IN_EDIT, editedStroke));
		} else {
			Logger.d(getClass(), "Disabling edit stroke mode...");
			// Deselection resets state without calling restoreBackup.
			resetEditModeStatus();
			emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.UNDO_DONE));
		}
	}

	/**
	 * Under the Rx contract an error ends that stream, so no more selections arrive until connect
	 * is called again.
	 */
	void onErrorSelectedStroke(Throwable throwable) {
		Logger.e(getClass(), "onErrorSelectedStroke", throwable);
	}

	// ********************************
	// ******* Marker Moved Events Reactive Methods **************
	// *******************************

	void onStrokeDragged(DraggedStrokeUpdateMessage msg) {
		// Both cases move the stroke and recompute its lie; only ENDED marks the edit dirty and
		// sets the distance to the green middle.
		switch (msg.getStatus()) {
			case DRAGGING:
				newStrokeCoord = msg.getCoord();
				TrackingUtil.log("onStrokeDragged 3 " + (editedStroke != null) + " - " + (newStrokeCoord != null));
				if (editedStroke != null) {
					editedStroke.setCoords(newStrokeCoord);
				}
				// editedStroke is replaced by whatever extractLieType returns, and it is called
				// even when editedStroke is null.
				editedStroke = LieDetectorInteractor.extractLieType(editedStroke, playRoundController.getCurrentlyViewedHole().getHole());
				emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.IN_EDIT_DIRTY_STROKE, editedStroke));
				break;
			case ENDED:
				newStrokeCoord = msg.getCoord();
				isStrokeEditedDirty = true;
				TrackingUtil.log("onStrokeDragged 2 " + (editedStroke != null) + " - " + (newStrokeCoord != null));
				if (editedStroke != null) {
					editedStroke.setCoords(newStrokeCoord);
					editedStroke.setDistanceToPin(LocationProvider.calculateDistance(newStrokeCoord
						, playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle()));
				}

				editedStroke = LieDetectorInteractor.extractLieType(editedStroke, playRoundController.getCurrentlyViewedHole().getHole());
				emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.IN_EDIT_DIRTY_STROKE, editedStroke));
				break;
			default:
				break;
		}
	}

	void onErrorStrokeDragged(Throwable throwable) {
		Logger.e(getClass(), "onErrorStrokeDragged", throwable);
	}

	// ********************************
	// ******* Map Click Events Reactive Methods **************
	// *******************************

	void onMapClick(LatLng msg) {
		// Dirty: save and leave edit mode. Clean, with adjust-distance status 1: only reset that
		// status to 0. Clean otherwise: deselect and emit UNDO_DONE. With no stroke selected and
		// nothing dirty, the click is ignored.
		if (isStrokeEditedDirty()) {
			Logger.d(getClass(), "Map click - Saving edited stroke and exiting edit mode");
			saveStrokes();
			resetEditModeStatus();
			emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.STROKE_EDITED));
		} else {

			TrackingUtil.log("onMapClick " + (editedStroke != null));
			if (editedStroke != null) {
				// the click only resets the distance-adjust status and keeps the stroke in edit mode
				if (ShotPinActionsComponent.INSTANCE.getAdjustDistanceFromPinController().getStatus() == 1) {
					ShotPinActionsComponent.INSTANCE.getAdjustDistanceFromPinController().setStatus(0);
					return;
				}
				Logger.d(getClass(), "Map click - No changes to save on current stroke, exiting editing mode");
				markersController.deselectCurrentMarker();
				resetEditModeStatus();
				emitMessageUpdate(new EditStrokeUpdateMessage(EditStrokeUpdateMessage.Status.UNDO_DONE));
			}
		}
	}

	void onErrorMapClick(Throwable throwable) {
		Logger.e(getClass(), "onErrorMapClick", throwable);
	}

	// *************************************
	// Private edit stroke helpers
	// ************************************
	protected void restoreBackup() {
		// The saved stroke is appended to the backup list itself, and every entry is then cloned
		// and sorted by ascending shot number; for example, other strokes with shots 3 and 1 plus
		// the backup with shot 2 become 1, 2, 3.
		backupAllStrokes.add(backupStroke);
		final List<Stroke> strokeBackup = new ArrayList<>(backupAllStrokes.size());
		TrackingUtil.log("restoreBackup 1: " + backupAllStrokes.size());
		for (Stroke strk : backupAllStrokes) {
			// The controller receives clones, not the backup objects themselves.
			strokeBackup.add((Stroke) strk.clone());
		}
		Collections.sort(strokeBackup, (stroke1, stroke2) -> stroke1.getShotNumber() - stroke2.getShotNumber());
		playRoundController.restoreStrokes(strokeBackup);

		markersController.redrawOnlyShots();
	}

	private void backupStrokes(Stroke stroke) {
		backupStroke = (Stroke) stroke.clone();
		backupAllStrokes = new ArrayList<>(playRoundController.getAllStrokes().size());
		for (Stroke strk : playRoundController.getAllStrokes()) {
			// Skipping the selected stroke by ID keeps it out of the list, so restoreBackup can
			// add backupStroke without a duplicate.
			if (strk.getStrokeID() != stroke.getStrokeID()) {
				backupAllStrokes.add((Stroke) strk.clone());
			}
		}
	}

	private void saveStrokes() {
		TrackingUtil.log("saveStrokes 1");
		// The coordinate is applied only if a drag happened since selection; updateStrokes and
		// deselection run either way.
		if (editedStroke != null && newStrokeCoord != null) {
			TrackingUtil.log("saveStrokes 2: " + editedStroke.getCoords().toString());
			TrackingUtil.log("saveStrokes 3: " + newStrokeCoord.toString());
			editedStroke.setCoords(newStrokeCoord);
		}

		if (editedStroke == null) {
			TrackingUtil.log("saveStrokes 4");
		}
		if (newStrokeCoord == null) {
			TrackingUtil.log("saveStrokes 5");
		}

		playRoundController.updateStrokes();
		markersController.deselectCurrentMarker();
	}

	private void emitMessageUpdate(EditStrokeUpdateMessage message) {
		// The message is still sent with no observers and is then simply lost.
		if (!subjectEditUpdateMessage.hasObservers()) {
			Logger.w(getClass(), "******** No observers for Edit Stroke Mode updates messages!!! *********");
		}
		subjectEditUpdateMessage.onNext(message);
	}

	private void resetEditModeStatus() {
		TrackingUtil.log("resetEditModeStatus");
		// backupAllStrokes is not cleared here; the next selection replaces it.
		editedStroke = null;
		isStrokeEditedDirty = false;
		newStrokeCoord = null;
		backupStroke = null;
	}

	private void addSubscription(Subscription subscription) {
		subscriptionHolder.add(subscription);
	}

}
