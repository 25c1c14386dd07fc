/*
 * Draws a square proximity-to-hole chart: a green striped plot with a darker left column for the y
 * labels, grid lines, a dashed center crosshair and a texture overlay, then two filled average
 * circles, a center dot, one dot per shot, and axis labels. onDraw runs these steps in a fixed
 * order on every pass, so later shapes cover earlier ones. All helpers share the one mPaint, which
 * each step resets, and read the canvas, width, height and center fields that initSizes fills at
 * the start of the pass. The feet/meters and reduced-scale flags together pick both the label
 * array and the pixel scaling range.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpProximityToHoleGraph extends View
{

    /**
     * Grid divisions: the plot width is split into columns and the plot height into stripes, with
     * pixel sizes from integer division, so leftover pixels stay at the right and bottom edges.
     */
    private static final int NUMBER_VERTICAL_LINES_FEET = 10;
    private static final int NUMBER_HORIZONTAL_STRIPES_FEET = 10;
    private static final int NUMBER_VERTICAL_LINES_METERS = 10;
    private static final int NUMBER_HORIZONTAL_STRIPES_METERS = 10;

    /**
     * Pixel width of each vertical divider line.
     */
    private static final int WIDTH_VERTICAL_DIVIDER_LINES = 2;

    // dots sizes
    private static final int RADIUS_DOTS = 23;

    /**
     * Nine labels, listed from top to bottom for the y axis, with 0 at index 4; the x axis pairs
     * values mirrored around that index.
     */
    private static final int[] APPROACH_FEET_SCALE_VALUES = {80, 60, 40, 20, 0, -20, -40, -60, -80};
    private static final int[] APPROACH_METERS_SCALE_VALUES = {20, 15, 10, 5, 0, -5, -10, -15, -20};

    private static final int[] SHORT_FEET_SCALE_VALUES = {40, 30, 20, 10, 0, -10, -20, -30, -40};
    private static final int[] SHORT_METERS_SCALE_VALUES = {12, 9, 6, 3, 0, -3, -6, -9, -12};

    //Paint
    private Paint mPaint;
    /**
     * height is the plot height only, excluding the x-label bar below it.
     */
    private int width, height;
    private Canvas canvas;

    private int centerX;
    private int centerY;

    /**
     * Extra pixels below the plot for the x labels; setSize makes the view height equal to the
     * width plus this, which keeps the plot square.
     */
    private final int xValueSizeBar = getResources().getDimensionPixelSize(R.dimen.proximity_to_hole_x_value_size);
    private final int xScaleTextsize = getResources().getDimensionPixelSize(R.dimen.proximity_to_hole_x_text_size);
    private final int yScaleTextSize = getResources().getDimensionPixelSize(R.dimen.proximity_to_hole_y_text_size);
    /**
     * Field initializers run after the super constructor, so getContext() and getResources() are
     * already available here.
     */
    private final Typeface fontClubHausRegular = FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular));
    private final int darkHorizontalStripeBg = getResources().getColor(R.color.dark_background_green_stripe);
    private final int lightHorizontalStripeBg = getResources().getColor(R.color.light_background_green_stripe);

    //Show stat type
    private boolean useFeetSystem = true;
    private boolean useReducedScale = false;
    /**
     * Average radii in scale units; when both are 0, no circles are drawn.
     */
    private float yourAverage = 0;
    private float proAverage = 0;

    /**
     * Parallel arrays of shot offsets in scale units; drawValues walks xValues.length and indexes
     * yValues, so yValues must be at least as long.
     */
    private float xValues[];
    private float yValues[];

    //Bitmap
    private Bitmap bmpGradient;

    public MrpProximityToHoleGraph(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public MrpProximityToHoleGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public MrpProximityToHoleGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
    }

    /**
     * Only has an effect in the layout editor preview; it runs on every onDraw after the
     * background, so these samples overwrite whatever was set.
     */
    private void setTestValues(){
        if (this.getRootView().isInEditMode()){
            yourAverage = 60;
            proAverage = 24;
            xValues = new float[]{23.2f, 0.62f, 0.62f, 40.62f};
            yValues = new float[]{60.62f, 30f, 50f, 20f};
        }
    }

    /**
     * Runs at the start of each draw. Example: width 1000 and bar 100 give a view height of 1100
     * after resizing, then a plot height of 1000 and a center of (500, 500). The texture bitmap is
     * decoded once and reused.
     */
    private void initSizes(){
        setSize();
        width = getWidth();
        height = getHeight()-xValueSizeBar;
        centerX = width/2;
        centerY = height/2;

        if (bmpGradient == null){
            bmpGradient = BitmapFactory.decodeResource(getResources(), R.drawable.stats_texture_square);
        }
    }

    private void setSize(){
        // The replacement params are LinearLayout.LayoutParams. The new size applies only after
        // the layout it requests, so the current pass still uses the existing height.
        if (getHeight() != getWidth() + xValueSizeBar){
            setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth()+xValueSizeBar));
        }
    }

    /**
     * Stores the caller's arrays as they are and requests a redraw.
     */
    public void setValues(float[] xValues, float yValues[]){
        this.xValues = xValues;
        this.yValues = yValues;
        invalidate();
    }

    public void setAverage(float yourAverage, float proAverage){
        this.yourAverage = yourAverage;
        this.proAverage  = proAverage;
        invalidate();
    }

    /**
     * No redraw is requested here, so set the unit and scale before setValues or setAverage, or
     * invalidate afterwards.
     */
    public void setUseFeetSystem(boolean useFeetSystem){
        this.useFeetSystem = useFeetSystem;
    }

    public void setUseReducedScale(boolean useReducedScale){
        this.useReducedScale = useReducedScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        //Set sizes
        initSizes();

        //Draw background
        // horizontal stripes
        drawHorizontalBackgroundStripes();
        // dark vertical stripe on the left
        drawVerticalDarkStripe();
        // vertical lines
        drawVerticalLines();
        // vertical dashed line
        drawCentralVerticalDashedLine();
        // horizontal dashed line
        drawCentralHorizontalDashedLine();
        // gradient center
        drawGradientBitmap();

        //Set test values if in edit mode
        setTestValues();

        //Draw the average circles
        if (yourAverage != 0 || proAverage !=0){
            drawAverageCircles();
        }

        //Draw center dot
        drawCenterDot();

        // Dots need both arrays; a null on either side skips them, while the labels drawn next
        // still appear.
        if (xValues != null && yValues != null){
            //Draw the values
            drawValues();
        }

        // y scale units
        drawYScaleUnits();
        // x scale units
        drawXScaleUnits();
    }

    /**
     * Even-indexed stripes are dark, so the top stripe is dark. With a height of 1000 and 10
     * stripes, each stripe is 100 px tall.
     */
    private void drawHorizontalBackgroundStripes() {
        // define the stripe height with the number of stripes and the visualization height
        int stripeHeight = height / getNumberHorizontalLines();
        // define current stripe height
        int currentHeight = 0;
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < getNumberHorizontalLines(); i++) {
            RectF rect = new RectF();
            rect.set(0, currentHeight, width, (float) currentHeight + stripeHeight);
            // set the color to the paint depending on odd or even
            if (i % 2 == 0)
                mPaint.setColor(darkHorizontalStripeBg);
            else
                mPaint.setColor(lightHorizontalStripeBg);

            canvas.drawRect(rect, mPaint);

            currentHeight += stripeHeight;
        }
    }

    /**
     * Fills the first column, whose center is where drawYScaleUnits places the y labels.
     */
    private void drawVerticalDarkStripe() {
        // 0 padding position
        int padding = 0;
        int stripeWidth = width / getNumberVerticalLines();
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF();
        rect.set(padding, 0, padding + stripeWidth, height);
        mPaint.setColor(getResources().getColor(R.color.dark_vertical_bg_stripe));
        canvas.drawRect(rect, mPaint);
    }

    /**
     * Draws count + 1 lines so both outer edges get one; with a width of 1005 the columns are 100
     * px and the last line sits at x = 1000.
     */
    private void drawVerticalLines() {
        int stripeWidth = width / getNumberVerticalLines();
        int currentWidth = 0;
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));
        for (int i = 0; i < getNumberVerticalLines() + 1; i++) {
            RectF rect = new RectF();
            rect.set(currentWidth, 0, currentWidth + WIDTH_VERTICAL_DIVIDER_LINES, height);
            canvas.drawRect(rect, mPaint);
            currentWidth += stripeWidth;
        }
    }

    private void drawCentralVerticalDashedLine() {
        Path centerVerticalLine = new Path();
        centerVerticalLine.moveTo(centerX, 0f);
        // The control point equals the start point, so the quadratic segment is a straight line.
        centerVerticalLine.quadTo(centerX, 0f, centerX, height);
        setPaintDashedLines();
        canvas.drawPath(centerVerticalLine, mPaint);
    }

    private void drawCentralHorizontalDashedLine() {
        Path centerHorizontalLine = new Path();
        centerHorizontalLine.moveTo(0f, centerY);
        centerHorizontalLine.quadTo(0f, centerY, width, centerY);
        setPaintDashedLines();
        canvas.drawPath(centerHorizontalLine, mPaint);
    }

    /**
     * Stretches the whole texture over the plot area. The reset clears the dash effect left by the
     * previous step.
     */
    private void drawGradientBitmap() {
        mPaint.reset();
        canvas.drawBitmap(bmpGradient, new Rect(0, 0, bmpGradient.getWidth(), bmpGradient.getHeight()), new Rect(0, 0, width, height), mPaint);
    }

    private void drawXScaleUnits(){
        int[] values = getScaleValues();
        // Distance between labels: a width of 1000 gives 500 / 5 = 100 px.
        int stripeWidth = width/2 / (getNumberVerticalLines()/2);
        // define the point for the minus numbers
        float xNegPosition = centerX - stripeWidth;
        // define the point for the positive numbers
        float xPosPosition = centerX + stripeWidth;
        float offset = stripeWidth;
        mPaint.reset();
        // set the color for units
        mPaint.setColor(getContext().getResources().getColor(R.color.x_axis_black));
        mPaint.setTextSize(xScaleTextsize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);
        // Baseline sits below the plot, inside the xValueSizeBar area.
        float yPostionText = (float)height + getResources().getDimensionPixelSize(R.dimen.proximity_to_hole_padding_top_x_units);

        int centerIndex = (getScaleValues().length/2);
        String unit = "m";
        if (useFeetSystem){
          unit = "\'";
        }

        canvas.drawText(String.valueOf(0) + unit,
                centerX, yPostionText, mPaint);

        // With nine values, i runs from 1 to 4. values[4 + i] (negative) goes left of center and
        // values[4 - i] (positive) goes right, at ±100, ±200, ±300 and ±400 px for a 100 px step.
        for (int i = 1; i < values.length / 2 + 1; i++) {
            int nextNegativeValue = values[centerIndex + i];
            int nextPositiveValue = values[centerIndex - i];
            canvas.drawText(String.valueOf(nextNegativeValue) + unit,
                    xNegPosition, yPostionText, mPaint);
            canvas.drawText(String.valueOf(nextPositiveValue) + unit,
                    xPosPosition, yPostionText, mPaint);
            offset += stripeWidth;
            xNegPosition = centerX - offset;
            xPosPosition = centerX + offset;
        }
    }

    private void drawYScaleUnits(){
        // Label k sits at the bottom of stripe k plus stripeHeight / 9. With 100 px stripes, the
        // first label is at 111 and the 0 label is at 511, just below centerY 500, so nine labels
        // fill the nine inner boundaries.
        int stripeHeight = height/getNumberHorizontalLines();
        // define a padding on top
        int padding = stripeHeight/9;
        mPaint.reset();
        // set the color for units
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.pure_white));

        mPaint.setTextSize(yScaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);
        int[] values = getScaleValues();
        int currentHeight = 0;

        String unit = "m";
        if (useFeetSystem){
            unit = "\'";
        }

        // Horizontal center of the dark left column.
        float textXCenterPosition = (float)(width/getNumberVerticalLines()/2);

        for (int value: values) {
            canvas.drawText(String.valueOf(value) + unit, textXCenterPosition, (currentHeight+=stripeHeight) + padding, mPaint);
        }
    }

    /**
     * Returns the shared static arrays themselves, which both axes read.
     */
    private int[] getScaleValues() {
        int [] values;
        if (useFeetSystem) {
            if (useReducedScale) {
                values = SHORT_FEET_SCALE_VALUES;
            } else {
                values = APPROACH_FEET_SCALE_VALUES;
            }
        } else {
            if (useReducedScale) {
                values = SHORT_METERS_SCALE_VALUES;
            } else {
                values = APPROACH_METERS_SCALE_VALUES;
            }
        }
        return values;
    }

    private void drawCenterDot(){
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.proximity_center_dot));
        // Radius is a quarter of a column, for example 100 / 4 = 25 px.
        canvas.drawCircle((float)centerX, (float)centerY, (float)((double)(width/getNumberVerticalLines())*0.25), mPaint);
    }

    private void drawAverageCircles(){
        // The larger value is drawn first, so the smaller circle stays visible on top; on a tie,
        // the pro circle is drawn last.
        if (yourAverage < proAverage){
            drawProAverageCircle();
            drawYourAverageCircle();
        } else {
            drawYourAverageCircle();
            drawProAverageCircle();
        }
    }

    private void drawYourAverageCircle(){
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.your_average_circle_color));
        // zoomRadius is pixels per scale unit: with a width of 1000 and the full feet range, (1000
        // - 100) / 200 = 4.5, so an average of 60 gives 270 px. The radius is capped at half the
        // width, here 500.
        float centerCorrect = (float)(width/ getNumberVerticalLines());
        float zoomRadius = ((float)width-centerCorrect)/getRangeValues();
        float radius = yourAverage*zoomRadius;
        if (radius > width/2){
            radius = width/2;
        }
        canvas.drawCircle((float)centerX, (float)centerY, radius, mPaint);
    }

    private void drawProAverageCircle(){
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.pro_average_circle_color));
        float centerCorrect = (float)(width/ getNumberVerticalLines());
        float zoomRadius = ((float)width-centerCorrect)/getRangeValues();
        float radius = proAverage*zoomRadius;
        if (radius > width/2){
            radius = width/2;
        }

        canvas.drawCircle((float)centerX, (float)centerY, radius, mPaint);
    }

    /**
     * x uses the same pixels-per-unit as the circles, while y uses height / range. Example: full
     * feet scale on 1000 px, shot (23.2, 60.62) maps to (500 + 104.4, 500 - 303.1) = (604.4,
     * 196.9); positive y is upward.
     */
    private void drawValues(){
        mPaint.reset();
        int fillColor = getResources().getColor(R.color.proximity_value_dot_fill_color);
        float centerCorrect = (float)(width/getNumberVerticalLines());
        float zoomX = ((float)width-centerCorrect)/getRangeValues();
        float zoomY = (float)height/getRangeValues();

        for (int i = 0; i < xValues.length; i++) {
            float xValuePosition = (float)centerX+xValues[i]*zoomX;
            float yValuePosition = (float)centerY-yValues[i]*zoomY;
            //Only paint the values right of the scale stripe and inside the graph
            if (xValuePosition > centerCorrect && xValuePosition < width &&
                    yValuePosition > 0 && yValuePosition < height){
                // A filled dot, then a 7 px white ring at the same radius drawn over its edge.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(fillColor);
                canvas.drawCircle(xValuePosition, yValuePosition, RADIUS_DOTS, mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(7f);
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xValuePosition, yValuePosition, RADIUS_DOTS, mPaint);
            }
        }
    }

    /**
     * Total units spanned across the plot for each unit and scale combination, used as the divisor
     * for every position and radius.
     */
    private int getRangeValues() {
        if (useReducedScale) {
            if (useFeetSystem){
                return 100;
            } else {
                return 30;
            }
        } else {
            if (useFeetSystem){
                return 200;
            } else {
                return 50;
            }
        }
    }

    /**
     * Dashes are 7 px on and 7 px off with phase 2. The reset keeps earlier fill settings from
     * leaking into the stroke.
     */
    private void setPaintDashedLines(){
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setPathEffect(new DashPathEffect(new float[]{7, 7}, 2));
    }

    /**
     * Column count used for the left column, grid lines, x label spacing, dot size and x scaling.
     */
    private int getNumberVerticalLines() {
        if (useFeetSystem) {
            return NUMBER_VERTICAL_LINES_FEET;
        } else {
            return NUMBER_VERTICAL_LINES_FEET;
        }
    }

    /**
     * Stripe count used for the background stripes and y label spacing.
     */
    private int getNumberHorizontalLines() {
        if (useFeetSystem) {
            return NUMBER_HORIZONTAL_STRIPES_FEET;
        } else {
            return NUMBER_HORIZONTAL_STRIPES_METERS;
        }
    }

}
