/*
 * Lays out a strokes-gained graph whose putting, short, approach and driving rows, a total row and
 * a 100-yards marker come from an inflated XML layout, and sizes them from the inner layout's
 * measured height. onLayout records that height. dispatchDraw then forces the view to a 1242:1123
 * width-to-height ratio, derives a spacing unit and a row unit from the height, and writes margins
 * and sizes into the children's existing layout params. Writing those fields does not re-lay
 * anything out, so the edited children request a layout pass, but only when the height or width
 * differs from the last pair applied.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;

public class MrpGeneralStrokesGainedGraph extends RelativeLayout {
    /**
     * Only the ratio of these reference sizes is used: a view 621 px wide gets a target height of
     * 621 * 1123 / 1242 = 561 after integer division.
     */
    private static final int WIDTH_REF = 1242;
    private static final int HEIGHT_REF = 1123;

    View btnPutting;
    View btnShort;
    View btnApproach;
    View btnDriving;

    View labelPutting;
    View labelShort;
    View labelApproach;
    View labelDriving;

    RelativeLayout puttingLayout;
    RelativeLayout shortLayout;
    RelativeLayout approachLayout;
    RelativeLayout drivingLayout;
    RelativeLayout totalLayout;
    RelativeLayout mainLayout;

    LinearLayout houndredYardsRef;

    private int height;
    private int width;

    /**
     * Needs the height of the view, so measure only when layout is called
     */
    int mainLayHeight;

    /* Main layout height and width that the child params were last laid out with */
    private int appliedHeight = -1;
    private int appliedWidth = -1;

    /* Constructors */
    public MrpGeneralStrokesGainedGraph(Context context) {
        // Every constructor ends in init, so the view inflates the same child layout however it is
        // created.
        super(context);
        init(context);
    }

    public MrpGeneralStrokesGainedGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MrpGeneralStrokesGainedGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Replaces the layout params whenever the height is off the width-derived target. The new
     * LinearLayout params carry only width and height, and setLayoutParams requests another
     * layout. The corrected height therefore appears in a later pass, and the fields cached here
     * still hold the current size.
     */
    private void initSize() {

        // Set the height of the component to the same proportion as in the original design
        // Original proportion was 1242 x 1123
        if (getHeight() != getWidth() * HEIGHT_REF / WIDTH_REF) {
            setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth() * HEIGHT_REF / WIDTH_REF));
        }

        width = getWidth();
        height = getHeight();
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views under this view, which is what
        // lets the findViewById calls below find them.
        mInflater.inflate(R.layout.compound_general_strokes_gained_graph, this);

        /* Initialize the main component containers */
        btnPutting = findViewById(R.id.container_putting);
        btnShort = findViewById(R.id.container_short);
        btnApproach = findViewById(R.id.container_approach);
        btnDriving = findViewById(R.id.container_driving);

        /* Value labels */
        labelPutting = findViewById(R.id.txt_value_putting_gained);
        labelShort = findViewById(R.id.txt_value_short_gained);
        labelApproach = findViewById(R.id.txt_value_approach_gained);
        labelDriving = findViewById(R.id.txt_value_driving_gained);

        // dispatchDraw casts these views' params to RelativeLayout.LayoutParams, so each of them
        // must sit directly inside a RelativeLayout in the inflated layout.
        puttingLayout = (RelativeLayout) findViewById(R.id.gained_container_putting);
        shortLayout = (RelativeLayout) findViewById(R.id.gained_container_short);
        approachLayout = (RelativeLayout) findViewById(R.id.gained_container_approach);
        drivingLayout = (RelativeLayout) findViewById(R.id.gained_container_driving);
        totalLayout = (RelativeLayout) findViewById(R.id.gained_container_total);

        houndredYardsRef = (LinearLayout) findViewById(R.id.gained_100_yards_container);

        mainLayout = (RelativeLayout) findViewById(R.id.general_strokes_graph_layout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        /* Height is only available at layout phase */
        mainLayHeight = mainLayout.getHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn with the params from the last layout pass; the values computed below
        // only take effect after the layout requested at the end.
        super.dispatchDraw(canvas);

        initSize();

        /*
         * Spacing unit between components and the component height unit,
         * both as fractions of the main layout height
         */
        float heightUnit = mainLayHeight * 0.083408f;
        // With mainLayHeight 1123, heightUnit is 93.67 and intermediaHeight is 132.95, so rows
        // repeat every 226.62 px.
        float intermediaHeight = (mainLayHeight * 0.118385650f);

        /* Putting Layout */
        RelativeLayout.LayoutParams puttingLayoutParams = (RelativeLayout.LayoutParams) puttingLayout.getLayoutParams();
        // Row k (1 to 4) gets a top margin of k * heightUnit + (k - 1) * intermediaHeight -
        // intermediaHeight / 6, and its button is a third taller than intermediaHeight. The 35
        // left margin is in raw pixels.
        puttingLayoutParams.setMargins(35, (int) (heightUnit - (intermediaHeight / 6.0f)), 0, 0);

        /* Putting Button */
        puttingLayoutParams = (RelativeLayout.LayoutParams) btnPutting.getLayoutParams();
        puttingLayoutParams.height = (int) ((intermediaHeight / 3.0f) + intermediaHeight);
        puttingLayoutParams.width = width / 3;

        /* Short Layout */
        RelativeLayout.LayoutParams shortLayoutParams = (RelativeLayout.LayoutParams) shortLayout.getLayoutParams();
        // With 1123: 2 * 93.67 + 132.95 - 22.16 = 298.12, truncated to 298.
        shortLayoutParams.setMargins(35, (int) ((heightUnit * 2.0f) + intermediaHeight - (intermediaHeight / 6.0f)), 0, 0);

        /* Short Button */
        shortLayoutParams = (RelativeLayout.LayoutParams) btnShort.getLayoutParams();
        shortLayoutParams.height = (int) ((intermediaHeight / 3.0f) + intermediaHeight);
        shortLayoutParams.width = width / 3;

        /* Approach Layout */
        RelativeLayout.LayoutParams approachLayoutParams = (RelativeLayout.LayoutParams) approachLayout.getLayoutParams();
        approachLayoutParams.setMargins(35, (int) ((heightUnit * 3.0f) + (intermediaHeight * 2.0f) - (intermediaHeight / 6.0f)), 0, 0);

        /* Approach Button */
        approachLayoutParams = (RelativeLayout.LayoutParams) btnApproach.getLayoutParams();
        approachLayoutParams.height = (int) ((intermediaHeight / 3.0f) + intermediaHeight);
        approachLayoutParams.width = width / 3;

        /* Driving Layout */
        RelativeLayout.LayoutParams drivingLayoutParams = (RelativeLayout.LayoutParams) drivingLayout.getLayoutParams();
        drivingLayoutParams.setMargins(35, (int) ((heightUnit * 4.0f) + (intermediaHeight * 3.0f) - (intermediaHeight / 6.0f)), 0, 0);

        /* Driving Button */
        drivingLayoutParams = (RelativeLayout.LayoutParams) btnDriving.getLayoutParams();
        drivingLayoutParams.height = (int) ((intermediaHeight / 3.0f) + intermediaHeight);
        drivingLayoutParams.width = width / 3;

        /* Container 100 yards */
        RelativeLayout.LayoutParams hundredLayoutParams = (RelativeLayout.LayoutParams) houndredYardsRef.getLayoutParams();
        // The marker goes to the end of the second row, 2 * (heightUnit + intermediaHeight),
        // raised by a fifth of heightUnit. With 1123 that is 453.23 - 18.73, which truncates to
        // 434.
        hundredLayoutParams.setMargins(0, (int) (((intermediaHeight * 2.0f) + (heightUnit * 2.0f)) - (heightUnit / 5.0f)), 30, 0);

        /* Total layout */
        RelativeLayout.LayoutParams totalLayoutParams = (RelativeLayout.LayoutParams) totalLayout.getLayoutParams();
        totalLayoutParams.setMargins(35, 0, 0, 0);

        // Apply the updated child params with a layout pass, only when the sizes they depend on changed
        if (mainLayHeight != appliedHeight || width != appliedWidth) {
            appliedHeight = mainLayHeight;
            appliedWidth = width;
            for (View v : new View[]{puttingLayout, btnPutting, shortLayout, btnShort, approachLayout, btnApproach,
                    drivingLayout, btnDriving, houndredYardsRef, totalLayout}) {
                v.requestLayout();
            }
        }

    }

}
