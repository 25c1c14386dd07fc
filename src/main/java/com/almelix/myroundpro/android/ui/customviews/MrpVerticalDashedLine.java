/*
 * Draws a vertical dashed line across the view's full width, alternating solid bars of dashColor
 * with transparent gaps from the top down. Colors and sizes come from resources when the view is
 * built.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.almelix.myroundpro.android.R;

public class MrpVerticalDashedLine extends View {

  private Canvas canvas;
  /**
   * Field initializers run after View's constructor, so getResources is usable here.
   */
  private final int dashColor = getResources().getColor(R.color.mrp_gray_90_opacity);
  private final int dashGap = getResources().getDimensionPixelSize(R.dimen.dash_gap_line);
  private final int dashWidth = getResources().getDimensionPixelSize(R.dimen.dash_line_width);
  private final int dashSpace = getResources().getColor(android.R.color.transparent);

  private Paint mPaint;

  public MrpVerticalDashedLine(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mPaint = new Paint();
  }

  public MrpVerticalDashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mPaint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.canvas = canvas;
    int height = getHeight();
    int width = getWidth();

    mPaint.reset();
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(getResources().getColor(R.color.mrp_gray_90_opacity));
    int y = 0;
    boolean dash = true;
    int top = 0;
    y = y + dashWidth;
    RectF rectF = new RectF();
    // Each pass draws the segment ending at y, then moves y by the next segment's height, and a
    // segment is drawn only if its bottom is below height. Example: dashWidth 4, dashGap 2 and
    // height 13 give dashes 0–4 and 6–10 and gaps 4–6 and 10–12, then the loop stops because the
    // next bottom, 16, is not below 13.
    while (y < height) {
      rectF.set(0, top, width, y);

      if (dash) {
        mPaint.setColor(dashColor);
        dash = false;
        top = y;
        y = y + dashGap;
      } else {
        // Filling with a transparent color leaves the gap showing whatever lies beneath.
        mPaint.setColor(dashSpace);
        dash = true;
        top = y;
        y = y + dashWidth;
      }
      canvas.drawRect(rectF, mPaint);
    }
  }
}
