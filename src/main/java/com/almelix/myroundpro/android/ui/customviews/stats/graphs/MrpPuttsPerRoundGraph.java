/*
 * Draws a golf putting statistics graph as a custom view: a fan of U-shaped bands with a hole
 * image at the top, a centre distance scale in feet or metres, and two value columns on the left
 * and right. Callers hand in the two value arrays and the display flags, and each onDraw pass
 * recomputes all sizes from the current view and canvas before painting. The draw steps share one
 * Paint, which each step resets before configuring, and one stored Canvas reference. Steps run in
 * a fixed order, so later layers (overlay bitmap, labels, dashed line, hole, scale) paint over the
 * earlier bands and stripes.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.ValueFormatter;

public class MrpPuttsPerRoundGraph extends View {

    /**
     * Number of stacked U-shaped bands; band i sits (11 - i) factorRadius steps above the lowest
     * band.
     */
    private static final int NUMBER_SEMI_CIRCLES = 11;
    /**
     * Labels for the centre distance scale, one per row from top to bottom; both arrays hold seven
     * entries, so either unit gives seven rows.
     */
    private static final int[] FEET_VALUES_INTERVAL = {3, 6, 9, 15, 21, 30, 100};
    private static final int[] METERS_VALUES_INTERVAL = {1, 2, 3, 5, 7, 10, 30};
    private final Typeface fontClubHausRegular = FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular));
    private Canvas canvas;
    private int width, height;
    private int centerX, centerY;
    private float valueColumnWidth, centerColumnWidth;
    private float headerRowHeight;
    private float sizeAddition = getResources().getDimensionPixelSize(R.dimen.putt_graph_side_addition);
    private float factorRadius = getResources().getDimensionPixelSize(R.dimen.putt_graph_factor);
    private float circleBarHeight = getResources().getDimensionPixelSize(R.dimen.putt_graph_height_radius);
    private float circleTopIncrement = getResources().getDimensionPixelSize(R.dimen.putt_graph_increment);
    private final float headerTextSize = getResources().getDimensionPixelSize(R.dimen.putt_graph_header_text_size);
    private final float valuesTextSize = getResources().getDimensionPixelSize(R.dimen.proximity_to_hole_y_text_size);
    private final float yUnitsTextSize = getResources().getDimensionPixelSize(R.dimen.putt_graph_y_units_text_size);
    private final float spaceBottomLine = getResources().getDimensionPixelSize(R.dimen.putt_graph_space_bottom_line);
    private float[] leftValues;
    private float[] rightValues;
    private boolean useFeetSystem = true;
    private boolean usePercentage = true;
    /**
     * When true, the header labels are skipped and both value columns are drawn in white with the
     * same number format.
     */
    boolean isCompare = false;
    float hiddenHeaderOvalHeight;
    float ovalHeight;
    int lettersHeight;
    private Paint mPaint = new Paint();

    private Bitmap bmpGradient;
    private Bitmap bmpHole;

    public MrpPuttsPerRoundGraph(Context context) {
        super(context);
    }

    public MrpPuttsPerRoundGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MrpPuttsPerRoundGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setTestValues() {
        if (this.getRootView().isInEditMode()) {
            leftValues = new float[7];
            rightValues = new float[7];
            leftValues[0] = 10;
            leftValues[1] = 20;
            leftValues[2] = 30;
            leftValues[3] = 40;
            leftValues[4] = 50;
            leftValues[5] = 60;
            leftValues[6] = 70;

            rightValues[0] = 1;
            rightValues[1] = 2;
            rightValues[2] = 3;
            rightValues[3] = 4;
            rightValues[4] = 5;
            rightValues[5] = 6;
            rightValues[6] = 7;
        }
    }

    /**
     * Resizes the view so its height equals width times 1.4, or 1.3 once the current height is at
     * least 1350 px. For example, width 1000 and height 1300 gives a target of 1400, which
     * differs, so the layout height is set to 1400. getHeight() read later in the same pass still
     * reports the current size.
     */
    private void setSize() {
        // Factor to calculate height of graph view(golf_ball_hole) keeping the aspect ratio of the background image.
        float factor = 1.4f;
        if (getHeight() >= 1350)
            factor = 1.3f;
        if (getHeight() != getWidth() * factor) {
            getLayoutParams().height = (int) (getWidth() * factor);
        }
    }

    /**
     * initializes size values used to draw canvas elements
     */
    private void initSizes() {
        // initSizes reads canvas.getHeight(), so onDraw must assign this.canvas before calling it.
        setSize();
        width = getWidth();
        height = getHeight();
        centerX = this.width / 2;
        centerY = height / 2;
        headerRowHeight = getResources().getDimensionPixelSize(R.dimen.putt_header_row_height);

        // The bitmaps are decoded on the first draw only and reused by every later pass.
        if (bmpGradient == null) {
            // decode bound overlay image bitmap
            bmpGradient = BitmapFactory.decodeResource(this.getResources(), R.drawable.putting_background_transparent);
        }
        if (bmpHole == null) {
            bmpHole = BitmapFactory.decodeResource(this.getResources(), R.drawable.putting_hole);
        }

        // calculates size of each column (header rects and values)
        final int COLUMNS = 5;
        // Integer division sets the column split. For width 1080, width / 5 = 216, so each side
        // column is 432 px and the centre column is 216 px. For width 1083 the result is the same,
        // and the right column absorbs the 3 px remainder because it runs to width.
        valueColumnWidth = (width / COLUMNS) * 2;  // left and right
        centerColumnWidth = width / COLUMNS;      // center

        // canvas.getHeight() / 100 is integer division, so a 2150 px canvas uses 21 and gives
        // about 130 px here.
        hiddenHeaderOvalHeight = (canvas.getHeight() / 100) * 6.19047f;
        ovalHeight = (canvas.getHeight() / 100) * 15.04761f;
        lettersHeight = dpToPx(12);
    }

    public void usePercentage(boolean use) {
        usePercentage = use;
    }

    /**
     * sets values of each column of the graph
     *
     * @param leftVal values of the left column
     * @param rightVal values of the right column
     */
    public void setValues(float[] leftVal, float[] rightVal) {
        // The arrays are stored as passed. drawValues indexes rightValues with each index of
        // leftValues, so rightValues must be at least as long. invalidate schedules a redraw that
        // shows the new values.
        this.leftValues = leftVal;
        this.rightValues = rightVal;

        invalidate();
    }

    /**
     * Unlike setValues, this setter does not invalidate, so the new unit shows only on the next
     * redraw; usePercentage and setCompare behave the same way.
     */
    public void setUseFeetSystem(boolean useFeetSystem) {
        this.useFeetSystem = useFeetSystem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        // Drawing order matters: semicircles first, then header bars and side stripes over them,
        // then the overlay bitmap stretched across the whole view, then text, dashed line, hole
        // image and scale on top.
        initSizes();

        drawSemiCircles();
        drawHeaderRow();
        drawVerticalColumns();
        drawGradientBitmap();
        drawHeaderLabels();

        // Only leftValues is checked for null here; drawValues also reads rightValues.
        if (leftValues != null)
            drawValues();

        drawCentralVerticalDashedLine();
        drawCentralTopGolfBallImage();

        drawYScaleUnits();
    }

    /**
     * draws header rect bar for the top of the graph
     */
    private void drawHeaderRow() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.header_label_bg_putts_graph));

        RectF rectF = new RectF();

        // LEFT header rect
        rectF.set(0, 0, valueColumnWidth, headerRowHeight);
        canvas.drawRect(rectF, mPaint);

        // RIGHT header rect
        rectF.set(valueColumnWidth + centerColumnWidth, 0, width, headerRowHeight);
        canvas.drawRect(rectF, mPaint);
    }

    private void drawHeaderCenter() {
        // not used, header center is the same as all graph's vertical bg
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.cell_bar_lighter));

        RectF rectF = new RectF();

        // CENTER header rect
        rectF.set(valueColumnWidth, 0, valueColumnWidth + centerColumnWidth, headerRowHeight);
        canvas.drawRect(rectF, mPaint);
    }

    private void drawHeaderLabels() {
        mPaint.reset();
        mPaint.setColor(this.getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(headerTextSize);
        mPaint.setTypeface(fontClubHausRegular);

        if (!isCompare) {
            // Text is centred on each side column's midpoint. With width 1080 that is x = 216 on
            // the left and 432 + 216 + 216 = 864 on the right, with the baseline 10 px below the
            // header's vertical middle.
            canvas.drawText(getResources().getString(R.string.your_avg), valueColumnWidth / 2, headerRowHeight / 2 + 10, mPaint);
            canvas.drawText(getResources().getString(R.string.pro_avg),
                    valueColumnWidth + centerColumnWidth + valueColumnWidth / 2, headerRowHeight / 2 + 10, mPaint);
        }
    }

    private void drawSemiCircles() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        float sizeAddition = this.sizeAddition;
        int bgLighterColor = getResources().getColor(R.color.cell_bar_lighter);
        int bgDarkerColor = getResources().getColor(R.color.cell_bar_dark);

        // draw semi ovals from the bottom one upwards, so each one overlaps the previous
        for (int i = NUMBER_SEMI_CIRCLES; i > 0; i--) {
            RectF rectF = new RectF();
            // Band tops are spaced factorRadius apart. i = 11 gives the lowest band at height -
            // circleBarHeight, and i = 1 the highest at height - 10 * factorRadius -
            // circleBarHeight. Drawing from 11 down to 1 puts each higher band over the previous
            // one.
            float top = height - (((NUMBER_SEMI_CIRCLES - i)) * factorRadius) - circleBarHeight;
            // The rect extends sizeAddition past both edges so the arc's curved sides fall outside
            // the view, and it is circleTopIncrement tall.
            rectF.set(0 - sizeAddition, top, width + sizeAddition, top + circleTopIncrement); // increments "thickness" of the oval rect
            // values for start and sweep of oval are the same for all circles (needed to draw to mimic U shape)
            if (i == 1 || i == 2)
                mPaint.setColor(bgLighterColor); // lighter bg for the first two circles
            else if (i % 2 == 0)
                mPaint.setColor(bgDarkerColor); // darker bg color for even circles
            else
                mPaint.setColor(bgLighterColor); // lighter bg for odd circles
            // A start of 0 and a sweep of 180 degrees in Android's y-down canvas fill the lower
            // half of the oval. Because useCenter is true, the fill closes at the centre line and
            // forms the U shape. Resulting colours from the top are lighter, lighter, lighter,
            // darker, lighter, and so on, alternating down to i = 11 (lighter).
            canvas.drawArc(rectF, 0, 180, true, mPaint);
        }
    }

    /**
     * Draws vertical columns to indicate to the user the separation between left-center-right sections
     */
    private void drawVerticalColumns() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.darker_vertical_bg_stripe));

        RectF rectFLeft = new RectF();
        // These full-height stripes cover the semicircles in the two side columns and leave the
        // centre column showing the bands.
        rectFLeft.set(0, 0, valueColumnWidth, height);
        canvas.drawRect(rectFLeft, mPaint);

        RectF rectFRight = new RectF();
        rectFRight.set(valueColumnWidth + centerColumnWidth, 0, width, height);
        canvas.drawRect(rectFRight, mPaint);
    }

    /**
     * Draws dashes line that connects with central golf ball line image to indicate
     * to the user the separation between left-center-right semi circles groups
     */
    private void drawCentralVerticalDashedLine() {
        Path path = new Path();

        float extraSpaceToDiffClubsGraph = headerRowHeight - 35;
        float lineLeft = extraSpaceToDiffClubsGraph;
        // The start point and control point share centerX with the end point, so the quadratic
        // curve is a straight vertical line from headerRowHeight - 35 down to 5 px above the
        // bottom.
        path.moveTo(centerX, lineLeft);
        float lineRight = 0;
        path.quadTo(centerX, lineRight, centerX, height - 5);
        setPaintDashedLines();
        canvas.drawPath(path, mPaint);
    }

    private void drawGradientBitmap() {
        // clear bg paint
        mPaint.reset();
        // draw bmp bitmap on page with the same width and height
        canvas.drawBitmap(bmpGradient, new Rect(0, 0, bmpGradient.getWidth(), bmpGradient.getHeight()), new Rect(0, 0, width, height), mPaint);
    }

    private void drawCentralTopGolfBallImage() {
        mPaint.reset();
        // draw hole bitmap horizontally centered near the top
        canvas.drawBitmap(bmpHole, new Rect(0, 0, bmpHole.getWidth(), bmpHole.getHeight()),
                new Rect((centerX - (bmpHole.getWidth() / 2)), 45,
                        (centerX + (bmpHole.getWidth() / 2)), (bmpHole.getHeight() + 45)), mPaint);
    }

    /**
     * Draws vertical sequence of values in feet or meters
     */
    private void drawYScaleUnits() {
        mPaint.reset();
        mPaint.setColor(this.getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(yUnitsTextSize);
        mPaint.setTypeface(fontClubHausRegular);

        final int[] yValuesFeet = FEET_VALUES_INTERVAL;
        final int[] yValuesMeters = METERS_VALUES_INTERVAL;
        String yValueUnits = useFeetSystem ? getResources().getString(R.string.ft_acronym_caps) : getResources().getString(R.string.meter_acronym_caps);

        // After reset the text is left-aligned, so numbers are shifted left of centerX by a width
        // based on digit count and the unit label starts just right of centre.
        float initialX = centerX; // starting from center of screen
        float initialY = dpToPx(100);
        // getWidth() / 100 is integer division. For width 1080 this gives 10, so the unit label
        // sits 20 px right of centre and the numbers start 40, 60 or 80 px left for 1, 2 or 3
        // digits. "15" ft, for example, starts at x = 480.
        float xAddition = ((getWidth() / 100) * 2);
        float xAddition2Digits = ((getWidth() / 100) * 4);
        float xAddition3Digits = ((getWidth() / 100) * 6);
        float xAddition4Digits = ((getWidth() / 100) * 8);

        int yScalesAmount = useFeetSystem ? yValuesFeet.length : yValuesMeters.length;

        for (int i = 0; i < yScalesAmount; i++) {
            float xIncrement = 0;
            // The 1-digit case uses the "2 digits" offset and so on; each label length maps one
            // step up, and a length of 4 or more would leave xIncrement at 0.
            if (String.valueOf(useFeetSystem ? yValuesFeet[i] : yValuesMeters[i]).length() == 1)
                xIncrement = xAddition2Digits;
            if (String.valueOf(useFeetSystem ? yValuesFeet[i] : yValuesMeters[i]).length() == 2)
                xIncrement = xAddition3Digits;
            if (String.valueOf(useFeetSystem ? yValuesFeet[i] : yValuesMeters[i]).length() == 3)
                xIncrement = xAddition4Digits;

            canvas.drawText(String.valueOf(useFeetSystem ? yValuesFeet[i] : yValuesMeters[i]),
                    initialX - xIncrement, initialY, mPaint);
            canvas.drawText(yValueUnits, initialX + xAddition, initialY, mPaint);
            initialY = initialY + spaceBottomLine;
        }
    }

    /**
     * draws all values in each column of the graph and format as well
     */
    private void drawValues() {
        mPaint.reset();
        mPaint.setTextSize(valuesTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);
        // Value rows start 65 dp from the top and advance by spaceBottomLine, the same step the
        // scale rows use from 100 dp.
        float vertical = dpToPx(65);
        String percentage = "";

        if (usePercentage) {
            percentage = "%";
        }

        if (isCompare) {
            mPaint.setColor(this.getContext().getResources().getColor(R.color.mrp_white));
            for (int i = 0; i < leftValues.length; i++) {
                // Percentages use the "%.1f" pattern and plain averages use "%.2f".
                String yourAvg = usePercentage ? ValueFormatter.format(leftValues[i], "%.1f") : ValueFormatter.format(leftValues[i], "%.2f");
                String proAvg = usePercentage ? ValueFormatter.format(rightValues[i], "%.1f") : ValueFormatter.format(rightValues[i], "%.2f");
                canvas.drawText(yourAvg + percentage, valueColumnWidth / 2, vertical, mPaint);
                canvas.drawText(proAvg + percentage, valueColumnWidth + centerColumnWidth + valueColumnWidth / 2, vertical, mPaint);
                vertical = vertical + spaceBottomLine;
            }
        } else {
            for (int i = 0; i < leftValues.length; i++) {
                mPaint.setColor(this.getContext().getResources().getColor(R.color.mrp_white));
                String yourAvg = usePercentage ? ValueFormatter.format(leftValues[i], "%.1f") : ValueFormatter.format(leftValues[i], "%.2f");
                canvas.drawText(yourAvg + percentage, valueColumnWidth / 2, vertical, mPaint);

                mPaint.setColor(this.getContext().getResources().getColor(R.color.mrp_grey_light));
                // Outside compare mode the right column shows the raw float text in light grey, so
                // 2.0 prints as "2.0" plus the optional "%".
                canvas.drawText(String.valueOf(rightValues[i]) + percentage, valueColumnWidth + centerColumnWidth + valueColumnWidth / 2, vertical, mPaint);
                vertical = vertical + spaceBottomLine;
            }
        }
    }

    public void setCompare(boolean isCompare) {
        this.isCompare = isCompare;
    }

    private void setPaintDashedLines() {
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4.0f);
        // The stroke is 4 px with 7 px dashes and 7 px gaps, and the pattern is offset by 2 px.
        mPaint.setPathEffect(new DashPathEffect(new float[]{7, 7}, 2));
    }

    /**
     * Converts dp to pixels
     *
     * @param dp value in density pixels
     * @return same value in pixels
     */
    private int dpToPx(int dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative input. For
        // example, 65 dp at density 2.75 gives 178.75 + 0.5, which truncates to 179.
        return (int) ((double) ((float) dp * density) + 0.5D);
    }

}
