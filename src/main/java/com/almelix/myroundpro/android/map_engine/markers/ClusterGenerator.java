package com.almelix.myroundpro.android.map_engine.markers;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.map_engine.course_data_generators.data_extractors.HoleAreasExtractor;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerClusterStrokeDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerClusterCommandFactory;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ClusterGenerator {



    /**
     * Compared with <= against LocationProvider.calculateDistance, so a stroke exactly this far
     * from the anchor still joins its cluster.
     */
    private static final int RADIUS_DISTANCE_CLUSTERING = 10;

    PlayRoundControllerApi playRoundController;
    private Hole localHole;
    private MarkerClusterCommandFactory putterClusterFactory;
    private List<LatLng> greenBoundaries;

    public ClusterGenerator(Hole localHole, PlayRoundControllerApi playRoundController, MarkerClusterCommandFactory putterClusterFactory) {
        this.localHole = localHole;
        this.playRoundController = playRoundController;
        this.putterClusterFactory = putterClusterFactory;
        initGreenBoundaries();
    }

    public ClusterGenerator setLocalHole(Hole localHole) {
        this.localHole = localHole;
        initGreenBoundaries();
        return this;
    }

    /*
        Algorithm that extract the Marker Cluster out of list of Strokes (basically ShotMarker)
        For each Stroke *NOT* in green we generate list of MarkerClusterStrokeDrawCommand with features as follow:
          - Have a Stroke as anchor.
          - Have a fixed radius (RADIUS_DISTANCE_CLUSTERING)
          - Preserve the Strokes in its area
     */
    public List<MarkerClusterStrokeDrawCommand> extractMarkerCluster() {

        List<MarkerClusterStrokeDrawCommand> processedMarkerClusterStrokes = new ArrayList<>();
        // No strokes yet gives an empty list, never null.
        if (playRoundController.getAllStrokes() == null) {
            return processedMarkerClusterStrokes;
        }

        // Only a capacity hint; the set grows past half the stroke count if needed.
        HashSet<Stroke> uniqueAroundStrokes = new HashSet<>(playRoundController.getAllStrokes().size() / 2);

        // The last stroke never anchors, since only later strokes can join an anchor. With zero
        // strokes the bound is -1 and the loop does not run.
        int length = playRoundController.getAllStrokes().size() - 1;
        for (int i = 0; i < length; i++) {

            Stroke currentStroke = playRoundController.getAllStrokes().get(i);
            // A stroke already absorbed by an earlier anchor cannot anchor too, so each stroke
            // ends up in at most one cluster.
            if (uniqueAroundStrokes.contains(currentStroke)) {
                continue;
            }
            if (!isClustableStroke(currentStroke)) {
                continue;
            }
            // This call also adds every absorbed stroke to uniqueAroundStrokes.
            List<Stroke> aroundStrokes = findStrokesAround(currentStroke, uniqueAroundStrokes, i);
            // A stroke with no neighbours yields no cluster and stays free.
            if (aroundStrokes.size() > 0) {
                uniqueAroundStrokes.add(currentStroke);
                // The cluster sits on the anchor's own coordinates, not on an average of its
                // members.
                processedMarkerClusterStrokes.add(putterClusterFactory.getClusterMarker(currentStroke.getCoords(), currentStroke, aroundStrokes));
            }
        }

        return processedMarkerClusterStrokes;
    }

    /*
        Each cluster has a center (anchor) stroke that absorbed the other strokes around it.
        Every stroke of a cluster, the center stroke included, is exposed as a key (itself)
        in a map pointing to the cluster command of its center anchor.
     */
    public HashMap<Stroke, MarkerClusterStrokeDrawCommand> getLookUpTableForStrokeInCluster(List<MarkerClusterStrokeDrawCommand> markerClusterStrokeDrawCommandList) {
        HashMap<Stroke, MarkerClusterStrokeDrawCommand> lookUpTable = new HashMap<>();

        for (MarkerClusterStrokeDrawCommand clusterMarkerCommand : markerClusterStrokeDrawCommandList) {
            lookUpTable.put(clusterMarkerCommand.getCenterStroke(), clusterMarkerCommand);
            for (Stroke stroke : clusterMarkerCommand.getStrokeList()) {
                lookUpTable.put(stroke, clusterMarkerCommand);
            }
        }

        return lookUpTable;
    }

    /**
     * Scans only strokes after startIndex. Green and already absorbed strokes are passed over, but
     * the first other stroke out of range ends the scan. Only a run of nearby strokes joins, and a
     * later stroke that comes back into range is left out.
     */
    private List<Stroke> findStrokesAround(Stroke stroke, HashSet<Stroke> uniqueAroundStrokes, int startIndex) {

        List<Stroke> aroundStrokes = new ArrayList<>(playRoundController.getAllStrokes().size() - 1);

        int length = playRoundController.getAllStrokes().size();
        for (int i = startIndex + 1; i < length; i++) {

            Stroke currentStroke = playRoundController.getAllStrokes().get(i);
            if (uniqueAroundStrokes.contains(currentStroke)) {
                continue;
            }
            if (!isClustableStroke(currentStroke)) {
                continue;
            }
            if (LocationProvider.calculateDistance(stroke.getCoords(), currentStroke.getCoords()) <= RADIUS_DISTANCE_CLUSTERING) {
                aroundStrokes.add(currentStroke);
                // Marking it here is what stops the caller from using it as a later anchor.
                uniqueAroundStrokes.add(currentStroke);
            } else {
                break;
            }
        }

        return aroundStrokes;
    }

    private void initGreenBoundaries() {
        // Rebuilt on each hole change so the green test matches the current hole.
        greenBoundaries = HoleAreasExtractor.getBoundaries(localHole, "green");
    }


    /*
        Allow to verify if the given stroke represent a shot marker that can be
        put along other shot marker if they are within the radius distance.
     */
    private boolean isClustableStroke(Stroke stroke) {
       // The green polygon is tested with straight, non-geodesic edges. Strokes inside it are
       // never clustered.
       return !(PolyUtil.containsLocation(stroke.getCoords(), greenBoundaries, false));
    }


}
