/*
 * Connects a Google Map to the app's map controllers: the constructor collects them from the two
 * components, start() subscribes to their RxJava command streams and installs map listeners, and
 * stop() unsubscribes and shuts down the hole renderer and user-location controller. Each drawing
 * and camera stream is observed on the Android main thread, where a command's options are added to
 * the map and the resulting Marker, Polygon, Polyline or Circle is handed back to the command.
 * Camera positions for a hole are fitted by zooming in from a fixed start until the hole's bounds
 * leave the view, then backing off. The camera change listener then keeps the user near the fitted
 * hole by snapping back on large zoom-outs or pans.
 */
package com.almelix.myroundpro.android.map_engine;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.PolyUtil;
import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.eventbus.models.SapLocationEvent;
import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceFromPinController;
import com.almelix.myroundpro.android.map_engine.adjust_distance.CircleDrawCommand;
import com.almelix.myroundpro.android.map_engine.camera_controller.CameraMovementCommand;
import com.almelix.myroundpro.android.map_engine.camera_controller.CameraMovementController;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.map_engine.course_data_generators.HoleRendererController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonDrawCommand;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MapClickEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MarkerInteractionEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkerCommandsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.commands.LinesConnectMarkersDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.PutterClusterMarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.ZoomInGreenCommand;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.map_engine.user_location.UserLocationMarkerController;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeMessage;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.commands.RangeFinderLineCommand;
import com.almelix.myroundpro.android.playround.controllers.range_finder.commands.RangeFinderMarkerCommand;
import com.almelix.myroundpro.android.ui.customviews.map_markers.MrpMapFragment;
import com.almelix.myroundpro.android.utils.GMapsFixer;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MapEngine {

    /**
     * Static, so it is shared by every instance; the callback below clears it when an animation
     * finishes or, 50 ms later through a Handler, when one is cancelled.
     */
    public static boolean cameraAnimationInProgress;

    /**
     * Holds every Rx subscription made in start(); stop() calls clear(), which unsubscribes them
     * but leaves the container usable, so a later start() can add new ones.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Guards start() against subscribing twice; stop() resets it without checking it first.
     */
    AtomicBoolean isStarted = new AtomicBoolean(false);

    MapComponent mapComponent;
    MrpMapFragment mapFragment;
    GoogleMap googleMap;
    UserLocationMarkerController userLocationMarkerController;
    CameraMovementController cameraMovementController;
    HoleRendererController holeRendererController;
    RangeFinderController rangeFinderController;
    MarkerCommandsDispatcher markerCommandsDispatcher;
    MarkerInteractionEventsDispatcher markerInteractionEventsDispatcher;
    MapClickEventsDispatcher mapClickEventsDispatcher;
    AdjustDistanceFromPinController adjustDistanceFromPinController;
    PuttingModeController puttingModeController;
    PreviewCourseController previewCourseController;
    ShotPinActionsComponent pinActionsComponent;
    /**
     * Centre of the last fitted hole view, replaced in onCameraPositionReceived; the camera change
     * listener measures pans from it.
     */
    Location centerMap = new Location("center");
    private int cameraSetupCount;
    GoogleMap.CancelableCallback cameraAnimCallback = new GoogleMap.CancelableCallback() {
        @Override
        public void onFinish() {
            cameraAnimationInProgress = false;
        }

        @Override
        public void onCancel() {
            new Handler().postDelayed(() -> cameraAnimationInProgress = false, 50);
        }
    };
    /**
     * Written only by saveCameraPosition and read only by restoreCameraPosition.
     */
    private CameraPosition previousCameraPosition = null;
    /**
     * The incoming position of the last onCameraPositionReceived call, not the fitted one; while
     * null, the first hole view is applied with a delay and zoom-outs are passed to the renderer
     * instead of being reversed.
     */
    CameraPosition lastCameraPosition;

    public MapEngine(MrpMapFragment mapFragment, GoogleMap googleMap, MapComponent mapComponent,
                     ShotPinActionsComponent pinActionsComponent) {

        this.mapFragment = mapFragment;
        this.googleMap = googleMap;
        this.mapComponent = mapComponent;
        this.pinActionsComponent = pinActionsComponent;

        markerInteractionEventsDispatcher = this.mapComponent
                .provideMarkerInteractionEventsDispatcher();
        this.mapComponent.provideMarkerController().setGoogleMap(googleMap);

        mapClickEventsDispatcher = this.mapComponent.provideMapClickEventsDispatcher();
        holeRendererController = this.mapComponent.provideHoleRenderer();

        markerCommandsDispatcher = this.mapComponent.provideMarkerCommandsDispatcher();

        userLocationMarkerController = this.mapComponent.provideUserLocationMarkerController();
        userLocationMarkerController.setGoogleMap(googleMap);
        previewCourseController = this.mapComponent.providePreviewCourseController();
        cameraMovementController = this.mapComponent.provideCameraMovementController();
        puttingModeController = this.pinActionsComponent.getPuttingModeController();
        rangeFinderController = this.pinActionsComponent.getRangeFinderController();
        adjustDistanceFromPinController = this.pinActionsComponent
                .getAdjustDistanceFromPinController();
        // The adjust-distance controller receives the projection only once the map has finished
        // loading.
        googleMap.setOnMapLoadedCallback(() -> adjustDistanceFromPinController
                .setProjection(googleMap.getProjection()));
        // The field was assigned just above, so when the component supplies a renderer this call
        // clears the map and re-updates user location, then keeps the same instance.
        setHoleRendererController(this.holeRendererController);

    }

    /**
     * When a renderer is already set, wipes the map and lets the user-location controller
     * re-update, since GoogleMap.clear() removes every marker, polyline, polygon and overlay;
     * returns this for chaining.
     */
    private MapEngine setHoleRendererController(HoleRendererController holeRendererController) {
        if (this.holeRendererController != null) {
            Logger.d(getClass(), "********* Clearing map overlays and markers ********");
            googleMap.clear();
            if (userLocationMarkerController != null) {
                userLocationMarkerController.reUpdateLocationIfNeeded();
            }
        }
        this.holeRendererController = holeRendererController;
        return this;
    }

    /**
     * subscribeToHoleRenderingEvents connects the renderer before subscribing to its streams, and
     * the started flag is set only after every subscription and listener is in place.
     */
    public void start() {
        if (isStarted.get()) {
            Logger.w(getClass(), "*********** MapEngine already running! **************");
            return;
        }
        Logger.i(getClass(), "***** Starting MapEngine... *****");

        subscribeToMarkerEvents();
        subscribeToHoleRenderingEvents();
        subscribeToCameraMovementEvents();
        subscribeToUserLocationUpdates();
        subscribeToRangeFinderEvents();
        subscribeToAdjustDistanceCommands();
        subscribeToPuttingModeEvents();
        setMapListeners();

        isStarted.set(true);

    }

    /**
     * Unsubscribes all streams, disconnects the renderer connected during start() and stops the
     * user-location controller; map listeners installed by setMapListeners stay attached.
     */
    public void stop() {
        Logger.d(getClass(), "***** Stopping MapEngine... *****");
        subscriptions.clear();
        holeRendererController.disconnect();
        userLocationMarkerController.stop();
        isStarted.set(false);

    }

    public boolean isStarted() {
        return isStarted.get();
    }

    /**
     * These four streams buffer every item under backpressure, so no draw or zoom command is
     * dropped when the main thread falls behind.
     */
    private void subscribeToMarkerEvents() {
        subscriptions.add(markerCommandsDispatcher.getMarkers().onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMarkerDrawCommandReceived, this::onErrorMarkerDrawCommand));

        subscriptions.add(markerCommandsDispatcher.getPutterMarkers().onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPutterMarkerReceived, this::onErrorPutterMarker));

        subscriptions.add(markerCommandsDispatcher.getLinesMarkers()
                .onBackpressureBuffer().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLineMarkerDrawCommandReceived,
                        this::onErrorLineMarkerDrawCommand));

        subscriptions.add(markerCommandsDispatcher.getZoomInGreenCommand()
                .onBackpressureBuffer().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onZoomInGreenCommandReceived, this::onErrorZoomInGreen));
    }

    /**
     * The overlay stream also reports completion, which clears the map; the clear-map stream has
     * no backpressure operator, unlike the other two.
     */
    private void subscribeToHoleRenderingEvents() {
        holeRendererController.connect();
        subscriptions.add(holeRendererController.getOverlays().onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPolygonDrawCommandReceived, this::onErrorReceivingPolygonDrawCommand,
                        this::onCompletePolygonStreamDrawCommands));

        subscriptions.add(holeRendererController.getCameraPosition()
                .subscribeOn(Schedulers.computation()).onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCameraPositionReceived, this::onErrorCameraPosition));

        subscriptions.add(holeRendererController.getClearMapCommands()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClearPolygonsDrawCommand, this::onErrorClearPolygonsDrawCommand));
    }

    private void subscribeToCameraMovementEvents() {
        subscriptions.add(cameraMovementController.getCameraMovements()
                .subscribeOn(Schedulers.computation()).onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCameraMovementEvent, this::onErrorCameraMovement));
    }

    /**
     * In course preview mode the user-location controller is not started.
     */
    private void subscribeToUserLocationUpdates() {
        if (previewCourseController.isEnabled()) {
            return;
        }
        userLocationMarkerController.start();
    }

    /**
     * Range finder streams use onBackpressureDrop, so commands arriving while downstream cannot
     * accept more are discarded rather than queued.
     */
    private void subscribeToRangeFinderEvents() {
        subscriptions.add(rangeFinderController.getRangeFinderMarkerCommands().onBackpressureDrop()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRangeFinderMarkerCommandReceived,
                        this::onErrorRangeFinderMarkerCommand));

        subscriptions.add(rangeFinderController.getRangeFinderLineCommands().onBackpressureDrop()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRangeFinderLineCommandReceived,
                        this::onErrorRangeFinderLineCommand));
    }

    /**
     * Skipped in preview mode, like user location and putting mode.
     */
    private void subscribeToAdjustDistanceCommands() {
        if (previewCourseController.isEnabled()) {
            return;
        }
        subscriptions.add(adjustDistanceFromPinController.getCircleDrawCommand()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCircleDrawCommandReceived, this::onErrorCircleDrawCommand));
    }

    /**
     * Messages with status SHOW_SKIP or IN_ADDING_WITH_NO_PUTTS never move the camera; every other
     * status reaches onPuttingModeEvent.
     */
    private void subscribeToPuttingModeEvents() {
        if (previewCourseController.isEnabled()) {
            return;
        }
        subscriptions.add(puttingModeController.getPuttingModeUpdates()
                .subscribeOn(Schedulers.computation()).filter(message ->
                        message.getStatus() != PuttingModeMessage.Status.SHOW_SKIP &&
                                message.getStatus() != PuttingModeMessage.Status.IN_ADDING_WITH_NO_PUTTS)
                .subscribe(this::onPuttingModeEvent, this::onErrorPuttingModeEvent));
    }

    /**
     * Marker clicks and drags go unchanged to the interaction dispatcher; the click listener
     * returns whatever onMarkerClick returns, which decides whether the map's default marker
     * behaviour still runs.
     */
    private void setMapListeners() {
        googleMap.setOnCameraChangeListener(this::onCameraPositionChangedListener);
        googleMap.setOnMarkerClickListener(
                marker -> markerInteractionEventsDispatcher.onMarkerClick(marker));
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                markerInteractionEventsDispatcher.onMarkerDragStart(marker);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                markerInteractionEventsDispatcher.onMarkerDrag(marker);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                markerInteractionEventsDispatcher.onMarkerDragEnd(marker);
            }
        });

        // Test builds also post the tapped coordinates on the default EventBus as a
        // SapLocationEvent, after the normal click dispatch.
        if (BuildEnvironment.isTestVersion()) {
            googleMap.setOnMapClickListener(latLng -> {
                mapClickEventsDispatcher.onClick(latLng);
                EventBus.getDefault()
                        .post(new SapLocationEvent(latLng.latitude, latLng.longitude));
            });
        } else {
            googleMap.setOnMapClickListener(mapClickEventsDispatcher::onClick);
        }
        // The range finder gets the projection for the current camera before the long click is
        // dispatched, so it works with the view the user pressed on.
        googleMap.setOnMapLongClickListener(latLng -> {
            rangeFinderController.setProjection(googleMap.getProjection());
            mapClickEventsDispatcher.onLongClick(latLng);
        });
    }

    /**
     * Styles are applied to the Polygon after it is added, and the Polygon is stored on the
     * command so its owner can reach the drawn shape.
     */
    void onPolygonDrawCommandReceived(PolygonDrawCommand polygonDrawCommand) {
        Polygon polygon = googleMap.addPolygon(polygonDrawCommand.getPolygonOptions());
        polygon.setFillColor(polygonDrawCommand.getFillColor());
        polygon.setStrokeColor(polygonDrawCommand.getStrokeColor());
        polygon.setZIndex(polygonDrawCommand.getzIndex());
        polygon.setStrokeWidth(polygonDrawCommand.getStrokeWidth());
        polygonDrawCommand.setPolygon(polygon);
    }

    void onErrorReceivingPolygonDrawCommand(Throwable t) {
        Logger.e(getClass(), ">>>>>>>>>>>> ERROR RECEIVING POLYGON DRAW COMMAND", t);
    }

    /**
     * Completion of the overlay stream clears the whole map, not only polygons, followed by the
     * same user-location re-update as the other clears.
     */
    void onCompletePolygonStreamDrawCommands() {
        Logger.i(getClass(), "onCompletePolygonStreamDrawCommands");
        googleMap.clear();
        if (userLocationMarkerController != null) {
            userLocationMarkerController.reUpdateLocationIfNeeded();
        }
    }

    // Moves the camera without animation; the duration and callback are ignored.
    private void animateCamera(CameraUpdate cameraUpdate, int time,
                               GoogleMap.CancelableCallback callback) {
        googleMap.moveCamera(cameraUpdate);
    }

    private void animateCamera(CameraUpdate cu) {
        animateCamera(cu, -1, null);
    }

    /**
     * Below zoom 14, once a hole view exists, the camera jumps back to lastCameraPosition;
     * otherwise the position goes to the renderer. At 14 or more the target is compared with
     * centerMap: a pan ending 600 m away recentres on centerMap at the current zoom, while one
     * ending 400 m away is passed to the renderer.
     */
    void onCameraPositionChangedListener(CameraPosition cameraPosition) {

            if (cameraPosition.zoom < 14) {

                // Only the else branch below belongs to this if, so the renderer hears about
                // zoomed-out positions only while no hole view has been fitted.
                if(lastCameraPosition != null) {
                    animateCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
                } else
                holeRendererController.setUpdateCameraPosition(cameraPosition);


            } else {

                Location newCenter = new Location("New Center");
                newCenter.setLatitude(cameraPosition.target.latitude);
                newCenter.setLongitude(cameraPosition.target.longitude);

                if (centerMap.distanceTo(newCenter) > 500.f) {
                    animateCamera(CameraUpdateFactory.newLatLng(new LatLng(centerMap.getLatitude(), centerMap.getLongitude())));

                } else{
                    holeRendererController.setUpdateCameraPosition(cameraPosition);
                }
            }
    }

    /**
     * The incoming zoom is ignored: the camera is placed on the incoming target at zoom 15 with
     * its tilt and bearing, zoomed in by 0.05 until a bound location leaves the visible region or
     * zoom passes 25, then backed off by 0.385.
     */
    void onCameraPositionReceived(CameraPosition position) {

        Logger.i(getClass(),
                "onCameraPositionReceived - Bearing: " + position.bearing + " - Zoom level: "
                        + position.zoom);
        // Replacing centerMap here makes later pans be measured from this hole's target.
        centerMap = new Location("center");
        centerMap.setLatitude(position.target.latitude);
        centerMap.setLongitude(position.target.longitude);

        float zoom = 15.0f;
        float bearing = position.bearing;
        CameraPosition mCameraPosition = new CameraPosition(
                new LatLng(centerMap.getLatitude(), centerMap.getLongitude()), zoom,
                position.tilt, bearing);
        // So we can center the whole hole into the map frame.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

        // Example: if every bound point is inside at 16.45 but one falls outside at 16.50, the
        // loop ends at 16.50 and the final zoom is about 16.115. If they do not fit even at 15,
        // the loop never runs and the result is 14.615; with an empty list every check passes and
        // only the cap stops the loop.
        while (isValidMapZoomLevel(googleMap.getProjection().getVisibleRegion(), GMapsFixer.getInstance().retrieveBoundLocations())) {
                zoom += 0.05;
            mCameraPosition = new CameraPosition(
                    new LatLng(centerMap.getLatitude(), centerMap.getLongitude()), zoom,
                    position.tilt, bearing);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                if (zoom > 25)
                    break;
            }

        // Backs off from the zoom at which the bounds stopped fitting, leaving a margin around the
        // hole.
        zoom -= 0.385;

        final CameraPosition holeCameraPosition = new CameraPosition(
                new LatLng(centerMap.getLatitude(), centerMap.getLongitude()), zoom,
                position.tilt, bearing);

        // On the first hole the final move waits 300 ms on a Handler and hides the overlay right
        // after it; later holes move at once and hide the overlay 100 ms afterwards.
        if(lastCameraPosition==null)
        {

            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(holeCameraPosition);
            new Handler().postDelayed(() -> {
                googleMap.moveCamera(cu);
                GMapsFixer.getInstance().hideOverlay();
            }, 300);
        }else{
            animateCamera(CameraUpdateFactory.newCameraPosition(holeCameraPosition), 1000, null);
            new Handler().postDelayed(() -> GMapsFixer.getInstance().hideOverlay(), 100);
        }
        // Stores the received position, whose zoom was not fitted, as the target for zoom-out
        // snap-backs.
        lastCameraPosition = position;
    }

    /**
     * Returns true only when every location lies inside the quadrilateral of the visible region's
     * four corners, listed in ring order so the edges do not cross; an empty list returns true.
     * Passing false makes PolyUtil treat edges as rhumb lines rather than great-circle arcs.
     */
    private boolean isValidMapZoomLevel(VisibleRegion visibleRegion, List<LatLng> locations) {
        List<LatLng> bounds = new ArrayList<>();

        bounds.add(visibleRegion.farLeft);
        bounds.add(visibleRegion.farRight);
        bounds.add(visibleRegion.nearRight);
        bounds.add(visibleRegion.nearLeft);

        for (LatLng latLng : locations) {
            // Check if location falls outside of visible map
            if (!PolyUtil.containsLocation(latLng, bounds,false)) {
                return false;
            }
        }

        return true;
    }

    void onErrorCameraPosition(Throwable t) {
        Logger.e(getClass(), ">>>>>>>>>>>> ERROR RECEIVING CAMERA POSITION", t);
    }

    /**
     * With a polygon, fits it like onCameraPositionReceived but starting from zoom 14 at the
     * command's target and backing off only 0.15: a polygon that first leaves the view at 15.00
     * ends at about 14.85. Without one, only the target changes and zoom, tilt and bearing stay.
     * Neither path touches centerMap or lastCameraPosition.
     */
    void onCameraMovementEvent(CameraMovementCommand cameraMovementCommand) {
        Logger.i(getClass(), "onCameraMovementEvent");
        CameraPosition position = cameraMovementCommand.getCameraUpdate();
        if (cameraMovementCommand.getPolygon() != null) {
            float zoom = 14.0f;
            float bearing = position.bearing;
            CameraPosition mCameraPosition = new CameraPosition(
                    position.target, zoom,
                    position.tilt, bearing);
            // So we can center the whole hole into the map frame.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

            while (isValidMapZoomLevel(googleMap.getProjection().getVisibleRegion(), cameraMovementCommand.getPolygon())) {
                zoom += 0.05;
                mCameraPosition = new CameraPosition(
                        position.target, zoom,
                        position.tilt, bearing);
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                if (zoom > 25)
                    break;
            }

            zoom -= 0.15;

            final CameraPosition holeCameraPosition = new CameraPosition(
                    position.target, zoom,
                    position.tilt, bearing);

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(holeCameraPosition));
        } else {
            CameraUpdate cu = CameraUpdateFactory.newLatLng(position.target);
            googleMap.moveCamera(cu);
        }
    }

    void onErrorCameraMovement(Throwable t) {
        Logger.e(getClass(), "onErrorCameraMovement", t);
    }

    /**
     * Each call overwrites the previous save with the live camera.
     */
    public void saveCameraPosition() {
        previousCameraPosition = googleMap.getCameraPosition();
    }

    /**
     * Does nothing until a save has happened; the saved position is kept, so repeated restores
     * return to the same place, and the move is not animated.
     */
    public void restoreCameraPosition() {
        if (previousCameraPosition != null) {
            animateCamera(CameraUpdateFactory.newCameraPosition(previousCameraPosition));
        }
    }

    /**
     * The Boolean payload is not read; any emission clears the whole map and re-updates user
     * location.
     */
    void onClearPolygonsDrawCommand(Boolean result) {
        Logger.d(getClass(), "onClearPolygonsDrawCommand");
        googleMap.clear();
        if (userLocationMarkerController != null) {
            userLocationMarkerController.reUpdateLocationIfNeeded();
        }
    }

    void onErrorClearPolygonsDrawCommand(Throwable t) {
        Logger.d(getClass(), "onErrorClearPolygonsDrawCommand", t);
    }

    /**
     * The Marker returned by the map is stored on the command so the command holds the drawn
     * marker.
     */
    void onMarkerDrawCommandReceived(MarkerDrawCommand markerDrawCommand) {
        Logger.d(getClass(), "onMarkerDrawCommandReceived");
        Marker marker = googleMap.addMarker(markerDrawCommand.getMarkerOptions());
        markerDrawCommand.setMarker(marker);
    }

    void onErrorMarkerDrawCommand(Throwable t) {
        Logger.e(getClass(), "onErrorMarkerDrawCommand", t);
    }

    void onPutterMarkerReceived(PutterClusterMarkerDrawCommand markerDrawCommand) {
        Logger.d(getClass(), "onPutterMarkerReceived");
        Marker marker = googleMap.addMarker(markerDrawCommand.getMarkerOptions());
        markerDrawCommand.setMarker(marker);
    }

    void onErrorPutterMarker(Throwable t) {
        Logger.e(getClass(), "onErrorPutterMarker", t);
    }

    /**
     * The command builds its own polyline options and receives the drawn Polyline back.
     */
    void onLineMarkerDrawCommandReceived(LinesConnectMarkersDrawCommand linesDrawCommand) {
        Logger.d(getClass(), "Line command received");
        linesDrawCommand.setPolyline(googleMap.addPolyline(linesDrawCommand.createPolylineOptions()));
    }

    void onErrorLineMarkerDrawCommand(Throwable t) {
        Logger.e(getClass(), "onErrorLineMarkerDrawCommand", t);
    }

    /**
     * Same add-then-hand-back pattern, for the adjust-distance circle.
     */
    void onCircleDrawCommandReceived(CircleDrawCommand drawCommand) {
        drawCommand.setCircle(googleMap.addCircle(drawCommand.getCircleOptions()));
    }

    void onErrorCircleDrawCommand(Throwable t) {
        Logger.e(getClass(), "OnErrorCircleDrawCommand", t);
    }

    /**
     * Reuses the hole-fitting routine with the command's position, so the GMapsFixer bound
     * locations decide the zoom, and centerMap and lastCameraPosition move to this position.
     */
    private void onZoomInGreenCommandReceived(ZoomInGreenCommand zoomInGreenCommand) {
        Logger.d(getClass(), "onZoomInGreenCommandReceived");
        onCameraPositionReceived(zoomInGreenCommand.getCameraPosition());
    }

    private void onErrorZoomInGreen(Throwable throwable) {
        Logger.e(getClass(), "onErrorZoomInGreen", throwable);
    }

    /**
     * Range finder markers and lines follow the same add-then-hand-back pattern as the other draw
     * commands.
     */
    void onRangeFinderMarkerCommandReceived(RangeFinderMarkerCommand rangeFinderMarkerCommand) {
        Marker marker = googleMap.addMarker(rangeFinderMarkerCommand.getMarkerOptions());
        rangeFinderMarkerCommand.setMarker(marker);
    }

    void onErrorRangeFinderMarkerCommand(Throwable t) {
        Logger.e(getClass(), "onErrorRangeFinderMarkerCommand", t);
    }

    void onRangeFinderLineCommandReceived(RangeFinderLineCommand rangeFinderLineCommand) {
        rangeFinderLineCommand.setPolyline(googleMap.addPolyline(rangeFinderLineCommand.getPolylineOptions()));
    }

    void onErrorRangeFinderLineCommand(Throwable t) {
        Logger.e(getClass(), "onErrorRangeFinderLineCommand", t);
    }

    /**
     * Learns the zoom the green update would produce by applying it, reading the zoom and
     * restoring the previous position, then moves to the green target at that zoom with tilt 0 and
     * the controller's bearing. For example, if the green update yields zoom 18.2, the camera ends
     * on the green target at 18.2 whatever it was before; animateCamera only moves, so the change
     * is a jump.
     */
    void onPuttingModeEvent(PuttingModeMessage puttingModeMessage) {
        CameraUpdate cu = cameraMovementController.greenCameraUpdate();
        CameraPosition position = googleMap.getCameraPosition();
        googleMap.moveCamera(cu);
        float zoom = googleMap.getCameraPosition().zoom;
        cu = CameraUpdateFactory.newCameraPosition(position);
        googleMap.moveCamera(cu);
        cu = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(cameraMovementController.getGreenTarget(), zoom, 0,
                        cameraMovementController.getBearing()));
        animateCamera(cu);
    }

    void onErrorPuttingModeEvent(Throwable t) {
        Logger.e(getClass(), "Error putting mode message", t);
    }
}
