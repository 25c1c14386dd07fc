/*
 * Subclasses Button and forwards each of its three constructors unchanged to the matching Button
 * constructor, adding no state or behavior of its own.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MrpSecondaryButton extends Button {

  public MrpSecondaryButton(Context context) {
    super(context);
  }

  public MrpSecondaryButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MrpSecondaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
