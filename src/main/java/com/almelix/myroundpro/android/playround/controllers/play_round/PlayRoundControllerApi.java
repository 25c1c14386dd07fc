/*
 * Declares the operations a round controller offers: reading and editing strokes, looking up
 * holes, simple-mode hole scores, and Rx streams for added and deleted strokes, the hole the user
 * is on and the viewed hole. PuttingModeController adds and deletes strokes through it and listens
 * to the added-strokes stream. RangeFinderController reads the currently viewed hole and asks
 * whether the user's location lies on it.
 */
package com.almelix.myroundpro.android.playround.controllers.play_round;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;

import java.util.List;

import rx.Observable;

public interface PlayRoundControllerApi {

    Stroke getStroke(int position);

    List<Stroke> getAllStrokes();

    PlayRoundHole getPlayRoundHole(int number);
    void simpleModeUpdateCurrentHoleScoreByStrokes();
    int simpleModeGetTotalHoleScore();
    boolean simpleModeIsValidCurrentHoleScoreNumber();
    int simpleModeGetHoleScore(int number);
    void simpleModeSetHoleScore(int number, int score);
    int simpleModeGetTotalHolePar();
    boolean simpleModeHasAddedHoleScore();
    List<PlayRoundHole> getHoles();
    long getNumberOfStroke();
    /**
     * The addStroke overloads return nothing, so callers that need the created Stroke, such as
     * PuttingModeController, get it from subscribeToAddedStrokesEvents instead.
     */
    void addStroke(LatLng shotCoordinates, long clubId);
    void addStroke(LatLng shotCoordinates, long clubId, int method);
    void deleteStroke(Stroke stroke);
    void modifyStroke(Stroke stroke);
    int getCurrentUsersHole();
    void updateCurrentLocation();
    void updateStrokes();
    void updateStrokeDistance();
    void updateRoundScore();
    Hole getHole(int holeNumber);
    boolean isBasicMode();
    boolean isMultiPlayersMode();
    void setLocalHoles(List<Hole> holes);
    void addStroke(long distanceToShotInYards);
    void addPenaltyStroke(LatLng coord);
    boolean isCurrentLocationOnCurrentViewedHole();
    void setCurrentlyViewedHole(int holeIndex);
    PlayRoundHole getCurrentlyViewedHole();
    void disconnect();
    Observable<PlayRoundHole> getHolesRx();
    Observable<PlayRoundHole> getHoleForLocationRx(LatLng location);
    void restoreStrokes(List<Stroke> strokes);
    void updatePin();
    /**
     * PuttingModeController records every Stroke emitted here while its subscription is live,
     * whichever caller added it.
     */
    Observable<Stroke> subscribeToAddedStrokesEvents();
    Observable<Stroke> subscribeToDeletedStrokeEvents();
    Observable<PlayRoundHole> subscribeToHoleWhereUserIsLocatedEvents();
    Observable<PlayRoundHole> subscribeToCurrentlyViewedHoleEvents();

}
