/*
 * Draws and updates the map markers for one golf hole at a time: a marker per shot, clusters of
 * nearby shots at low zoom, one putter cluster for shots on the green, the pin, and lines joining
 * consecutive shots and the last shot to the pin. Drawing builds draw commands through the
 * factories and ClusterGenerator and hands them to MarkerCommandsDispatcher with the map from
 * setGoogleMap; removal goes through the commands themselves. setHole must run before any emit or
 * remove call, because it creates the lists and the lookup map they iterate and it subscribes to
 * stroke add and delete events, which trigger redraws on the main thread. Selection state
 * (selectedStrokeMarker, the pin's selected flag, isAnyStrokeMarkerSelected) gates redraws and
 * decides which marker real map drags and simulated touch drags move, with line ends moved along.
 */
package com.almelix.myroundpro.android.map_engine.markers;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.PolyUtil;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HoleAreasExtractor;
import com.almelix.myroundpro.android.map_engine.markers.commands.DraggedStrokeUpdateMessage;
import com.almelix.myroundpro.android.map_engine.markers.commands.LinesConnectMarkersDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerClusterStrokeDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerStrokeDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.PutterClusterMarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerClusterCommandFactory;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerFactoryComponentProvider;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerPinCommandFactory;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerStrokeFactory;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedPinMessage;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedStrokeMessage;
import com.almelix.myroundpro.android.map_engine.markers.utils.CoordUtils;
import com.almelix.myroundpro.android.mvp.play_around.course.MapCourseContract;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Touches Google Maps markers throughout, so its entry points belong on the Android main thread;
 * the stroke subscriptions deliver their events there.
 */
public class MarkersController {

    /**
     * Below this camera zoom nearby shots are merged into clusters; at or above it each shot gets
     * its own marker. A null last camera position counts as below.
     */
    private static final double NORMAL_CLUSTER_ZOOM_TRESHOLD = 18.5;
    /**
     * Below this zoom all on-green shots share one putter cluster marker; at or above it they are
     * drawn one by one. At zoom 19.0, for example, shots are not clustered (19.0 >= 18.5) but
     * putters still are (19.0 < 19.2).
     */
    private static final double PUTTER_CLUSTER_ZOOM_TRESHOLD = 19.2;
    public static final float USER_POSITION_Z_INDEX = -10;
    public static final float CLUSTER_Z_INDEX = 5;
    public boolean isEditingStroke = false;
    /**
     * Cluster draw commands currently on the map, rebuilt by emitClusterStrokeMarkers; null until
     * setHole runs.
     */
    List<MarkerClusterStrokeDrawCommand> clusters;
    /**
     * One marker standing for every putter stroke while putters are clustered; setHole resets it
     * to null until emitPutters builds one.
     */
    PutterClusterMarkerDrawCommand putterClusterCommand;
    ClusterGenerator clusterGenerator;
    /**
     * Whether on-green shots are currently shown as one cluster; starts true, so line and click
     * lookups treat putts as hidden until emitPutters decides from the zoom.
     */
    AtomicBoolean arePuttersClustered = new AtomicBoolean(true);
    /**
     * Set by onMarkerClick before the click is resolved and cleared when no shot or pin ends up
     * selected, so the next click knows to deselect first.
     */
    boolean isAnyStrokeMarkerSelected = false;
    MarkerPinCommandFactory markerPinCommandFactory;
    MarkerClusterCommandFactory markerClusterCommandFactory;
    ShotPinActionComponentsProvider shotPinActionsComponent;
    /**
     * Commands for shots inside the green polygon, kept apart from strokesMarkers because they are
     * drawn either individually or behind the putter cluster.
     */
    List<MarkerStrokeDrawCommand> putterMarkers;
    MarkerCommandsDispatcher markerCommandsDispatcher;
    GoogleMap googleMap;
    MarkerStrokeFactory markerStrokeFactory;
    /**
     * Static, so isMarkerProcessing works without an instance; shared by every controller.
     */
    private static long markerClickTime;
    /**
     * Map of strokes to be hidden as they are part of clusters, for each stored cluster
     */
    HashMap<Stroke, MarkerClusterStrokeDrawCommand> strokeInCluster;
    PlayRoundControllerApi playRoundController;
    CompositeSubscription subscriptions;
    Hole localHole;
    /**
     * True between simulateMarkerDragStart and simulateMarkerDragEnd, so shouldRegisterTouch lets
     * every touch through once a simulated drag is under way.
     */
    private boolean skipPositionCheck;
    /**
     * Camera position of the last zoom change that caused a redraw; null after setHole, which
     * makes clusters build and keeps putters from being emitted.
     */
    CameraPosition lastCameraPosition;
    /**
     * Pixel size of the selected marker bitmap, used for the touch hit box and for the finger
     * offset during simulated drags.
     */
    private int markerBitmapHeight;
    private int markerBitmapWidth;
    /**
     * Commands for visible shots that are neither putts nor clustered; click lookups,
     * redrawOnlyShots and the previous-shot refresh during drags scan it.
     */
    List<MarkerStrokeDrawCommand> strokesMarkers;
    List<LinesConnectMarkersDrawCommand> linesMarkers;
    /**
     * The pin on the green; lines to the pin end at its coordinate and onMarkerClick matches taps
     * against it.
     */
    MarkerDrawCommand pinMarker;
    /**
     * Global for the whole play round to keep track all encountered lines
     */
    private static List<LinesConnectMarkersDrawCommand> linesToDelete;
    /**
     * Shot marker last chosen by a click; it stays set after deselection, so code checks
     * isSelected before treating it as active.
     */
    MarkerStrokeDrawCommand selectedStrokeMarker;

    /**
     * Stores the factories and collaborators as given; the hole-dependent lists and lookup map are
     * created later by setHole.
     */
    public MarkersController(MarkerFactoryComponentProvider markerFactoryComponentsProvider,
            MarkerCommandsDispatcher markerCommandsDispatcher,
            PlayRoundControllerApi playRoundController, ShotPinActionsComponent shotPinActionsComponent) {

        this.markerStrokeFactory = markerFactoryComponentsProvider.provideMarkerStrokeFactory();
        this.markerPinCommandFactory = markerFactoryComponentsProvider.provideMarkerPinCommandFactory();
        this.markerClusterCommandFactory =
                markerFactoryComponentsProvider.provideMarkerPutterClusterCommandFactory();
        this.shotPinActionsComponent = shotPinActionsComponent;
        this.markerCommandsDispatcher = markerCommandsDispatcher;
        this.playRoundController = playRoundController;
        this.subscriptions = new CompositeSubscription();
        this.strokesMarkers = new ArrayList<>(10);
        this.linesMarkers = new ArrayList<>(10);
        // The static line list is created once and then shared by all later instances.
        if (linesToDelete == null) {
            linesToDelete = new ArrayList<>();
        }
        this.pinMarker = null;

        // Only the bounds of the selected marker bitmap are decoded
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight; no pixels
        // are loaded.
        BitmapFactory
                .decodeResource(MrpApplication.getAppContext().getResources(),
                        R.drawable.marker_selected_empty_left, options);
        markerBitmapHeight = options.outHeight;
        markerBitmapWidth = options.outWidth;
    }

