/*
 * Button that applies a custom typeface from the MrpButton styleable when inflated from XML, and
 * lets code switch the typeface later by asset path.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpPrimaryButton extends Button {

    /**
     * Created in code, the button keeps the platform default typeface.
     */
    public MrpPrimaryButton(Context context) {
        super(context);
    }

    public MrpPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview.
        if(!isInEditMode()) {
            setFont(attrs);
        }
    }

    public MrpPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setFont(attrs);
        }
    }

    private void setFont(AttributeSet attrs) {
        setTypeface(FontUtil.getCustomFont(getContext(),
                attrs,
                R.styleable.MrpButton,
                0));
    }

    /**
     * The path is resolved inside the assets folder, and each call builds a new Typeface; a
     * missing asset makes createFromAsset throw.
     */
    public void setFontPath(String fontPath) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),fontPath);
        setTypeface(typeface);
    }

}
