/*
 * A two-sided toggle whose halves are RelativeLayout buttons, each holding a hand label and a text
 * label. The chosen half is marked by its background drawable and by the colour of its labels. The
 * state field records the active half, and taps and setState both go through the same private
 * handlers. onFinishInflate looks up all six views and must run before any handler; it starts the
 * control with neither half highlighted. There is no listener, so callers read the choice through
 * getState.
 */
package com.almelix.myroundpro.android.ui.customviews.toggles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

public class MrpToggleButton extends LinearLayout
{
    public enum State
    {
        RIGHT, LEFT, UNKNOWN
    }

    MrpTextView mrptxLeftHand;
    MrpTextView mrptxLeftText;
    MrpTextView mrptxRightText;
    MrpTextView mrptxRightHand;

    RelativeLayout btnLeft;
    RelativeLayout btnRight;

    /**
     * Remains UNKNOWN after onFinishInflate, so the first tap on either half always passes the
     * early-return check and repaints.
     */
    State state = State.UNKNOWN;

    public MrpToggleButton(Context context)
    {
        super(context);
        init(context);
    }

    public MrpToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public MrpToggleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_toggle_button, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mrptxLeftHand = findViewById(R.id.mrptx_left_hand);
        mrptxLeftText = findViewById(R.id.mrptx_left_text);

        mrptxRightText = findViewById(R.id.mrptx_right_text);
        mrptxRightHand = findViewById(R.id.mrptx_right_hand);

        btnLeft = findViewById(R.id.toggle_left_button);
        btnRight = findViewById(R.id.toggle_right_button);

        // Shows both halves as inactive until the user or setState picks one.
        setStateUnknown();

        // The listeners sit on the RelativeLayout containers, so a tap anywhere in a half selects
        // it, not just a tap on its labels.
        btnLeft.setOnClickListener(view -> onLeftClick());
        btnRight.setOnClickListener(view -> onRightClick());
    }

    private void onRightClick()
    {
        // A tap on the half that is already active returns here and changes nothing.
        if (state == State.RIGHT)
        {
            return;
        }

        // The left half gets the white curved background with light grey labels, and the right
        // half gets the active background with white labels.
        btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_background_white));
        mrptxLeftHand.setTextColor(getResources().getColor(R.color.mrp_grey_light));
        mrptxLeftText.setTextColor(getResources().getColor(R.color.mrp_grey_light));

        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));
        mrptxRightText.setTextColor(getResources().getColor(R.color.mrp_white));
        mrptxRightHand.setTextColor(getResources().getColor(R.color.mrp_white));

        state = State.RIGHT;
    }

    /**
     * Gives both halves the inactive look; there is no early return, so it repaints even when the
     * state is already UNKNOWN.
     */
    private void setStateUnknown()
    {
        btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_background_white));
        mrptxLeftHand.setTextColor(getResources().getColor(R.color.mrp_grey_light));
        mrptxLeftText.setTextColor(getResources().getColor(R.color.mrp_grey_light));

        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_background_white));
        mrptxRightText.setTextColor(getResources().getColor(R.color.mrp_grey_light));
        mrptxRightHand.setTextColor(getResources().getColor(R.color.mrp_grey_light));

        state = State.UNKNOWN;
    }

    private void onLeftClick()
    {
        if (state == State.LEFT)
        {
            return;
        }

        btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));
        mrptxLeftHand.setTextColor(getResources().getColor(R.color.mrp_white));
        mrptxLeftText.setTextColor(getResources().getColor(R.color.mrp_white));

        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_background_white));
        mrptxRightText.setTextColor(getResources().getColor(R.color.mrp_grey_light));
        mrptxRightHand.setTextColor(getResources().getColor(R.color.mrp_grey_light));

        state = State.LEFT;
    }

    public State getState()
    {
        return state;
    }

    /**
     * RIGHT and LEFT go through the tap handlers and get the same early return; anything else,
     * null included, resets the control to UNKNOWN.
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
