/*
 * Draws a row of page dots for a ViewPager and keeps the filled dot on the selected page.
 * setViewPager registers this view as the pager's page-change listener and reads its current page.
 * onMeasure and onDraw both take the dot count from the pager's adapter, and onPageSelected
 * updates the shared currentPage and redraws. Until a pager with an adapter is set, the count is 0
 * and nothing is drawn.
 */
package com.almelix.myroundpro.android.ui.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.almelix.myroundpro.android.R;

/**
 * One circle per page of a ViewPager, in a row; the circle of the current page is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels: 4 dp, worked out once from the screen density, so 8 px on a density 2 screen.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        int color = ContextCompat.getColor(context, R.color.mrp_red);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        // An outline one density unit wide, that is 1 dp.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(color);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detach from a previous pager so its page changes no longer move this indicator's dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The pager must not be null, since it is dereferenced here.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new pager can have a different page count, so the width is measured again and not only
        // redrawn.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width is count circles of 2r, plus count-1 gaps of 2r, plus padding and 2 px slack;
        // with r = 8 and 3 pages that is 48 + 32 + 2 = 82 px. Math.max keeps the gap term at 0
        // when there are no pages.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2 + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Circles 2r wide, 2r apart, centred in the view.
        float rowWidth = count * 2 * radius + (count - 1) * 2 * radius;
        // x is the centre of the first circle, and each step of 4r is one diameter plus one gap;
        // with a width of 100, 3 pages and r = 8: rowWidth 80, so the centres fall at 18, 50 and
        // 82.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
            x += 4 * radius;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed selection moves the dot, because onPageScrolled is empty and the dot
        // does not follow a swipe in progress.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
