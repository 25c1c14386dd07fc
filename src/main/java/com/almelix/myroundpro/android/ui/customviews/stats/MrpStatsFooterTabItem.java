/*
 * Shows a single footer tab made of a title, a subtitle and an up-arrow image, inflated from a
 * compound layout into this LinearLayout. Setters fill the texts and return this for chaining.
 * setSelected shows or hides the arrow and passes the selected state on to both texts.
 */
package com.almelix.myroundpro.android.ui.customviews.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class MrpStatsFooterTabItem extends LinearLayout {

    TextView txtTitle;
    TextView txtSubTitle;
    ImageButton imgArrow;

    public MrpStatsFooterTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init must run before bindViews, because the child views exist only after inflation.
        init();
        bindViews();

    }

    private void bindViews() {
        txtTitle = findViewById(R.id.stats_footer_item_title);
        txtSubTitle = findViewById(R.id.stats_footer_item_subtitle);
        imgArrow = findViewById(R.id.arrow_up_tab);
        // INVISIBLE still reserves the arrow's space, so selecting a tab does not change its
        // height.
        imgArrow.setVisibility(View.INVISIBLE);
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_stats_footer_tab_item,this);
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

    }

    public MrpStatsFooterTabItem setTitle(String title){
        txtTitle.setText(title);
        return this;
    }

    public MrpStatsFooterTabItem setTitle(int resource){
        txtTitle.setText(resource);
        return this;
    }

    /**
     * A null or empty subtitle hides the subtitle view. A later non-empty subtitle sets the text
     * and makes the view visible again.
     */
    public MrpStatsFooterTabItem setSubTitle(String subtitle){
        if(subtitle!=null && !subtitle.equals("")) {
            txtSubTitle.setText(subtitle);
            txtSubTitle.setVisibility(VISIBLE);
        } else {
            hideSubTitle();
        }
        return this;
    }

    /**
     * Only the text changes here. A subtitle hidden earlier by hideSubTitle or by an empty string
     * stays hidden.
     */
    public MrpStatsFooterTabItem setSubTitle(int resource){
        txtSubTitle.setText(resource);
        return this;
    }

    public MrpStatsFooterTabItem hideSubTitle(){
        txtSubTitle.setVisibility(GONE);
        return this;
    }

    /**
     * The state is passed on to both texts so that any state-dependent styling on them follows the
     * tab. The arrow switches between VISIBLE and INVISIBLE, so the layout does not shift.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            imgArrow.setVisibility(View.VISIBLE);

        }else {
            imgArrow.setVisibility(View.INVISIBLE);

        }
        txtTitle.setSelected(selected);
        txtSubTitle.setSelected(selected);


    }
}
