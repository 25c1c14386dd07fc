/*
 * Shows a three-step progress header for club setup by inflating a compound layout into this
 * LinearLayout. Both constructors inflate and then bind the child views, so the fields are set
 * before any public call. setCurrentStep drives the display: it collapses earlier steps with GONE,
 * draws the current step's number and label in the white resources, and draws later steps in the
 * dimmed white resources.
 */
package com.almelix.myroundpro.android.ui.customviews.clubs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class MrpClubStepIndicator extends LinearLayout {

    TextView txtNumberStep2;
    TextView txtLabelStep2;
    TextView txtNumberStep3;
    TextView txtLabelStep3;
    View step1;
    View step2;
    View step3;

    public MrpClubStepIndicator(Context context) {
        super(context);
        initUi();
    }


    public MrpClubStepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    /**
     * Passing this as the root attaches the layout's children directly to this view. bindViews
     * must come after, because findViewById can only find the children once they are inflated.
     */
    private void initUi(){
        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_club_step_indicator,this);
        bindViews();
    }

    private void bindViews() {
        step1 = findViewById(R.id.clubs_setup_step_1);
        step2 = findViewById(R.id.clubs_setup_step_2);
        step3 = findViewById(R.id.clubs_setup_step_3);
        txtNumberStep2 = findViewById(R.id.txt_number_step_2);
        txtLabelStep2 = findViewById(R.id.txt_label_step_2);
        txtNumberStep3 = findViewById(R.id.txt_number_step_3);
        txtLabelStep3 = findViewById(R.id.txt_label_step_3);
    }

    /**
     * Values other than 1, 2 and 3 match no case and change nothing. No case sets a step back to
     * VISIBLE, so a step hidden by an earlier call stays hidden: after setCurrentStep(3), a call
     * to setCurrentStep(1) only dims steps 2 and 3, and steps 1 and 2 remain gone. Step 1's own
     * number and label are never restyled and keep the layout's styling.
     */
    public void setCurrentStep(int step){
        switch (step){
            case 1:
                setDisabledColor(txtNumberStep2,txtLabelStep2);
                setDisabledColor(txtNumberStep3,txtLabelStep3);
                break;
            case 2:
                step1.setVisibility(GONE);
                setEnabledColor(txtNumberStep2,txtLabelStep2);
                setDisabledColor(txtNumberStep3,txtLabelStep3);
                break;
            case 3:
                // Step 2 is collapsed here, so its colours are left as they were.
                step1.setVisibility(GONE);
                step2.setVisibility(GONE);
                setEnabledColor(txtNumberStep3,txtLabelStep3);
                break;
        }
    }

    /**
     * Gives a later step its dimmed look: a faded circle border behind the number, and faded text
     * on both the number and the label.
     */
    private void setDisabledColor(TextView txtNumber,TextView txtLabel){
        txtNumber.setBackground(getResources().getDrawable(R.drawable.round_white_40_opacity_circle_border));
        txtNumber.setTextColor(getResources().getColor(R.color.mrp_white_40_opacity));
        txtLabel.setTextColor(getResources().getColor(R.color.mrp_white_40_opacity));

    }

    private void setEnabledColor(TextView txtNumber,TextView txtLabel){
        txtNumber.setBackground(getResources().getDrawable(R.drawable.round_white_circle_border));
        txtNumber.setTextColor(getResources().getColor(R.color.mrp_white));
        txtLabel.setTextColor(getResources().getColor(R.color.mrp_white));

    }



}
