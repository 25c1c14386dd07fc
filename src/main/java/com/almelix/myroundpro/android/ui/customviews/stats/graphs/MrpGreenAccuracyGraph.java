/*
 * Draws a square green-accuracy chart straight onto the canvas. It paints a striped background
 * with divider lines, two dashed crosshair lines and two stretched bitmaps, then five percentage
 * values with labels. The setters only assign fields; redraw then invalidates the view. onDraw
 * keeps the canvas in a field, refreshes sizes and lazily loaded bitmaps in initSizes, and runs
 * the drawing steps in a fixed order, so later layers paint over earlier ones. Each step resets
 * the shared Paint before configuring it, so no style, colour or path effect carries over from the
 * step before.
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
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.ValueFormatter;

public class MrpGreenAccuracyGraph extends View {
    /**
     * Both counts split the view into ten integer-sized bands. drawVerticalLines draws one line
     * more than there are bands, so a line falls on every band boundary from x = 0 to x = 10 *
     * (width / 10).
     */
    private static final int NUMBER_VERTICAL_LINES = 10;
    private static final int NUMBER_HORIZONTAL_STRIPES = 10;
    private static final int WIDTH_VERTICAL_DIVIDER_LINES = 2;

    /**
     * Text sizes, the font and the label padding are read from resources once, when the view is
     * constructed.
     */
    private final int scaleTextSize = getResources().getDimensionPixelSize(R.dimen.green_accuracy_value_text_size);
    private final int labelTextSize = getResources().getDimensionPixelSize(R.dimen.green_accuracy_label_text_size);
    private final Typeface fontClubHausRegular = FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular));
    private final float paddingBottomValueToLabel = getResources().getDimension(R.dimen.green_accuracy_padding_bottom_label_line);

    private int width;
    private int height;
    private int centerX;
    private int centerY;

    private float leftAccuracy;
    private float longAccuracy;
    private float rightAccuracy;
    private float shortAccuracy;
    private float greensHitAccuracy;
    /**
     * Y position of the horizontal dashed line and the anchor for the left and right values.
     * initSizes sets it to 43% of the height.
     */
    private float yLine;
    private Paint mPaint;
    private Bitmap bmpGradient;
    private Bitmap bmpCourse;
    /**
     * Holds the canvas passed to the current onDraw. The private draw helpers read it, so they
     * only work when called from onDraw after it is assigned.
     */
    private Canvas canvas;

    public MrpGreenAccuracyGraph(Context context) {
        super(context);

        // The constructors only create the shared Paint; sizes and bitmaps are set up at draw
        // time.
        mPaint = new Paint();
    }

    public MrpGreenAccuracyGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
    }

    public MrpGreenAccuracyGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint();
    }

    private void setSize() {
        // Forces a square by replacing the params with width x width LinearLayout params. That
        // requests another layout, so the current draw still uses the old height.
        if (getHeight() != getWidth()) {
            setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth()));
        }
    }

    private void initSizes() {
        setSize();
        width = getWidth();
        height = getHeight();

        centerX = width / 2;
        centerY = height / 2;

        yLine = height * 0.43f;

        // Both bitmaps are decoded on the first draw and reused on later draws; each is stretched
        // over the whole view when drawn.
        if (bmpGradient == null) {
            bmpGradient = BitmapFactory.decodeResource(getResources(), R.drawable.stats_texture_square);
        }

        if (bmpCourse == null) {
            bmpCourse = BitmapFactory.decodeResource(getResources(), R.drawable.green_accuracy_bg_graph);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;

        initSizes();

        drawHorizontalBackgroundStripes();
        drawVerticalBackgroundStripes();
        drawVerticalLines();
        drawCentralVerticalDashedLine();
        drawCentralHorizontalDashedLine();
        // The gradient texture covers the stripes and lines, the course image goes over the
        // texture, and the text is drawn last so it stays on top.
        drawGradientBitmap();
        drawCourseBitmap();
        drawValues();
    }

    /**
     * The setters do not invalidate, so callers set all five values and then call this once to
     * have them drawn.
     */
    public void redraw() {
        invalidate();
    }

    public void setLeftAccuracy(float leftAccuracy) {
        this.leftAccuracy = leftAccuracy;
    }

    public void setLongAccuracy(float longAccuracy) {
        this.longAccuracy = longAccuracy;
    }

    public void setRightAccuracy(float rightAccuracy) {
        this.rightAccuracy = rightAccuracy;
    }

    public void setShortAccuracy(float shortAccuracy) {
        this.shortAccuracy = shortAccuracy;
    }

    public void setGreensHitAccuracy(float greensHitAccuracy) {
        this.greensHitAccuracy = greensHitAccuracy;
    }

    /**
     * Draws a fixed number (NUMBER_HORIZONTAL_STRIPES) of horizontal stripes with alternating dark and light colors
     */
    private void drawHorizontalBackgroundStripes() {
        // Integer division: a height of 1005 gives 100 px stripes covering y 0 to 1000, leaving
        // the last 5 px unpainted by this layer. Even indices get the dark colour, odd ones the
        // light colour.
        int stripeLength = height / NUMBER_HORIZONTAL_STRIPES;
        // Initialized on the stripe coordinates
        int stripeY0 = 0;
        int stripeX0 = 0;
        int stripeY1 = stripeLength;
        int stripeX1 = width;

        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < NUMBER_HORIZONTAL_STRIPES; i++) {
            RectF stripe = new RectF();
            stripe.set(stripeX0, stripeY0, stripeX1, stripeY1);

            if (i % 2 == 0) {
                mPaint.setColor(getResources().getColor(R.color.dark_background_green_stripe));

            } else {
                mPaint.setColor(getResources().getColor(R.color.light_background_green_stripe));
            }
            canvas.drawRect(stripe, mPaint);
            stripeY0 += stripeLength;
            stripeY1 += stripeLength;
        }
    }

    /**
     * Draws a fixed number (NUMBER_VERTICAL_LINES) of vertical stripes with alternating dark and light colors
     */
    private void drawVerticalBackgroundStripes() {
        // Same scheme along x. These columns span the full height and are drawn after the
        // horizontal stripes, so they paint over them.
        int stripeLength = width / NUMBER_VERTICAL_LINES;
        // Initialized on the stripe coordinates
        int stripeY0 = 0;
        int stripeX0 = 0;
        int stripeX1 = stripeLength;
        int stripeY1 = height;

        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < NUMBER_VERTICAL_LINES; i++) {
            RectF stripe = new RectF();
            stripe.set(stripeX0, stripeY0, stripeX1, stripeY1);

            if (i % 2 == 0) {
                mPaint.setColor(getResources().getColor(R.color.dark_vertical_bg_stripe));

            } else {
                mPaint.setColor(getResources().getColor(R.color.light_vertical_bg_stripe));
            }
            canvas.drawRect(stripe, mPaint);
            stripeX0 += stripeLength;
            stripeX1 += stripeLength;
        }
    }

    private void drawVerticalLines() {
        int stripeLength = width / NUMBER_VERTICAL_LINES;
        // Initialized on the stripe coordinates
        int stripeY0 = 0;
        int stripeX0 = 0;
        int stripeY1 = height;
        int stripeX1 = WIDTH_VERTICAL_DIVIDER_LINES;

        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));

        // Eleven 2 px bars at x = i * (width / 10). With a width of 1000 they sit at 0, 100, ...,
        // 1000, so the last bar starts at the right edge.
        for (int i = 0; i < NUMBER_VERTICAL_LINES + 1; i++) {
            RectF stripe = new RectF();
            stripe.set(stripeX0, stripeY0, stripeX1, stripeY1);
            canvas.drawRect(stripe, mPaint);
            stripeX0 += stripeLength;
            stripeX1 += stripeLength;
        }
    }

    private void drawCentralVerticalDashedLine() {
        Path pathDash = new Path();
        pathDash.moveTo(centerX, 0);
        // Quadratic path from the top centre to the bottom centre, with its control point 2 px
        // left of the top. This traces a near-straight vertical line, which the dashed paint
        // breaks into segments.
        pathDash.quadTo(centerX - 2, 0, centerX, height);

        setPaintDashedLines();

        canvas.drawPath(pathDash, mPaint);
    }

    private void drawCentralHorizontalDashedLine() {
        Path pathDash = new Path();
        pathDash.moveTo(0, yLine);
        // The control point equals the start point, so this traces a straight line across the full
        // width at yLine.
        pathDash.quadTo(0, yLine, width, yLine);

        setPaintDashedLines();

        canvas.drawPath(pathDash, mPaint);
    }

    private void drawCourseBitmap() {
        mPaint.reset();
        canvas.drawBitmap(bmpCourse, new Rect(0, 0, bmpCourse.getWidth(), bmpCourse.getHeight()),
                new Rect(0, 0, width, height), mPaint);
    }

    private void drawGradientBitmap() {
        mPaint.reset();
        canvas.drawBitmap(bmpGradient, new Rect(0, 0, bmpGradient.getWidth(), bmpGradient.getHeight()),
                new Rect(0, 0, width, height), mPaint);
    }

    private void drawValues() {
        drawLeftValue();
        drawLongValue();
        drawRightValue();
        drawGreensHitValue();
        drawShortValue();
    }

    /**
     * Draws the left value (%) and its label to the GUI.
     */
    private void drawLeftValue() {
        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(scaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular)));

        // width / 10 is integer division before the conversion to float, so a width of 1005
        // centres the text at x = 100. The value baseline is 10 px above yLine; the label baseline
        // is paddingBottomValueToLabel below it.
        float leftValue = width / 10;

        canvas.drawText(ValueFormatter.formatPercentage(leftAccuracy, "%.0f"), leftValue, yLine - 10, mPaint);

        mPaint.setTextSize(labelTextSize);

        canvas.drawText(getResources().getString(R.string.left_green_acc), leftValue, yLine + paddingBottomValueToLabel, mPaint);
    }

    /**
     * Draws the long value (%) and its label to the GUI.
     */
    private void drawLongValue() {
        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(scaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);

        // The long value's baseline is a tenth of the height down, 100 for a height of 1000, with
        // its label just below it at centerX.
        float longValue = height / 10;

        canvas.drawText(ValueFormatter.formatPercentage(longAccuracy, "%.0f"), centerX, longValue, mPaint);

        mPaint.setTextSize(labelTextSize);

        canvas.drawText(getResources().getString(R.string.long_green_acc), centerX, longValue + paddingBottomValueToLabel, mPaint);
    }

    /**
     * Draws the right value (%) and its label to the GUI.
     */
    private void drawRightValue() {
        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(scaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);

        // Mirrors the left value from the right edge: a width of 1000 centres it at x = 900.
        float rightValue = width - (width / 10);

        canvas.drawText(ValueFormatter.formatPercentage(rightAccuracy, "%.0f"), rightValue, yLine - 10, mPaint);

        mPaint.setTextSize(labelTextSize);

        canvas.drawText(getResources().getString(R.string.right_green_acc), rightValue, yLine + paddingBottomValueToLabel, mPaint);
    }

    /**
     * Draws the short value (%) and its label to the GUI.
     */
    private void drawShortValue() {
        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(scaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);

        // The short value sits a tenth and a half of the height above the bottom: a height of 1000
        // gives 1000 - 100 - 50 = 850.
        float shortValue = (height - (height / 10)) - ((height / 10) / 2);

        canvas.drawText(ValueFormatter.formatPercentage(shortAccuracy, "%.0f"), centerX, shortValue, mPaint);

        mPaint.setTextSize(labelTextSize);

        canvas.drawText(getResources().getString(R.string.short_green_acc), centerX, shortValue + paddingBottomValueToLabel, mPaint);
    }

    /**
     * Draws the greens hit value (%) and its label to the GUI.
     */
    private void drawGreensHitValue() {
        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_white));
        mPaint.setTextSize(scaleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(fontClubHausRegular);

        // The value baseline is 10 px below the centre. The label is split into two strings, and
        // the second is drawn 35 px below the first (45 - 10).
        canvas.drawText(ValueFormatter.formatPercentage(greensHitAccuracy, "%.0f"), centerX, (centerY + 10), mPaint);

        mPaint.setTextSize(labelTextSize);

        // Draw a two line labels
        canvas.drawText(getResources().getString(R.string.greens_hit_acc), centerX, centerY + 10 +
                paddingBottomValueToLabel, mPaint);

        canvas.drawText(getResources().getString(R.string.hit_acc), centerX, centerY + 45 +
                paddingBottomValueToLabel, mPaint);

    }

    private void setPaintDashedLines() {
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));
        mPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = 4f;
        mPaint.setStrokeWidth(strokeWidth);
        // Dashes of 7 px on and 7 px off, with a phase offset of 2, drawn as 4 px strokes in the
        // divider-line colour.
        mPaint.setPathEffect(new DashPathEffect(new float[]{7, 7}, 2));
    }
}
