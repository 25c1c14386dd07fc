/*
 * Shows a header with two tabs, each with a title, an optional number and an arrow, and highlights
 * one of them. The layout is inflated in every constructor, but the child views are bound and the
 * click handlers attached in onFinishInflate. A click first updates the highlight through
 * setSelectedFirst, then reports index 0 or 1 to the optional listener.
 */
package com.almelix.myroundpro.android.ui.customviews.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;

public class MrpStatsTwoTabHolder extends LinearLayout {

    MrpTextView txtTab1;
    MrpTextView txtTab2;
    MrpTextView txtNumberTab1;
    MrpTextView txtNumberTab2;
    View arrow1;
    View arrow2;
    View tab1;
    View tab2;
    StatsTwoTabHolderListener listener;

    public MrpStatsTwoTabHolder(Context context) {
        super(context);
        init(context);
    }

    public MrpStatsTwoTabHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MrpStatsTwoTabHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_stats_two_tab_holder,this);

    }

    /**
     * Android calls this only when the holder itself is inflated from XML. A holder built in code
     * keeps null fields, and its setters need the XML path.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        txtTab1 = findViewById(R.id.txt_club_stats_header_sub_title_1);
        txtTab2 = findViewById(R.id.txt_club_stats_header_sub_title_2);
        txtNumberTab1 = findViewById(R.id.txt_club_stats_header_number_title_1);
        txtNumberTab2 = findViewById(R.id.txt_club_stats_header_number_title_2);
        arrow1 = findViewById(R.id.arrow_down_filter_stats_tab_1);
        arrow2 = findViewById(R.id.arrow_down_filter_stats_tab_2);
        tab1 = findViewById(R.id.container_tab_1);
        tab2 = findViewById(R.id.container_tab_2);

        // The highlight changes before the listener is called, so the listener sees the new state.
        // A null listener is skipped.
        tab1.setOnClickListener(v-> {
            setSelectedFirst(true);
            if(listener!=null)
                listener.onTabClick(0);
        });

        tab2.setOnClickListener(v-> {
            setSelectedFirst(false);
            if(listener!=null)
                listener.onTabClick(1);
        });


    }

    public void setTitleFirstTab(int idString){
        txtTab1.setText(idString);
    }

    public void setTitleSecondTab(int idString){
        txtTab2.setText(idString);
    }

    /**
     * Makes the number view visible whenever a value is set. The long is shown in plain decimal
     * through String.valueOf.
     */
    public void setLeftNumberFirstTab(long number){
        txtNumberTab1.setVisibility(View.VISIBLE);
        txtNumberTab1.setText(String.valueOf(number));
    }

    public void setLeftNumberSecondTab(long number){
        txtNumberTab2.setVisibility(View.VISIBLE);
        txtNumberTab2.setText(String.valueOf(number));

    }

    public void setTwoTabHolderListener(StatsTwoTabHolderListener listener) {
        this.listener = listener;
    }

    /**
     * getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
     * scaling it twice. For example, a 14dp dimension at density 2.0 gives 28, which is applied as
     * 28 px. Only the two tab titles change, and the number texts keep their size.
     */
    public void setItemsTextSize(int sizeRes){
        float res = getResources().getDimension(sizeRes);
        txtTab1.setTextSize(TypedValue.COMPLEX_UNIT_PX,res);
        txtTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX,res);

    }

    /**
     * true highlights the first tab with a red background and its arrow, and makes the second tab
     * gray. false does the reverse. The unused arrow becomes INVISIBLE rather than GONE, so both
     * tabs keep the same layout.
     */
    public void setSelectedFirst(boolean flag){
        if(flag){
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            tab1.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_rectangle_shape));
            tab2.setBackground(getContext().getResources().getDrawable(R.drawable.gray_rounded_rectangle_shape));


        }else{
            arrow2.setVisibility(View.VISIBLE);
            arrow1.setVisibility(View.INVISIBLE);
            tab1.setBackground(getContext().getResources().getDrawable(R.drawable.gray_rounded_rectangle_shape));
            tab2.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_rectangle_shape));
        }
    }

    public interface StatsTwoTabHolderListener{
        void onTabClick(int index);
    }
}
