/*
 * An auto-complete text field that applies a typeface from FontUtil, read from its XML attributes
 * using the MrpSimpleEditText styleable, so it takes the same font attributes as that field.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpSimpleAutoCompleteEditText extends AppCompatAutoCompleteTextView {

  private Context context;

  /**
   * With no AttributeSet this constructor sets no custom font.
   */
  public MrpSimpleAutoCompleteEditText(Context context) {
    super(context);
    this.context = context;
  }

  public MrpSimpleAutoCompleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // isInEditMode is true in the layout editor preview, where the font lookup is skipped.
    if (!isInEditMode()) setFont(attrs);
  }

  public MrpSimpleAutoCompleteEditText(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    if (!isInEditMode()) setFont(attrs);
  }

  private void setFont(AttributeSet attrs) {
    this.setTypeface(
        FontUtil.getCustomFont(this.context, attrs, R.styleable.MrpSimpleEditText, 0));
  }
}
