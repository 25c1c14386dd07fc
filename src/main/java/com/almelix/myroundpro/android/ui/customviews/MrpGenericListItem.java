/*
 * Settings-style row with a title, a right-hand arrow text and an icon, whose title and title
 * colour can come from XML attributes. The constructor stores the attributes, init inflates the
 * row and finds its children, and initAttributes then applies them. Clicks and clickability are
 * sent on to the inner container, so that view is the tappable area. setUiDark and setUiLight
 * switch the row between a black and a white look.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;

public class MrpGenericListItem extends RelativeLayout {
    /**
     * Receives click listeners and clickability from the overrides below.
     */
    RelativeLayout container;
    MrpTextView title;
    MrpTextView arrow;
    ImageView icon;

    /**
     * Must be assigned before init, because initAttributes reads it during construction. The
     * one-argument constructor leaves it null.
     */
    AttributeSet attrs;

    public MrpGenericListItem(Context context) {
        super(context);
        init(context);
    }

    public MrpGenericListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(context);
    }

    public MrpGenericListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_generic_list_item, this);

        arrow = findViewById(R.id.txt_settings_arrow);
        title = findViewById(R.id.txt_settings_title);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon_my_game);

        initAttributes();
    }

    private void initAttributes() {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MrpGenericListItem);
        // Indices follow the order of the MrpGenericListItem styleable, with 0 the title and 1 the
        // text colour. A missing title gives null text, and a missing colour falls back to gray.
        String _title = styledAttributes.getString(0);
        int _colorText = styledAttributes.getColor(1, getResources().getColor(R.color.mrp_text_color_gray));

        title.setText(_title);
        title.setTextColor(_colorText);

        // Returns the typed array to the system; it must not be read after this.
        styledAttributes.recycle();
    }

    public MrpGenericListItem setUiDark() {
        container.setBackgroundColor(getResources().getColor(R.color.mrp_black));
        title.setTextColor(getResources().getColor(R.color.mrp_white));
        // Only the dark look shows the icon; setUiLight hides it again.
        icon.setVisibility(VISIBLE);
        return this;
    }

    public MrpGenericListItem setUiLight() {
        container.setBackgroundColor(getResources().getColor(R.color.mrp_white));
        title.setTextColor(getResources().getColor(R.color.mrp_grey_light));
        icon.setVisibility(GONE);
        return this;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        container.setOnClickListener(l);
    }

    public MrpGenericListItem setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public MrpGenericListItem setTitle(int text) {
        this.title.setText(text);
        return this;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        container.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling toggles only the container's clickability, so a disabled row ignores taps.
        container.setClickable(enabled);
    }

    public MrpGenericListItem hideRightIcon() {
        arrow.setVisibility(GONE);
        return this;
    }

    public MrpGenericListItem showRightIcon() {
        arrow.setVisibility(VISIBLE);
        return this;
    }

    /**
     * The value goes to setText(int), so it must be a string resource id.
     */
    public MrpGenericListItem setRightIcon(int unicode) {
        arrow.setText(unicode);
        return this;
    }

    /**
     * Takes a colour resource id and resolves it, unlike the raw colour value the XML attribute
     * supplies.
     */
    public MrpGenericListItem setTextColor(int color) {
        this.title.setTextColor(getResources().getColor(color));
        return this;
    }

    public String getTitle() {
        return title.getText().toString();
    }
}
