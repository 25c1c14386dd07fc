/*
 * Lazily builds and caches one shared instance of each map-engine controller and event dispatcher,
 * exposed through the single enum constant. Every getter uses double-checked locking on the
 * MapComponent class monitor over a volatile static field, so concurrent first calls construct at
 * most one object. Getters call each other while holding that monitor, which is reentrant.
 * Building the hole renderer therefore first builds the markers controller and its commands
 * dispatcher, then the overlays controller, which reuses that same markers controller.
 */
package com.almelix.myroundpro.android.map_engine.component;

import com.almelix.myroundpro.android.map_engine.camera_controller.CameraMovementController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.HoleRendererController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.overlays.OverlaysController;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MapClickEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MarkerInteractionEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkerCommandsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerFactoryComponent;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.map_engine.user_location.UserLocationMarkerController;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;

public enum MapComponent implements MapComponentsProvider {
    /**
     * The sole instance; the cached objects live in static fields, so they are shared for as long
     * as the class is loaded, and nothing in this enum clears them.
     */
    INSTANCE;

    /**
     * Volatile is required by the unlocked first null check: a thread that sees a non-null
     * reference is guaranteed to also see the fully constructed object.
     */
    private static volatile HoleRendererController holeRendererController;
    private static volatile OverlaysController overlaysController;
    private static volatile MarkersController markersController;
    private static volatile MapClickEventsDispatcher mapClickEventsDispatcher;
    private static volatile MarkerInteractionEventsDispatcher markerInteractionEventsDispatcher;
    private static volatile UserLocationMarkerController userLocationMarkerController;
    private static volatile MarkerCommandsDispatcher markerCommandsDispatcher;
    private static volatile PreviewCourseController previewCourseController;
    private static volatile CameraMovementController cameraMovementController;

    @Override
    public HoleRendererController provideHoleRenderer() {
        // The first check runs without the lock, so calls after construction pay no
        // synchronization cost; the second check inside the lock stops a thread that waited on the
        // monitor from building a second instance.
        if (holeRendererController == null) {
            synchronized (MapComponent.class) {
                if (holeRendererController == null) {
                    // Both arguments come from this component's own caches, so the renderer and
                    // the OverlaysController it wraps share one MarkersController.
                    holeRendererController = new HoleRendererController(INSTANCE.provideMarkerController(), INSTANCE.provideOverlaysController());
                }
            }
        }
        return holeRendererController;
    }

    @Override
    public OverlaysController provideOverlaysController() {
        if (overlaysController == null) {
            synchronized (MapComponent.class) {
                if (overlaysController == null) {
                    // Called inside the lock; the same thread re-enters the MapComponent monitor
                    // in provideMarkerController without blocking.
                    overlaysController = new OverlaysController(provideMarkerController());
                }
            }
        }
        return overlaysController;
    }

    @Override
    public MarkersController provideMarkerController() {
        if (markersController == null) {
            synchronized (MapComponent.class) {
                if (markersController == null) {
                    // Takes the cached commands dispatcher, so callers of
                    // provideMarkerCommandsDispatcher get the same dispatcher this controller was
                    // given; the PlayRoundComponent dependencies are looked up only on this first
                    // construction.
                    markersController = new MarkersController(MarkerFactoryComponent.INSTANCE,
                            INSTANCE.provideMarkerCommandsDispatcher(), PlayRoundComponent.INSTANCE.getPlayRoundController(), ShotPinActionsComponent.INSTANCE);
                }
            }
        }
        return markersController;
    }


    @Override
    public MapClickEventsDispatcher provideMapClickEventsDispatcher() {
        if (mapClickEventsDispatcher == null) {
            synchronized (MapComponent.class) {
                if (mapClickEventsDispatcher == null) {
                    mapClickEventsDispatcher = new MapClickEventsDispatcher(PlayRoundComponent.INSTANCE.getPlayRoundController(), ShotPinActionsComponent.INSTANCE);
                }
            }
        }
        return mapClickEventsDispatcher;
    }

    @Override
    public MarkerInteractionEventsDispatcher provideMarkerInteractionEventsDispatcher() {
        if (markerInteractionEventsDispatcher == null) {
            synchronized (MapComponent.class) {
                if (markerInteractionEventsDispatcher == null) {
                    // Passes this enum's own instance, giving the dispatcher access to the same
                    // cached getters.
                    markerInteractionEventsDispatcher = new MarkerInteractionEventsDispatcher(ShotPinActionsComponent.INSTANCE, MapComponent.INSTANCE);
                }
            }
        }
        return markerInteractionEventsDispatcher;
    }

    @Override
    public UserLocationMarkerController provideUserLocationMarkerController() {
        if (userLocationMarkerController == null) {
            synchronized (MapComponent.class) {
                if (userLocationMarkerController == null) {
                    // Both arguments are looked up from PlayRoundComponent only at the moment of
                    // first construction.
                    userLocationMarkerController = new UserLocationMarkerController(PlayRoundComponent.INSTANCE.getLocationProvider(),
                            PlayRoundComponent.INSTANCE.getPlayRoundController());
                }
            }
        }
        return userLocationMarkerController;
    }

    @Override
    public MarkerCommandsDispatcher provideMarkerCommandsDispatcher() {
        if(markerCommandsDispatcher == null) {
            synchronized (MapComponent.class) {
                if(markerCommandsDispatcher == null) {
                    // Needs nothing from other components, so it is the innermost step when the
                    // hole renderer chain is built.
                    markerCommandsDispatcher = new MarkerCommandsDispatcher();
                }
            }
        }
        return markerCommandsDispatcher;
    }

    @Override
    public PreviewCourseController providePreviewCourseController() {
        if (previewCourseController == null) {
            synchronized (MapComponent.class) {
                if (previewCourseController == null) {
                    previewCourseController = new PreviewCourseController();
                }
            }
        }
        return previewCourseController;
    }

    @Override
    public CameraMovementController provideCameraMovementController() {
        if (cameraMovementController == null) {
            synchronized (MapComponent.class) {
                if (cameraMovementController == null) {
                    // Receives the whole PlayRoundComponent rather than single objects taken from
                    // it.
                    cameraMovementController = new CameraMovementController(PlayRoundComponent.INSTANCE);
                }
            }
        }
        return cameraMovementController;
    }
}
