/*
 * A list row for one club with a subtype badge, brand and model texts, a divider between them, a
 * right icon and a check box. Setters return the view for chaining and change only the bound child
 * views. Taps on the inner container go to an OnClubItemClickListener together with the long id
 * stored by setId(long). setClickable, setEnabled and setActive act on that same container, so its
 * state matches the row.
 */
package com.almelix.myroundpro.android.ui.customviews.clubs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpCheckBox;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpClubListItemButtonbox extends RelativeLayout implements View.OnClickListener {
    TextView txtClubSubType;
    TextView txtBrand;
    TextView txtModel;
    TextView dividerView;
    TextView rightIcon;
    MrpCheckBox checkBox;
    private OnClubItemClickListener listener;

    /**
     * Row identifier passed to the click listener; it is separate from the view's int id, because
     * setId(long) overloads View.setId(int) rather than overriding it.
     */
    long id;

    public MrpClubListItemButtonbox(Context context) {
        super(context);
        init();
        bindViews();
    }

    public MrpClubListItemButtonbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        bindViews();
    }

    public MrpClubListItemButtonbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        bindViews();
    }

    protected void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_club_buttonbox, this);

    }

    /**
     * Registers this view as the container's click listener, so onClick fires only for taps on the
     * container. The divider starts hidden until setSecondValue gets a non-empty model.
     */
    protected void bindViews(){
        txtClubSubType = ((TextView) findViewById(R.id.txt_club_item_sub_type));
        txtBrand = ((TextView) findViewById(R.id.txt_club_item_brand));
        txtModel = ((TextView) findViewById(R.id.txt_club_item_model));
        dividerView = ((TextView) findViewById(R.id.txt_club_item_divider));
        rightIcon = ((TextView) findViewById(R.id.right_icon_club_item));
        checkBox = ((MrpCheckBox) findViewById(R.id.chbox_club_item));
        findViewById(R.id.item_club_button_box_container).setOnClickListener(this);
        dividerView.setVisibility(GONE);

    }

    //region setters

    public MrpClubListItemButtonbox setSubType(String subtype) {
        // Subtypes longer than four characters get a rounded rectangle with horizontal padding and
        // a fixed height; shorter or null ones get the round badge.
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

    public MrpClubListItemButtonbox setFirstValue(String brand) {
        txtBrand.setText(brand);
        return this;
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public MrpClubListItemButtonbox setFirstValue(int brand) {
        txtBrand.setText(brand);
        return this;
    }

    public MrpClubListItemButtonbox setSecondValue(String model) {
        // The divider appears only when the model is non-empty; a null or empty model hides it.
        if(!TextUtils.isEmpty(model))dividerView.setVisibility(VISIBLE); else dividerView.setVisibility(GONE);
        txtModel.setText(model);
        return this;
    }

    public MrpClubListItemButtonbox setDividerValue(String model) {
        return this;
    }

    public void setNotSelected()
    {
        // Placeholder state: restores the regular font, size and padding first, then shows the
        // select prompt in light gray and clears the model and divider.
        resetFirstValue();
        txtBrand.setText(R.string.select_brand_model);
        txtBrand.setTextColor(getResources().getColor(R.color.mrp_text_color_light_gray));
        dividerView.setVisibility(GONE);
        txtModel.setText("");

    }

    public MrpClubListItemButtonbox setTextColor(int color) {
        // color is a color resource id resolved through getResources, not an ARGB value.
        txtBrand.setTextColor(getResources().getColor(color));
        return this;
    }

    public MrpClubListItemButtonbox showLeftIcon() {
        txtClubSubType.setVisibility(VISIBLE);
        return this;
    }

    public MrpClubListItemButtonbox hideLeftIcon() {
        txtClubSubType.setVisibility(GONE);
        return this;

    }

    public MrpClubListItemButtonbox setRightIcon(int icon)
    {
        // icon is a string resource id, set as the text of the right TextView.
        rightIcon.setText(icon);
        return this;

    }

    public MrpClubListItemButtonbox hideRightIcon()
    {
        rightIcon.setVisibility(GONE);
        return this;
    }

    public MrpClubListItemButtonbox showRightIcon()
    {
        rightIcon.setVisibility(VISIBLE);
        return this;

    }

    //endregion

    //region Taylormade logo methods

    public void setTaylorMadeBrandLogo(){
        // Shows the brand as a glyph from a logo font instead of plain text, with its own size and
        // top padding. resetFirstValue undoes the font, size and padding but not the text.
        txtBrand.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_taylormade_logo)));
        txtBrand.setText(getContext().getString(R.string.icon_taylormade_logo));
        txtBrand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_xs));
        txtBrand.setPadding(0, getResources().getDimensionPixelSize(R.dimen.club_padding_top_taylormade_logo), 0, 0);
    }

    public void resetFirstValue(){
        txtBrand.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_roboto_regular)));
        txtBrand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_l));
        txtBrand.setPadding(0, 0, 0, 0);
    }

    public void resetFirstValueTextStyle(){
        // Looks the brand view up again, then sets 16sp and clears padding; the typeface is left
        // unchanged.
        txtBrand = ((TextView) findViewById(R.id.txt_club_item_brand));
        txtBrand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
        txtBrand.setPadding(0, 0, 0, 0);
    }

    //endregion

    public void setId(long id)
    {
        this.id= id;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Mirrors the state on the container, because that view, not this root, holds the click
        // listener.
        findViewById(R.id.item_club_button_box_container).setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same reason as setClickable: a disabled row also disables the container that receives
        // taps.
        findViewById(R.id.item_club_button_box_container).setEnabled(enabled);
    }

    public void setActive(boolean active)
    {
        // White selector background when active, grey when not.
        int stillActive=active ? R.drawable.white_rectangle_shape_5_radius_selector:
                R.drawable.grey_rectangle_shape_5_radius_selector;
        findViewById(R.id.item_club_button_box_container).setBackgroundResource(stillActive);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(listener!= null)
        listener.onClick(v, id);
    }
    public MrpClubListItemButtonbox setOnClubItemClickListener(OnClubItemClickListener listener)
    {
        this.listener=listener;
        return  this;

    }

    public void setChecked(boolean isChecked)
    {
        checkBox.setChecked(isChecked);

    }

    public void showCheckBox()
    {
        // The check box takes the right icon's place in the row.
        checkBox.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);

    }

    public interface OnClubItemClickListener
    {
        /**
         * Receives the tapped view and the row's long id.
         */
        void onClick(View v, long id);
    }
}
