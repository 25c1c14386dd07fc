/*
 * Pairs the options for a circle with the Circle a map observer creates from them, so the emitter
 * can later remove what was drawn. The observer must return that Circle through setCircle; until
 * it does, removeCircle does nothing.
 */
package com.almelix.myroundpro.android.map_engine.adjust_distance;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class CircleDrawCommand {
    private CircleOptions circleOptions;
    private Circle circle;

    public CircleDrawCommand(LatLng centerCircle, double radiusDistance) {
        circleOptions = new CircleOptions();
        // radiusDistance is taken in meters, the unit CircleOptions.radius uses.
        circleOptions.radius(radiusDistance).center(centerCircle);
    }

    public CircleOptions getCircleOptions() {
        return circleOptions;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void removeCircle() {
        if (circle != null) {
            circle.remove();
        }
    }
}
