/*
 * A two-sided toggle for choosing between course lists: the left text view stands for
 * NEARBY_COURSES and the right one for RECENT_COURSES. Each change swaps the two background
 * drawables, shows the arrow image under the active side and hides the other arrow. It then stores
 * the new state and calls the optional listener. Taps and setState share the private handlers, and
 * onFinishInflate must have looked up the four views before any of them runs.
 */
package com.almelix.myroundpro.android.ui.customviews.toggles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

public class MrpToggleCourseButton extends LinearLayout
{
    public enum State
    {
        RECENT_COURSES, NEARBY_COURSES, UNKNOWN
    }

    public interface OnStateChanged
    {
        void onStateChanged(State newState);
    }

    MrpTextView mrptxLeftText;
    MrpTextView mrptxRightText;

    ImageView arrowLeft;
    ImageView arrowRight;

    /**
     * This initial value decides whether the start-up onLeftClick call in onFinishInflate does
     * anything.
     */
    State state = State.NEARBY_COURSES;

    OnStateChanged listener;

    public MrpToggleCourseButton(Context context)
    {
        super(context);
        init(context);
    }

    public MrpToggleCourseButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public MrpToggleCourseButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_toggle_course_button, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mrptxLeftText = findViewById(R.id.mrptx_left_text);
        mrptxRightText = findViewById(R.id.mrptx_right_text);

        arrowLeft = findViewById(R.id.toggle_left_arrow);
        arrowRight = findViewById(R.id.toggle_right_arrow);

        // Because state starts as NEARBY_COURSES, this call hits the early return: nothing is
        // repainted, no listener is called, and the views keep the look they were given by the
        // inflated layout.
        onLeftClick();

        mrptxLeftText.setOnClickListener(view -> onLeftClick());
        mrptxRightText.setOnClickListener(view -> onRightClick());
    }

    private void onRightClick()
    {
        // A tap on the side that is already active returns without repainting or notifying.
        if (state == State.RECENT_COURSES)
        {
            return;
        }

        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_course_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));

        // INVISIBLE rather than GONE keeps the hidden arrow's space, so the layout does not shift
        // when the sides swap.
        arrowLeft.setVisibility(View.INVISIBLE);
        arrowRight.setVisibility(View.VISIBLE);

        state = State.RECENT_COURSES;
        if (listener != null)
        {
            listener.onStateChanged(State.RECENT_COURSES);
        }
    }

    /**
     * Clears both backgrounds and hides both arrows. This unknown state also calls the listener,
     * with UNKNOWN, and since it has no early return it notifies again even when the state was
     * already UNKNOWN.
     */
    private void setStateUnknown()
    {
        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_course_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_course_btn_background));

        arrowLeft.setVisibility(View.INVISIBLE);
        arrowRight.setVisibility(View.INVISIBLE);

        state = State.UNKNOWN;
        if (listener != null)
        {
            listener.onStateChanged(State.UNKNOWN);
        }
    }

    private void onLeftClick()
    {
        if (state == State.NEARBY_COURSES)
        {
            return;
        }

        mrptxLeftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_active_primary_btn_background));
        mrptxRightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mrp_inactive_toggle_course_btn_background));

        arrowLeft.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.INVISIBLE);

        state = State.NEARBY_COURSES;
        if (listener != null)
        {
            listener.onStateChanged(State.NEARBY_COURSES);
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
     * RECENT_COURSES goes to the right-hand handler and NEARBY_COURSES to the left-hand one, so
     * the listener fires as it would for a tap; anything else, null included, clears both sides
     * through setStateUnknown.
     */
    public void setState(State state)
    {
        if (state == State.RECENT_COURSES)
        {
            onRightClick();
        }
        else if (state == State.NEARBY_COURSES)
        {
            onLeftClick();
        }
        else
        {
            setStateUnknown();
        }
    }
}
