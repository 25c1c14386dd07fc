/*
 * Checkbox that applies a custom typeface, chosen through the MrpCheckBox styleable attributes in
 * XML or through an asset path in code.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpCheckBox extends CheckBox  {

    /**
     * Built from code without attributes, so the default typeface stays until setFontPath is
     * called.
     */
    public MrpCheckBox(Context context) {
        super(context);
    }

    public MrpCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's edit mode, where the font is not loaded.
        if (!isInEditMode()) {
            setFont(attrs);
        }
    }

    public MrpCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setFont(attrs);
        }
    }

    private void setFont(AttributeSet attrs) {
        setTypeface(FontUtil.getCustomFont(getContext(), attrs, R.styleable.MrpCheckBox, 0));
    }

    /**
     * path is relative to the app's assets folder.
     */
    public void setFontPath(String path) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
    }

}
