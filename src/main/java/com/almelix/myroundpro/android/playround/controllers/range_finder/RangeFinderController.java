/*
 * Drives a draggable GPS rangefinder on the map. enable draws a start-point marker, a rangefinder
 * marker shifted up the screen by translationY, a line to the green middle and, when there is a
 * start point, a line back to it. Nothing is drawn directly: each marker and line is emitted as a
 * command object on a PublishSubject for a map-side observer, which then receives the
 * updateMarkerPosition, updateLine and remove calls made on the same commands. update moves the
 * marker and lines and emits the new distances. setProjection must be called before enable or
 * update, because every screen conversion uses it.
 */
package com.almelix.myroundpro.android.playround.controllers.range_finder;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HolePointsExtractor;
import com.almelix.myroundpro.android.map_engine.markers.MarkersController;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.range_finder.commands.RangeFinderLineCommand;
import com.almelix.myroundpro.android.playround.controllers.range_finder.commands.RangeFinderMarkerCommand;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.range_finder_markers.RangeFinderMarker;
import com.almelix.myroundpro.android.ui.customviews.range_finder_markers.RangeFinderStartPoint;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import static com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderMessageUpdate.Status.DISABLED;
import static com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderMessageUpdate.Status.ENABLED;
import static com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderMessageUpdate.Status.POSITION_CHANGED;

public class RangeFinderController {

    private boolean isActive = false;
    private MarkersController markersController;
    private PlayRoundControllerApi playRoundController;
    private LocationProvider locationProvider;
    /**
     * Null until setProjection is called; getTranslatedCoord and getStartCoordForLine use it
     * without a check.
     */
    private Projection projection;
    /**
     * startPointCommand stays null when no starting coordinate can be found; rangeFinderCommand is
     * set by draw and nulled by clear.
     */
    private RangeFinderMarkerCommand startPointCommand, rangeFinderCommand;
    private RangeFinderLineCommand pinLineCommand, startLineCommand;
    /**
     * The number of pixels, read from a dimension resource, by which the marker is drawn above the
     * coordinate it is given.
     */
    float translationY;
    private Subject<RangeFinderMessageUpdate, RangeFinderMessageUpdate> subjectUpdateMessage;
    private Subject<RangeFinderMarkerCommand, RangeFinderMarkerCommand> subjectRangeFinderMarkerCommand;
    private Subject<RangeFinderLineCommand, RangeFinderLineCommand> subjectRangeFinderLineCommand;

