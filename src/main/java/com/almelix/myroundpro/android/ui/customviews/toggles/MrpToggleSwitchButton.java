/*
 * A two-button switch that shows its choice through each button's selected flag and text colour,
 * with titles and background drawables taken from the XML tag's styleable attributes. initUi
 * inflates the layout, finds both buttons and routes their clicks to this object's onClick. The
 * constructors that receive attributes then run applyCustomAttributes, which relies on those
 * buttons already existing. setLeftButtonEnabled and setRightButtonEnabled are where the selection
 * changes. onClick calls one of them and then tells the optional listener whether the left button
 * is now selected. The setters return this so that calls can be chained.
 */
package com.almelix.myroundpro.android.ui.customviews.toggles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;

public class MrpToggleSwitchButton extends LinearLayout implements View.OnClickListener
{
    private Button leftButton;
    private Button rightButton;

    private Drawable selectedButtonDrawableLeft;
    private Drawable selectedButtonDrawableRight;

    /**
     * Text colours for the unselected and selected button. They stay 0, which is fully transparent
     * as an ARGB colour, when the view is built with the Context-only constructor, because that
     * constructor skips applyCustomAttributes.
     */
    int textColor;
    int selectedTextColor;

    int textSize;

    private OnToggleStateChangedListener listener;

    public interface OnToggleStateChangedListener
    {
        void onToggleStateChanged(boolean isLeftBtnSelected);
    }

    public MrpToggleSwitchButton(Context context)
    {
        super(context);
        initUi();
    }

    public MrpToggleSwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUi();
        applyCustomAttributes(attrs);
    }

    public MrpToggleSwitchButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initUi();
        applyCustomAttributes(attrs);
    }

    private void initUi()
    {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.compound_toggle_switch, this);

        leftButton = findViewById(R.id.btn_toggle_switch_left_state);
        rightButton = findViewById(R.id.btn_toggle_switch_right_state);

        // Selects the right button by default; when attributes are present, applyCustomAttributes
        // later chooses the side from index 1.
        rightButton.setSelected(true);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        setBackground(getResources().getDrawable(R.drawable.toggle_switch_background));
    }

    private void applyCustomAttributes(AttributeSet attrs)
    {
        // The indices read below are positions in the MrpToggleSwitchButton styleable array, so
        // their meaning follows the order of that declaration.
        final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.MrpToggleSwitchButton);

        String leftButtonTitle = styledAttrs.getString(2);
        String rightButtonTitle = styledAttrs.getString(3);
        // both buttons use the drawable at index 0
        selectedButtonDrawableLeft = styledAttrs.getDrawable(0);
        selectedButtonDrawableRight = styledAttrs.getDrawable(0);
        // These defaults apply when the tag leaves the colour out: mrp_white for the selected text
        // and mrp_grey_80_opacity for the unselected text.
        selectedTextColor = styledAttrs.getColor(5, getResources().getColor(R.color.mrp_white));
        textColor = styledAttrs.getColor(4, getResources().getColor(R.color.mrp_grey_80_opacity));

        leftButton.setText(leftButtonTitle);
        rightButton.setText(rightButtonTitle);

        // This selection is provisional; the boolean read just below decides the final side.
        leftButton.setSelected(true);
        leftButton.setBackgroundDrawable(selectedButtonDrawableLeft);
        rightButton.setBackgroundDrawable(selectedButtonDrawableRight);

        // A true value at index 1 starts the switch on the left; false or a missing value starts
        // it on the right.
        if (styledAttrs.getBoolean(1, false))
        {
            setLeftButtonEnabled();
        }
        else
        {
            setRightButtonEnabled();
        }

        // Releases the TypedArray, so it must not be read after this line.
        styledAttrs.recycle();
    }

    public MrpToggleSwitchButton setLeftButtonTitle(int resourceId)
    {
        leftButton.setText(resourceId);
        return this;
    }

    public MrpToggleSwitchButton setRightButtonTitle(int resourceId)
    {
        rightButton.setText(resourceId);
        return this;
    }

    public MrpToggleSwitchButton setTextSize(int resourceId)
    {
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep
        // it from being scaled a second time as sp.
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resourceId));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resourceId));

        return this;
    }

    public MrpToggleSwitchButton setToggleSwitchListener(OnToggleStateChangedListener listener)
    {
        this.listener = listener;
        return this;
    }

    /**
     * Changes only the look and never calls the listener; only onClick reports changes.
     */
    public void setLeftButtonEnabled()
    {
        enableLeftButton();
        disableRightButton();

        // Makes each button recompute its drawable state after its selected flag has changed.
        leftButton.refreshDrawableState();
        rightButton.refreshDrawableState();
    }

    public void setRightButtonEnabled()
    {
        disableLeftButton();
        enableRightButton();

        leftButton.refreshDrawableState();
        rightButton.refreshDrawableState();
    }

    private void enableLeftButton()
    {
        leftButton.setSelected(true);
        leftButton.setTextColor(selectedTextColor);
    }

    private void disableLeftButton()
    {
        leftButton.setSelected(false);
        leftButton.setTextColor(textColor);
    }

    private void enableRightButton()
    {
        rightButton.setSelected(true);
        rightButton.setTextColor(selectedTextColor);
    }

    private void disableRightButton()
    {
        rightButton.setSelected(false);
        rightButton.setTextColor(textColor);
    }

    /**
     * Any view other than leftButton counts as the right button. The listener fires on every click
     * even when that side was already selected, so tapping left twice reports true twice.
     */
    @Override
    public void onClick(View view)
    {
        boolean isLeftSelected = false;

        if (view == leftButton)
        {
            setLeftButtonEnabled();
            isLeftSelected = true;
        }
        else
        {
            setRightButtonEnabled();
        }

        if (listener != null)
        {
            listener.onToggleStateChanged(isLeftSelected);
        }
    }
}
