/*
 * Draws a map pin as a plain View whose background drawable alone shows its state, with one
 * drawable when selected and another when not. Every constructor calls init, which sets
 * wrap-content FrameLayout params and applies the starting, unselected background. setSelected
 * applies the background again after updating the state.
 */
package com.almelix.myroundpro.android.ui.customviews.map_markers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.almelix.myroundpro.android.R;

public class MrpPinMarker extends View {

    public MrpPinMarker(Context context) {
        super(context);
        init();
    }

    public MrpPinMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MrpPinMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setSelected(boolean selected){
        // super must run first so that isSelected() already holds the new value when
        // setBackgroundMarker reads it.
        super.setSelected(selected);
        setBackgroundMarker();
    }

    private void init(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundMarker();
    }

    private void setBackgroundMarker(){
        if(isSelected()){
            setBackgroundDrawable(getResources().getDrawable(R.drawable.marker_pin_selected));
        }else{
            setBackgroundDrawable(getResources().getDrawable(R.drawable.marker_pin_unselected));
        }
    }

}
