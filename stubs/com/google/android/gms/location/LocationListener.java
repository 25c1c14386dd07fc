// A plain stand-in for Play services' location LocationListener: Play services location is served
// only for AndroidX builds and needs the Play services app, so the app's location runs on this
// stand-in (see README).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
