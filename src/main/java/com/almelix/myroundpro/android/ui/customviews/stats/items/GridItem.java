/*
 * Background grid cell for bar charts. init picks one of two layouts by the last-column flag and
 * fills the bar container with num evenly spaced lines. draw only sets the divider and the
 * background shade. reDraw and hide do nothing.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.GridHolder;

public class GridItem extends BarStatsItem<GridHolder> {
    
    LinearLayout cellBackground;

    public GridItem(Context context) {
        super(context);
    }

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DrawableBar init(int num, boolean... isLast) {
        //inflate the layout
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // isLast[0] is read without a check, so callers must pass at least one flag; an empty
        // array throws ArrayIndexOutOfBoundsException. true selects the left-variant layout.
        if (isLast[0])
            li.inflate(R.layout.item_grid_bar_stats_left, this);
        else
            li.inflate(R.layout.item_grid_bar_stats, this);

        //prepare views
        cellBackground = (LinearLayout) findViewById(R.id.cell_background);

        drawBars(num, (LinearLayout) findViewById(R.id.cell_bar_container));

        return this;
    }

    @Override
    public void draw(GridHolder bean, boolean oddCell, String... args) {
        Resources res = getResources();

        // The divider is only ever hidden here and never made visible again, so a reused cell
        // keeps it gone.
        if(bean.isSimple())
            findViewById(R.id.divider_view).setVisibility(GONE);

        // Odd rows get the light shade and even rows the dark one.
        if(oddCell) {
            cellBackground.setBackgroundColor(res.getColor(R.color.cell_bar_light));
        }
        else {
            cellBackground.setBackgroundColor(res.getColor(R.color.cell_bar_dark));
        }
    }

    @Override
    public void reDraw() {

    }

    @Override
    public void hide() {

    }

}
