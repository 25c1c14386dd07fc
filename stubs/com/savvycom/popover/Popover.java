// A small working replacement for com.savvycom.popover.Popover: the library is not served, so the
// app's club menu pops over on this replacement (see README).
package com.savvycom.popover;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown over the activity's content: the layout, on a box of the background colour, sits
 * just below the anchor view, aligned to it horizontally by the gravity (centre, left/start or
 * right/end; the screen centre without an anchor), as wide as its content or the whole screen
 * (setMatchParent). The rest of the screen is covered with the outside colour; touching it
 * dismisses the popover when setTouchOutsideDismiss is on. Showing and dismissing fade the alpha.
 * The setters return this, for chaining.
 */
public class Popover {
    private final Activity activity;
    private View layout;
    private View anchor;
    private int backgroundColor = Color.WHITE;
    private int outsideColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent;
    private long showDuration;
    private float showFrom = 1f;
    private float showTo = 1f;
    private long dismissDuration;
    private float dismissFrom = 1f;
    private float dismissTo = 1f;
    private FrameLayout overlay;

    public Popover(Activity activity) {
        this.activity = activity;
    }

    public Popover setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public Popover setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public Popover setLocationByAttachedView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Popover setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Popover setAnimationAlphaShow(int durationMs, float fromAlpha, float toAlpha) {
        showDuration = durationMs;
        showFrom = fromAlpha;
        showTo = toAlpha;
        return this;
    }

    public Popover setAnimationAlphaDismiss(int durationMs, float fromAlpha, float toAlpha) {
        dismissDuration = durationMs;
        dismissFrom = fromAlpha;
        dismissTo = toAlpha;
        return this;
    }

    public Popover setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public Popover setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public Popover setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public Popover show() {
        if (overlay != null || layout == null) {
            return this;
        }
        final FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(backgroundColor);
        box.setClickable(true);
        box.addView(layout);

        overlay = new FrameLayout(activity) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                place(this, box);
            }
        };
        overlay.setBackgroundColor(outsideColor);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (touchOutsideDismiss) {
                dismiss();
            }
        });
        overlay.addView(box, new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(showFrom);
        overlay.animate().alpha(showTo).setDuration(showDuration);
        return this;
    }

    public void dismiss() {
        final FrameLayout shown = overlay;
        if (shown == null) {
            return;
        }
        overlay = null;
        shown.setClickable(false);
        shown.animate().cancel();
        shown.setAlpha(dismissFrom);
        shown.animate().alpha(dismissTo).setDuration(dismissDuration).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) shown.getParent();
            if (parent != null) {
                parent.removeView(shown);
            }
            shown.removeAllViews();
            ViewGroup layoutParent = (ViewGroup) layout.getParent();
            if (layoutParent != null) {
                layoutParent.removeView(layout);
            }
        });
    }

    private void place(ViewGroup overlay, View box) {
        int width = box.getMeasuredWidth();
        int height = box.getMeasuredHeight();
        int left;
        int top;
        if (anchor != null && anchor.isAttachedToWindow()) {
            int[] at = new int[2];
            int[] origin = new int[2];
            anchor.getLocationInWindow(at);
            overlay.getLocationInWindow(origin);
            int anchorLeft = at[0] - origin[0];
            top = at[1] - origin[1] + anchor.getHeight();
            int horizontal = Gravity.getAbsoluteGravity(gravity, overlay.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                left = anchorLeft;
            } else if (horizontal == Gravity.RIGHT) {
                left = anchorLeft + anchor.getWidth() - width;
            } else {
                left = anchorLeft + (anchor.getWidth() - width) / 2;
            }
        } else {
            left = (overlay.getWidth() - width) / 2;
            top = (overlay.getHeight() - height) / 2;
        }
        left = Math.max(0, Math.min(left, overlay.getWidth() - width));
        top = Math.max(0, Math.min(top, overlay.getHeight() - height));
        box.layout(left, top, left + width, top + height);
    }
}
