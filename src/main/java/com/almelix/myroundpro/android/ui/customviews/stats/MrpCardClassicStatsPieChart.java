/*
 * Shows a stats card with a title, a bottom label and a pie chart by inflating a compound layout
 * into this RelativeLayout. The setters pass values and display flags straight to the inner pie
 * chart. The card takes every touch, so neither the chart nor the texts receive touch events.
 */
package com.almelix.myroundpro.android.ui.customviews.stats;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpPieChartGraph;

public class MrpCardClassicStatsPieChart extends RelativeLayout {

    TextView txtTitle;
    TextView txtSubtitle;
    MrpPieChartGraph pieChart;

    /**
     * This constructor does not parse attributes, so the title and bottom label keep whatever the
     * layout gives them.
     */
    public MrpCardClassicStatsPieChart(Context context) {
        super(context);
        initLayout();
        bindViews();
    }

    public MrpCardClassicStatsPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        bindViews();
        // parseAttributes must follow bindViews, because it writes into txtTitle and txtSubtitle.
        parseAttributes(attrs);
    }

    private void initLayout(){

        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_classic_stat_pie_chart_card, this);

    }

    private void bindViews(){
        txtTitle = findViewById(R.id.txt_title_classic_stat_card);
        txtSubtitle = findViewById(R.id.txt_bottom_label_classic_stat_card);
        pieChart = findViewById(R.id.pie_chart);
        // The chart starts in percentage mode. showPercentageSymbol can turn this off later.
        pieChart.usePercentage(true);
    }

    /**
     * Reads the styleable by raw index, with 1 as the title and 0 as the bottom text, so these
     * indices must match the attribute order in the MrpCardClassicStatsPieChart styleable. A
     * missing attribute gives null, and setText then shows no text. recycle returns the TypedArray
     * to the framework and must be the last use of ta.
     */
    private void parseAttributes(AttributeSet attributeSet){
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet,R.styleable.MrpCardClassicStatsPieChart);
        String title = ta.getString(1);
        String bottomText = ta.getString(0);
        txtTitle.setText(title);
        txtTitle.setAllCaps(true);
        txtSubtitle.setText(bottomText);
        ta.recycle();
    }

    public void setValue(float value){
        pieChart.setValue(value);
    }

    public void showDash(){
        pieChart.showDash();
    }

    public void showPercentageSymbol(boolean flag){
        pieChart.usePercentage(flag);
    }

    public void setMaxValue(float value){
        pieChart.setMaxValue(value);
    }

    public void showLimitBar(boolean flag){
        pieChart.showLimitBar(flag);
    }

    public void setLimitBarValue(int value){
        pieChart.setLimitBarValue(value);
    }

    /**
     * Returning true sends every touch event to this card's own onTouchEvent, so child views never
     * receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
