/*
 * Holds a tooltip's text and style. The nested Builder fills it, and ToolTipView reads it through
 * package-private fields. The Builder writes into a single ToolTip that build returns, so builder
 * calls made after build still change that instance.
 */
package com.almelix.myroundpro.android.ui.commons;

import android.view.Gravity;

/**
 * Text and look of a tooltip, shown by ToolTipView. Sizes are in pixels.
 */
public class ToolTip {

    CharSequence text;
    int textColor;
    int backgroundColor;
    int cornerRadius;
    float textSize;
    int typefaceStyle;
    /**
     * Unset fields stay 0: a colour of 0 is transparent, a textSize of 0 lets ToolTipView keep its
     * default size, and a style of 0 is Typeface.NORMAL. Only the text gravity has a non-zero
     * default.
     */
    int textGravity = Gravity.CENTER;

    public static class Builder {

        private final ToolTip toolTip = new ToolTip();

        public Builder withText(CharSequence text) {
            toolTip.text = text;
            return this;
        }

        public Builder withTextColor(int color) {
            toolTip.textColor = color;
            return this;
        }

        public Builder withBackgroundColor(int color) {
            toolTip.backgroundColor = color;
            return this;
        }

        public Builder withCornerRadius(int radius) {
            toolTip.cornerRadius = radius;
            return this;
        }

        public Builder withTextSize(float size) {
            toolTip.textSize = size;
            return this;
        }

        /**
         * A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC.
         */
        public Builder withTypefaceStyle(int style) {
            toolTip.typefaceStyle = style;
            return this;
        }

        public Builder withTextGravity(int gravity) {
            toolTip.textGravity = gravity;
            return this;
        }

        public ToolTip build() {
            return toolTip;
        }
    }
}
