/*
 * A titled on/off row: it inflates a layout holding a title text and a ToggleButton, and offers
 * chainable setters for the title, the checked state and the change listener.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.almelix.myroundpro.android.R;

public class MrpSwitch extends LinearLayout {

  TextView txtTitle;
  ToggleButton toggleButton;

  public MrpSwitch(Context context) {
    super(context);
    init();
  }

  public MrpSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.compound_switch, this);
    txtTitle = findViewById(R.id.txt_title_switch);
    toggleButton = findViewById(R.id.toggle_button_switch);
  }

  /**
   * Takes a string resource id; the String overload sets literal text instead.
   */
  public MrpSwitch setTitle(int stringId) {
    this.txtTitle.setText(stringId);
    return this;
  }

  public MrpSwitch setTitle(String title) {
    this.txtTitle.setText(title);
    return this;
  }

  public MrpSwitch setChecked(boolean checked) {
    this.toggleButton.setChecked(checked);
    return this;
  }

  /**
   * The listener is attached to the ToggleButton, so a later setChecked that changes the state
   * fires it as well as user taps.
   */
  public MrpSwitch setOnCheckedStatusChanged(
      CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    this.toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
    return this;
  }
}
