/*
 * Message carrying the chosen stroke, where a null stroke means the selection was cleared.
 */
package com.almelix.myroundpro.android.map_engine.markers.messages;

import com.almelix.myroundpro.android.playround.models.Stroke;

public class SelectedStrokeMessage {

    private boolean isSelected;

    private Stroke stroke;

    /**
     * Selection is derived from nullness: passing null yields isSelected() false and getStroke()
     * null.
     */
    public SelectedStrokeMessage(Stroke stroke) {
        isSelected = stroke != null;
        this.stroke = stroke;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Stroke getStroke() {
        return stroke;
    }

}
