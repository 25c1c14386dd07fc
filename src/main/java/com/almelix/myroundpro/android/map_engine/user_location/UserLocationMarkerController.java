/*
 * Draws a single map marker at the user's location and moves it as accurate location fixes arrive.
 * The constructor renders the marker icon once; setGoogleMap() supplies the map; start()
 * subscribes to location updates and immediately replays the provider's cached location. Each
 * accepted fix is stored as marker options in a draw command, and drawMarker() removes every
 * marker it added before adding the new one, so at most one location marker stays on the map. If
 * the map is not set yet, the options are kept and reUpdateLocationIfNeeded() can draw them later.
 */
package com.almelix.myroundpro.android.map_engine.user_location;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLocationMarkerController {

    Subscription subscriptionLocation;

    LocationProvider locationProvider;
    PlayRoundControllerApi playRoundController;
    IconGenerator iconGenerator;
    BitmapDescriptor iconBitmapDescriptor;

    private GoogleMap googleMap;
    /**
     * Tracks markers this class placed so each redraw can remove them before adding the
     * replacement.
     */
    private ArrayList<Marker> addedLocationMarkers = new ArrayList<>();

    /**
     * Null until the first accepted fix; holds the latest marker options and the marker drawn from
     * them.
     */
    UserLocationMarkerDrawCommand userPositionCommand;

    public UserLocationMarkerController(LocationProvider locationProvider, PlayRoundControllerApi playRoundController) {
        this.locationProvider = locationProvider;
        this.playRoundController = playRoundController;
        iconGenerator = new IconGenerator(MrpApplication.getAppContext());
        // Built once at construction and reused for every redraw.
        iconBitmapDescriptor = createUserLocationPinBitmapDescriptor();
    }

    public void start() {
        subscriptionLocation = locationProvider.subscribeForUserLocationUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdateReceived, this::onErrorLocationUpdateReceived);
        // Draws from the last known location right away instead of waiting for the next update.
        updateCurrentLocation();
    }

    public void stop() {
        if (subscriptionLocation != null) {
            subscriptionLocation.unsubscribe();
        }
    }

    /**
     * Redraws the last accepted position, for example after a map has been assigned; does nothing
     * if no fix has been accepted yet.
     */
    public void reUpdateLocationIfNeeded() {
        if (userPositionCommand == null) return;
        drawMarker();
    }

    void onLocationUpdateReceived(Location location) {
        Logger.d(this.getClass(), "onLocationUpdateReceived");
        // Android accuracy is a radius in metres and the test is strict: a fix reporting 50 m is
        // drawn, one reporting exactly 100 m is rejected and the previous marker stays.
        if (location.getAccuracy() < 100) {

            if (userPositionCommand == null) {
                userPositionCommand = new UserLocationMarkerDrawCommand();
            } else {
                // Takes the old marker off the map before its options are replaced, keeping the
                // command's marker and options in step.
                userPositionCommand.removeMarker();
            }
            userPositionCommand.setMarkerOptions(getMarkerOptions(new LatLng(location.getLatitude(), location.getLongitude())));
            drawMarker();
        } else {
            Logger.w(this.getClass(), "Received location with TOO LOW ACCURACY");
        }
    }

    MarkerOptions getMarkerOptions(LatLng location) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(location.latitude, location.longitude));
        markerOptions.draggable(false);
        // A negative z-index places the user marker beneath markers drawn at the default z-index.
        markerOptions.zIndex(-10);
        // Centring the anchor puts the middle of the icon, not its bottom edge, on the coordinate.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(iconBitmapDescriptor);
        return markerOptions;
    }

    void onErrorLocationUpdateReceived(Throwable throwable) {
        Logger.e(this.getClass(), "onErrorLocationUpdateReceived", throwable);
    }

    /**
     * Renders the location drawable into a bitmap through IconGenerator on a transparent
     * background so only the drawable shows.
     */
    BitmapDescriptor createUserLocationPinBitmapDescriptor() {
        View markerView = new View(MrpApplication.getAppContext());
        markerView.setBackground(MrpApplication.getAppContext().getResources().getDrawable(R.drawable.gps_position));
        // Sets a 150 by 150 pixel size for the view that the icon is generated from.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(150, 150);
        markerView.setLayoutParams(params);
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        iconGenerator.setContentView(markerView);
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
    }

    private void updateCurrentLocation() {
        if (locationProvider != null && locationProvider.getCurrentLocation() != null) {
            onLocationUpdateReceived(locationProvider.getCurrentLocation());
        }
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    private void drawMarker() {
        // Without a map nothing is removed or added; the command keeps its options for a later
        // redraw.
        if (googleMap != null) {
            for (Marker mark : addedLocationMarkers) {
                mark.remove();
            }
            addedLocationMarkers.clear();

            Marker mark = googleMap.addMarker(userPositionCommand.getMarkerOptions());
            addedLocationMarkers.add(mark);
            userPositionCommand.setMarker(mark);
        }
    }
}
