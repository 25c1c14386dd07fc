/*
 * Carries one pin-edit status change from EditPinModeController to its subscribers. Only IN_EDIT
 * is sent with a pin coordinate; for every other status getPinCoord() returns null.
 */
package com.almelix.myroundpro.android.playround.controllers.edit_pin;

import com.google.android.gms.maps.model.LatLng;

public class EditPinUpdateMessage {
    public enum Status {IN_EDIT, IN_EDIT_DIRTY_PIN, PIN_EDITED, UNDO_DONE, CANCEL};
    LatLng pinCoord;
    Status status;

    public EditPinUpdateMessage(Status status) {
        this.status = status;
    }

    public EditPinUpdateMessage(Status status, LatLng pinCoord ) {
        this.status = status;
        this.pinCoord = pinCoord;
    }

    public LatLng getPinCoord() {
        return pinCoord;
    }

    public Status getStatus() {
        return status;
    }
}
