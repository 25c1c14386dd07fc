/*
 * Runs pin-edit mode on the map. When the marker layer reports the pin as selected, the controller
 * records its position plus a separate backup, then follows moves reported by later selection
 * messages. A map click, commitChanges(), undo() or cancel() ends the mode: a moved pin is saved
 * through UpdatingPinCoordInteractor, otherwise the marker is restored or just deselected. Each
 * change is sent to subscribers of getEditPinModeUpdate(), and a camera event is posted on
 * EventBus when editing starts and on every exit except commitChangesWithoutUpdateView(). Map
 * events only reach this class between connect() and disconnect().
 */
package com.almelix.myroundpro.android.playround.controllers.edit_pin;

import android.view.MotionEvent;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.eventbus.models.CameraPosEvent;
import com.almelix.myroundpro.android.map_engine.component.MapComponentsProvider;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MapClickEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkerCommandsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedPinMessage;
import com.almelix.myroundpro.android.mvp.play_around.course.MapCourseContract;
import com.almelix.myroundpro.android.playround.interactors.UpdatingPinCoordInteractor;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class EditPinModeController {
    private MarkersController markersController;
    private MarkerCommandsDispatcher markerCommandsDispatcher;
    private MapClickEventsDispatcher mapClickEventsDispatcher;
    private UpdatingPinCoordInteractor updatingPinCoordInteractor;
    /**
     * Current pin position while editing; a non-null value is what makes isEnabled() true.
     */
    private LatLng pinCoord;
    /**
     * Position at the moment editing began. It is compared with pinCoord to detect a move and used
     * by undo() to put the marker back.
     */
    private LatLng backupPinCoord;

    /**
     * PublishSubject delivers only messages emitted after a subscriber joins, so a view that
     * subscribes late misses earlier statuses.
     */
    private Subject<EditPinUpdateMessage, EditPinUpdateMessage> subjectEditUpdateMessage;
    /**
     * Holds both subscriptions made in connect(). clear() unsubscribes them but leaves the holder
     * usable, so connect() can be called again after disconnect().
     */
    private CompositeSubscription subscriptionHolder;

    public EditPinModeController(MapComponentsProvider mapComponentsProvider, UpdatingPinCoordInteractor updatingPinCoordInteractor) {
        this.markersController = mapComponentsProvider.provideMarkerController();
        this.markerCommandsDispatcher = mapComponentsProvider.provideMarkerCommandsDispatcher();
        this.mapClickEventsDispatcher = mapComponentsProvider.provideMapClickEventsDispatcher();
        this.updatingPinCoordInteractor = updatingPinCoordInteractor;
        this.subjectEditUpdateMessage = PublishSubject.create();
        this.subscriptionHolder = new CompositeSubscription();
    }

    public void connect() {
        Logger.i(getClass(), "Connecting EditPinModeController...");
        // Selection messages have no observeOn, so they are handled on whatever thread emits them;
        // map clicks are moved to the Android main thread.
        addSubscription(markerCommandsDispatcher.getSelectedPinDrawCommand()
                .subscribeOn(Schedulers.computation())
                .subscribe(this::onSelectedPinMarkerReceived, this::onErrorSelectedPin));
        addSubscription(mapClickEventsDispatcher.getMapClickEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMapClick, this::onErrorMapClick));

    }

    public void disconnect() {
        Logger.d(getClass(), "Disconnecting EditPinModeController...");
        this.subscriptionHolder.clear();
    }

    public Observable<EditPinUpdateMessage> getEditPinModeUpdate() {
        return subjectEditUpdateMessage;
    }

    /**
     * Puts the marker back at backupPinCoord before reset() clears it. If the pin never moved, it
     * goes to cancel() instead.
     */
    public void undo() {
        if (isPinEditedDirty()) {
            Logger.i(getClass(), "Undoing changes for pin...");
            markersController.restorePinLocation(backupPinCoord);
            markersController.deselectCurrentMarker();
            reset();
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.UNDO_DONE));
            restoreCameraPos();
        } else {
            cancel();
        }
    }

    /**
     * cancel() and undo() call each other, but this cannot loop: each one calls the other only in
     * the branch where the other will not call back.
     */
    public void cancel()  {
        if (isPinEditedDirty()) {
            undo();
        } else {
            markersController.deselectCurrentMarker();
            reset();
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.CANCEL));
            restoreCameraPos();
        }
    }

    public boolean isEnabled() {
        return pinCoord != null;
    }

    public boolean isPinEditedDirty() {
        // Uses exact double comparison, so any change at all counts as dirty. Both coordinates
        // must be set, so the result is false outside edit mode.
        return  pinCoord != null && backupPinCoord != null && (pinCoord.latitude != backupPinCoord.latitude || pinCoord.longitude != backupPinCoord.longitude) ;
    }

    /**
     * The pin is saved while pinCoord is still set; reset() then clears the state before observers
     * receive PIN_EDITED.
     */
    public void commitChanges() {
        if (isPinEditedDirty()) {
            saveEditedPin();
            reset();
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.PIN_EDITED));
            markersController.deselectCurrentMarker();
            restoreCameraPos();
        } else {
            Logger.w(getClass(), "No changes to commit for Pin!");
        }
    }

    /**
     * Same steps as commitChanges() but without restoreCameraPos(), so the camera is left where it
     * is.
     */
    public void commitChangesWithoutUpdateView() {
        if (isPinEditedDirty()) {
            saveEditedPin();
            reset();
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.PIN_EDITED));
            markersController.deselectCurrentMarker();
        } else {
            Logger.w(getClass(), "No changes to commit for Pin!");
        }
    }

    /**
     * A deselect while not editing is ignored, and a select while not editing starts the mode. A
     * select at a different position while editing marks the pin dirty; a deselect while editing,
     * or a select at the same position, changes nothing. Example: editing began at (10, 20) and a
     * message arrives selected at (10, 20.001); pinCoord becomes the new value, backupPinCoord
     * stays (10, 20), and IN_EDIT_DIRTY_PIN is emitted.
     */
    void onSelectedPinMarkerReceived(SelectedPinMessage message) {
        Logger.d(getClass(), "onSelectedPinMarkerReceived");
        if (!message.isSelected() && pinCoord == null) {
            Logger.d(getClass(), "Ignoring selected pin marker message");
        }else if (pinCoord == null && message.isSelected()) {
            Logger.d(getClass(), "Enabling pin edit mode");
            saveCameraPos();
            pinCoord = message.getPinCoord();
            // Kept as a separate copy, so the dirty check compares against the starting position.
            backupPinCoord = new LatLng(pinCoord.latitude, pinCoord.longitude);
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.IN_EDIT, pinCoord));
        }else if (message.isSelected() && (message.getPinCoord().latitude != pinCoord.latitude || message.getPinCoord().longitude != pinCoord.longitude))  {
            Logger.d(getClass(), "Pin became dirty!");
            pinCoord = message.getPinCoord();
            emitUpdate(new EditPinUpdateMessage(EditPinUpdateMessage.Status.IN_EDIT_DIRTY_PIN));
        }

    }

    void onErrorSelectedPin(Throwable throwable) {
        Logger.e(getClass(), "onErrorSelectedPin", throwable);
    }

    public void startMovingSelectedMarker() {
        markersController.simulateMarkerDragStart();
    }

    public void moveSelectedMarker(MotionEvent event, MapCourseContract.View view) {
        markersController.simulateMarkerDragPerforming(event, view);
    }

    public void endMovingSelectedMarker() {
        markersController.simulateMarkerDragEnd();
    }

    public boolean isCurrentMarkerTouched(MotionEvent event, Projection projection) {
        return markersController.shouldRegisterTouch(event, projection);
    }

    /**
     * Clicks are ignored outside edit mode. Inside it, any click on the map ends editing: a moved
     * pin is saved, an unmoved one is undone, which then cancels.
     */
    void onMapClick(LatLng latLng) {
        if (isEnabled()) {
            if (isPinEditedDirty()) {
                Logger.i(getClass(), "Saving changes applied to pin");
                commitChanges();
            } else {
                undo();
            }
        }
    }


    void onErrorMapClick(Throwable throwable) {
        Logger.e(getClass(), "onErrorMapClick", throwable);
    }

    private void saveCameraPos() {
        CameraPosEvent cameraPosEvent = new CameraPosEvent(1);
        EventBus.getDefault().post(cameraPosEvent);
    }

    private void restoreCameraPos() {
        CameraPosEvent cameraPosEvent = new CameraPosEvent(2);
        EventBus.getDefault().post(cameraPosEvent);
    }

    private void saveEditedPin() {
        updatingPinCoordInteractor.updatePin(pinCoord);
    }

    private void reset() {
        pinCoord = null;
        backupPinCoord = null;
    }

    /**
     * Emits even when nothing is subscribed; the message is then lost and only the warning
     * remains.
     */
    private void emitUpdate(EditPinUpdateMessage message) {
        if (!subjectEditUpdateMessage.hasObservers()) {
            Logger.w(getClass(), "******** No observers for Edit Pin Mode updates messages!!! *********");
        }
        subjectEditUpdateMessage.onNext(message);
    }

    private void addSubscription(Subscription subscription) {
        this.subscriptionHolder.add(subscription);
    }
}
