// A plain stand-in for the Google Maps SDK's CameraUpdate: the served Maps SDK is built on
// AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, worked out against the map it is applied to (its camera and view size). */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
