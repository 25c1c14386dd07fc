/*
 * Builds a fixed-size round marker for the range finder's starting point, sized and coloured once
 * in the constructor.
 */
package com.almelix.myroundpro.android.ui.customviews.range_finder_markers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.almelix.myroundpro.android.R;

/**
 * The point the range finder measures from: a white dot half as wide as the range finder target.
 */
public class RangeFinderStartPoint extends View {

    public RangeFinderStartPoint(Context context) {
        super(context);
        // Integer division rounds an odd dimension down, so 45 px gives a 22 px dot.
        int size = getResources().getDimensionPixelSize(R.dimen.range_finder_height) / 2;
        setLayoutParams(new FrameLayout.LayoutParams(size, size));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(context, R.color.mrp_white));
        // The black outline is 2 dp rounded to whole pixels, for example 3 px at density 1.5.
        dot.setStroke(Math.round(2 * getResources().getDisplayMetrics().density),
                ContextCompat.getColor(context, R.color.mrp_black));
        setBackground(dot);
    }
}
