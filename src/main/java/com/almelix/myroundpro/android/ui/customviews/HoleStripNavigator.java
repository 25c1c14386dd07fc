package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The hole strip of the map toolbar. Every scroll state change goes to the listener, and so does
 * the strip coming to rest. A scroll the app starts itself is announced with requestAvoid, and its
 * rest is not reported; a finger on the strip cancels that request.
 */
public class HoleStripNavigator extends RecyclerView implements ScrollStateAvoidListener {

    public interface ScrollStateStopListener {
        void onScrollStateChange(int state);

        void onScrollStateStop();
    }

    private ScrollStateStopListener listener;
    private boolean avoidNextStop = false;

    public HoleStripNavigator(Context context) {
        super(context);
    }

    public HoleStripNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollStateStopListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAvoid() {
        avoidNextStop = true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            avoidNextStop = false;
        }
        if (listener != null) {
            listener.onScrollStateChange(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            if (!avoidNextStop && listener != null) {
                listener.onScrollStateStop();
            }
            avoidNextStop = false;
        }
    }
}
