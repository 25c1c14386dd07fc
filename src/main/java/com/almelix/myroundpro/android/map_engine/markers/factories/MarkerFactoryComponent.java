/*
 * Process-wide holder that lazily creates one instance of each marker factory on first request and
 * returns that same instance afterwards. Each provider uses double-checked locking on the class
 * object together with volatile fields, so concurrent first calls build only one factory. Every
 * factory gets the application context, and the stroke factory also gets the club repository
 * singleton.
 */
package com.almelix.myroundpro.android.map_engine.markers.factories;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;

public enum  MarkerFactoryComponent implements MarkerFactoryComponentProvider{

    INSTANCE;

    /**
     * These fields are static and volatile so that the unlocked first check sees a fully built
     * factory published by another thread.
     */
    private static volatile MarkerClusterCommandFactory markerClusterCommandFactory;

    private static volatile MarkerPinCommandFactory markerPinCommandFactory;

    private static volatile MarkerStrokeFactory markerStrokeFactory;


    @Override
    public MarkerPinCommandFactory provideMarkerPinCommandFactory() {

        // The first check skips the lock once the factory exists. The second check, inside the
        // lock, stops a thread that waited on the lock from building a duplicate.
        if(markerPinCommandFactory == null) {
            synchronized (MarkerFactoryComponent.class) {
                if(markerPinCommandFactory == null) {
                    markerPinCommandFactory = new MarkerPinCommandFactory(MrpApplication.getAppContext());
                }
            }
        }
        return  markerPinCommandFactory;
    }

    @Override
    public MarkerStrokeFactory provideMarkerStrokeFactory() {

        if(markerStrokeFactory == null) {
            synchronized (MarkerFactoryComponent.class) {
                if(markerStrokeFactory == null) {
                    markerStrokeFactory = new MarkerStrokeFactory(ClubRepository.INSTANCE, MrpApplication.getAppContext());
                }
            }
        }
        return markerStrokeFactory;
    }

    @Override
    public MarkerClusterCommandFactory provideMarkerPutterClusterCommandFactory() {
        if(markerClusterCommandFactory == null) {
            synchronized (MarkerFactoryComponent.class) {
                if(markerClusterCommandFactory == null) {
                    markerClusterCommandFactory = new MarkerClusterCommandFactory(MrpApplication.getAppContext());
                }
            }
        }
        return  markerClusterCommandFactory;

    }
}
