/*
 * Builds draw commands for cluster markers. Each method fills a MarkerOptions with a fixed z-index
 * and a centred anchor, renders an MrpPutterClusterMarker view that shows an item count into a
 * bitmap through one shared IconGenerator, and attaches the options to the returned command. The
 * putter variant takes the count as given. The stroke variant derives the count from the stroke
 * list plus the center stroke. Because the IconGenerator is reused, its background and content
 * view are reset before every makeIcon call.
 */
package com.almelix.myroundpro.android.map_engine.markers.factories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerClusterStrokeDrawCommand;
import com.almelix.myroundpro.android.map_engine.markers.commands.PutterClusterMarkerDrawCommand;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.ui.customviews.map_markers.MrpPutterClusterMarker;

import java.util.List;

public class MarkerClusterCommandFactory { ;

    /**
     * Reused by both methods, and each call overwrites its background and content view before
     * rendering.
     */
    IconGenerator iconGenerator;
    Context context;

    public MarkerClusterCommandFactory(Context context) {
        this.context = context;
        iconGenerator = new IconGenerator(context);
    }

    public PutterClusterMarkerDrawCommand getPutterClusterMarker(LatLng position, int numberCluster ) {
        PutterClusterMarkerDrawCommand markerDrawCommand = new PutterClusterMarkerDrawCommand(position);
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("");
        options.draggable(false);
        // A z-index of 5 draws cluster markers above markers left at the default z-index of 0.
        options.zIndex(5.0f);
        // Anchor (0.5, 0.5) centres the icon on the position instead of the default bottom-centre.
        options.anchor(0.5f, 0.5f);
        MrpPutterClusterMarker marker = new MrpPutterClusterMarker(context);
        marker.setNumberItemsCluster(numberCluster);
        // The transparent background replaces the generator's default bubble frame, so only the
        // marker view is drawn.
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        iconGenerator.setContentView(marker);
        options.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        markerDrawCommand.setMarkerOptions(options);

        return  markerDrawCommand ;
    }


    public MarkerClusterStrokeDrawCommand getClusterMarker(LatLng position, Stroke centerStroke, List<Stroke> strokes) {
        MarkerClusterStrokeDrawCommand markerDrawCommand = new MarkerClusterStrokeDrawCommand();
        markerDrawCommand.setCenterStroke(centerStroke);
        markerDrawCommand.setStrokes(strokes);
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("");
        options.draggable(false);
        options.zIndex(5.0f);
        options.anchor(0.5f, 0.5f);
        MrpPutterClusterMarker marker =  new MrpPutterClusterMarker(context);
        // The count adds the center stroke, which is not in the list: three strokes in the list
        // give 4. A null list throws here.
        marker.setNumberItemsCluster(strokes.size() + 1);
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        iconGenerator.setContentView(marker);
        options.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
        markerDrawCommand.setMarkerOptions(options);

        return markerDrawCommand;
    }
}
