/*
 * A two-part toggle that inflates a layout with left and right text views and marks the chosen one
 * by swapping their background drawables. The state field records which side is active. Taps and
 * setState both go through the same private handlers, which repaint both views, update state and
 * then notify the optional listener. onFinishInflate must run before any handler because it looks
 * up the text views the handlers touch, and it makes the left side active at start.
 */
package com.almelix.myroundpro.android.ui.customviews.toggles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

public class MrpToggleActiveInactiveButton extends LinearLayout
{
    public enum State
    {
        RIGHT, LEFT, UNKNOWN
    }

    public interface OnStateChanged
    {
        void onStateChanged(State newState);
    }

    MrpTextView mrptxLeftText;
    MrpTextView mrptxRightText;

    /**
     * Starts as UNKNOWN so that the onLeftClick call in onFinishInflate gets past its early-return
     * check and paints the left side active.
     */
    State state = State.UNKNOWN;

    /**
     * May be null; only onLeftClick and onRightClick call it, and only when the state actually
     * changes.
     */
    OnStateChanged listener;

    public MrpToggleActiveInactiveButton(Context context)
    {
        super(context);
        init(context);
    }

    public MrpToggleActiveInactiveButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public MrpToggleActiveInactiveButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's views as children of this LinearLayout, so findViewById in
        // onFinishInflate can find them.
        inflater.inflate(R.layout.compound_toggle_active_inactive_button, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mrptxLeftText = findViewById(R.id.mrptx_left_text);
        mrptxRightText = findViewById(R.id.mrptx_right_text);

        onLeftClick();

        mrptxLeftText.setOnClickListener(view -> onLeftClick());
        mrptxRightText.setOnClickListener(view -> onRightClick());
    }

    private void onRightClick()
    {
        // A repeated tap on the side that is already active returns here, with no repaint and no
        // listener call.
        if (state == State.RIGHT)
        {
            return;
        }

        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));

        state = State.RIGHT;
        if (listener != null)
        {
            listener.onStateChanged(State.RIGHT);
        }
    }

    /**
     * Greys out both sides; unlike the click handlers it has no early return and never calls the
     * listener.
     */
    private void setStateUnknown()
    {
        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_btn_background));

        state = State.UNKNOWN;
    }

    private void onLeftClick()
    {
        if (state == State.LEFT)
        {
            return;
        }

        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_btn_background));

        state = State.LEFT;
        if (listener != null)
        {
            listener.onStateChanged(State.LEFT);
        }
    }


    public State getState()
    {
        return state;
    }

    public void setListener(OnStateChanged listener) {
        this.listener = listener;
    }

    /**
     * RIGHT and LEFT reuse the click handlers, so the listener fires for them just as it does for
     * a tap; any other value, null included, falls through to setStateUnknown.
     */
    public void setState(State state)
    {
        if (state == State.RIGHT)
        {
            onRightClick();
        }
        else if (state == State.LEFT)
        {
            onLeftClick();
        }
        else
        {
            setStateUnknown();
        }
    }
}
