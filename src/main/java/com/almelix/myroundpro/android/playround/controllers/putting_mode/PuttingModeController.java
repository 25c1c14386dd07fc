/*
 * Runs a putting session on top of the round controller. While enabled, it subscribes to the
 * round's added-stroke events and records each reported stroke in puttShots, so that undo and
 * cancel can delete those strokes again. Each state change is published as a PuttingModeMessage on
 * a PublishSubject for the UI. Calls go in this order: enable, then an optional pin edit ending in
 * onEditPinDone, then addPutt or undo, and finally done, which keeps the putts, or cancel, which
 * deletes them.
 */
package com.almelix.myroundpro.android.playround.controllers.putting_mode;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.CANCEL_DONE;
import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.DONE_ADDING_PUTTS;
import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.IN_ADDING_MODE_WITH_PUTTS;
import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.IN_ADDING_WITH_NO_PUTTS;
import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.SHOW_SKIP;
import static com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage.Status.UNDO_DONE;

/**
 * Class reponsible to provide functionality to add putts on a green
 */
public class PuttingModeController {

    MarkersController markersController;
    PlayRoundControllerApi playRoundController;
    ShotPinActionComponentsProvider shotPinActionComponent;
    ClubResponseDTO putterClub;
    boolean isEnabled = false;
    boolean isEditPinBeforeAddingEnabled = false;
    /**
     * Putts recorded in the order the round controller reported them. undo takes from the end, and
     * disable empties the list without deleting the strokes from the round.
     */
    List<Stroke> puttShots = new ArrayList<>(5);
    /**
     * A PublishSubject, so only observers subscribed at the moment of emission get a message;
     * earlier messages are not replayed.
     */
    Subject<PuttingModeMessage, PuttingModeMessage> subjectPuttingModeMessage = PublishSubject.create();
    /**
     * Holds the added-strokes subscription. disable calls clear(), which unsubscribes it but
     * leaves the composite usable, so a later enable can subscribe again.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public PuttingModeController(PlayRoundControllerApi playRoundControllerApi,
                                 MarkersController markersController,
                                 ShotPinActionComponentsProvider shotPinActionComponentsProvider) {
        this.playRoundController = playRoundControllerApi;
        this.markersController = markersController;
        this.shotPinActionComponent = shotPinActionComponentsProvider;
    }

    /**
     * Enables putting mode with the given putter club, starting with the pin selected for editing.
     */
    public void enable(ClubResponseDTO puttingClub) {
        // This flag is set before the enabled check, so calling enable(club) while already enabled
        // still marks pin editing as pending but changes nothing else.
        isEditPinBeforeAddingEnabled = true;
        if(isEnabled == false) {
            Logger.i(getClass(), "Enabling putting mode...");
            putterClub = puttingClub;
            isEnabled = true;
            // Subscribing comes before any message, so strokes added right after the UI reacts are
            // already recorded.
            subscribeToAddShotsEvent();
            // This returns true in this class; because it is protected, a subclass can override it
            // to skip the pin step and go straight to adding.
            if (isEditingPinNecessary()) {
                markersController.setPinSelected();
                emitMessageUpdate(new PuttingModeMessage(SHOW_SKIP));
            } else {
                emitMessageUpdate(new PuttingModeMessage(IN_ADDING_WITH_NO_PUTTS));
            }
        }
        else {
            Logger.w(getClass(), "Putting mode ALREADY enabled!");
        }
    }

    /**
     * Leaves putterClub and the pin-edit flag as they are, so addPutt uses whatever club an
     * earlier enable(club) stored.
     */
    public void enable() {
        if (isEnabled == false) {
            Logger.i(getClass(), "Enabling putting mode...");
            isEnabled = true;
            subscribeToAddShotsEvent();
            emitMessageUpdate(new PuttingModeMessage(IN_ADDING_WITH_NO_PUTTS));
        }
        else {
            Logger.w(getClass(), "Putting mode ALREADY enabled!");
        }
    }
    /**
     * Disables putting mode
     */
    public void disable() {
        Logger.i(getClass(), "Disabling putting mode...");
        isEnabled = false;
        isEditPinBeforeAddingEnabled = false;
        // Only forgets the recorded putts; the strokes stay in the round, which is how done keeps
        // them.
        puttShots.clear();
        // Stops recording, so strokes added after this point never reach puttShots.
        subscriptions.clear();
    }

