// A plain stand-in for the Google Maps SDK's UiSettings: the served Maps SDK is built on AndroidX
// and needs Play services, so the app's map runs on this stand-in (see README). The stand-in map
// view honours the scroll gesture setting when a finger pans the map.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
        tiltGestures = enabled;
        zoomGestures = enabled;
        scrollGestures = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
