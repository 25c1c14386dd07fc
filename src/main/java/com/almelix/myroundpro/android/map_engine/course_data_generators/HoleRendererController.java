/*
 * Drives map display for one golf hole: it hands the hole to the markers and overlays controllers,
 * then computes an initial camera position from the hole's geometry and republishes it through a
 * subject. Setting a hole builds a new HolePointsExtractor and restarts the camera computation.
 * connect recreates the subject and resubscribes; disconnect stops markers, disconnects overlays
 * and drops the camera subscription. Overlay draw commands and clear-map signals are passed
 * straight through from OverlaysController.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.CameraPosition;
import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonDrawCommand;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HolePointsExtractor;
import com.almelix.myroundpro.android.map_engine.course_data_generators.overlays.OverlaysController;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.map_engine.utils.MapCameraUtils;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.utils.Logger;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.internal.operators.BufferUntilSubscriber;
import rx.subjects.Subject;

public class HoleRendererController {

    private MarkersController markersController;
    private OverlaysController overlaysController;
    /**
     * Recreated by each connect call, so an observable taken from getCameraPosition before connect
     * stays bound to the old subject and receives no further positions.
     */
    Subject<CameraPosition, CameraPosition> cameraPositionPublishSubject;
    private HolePointsExtractor holePointsExtractor;
    Subscription cameraPositionSubscription;

    public HoleRendererController(MarkersController markersController, OverlaysController overlaysController) {
        initSubjects();
        this.markersController = markersController;
        this.overlaysController = overlaysController;
    }

    /**
     * Markers and overlays receive the hole first; the new extractor then cancels any camera
     * computation for the previous hole and starts one for this hole.
     */
    public void setLocalHole(Hole currentHole) {
        markersController.setHole(currentHole);
        overlaysController.setLocalHole(currentHole);
        HolePointsExtractor holePointsExtractor = new HolePointsExtractor(currentHole);
        setHolePointsExtractor(holePointsExtractor);
    }

    public void setUpdateCameraPosition(CameraPosition pCameraPosition){
        markersController.onCameraPositionUpdate(pCameraPosition);
    }

    protected void setHolePointsExtractor(HolePointsExtractor holePointsExtractor) {
        this.holePointsExtractor = holePointsExtractor;
        unsubscribeCamera();
        subscribeToCameraPosition();
    }

    private void initSubjects() {
        // BufferUntilSubscriber holds emitted positions until a subscriber attaches and then
        // replays them to it, so a position computed before map code subscribes is not lost.
        cameraPositionPublishSubject = BufferUntilSubscriber.create();
    }

    private void subscribeToCameraPosition() {
        try {
            // With no extractor set, the observable method returns null and this subscribe call
            // throws; the catch prints it and leaves the field holding the already-unsubscribed
            // previous subscription.
            cameraPositionSubscription = createCameraPositionObservable()
                    .subscribe(this::onCameraPositionReceived, this::onErrorCameraPosition, this::onCameraPositionCompleted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<PolygonDrawCommand> getOverlays() {
        return overlaysController.getOverlays();
    }

    public Observable<CameraPosition> getCameraPosition() {
        return cameraPositionPublishSubject;
    }

    public Observable<Boolean> getClearMapCommands() {
        return overlaysController.getClearMapCommands();
    }

    public void connect() {
        Logger.d(getClass(), "Connecting Hole renderer controller...");
        initSubjects();
        overlaysController.connect();
        unsubscribeCamera();
        subscribeToCameraPosition();
    }

    public void disconnect() {
        Logger.d(getClass(), "Disconnecting Hole renderer controller...");
        markersController.stop();
        overlaysController.disconnect();
        unsubscribeCamera();
    }

    private Observable<CameraPosition> createCameraPositionObservable() {
        if(holePointsExtractor == null) { logException(); return null; }
        // zip waits for one value from each source: the hole centre, a zoom derived from tee width
        // and height, and a bearing from tee centre to green centre. It combines them into one
        // CameraPosition.
        return Observable.zip(holePointsExtractor.getCenterHole(),
                MapCameraUtils.getZoomLevelRx(holePointsExtractor.getTeeWidth(), holePointsExtractor.getTeeHeight()),
                MapCameraUtils.getBearingRx(holePointsExtractor.getTeeCenter(), holePointsExtractor.getGreenCenter()),
                (center, zoom, bearing) -> new CameraPosition.Builder().target(center).zoom(zoom).bearing(bearing).build());
    }

    private void logException(){
       try{
           JSONObject jsonObject =new JSONObject();
           // Each repository is null-checked before reading, so the logged JSON carries only the
           // fields available and may be an empty object.
           if(RoundPlayRepository.INSTANCE.retrieve()!=null)
               jsonObject.put("CourseName", RoundPlayRepository.INSTANCE.retrieve().getCourseName());
           if(UserRepository.INSTANCE.retrieve()!=null)
               jsonObject.put("UserID", UserRepository.INSTANCE.retrieve().getId());

           Crashlytics.log(jsonObject.toString());
       }catch (Exception e){e.printStackTrace();}
    }

    void onCameraPositionReceived(CameraPosition cameraPosition) {
        cameraPositionPublishSubject.onNext(cameraPosition);
    }

    void onCameraPositionCompleted() {
        Logger.d(getClass(), "onCameraPositionCompleted");
    }

    void onErrorCameraPosition(Throwable throwable) {
        // Forwarding the error terminates the subject, so subscribers get no further positions
        // until connect creates a new one.
        cameraPositionPublishSubject.onError(throwable);
    }

    private void unsubscribeCamera() {
        if (cameraPositionSubscription != null && !cameraPositionSubscription.isUnsubscribed()) {
            cameraPositionSubscription.unsubscribe();
        }
    }
}
