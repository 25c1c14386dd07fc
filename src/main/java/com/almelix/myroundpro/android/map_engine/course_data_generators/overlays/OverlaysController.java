/*
 * Relays polygon draw commands from a per-hole PolygonCourseGenerator to map observers and tells
 * those observers when to clear the map. setLocalHole emits a clear signal, drops the tracked
 * commands, builds a new generator and resubscribes to it. connect recreates both subjects and
 * subscribes to the current generator, while disconnect only unsubscribes. Commands that pass
 * through getOverlays are recorded so that disabling the course outline can remove their polygons.
 * When the generator completes, map markers are emitted through the MarkersController, and a
 * generator error is forwarded to the overlays subject.
 */
package com.almelix.myroundpro.android.map_engine.course_data_generators.overlays;

import com.almelix.myroundpro.android.map_engine.course_data_generators.commands.PolygonDrawCommand;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.PolygonCourseGenerator;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.internal.operators.BufferUntilSubscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 *
 * This class is responsible for instantiate courseDataGenerator and emit subsequently every image overlay
 * that has been recognize and parsed by data extractors to properly add these elements to the map.
 */

public class OverlaysController {

    PolygonCourseGenerator polygonCourseGenerator;
    /**
     * Created with BufferUntilSubscriber, so commands emitted before the map subscribes are held
     * until the first subscriber arrives rather than lost.
     */
    private Subject<PolygonDrawCommand, PolygonDrawCommand> overlaysSubject;
    /**
     * A PublishSubject, so a clear signal sent while nobody is subscribed is dropped, not
     * replayed.
     */
    private Subject<Boolean, Boolean> clearOverlaysSubject;
    private Subscription overlaySubscription;
    /**
     * Read inside the getOverlays filter for every command, so changing it affects later emissions
     * without rebuilding the stream.
     */
    private AtomicBoolean isCourseOutlineEnabled = new AtomicBoolean(true); // by default enabled
    private MarkersController markersController;
    /**
     * Commands seen by getOverlays subscribers, kept so that setCourseOutlineEnabled(false) can
     * remove their polygons; emptied on each new hole and on disabling.
     */
    List<PolygonDrawCommand> listOverlaysCommands;

    public OverlaysController(MarkersController markerController) {
        this.markersController = markerController;
        initSubjects();
        listOverlaysCommands = new ArrayList<>(10);
    }

    private void initSubjects() {
        // connect calls this again and replaces both subjects, so observables taken earlier from
        // getOverlays or getClearMapCommands stop receiving and must be fetched again.
        overlaysSubject = BufferUntilSubscriber.create();
        clearOverlaysSubject = PublishSubject.create();
    }

    public void setLocalHole(Hole localHole) {
        // The clear signal goes out before the new generator is subscribed, so observers wipe the
        // previous hole ahead of the new polygons.
        clearOverlaysSubject.onNext(true);
        listOverlaysCommands.clear();
        polygonCourseGenerator = new PolygonCourseGenerator(localHole);
        // Dropping the old generator's subscription first keeps late polygons of the previous hole
        // from arriving after the switch.
        unsubscribeOverlays();
        subscribeToOverlays();
    }

    public void connect() {
        Logger.d(getClass(), "Connecting OverlaysController...");
        initSubjects();
        // Subscribes only if setLocalHole has already supplied a generator; otherwise nothing is
        // drawn until a hole is set.
        subscribeToOverlays();
    }

    public void disconnect() {
        Logger.d(getClass(), "Disconnecting OverlaysController...");
        unsubscribeOverlays();
    }

    /**
     * Enables or disables drawing of the course outline. Disabling removes the polygons
     * already drawn and stops listening for new ones.
     */

    public void setCourseOutlineEnabled(boolean isCourseOutlineEnabled) {
        this.isCourseOutlineEnabled.set(isCourseOutlineEnabled);

        if (isCourseOutlineEnabled) {
            Logger.i(getClass(), "Enabling course outline...");
            unsubscribeOverlays();
            subscribeToOverlays();
        } else {
            Logger.i(getClass(), "Disabling course outline...");
            // Only recorded polygons can be removed, so this relies on getOverlays having been
            // subscribed when they were drawn.
            for (PolygonDrawCommand overlay : listOverlaysCommands) {
                overlay.removePolygon();
            }
            listOverlaysCommands.clear();
            unsubscribeOverlays();
        }
    }

    public boolean isCourseOutlineEnabled() {
        return isCourseOutlineEnabled.get();
    }

    public Observable<PolygonDrawCommand> getOverlays() {
        return overlaysSubject
                .doOnNext(overlaysDrawCommand -> {
                    // Recorded before the filter, so a command arriving while the outline is
                    // disabled is still tracked.
                    listOverlaysCommands.add(overlaysDrawCommand);
                })
                .filter(aBoolean -> isCourseOutlineEnabled.get()); // filter out commands if overlay are disabled
    }

    public Observable<Boolean> getClearMapCommands() {
        return clearOverlaysSubject;
    }

    /**
     * Completion handler of the generator stream, so markers are emitted only after every polygon
     * command has been pushed.
     */
    void onPolygonCompleted() {
        Logger.d(getClass(), "onPolygonCompleted");
        markersController.emitMapMarkers();
    }

    void onErrorPolygonDrawCommandError(Throwable error) {
        Logger.e(getClass(), "onErrorPolygon", error);
        // An error terminates the subject; later onNext calls are ignored until connect creates a
        // new one.
        overlaysSubject.onError(error);
    }

    private void subscribeToOverlays() {

        if (this.polygonCourseGenerator != null) {
            overlaySubscription = this.polygonCourseGenerator.getPolygons()
                    .subscribe(
                            polygonDrawCommand -> emitPolygonCommand(polygonDrawCommand),
                            this::onErrorPolygonDrawCommandError,
                            this::onPolygonCompleted);
        }
    }

    private void unsubscribeOverlays() {
        if (overlaySubscription != null && !overlaySubscription.isUnsubscribed()) {
            overlaySubscription.unsubscribe();
        }
    }

    private void emitPolygonCommand(PolygonDrawCommand polygonDrawCommand) {
        // The command is emitted even with no observer, and the buffering subject holds it; the
        // warning only logs that case.
        if (!overlaysSubject.hasObservers()) {
            Logger.w(getClass(), "No observers for overlays subject!!!");
        }

        overlaysSubject.onNext(polygonDrawCommand);
    }
}
