/*
 * Shows one row comparing two club statistics side by side: a title, and for the left and right
 * column a value, a unit and a sign. Each public setter formats both numbers with one of three
 * DecimalFormat instances set up in init. It replaces a value with "-" when it counts as missing,
 * chooses which unit and sign views are visible, and writes the texts through setValue.
 * setTextColor then gives the larger value the active color and the smaller or zero value the
 * inactive one. Each constructor inflates the layout before bindViews looks up the child views.
 */
package com.almelix.myroundpro.android.ui.customviews.clubs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MrpClubCompareItem extends RelativeLayout {

    /**
     * Child views looked up once in bindViews; every setter assumes they are already bound, so
     * none may run before the constructor has finished.
     */
    TextView tvTitle, tvLeftValue, tvRightValue, tvLeftUnit, tvRightUnit, tvLeftSign, tvRightSign;
    /**
     * The shared "000,000" pattern is only a starting point, because init overrides its digit
     * counts. Each formatter keeps one to three integer digits and drops higher ones, so 1234.5
     * prints as 234.5. This one always shows exactly one decimal, so 2.0 prints as 2.0.
     */
    final DecimalFormat formatter = new DecimalFormat("000,000");
    /**
     * Set up in init to show at most one decimal and drop a trailing zero. With DecimalFormat's
     * default half-even rounding, 2.0 prints as 2 and 2.25 as 2.2.
     */
    final DecimalFormat formatterOneDecimal = new DecimalFormat("000,000");
    /**
     * Set up in init to print whole numbers only; with half-even rounding, 152.5 prints as 152 and
     * 152.6 as 153.
     */
    final DecimalFormat formatterRound = new DecimalFormat("000,000");


    public MrpClubCompareItem(Context context) {
        super(context);
        init();
        bindViews();
    }

    public MrpClubCompareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        bindViews();
    }

    public MrpClubCompareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        bindViews();
    }

    protected void init(){
        // Inflates into this view, so the layout's children become children of this RelativeLayout
        // and bindViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_compare_club_item, this);

        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);
        formatter.setMinimumIntegerDigits(1);
        formatter.setMaximumIntegerDigits(3);

        formatterOneDecimal.setMaximumFractionDigits(1);
        formatterOneDecimal.setMinimumFractionDigits(0);
        formatterOneDecimal.setMinimumIntegerDigits(1);
        formatterOneDecimal.setMaximumIntegerDigits(3);

        formatterRound.setMaximumFractionDigits(0);
        formatterRound.setMinimumFractionDigits(0);
        formatterRound.setMinimumIntegerDigits(1);
        formatterRound.setMaximumIntegerDigits(3);

    }

    protected void bindViews(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLeftValue = (TextView) findViewById(R.id.tvLeftValue);
        tvLeftUnit = (TextView) findViewById(R.id.tvLeftUnit);
        tvLeftSign = (TextView) findViewById(R.id.tvLeftSign);
        tvRightValue = (TextView) findViewById(R.id.tvRightValue);
        tvRightUnit = (TextView) findViewById(R.id.tvRightUnit);
        tvRightSign = (TextView) findViewById(R.id.tvRightSign);
    }

    /**
     * Distance comparison: each column shows its value rounded to a whole number, with the yards
     * or meters label chosen from AppPreferences. A side shows "-" with no unit only when both its
     * value and its origin value are 0. A value of 0 with a non-zero origin still prints "0" with
     * a unit. Signs are hidden.
     */
    public void setYasValue(float valueLeft, float valueRight, float originValueLeft, float originValueRight) {
        // Despite the names, rightText holds the first value and setValue(rightText, leftText)
        // writes it to the left column; leftText likewise goes to the right column.
        String rightText = formatterRound.format(valueLeft);
        String leftText = formatterRound.format(valueRight);
        String units = "";

        // Any unit setting other than "yards" falls back to the meter label.
        if(AppPreferences.getUnits().equals("yards")) {
            units = getContext().getString(R.string.compare_club_unit_yds);
        } else {
            units = getContext().getString(R.string.compare_club_unit_meter);
        }

        if(valueLeft == 0.0f && originValueLeft == 0.0f) {
            tvLeftUnit.setVisibility(View.GONE);
            rightText = "-";
        } else {
            tvLeftUnit.setVisibility(View.VISIBLE);
            tvLeftUnit.setText(units);
        }

        if(valueRight == 0.0f && originValueRight == 0.0f) {
            tvRightUnit.setVisibility(View.GONE);
            leftText = "-";
        } else {
            tvRightUnit.setVisibility(View.VISIBLE);
            tvRightUnit.setText(units);
        }

        setValue(rightText, leftText);
        // Colors compare the raw floats, not the rounded text. With 10.2 on the left and 10.4 on
        // the right, both print 10, yet only the right column is highlighted.
        setTextColor(valueLeft, valueRight);
        tvLeftSign.setVisibility(View.GONE);
        tvRightSign.setVisibility(View.GONE);
    }

    /**
     * Same missing-value rule and column mapping as setYasValue, but with a percent label as the
     * unit.
     */
    public void setPercentValue(float valueLeft, float valueRight, float originValueLeft, float originValueRight) {
        String rightText = formatterRound.format(valueLeft);
        String leftText = formatterRound.format(valueRight);

        if(valueLeft == 0.0f && originValueLeft == 0.0f) {
            tvLeftUnit.setVisibility(View.GONE);
            rightText = "-";
        } else {
            tvLeftUnit.setVisibility(View.VISIBLE);
            tvLeftUnit.setText(R.string.compare_club_unit_percent);
        }

        if(valueRight == 0.0f && originValueRight == 0.0f) {
            tvRightUnit.setVisibility(View.GONE);
            leftText = "-";
        } else {
            tvRightUnit.setVisibility(View.VISIBLE);
            tvRightUnit.setText(R.string.compare_club_unit_percent);
        }

        setValue(rightText, leftText);
        setTextColor(valueLeft, valueRight);
        // Enlarges the unit labels and clears their padding; these changes stay on the views, and
        // neither setYasValue nor setShotsValue restores them.
        tvLeftUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvRightUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvLeftUnit.setPadding(0, 0, 0, 0);
        tvRightUnit.setPadding(0, 0, 0, 0);
        tvLeftSign.setVisibility(View.GONE);
        tvRightSign.setVisibility(View.GONE);
    }

    /**
     * Shot counts: at most one decimal, "-" for a side whose value is exactly 0, and both columns
     * always inactive whichever value is larger.
     */
    public void setShotsValue(float valueLeft, float valueRight) {
        String rightText = formatterOneDecimal.format(valueLeft);
        String leftText = formatterOneDecimal.format(valueRight);

        if(valueLeft == 0f) {
            rightText = "-";
        }

        if(valueRight == 0f) {
            leftText = "-";
        }

        setValue(rightText, leftText);

        tvLeftValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        tvLeftUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        tvLeftSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        tvRightValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        tvRightUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        tvRightSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));

        // Units stay VISIBLE with empty text instead of GONE, so they still take part in the
        // layout while showing nothing.
        tvLeftUnit.setVisibility(View.VISIBLE);
        tvRightUnit.setVisibility(View.VISIBLE);

        tvLeftUnit.setText("");
        tvRightUnit.setText("");
        tvLeftSign.setVisibility(View.GONE);
        tvRightSign.setVisibility(View.GONE);
    }

    /**
     * Signed-difference comparison: the first parameter fills the left column and its sign, paired
     * with originalValueLeft, and the second fills the right column with originalValueRight. A
     * non-zero value is pushed to a magnitude of at least 0.1, rounded half-up to one decimal, and
     * printed as its absolute value with a separate + or - sign. So 0.04 shows as +0.1 and -2.36
     * as -2.4. A zero value prints "-" when its original is also 0, otherwise "0", and both cases
     * leave the sign blank.
     */
    public void setNormalValue(float rightValue, float leftValue, float originalValueLeft, float originalValueRight) {
        String leftText, rightText;

        // Value shown for a zero whose original is non-zero; every other branch overwrites it.
        leftText = "0";
        rightText = "0";

        if(rightValue > 0) {

            // Keeps tiny positive differences from rounding to 0.0 and losing their + sign.
            if(rightValue < 0.1f) {
                rightValue = 0.1f;
            }

            rightValue = (float)round(rightValue, 1);
            rightText = formatter.format(rightValue);
            tvLeftSign.setText("+");

        } else if(rightValue < 0) {

            if(rightValue > -0.1f) {
                rightValue = -0.1f;
            }

            rightValue = (float)round(rightValue, 1);
            // The sign goes in tvLeftSign, so the number itself is printed as positive.
            rightText = formatter.format(rightValue * -1);
            tvLeftSign.setText("-");

        } else if(originalValueLeft == 0) {

            tvLeftSign.setText("");
            rightText = "-";

        } else {

            tvLeftSign.setText("");

        }

        if(leftValue > 0) {

            if(leftValue < 0.1f) {
                leftValue = 0.1f;
            }

            leftValue = (float)round(leftValue, 1);
            leftText = formatter.format(leftValue);
            tvRightSign.setText("+");

        } else if(leftValue < 0) {

            if(leftValue > -0.1f) {
                leftValue = -0.1f;
            }

            leftValue = (float)round(leftValue, 1);
            leftText = formatter.format(leftValue * -1);
            tvRightSign.setText("-");

        } else if(originalValueRight == 0) {

            tvRightSign.setText("");
            leftText = "-";

        } else {

            tvRightSign.setText("");

        }

        setValue(rightText, leftText);
        // Colors use the clamped and rounded values, so 0.04 counts as 0.1 and is not treated as
        // zero.
        setTextColor(rightValue, leftValue);
        tvLeftUnit.setVisibility(View.GONE);
        tvRightUnit.setVisibility(View.GONE);
        tvLeftSign.setVisibility(View.VISIBLE);
        tvRightSign.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title){

        tvTitle.setText(title);

    }

    private void setValue(String leftValue, String rightValue) {
        tvLeftValue.setText(leftValue);
        tvRightValue.setText(rightValue);
    }

    /**
     * Gives the larger value's column the active color and the smaller one the inactive color;
     * equal values both get the active color. A side whose value is exactly 0 is then forced
     * inactive. So 5 against 0 leaves only the left active, while 0 against -3 leaves both
     * inactive.
     */
    private void setTextColor(float valueLeft, float valueRight){
        if(valueLeft > valueRight){
            tvLeftValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvLeftUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvLeftSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));

            tvRightValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvRightUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvRightSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        } else if(valueLeft < valueRight) {
            tvLeftValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvLeftUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvLeftSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));

            tvRightValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvRightUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvRightSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
        } else {
            tvLeftValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvLeftUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvLeftSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));

            tvRightValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvRightUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));
            tvRightSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_active));

        }

        if(valueLeft == 0) {
            tvLeftValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvLeftUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvLeftSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        }

        if(valueRight == 0) {
            tvRightValue.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvRightUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
            tvRightSign.setTextColor(ContextCompat.getColor(getContext(), R.color.club_compare_inactive));
        }
    }

    /**
     * Rounds half-up to the given number of decimal places with BigDecimal, built from the exact
     * binary value of the double; for example, 0.25 becomes 0.3.
     */
    private double round(double value, int places) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
