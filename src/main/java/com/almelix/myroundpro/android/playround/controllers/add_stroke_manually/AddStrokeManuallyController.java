package com.almelix.myroundpro.android.playround.controllers.add_stroke_manually;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class AddStrokeManuallyController {

    PlayRoundControllerApi playRoundController;

    /**
     * Club currently selected by the user
     */
    ClubResponseDTO selectedClub;

    /**
     * Maintains the state whether manual add mode is enabled. Updating status must happen using enable() and disable() methods.
     */
    AtomicBoolean isManualStrokeModeEnabled;

    /**
     * Emits changes in status - enabled/disabled
     */
    Subject<Boolean, Boolean> subjectEnabledManualAddStroke;

    public AddStrokeManuallyController(PlayRoundControllerApi playRoundController) {
        this.playRoundController = playRoundController;
        this.isManualStrokeModeEnabled = new AtomicBoolean(false);
        this.subjectEnabledManualAddStroke = PublishSubject.create();
    }


    /**
     * selectedClub must be non-null before addStroke, which reads its id.
     */
    public void enable(ClubResponseDTO selectedClub) {
        Logger.d(getClass(), "Enabling manual add stroke");
        this.selectedClub = selectedClub;
        isManualStrokeModeEnabled.set(true);
        emitUpdate(true);
    }


    public void disable() {
        Logger.d(getClass(), "Disabling manual add stroke");
        this.selectedClub = null;
        isManualStrokeModeEnabled.set(false);
        emitUpdate(false);
    }


    public boolean isEnabled() {
        return isManualStrokeModeEnabled.get();
    }


    /**
     * Inserts by distance only when the hole already has strokes; otherwise the shot is simply
     * added. The mode is always disabled afterwards, so each enable adds at most one stroke.
     */
    public void addStroke(LatLng latLng) {
        if (playRoundController.getCurrentlyViewedHole().getCountStrokes() > 0) {
            addShotBeforeOthers(latLng);
        } else {
            playRoundController.addStroke(latLng, selectedClub.getId());
        }
        disable();
    }

    void addShotBeforeOthers(LatLng latLng) {
        List<Stroke> shots = playRoundController.getCurrentlyViewedHole().getStrokes();
        // distance to the middle of the green, without offsets
        float distanceToPin = LocationProvider.calculateDistance(latLng, playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle());
        boolean shotAdded = false;

        // Last emitted stroke was a penalty: add the shot right after it
        if (PlayRoundController.lastEmitedStroke != null && PlayRoundController.lastEmitedStroke.isPenalty())
            playRoundController.addStroke(latLng, selectedClub.getId(), PlayRoundController.lastEmitedStroke.getShotNumber() + 1);
        else {
            // Walking back from the last shot, the new shot goes right after the first one farther
            // from the green middle. Example: shots at 300, 150 and 20 m plus a new shot at 100 m.
            // The 20 m shot is closer, so it is skipped. The 150 m shot is farther, so the new
            // shot gets its number plus one, i.e. 3.
            for (int i = shots.size() - 1; i >= 0; i--) {
                if (shots.get(i).getDistanceToPin() > distanceToPin) { // if current stroke has further distance, we should insert after that
                    playRoundController.addStroke(latLng, selectedClub.getId(), shots.get(i).getShotNumber() + 1);
                    shotAdded = true;
                    break;
                }
            }
            // shot is further from pin than any of the previously shot shots
            if (!shotAdded) playRoundController.addStroke(latLng, selectedClub.getId(), 1);
        }
    }

    /**
     * @return emits true when enabled, false when disabled manual add mode
     */
    public Observable<Boolean> getAddManualStrokeUpdates() {
        return subjectEnabledManualAddStroke;
    }


    /**
     * PublishSubject does not replay, so an update emitted with no subscriber is lost and only a
     * warning is logged.
     */
    void emitUpdate(boolean enabled) {
        if (subjectEnabledManualAddStroke.hasObservers()) {
            subjectEnabledManualAddStroke.onNext(enabled);
        } else {
            Logger.w(getClass(), "No observers on manual add stroke controller");
        }
    }
}
