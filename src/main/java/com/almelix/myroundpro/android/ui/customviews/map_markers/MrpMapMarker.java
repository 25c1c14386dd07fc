/*
 * Builds a map marker view with an icon text and an optional distance box, and picks its left or
 * right layout and background from its state. The orientation must be set before init runs,
 * because init uses it to choose which layout to inflate. The builder-style setters fill the texts
 * and return this for chaining. setSelected, setDisable and setOrientation each store their state
 * and then call setBackroundLeftIcon, which picks the icon background and text colour from
 * selected, disabled and orientation together.
 */
package com.almelix.myroundpro.android.ui.customviews.map_markers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpMapMarker extends RelativeLayout {

    MrpTextView txtIcon;
    MrpTextView txtDistance;
    MrpTextView txtMeasurementUnit;
    View distanceContainer;
    /**
     * The field initialiser runs before every constructor body, so init always sees a non-null
     * orientation.
     */
    Orientation orientation = Orientation.RIGHT;
    boolean isDisable = false;

    public enum Orientation{LEFT,RIGHT}

    public MrpMapMarker(Context context) {
        super(context);
        orientation = Orientation.RIGHT;
        init();
    }

    public MrpMapMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = Orientation.RIGHT;
        init();
    }

    /**
     * This is the only constructor that can produce the left layout, because init inflates once
     * using the orientation given here.
     */
    public MrpMapMarker(Context context,Orientation orientation) {
        super(context);
        this.orientation = orientation;
        init();

    }

    private void init(){

            // The layout is chosen only here. A later setOrientation changes the background
            // drawables but not the inflated layout.
            int layoutResource = orientation == Orientation.LEFT? R.layout.compound_map_marker_left:R.layout.compound_map_marker_right;
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutResource, this);
            // Width wraps the content, and height comes from the map_marker_height dimension in
            // pixels. setLayoutParams here sets the marker's own params before it has a parent.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.map_marker_height));
            setLayoutParams(params);
            setBackgroundColor(Color.TRANSPARENT);
            bindViews();
            // isSelected() is still false at this point, so the marker starts with the deselected
            // background for its orientation and red icon text.
            setBackroundLeftIcon();
    }


    private void bindViews() {
        txtIcon = findViewById(R.id.txt_marker_club_icon);
        txtDistance = findViewById(R.id.txt_marker_distance);
        txtMeasurementUnit = findViewById(R.id.txt_marker_unit_measure);
        distanceContainer = findViewById(R.id.marker_distance_container);
        // The distance box starts collapsed, and showDistance must be called to display it.
        distanceContainer.setVisibility(GONE);

    }

    /**
     * The int is a string resource id, which TextView.setText(int) resolves to its text.
     */
    public MrpMapMarker setIcon(int idIcon){
        txtIcon.setText(idIcon);
        return this;
    }

    public MrpMapMarker setIcon(String icon){
        txtIcon.setText(icon);
        return this;
    }

    public MrpMapMarker setDistance(String distance){
        txtDistance.setText(distance);
        return this;
    }

    public MrpMapMarker setMeasurementUnit(int idUnit){
        txtMeasurementUnit.setText(idUnit);
        return this;
    }

    public MrpMapMarker setMeasurementUnit(String unit){
        txtMeasurementUnit.setText(unit);
        return this;
    }

    /**
     * Looks up the text of the string resource and passes it as the font name to FontUtil. Only
     * the icon text gets the resulting typeface.
     */
    public MrpMapMarker setLeftIconTypeFace(int idFontName){
        Typeface tf = FontUtil.getCustomTypeface(getContext(),getContext().getString(idFontName));
        txtIcon.setTypeface(tf);
        return this;
    }

    public MrpMapMarker showDistance(){
        distanceContainer.setVisibility(VISIBLE);
        return this;
    }

    public MrpMapMarker hideDistance(){
        distanceContainer.setVisibility(GONE);
        return this;
    }

    /**
     * Changes only the icon text size, read as sp units. The distance and unit texts keep their
     * sizes.
     */
    public MrpMapMarker setIconDistanceTextSize(float textSize){
        txtIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        return this;
    }

    public MrpMapMarker setOrientation(Orientation orientation){
        this.orientation = orientation;
        setBackroundLeftIcon();
        return this;
    }

    @Override
    public void setSelected(boolean selected){
        // super must run first so that isSelected() reports the new state when the background is
        // chosen.
        super.setSelected(selected);
        setBackroundLeftIcon();

    }

    public void setDisable(boolean isDisable){
        this.isDisable = isDisable;
        setBackroundLeftIcon();

    }

    /**
     * For example, selected, RIGHT and disabled gives marker_selected_empty_right_deactivate with
     * white text. When not selected, the background depends only on orientation, and the disabled
     * flag changes just the text colour: mrp_black_light when disabled, mrp_red otherwise.
     */
    private void setBackroundLeftIcon(){

        if(isSelected()){
            if(orientation == Orientation.LEFT) {
                txtIcon.setBackground(isDisable ?
                        getResources().getDrawable(R.drawable.marker_selected_empty_left_deactivate) :
                        getResources().getDrawable(R.drawable.marker_selected_empty_left));
            }else{
                txtIcon.setBackground(isDisable ?
                        getResources().getDrawable(R.drawable.marker_selected_empty_right_deactivate) :
                        getResources().getDrawable(R.drawable.marker_selected_empty_right));

            }
            txtIcon.setTextColor(getResources().getColor(R.color.mrp_white));
        }else{
            if(orientation == Orientation.LEFT) {
                txtIcon.setBackground(getResources().getDrawable(R.drawable.marker_deselected_empty_left));
            }else
                txtIcon.setBackground(getResources().getDrawable(R.drawable.marker_deselected_empty_right));

            txtIcon.setTextColor(isDisable?getResources().getColor(R.color.mrp_black_light):
                    getResources().getColor(R.color.mrp_red));
        }
    }
}
