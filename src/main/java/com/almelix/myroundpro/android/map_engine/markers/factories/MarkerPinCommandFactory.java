/*
 * Produces draw commands for pin markers whose icon and draggability follow the command's selected
 * flag. The constructor builds two pin views, normal and selected, once. Their bitmaps are
 * rendered lazily through a shared IconGenerator on first use and then cached. getPinDrawCommand
 * creates the command with top-oriented options and then calls updateMarkerOptions. Callers can
 * call updateMarkerOptions again after toggling selection to swap the icon and drag state.
 */
package com.almelix.myroundpro.android.map_engine.markers.factories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerDrawCommand;
import com.almelix.myroundpro.android.ui.customviews.map_markers.MrpPinMarker;
import com.almelix.myroundpro.android.utils.Logger;

public class MarkerPinCommandFactory {

    private Context context;
    private IconGenerator iconGenerator;

    /**
     * These views live as long as the factory. Each is rendered at most once while its cached
     * bitmap is non-null.
     */
    MrpPinMarker pinMarker;
    MrpPinMarker pinMarkerSelected ;


    /**
     * These cached icons stay null until first requested. They also stay null after a failed
     * render, so a later call retries.
     */
    BitmapDescriptor bmpPinNormal;
    BitmapDescriptor bmpPinSelected;


    public MarkerPinCommandFactory(Context context) {
        this.context = context;
        iconGenerator = new IconGenerator(context);
        pinMarker =  new MrpPinMarker(context);
        pinMarkerSelected = new MrpPinMarker(context);
        pinMarkerSelected.setSelected(true);
        // Initializes the Maps SDK so that BitmapDescriptorFactory can be used before any map has
        // been created.
        MapsInitializer.initialize(context);
    }

    public BitmapDescriptor getPinNormalBitmap() {

        if(bmpPinNormal == null) {
            // Rendering failures are logged and swallowed, so this method can return null.
            try {
                iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
                iconGenerator.setContentView(pinMarker);
                bmpPinNormal = BitmapDescriptorFactory.fromBitmap(
                        iconGenerator.makeIcon());
            } catch (Exception e) {
                Logger.e(getClass(), "Error initializing pin icon", e);
            }
        }

        return bmpPinNormal;
    }

    private BitmapDescriptor getPinSelected() {
        if(bmpPinSelected == null) {
            try {
                iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
                iconGenerator.setContentView(pinMarkerSelected);
                bmpPinSelected = BitmapDescriptorFactory.fromBitmap(
                        iconGenerator.makeIcon());
            } catch (Exception e) {
                Logger.e(getClass(), "Error initializing pin icon", e);
            }

        }

        return  bmpPinSelected;
    }



    public MarkerDrawCommand getPinDrawCommand(LatLng position, boolean isSelected) {
        MarkerDrawCommand markerDrawCommand = new MarkerDrawCommand(position);
        markerDrawCommand.setSelected(isSelected);
        // The options must be set before updateMarkerOptions runs, because it writes the icon and
        // the draggable flag into them.
        markerDrawCommand.setMarkerOptions(getMarkerOptions(position, Orientation.TOP));
        updateMarkerOptions(markerDrawCommand);
        return markerDrawCommand;
    }

    public void updateMarkerOptions(MarkerDrawCommand markerDrawCommand) {
        // Selected pins get the selected icon and become draggable; unselected pins stay fixed in
        // place.
        if(markerDrawCommand.isSelected()) {
            markerDrawCommand.getMarkerOptions().icon(getPinSelected());
            markerDrawCommand.getMarkerOptions().draggable(true);

        }else {
            markerDrawCommand.getMarkerOptions().icon(getPinNormalBitmap());
            markerDrawCommand.getMarkerOptions().draggable(false);
        }
    }



    /**
     * The anchor picks which point of the icon sits on the position. This class passes only TOP,
     * where (0.5, 0.95) puts the horizontal centre just above the bottom edge on the location, so
     * the pin stands above it.
     */
    private MarkerOptions getMarkerOptions(LatLng position, Orientation orientation) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("");
        switch (orientation) {
            case LEFT:
                options.anchor(0.85f, 0.5f);
                break;
            case RIGHT:
                options.anchor(0.15f, 0.5f);
                break;
            case TOP:
                options.anchor(0.5f, 0.95f);
                break;
            case BOTTOM:
                options.anchor(1.0f, 0.5f);
                break;
        }
        return options;
    }

    private enum  Orientation {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;
    }
}
