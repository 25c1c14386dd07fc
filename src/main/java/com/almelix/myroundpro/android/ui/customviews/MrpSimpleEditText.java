/*
 * A plain EditText that applies a typeface from FontUtil, read from its XML attributes using the
 * MrpSimpleEditText styleable.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpSimpleEditText extends EditText {

  private Context context;

  /**
   * With no AttributeSet this constructor sets no custom font.
   */
  public MrpSimpleEditText(Context context) {
    super(context);
    this.context = context;
  }

  public MrpSimpleEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The font lookup is skipped in the layout editor preview, where isInEditMode is true.
    if (!isInEditMode()) setFont(attrs);
  }

  public MrpSimpleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    if (!isInEditMode()) setFont(attrs);
  }

  private void setFont(AttributeSet attrs) {
    this.setTypeface(
        FontUtil.getCustomFont(this.context, attrs, R.styleable.MrpSimpleEditText, 0));
  }
}
