/*
 * Keeps the edited stroke's marker on a circle of fixed radius around the green middle, so
 * dragging the marker changes only its direction from the pin and never its distance.
 * setRadiusDistance stores the radius, snaps the edited stroke onto the circle and emits two
 * CircleDrawCommand objects, which map-side observers draw. The three drag callbacks re-snap both
 * the marker and the stroke's coordinates on every event. enable and disable report their state on
 * a second subject. disable moves the selected marker to the edited stroke's coordinates and
 * removes the drawn circles.
 */
package com.almelix.myroundpro.android.map_engine.adjust_distance;

import android.graphics.Color;
import android.widget.Button;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.mvp.play_around.course.MapCoursePresenter;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.interactors.LieDetectorInteractor;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class AdjustDistanceFromPinController {
    private PlayRoundControllerApi playRoundController;
    private MarkersController markersController;
    private ShotPinActionsComponent shotPinActionsComponent;
    private Stroke editedStroke;
    private Button btnUpdateLie;
    private LatLng lastMarkerPosition;
    private LatLng pinCoord;
    /**
     * Radius in meters, the unit read by both SphericalUtil.computeOffset and
     * CircleOptions.radius. It stays zero until setRadiusDistance runs and disable resets it to
     * zero; with a zero radius every snap lands on the pin itself.
     */
    private float radiusDistance;
    private double radiusDistanceInPointValue;
    /**
     * Circle center used only by generateCircles; it is set by setRadiusDistance and is not
     * cleared by disable.
     */
    private LatLng centerCircle;
    private CircleDrawCommand darkCircle;
    private CircleDrawCommand borderCircle;
    private boolean isEnabled = false;
    /**
     * Only stored and returned here; no method in this class changes it on its own.
     */
    private int status = Status.NONE_ADJUSTING;

    /**
     * Both subjects are PublishSubjects, so an observer that subscribes after a command or message
     * is emitted never receives it.
     */
    Subject<CircleDrawCommand, CircleDrawCommand> subjectCircleCommands;
    Subject<AdjustDistanceMessage, AdjustDistanceMessage> subjectAdjustDistanceMessage;
    Projection projection;

    public AdjustDistanceFromPinController(PlayRoundControllerApi playRoundController, MarkersController markersController,
                                           ShotPinActionsComponent shotPinActionsComponent) {
        this.playRoundController = playRoundController;
        this.markersController = markersController;
        this.shotPinActionsComponent = shotPinActionsComponent;
        subjectCircleCommands = PublishSubject.create();
        subjectAdjustDistanceMessage = PublishSubject.create();
    }


    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    public void enable() {
        Logger.d(getClass(), "**** Enabling AdjustDistanceFromPinController *****");
        isEnabled = true;
        // Only sets the flag and announces the state; the radius, pin and circles are untouched
        // until setRadiusDistance runs.
        emitAdjustDistanceMessage(new AdjustDistanceMessage(AdjustDistanceMessage.Status.ENABLED));
    }

    public void disable() {
        // A second disable call finds the flag already false, so it only logs.
        if(isEnabled()) {
            Logger.d(getClass(), "**** Disabling AdjustDistanceFromPinController *****");
            isEnabled = false;
            lastMarkerPosition = null;
            radiusDistance = 0f;
            // Clearing pinCoord makes the next drag callback reload it from the currently viewed
            // hole.
            pinCoord = null;
            // editedStroke stays null if neither setRadiusDistance nor any drag callback has run
            // since construction.
            if(editedStroke != null) {
                LatLng coordEditedStroke = editedStroke.getCoords();
                markersController.updateCoordSelectedMarker(coordEditedStroke);
            }
            removeCircles();
            emitAdjustDistanceMessage(new AdjustDistanceMessage(AdjustDistanceMessage.Status.DISABLED));
        } else {
            Logger.d(getClass(), "Adjust distance from pin not enabled. Skipping deactivate action...");
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Runs its steps in order. It reads the green middle, fetches the edited stroke and snaps its
     * coordinates onto the circle. It then recomputes the stroke's distance to pin and replaces
     * the drawn circles. Example: with a 100 m radius and the stroke 150 m from the green middle
     * at heading 30°, the stroke moves to the point 100 m from the green middle at heading 30°.
     */
    public void setRadiusDistance(float radiusDistance) {
        this.radiusDistance = radiusDistance;
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        centerCircle = hole.getGreenMiddle();
        // Center and pin come from the same point, so the drawn circle and the snapping circle
        // coincide.
        pinCoord = hole.getGreenMiddle();
        editedStroke = shotPinActionsComponent.getEditStrokeModeController().getEditedStroke();
        // Requires an edited stroke from the edit-stroke mode controller; a null one would throw
        // at getCoords.
        lastMarkerPosition = getClosestCoordOnTheCircle(pinCoord, editedStroke.getCoords());
        markersController.updateCoordSelectedMarker(lastMarkerPosition);
        editedStroke.setCoords(lastMarkerPosition);
        editedStroke.setDistanceToPin(LocationProvider.calculateDistance(lastMarkerPosition, hole.getGreenMiddle()));

        ShotPinActionsComponent.INSTANCE.getEditStrokeModeController().setStrokeEditedDirty();

        // Removing before generating keeps at most one dark and one border circle on the map.
        removeCircles();
        generateCircles();
    }

    public Observable<CircleDrawCommand> getCircleDrawCommand() {
        return subjectCircleCommands;
    }

    public Observable<AdjustDistanceMessage> getAdjustDistanceMessage() {
        return subjectAdjustDistanceMessage;
    }

    public void onMarkerDragStart(Marker marker) {
        // The three drag callbacks share the same snapping steps. Only onMarkerDragging also
        // refreshes the lie button.
        if(pinCoord == null) {
            pinCoord = playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle();
        }
        editedStroke = shotPinActionsComponent.getEditStrokeModeController().getEditedStroke();
        lastMarkerPosition = getClosestCoordOnTheCircle(pinCoord, marker.getPosition());
        markersController.updateCoordSelectedMarker(lastMarkerPosition);
        editedStroke.setCoords(lastMarkerPosition);

        ShotPinActionsComponent.INSTANCE.getEditStrokeModeController().setStrokeEditedDirty();
    }


    public void onMarkerDragging(Marker marker) {
        if(pinCoord == null) {
            pinCoord = playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle();
        }
        editedStroke = shotPinActionsComponent.getEditStrokeModeController().getEditedStroke();
        lastMarkerPosition = getClosestCoordOnTheCircle(pinCoord, marker.getPosition());
        markersController.updateCoordSelectedMarker(lastMarkerPosition);
        editedStroke.setCoords(lastMarkerPosition);

        ShotPinActionsComponent.INSTANCE.getEditStrokeModeController().setStrokeEditedDirty();

        if(btnUpdateLie != null) {
            // The lie is recomputed on every drag event from the stroke's just-snapped
            // coordinates.
            btnUpdateLie.setText(getCurrentLie());
        }
    }


    public void onMarkerDragEnded(Marker marker) {
        if(pinCoord == null) {
            pinCoord = playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle();
        }
        editedStroke = shotPinActionsComponent.getEditStrokeModeController().getEditedStroke();
        lastMarkerPosition = getClosestCoordOnTheCircle(pinCoord, marker.getPosition());
        markersController.updateCoordSelectedMarker(lastMarkerPosition);
        editedStroke.setCoords(lastMarkerPosition);

        ShotPinActionsComponent.INSTANCE.getEditStrokeModeController().setStrokeEditedDirty();
    }

    /**
     * Sets the button whose text shows the current lie while the marker is dragged.
     * @param btnUpdateLie button to update, may be null
     */
    public void setButtonToUpdate(Button btnUpdateLie) {
        this.btnUpdateLie = btnUpdateLie;
    }

    private String getCurrentLie() {
        // Reads the edited stroke through MapCoursePresenter's static editStrokeModeController
        // rather than the injected component.
        return LieDetectorInteractor.extractLieType(MapCoursePresenter.editStrokeModeController.getEditedStroke(), playRoundController.getCurrentlyViewedHole().getHole()).getStartingLie();
    }


    private void generateCircles() {
        // Both commands share the same center, radius and z-index 11. One adds a translucent black
        // fill and the other a 2-pixel white outline.
        darkCircle = new CircleDrawCommand(centerCircle, radiusDistance);
        darkCircle.getCircleOptions().zIndex(11f).fillColor(Color.parseColor("#B0000000"));
        emitCircleDrawCommand(darkCircle);

        borderCircle = new CircleDrawCommand(centerCircle, radiusDistance);
        borderCircle.getCircleOptions().zIndex(11f).strokeColor(Color.WHITE).strokeWidth(2);
        emitCircleDrawCommand(borderCircle);
    }


    private void removeCircles() {
        // removeCircle removes only a circle that an observer handed back via setCircle. A command
        // that was never drawn leaves nothing on the map.
        if(darkCircle != null) {
            darkCircle.removeCircle();
        }
        if(borderCircle != null) {
            borderCircle.removeCircle();
        }
    }

    private void emitCircleDrawCommand(CircleDrawCommand circleDrawCommand) {
        // The command is emitted even without observers, and with none it is simply lost.
        if(!subjectCircleCommands.hasObservers()) {
            Logger.w(getClass(), "No observers for Circle draw commands");
        }

        subjectCircleCommands.onNext(circleDrawCommand);
    }

    private void emitAdjustDistanceMessage(AdjustDistanceMessage adjustDistanceMessage) {
        if(!subjectAdjustDistanceMessage.hasObservers()) {
            Logger.w(getClass(), "No observers for adjust distance message");
        }

        subjectAdjustDistanceMessage.onNext(adjustDistanceMessage);
    }


    /**
     * The parameter named centerCircle hides the field; callers pass pinCoord. The method takes
     * the heading from the center to the marker and moves the radius along that heading. Example:
     * a marker 180 m due east of the pin with a 120 m radius gives the point 120 m due east.
     */
    private LatLng getClosestCoordOnTheCircle(LatLng centerCircle, LatLng coordMarker) {
        double angleFromPinToMarker;
        angleFromPinToMarker = SphericalUtil.computeHeading(centerCircle, coordMarker);

        return SphericalUtil.computeOffset(centerCircle, radiusDistance, angleFromPinToMarker);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Status {
        public static final int NONE_ADJUSTING = 0;
        public static final int ADJUSTING = 1;
    }
}
