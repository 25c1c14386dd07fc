/*
 * Declares one getter per map-engine controller or event dispatcher; MapComponent implements each
 * as a lazily created, cached singleton, so repeated calls on it return the same object.
 */
package com.almelix.myroundpro.android.map_engine.component;

import com.almelix.myroundpro.android.map_engine.camera_controller.CameraMovementController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.HoleRendererController;
import com.almelix.myroundpro.android.map_engine.course_data_generators.overlays.OverlaysController;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MapClickEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.map_events_dispatchers.MarkerInteractionEventsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkerCommandsDispatcher;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.map_engine.user_location.UserLocationMarkerController;

public interface MapComponentsProvider {
    /**
     * In MapComponent, the first call also creates the markers and overlays controllers this
     * renderer depends on.
     */
    HoleRendererController provideHoleRenderer();
    OverlaysController provideOverlaysController();
    /**
     * Returns MarkersController despite the singular method name; in MapComponent the hole
     * renderer and the overlays controller are built with this same instance.
     */
    MarkersController provideMarkerController();
    MapClickEventsDispatcher provideMapClickEventsDispatcher();
    MarkerInteractionEventsDispatcher provideMarkerInteractionEventsDispatcher();
    UserLocationMarkerController provideUserLocationMarkerController();
    MarkerCommandsDispatcher provideMarkerCommandsDispatcher();
    PreviewCourseController providePreviewCourseController();
    CameraMovementController provideCameraMovementController();
}
