/*
 * Stacks a radio button above a text label in a vertical layout, and a tap anywhere on the row
 * toggles the radio button. isChecked, setChecked and setText pass straight through to the inner
 * views, so they need init to have run.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class MrpVerticalRadioButton extends LinearLayout {

  RadioButton radioButton;
  TextView textView;

  public MrpVerticalRadioButton(Context context) {
    super(context);
    if (!isInEditMode()) init(context);
  }

  /**
   * init runs only outside the layout editor. Inside it, radioButton and
   * textView stay null.
   */
  public MrpVerticalRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) init(context);
  }

  public MrpVerticalRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) init(context);
  }

  private void init(Context context) {
    // Orientation and gravity are set in code, so the inflated children stack vertically and
    // center horizontally.
    this.setOrientation(LinearLayout.VERTICAL);
    this.setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.compound_vertical_radio_button, this);
    radioButton = findViewById(R.id.radioButton);
    textView = findViewById(R.id.textView);

    this.setOnClickListener(
        view -> {
          // Setting the inverse state lets a tap uncheck the button, which a plain RadioButton
          // click does not do.
          radioButton.setChecked(!radioButton.isChecked());
        });
  }

  public RadioButton getRadioButton() {
    return radioButton;
  }

  public boolean isChecked() {
    return radioButton.isChecked();
  }

  public void setChecked(boolean flag) {
    radioButton.setChecked(flag);
  }

  public void setText(String text) {
    textView.setText(text);
  }
}