    public RangeFinderController(MarkersController markersController, PlayRoundControllerApi playRoundController, LocationProvider locationProvider) {
        this.markersController = markersController;
        this.playRoundController = playRoundController;
        this.locationProvider = locationProvider;
        subjectUpdateMessage = PublishSubject.create();
        subjectRangeFinderMarkerCommand = PublishSubject.create();
        subjectRangeFinderLineCommand = PublishSubject.create();
        translationY = MrpApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.range_finder_translation);
    }

    public void enable(LatLng center) {
        // The rangefinder runs only when the preference allows it and the round is not an
        // overview; otherwise isActive stays false and nothing is drawn.
        if (AppPreferences.isGpsRangeFinderEnabled() && AppPreferences.isOverViewRound() == false) {

            isActive = true;
            // ENABLED carries the untranslated center and zero distances; the real distances
            // follow from draw through updateDistances as POSITION_CHANGED.
            emitMessageUpdate(new RangeFinderMessageUpdate(ENABLED, center, 0, 0));
            // Shot markers are hidden while the rangefinder shows; disable draws them again.
            markersController.removeShotMarkers();
            draw(center);
        }
        else {
            Logger.w(getClass(), "=======> GPS rangefinder is disabled by user choice <======");
        }
    }

    public void disable() {
        isActive = false;
        clear();
        // Shot markers come back only after clear has removed the rangefinder objects, and
        // observers get DISABLED last.
        markersController.drawShotMarkers();
        emitMessageUpdate(new RangeFinderMessageUpdate(DISABLED));
    }

    public boolean isEnabled() {
        return isActive;
    }

    /**
     * The coordinate is shifted by the same screen offset as in draw, so the marker stays the same
     * distance above the finger. Lines are moved first, then the marker, and distances are read
     * from rangeFinderCommand afterwards.
     */
    public void update(LatLng coord) {

        LatLng translatedCoord = getTranslatedCoord(coord);
        updateLines(translatedCoord);
        rangeFinderCommand.updateMarkerPosition(translatedCoord);
        updateDistances();
    }


    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    public Observable<RangeFinderMessageUpdate> getRangeFinderMessageUpdates() {
        return subjectUpdateMessage;
    }

    public Observable<RangeFinderMarkerCommand> getRangeFinderMarkerCommands() {
        return subjectRangeFinderMarkerCommand;
    }
    public  Observable<RangeFinderLineCommand> getRangeFinderLineCommands() {
        return subjectRangeFinderLineCommand;
    }

    /**
     * The start point is drawn first because drawLines needs startPointCommand to decide on the
     * second line. The marker comes before updateDistances because that method reads
     * rangeFinderCommand.
     */
    private void draw(LatLng coord) {
        LatLng translatedCoord = getTranslatedCoord(coord);

        drawStartingPoint();
        drawRangeFinderMarker(translatedCoord);
        drawLines(translatedCoord);
        updateDistances();
    }

    private void drawLines(LatLng coordOfPosition) {

        // The pin line always targets the green middle of the currently viewed hole.
        pinLineCommand = createLineCommand(coordOfPosition, playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle(), "PIN LINE");
        emitLineMarkerCommand(pinLineCommand);
        // With no start point, only the pin line exists and startLineCommand stays null.
        if (startPointCommand != null) {
            startLineCommand = createLineCommand(coordOfPosition, startPointCommand.getCoord(), "LINE to previous shot");
            emitLineMarkerCommand(startLineCommand);
        }
    }

    private RangeFinderLineCommand createLineCommand(LatLng position, LatLng target, String label) {
        RangeFinderLineCommand lineCommand = new RangeFinderLineCommand(
                getStartCoordForLine(position, target), target);
        lineCommand.setLabel(label);
        return lineCommand;
    }

    // Moves the line start from the marker centre towards the target by half the marker height
    private LatLng getStartCoordForLine(LatLng position, LatLng target) {

        // Example: the marker is at screen (100,500), the target at (100,100) and the height is 80
        // px. The distance is 400, the half height is 40, so delta is 10, and the new point is
        // (100, 500 - 400/10) = (100,460), 40 px toward the target.
        Point positionPoint = projection.toScreenLocation(position);
        Point targetPoint = projection.toScreenLocation(target);

        double deltaX = targetPoint.x - positionPoint.x;
        double deltaY = targetPoint.y - positionPoint.y;

        double currentDist = Math.sqrt(
                Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
        // Coincident points would divide by zero below, so the position is returned unchanged.
        if (currentDist == 0) {
            return position;
        }
        int size = MrpApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.range_finder_height);
        // size / 2 is integer division, so an odd height of 81 px gives a 40 px offset.
        double delta = currentDist / (double) (size / 2);

        Point newLocation = new Point(
                (int)(positionPoint.x + deltaX / delta) ,
                (int)(positionPoint.y + deltaY / delta));

        return projection.fromScreenLocation(newLocation);
    }

    private void drawRangeFinderMarker(LatLng position) {
        // The custom view is rendered into a bitmap through IconGenerator with a transparent
        // background, and the 0.5 anchor centers that bitmap on the translated coordinate.
        RangeFinderMarker rangeFinderMarker = new RangeFinderMarker(MrpApplication.getAppContext());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.draggable(true);
        markerOptions.anchor(0.5f, 0.5f);

        IconGenerator iconGenerator = new IconGenerator(MrpApplication.getAppContext());
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        iconGenerator.setContentView(rangeFinderMarker);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        // The command is stored before it is emitted, because updateDistances and update read it
        // afterwards.
        rangeFinderCommand = new RangeFinderMarkerCommand(position);
        rangeFinderCommand.setMarkerOptions(markerOptions);
        emitMarkerCommand(rangeFinderCommand);

    }

    private LatLng getTranslatedCoord(LatLng coord) {

        Point locationPoint = projection.toScreenLocation(coord);
        // Example: with translationY 120, a point at screen y=800 becomes y=680, 120 px higher.
        // The int cast truncates, and because the result is turned back into a LatLng with the
        // current projection, the shift in ground distance depends on the zoom.
        locationPoint.set(locationPoint.x, (int) (locationPoint.y - translationY));
        return projection.fromScreenLocation(locationPoint);
    }

    private void drawStartingPoint() {
        LatLng coord = getStartingPointCoord();
        if (coord != null) {
            // When coord is null this branch is skipped, so startPointCommand keeps the null left
            // by clear or its initial null.
            startPointCommand = new RangeFinderMarkerCommand(coord);

            RangeFinderStartPoint startPoint = new RangeFinderStartPoint(MrpApplication.getAppContext());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(coord);
            markerOptions.draggable(true);
            markerOptions.anchor(0.5f, 0.5f);

            IconGenerator iconGenerator = new IconGenerator(MrpApplication.getAppContext());
            iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
            iconGenerator.setContentView(startPoint);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
            startPointCommand.setMarkerOptions(markerOptions);
            emitMarkerCommand(startPointCommand);
        }
        else {
            Logger.e(getClass(), "Unable to get a position for start point for RangeFinder!!!");
        }
    }

    private LatLng getStartingPointCoord() {

        LatLng coord = null;

        // If current position is illustrated on the current hole
        if (playRoundController.isCurrentLocationOnCurrentViewedHole()) {
            Location currentLocation = locationProvider.getCurrentLocation();
            if (currentLocation != null) {
                coord = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        } // Current viewed hole IS NOT current user hole
        else {
            PlayRoundHole currentHole = playRoundController.getCurrentlyViewedHole();
            // A hole with no strokes starts at the farthest tee center. Otherwise the start is the
            // last non-penalty stroke: with strokes [drive, penalty], the drive's coordinates are
            // used. If every stroke is a penalty, the start falls back to the tee.
            if (currentHole.getCountStrokes() == 0) {
                coord = new HolePointsExtractor(currentHole.getHole()).getFarthestTeeCenterNonRx();
            } else {
                Stroke lastStroke = getLastValidStroke();
                if (lastStroke != null) {
                    coord = lastStroke.getCoords();
                } else {
                    Logger.d(getClass(), "No valid shot to get as starting point. Selecting tee box as starting point");
                    coord = new HolePointsExtractor(currentHole.getHole()).getFarthestTeeCenterNonRx();
                }
            }
        }
        return coord;
    }

    private void updateDistances() {
        // Both distances are measured from the marker's translated coordinate, not from the point
        // passed to enable or update.
        float distanceToPin = LocationProvider.calculateDistance(
                rangeFinderCommand.getCoord(),
                playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle()
        );

        // Without a start point, the distance to the start is reported as 0.
        float distanceStart = startPointCommand == null ? 0 : LocationProvider.calculateDistance(
                rangeFinderCommand.getCoord(),
                startPointCommand.getCoord()
        );

        emitMessageUpdate(new RangeFinderMessageUpdate(
                        POSITION_CHANGED,
                    rangeFinderCommand.getCoord(),
                    distanceToPin,
                    distanceStart));
    }

    private void updateLines(LatLng coord) {
            // Each line is updated only if it was drawn. startLineCommand is created only when
            // startPointCommand exists and both are nulled together in clear, so startPointCommand
            // is non-null whenever this second branch runs.
            if (pinLineCommand != null) {
                pinLineCommand.updateLine(
                        getStartCoordForLine(coord, playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle()),
                        playRoundController.getCurrentlyViewedHole().getHole().getGreenMiddle());
            }
            if (startLineCommand != null) {
                startLineCommand.updateLine(
                        getStartCoordForLine(coord, startPointCommand.getCoord()),
                        startPointCommand.getCoord());
            }
    }

    /**
     * Assumes the marker and pin line were created by a successful enable(); the start point and
     * its line may be absent. They are nulled afterwards so stale map objects are not reused.
     */
    private void clear() {
        rangeFinderCommand.removeMarker();
        if (startLineCommand != null) {
            startLineCommand.removeLine();
        }
        pinLineCommand.removeLine();
        if (startPointCommand != null) {
            startPointCommand.removeMarker();
        }

        rangeFinderCommand = null;
        startLineCommand = null;
        pinLineCommand = null;
        startPointCommand = null;
    }

    private void emitMessageUpdate(RangeFinderMessageUpdate updateMessage) {
        // Like the other two emit methods, this sends even with no observers; the PublishSubject
        // drops the item and only the warning remains.
        if (subjectUpdateMessage.hasObservers() == false) {
            Logger.w(getClass(), "No observers for RangeFinderMessageUpdate");
        }
        subjectUpdateMessage.onNext(updateMessage);
    }

    private void emitMarkerCommand(RangeFinderMarkerCommand command) {
        // Marker commands reach only observers subscribed at that moment, so the map side must
        // subscribe before enable or the markers never appear.
        if (subjectRangeFinderMarkerCommand.hasObservers() == false) {
            Logger.w(getClass(), "No observers for RangeFinderMarkerCommand");
        }
        subjectRangeFinderMarkerCommand.onNext(command);
    }

    private void emitLineMarkerCommand(RangeFinderLineCommand command) {
        if (subjectRangeFinderLineCommand.hasObservers() == false) {
            Logger.w(getClass(), "No observers for RangeFinderLineCommand");
        }
        subjectRangeFinderLineCommand.onNext(command);
    }

    private Stroke getLastValidStroke() {
        List<Stroke> strokes = playRoundController.getCurrentlyViewedHole().getStrokes();
        // Scans from the newest stroke backwards and skips penalty strokes; it returns null for an
        // empty list or one made only of penalties.
        for (int i = strokes.size() - 1; i >= 0; i--) {
            if (strokes.get(i).isPenalty() == false) {
                return strokes.get(i);
            }
        }
        return null;
    }
}
