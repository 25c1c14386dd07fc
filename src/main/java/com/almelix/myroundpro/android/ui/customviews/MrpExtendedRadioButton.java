/*
 * Card row with a title, an optional subtitle and a check box, where tapping either the card or
 * the box toggles the check and reports it. init inflates the layout given by getLayout and routes
 * both paths into onChange, which passes the new state and the current title to the listener.
 * Setters return this so calls can be chained.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;

public class MrpExtendedRadioButton extends RelativeLayout {

    /**
     * May stay null, and onChange then reports nothing.
     */
    MrpExtendedRBClickListener listener;

    MrpCheckBox radioButton;
    MrpTextView title;
    MrpTextView subTitle;

    public MrpExtendedRadioButton(Context context) {
        super(context);
        init(context);
    }

    public MrpExtendedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MrpExtendedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        title = findViewById(R.id.txt_title);
        subTitle = findViewById(R.id.txt_sub_title);
        radioButton = findViewById(R.id.rb_radio);
        // Fires for taps and for setChecked calls that change the state, so setting the checked
        // state from code also reaches the listener.
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onChange(buttonView, isChecked));
        // A tap on the card toggles the box; the checked-change listener reports it once.
        this.findViewById(R.id.card_extended_radio_button).setOnClickListener(v -> radioButton.setChecked(!radioButton.isChecked()));
    }

    public MrpExtendedRadioButton setListener(MrpExtendedRBClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void onChange(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // The title text is read at change time, so a later setTitle changes what is reported.
            listener.onExtendedRbClicked(isChecked, title.getText().toString());
        }
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }

    /**
     * Setting the value it already has does not trigger the listener.
     */
    public MrpExtendedRadioButton setChecked(boolean checked) {
        radioButton.setChecked(checked);
        return this;
    }

    public MrpExtendedRadioButton setTitle(String text) {
        title.setText(text);
        return this;
    }

    public MrpExtendedRadioButton setTitle(int text) {
        title.setText(text);
        return this;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public MrpExtendedRadioButton setSubTitle(String text) {
        subTitle.setText(text);
        return this;
    }

    public MrpExtendedRadioButton setSubTitle(int text) {
        subTitle.setText(text);
        return this;
    }

    public MrpExtendedRadioButton showSubtitle() {
        subTitle.setVisibility(VISIBLE);
        return this;
    }

    public MrpExtendedRadioButton hideSubtitle() {
        subTitle.setVisibility(GONE);
        return this;
    }

    public View getContentView() {
        return findViewById(R.id.card_extended_radio_button);
    }

    /**
     * Only the box stops taking taps; the card click set up in init still toggles it.
     */
    public void disableCheckboxClick() {
        radioButton.setClickable(false);
    }

    /**
     * Subclasses may return another layout. It must contain txt_title, txt_sub_title, rb_radio and
     * card_extended_radio_button, because init calls methods on the box and the card.
     */
    protected int getLayout() {
        return R.layout.multi_line_text_checkbox;
    }

    public interface MrpExtendedRBClickListener {
        void onExtendedRbClicked(boolean isChecked, String title);
    }
}
