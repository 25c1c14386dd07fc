/*
 * Base row view for the stats bar charts. Each constructor computes a one-dp line width in pixels.
 * Subclasses inflate their layout in init, which must run before draw touches any view. They may
 * call drawBars to fill a container with evenly spaced vertical lines.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.BarItem;

public abstract class BarStatsItem<T extends BarItem> extends LinearLayout implements DrawableBar<T>{
    protected int pixels;

    public BarStatsItem(Context context) {
        super(context);
        initInternal();
    }

    public BarStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternal();
    }

    public BarStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInternal();
    }

    private void initInternal() {
        // Convert the dps to pixels, based on density scale
        float scale = getContext().getResources().getDisplayMetrics().density;
        // One dp is scaled by density and rounded to the nearest pixel. For example, density 2.75
        // gives 3.25, which the cast turns into 3 pixels.
        pixels = (int) (1 * scale + 0.5f);
    }

    protected void drawBars(int num, LinearLayout container){
        // Each of the first num passes adds a spacer of weight 1 and then a line of fixed width.
        // So num 3 gives spacer, line, spacer, line, spacer, line, and num 0 adds nothing.
        for (int i = 0; i < num + 1; i++){
            View empty;
            if (i != num) {
                empty = new View(getContext());
                LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                View line = new View(getContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(pixels, ViewGroup.LayoutParams.MATCH_PARENT);
                line.setBackgroundColor(getResources().getColor(R.color.cell_bar_up_line_trans));

                empty.setLayoutParams(emptyParams);
                line.setLayoutParams(lineParams);

                container.addView(empty);
                container.addView(line);
            }
            else {
                empty = new View(getContext());
                LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                empty.setLayoutParams(emptyParams);
            }

        }
    }

    /**
     * num is the column count and args carries optional flags read by some subclasses.
     * Implementations return the item itself.
     */
    public abstract DrawableBar init(int num, boolean... args);
}
