/*
 * A list row for one club with a subtype badge, brand and model texts, a text divider, a check box
 * and a separate divider line. Tapping anywhere on the inner container flips the check box.
 * Callers therefore react to selection through the OnCheckedChangeListener passed to
 * setOnCheckBoxStateChanged. Setters return this view for chaining.
 */
package com.almelix.myroundpro.android.ui.customviews.clubs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class MrpClubListItemCheckbox extends RelativeLayout {
    TextView txtClubSubType;
    TextView txtBrand;
    TextView txtModel;
    TextView txtDivider;
    CheckBox checkBox;
    View divider;

    public MrpClubListItemCheckbox(Context context) {
        super(context);
        init();
    }

    public MrpClubListItemCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MrpClubListItemCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates and binds all children in one step, so every constructor leaves the row ready to
     * use.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_club_checkbox, this);
        txtClubSubType = ((TextView) findViewById(R.id.txt_club_item_sub_type));
        txtBrand = ((TextView) findViewById(R.id.txt_club_item_brand));
        txtModel = ((TextView) findViewById(R.id.txt_club_item_model));
        txtDivider = ((TextView) findViewById(R.id.txt_club_item_divider));
        checkBox = ((CheckBox) findViewById(R.id.chbox_club_item));
        // Replaces the id from the layout with a freshly generated one, so each row's check box
        // has its own id instead of all rows sharing one.
        checkBox.setId(generateViewId());
        divider = findViewById(R.id.divider);
        // Toggling through setChecked fires the check box's change listener, if one is set, just
        // as a direct tap does.
        findViewById(R.id.list_item_club_checkbox_container).setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
        // Runs before any listener can be attached, so the row starts unchecked without a
        // callback.
        checkBox.setChecked(false);
    }

    //region setters

    public MrpClubListItemCheckbox setSubType(String subtype) {
        txtClubSubType.setText(subtype);
        if(subtype != null && subtype.length() > 4) {
            txtClubSubType.setBackground(getResources().getDrawable(R.drawable.black_light_rectangle_shape_curved));
            int padding = getResources().getDimensionPixelSize(R.dimen.club_item_subtype_ironset_padding);
            txtClubSubType.setPadding(padding, 0, padding, 0);
            txtClubSubType.setHeight(getResources().getDimensionPixelSize(R.dimen.club_item_subtype_ironset_heigth));
        } else{
            txtClubSubType.setBackground(getResources().getDrawable(R.drawable.black_round_shape));
        }
        return this;
    }

    public MrpClubListItemCheckbox setModel(String model) {
        txtModel.setText(model);
        // The text divider is shown only when the model is non-empty.
        if(!TextUtils.isEmpty(model))txtDivider.setVisibility(VISIBLE); else txtDivider.setVisibility(GONE);
        return this;
    }

    public MrpClubListItemCheckbox setBrand(String brand) {
        txtBrand.setText(brand);
        return this;
    }

    public MrpClubListItemCheckbox setModel(int model) {
        txtModel.setText(getResources().getString(model));
        // Resource-id variant; an empty string resource hides the divider just as an empty model
        // does.
        if(!TextUtils.isEmpty(getResources().getString(model)))txtDivider.setVisibility(VISIBLE); else txtDivider.setVisibility(GONE);
        return this;
    }

    public MrpClubListItemCheckbox setBrand(int brand) {
        txtBrand.setText(getResources().getString(brand));
        return this;
    }

    public MrpClubListItemCheckbox setOnCheckBoxStateChanged(CompoundButton.OnCheckedChangeListener listener) {

        // This listener is called for taps on the container, on the box itself, and for setChecked
        // calls.
        checkBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public MrpClubListItemCheckbox setCheckBoxEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
        return this;
    }

    public MrpClubListItemCheckbox setCheckBoxClickable(boolean clickable) {
        checkBox.setClickable(clickable);
        return this;
    }

    public MrpClubListItemCheckbox showDivider() {
        divider.setVisibility(VISIBLE);
        return this;
    }

    public MrpClubListItemCheckbox hideDivider() {
        divider.setVisibility(GONE);
        return this;
    }

    public MrpClubListItemCheckbox setTextColor(int color) {
        // color is a color resource id applied to the brand, the model and the text divider alike.
        txtModel.setTextColor(getResources().getColor(color));
        txtBrand.setTextColor(getResources().getColor(color));
        txtDivider.setTextColor(getResources().getColor(color));
        return this;
    }
    //endregion

    public MrpClubListItemCheckbox setOnItemClickListener(View.OnClickListener clickListener) {
        // Attaches to the root view, while taps inside the container go to the toggle listener set
        // in init.
        this.setOnClickListener(clickListener);
        return this;
    }

    public boolean isChecked() {
        // Reads the check box directly; the row keeps no copy of the state.
        return checkBox.isChecked();
    }

    public MrpClubListItemCheckbox setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
        return this;
    }
}
