/*
 * Listens to user location updates on the main thread while a round is played and logs when the
 * hole being viewed is not the user's current hole. start() opens the location subscription and
 * stop() closes it. stop() also completes the exposed location subject and replaces it with a new
 * one, so the controller can be started again.
 */
package com.almelix.myroundpro.android.map_engine.user_location;

import android.location.Location;

import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundController;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.BufferUntilSubscriber;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;

public class UserLocationCameraController {

    Subscription subscriptionLocation;
    /**
     * Created as a BufferUntilSubscriber, which holds events until a subscriber arrives; it is
     * exposed through getUserLocationMarker().
     */
    Subject<Location, Location> subjectUserLocationCommand;

    LocationProvider locationProvider;
    PlayRoundController playRoundController;

    public UserLocationCameraController(LocationProvider locationProvider, PlayRoundController playRoundController) {
        this.locationProvider = locationProvider;
        this.playRoundController = playRoundController;
        subjectUserLocationCommand = BufferUntilSubscriber.create();
    }

    /**
     * Updates are produced on the computation scheduler and delivered on the Android main thread,
     * so the handler can read round state without extra threading.
     */
    public void start() {
        subscriptionLocation = locationProvider.subscribeForUserLocationUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdateReceived, this::onErrorLocationUpdateReceived);
    }

    private void onLocationUpdateReceived(Location location) {
        // Treats a missing viewed hole the same as viewing a different hole number than the user's
        // current one.
        if (playRoundController.getCurrentlyViewedHole() == null || playRoundController.getCurrentlyViewedHole().getHole().getHoleNumber() != playRoundController.getCurrentUsersHole()) {
            Logger.i(this.getClass(), "Not current hole!!!");
        }
    }

    private void onErrorLocationUpdateReceived(Throwable ignored) {
        // Location errors are ignored here.
    }

    /**
     * The null check covers stop() being called before start().
     */
    public void stop() {
        if (subscriptionLocation != null) {
            subscriptionLocation.unsubscribe();
        }
        // Completing first signals existing observers; because the field is then swapped, anyone
        // who fetched the observable before stop() must fetch it again to see later events.
        subjectUserLocationCommand.onCompleted();
        subjectUserLocationCommand = BufferUntilSubscriber.create();
    }

    public Observable<Location> getUserLocationMarker() {
        return subjectUserLocationCommand;
    }


}
