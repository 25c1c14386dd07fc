/*
 * A variant of MrpExtendedRadioButton that returns its own layout from getLayout. It adds calls
 * that show an info button with a click listener, show a "new" marker, and dim and disable the
 * row.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.almelix.myroundpro.android.R;

public class MrpSimpleRadioButton extends MrpExtendedRadioButton {

  public MrpSimpleRadioButton(Context context) {
    super(context);
  }

  public MrpSimpleRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MrpSimpleRadioButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void showInfoButton(View.OnClickListener clickListener) {
    this.findViewById(R.id.btnInfo).setVisibility(VISIBLE);
    this.findViewById(R.id.btnInfo).setOnClickListener(clickListener);
  }

  @Override
  protected int getLayout() {
    return R.layout.multi_line_text_simple_checkbox;
  }

  public void showNewIndicator() {
    this.findViewById(R.id.newIndicator).setVisibility(VISIBLE);
  }

  /**
   * Dims the row to 30% opacity and disables the inherited radioButton; the outer view is made
   * clickable while the content view is made non-clickable.
   */
  public void disable() {
    this.setAlpha(0.3f);
    this.setClickable(true);
    this.getContentView().setClickable(false);
    radioButton.setEnabled(false);
  }
}
