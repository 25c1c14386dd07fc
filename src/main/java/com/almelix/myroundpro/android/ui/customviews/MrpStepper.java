/*
 * Shows progress through a flow as five step views and a label built from the current step and the
 * total. currentStep is zero-based, and every step up to and including it gets the full
 * background. setStep, next and previous all redraw through setSteps.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

import java.util.HashMap;

public class MrpStepper extends LinearLayout {
  View step4;
  View step5;
  View step3;
  View step2;
  View step1;
  HashMap<Integer, View> map;
  TextView steps;

  int currentStep = 0;
  int totalSteps = 5;

  public MrpStepper(Context context) {
    super(context);
    init(context);
    // The framework calls onFinishInflate only after XML inflation, so this code-only constructor
    // calls it itself to look up the step views.
    onFinishInflate();
  }

  public MrpStepper(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MrpStepper(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.compound_stepper, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    map = new HashMap<>();
    step1 = findViewById(R.id.vv_step_1);
    step2 = findViewById(R.id.vv_step_2);
    step3 = findViewById(R.id.vv_step_3);
    step4 = findViewById(R.id.vv_step_4);
    step5 = findViewById(R.id.vv_step_5);
    steps = findViewById(R.id.txv_steps);

    map.put(0, step1);
    map.put(1, step2);
    map.put(2, step3);
    map.put(3, step4);
    map.put(4, step5);

    setSteps();
  }

  private void setSteps() {
    for (Integer key : map.keySet()) {
      // Example: currentStep 2 fills steps 0 to 2 and formats the label with 3 and totalSteps; a
      // value past 4 fills every view and a negative one fills none.
      if (key <= currentStep) {
        map.get(key).setBackground(getResources().getDrawable(R.drawable.mrp_stepper_item_full_bg));
      } else {
        map.get(key)
            .setBackground(getResources().getDrawable(R.drawable.mrp_stepper_item_empty_bg));
      }
    }

    steps.setText(
        getResources()
            .getString(R.string.tx_compound_stepper, (currentStep + 1), totalSteps));
  }

  public void setStep(int currentStep) {
    this.currentStep = currentStep;
    setSteps();
  }

  /**
   * The map still holds steps 4 and 5, so their backgrounds keep changing while they are hidden.
   */
  public void setTotalStepsIs3() {
    totalSteps = 3;
    step4.setVisibility(GONE);
    step5.setVisibility(GONE);
    setSteps();
  }

  public void next() {
    setStep(++currentStep);
  }

  public void previous() {
    setStep(--currentStep);
  }
}
