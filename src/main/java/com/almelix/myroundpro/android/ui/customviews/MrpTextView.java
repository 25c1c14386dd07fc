/*
 * A TextView that applies a typeface from FontUtil, read from its XML attributes using the
 * MrpTextView styleable.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpTextView extends TextView {

  private Context context;

  /**
   * With no AttributeSet this constructor sets no custom font.
   */
  public MrpTextView(Context context) {
    super(context);
    this.context = context;
  }

  public MrpTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The font lookup is skipped in the layout editor preview, where isInEditMode is true.
    if (!isInEditMode()) setFont(attrs);
  }

  public MrpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    if (!isInEditMode()) setFont(attrs);
  }

  private void setFont(AttributeSet attrs) {
    this.setTypeface(FontUtil.getCustomFont(this.context, attrs, R.styleable.MrpTextView, 0));
  }
}
