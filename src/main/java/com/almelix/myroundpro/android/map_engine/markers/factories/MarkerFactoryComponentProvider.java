/*
 * Contract for obtaining the pin, stroke and putter-cluster marker factories.
 */
package com.almelix.myroundpro.android.map_engine.markers.factories;

public interface MarkerFactoryComponentProvider {

    MarkerPinCommandFactory provideMarkerPinCommandFactory();

    MarkerStrokeFactory provideMarkerStrokeFactory ();

    MarkerClusterCommandFactory provideMarkerPutterClusterCommandFactory();
}
