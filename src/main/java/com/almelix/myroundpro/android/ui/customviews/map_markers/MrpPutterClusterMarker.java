package com.almelix.myroundpro.android.ui.customviews.map_markers;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

/**
 * Round red badge with the number of strokes a cluster marker stands for. It is rendered to a
 * bitmap by IconGenerator, so its size is fixed to the map_marker_height dimension.
 */
public class MrpPutterClusterMarker extends MrpTextView {

    public MrpPutterClusterMarker(Context context) {
        super(context);
        int size = getResources().getDimensionPixelSize(R.dimen.map_marker_height);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_m));
        setTextColor(ContextCompat.getColor(context, R.color.mrp_white));

        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(ContextCompat.getColor(context, R.color.mrp_red));
        badge.setStroke(Math.round(2 * getResources().getDisplayMetrics().density),
                ContextCompat.getColor(context, R.color.mrp_white));
        setBackground(badge);
    }

    public void setNumberItemsCluster(int numberItems) {
        setText(String.valueOf(numberItems));
    }
}