    /**
     * Undo last putt added
     */
    public void undo() {
        // With nothing recorded, the branch below only logs; no stroke is deleted and no UNDO_DONE
        // is sent.
        if (puttShots.size() > 0) {
            Stroke strokeToRemove = puttShots.get(puttShots.size() - 1);
            playRoundController.deleteStroke(strokeToRemove);
            puttShots.remove(strokeToRemove);
            // Markers are removed and then drawn again, so the map reflects the deleted stroke.
            markersController.removeShotMarkers();
            markersController.drawShotMarkers();
            emitMessageUpdate(new PuttingModeMessage(UNDO_DONE));
        }
        else {
            Logger.e(getClass(), "####### Removing last added putt #########");
        }
    }

    public void cancel() {
        Logger.d(getClass(), ">>>>>>>>> Cancelling putter mode <<<<<<<<<<");

        // Deletes the session's putts from the round before disable clears the list, which would
        // otherwise lose track of them.
        for(Stroke shot : puttShots) {
            playRoundController.deleteStroke(shot);
        }
        // Reverts the pin edit made for this session through the shared edit-pin controller.
        shotPinActionComponent.getEditPinModeController().undo();
        markersController.removeShotMarkers();
        markersController.emitMapMarkers();
        disable();
        // Emitted after disable, so observers that react to CANCEL_DONE already see the mode off
        // and no putts recorded.
        emitMessageUpdate(new PuttingModeMessage(CANCEL_DONE));
    }

    public void done() {
        Logger.d(getClass(), ">>>>>>>>> Done putting mode! <<<<<<<<<<");
        // Emitted before disable, so observers handling DONE_ADDING_PUTTS still see isEnabled true
        // and the putts in puttShots.
        emitMessageUpdate(new PuttingModeMessage(DONE_ADDING_PUTTS));
        disable();
    }

    public void onEditPinDone() {
        Logger.d(getClass(), "On edit pin done");
        // The pin is deselected only when the pin edit was the step before adding putts, and the
        // flag is reset so a repeated call does nothing more; the message below is sent either
        // way.
        if (isEditPinBeforeAddingEnabled) {
            isEditPinBeforeAddingEnabled = false;
            markersController.deselectPinMarker();
        }
        emitMessageUpdate(new PuttingModeMessage(IN_ADDING_WITH_NO_PUTTS));
    }

    public boolean isEditingPin() {
        return isEditPinBeforeAddingEnabled;
    }
        /**
         * Adds a putt to the current viewed hole.
         */
    public void addPutt(LatLng coords) {
        // Nothing is recorded here; the putt reaches puttShots only when the round controller
        // emits it on the added-strokes stream. Any exception, including one from a null
        // putterClub, is printed and swallowed.
        try {
            playRoundController.addStroke(coords, putterClub.getId());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean arePuttsToUndoAvailable() {
        return puttShots.size() > 0;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public Observable<PuttingModeMessage> getPuttingModeUpdates() {
        return subjectPuttingModeMessage;
    }

    void subscribeToAddShotsEvent() {

        // observeOn moves delivery to the Android main thread, so onStrokeAdded changes puttShots
        // on the same thread as undo, cancel and disable.
        subscriptions.add(playRoundController.subscribeToAddedStrokesEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStrokeAdded, this::onErrorAddedStroke));

    }

    void onStrokeAdded(Stroke shot) {
        Logger.d(getClass(), "Putter stroke added!");
        // Every stroke added moves the UI to IN_ADDING_MODE_WITH_PUTTS.
        puttShots.add(shot);
        if (puttShots.size() > 0) {
            emitMessageUpdate(new PuttingModeMessage(IN_ADDING_MODE_WITH_PUTTS));
        }

    }

    void onErrorAddedStroke(Throwable throwable) {
        Logger.e(getClass(), "On error adding stroke", throwable);
    }

    void emitMessageUpdate(PuttingModeMessage puttingModeMessage) {
        // The message is still sent when nobody listens; the PublishSubject then drops it, and the
        // log line is the only trace.
        if (!subjectPuttingModeMessage.hasObservers()) {
            Logger.d(getClass(), "Putting mode message subject has NO observers!");
        }
        subjectPuttingModeMessage.onNext(puttingModeMessage);
    }

    protected boolean isEditingPinNecessary() {
        return true;
    }
}