    private void subscribeToStrokeEvents() {
        // Clearing first drops the subscriptions made for a previous hole, so each stroke event is
        // handled once.
        subscriptions.clear();

        // Events are produced on the computation scheduler and delivered on the main thread,
        // because the handlers add and remove map markers.
        addSubscription(playRoundController.subscribeToAddedStrokesEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStrokeAddedNext, this::onErrorAddingStroke));

        addSubscription(playRoundController.subscribeToDeletedStrokeEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStrokeDeletedNext, this::onErrorDeletedStroke));

    }

    /**
     * Resets all per-hole state and reconnects stroke events; every emit and remove method depends
     * on the lists and map created here.
     */
    public void setHole(Hole hole) {

        subscribeToStrokeEvents();

        // With no camera position the next emitClusterStrokeMarkers rebuilds clusters and
        // emitPutters draws nothing until a camera update arrives.
        lastCameraPosition = null;

        this.localHole = hole;

        strokesMarkers = new ArrayList<>(10);
        selectedStrokeMarker = null;

        // The old pin's map marker is removed before its command is replaced; otherwise it would
        // stay on the map with nothing referencing it.
        if (pinMarker != null) {
            pinMarker.removeMarker();
        }

        if (hole != null) {
            pinMarker = markerPinCommandFactory.getPinDrawCommand(hole.getGreenMiddle(), false);
        }

        putterClusterCommand = null;
        putterMarkers = new ArrayList<>(10);

        clusters = new ArrayList<>(4);
        strokeInCluster = new HashMap<>();

        // The generator is kept across holes and only pointed at the new hole.
        if (clusterGenerator == null) {
            clusterGenerator = new ClusterGenerator(hole, playRoundController, markerClusterCommandFactory);
        } else {
            clusterGenerator.setLocalHole(hole);
        }

        if (linesMarkers != null) {
            linesMarkers.clear();
        }
    }

    /**
     * Full redraw in dependency order: clusters first so strokeInCluster is current, then
     * unclustered shots, then the pin, then lines, which read both the cluster map and the pin
     * coordinate. Nothing is redrawn while the pin or a shot is selected, so a redraw cannot
     * replace the marker being moved.
     */
    public void emitMapMarkers() {
        if (pinMarker != null && pinMarker.isSelected())
            return;
        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected())
            return;

        emitClusterStrokeMarkers();
        emitStrokesMarkers();
        emitPinMarker();
        emitLinesMarkers();

    }


    /**
     * Stops reacting to stroke events; markers already on the map stay in place.
     */
    public void stop() {
        Logger.i(getClass(), "Stopping MarkersController...");
        subscriptions.clear();
        markerCommandsDispatcher.initSubjects();
    }

    /**
     * Sets the pin command's coordinate, and null leaves it unchanged. emitPinMarker rebuilds the
     * pin at the green middle, so this only holds if it comes after such a call.
     */
    public void restorePinLocation(LatLng pinCoord) {
        if (pinCoord != null) {
            pinMarker.setCoord(pinCoord);
        }
    }

    /**
     * A selected shot takes precedence over the pin. For a shot, the command is rebuilt
     * unselected, its marker removed and all shots and lines redrawn, which emitMapMarkers now
     * allows. For the pin only the lines are redrawn, and the pin keeps the normal icon set by
     * deselectPinMarker.
     */
    public void deselectCurrentMarker() {
        Logger.i(getClass(), "*** Deselecting current marker...");
        if (selectedStrokeMarker!= null && selectedStrokeMarker.isSelected()) {
            Logger.d(getClass(), "Deselecting normal stroke marker...");
            deselectStrokeMarker();
            selectedStrokeMarker.removeMarker();
            removeStrokesAndClusterMarkers();
            removeLines();
            emitMapMarkers();
        } else if (pinMarker.isSelected()) {
            Logger.d(getClass(), "Deselecting pin marker...");
            deselectPinMarker();
            removeLines();
            emitLinesMarkers();
            emitLineToPin();
        }
    }

    /**
     * Refreshes the selected shot marker against the next valid shot's coordinate, or the green
     * middle for the last shot; a selected pin needs no refresh here.
     */
    public void updateSelectedMarker() {
        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            markerStrokeFactory.updateMarker(selectedStrokeMarker.getMarker(),
                    selectedStrokeMarker,
                    getNextValidStrokeCoord(selectedStrokeMarker.getStroke()));
        }
        if (pinMarker.isSelected()) {
            Logger.d(getClass(), "Pin marker is selected - Update selected marker");
        }
    }

    /**
     * Moves whichever of the shot and the pin is selected to coord; the two checks run
     * independently. The pin only follows while coord is inside the green polygon, yet the
     * DRAGGING message goes out on every call.
     */
    public void updateCoordSelectedMarker(LatLng coord) {
        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            updateLinesOnDrag(coord);
            selectedStrokeMarker.setCoord(coord);
            selectedStrokeMarker.getMarker().setPosition(coord);
        } if (pinMarker.isSelected() && isGreenStroke(coord)) {
            updateLinesOnDrag(coord);
            pinMarker.setCoord(coord);
            pinMarker.getMarker().setPosition(coord);
        }

        markerCommandsDispatcher.emitDraggedStroke(
                new DraggedStrokeUpdateMessage(DraggedStrokeUpdateMessage.Status.DRAGGING, coord));
    }

    /**
     * Swaps the stroke behind the selected marker; selectedStrokeMarker must not be null.
     */
    public void updateStrokeSelectedMarker(Stroke stroke) {
        selectedStrokeMarker.setStroke(stroke);
    }

    public void removeShotMarkers() {
        removeStrokesAndClusterMarkers();
        removeLines();
    }

    /**
     * Counterpart of removeShotMarkers. The pin marker itself is not redrawn, though
     * emitLinesMarkers still draws the line to it.
     */
    public void drawShotMarkers() {
        emitClusterStrokeMarkers();
        emitStrokesMarkers();
        emitLinesMarkers();
    }


    /**
     * Updates existing shot markers in place against each shot's next valid coordinate, without
     * removing and re-emitting them; commands with no map marker are skipped. Putter commands are
     * only touched while drawn individually, since in cluster mode they are not emitted.
     */
    public void redrawOnlyShots() {

        for (MarkerStrokeDrawCommand markerDrawCommand : strokesMarkers) {
            if (markerDrawCommand.getMarker() != null) {
                markerStrokeFactory.updateMarker(markerDrawCommand.getMarker(),
                        markerDrawCommand,
                        getNextValidStrokeCoord(markerDrawCommand.getStroke()));
            }
        }

        if (!arePuttersClustered.get()) {
            for (MarkerStrokeDrawCommand markerDrawCommand : putterMarkers) {
                if (markerDrawCommand.getMarker() != null) {
                    markerStrokeFactory.updateMarker(markerDrawCommand.getMarker(), markerDrawCommand,
                            getNextValidStrokeCoord(markerDrawCommand.getStroke()));
                }
            }

        }

    }

    /**
     * Rebuilds the connecting lines from the current strokes, clusters and pin position.
     */
    public void redrawLines() {

        removeLines();
        emitLinesMarkers();
        emitLineToPin();

    }

    /**
     * True within 500 ms of the last onMarkerClick on any instance; Math.abs also counts a click
     * time ahead of the clock. Example: a click at 10,000 ms and a query at 10,300 ms give 300 <
     * 500, so true; at 10,600 ms it is false.
     */
    public static boolean isMarkerProcessing() {
        return Math.abs(System.currentTimeMillis() - markerClickTime) < 500;
    }

    /**
     * Resolves a tapped marker by its position, in this order: a shot cluster zooms the camera
     * onto its strokes; a shot, or a putt drawn individually, is selected; the pin is selected;
     * the putter cluster zooms to the green. Putter-cluster taps and unmatched taps clear
     * isAnyStrokeMarkerSelected again.
     */
    public void onMarkerClick(Marker marker) {

        // Recorded first, so isMarkerProcessing covers the whole handling of this click.
        markerClickTime = System.currentTimeMillis();

        Logger.d(getClass(), "onMarkerClick");

        if (isAnyStrokeMarkerSelected)
        {
            // deselect the current marker if another marker has been clicked
            deselectCurrentSelectedStroke(marker.getPosition());
        }
        // Set before the match is known; branches that end with nothing selected reset it.
        isAnyStrokeMarkerSelected = true;

        // Clusters are checked first, so a cluster at the same position as a shot wins the tap.
        MarkerClusterStrokeDrawCommand clusterMarker = getClusterMarker(marker);

        if (clusterMarker != null) {

            MapComponent.INSTANCE.provideCameraMovementController()
                    .zoomToCluster(clusterMarker.getCoord(), clusterMarker.getStrokeList());

        } else if (!lookupSelectedMarkerAmongStrokes(marker)) {
            // Comparing with pin marker
            if (CoordUtils.areCoordEqual(pinMarker.getCoord(), marker.getPosition())) {
                Logger.i(getClass(), "Pin marker has been selected");
                onPinClick(marker);
            } else if (putterClusterCommand != null && putterClusterCommand.getMarker() != null
                    && CoordUtils.areCoordEqual(putterClusterCommand.getMarker(), marker)) {
                isAnyStrokeMarkerSelected = false;
                Logger.d(getClass(), "onPutterClusterClick");

                MapComponent.INSTANCE.provideCameraMovementController().zoomToGreen();
            } else {
                Logger.i(getClass(), "No match with map markers!!!");
                isAnyStrokeMarkerSelected = false;
            }
        }
    }

    /**
     * Re-emits the pin before marking it selected, so the selected pin starts at the green middle.
     * Its options are then refreshed for the selected look, and listeners receive its coordinate.
     */
    public void setPinSelected() {
        emitPinMarker();
        pinMarker.setSelected(true);
        markerPinCommandFactory.updateMarkerOptions(pinMarker);
        markerCommandsDispatcher.emitPinSelectedUpdate(new SelectedPinMessage(pinMarker.getCoord()));
    }

    /**
     * Counterpart to setPinSelected: the normal icon is set directly on the map marker, and
     * listeners receive a null coordinate, meaning no pin is selected.
     */
    public void deselectPinMarker() {
        pinMarker.setSelected(false);
        markerPinCommandFactory.updateMarkerOptions(pinMarker);
        pinMarker.getMarker().setIcon(markerPinCommandFactory.getPinNormalBitmap());
        isAnyStrokeMarkerSelected = false;
        markerCommandsDispatcher.emitPinSelectedUpdate(new SelectedPinMessage(null));
    }

    /**
     * Decides whether a touch is near enough to the selected marker to start a simulated drag;
     * with nothing selected every touch passes. The box is in screen pixels around the marker's
     * projected position.
     */
    public boolean shouldRegisterTouch(MotionEvent motionEvent, Projection projection) {
        if (skipPositionCheck) {
            return true;
        }
        if (pinMarker.isSelected()) {
            Point pinPoint = projection.toScreenLocation(pinMarker.getMarker().getPosition());
            // The horizontal band is the pin x plus or minus half the bitmap height, using integer
            // division; a height of 90 gives x-45 to x+45.
            if (pinPoint.x - markerBitmapHeight / 2 > motionEvent.getX() || pinPoint.x + markerBitmapHeight
                    / 2 < motionEvent.getX())
                return false;
            // The vertical band runs from one bitmap width above the anchor to two thirds of a
            // width below it; a width of 60 gives y-60 to y+40.
            if (pinPoint.y - markerBitmapWidth > motionEvent.getY() || pinPoint.y + markerBitmapWidth * 2 / 3 < motionEvent
                    .getY())
                return false;
        } else if (selectedStrokeMarker != null) {
            Point strokePoint = projection.toScreenLocation(selectedStrokeMarker.getPosition());

            // translation and multiplier mirror the box to the left of the anchor for penalty
            // shots.
            float multiplier = 1, translation = 0;

            // Penalty markers are drawn on the other side of their position
            if (selectedStrokeMarker.getStroke().isPenalty()) {
                translation = -markerBitmapWidth;
                multiplier = -1;
            }
            // For a normal shot the band is x + w/3 to x + w + w/3, with w/3 in integer division;
            // w = 60 gives x+20 to x+80. For a penalty, translation -60 and multiplier -1 give
            // x-80 to x-20.
            if (strokePoint.x + translation + multiplier * (markerBitmapWidth
                    / 3) > motionEvent.getX() ||
                    strokePoint.x + markerBitmapWidth + translation + multiplier * (markerBitmapWidth
                            / 3)
                            < motionEvent.getX()) {
                return false;
            }
            // The vertical band is the anchor y plus or minus half the bitmap height.
            if (strokePoint.y - markerBitmapHeight / 2 > motionEvent.getY()
                    || strokePoint.y + markerBitmapHeight / 2 < motionEvent.getY()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a drag driven by raw touch events instead of the map's own marker drag, with the pin
     * checked first; skipPositionCheck then lets every later touch through shouldRegisterTouch.
     */
    public void simulateMarkerDragStart() {
        if (pinMarker.isSelected()) {
            onMarkerDragStart(pinMarker.getMarker());
        } else if (selectedStrokeMarker != null) {
            onMarkerDragStart(selectedStrokeMarker.getMarker());
        }
        skipPositionCheck = true;
    }

    /**
     * Turns the finger position into a map coordinate, offset so the marker is not hidden under
     * the finger, then runs the same update path as a real drag.
     */
    public void simulateMarkerDragPerforming(MotionEvent motionEvent, MapCourseContract.View view) {

        if (pinMarker != null && pinMarker.isSelected()) {
            // The pin anchor goes width*2/3 pixels lower on screen than the finger, e.g. 40 px for
            // a 60 px wide bitmap, matching the lower edge of its hit box.
            updateCoordSelectedMarker(view.getMapCoordFromTouchCoord((int) motionEvent.getX(),
                    (int) motionEvent.getY() + markerBitmapWidth * 2 / 3));
            onMarkerDragPerforming(pinMarker.getMarker());
        } else if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            // Integer arithmetic: a width of 60 gives -40, so a normal shot's anchor lands 40 px
            // left of the finger. A penalty flips this to +40, matching its mirrored hit box.
            float multiplier = -markerBitmapWidth * 2 / 3;
            if (selectedStrokeMarker.getStroke().isPenalty()) {
                multiplier = -multiplier;
            }

            updateCoordSelectedMarker(
                    view.getMapCoordFromTouchCoord((int) (motionEvent.getX() + multiplier),
                            (int) motionEvent.getY()));
            onMarkerDragPerforming(selectedStrokeMarker.getMarker());
        }
    }

    /**
     * Ends the simulated drag and restores normal hit testing in shouldRegisterTouch.
     */
    public void simulateMarkerDragEnd() {
        if (pinMarker != null && pinMarker.isSelected()) {
            onMarkerDragEnd(pinMarker.getMarker());
        } else if (selectedStrokeMarker != null) {
            onMarkerDragEnd(selectedStrokeMarker.getMarker());
        }
        skipPositionCheck = false;
    }

    /**
     * Shared by real map drags and simulated ones. A selected pin only follows positions inside
     * the green. For a shot in adjust-distance mode, the start goes to the interaction dispatcher
     * instead of a STARTED message.
     */
    public void onMarkerDragStart(Marker marker) {
        Logger.d(getClass(), "MarkerController - Started dragging marker");
        if (pinMarker.isSelected()) {
            // updating green marker while we drag
            Logger.i(getClass(), "Dragging Pin marker...");
            if (isGreenStroke(marker.getPosition())) {
                updateLinesOnDrag(marker.getPosition());
                pinMarker.setCoord(marker.getPosition());
            }
        } else {
            Logger.i(getClass(), "Started dragging normal shot");
            updateLinesOnDrag(marker.getPosition());

            if (selectedStrokeMarker != null) {
                selectedStrokeMarker.setCoord(marker.getPosition());
            }

            if (shotPinActionsComponent.getAdjustDistanceFromPinController().isEnabled()) {
                MapComponent.INSTANCE.provideMarkerInteractionEventsDispatcher().onMarkerDragStart(marker);
            } else {
                markerCommandsDispatcher.emitDraggedStroke(
                        new DraggedStrokeUpdateMessage(DraggedStrokeUpdateMessage.Status.STARTED,
                                marker.getPosition()));
            }
        }
    }

    /**
     * For the pin, the lines, the coordinate and the selected-pin message follow the marker only
     * inside the green. For a shot, listeners get a DRAGGING message in both modes, and both the
     * dragged marker and the previous valid shot's marker are refreshed against the new position.
     */
    public void onMarkerDragPerforming(Marker marker) {
        Logger.d(getClass(), "MarkerController - Performing dragging marker");
        if (pinMarker.isSelected()) {
            // updating green marker while we drag
            Logger.i(getClass(), "Dragging Pin marker...");
            if (isGreenStroke(marker.getPosition())) {
                updateLinesOnDrag(marker.getPosition());
                pinMarker.setCoord(marker.getPosition());
                markerCommandsDispatcher.emitPinSelectedUpdate(
                        new SelectedPinMessage(marker.getPosition()));
            }
        } else {

            if (shotPinActionsComponent.getAdjustDistanceFromPinController().isEnabled()) {
                MapComponent.INSTANCE.provideMarkerInteractionEventsDispatcher().onMarkerDrag(marker);

                markerCommandsDispatcher.emitDraggedStroke(new DraggedStrokeUpdateMessage(DraggedStrokeUpdateMessage.Status.DRAGGING, marker.getPosition()));

            } else {
                markerCommandsDispatcher.emitDraggedStroke(
                        new DraggedStrokeUpdateMessage(DraggedStrokeUpdateMessage.Status.DRAGGING,
                                marker.getPosition()));
            }

            updateDistanceCurrentDraggedStroke(marker);

            updateMarkerPreviousStrokeBeingDragged(marker);

            // Must come before setCoord below, because line ends are found by the marker's old
            // coordinate.
            updateLinesOnDrag(marker.getPosition());

            if (selectedStrokeMarker != null) {
                selectedStrokeMarker.setCoord(marker.getPosition());
            }
        }
    }

    /**
     * The pin reports its final position. A shot's end goes to the interaction dispatcher in
     * adjust-distance mode and otherwise out as an ENDED message. Nothing is redrawn here.
     */
    public void onMarkerDragEnd(Marker marker) {
        Logger.d(getClass(), "MarkerController - Ended dragging marker");

        if (pinMarker.isSelected()) {
            markerCommandsDispatcher.emitPinSelectedUpdate(
                    new SelectedPinMessage(marker.getPosition()));

        } else {
            if (shotPinActionsComponent.getAdjustDistanceFromPinController().isEnabled()) {
                MapComponent.INSTANCE.provideMarkerInteractionEventsDispatcher().onMarkerDragEnd(marker);
            } else {
                markerCommandsDispatcher.emitDraggedStroke(
                        new DraggedStrokeUpdateMessage(DraggedStrokeUpdateMessage.Status.ENDED,
                                marker.getPosition()));
            }
        }

    }

    /**
     * Redraws shots, clusters and lines only when the zoom differs from the last redraw, and not
     * while adjust-distance mode is enabled or a shot is selected. lastCameraPosition only
     * advances when the redraw runs, so a zoom change skipped during selection is picked up by the
     * first camera update after deselection.
     */
    public void onCameraPositionUpdate(CameraPosition cameraPosition) {

        if (shotPinActionsComponent.getAdjustDistanceFromPinController().isEnabled()) {
            Logger.d(getClass(), "Skipping marker refresh on change zoom when adjust distance is visible");
        } else if (lastCameraPosition == null || lastCameraPosition.zoom != cameraPosition.zoom) {

            if (selectedStrokeMarker == null || !selectedStrokeMarker.isSelected()) {

                lastCameraPosition = cameraPosition;

                removeLines();
                removeStrokesAndClusterMarkers();
                emitClusterStrokeMarkers();
                emitStrokesMarkers();
                emitLinesMarkers();
            }
        }
    }

    /* Redraws the markers when a new stroke is added */
    void onStrokeAddedNext(Stroke stroke) {
        Logger.d(getClass(), "onStrokeAddedNext");
        removeAndRedraw();
    }

    void onErrorAddingStroke(Throwable throwable) {
        Logger.e(getClass(), "onErrorAddingStroke", throwable);
    }

    /**
     * Acts only when a shot is selected: the selected marker is taken as the deleted one, dropped
     * from strokesMarkers and deselected, then everything is redrawn. The stroke argument is not
     * consulted.
     */
    void onStrokeDeletedNext(Stroke stroke) {
        Logger.d(getClass(), "onStrokeDeletedNext");
        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            Logger.d(getClass(), "Removing selected stroke...");
            strokesMarkers.remove(selectedStrokeMarker);
            deselectStrokeMarker();
            removeAndRedraw();
        }
    }

    void onErrorDeletedStroke(Throwable throwable) {
        Logger.e(getClass(), "onErrorDeletedStroke", throwable);
    }

    /**
     * Below NORMAL_CLUSTER_ZOOM_TRESHOLD, or before any camera update, rebuilds the clusters and
     * the stroke-to-cluster map that emitStrokesMarkers and the line code use to hide or redirect
     * clustered shots. At higher zoom the clusters are removed and the map is emptied, so every
     * shot is drawn on its own. Zoom 17 clusters; zoom 18.5 does not.
     */
    void emitClusterStrokeMarkers() {

        if (lastCameraPosition == null ||
                lastCameraPosition.zoom < NORMAL_CLUSTER_ZOOM_TRESHOLD) {
            Logger.d(getClass(), "Generating clusters markers...");
            if (clusters != null && clusters.size() > 0) {
                removeClusters();
            }
            clusters = clusterGenerator.extractMarkerCluster();
            strokeInCluster = clusterGenerator.getLookUpTableForStrokeInCluster(clusters);

            Logger.d(getClass(), "Number of custom clusters: " + clusters.size());

            for (MarkerClusterStrokeDrawCommand clusterMarkerCommand : clusters) {
                markerCommandsDispatcher.emitDrawCommand(googleMap, clusterMarkerCommand);
            }

        } else {
            Logger.d(getClass(), "Emitting strokes individually - Clearing previous clusters");
            removeClusters();
            strokeInCluster.clear();
        }
    }

    /**
     * Rebuilds one command per shot from all strokes, skipping strokes found in strokeInCluster,
     * so emitClusterStrokeMarkers must run first for the clustering to be current. Non-putter
     * shots are emitted at once; putts are collected and handed to emitPutters.
     */
    void emitStrokesMarkers() {
        removePutters();
        removeStrokes();

        Logger.d(getClass(), "Generating strokes marker draw command...");
        List<Stroke> strokeList = playRoundController.getAllStrokes();

        putterMarkers.clear();

        if (strokeList != null) {
            for (int i = 0, strokeListSize = strokeList.size(); i < strokeListSize; i++) {
                Stroke stroke = strokeList.get(i);
                if (!(strokeInCluster.containsKey(stroke))) {

                    MarkerStrokeDrawCommand markerDrawCommand = new MarkerStrokeDrawCommand();
                    markerDrawCommand.setStroke(stroke);

                    // Each command is initialised with the next valid shot's coordinate, or the
                    // green middle for the last shot.
                    markerStrokeFactory.initStrokeDrawCommand(markerDrawCommand,
                            getNextValidStrokeCoord(stroke));

                    //Putt strokes are clustered and emitted separately
                    if (isPutterStroke(stroke)) {
                        putterMarkers.add(markerDrawCommand);
                    } else {
                        strokesMarkers.add(markerDrawCommand);
                        markerCommandsDispatcher.emitDrawCommand(googleMap, markerDrawCommand);

                    }
                }
            }

        }

        emitPutters();


    }

    /**
     * Draws putts as one cluster below PUTTER_CLUSTER_ZOOM_TRESHOLD and otherwise one marker each.
     * With no camera position yet nothing is drawn and arePuttersClustered keeps its value.
     */
    void emitPutters() {
        removePutters();

        if (lastCameraPosition == null) return;

        Logger.d(getClass(), "Emitting putter cluster or single putter markers...");
        if (lastCameraPosition.zoom < PUTTER_CLUSTER_ZOOM_TRESHOLD) {
            Logger.d(getClass(), "Emitting putters as a single cluster...");
            if (putterMarkers.size() > 0) {
                arePuttersClustered.set(true);

                // The cluster sits at the first putt's position and carries the putt count; three
                // putts give one marker built at the first putt with count 3.
                putterClusterCommand = markerClusterCommandFactory.getPutterClusterMarker(
                        putterMarkers.get(0).getPosition(), putterMarkers.size());
                markerCommandsDispatcher.emitPutterMarker(googleMap, putterClusterCommand);
            }
        } else {
            Logger.d(getClass(), "Emitting putters as individual strokes...");
            arePuttersClustered.set(false);
            for (MarkerStrokeDrawCommand markerDrawCommand : putterMarkers) {
                markerCommandsDispatcher.emitDrawCommand(googleMap, markerDrawCommand);
            }
        }
    }

    /**
     * Recreates the pin, unselected, at the green middle after removing the previous pin's map
     * marker, so a coordinate set by dragging or by restorePinLocation is not carried over.
     * localHole must be set.
     */
    void emitPinMarker() {
        Logger.d(getClass(), "Generating Pin marker draw commands...");
        if (pinMarker != null) {
            pinMarker.removeMarker();
        }

        pinMarker = markerPinCommandFactory.getPinDrawCommand(localHole.getGreenMiddle(), false);
        markerCommandsDispatcher.emitDrawCommand(pinMarker);
    }

    /**
     * Try to connect every stroke with a line starting from the previous stroke not in cluster
     * it joins the position of the previous stroke or cluster closest stroke
     */
    private void emitLinesMarkers() {

        Logger.d(getClass(), "Generating lines connecting markers...");

        // Clears earlier lines first, so repeated calls do not stack them.
        removeLines();

        List<Stroke> strokeList = playRoundController.getAllStrokes();

        if (strokeList != null) {
            // Starts at index 1 so each stroke is paired with the one before it; zero or one
            // stroke draws no shot-to-shot line.
            for (int i = 1, strokeListSize = strokeList.size(); i < strokeListSize; i++) {

                emitLineFromStroke(strokeList.get(i), strokeList.get(i - 1));

            }

        }
        // Trying to connect last stroke before pin position if any
        emitLineToPin();
    }

    /**
     * Builds one line from the previous shot to the current one. A clustered current shot is drawn
     * from its cluster's coordinate, and a clustered previous shot from its cluster's centre
     * stroke. No line is drawn when the previous shot is hidden in the putter cluster, is a
     * penalty, or shares a cluster with the current shot.
     */
    private void emitLineFromStroke(Stroke currStroke, Stroke previousStroke) {
        LatLng currStrokeCoordToUse = currStroke.getCoords();
        LatLng prevStrokeCoordToUse = null;

        // Draw line from this stroke or its cluster position
        if (strokeInCluster.containsKey(currStroke)) {
            MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand =
                    strokeInCluster.get(currStroke);
            currStrokeCoordToUse = clusterMarkerDrawCommand.getCoord();
        }

        // Connect only if the previous stroke is shown and is not a penalty
        if (canPreviousStrokeBeConnectedWithLine(previousStroke)) {

            // If previous stroke is in a cluster use the centre stroke coord otherwise use the stroke coord
            prevStrokeCoordToUse = previousStroke.getCoords();
            if (strokeInCluster.containsKey(previousStroke)) {
                MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand2 =
                        strokeInCluster.get(previousStroke);
                prevStrokeCoordToUse =
                        clusterMarkerDrawCommand2.getCenterStroke().getCoords();
            }

            // If the 2 thing connect are part of the same cluster dont connect them
            MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand =
                    strokeInCluster.get(currStroke);
            MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand2 =
                    strokeInCluster.get(previousStroke);
            if (clusterMarkerDrawCommand != null && clusterMarkerDrawCommand2 != null &&
                    clusterMarkerDrawCommand == clusterMarkerDrawCommand2) {
                return;
            }

            // Draw line
            LinesConnectMarkersDrawCommand lineDrawCommand = new LinesConnectMarkersDrawCommand(currStrokeCoordToUse,
                    prevStrokeCoordToUse, currStroke, previousStroke);

            linesMarkers.add(lineDrawCommand);
            // Also recorded in the static list, so removeLines on any instance can take it off the
            // map.
            linesToDelete.add(lineDrawCommand);

            markerCommandsDispatcher.emitLineCommand(googleMap, lineDrawCommand);
        }
    }

    /**
     * Equivalent to: not null, not a penalty, and either off the green or with putts drawn
     * individually. A putt while putts are clustered returns false, because its own marker is not
     * on the map.
     */
    boolean canPreviousStrokeBeConnectedWithLine(Stroke previousStroke) {
        return previousStroke != null &&
                //Not in green or in green but putters are not clustered, therefore they are shown as individual strokes
                (!previousStroke.isInGreen() || (previousStroke.isInGreen() && !arePuttersClustered
                        .get())) &&
                //Not a penalty stroke
                !previousStroke.isPenalty();
    }

    /**
     * Joins the pin to the last stroke unless that stroke is a penalty. The far end is the putter
     * cluster for a clustered putt, or the putt itself if no cluster was built; the putt itself
     * when putts are individual; the shot cluster for a clustered shot; otherwise the shot.
     */
    private void emitLineToPin() {

        if (pinMarker == null) {
            return;
        }

        Stroke lastStrokeBeforePinInGolfArea = getLastStrokeBeforePin();
        LinesConnectMarkersDrawCommand lineMarkersDrawCommand = null;
        // A stroke holding only the pin coordinate, so the line command has a stroke at each end.
        Stroke pinStroke = new Stroke();
        pinStroke.setCoords(pinMarker.getCoord());

        if (lastStrokeBeforePinInGolfArea != null) {
            if (isPutterStroke(lastStrokeBeforePinInGolfArea)) {
                if (arePuttersClustered.get()) {
                    // Putters are clustered, draw line to the cluster
                    if (putterClusterCommand != null) {
                        lineMarkersDrawCommand =
                                new LinesConnectMarkersDrawCommand(pinMarker.getCoord(),
                                        putterClusterCommand.getCoord(), pinStroke,
                                        lastStrokeBeforePinInGolfArea);
                    } else {    // Cluster has not been generated yet
                        lineMarkersDrawCommand =
                                new LinesConnectMarkersDrawCommand(pinMarker.getCoord(),
                                        lastStrokeBeforePinInGolfArea.getCoords(), pinStroke,
                                        lastStrokeBeforePinInGolfArea);

                    }
                } else { // Putters are not clustered, draw line to last stroke
                    lineMarkersDrawCommand =
                            new LinesConnectMarkersDrawCommand(pinMarker.getCoord(),
                                    lastStrokeBeforePinInGolfArea.getCoords(), pinStroke,
                                    lastStrokeBeforePinInGolfArea);

                }
            } else if (strokeInCluster.containsKey(lastStrokeBeforePinInGolfArea)) {
                MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand =
                        strokeInCluster.get(lastStrokeBeforePinInGolfArea);
                lineMarkersDrawCommand =
                        new LinesConnectMarkersDrawCommand(pinMarker.getCoord(),
                                clusterMarkerDrawCommand.getCoord(), pinStroke,
                                lastStrokeBeforePinInGolfArea);
            } else {    // Last stroke before pin is not a putter stroke and its not clustered
                lineMarkersDrawCommand =
                        new LinesConnectMarkersDrawCommand(pinMarker.getCoord(),
                                lastStrokeBeforePinInGolfArea.getCoords(), pinStroke,
                                lastStrokeBeforePinInGolfArea);
            }

            linesMarkers.add(lineMarkersDrawCommand);
            linesToDelete.add(lineMarkersDrawCommand);
            markerCommandsDispatcher.emitLineCommand(googleMap, lineMarkersDrawCommand);

        } else {
            Logger.d(getClass(),
                    "Last stroke is a penalty - NOT emitting line to pin");
        }

    }

    /**
     * Moves every line end that equals the selected marker's current coordinate to startCoord; if
     * both a shot and the pin are selected, the pin's coordinate is used. This must run before the
     * marker's coordinate is updated, or no line end would match.
     */
    private void updateLinesOnDrag(LatLng startCoord) {

        Logger.d(getClass(), "Updating line on drag...");

        LatLng selectedStrokeCoord = null;

        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            selectedStrokeCoord = selectedStrokeMarker.getCoord();
        }
        if (pinMarker.isSelected()) {
            selectedStrokeCoord = pinMarker.getCoord();
        }
        if (selectedStrokeCoord != null) {
            for (LinesConnectMarkersDrawCommand lineMarkersDrawCommand : linesMarkers) {
                // Move the line ends that are at the marker being dragged
                if (CoordUtils
                        .areCoordEqual(lineMarkersDrawCommand.getStartCoord(), selectedStrokeCoord)) {
                    lineMarkersDrawCommand
                            .updateCoord(startCoord, lineMarkersDrawCommand.getEndCoord());
                }
                if (CoordUtils
                        .areCoordEqual(lineMarkersDrawCommand.getEndCoord(), selectedStrokeCoord)) {
                    lineMarkersDrawCommand.updateCoord(lineMarkersDrawCommand.getStartCoord(),
                            startCoord);
                }
            }
        } else {
            Logger.e(getClass(), "########## Unable to find coord for dragged marker ##########");
        }
    }

    /**
     * Remove the clicked marker, select the pin and zoom to the green
     */
    void onPinClick(Marker markerClicked) {
        // The tapped map marker is removed because setPinSelected draws a fresh pin marker.
        markerClicked.remove();
        setPinSelected();
        MapComponent.INSTANCE.provideCameraMovementController().zoomToGreen();
    }

    /**
     * Rebuilds the selected command in unselected form and tells listeners no shot is selected.
     * selectedStrokeMarker stays set, so callers redraw it themselves.
     */
    void deselectStrokeMarker() {
        selectedStrokeMarker.setSelected(false);
        markerStrokeFactory.initStrokeDrawCommand(selectedStrokeMarker,
                getNextValidStrokeCoord(selectedStrokeMarker.getStroke()));
        isAnyStrokeMarkerSelected = false;
        markerCommandsDispatcher.emitSelectedStroke(new SelectedStrokeMessage(null));
    }

    /**
     * A shot or pin selected at a position other than posSelected is deselected, so tapping the
     * already selected marker again keeps it selected. A deselected shot is redrawn at once in
     * normal form.
     */
    void deselectCurrentSelectedStroke(LatLng posSelected) {

        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected() &&
                !CoordUtils.areCoordEqual(selectedStrokeMarker.getCoord(), posSelected)) {
            Logger.i(getClass(), "User selected another marker while one marker was already "
                    + "selected");
            deselectStrokeMarker();
            selectedStrokeMarker.removeMarker();
            markerCommandsDispatcher.emitDrawCommand(googleMap, selectedStrokeMarker);
        }
        // After deselectPinMarker has sent a null coordinate, this sends a further update carrying
        // the pin's coordinate.
        if (pinMarker.isSelected() && !CoordUtils.areCoordEqual(pinMarker.getCoord(), posSelected)) {
            deselectPinMarker();
            markerCommandsDispatcher.emitPinSelectedUpdate(
                    new SelectedPinMessage(pinMarker.getCoord()));
        }
    }

    /**
     * Remove all map markers and draw them again
     */
    void removeAndRedraw() {
        Logger.d(getClass(), "Remove all items and draw again...");
        // If a pin or shot is still selected, the emitMapMarkers below draws nothing and only this
        // removal takes effect.
        removeStrokesAndClusterMarkers();
        removeLines();
        emitMapMarkers();
    }

    void removeStrokesAndClusterMarkers() {
        Logger.d(getClass(), "Removing strokes and cluster markers...");
        removeClusters();
        removeStrokes();
        removePutters();
        if (selectedStrokeMarker != null) {
            // The selected shot's marker is removed too, whether or not it is in one of the lists.
            selectedStrokeMarker.removeMarker();
        }
    }


    void removeStrokes() {
        for (MarkerDrawCommand markerDrawCommand : strokesMarkers) {
            markerDrawCommand.removeMarker();
        }
        (strokesMarkers).clear();
    }

    /**
     * clusters must not be null, which setHole ensures.
     */
    void removeClusters() {
        for (MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand : clusters) {
            clusterMarkerDrawCommand.removeMarker();
        }
        (clusters).clear();
    }

    /**
     * Takes the putt and putter-cluster markers off the map but keeps the putterMarkers commands;
     * emitStrokesMarkers clears them before rebuilding.
     */
    void removePutters() {
        Logger.d(getClass(), "Removing putter strokes and putter clusters...");
        for (MarkerStrokeDrawCommand markerDrawCommand : putterMarkers) {
            markerDrawCommand.removeMarker();
        }

        if (putterClusterCommand != null) {
            putterClusterCommand.removeMarker();
        }
    }

    /**
     * Removes the lines on the map
     */
    void removeLines() {
        Logger.d(getClass(), "Removing maps lines...");
        // Commands in linesMarkers lose their map lines but stay in the list; the static
        // linesToDelete is drained, so every recorded line from any instance comes off the map.
        for (LinesConnectMarkersDrawCommand lineMarkersDrawCommand : linesMarkers) {
            lineMarkersDrawCommand.removeLine();
        }

        while (linesToDelete.size() > 0) {
            linesToDelete.remove(0).removeLine();
        }
    }


    /**
     * While a shot is dragged, refreshes the marker of the nearest earlier non-penalty shot with
     * the dragged position as its next coordinate. Only strokesMarkers is searched for that shot's
     * command.
     */
    private void updateMarkerPreviousStrokeBeingDragged(Marker marker) {

        Stroke draggedStroke = null;

        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            draggedStroke = selectedStrokeMarker.getStroke();
        }

        if (draggedStroke != null) {
            PlayRoundHole playRoundHole = playRoundController.getCurrentlyViewedHole();
            int ordinalOfDragged = playRoundHole.getOrdinalOfStroke(draggedStroke);

            Stroke previousStroke = getPreviousValidStroke(ordinalOfDragged);

            if (previousStroke != null) {
                for (MarkerStrokeDrawCommand markerDrawCommand : strokesMarkers) {
                    // Matched by reference, not by coordinate.
                    if (markerDrawCommand.getStroke() == previousStroke) {
                        markerStrokeFactory.updateMarker(markerDrawCommand.getMarker(),
                                markerDrawCommand, marker.getPosition());
                    }
                }
            }
        }
    }

    /**
     * @param marker current dragged marker
     */
    private void updateDistanceCurrentDraggedStroke(Marker marker) {
        if (selectedStrokeMarker != null && selectedStrokeMarker.isSelected()) {
            Logger.i(getClass(), "Updating distance current dragged stroke");
            // The map's drag marker replaces the stored one, so the refresh below updates the
            // marker actually being moved.
            selectedStrokeMarker.setMarker(marker);
            markerStrokeFactory.updateMarker(marker, selectedStrokeMarker,
                    getNextValidStrokeCoord(selectedStrokeMarker.getStroke()));
        }
    }

    /**
     * Compares with CoordUtils.areCoordEqual and returns the first cluster at the marker's
     * position, or null when none matches or clusters is empty.
     */
    MarkerClusterStrokeDrawCommand getClusterMarker(Marker markerClicked) {
        // Comparing with clusters
        for (MarkerClusterStrokeDrawCommand clusterMarkerDrawCommand : clusters) {
            if (CoordUtils.areCoordEqual(clusterMarkerDrawCommand.getCoord(),
                    markerClicked.getPosition())) {
                return clusterMarkerDrawCommand;

            }

        }
        return null;
    }

    /**
     * Searches regular shots first, then putts only when drawn individually, and selects the first
     * command whose coordinate matches.
     */
    private boolean lookupSelectedMarkerAmongStrokes(Marker markerClicked) {
        // Draw marker stroke and replace marker
        for (MarkerStrokeDrawCommand strokeCommand : strokesMarkers) {
            if (CoordUtils.areCoordEqual(strokeCommand.getCoord(), markerClicked.getPosition())) {

                selectNormalStroke(strokeCommand, markerClicked);
                return true;
            }
        }
        if (!arePuttersClustered.get()) {
            for (MarkerStrokeDrawCommand drawCommand : putterMarkers) {
                if (CoordUtils.areCoordEqual(drawCommand.getCoord(), markerClicked.getPosition())) {

                    selectNormalStroke(drawCommand, markerClicked);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks the command selected, rebuilds it in selected form, removes both the tapped map marker
     * and the command's own marker, re-emits it and broadcasts the selected stroke.
     */
    private void selectNormalStroke(MarkerStrokeDrawCommand markerDrawCommand, Marker markerClicked) {
        markerDrawCommand.setSelected(true);
        selectedStrokeMarker = markerDrawCommand;
        markerStrokeFactory.initStrokeDrawCommand(selectedStrokeMarker,
                getNextValidStrokeCoord(selectedStrokeMarker.getStroke()));
        markerClicked.remove();

        selectedStrokeMarker.removeMarker();
        markerCommandsDispatcher.emitDrawCommand(googleMap, selectedStrokeMarker);
        markerCommandsDispatcher.emitSelectedStroke(new SelectedStrokeMessage(selectedStrokeMarker.getStroke()));
    }

    /**
     * Returns the point a shot aims at. When the stroke's ordinal equals the stroke count (the
     * last shot) it is the green middle; otherwise it is the coordinates of the first listed
     * stroke with a higher ordinal that is not a penalty, or null if there is none. With ordinals
     * 1 to 4 and stroke 3 a penalty, stroke 2 gets stroke 4's coordinates and stroke 4 gets the
     * green middle.
     */
    LatLng getNextValidStrokeCoord(Stroke currStroke) {
        PlayRoundHole playRoundHole = playRoundController.getCurrentlyViewedHole();
        List<Stroke> holeStrokes = playRoundHole.getStrokes();
        int ordinalStrokeCurr = playRoundHole.getOrdinalOfStroke(currStroke);

        if (ordinalStrokeCurr == playRoundHole.getCountStrokes()) {
            return localHole.getGreenMiddle();
        } else {

            for (int i = 0, holeStrokesSize = holeStrokes.size(); i < holeStrokesSize; i++) {
                Stroke stroke = holeStrokes.get(i);
                if (playRoundHole.getOrdinalOfStroke(stroke) > ordinalStrokeCurr &&
                        !holeStrokes.get(i).isPenalty()) {
                    return stroke.getCoords();
                }
            }
        }
        return null;
    }

    /**
     * Walks the all-strokes list backwards from index ordinalStartStroke - 2, which is the stroke
     * just before the start when ordinals count from one, skipping penalties. The first
     * non-penalty stroke is returned, except that a putt while putts are clustered yields null.
     * Ordinal 4, with index 2 a penalty and index 1 a normal shot, returns index 1; an ordinal of
     * 1 or less returns null at once.
     */
    Stroke getPreviousValidStroke(int ordinalStartStroke) {

        List<Stroke> holeStrokes = playRoundController.getAllStrokes();

        int nextOrdinalStroke = ordinalStartStroke - 2;
        while (nextOrdinalStroke >= 0) {
            Stroke stroke = holeStrokes.get(nextOrdinalStroke);
            if (!stroke.isPenalty()) {
                if (isPutterStroke(stroke)) {
                    if (!arePuttersClustered.get()) {
                        return stroke;
                    }
                    return null;
                }
                return stroke;
            }
            nextOrdinalStroke--;
        }
        return null;
    }

    /**
     * This function returns the last stroke if it is not a penalty
     */
    Stroke getLastStrokeBeforePin() {
        List<Stroke> strokes = playRoundController.getAllStrokes();

        // A null or empty list, or a final penalty, gives null, and emitLineToPin then draws no
        // pin line.
        if (strokes != null && strokes.size() > 0) {
            Stroke lastStroke = strokes.get(strokes.size() - 1);
            if (!lastStroke.isPenalty()) {
                return lastStroke;
            }
        }
        return null;
    }

    /**
     * A stroke counts as a putt when its coordinates lie inside the hole's green boundary polygon,
     * tested with geodesic edges; the boundary is fetched again on each call.
     */
    boolean isPutterStroke(Stroke stroke) {
        List<LatLng> coordGreen =
                HoleAreasExtractor.getBoundaries(localHole, "green");
        return PolyUtil.containsLocation(stroke.getCoords(), coordGreen, true);
    }

    /**
     * The same green-polygon test for a bare coordinate; drag handlers use it to keep the pin on
     * the green.
     */
    boolean isGreenStroke(LatLng coord) {
        List<LatLng> coordGreen =
                HoleAreasExtractor.getBoundaries(localHole, "green");
        return PolyUtil.containsLocation(coord, coordGreen, true);
    }

    void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The map passed to every emit call that takes one; set it before drawing.
     */
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }
}
