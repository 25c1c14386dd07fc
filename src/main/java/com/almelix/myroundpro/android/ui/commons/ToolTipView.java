/*
 * ToolTipView.Builder collects the context, anchor, ToolTip and gravity, then builds the view. The
 * constructor copies the ToolTip's text and style onto this TextView once, so later changes to the
 * ToolTip don't reach it. show makes a fresh PopupWindow holding this view, and remove dismisses
 * it. Because show calls remove first, repeated shows leave only one popup. The click handler
 * reads the listener field at tap time, so the listener can be set before or after show.
 */
package com.almelix.myroundpro.android.ui.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip next to an anchor view, in a popup window over the anchor's screen. Gravity BOTTOM
 * puts it below the anchor (TOP above); RIGHT or LEFT aligns it with that edge of the anchor. A
 * touch outside closes it; a tap on it calls the click listener.
 */
public class ToolTipView extends TextView {

    public interface OnToolTipClickedListener {
        void onToolTipClicked(ToolTipView toolTipView);
    }

    private final View anchor;
    private final int gravity;
    private PopupWindow popupWindow;
    private OnToolTipClickedListener listener;

    private ToolTipView(Context context, ToolTip toolTip, View anchor, int gravity) {
        super(context);
        this.anchor = anchor;
        this.gravity = gravity;

        setText(toolTip.text);
        setTextColor(toolTip.textColor);
        // A size of 0 or less keeps the TextView's default size. The unit is raw pixels, so
        // ToolTip sizes are not scaled by density again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize > 0 ? toolTip.textSize : getTextSize());
        setTypeface(Typeface.defaultFromStyle(toolTip.typefaceStyle));
        setGravity(toolTip.textGravity);
        // The padding on every side is half the final text size, for example 12 px for 24 px text.
        int padding = (int) (getTextSize() / 2);
        setPadding(padding, padding, padding, padding);

        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.backgroundColor);
        background.setCornerRadius(toolTip.cornerRadius);
        setBackground(background);

        setOnClickListener(v -> {
            if (listener != null) {
                listener.onToolTipClicked(this);
            }
        });
    }

    public void setOnToolTipClickedListener(OnToolTipClickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        remove();
        popupWindow = new PopupWindow(anchor.getContext());
        popupWindow.setContentView(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);

        int yOffset = 0;
        // showAsDropDown places the popup below the anchor. For TOP, the view is measured first
        // and moved up by the anchor's height plus its own, so it sits above the anchor; a 40 px
        // anchor and a 60 px tooltip give a yOffset of -100.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            yOffset = -(anchor.getHeight() + getMeasuredHeight());
        }
        // Only the horizontal bits of the gravity are passed on, as the popup's alignment to the
        // anchor.
        popupWindow.showAsDropDown(anchor, 0, yOffset, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    /**
     * Closes the tooltip; does nothing when it is not shown.
     */
    public void remove() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static class Builder {

        private final Context context;
        private View anchor;
        private ToolTip toolTip;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * withAnchor and withToolTip must be called first: the constructor reads the ToolTip's
         * fields, and show uses the anchor's context and height.
         */
        public ToolTipView build() {
            return new ToolTipView(context, toolTip, anchor, gravity);
        }
    }
}
