// A plain stand-in for the Google Maps SDK's map view (a renderer): the served Maps SDK is built on
// AndroidX and needs Play services, so the app's map runs on this stand-in (see README).
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The view that SupportMapFragment shows. It draws nothing and turns the finger's motion events
 * into the map's gestures: a tap (lifted before the long-press timeout and within the touch slop),
 * a long press (held still for the long-press timeout; on a draggable marker it starts a drag that
 * follows the finger), or a pan (moved beyond the touch slop).
 */
@SuppressLint("ViewConstructor")
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final int touchSlop;
    private final Runnable longPress = this::onLongPress;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean longPressed;
    private boolean dragging;

    MapView(Context context) {
        super(context);
        map = new GoogleMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    GoogleMap getMap() {
        return map;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                moved = false;
                longPressed = false;
                dragging = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    map.dragTo(Math.round(x), Math.round(y));
                } else {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                        removeCallbacks(longPress);
                    }
                    if (moved && !longPressed) {
                        map.pan(Math.round(x - lastX), Math.round(y - lastY));
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    dragging = false;
                    map.endDrag();
                } else if (!moved && !longPressed) {
                    map.tap(Math.round(x), Math.round(y));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    dragging = false;
                    map.endDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void onLongPress() {
        longPressed = true;
        dragging = map.longPress(Math.round(downX), Math.round(downY));
    }
}
