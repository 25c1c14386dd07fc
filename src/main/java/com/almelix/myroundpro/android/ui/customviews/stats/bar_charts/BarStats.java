/*
 * Base LinearLayout for the stats bar charts. Each constructor creates empty label and item lists
 * and asks the subclass whether the chart is split. It then lets the subclass inflate its layout
 * through init and, when attributes are given, reads the cell count and percentage flag. A
 * subclass setup passes data to processItems, which calls one of the calculateRange methods to fix
 * step, the value of one grid cell; that fills the axis label lists through addStatuses. Subclass
 * drawing code then uses the addHeader and addBars helpers and records bar views in items, which
 * redraw and clearGraph walk.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.BarItem;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.GridHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.items.BarStatsItem;
import com.almelix.myroundpro.android.ui.customviews.stats.items.GridItem;
import com.almelix.myroundpro.android.ui.customviews.stats.items.GridItemAlt;
import com.almelix.myroundpro.android.ui.customviews.stats.items.GridSmallItem;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SimpleBarDriverHeader;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SimpleBarStatsHeader;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SplittedBarStatsHeader;
import com.almelix.myroundpro.android.ui.customviews.stats.items.SplittedBarStatsHeaderAlt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BarStats<T extends BarItem> extends LinearLayout {


    /**
     * Number of grid cells on the axis; the axis labels and every header and grid row are built
     * from it.
     */
    protected int cellNumber = DEFAULT_CELL_NUMBER;
    protected static final int DEFAULT_CELL_NUMBER = 8;
    protected boolean percentage = false;
    /**
     * maxNumber, rangeStart and rangeStep describe a value axis; DriverDispersionBarStats reads
     * and rewrites them.
     */
    protected int maxNumber = 300;
    protected int rangeStart = 150;
    protected int rangeStep = 25;
    /**
     * Value that one grid cell stands for; 0 means no data, which blanks every axis label.
     */
    protected double step = 0.0d;
    protected DrawableHeader header;
    protected String headerTitle;
    /**
     * Bar views added by subclasses; redraw and clearGraph act on each of them.
     */
    protected List<BarStatsItem> items;
    List<T> statsData;
    /**
     * Axis labels built by addStatuses: the right ones run from zero upward, and the left ones are
     * negative and are filled only for split charts.
     */
    List<String> statusLeft;
    List<String> statusRight;

    boolean isSplited;
    /**
     * set becomes true once setup has stored data; drawen becomes true once the views are built,
     * after which drawing only redraws.
     */
    protected boolean set = false;
    protected boolean drawen = false;

    protected boolean isCompareBar = false;
    protected boolean isCompareStrokesGained = false;


    /**
     * Runs in every constructor before init, so the lists exist when a subclass builds its layout.
     * setIsSplited is called here, during the BarStats constructor, so an override must not rely
     * on subclass fields.
     */
    private void setupInternal() {
        statsData = new LinkedList<>();
        statusRight = new LinkedList<>();
        statusLeft = new LinkedList<>();
        isSplited = setIsSplited();
        items = new LinkedList<>();
    }

    public BarStats(Context context) {
        super(context);
        setupInternal();
        // init runs inside the superclass constructor, so subclass fields it assigns must not have
        // initializers, which would run afterwards and overwrite them.
        init(context);
    }

    public BarStats(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInternal();
        init(context);

        // Attributes are read after init, so init sees the default of 8 cells. Index 0 is the cell
        // count and index 1 the percentage flag; the array is recycled once read.
        TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.BarStats);
        cellNumber = styledAttr.getInt(0, DEFAULT_CELL_NUMBER);
        percentage = styledAttr.getBoolean(1, false);

        styledAttr.recycle();
    }

    public BarStats(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInternal();
        init(context);
        TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.BarStats, defStyleAttr, 0);
        cellNumber = styledAttr.getInt(0, DEFAULT_CELL_NUMBER);
        percentage = styledAttr.getBoolean(1, false);

        styledAttr.recycle();
    }

    protected abstract boolean setIsSplited();

    protected abstract void init(Context context);

    protected abstract void processItems(List<T> statsData, BarType type);

    public int getCellNumber() {
        return cellNumber;
    }

    public void setCellNumber(int cellNumber) {
        this.cellNumber = cellNumber;
    }

    public abstract BarStats setup(List<T> statsData);

    /**
     * Throws when no data has been set; CandleBarStats calls this before building its views.
     */
    public void drawGraph() {
        if (!set)
            throw new RuntimeException("Bar Stats has no data set!!!");
    }

    protected void redraw() {
        for (BarStatsItem item : items) {
            item.reDraw();
        }
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    public void setHeaderTitle(String s) {
        headerTitle = s;
    }

    /**
     * Hides each item without removing it; like drawGraph, it throws when no data is set.
     */
    public void clearGraph() {
        if (!set)
            throw new RuntimeException("Bar Stats has no data set!!!");
        for (BarStatsItem item : items) {
            item.hide();
        }
    }

    /**
     * Chooses step so that cellNumber cells cover max, then builds the labels.
     */
    protected void calculateRange(double max, BarType barType) {
        switch (barType) {
            case NUMBER: {
                int cellSize = cellNumber;
                int tenCellSize = cellNumber * 10;
                int cellProportion = 1;
                int tenCellProportion = 10;

                int section;

                // Above 100, each section spans ten times as many units and the step is counted in
                // tens. For example, with 8 cells and max 250 the section is 80; 250 is not a
                // multiple of 80, so step = (3 + 1) * 10 = 40.
                if (max > 100) {
                    section = tenCellSize;
                } else {
                    section = cellSize;
                }

                if (max > 100) {
                    cellProportion = tenCellProportion;
                }

                // Rounds the per-cell quotient up unless max divides evenly; max 0 gives step 0.
                int adjustment = (max % section == 0.0) ? 0 : 1;

                step = ((int) max / section + adjustment) * cellProportion;

                // Snaps small steps. A step of 1 becomes 0.5 when max is small enough, e.g. 8
                // cells and max 3 (2.5 < 3.5). Steps above 2 up to 5 become 5, and steps above 5
                // up to 10 become 10; e.g. max 30 gives 3 + 1 = 4, then 5.
                if (step == 1.0 && max - 0.5 < 0.5 * (cellNumber - 1)) {
                    step = 0.5;

                } else if (step > 2.0 && step <= 5.0) {
                    step = 5;
                } else if (step > 5.0 && step <= 10) {
                    step = 10;
                }
            }
            break;
            // Integer division: with 8 cells the step is 12, and a cellNumber of 0 throws for any
            // nonzero max.
            case PERCENTAGE: {
                if (max == 0.0)
                    step = 0;
                else
                    step = 100 / cellNumber;
            }
            break;
        }
        // All three range methods end here, so the labels always follow the step just chosen.
        addStatuses();
    }

    /**
     * Fixed steps for candle charts: 50 per cell, or 100 once max exceeds 400; max 0 gives 0.
     */
    protected void calculateRangeForCandleStats(double max, BarType barType) {
        switch (barType) {
            case NUMBER: {

                if (max == 0)
                    step = 0;
                else
                    step = 50;

                if (max > 400)
                    step = 100;

            }
            break;

            case PERCENTAGE: {
                if (max == 0)
                    step = 0;
                else
                    step = 100 / cellNumber;
            }
            break;
        }
        addStatuses();
    }

    /**
     * Same as the candle version, but it switches to 100 above 250 instead of above 400.
     */
    protected void calculateRangeForCandleAverage(double max, BarType barType) {
        switch (barType) {
            case NUMBER: {

                if (max == 0)
                    step = 0;
                else
                    step = 50;

                if (max > 250)
                    step = 100;
            }
            break;

            case PERCENTAGE: {
                if (max == 0)
                    step = 0;
                else
                    step = 100 / cellNumber;
            }
            break;
        }
        addStatuses();
    }


    /**
     * Only appends, so each call after the first adds another full set of labels; it should run
     * once per view.
     */
    protected void addStatuses() {

        // The if covers only this loop. Split charts get cellNumber + 1 left labels, from the most
        // negative down to 0; e.g. step 5 with 8 cells gives -40 ... -5, 0.
        if (isSplited)
            for (int i = cellNumber; i > -1; i--) {
                if (step == 0.0) {
                    statusLeft.add("");
                } else {
                    statusLeft.add((((int) step == step)) ? Integer.toString(-((int) step * (i))) : Double.toString(-((i) * step)));
                }
            }
        // Right labels always run from 0 to (cellNumber + 1) * step, which is cellNumber + 2
        // entries. Whole steps print as integers (0, 5, ... 45) and fractional ones as doubles
        // (0.0, 0.5, ... 4.5).
        for (int i = 0; i < cellNumber + 2; i++) {
            if (step == 0.0) {
                statusRight.add("");
            } else {
                statusRight.add((((int) step == step)) ? Integer.toString(((int) step * i)) : Double.toString(((i) * step)));
            }
        }
    }

    /**
     * Adds count grid rows. Even rows get true for the alternating flag, so the stripes start on
     * the first row. The bar drawable is the items package's DrawableBar, not this package's.
     */
    protected void addBars(LinearLayout container, int count, boolean dark, boolean emptyCell) {
        for (int i = 0; i < (count); i++) {
            GridItem bar = new GridItem(getContext());
            com.almelix.myroundpro.android.ui.customviews.stats.items.DrawableBar drawable = bar.init(cellNumber, emptyCell);
            GridHolder item = new GridHolder(dark);

            drawable.draw(item, (i % 2 == 0), "", "");
            container.addView(bar);
        }
    }

    /**
     * Same as addBars, but with GridItemAlt rows.
     */
    protected void addBarsStrokesGained(LinearLayout container, int count, boolean dark, boolean emptyCell) {
        for (int i = 0; i < (count); i++) {
            GridItemAlt bar = new GridItemAlt(getContext());
            com.almelix.myroundpro.android.ui.customviews.stats.items.DrawableBar drawable = bar.init(cellNumber, emptyCell);
            GridHolder item = new GridHolder(dark);

            drawable.draw(item, (i % 2 == 0), "", "");
            container.addView(bar);
        }
    }

    /**
     * Same as addBars, but with GridSmallItem rows.
     */
    protected void addBarsSmall(LinearLayout container, int count, boolean dark, boolean emptyCell) {
        for (int i = 0; i < (count); i++) {
            GridSmallItem bar = new GridSmallItem(getContext());
            com.almelix.myroundpro.android.ui.customviews.stats.items.DrawableBar drawable = bar.init(cellNumber, emptyCell);
            GridHolder item = new GridHolder(dark);

            drawable.draw(item, (i % 2 == 0), "", "");
            container.addView(bar);
        }
    }


    public void setCompareType(boolean compareBar, boolean compareStrokesGained) {

        isCompareBar = compareBar;
        isCompareStrokesGained = compareStrokesGained;

    }


    /**
     * Must follow a range calculation, since it draws the current statusRight. The new header
     * replaces the stored one, and its empty-view value is blank when step is 0 and "0" otherwise.
     */
    protected void addHeader(LinearLayout container, boolean reverse, boolean dark, int rangeStart, int rangestep) {
        SimpleBarDriverHeader header = new SimpleBarDriverHeader(getContext());
        DrawableHeader drawable = header.init(cellNumber, reverse, dark, rangeStart, rangestep);
        drawable.draw(statusRight, headerTitle, null);
        container.addView(header);
        this.header = header;
        header.setValueForEmptyView((step == 0.0) ? "" : "0");
    }

    protected void addHeaderRight(LinearLayout container, boolean reverse, boolean dark) {
        SimpleBarStatsHeader header = new SimpleBarStatsHeader(getContext());
        DrawableHeader drawable = header.init(cellNumber, reverse, dark);
        drawable.draw(statusRight, headerTitle, null);
        container.addView(header);
        this.header = header;
        header.setValueForEmptyView((step == 0.0) ? "" : "0");
    }

    /**
     * Right labels get a + prefix, e.g. "+5", and the left labels are passed in as the split side.
     */
    protected void addHeaderSplited(LinearLayout container, boolean dark) {
        List<String> percentage = new ArrayList<>();
        for (int i = 0; i < statusRight.size(); i++) {
            percentage.add("+" + statusRight.get(i));
        }
        SplittedBarStatsHeader header = new SplittedBarStatsHeader(getContext());
        DrawableHeader headerDrawable = header.init(cellNumber, dark);
        headerDrawable.draw(percentage, headerTitle, statusLeft);
        container.addView(header);
        this.header = header;
        header.setValueForEmptyView((step == 0.0) ? "" : "0");
    }

    /**
     * Unlike addHeaderSplited, this passes the right labels without the + prefix.
     */
    protected void addHeaderSplitedAlt(LinearLayout container, boolean dark) {
        SplittedBarStatsHeaderAlt header = new SplittedBarStatsHeaderAlt(getContext());
        DrawableHeader headerDrawable = header.init(cellNumber, dark);
        headerDrawable.draw(statusRight, headerTitle, statusLeft);
        container.addView(header);
        this.header = header;
        header.setValueForEmptyView((step == 0.0) ? "" : "0");
    }

}
