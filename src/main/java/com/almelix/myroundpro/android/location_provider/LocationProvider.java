/*
 * Wraps the Play services fused location API behind an Rx stream of Location fixes. A subscription
 * to subscribeForUserLocationUpdates triggers checkConnectionLocation, which either starts updates
 * or connects the GoogleApiClient; onConnected then emits the last known location and starts
 * updates. Each fix that arrives in onLocationChanged pushes the previous fix into a five-slot
 * history, stamps the time and emits the new fix. When the last subscriber leaves, updates stop
 * and the client disconnects. The update intervals come from AppPreferences, and updateSettings
 * re-applies them to a running request.
 */
package com.almelix.myroundpro.android.location_provider;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected Location mCurrentLocation;
    private long mLastUpdateTime;
    /**
     * Earlier fixes, newest at index 0, holding up to NUMBER_OF_LOCATIONS_TO_TRACK; slots stay
     * null until enough fixes have arrived.
     */
    protected Location[] previousLocations;
    /**
     * Set only after updates are registered and cleared before they are removed, so updates are
     * never registered twice and removal only follows a request.
     */
    private boolean requestingLocation;
    private static final int NUMBER_OF_LOCATIONS_TO_TRACK = 5;
    /**
     * A PublishSubject replays nothing, so a new subscriber only receives fixes emitted after it
     * subscribes.
     */
    Subject<Location, Location> locationSubject;
    /**
     * The preference is in seconds: a value of 5 gives 5000 ms.
     */
    protected long UPDATE_INTERVAL_IN_MILLISECONDS = AppPreferences.getLocationUpdateTime() * 1000L;
    /**
     * The fastest interval is the normal interval divided by the preference factor: 5000 / 2 gives
     * 2500 ms.
     */
    protected long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / AppPreferences.getLocationFastestUpdateFactor();

    public LocationProvider() {
        // The client is only built here; it connects on the first subscription, through
        // checkConnectionLocation.
        buildGoogleApiClient();
        previousLocations = new Location[NUMBER_OF_LOCATIONS_TO_TRACK];
        locationSubject = PublishSubject.create();
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(MrpApplication.getAppContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        createLocationRequest();
    }

    /**
     * This checks the device location settings against mLocationRequest rather than runtime
     * permissions. setAlwaysShow(true) shows the system dialog without a "never" choice. The
     * answer reaches the activity's onActivityResult with request code 1000; every other status
     * code is ignored.
     */
    public void requestLocationPermission(Activity activity) throws Exception {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(activity, 1000);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
                default:

                    break;
            }
        });
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdate() {
        if (!requestingLocation) {
            Logger.i(getClass(), "******** Starting location updates... ********");
            // At least one of fine or coarse permission is needed. Without either, the method
            // returns before setting requestingLocation, so a later call can try again.
            if (ActivityCompat.checkSelfPermission(MrpApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MrpApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
            requestingLocation = true;
            // Passing this as the listener routes every fix to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    private void stopLocationUpdate() {
        if (requestingLocation) {
            requestingLocation = false;
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Recomputes both intervals from the preferences and writes them into the existing request.
     * When updates are not running, the next start picks them up because it uses the same request
     * object.
     */
    public void updateSettings() {
        UPDATE_INTERVAL_IN_MILLISECONDS = AppPreferences.getLocationUpdateTime() * 1000L;
        FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / AppPreferences.getLocationFastestUpdateFactor();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        if (requestingLocation && mGoogleApiClient.isConnected()) {
            // stopLocationUpdate clears requestingLocation first; that is what lets
            // startLocationUpdate pass its guard and register again with the new intervals.
            stopLocationUpdate();
            startLocationUpdate();
        }
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public long getLocationUpdatedTime() {
        return mLastUpdateTime;
    }


    public Observable<Location> subscribeForUserLocationUpdates() {
        // Each subscription runs checkConnectionLocation, and each unsubscription schedules the
        // no-observer check. Null fixes are filtered out before they reach subscribers.
        return locationSubject.doOnSubscribe(this::checkConnectionLocation).doOnUnsubscribe(this::onUnSubscribeForLocationUpdate).filter(location -> location != null);
    }

    /*A utility functions which calculates the distance between two locations.
     * @param curr - current location denoting point A.
     * @param targ - target location denoting point B.*/
    public static float calculateDistance(LatLng curr, LatLng targ) {
        // Great-circle distance in metres, narrowed from double to float.
        return (float) SphericalUtil.computeDistanceBetween(curr, targ);
    }

    public void stop() {
        disconnectLocationService();
    }

    /**
     * Called for every new subscriber. When already connected, startLocationUpdate returns early
     * if updates are running; otherwise updates start later from onConnected.
     */
    public void checkConnectionLocation() {
        if (mGoogleApiClient.isConnected()) {

            startLocationUpdate();
        } else {
            Logger.i(getClass(), "******** Connecting Google API client... ********");
            mGoogleApiClient.connect();
        }
    }

    void disconnectLocationService() {
        // removeLocationUpdates needs a connected client, so updates are stopped before
        // disconnecting, and nothing happens while the client is disconnected.
        if (mGoogleApiClient.isConnected()) {
            Logger.i(getClass(), "******** Disconnecting Google Api Client and stopping location updates... ********");
            stopLocationUpdate();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without permission, the client stays connected but no fix is emitted and no updates
        // start.
        if (ActivityCompat.checkSelfPermission(MrpApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MrpApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted
            return;
        }

        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation != null) {
            // This fix moves into the history when the next one arrives in onLocationChanged.
            Logger.i(this.getClass(), "EMITTING LOCATION: " + mCurrentLocation.toString());
            locationSubject.onNext(mCurrentLocation);
        } else {
            Logger.w(this.getClass(), "Received NULL current location");
        }

        startLocationUpdate();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.i(this.getClass(), "On location service suspended");
        // Reconnects at once; onConnected runs again when the connection comes back.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged: subscribers get no error and simply receive no fixes.
        Logger.i(this.getClass(), "Failed to connect to location service");
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.i(this.getClass(), "On location service changed location");
        if (location == null) {
            return;
        }
        if (mCurrentLocation != null) {
            // The history stores a copy made with the Location copy constructor, not the current
            // object itself.
            addPreviousLocation(new Location(mCurrentLocation));
        }

        mCurrentLocation = location;
        // Wall-clock time at which the fix arrived, not the fix's own timestamp. It is set only
        // here, so the fix emitted from onConnected leaves it unchanged.
        mLastUpdateTime = System.currentTimeMillis();
        locationSubject.onNext(mCurrentLocation);
    }

    void onUnSubscribeForLocationUpdate() {
        // The subject drops the leaving observer only after this runs, so the check waits for the
        // main looper's next turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!locationSubject.hasObservers()) {
                Logger.i(this.getClass(), "**** No more subscribers for location. Disconnecting to LocationServices...");
                disconnectLocationService();
            }
        });
    }

    // Shifts the history one slot back and stores the newest location first
    private void addPreviousLocation(Location location) {
        // Copying runs from the end toward the front so that each slot is moved before it is
        // overwritten: [A,B,C,D,E] plus N becomes [N,A,B,C,D], and E is dropped.
        for (int i = previousLocations.length - 2; i >= 0; i--) {
            previousLocations[i + 1] = previousLocations[i];
        }
        previousLocations[0] = location;
    }
}
