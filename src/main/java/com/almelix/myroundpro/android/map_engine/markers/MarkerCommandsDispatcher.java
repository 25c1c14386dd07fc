/*
 * Fans map messages out to subscribers: seven PublishSubjects, one per message type, each exposed
 * by a getter as an Observable and fed by a protected emit method. Subscribers must attach before
 * the matching emit call, because a PublishSubject replays nothing and an item sent with no
 * observer is lost; the emit methods only log a warning in that case and still call onNext. The
 * overloads that take a GoogleMap skip the streams: they add the marker or polyline to the map
 * directly and store the result on the command, so later moves and removals act on it.
 */
package com.almelix.myroundpro.android.map_engine.markers;

import com.google.android.gms.maps.GoogleMap;
import com.almelix.myroundpro.android.map_engine.markers.commands.DraggedStrokeUpdateMessage;
import com.almelix.myroundpro.android.map_engine.markers.commands.LinesConnectMarkersDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.PutterClusterMarkerDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.ZoomInGreenCommand;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedPinMessage;
import com.almelix.myroundpro.android.map_engine.markers.messages.SelectedStrokeMessage;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/*
    Responsible to expose the drawing commands and map commands as observable streams.
 */
public class MarkerCommandsDispatcher {


    /**
     * Each field is replaced by initSubjects; the getters return the subject instance itself, so
     * anything subscribed sees every later onNext on that same field.
     */
    Subject<MarkerDrawCommand, MarkerDrawCommand> subjectMarkerDrawCommandEmitter;
    Subject<LinesConnectMarkersDrawCommand, LinesConnectMarkersDrawCommand> subjectLinesMarkerEmitter;
    Subject<PutterClusterMarkerDrawCommand, PutterClusterMarkerDrawCommand> subjectPutterMarkers;
    Subject<SelectedStrokeMessage, SelectedStrokeMessage> subjectSelectedStroke;
    Subject<SelectedPinMessage, SelectedPinMessage> subjectPinSelected;
    Subject<DraggedStrokeUpdateMessage, DraggedStrokeUpdateMessage> subjectDraggedStrokeUpdate;
    Subject<ZoomInGreenCommand, ZoomInGreenCommand> subjectZoomInGreen;


    public MarkerCommandsDispatcher() {
        initSubjects();
    }

    /**
     * Called from the constructor, so every getter has a live subject from the start; calling it
     * again swaps in seven new subjects, and subscriptions to the old ones stop receiving items.
     */
    protected void initSubjects() {
        subjectMarkerDrawCommandEmitter = PublishSubject.create();
        subjectLinesMarkerEmitter = PublishSubject.create();
        subjectPutterMarkers = PublishSubject.create();
        subjectSelectedStroke = PublishSubject.create();
        subjectPinSelected = PublishSubject.create();
        subjectDraggedStrokeUpdate = PublishSubject.create();
        subjectZoomInGreen = PublishSubject.create();
    }


    // subscriber to get display command on shot marker stroke updates!
    public Observable<MarkerDrawCommand> getMarkers() {
        return subjectMarkerDrawCommandEmitter;
    }

    public Observable<LinesConnectMarkersDrawCommand> getLinesMarkers() {
        return subjectLinesMarkerEmitter;
    }

    public Observable<PutterClusterMarkerDrawCommand> getPutterMarkers() {
        return subjectPutterMarkers;
    }

    public Observable<SelectedStrokeMessage> getSelectedStroke() {
        return subjectSelectedStroke;
    }

    public Observable<DraggedStrokeUpdateMessage> getDraggedStrokeUpdate() {
        return subjectDraggedStrokeUpdate;
    }

    public Observable<SelectedPinMessage> getSelectedPinDrawCommand() {
        return subjectPinSelected;
    }

    public Observable<ZoomInGreenCommand> getZoomInGreenCommand() {
        return subjectZoomInGreen;
    }


    // Drawing commands
    protected void emitDrawCommand(MarkerDrawCommand markerDrawCommand) {
        // The warning is only diagnostic: onNext below still runs, and with no observer the
        // command is simply dropped.
        if (!subjectMarkerDrawCommandEmitter.hasObservers()) {
            Logger.w(getClass(), "**** No observables for MarkerDrawCommand stream *****");
        }
        subjectMarkerDrawCommandEmitter.onNext(markerDrawCommand);
    }

    /**
     * The command's markerOptions must be set before this call, since they are passed to
     * addMarker. With a null map nothing is stored, and removeMarker on that command later only
     * logs.
     */
    protected void emitDrawCommand(GoogleMap googleMap, MarkerDrawCommand markerDrawCommand) {
        if (googleMap != null) {
            markerDrawCommand.setMarker(googleMap.addMarker(markerDrawCommand.getMarkerOptions()));
        }
    }

    /**
     * Works like the MarkerDrawCommand overload above; nothing is pushed to getPutterMarkers here.
     */
    protected void emitPutterMarker(GoogleMap googleMap, PutterClusterMarkerDrawCommand markerDrawCommand) {
        if (googleMap != null) {
            markerDrawCommand.setMarker(googleMap.addMarker(markerDrawCommand.getMarkerOptions()));
        }
    }

    protected void emitLineCommand(LinesConnectMarkersDrawCommand lineCommand) {
        if (!subjectLinesMarkerEmitter.hasObservers()) {
            Logger.w(getClass(), "**** No observables for LinesConnectMarkersDrawCommand stream *****");
        }

        subjectLinesMarkerEmitter.onNext(lineCommand);
    }


    /**
     * Storing the returned Polyline is what lets updateCoord move the line and removeLine take it
     * off the map later.
     */
    protected void emitLineCommand(GoogleMap googleMap, LinesConnectMarkersDrawCommand lineCommand) {
        if (googleMap != null) {
            lineCommand.setPolyline(googleMap.addPolyline(lineCommand.createPolylineOptions()));
        }
    }


    protected void emitPinSelectedUpdate(SelectedPinMessage updateMessage) {
        if (!subjectPinSelected.hasObservers()) {
            Logger.w(getClass(), "**** No observables for Pin Selected MarkerDrawCommand stream *****");
        }

        subjectPinSelected.onNext(updateMessage);
    }

    protected void emitSelectedStroke(SelectedStrokeMessage message) {
        if (!subjectSelectedStroke.hasObservers()) {
            Logger.w(getClass(), "**** No observables for selected stroke stream *****");
        }

        subjectSelectedStroke.onNext(message);
    }


    /**
     * The message must not be null because getCoord is read for tracking before emitting; a null
     * coordinate is logged but the message is still emitted.
     */
    protected void emitDraggedStroke(DraggedStrokeUpdateMessage message) {

        if (message.getCoord() == null) {
            TrackingUtil.log("emitDraggedStroke 1 is null");
        } else {
            TrackingUtil.log("emitDraggedStroke 2 " + message.getCoord().toString());
        }

        if (!subjectDraggedStrokeUpdate.hasObservers()) {
            TrackingUtil.log("emitDraggedStroke 3");
            Logger.w(getClass(), "**** No observables for dragged stroke stream *****");
        }

        subjectDraggedStrokeUpdate.onNext(message);
    }

    /**
     * Same contract as the other emitters: warn when nobody listens, then publish regardless.
     */
    protected void emitZoomInGreenCommand(ZoomInGreenCommand command) {

        if (!subjectZoomInGreen.hasObservers()) {
            Logger.w(getClass(), "****  No observables for zoom in green commands stream ****");
        }

        subjectZoomInGreen.onNext(command);
    }


}
