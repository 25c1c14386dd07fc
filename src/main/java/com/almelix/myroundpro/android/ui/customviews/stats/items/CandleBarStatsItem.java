/*
 * Draws one candle-style stats row. init inflates the layout and caches its views, so it must come
 * before draw. setValue either hides the bar when the average is zero, or animates a leading
 * spacer's weight up to the low value. In the second case it also sets the weights of the range
 * bar and its two inner segments from low, open, close and high. The last shown holder and row
 * flag are kept so reDraw can replay them.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.CandleBarStatsHolder;

public class CandleBarStatsItem extends BarStatsItem<CandleBarStatsHolder> {
    /**
     * Last holder drawn with a nonzero average; reDraw reads it together with oddProperty.
     */
    private CandleBarStatsHolder candleBarStatsHolderProperty;

    private boolean oddProperty;

    RelativeLayout cellBackground;

    RelativeLayout titleBackground;

    View emptyBar;

    LinearLayout complexAll;

    View complexLow;

    View complexAvg;

    LinearLayout barContainer;

    TextView title;

    public CandleBarStatsItem(Context context) {
        super(context);
    }

    public CandleBarStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleBarStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DrawableBar init(int num, boolean... args) {
        //inflate the layout
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.item_complex_bar_stats, this);

        //prepare views
        emptyBar = findViewById(R.id.empty_bar);
        complexLow = findViewById(R.id.complex_low);
        complexAvg = findViewById(R.id.complex_avg);
        complexAll = (LinearLayout) findViewById(R.id.complex_all);
        barContainer = (LinearLayout) findViewById(R.id.bar_container);
        title = (TextView) findViewById(R.id.cell_title);
        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        titleBackground = (RelativeLayout) findViewById(R.id.cell_title_background);
        return this;
    }

    private void setValue(CandleBarStatsHolder bean, boolean oddCell) {
        // A zero average hides the bar container but leaves the stored holder untouched, so reDraw
        // replays the last nonzero one. The title is set in both branches.
        if (bean.getAvg() == 0){
            barContainer.setVisibility(View.INVISIBLE);
        } else {
            barContainer.setVisibility(View.VISIBLE);
            candleBarStatsHolderProperty = bean;

            oddProperty = oddCell;

            // The spacer stays hidden through the 300 ms start offset and is made visible by
            // onAnimationStart.
            emptyBar.setVisibility(View.INVISIBLE);

            // The low value is truncated to int before animating, so 12.7 ends as weight 12.
            Animation a = new ExpandAnimation(0, (int) bean.getLow());

            a.setAnimationListener(new Animation.AnimationListener() {
                                       @Override
                                       public void onAnimationStart(Animation animation) {
                                           emptyBar.setVisibility(View.VISIBLE);
                                       }

                                       @Override
                                       public void onAnimationEnd(Animation animation) {

                                       }

                                       @Override
                                       public void onAnimationRepeat(Animation animation) {

                                       }
                                   }
            );

            a.setStartOffset(300);
            a.setDuration(1000);

            emptyBar.startAnimation(a);

            calculateAndSetDimensions(bean);
        }

        setTitle(bean.getTitle());
    }

    private void calculateAndSetDimensions(CandleBarStatsHolder bean) {
        LinearLayout.LayoutParams lineParams0 = (LinearLayout.LayoutParams) complexAll.getLayoutParams();
        // The range weight is high minus low, truncated; for example, low 10 and high 35 give 25.
        lineParams0.weight = (int) (bean.getHigh() - bean.getLow());
        complexAll.setLayoutParams(lineParams0);

        // This is one percent of the range, 0.25 in that example, so the two inner weights below
        // come out as percentages of the range.
        double wayToOnePercent = (bean.getHigh()-bean.getLow())*0.01;

        LinearLayout.LayoutParams lineParams1 = (LinearLayout.LayoutParams) complexLow.getLayoutParams();
        // With open 15 this gives (15 - 10) / 0.25 = 20. When high equals low the divisor is zero.
        // The int cast then turns a NaN quotient into 0 and an infinite one into Integer.MAX_VALUE
        // or MIN_VALUE.
        lineParams1.weight = (int) ((bean.getOpen()-bean.getLow())/wayToOnePercent);
        complexLow.setLayoutParams(lineParams1);

        LinearLayout.LayoutParams lineParams2 = (LinearLayout.LayoutParams) complexAvg.getLayoutParams();
        // With close 30 this gives (30 - 15) / 0.25 = 60; a close below open gives a negative
        // weight.
        lineParams2.weight = (int) ((bean.getClose()-bean.getOpen())/wayToOnePercent);
        complexAvg.setLayoutParams(lineParams2);
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    /**
     * args is ignored, and oddCell is only stored for reDraw, not used for styling.
     */
    @Override
    public void draw(CandleBarStatsHolder bean, boolean oddCell, String... args) {
        setValue(bean, oddCell);
    }

    @Override
    public void reDraw() {
        setValue(candleBarStatsHolderProperty, oddProperty);
    }

    /**
     * Hides only the leading spacer; the range bar keeps its visibility.
     */
    @Override
    public void hide() {
        emptyBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves emptyBar's layout weight linearly between two values; at interpolatedTime 0.5, going
     * from 0 to 12 gives weight 6.
     */
    private class ExpandAnimation extends Animation {
        private final float mStartWeight;
        private final float mDeltaWeight;

        public ExpandAnimation(float startWeight, float endWeight) {
            mStartWeight = startWeight;
            mDeltaWeight = endWeight - startWeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) emptyBar.getLayoutParams();
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            emptyBar.setLayoutParams(lp);
        }

        /**
         * Returns true because the weight, and so the layout bounds, is rewritten on every frame.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
