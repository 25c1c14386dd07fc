/*
 * Waits for the user's position and then opens a tee-time search page centred on it. Each resume
 * asks for location permission, subscribes to location updates, and shows the loader until a page
 * is loaded. The first non-null fix builds the search address from its longitude and latitude and
 * hands it to the view. isLoaded makes that a one-time load for the presenter's life, so later
 * fixes and resumes leave the page alone.
 */
package com.almelix.myroundpro.android.mvp.settings.golf_now;

import android.location.Location;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GolfNowPresenter implements GolfNowContract.Presenter {

    NavigationController navigationController;
    ToolbarController toolbarController;
    GolfNowContract.View view;
    CompositeSubscription subscriptionsHolder = new CompositeSubscription();
    LocationProvider locationProvider;
    /**
     * Set on the first usable location and never reset.
     */
    boolean isLoaded = false;

    public GolfNowPresenter(GolfNowFragment view, NavigationController navigationController, ToolbarController toolbarController, LocationProvider locationProvider) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.locationProvider = locationProvider;
    }

    @Override
    public void onCreate(Object bundle) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Tee Time");
        try {
            // A failed permission request is only printed; the subscription below is still made.
            locationProvider.requestLocationPermission(view.getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A new subscription is added on every resume. It is released by clear() in onPause.
        subscribeToUserCurrentLocation();
        // Once the page has loaded, resuming does not show the loader again.
        if (!isLoaded) {
            view.showLoader();
        }
    }

    @Override
    public void onPause() {
        subscriptionsHolder.clear();
    }

    @Override
    public void onStop() {
        // Stops location updates while stopped. The subscriptions are released in onPause.
        view.hideLoader();
        locationProvider.stop();
    }

    @Override
    public void onDestroy() {
        subscriptionsHolder.clear();
    }

    void subscribeToUserCurrentLocation() {
        // Updates are produced on the computation scheduler and delivered on the main thread, so
        // the view calls in both handlers run on the UI thread.
        Subscription subscription = locationProvider.subscribeForUserLocationUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdateReceived, this::onErrorLocation);

        addSubscriptions(subscription);
    }

    void onErrorLocation(Throwable e) {
        // Errors are logged and the loader is hidden.
        Logger.e(getClass(), "Error retrieving user location", e);
        view.hideLoader();
    }

    void onLocationUpdateReceived(Location location) {
        // Null fixes are ignored, and the loader stays up until another fix, an error or onStop.
        if (location != null && !isLoaded) {
            isLoaded = true;
            // Longitude comes before latitude, and both are appended as plain decimal text to the
            // end of the already-encoded redirect address.
            String url = "https://trk.golfpartnernetwork.com/?a=540&c=607&p=r&s1=&gnred=https%3A%2F%2Fwww.golfnow.com%2Ftee-times%2Fsearch%23qc%3DGeoLocation%26longitude%3D" + location.getLongitude() + "%26latitude%3D" + location.getLatitude();
            view.loadUrl(url);

        }
    }

    void addSubscriptions(Subscription subscription) {
        subscriptionsHolder.add(subscription);
    }
}
