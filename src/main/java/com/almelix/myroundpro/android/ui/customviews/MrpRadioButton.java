/*
 * Radio button that, when inflated from XML outside the layout preview, sets its typeface from the
 * font attribute at index 0 of the MrpRadioButton styleable.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpRadioButton extends RadioButton {

    /**
     * Created in code, the button keeps the platform default typeface.
     */
    public MrpRadioButton(Context context) {
        super(context);
    }

    public MrpRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            setFont(attrs);
        }
    }

    public MrpRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setFont(attrs);
        }
    }

    /**
     * Index 0 is the font attribute's position in the MrpRadioButton styleable.
     */
    private void setFont(AttributeSet attrs) {
        setTypeface(FontUtil.getCustomFont(getContext(),
                attrs,
                R.styleable.MrpRadioButton,
                0));
    }
}
