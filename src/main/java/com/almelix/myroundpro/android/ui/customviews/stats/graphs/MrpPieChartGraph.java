/*
 * Draws a ring chart. A background disc is covered by a wedge that runs clockwise from 12 o'clock
 * in proportion to value over maxValue. An optional horizontal limit line with its number sits at
 * the left. A white centre disc then leaves only a ring visible, and a centred label goes on top.
 * The label shows a dash, a percentage or a plain number, depending on showDash and usePercentage.
 * setValue, showLimitBar and showDash invalidate the view. usePercentage, setLimitBarValue and
 * setMaxValue only store a field, which appears at the next draw.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.ValueFormatter;

public class MrpPieChartGraph extends View {

    private final Typeface fontClubHausRegular = FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_regular));
    private final float padding = getResources().getDimension(R.dimen.pie_chart_padding);

    private float width;
    private float height;
    private float centerX;
    private float centerY;
    private float value;
    private int limitBarValue;
    private boolean showDash;
    private boolean usePercentage;
    private boolean showLimitBar;
    private float maxValue;
    private Paint mPaint;
    private Canvas canvas;

    public MrpPieChartGraph(Context context) {
        super(context);

        init();
    }

    public MrpPieChartGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MrpPieChartGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * By default the value is shown as a percentage of 100, with no dash and no limit bar.
     */
    private void init() {
        showDash = false;
        usePercentage = true;
        showLimitBar = false;
        maxValue = 100f;

        mPaint = new Paint();
    }

    public void setValue(float value) {
        this.value = value;
        // A real value clears the dash state set by showDash.
        this.showDash = false;
        invalidate();
    }

    public void usePercentage(boolean usePercentage) {
        this.usePercentage = usePercentage;
    }

    public void showLimitBar(boolean showLimitBar) {
        this.showLimitBar = showLimitBar;
        invalidate();
    }

    public void setLimitBarValue(int limitBarValue) {
        this.limitBarValue = limitBarValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    private void setTestValues() {
        // Only in a layout editor preview: overrides the fields with sample values on every draw
        // so the chart is not empty there.
        if (getRootView().isInEditMode()) {
            usePercentage = true;
            value = 25;
            showLimitBar = true;
            limitBarValue = 36;
        }
    }

    private void initSizes() {
        // width and height are the drawable size once padding is removed, while the centre uses
        // the full size. A 200 px view with 20 px padding gets an outer disc of radius 90 around
        // (100, 100), leaving 10 px on each side.
        width = getWidth() - padding;
        height = getHeight() - padding;

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        initSizes();

        setTestValues();

        drawBackgroundCircle();
        drawValueCircle();

        if (showLimitBar) {
            drawLimitBarValue();
            drawLimitValue();
        }

        // Drawn after the wedge and limit line, this disc covers their inner part, out to 60% of
        // the outer radius.
        drawCenterCircle();

        drawValueLabel();
    }

    private void drawBackgroundCircle() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.pie_chart_unselected_area));

        canvas.drawCircle(centerX, centerY, width / 2, mPaint);
    }

    private void drawCenterCircle() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.mrp_white));
        canvas.drawCircle(centerX, centerY, ((int) ((width / 2) * 0.6)), mPaint);
    }

    private void drawValueCircle() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.pie_chart_selected_area));

        RectF rectOval = new RectF();
        // The arc's bounding box is inset by half the padding on each side (10 to 190 in the case
        // above), so on a square view it matches the background disc.
        rectOval.set(padding / 2, padding / 2, width + padding / 2, height + padding / 2);

        // The sweep is value * 360 / maxValue degrees from -90, the top: value 25 with maxValue
        // 100 fills 90 degrees. useCenter true closes the arc into a wedge.
        canvas.drawArc(rectOval, -90, (value * 360f) / maxValue, true, mPaint);
    }

    private void drawValueLabel() {
        mPaint.reset();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pie_chart_value_text_size));
        mPaint.setTypeface(fontClubHausRegular);

        int marginTop = getResources().getDimensionPixelSize(R.dimen.pie_chart_value_text_margin_top);

        if (showDash) {
            canvas.drawText("-", centerX, centerY + marginTop, mPaint);
        } else {
            if (usePercentage) {
                canvas.drawText(ValueFormatter.formatPercentage(value, "%.0f"), centerX, centerY + marginTop, mPaint);
            } else {
                canvas.drawText(ValueFormatter.format(value, "%.0f"), centerX, centerY + marginTop, mPaint);
            }
        }
    }

    private void drawLimitBarValue() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(getResources().getColor(R.color.mrp_black));

        Path pathCommand = new Path();
        // Straight line from the left edge to the centre at centerY, with the control point equal
        // to the start point. The centre disc drawn later hides its inner part.
        pathCommand.moveTo(0, centerY);
        pathCommand.quadTo(0, centerY, centerX, centerY);
        canvas.drawPath(pathCommand, mPaint);
    }

    private void drawLimitValue() {
        mPaint.reset();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_s));
        mPaint.setTypeface(fontClubHausRegular);

        // Left-aligned at x = 0, with its baseline 10 px above the limit line.
        canvas.drawText(ValueFormatter.format(limitBarValue, "%.0f"), 0, centerY - 10, mPaint);
    }

    public void showDash() {
        showDash = true;
        // Zeroes the value so the wedge stays empty while the dash is shown.
        value = 0;
        invalidate();
    }
}
