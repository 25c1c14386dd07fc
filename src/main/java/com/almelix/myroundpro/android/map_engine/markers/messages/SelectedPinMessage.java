/*
 * Immutable message carrying the coordinate of a chosen map pin, where a null coordinate means no
 * pin is selected.
 */
package com.almelix.myroundpro.android.map_engine.markers.messages;

import com.google.android.gms.maps.model.LatLng;

public final class SelectedPinMessage {

    private final boolean isSelected;

    private final LatLng pinCoord;

    /**
     * A null coordinate produces a message whose isSelected() is false, so one class carries both
     * selection and deselection.
     */
    public SelectedPinMessage(LatLng pinCoord) {
        isSelected = pinCoord != null;
        this.pinCoord = pinCoord;
    }

    public LatLng getPinCoord() {
        return pinCoord;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
