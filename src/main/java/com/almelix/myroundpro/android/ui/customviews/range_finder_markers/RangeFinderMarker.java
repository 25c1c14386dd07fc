package com.almelix.myroundpro.android.ui.customviews.range_finder_markers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.almelix.myroundpro.android.R;

/**
 * The range finder target: a see-through ring as wide as the range_finder_height dimension, which
 * RangeFinderController uses as the marker size when it starts the lines at its edge.
 */
public class RangeFinderMarker extends View {

    public RangeFinderMarker(Context context) {
        super(context);
        int size = getResources().getDimensionPixelSize(R.dimen.range_finder_height);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));

        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(ContextCompat.getColor(context, R.color.mrp_white_40_opacity));
        ring.setStroke(Math.round(3 * getResources().getDisplayMetrics().density),
                ContextCompat.getColor(context, R.color.mrp_white));
        setBackground(ring);
    }
}
