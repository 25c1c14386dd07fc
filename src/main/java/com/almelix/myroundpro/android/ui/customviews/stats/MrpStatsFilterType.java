/*
 * Shows a clickable filter card with a title by inflating a compound layout into this CardView.
 * Each constructor inflates the layout, and onFinishInflate binds the title and the inner
 * container. Click listeners are attached to that inner container rather than to the card itself.
 */
package com.almelix.myroundpro.android.ui.customviews.stats;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

public class MrpStatsFilterType extends CardView{

    MrpTextView title;
    CardView container;

    public MrpStatsFilterType(Context context) {
        super(context);
        init(context);
    }

    public MrpStatsFilterType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MrpStatsFilterType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_stats_filter_type,this);
    }

    /**
     * Android calls this only when this view is itself inflated from XML. A filter built in code
     * leaves title and container unset, so setTitle and setOnClickListener need the XML path.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.txt_title_stats_filter_type);
        container = findViewById(R.id.container_stats_filter_type_container);
    }

    /**
     * The listener goes on the inner container instead of this card. Clicks must therefore land
     * inside that container to reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public void setTitle(String titleString){
        title.setText(titleString);
    }

    public void setTitle(@StringRes int resourceTitle){
        title.setText(resourceTitle);
    }
}
