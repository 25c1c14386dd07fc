/*
 * Computes camera positions for the currently viewed hole and pushes them as CameraMovementCommand
 * values through one subject that the map view observes. zoomToGreen and zoomToCluster build a
 * position on the io scheduler from three parts. The bearing runs from the tee center to the green
 * center, and the target is either the green bounds' center or the pin. The zoom fits the bounds
 * into the pixel size given by setMapSize. greenCameraUpdate, getBearing, getBounds and
 * getGreenTarget compute similar values synchronously for callers that move the camera themselves.
 */
package com.almelix.myroundpro.android.map_engine.camera_controller;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HoleAreasExtractor;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HolePointsExtractor;
import com.almelix.myroundpro.android.map_engine.utils.MapCameraUtils;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponentsProvider;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class CameraMovementController {
    private PlayRoundControllerApi playRoundController;
    private PlayRoundComponentsProvider playRoundComponent;
    /**
     * Both sizes stay zero until setMapSize runs; getBoundsZoomLevel reads them when each position
     * is computed, not when the size is set.
     */
    int widthPx;
    int heightPx;

    /**
     * Serialized because positions are emitted from io-scheduler threads as well as from the
     * caller's thread by centerMapToCoord.
     */
    Subject<CameraMovementCommand, CameraMovementCommand> subjectCameraPosition = PublishSubject.<CameraMovementCommand>create().toSerialized();

    public CameraMovementController(PlayRoundComponentsProvider playRoundComponentsProvider) {
        this.playRoundComponent = playRoundComponentsProvider;
        this.playRoundController = playRoundComponentsProvider.getPlayRoundController();
    }

    public void setMapSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public void zoomToGreen() {
        // Read outside the try block and attached to the emitted command as its polygon.
        List<LatLng> greenPolygon = HoleAreasExtractor.getBoundaries(playRoundController.getCurrentlyViewedHole().getHole(), "green");
        Observable<CameraPosition> update;
        try {
            update = zoomToGreenUpdate();
        } catch (RuntimeException e) {
            update = Observable.error(e);
        }
        // Computation and emission both run on an io thread, so observers receive these commands
        // off the calling thread unless they switch schedulers.
        update
                .subscribeOn(Schedulers.io())
                .subscribe(res -> emitCameraPosition(new CameraMovementCommand(res, greenPolygon)), this::onErrorZoomingToGreen);
    }


    /**
     * Padding is 20 pixels on each side; unlike zoomToGreen, no bearing is applied.
     */
    public CameraUpdate greenCameraUpdate() {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        LatLngBounds bounds = getGreenBounds(hole);
        return CameraUpdateFactory.newLatLngBounds(bounds, 20);
    }

    public float getBearing() {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        HolePointsExtractor extractor = new HolePointsExtractor(hole);
        // Uses the non-Rx tee center and green center, so the bearing is computed synchronously on
        // the caller's thread.
        return MapCameraUtils.getBearing(extractor.getTeeCenterNonRx(), extractor.getGreenCenterCoord());
    }

    public LatLngBounds getBounds() {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        return getGreenBounds(hole);
    }

    /**
     * Copies the center of the green's bounding box, which can differ from the green's own center
     * point.
     */
    public LatLng getGreenTarget() {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        LatLngBounds bounds = getGreenBounds(hole);
        return new LatLng(bounds.getCenter().latitude, bounds.getCenter().longitude);
    }

    public void zoomToCluster(LatLng center, List<Stroke> strokeList) {
        // getClusterBounds runs while this Observable is being built, so an exception there
        // reaches the caller rather than onErrorZoomingToCluster.
        zoomToClusterUpdate(center, strokeList)
                .subscribeOn(Schedulers.io())
                .subscribe(res -> emitCameraPosition(res), this::onErrorZoomingToCluster);
    }

    public void centerMapToCoord(LatLng coord) {
        // Only the target is set, so bearing and zoom take the builder's defaults, and animate is
        // false. The command is emitted synchronously on the caller's thread.
        CameraPosition cameraPosition = CameraPosition.builder()
              .target(coord)
              .build();
      emitCameraPosition(new CameraMovementCommand(cameraPosition, false));
    }

    public Observable<CameraMovementCommand> getCameraMovements() {
        return subjectCameraPosition;
    }


    /**
     * The camera targets the pin, not the center of the cluster bounds. The bounds only decide the
     * zoom level.
     */
    Observable<CameraPosition> zoomToClusterUpdate(LatLng pinCoord, List<Stroke> strokeList) {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        HolePointsExtractor extractor = new HolePointsExtractor(hole);
        LatLngBounds bounds = getClusterBounds(pinCoord, strokeList);
        return MapCameraUtils.getBearingRx(extractor.getTeeCenter(), extractor.getGreenCenter())
                .flatMap(bearing -> getCameraPosition(bearing, pinCoord, bounds));
    }

    LatLngBounds getClusterBounds(LatLng pinCoord, List<Stroke> strokeList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for(Stroke stroke : strokeList) {
            builder.include(stroke.getCoords());
        }
        // The pin is always included, so an empty stroke list still yields bounds around the
        // single pin point.
        builder.include(pinCoord);
        return builder.build();
    }

    void onErrorZoomingToCluster(Throwable throwable) {
        Logger.e(getClass(), "On error zooming to cluster", throwable);
    }



    Observable<CameraPosition> zoomToGreenUpdate() {
        Hole hole = playRoundController.getCurrentlyViewedHole().getHole();
        HolePointsExtractor extractor = new HolePointsExtractor(hole);
        LatLngBounds bounds = getGreenBounds(hole);
        LatLng targetCoord = new LatLng(bounds.getCenter().latitude, bounds.getCenter().longitude);

        return MapCameraUtils.getBearingRx(extractor.getTeeCenter(), extractor.getGreenCenter())
                .flatMap(bearing -> getCameraPosition(bearing, targetCoord, bounds));
    }


    LatLngBounds getGreenBounds(Hole hole) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // An empty green boundary list makes build throw. zoomToGreen calls this before
        // subscribing and passes that error on to onErrorZoomingToGreen.
        List<LatLng> coords = HoleAreasExtractor.getBoundaries(hole, "green");
        for(LatLng coord : coords) {
            builder.include(coord);
        }
        return builder.build();
    }



    /**
     * Wrapped in Observable.just so it can serve as the flatMap step after the bearing Observable.
     */
    Observable<CameraPosition> getCameraPosition(float bearing, LatLng target, LatLngBounds bounds) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(target)
                .bearing(bearing)
                .zoom(MapCameraUtils.getBoundsZoomLevel(bounds, widthPx, heightPx))
                .build();

        return Observable.just(cameraPosition);
    }

    void onErrorZoomingToGreen(Throwable throwable) {
        Logger.e(getClass(), "On error zooming to green", throwable);
    }

    private void emitCameraPosition(CameraMovementCommand cpc) {
        if(!subjectCameraPosition.hasObservers()) {
            Logger.w(getClass(), "Subject camera position has NO observers!");
        }

        subjectCameraPosition.onNext(cpc);
    }

    /**
     * Raw positions get the one-argument command, which animates and carries no polygon.
     */
    private void emitCameraPosition(CameraPosition cameraPosition) {
        if(!subjectCameraPosition.hasObservers()) {
            Logger.w(getClass(), "Subject camera position has NO observers!");
        }

        subjectCameraPosition.onNext(new CameraMovementCommand(cameraPosition));
    }
}
