/*
 * Shows one chart cell: a bar whose LinearLayout weight grows from 0 to the model value, with a
 * title and subtitle beside it. init inflates the layout and looks up the views, and must run
 * before draw. draw takes the value, title and subtitle from a SimpleBarStatsHolder and passes
 * them to setValue. setValue records its arguments so reDraw can replay the same cell, hides the
 * bar, and starts ExpandAnimation, which rewrites the bar's weight on every frame until it reaches
 * the target.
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

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;

/**
 * Single bar cell with a title and a subtitle.
 */
public class SimpleBarStatsItem extends BarStatsItem<SimpleBarStatsHolder> {

    /**
     * Last arguments given to setValue; reDraw reads them back to repeat the same drawing.
     */
    protected float valueProperty;
    protected boolean oddProperty;
    protected String titleProperty;
    protected String subTitleProperty;

    View bar;
    LinearLayout barContainer;

    RelativeLayout cellBackground;
    RelativeLayout titleBackground;
    MrpTextView title;
    RelativeLayout subTitleBackgorund;
    MrpTextView subTitle;


    public SimpleBarStatsItem(Context context) {
        super(context);
    }

    public SimpleBarStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBarStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public DrawableBar init(int colorValuesId, boolean... extraParams ) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_simple_bar_stats, this);

        bar = findViewById(R.id.bar);
        barContainer = (LinearLayout) findViewById(R.id.bar_container);
        title = (MrpTextView) findViewById(R.id.cell_title);
        subTitle = (MrpTextView) findViewById(R.id.cell_subtitle);
        cellBackground = (RelativeLayout) findViewById(R.id.cell_background);
        titleBackground = (RelativeLayout) findViewById(R.id.cell_title_background);
        subTitleBackgorund = (RelativeLayout) findViewById(R.id.cell_sub_title_background);

        return this;
    }


    /**
     * Sets values for title and subTitle and animates the bar weight to the given value.
     * {@link ExpandAnimation}
     *
     * @param value     target weight of the bar
     * @param isOdd     odd indicator, stored for redrawing
     * @param title     title text
     * @param subTitle  subtitle text
     */
    protected void setValue(float value, boolean isOdd, String title, String subTitle) {
        this.valueProperty = value;
        this.oddProperty = isOdd;
        this.titleProperty = title;
        this.subTitleProperty = subTitle;
        // Hidden until onAnimationStart fires after the 300 ms start offset, so the bar is not
        // seen at its previous weight while it waits.
        bar.setVisibility(View.INVISIBLE);
        // Always starts from weight 0, so every call, reDraw included, replays the full growth
        // rather than moving on from the current weight.
        ExpandAnimation expandAni = new ExpandAnimation(0, value);
        expandAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The bar starts growing 300 ms after startAnimation and reaches its value 1000 ms later.
        expandAni.setStartOffset(300);
        expandAni.setDuration(1000);

        bar.startAnimation(expandAni);

        setTitle(title);
        setSubTitle(subTitle);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }


    @Override
    public void draw(SimpleBarStatsHolder model, boolean isOdd, String... extraValues) {
        // The value passes through an int cast, so any fraction is dropped toward zero before it
        // becomes the bar weight; 3.7 draws as weight 3.
        setValue((int) model.getValue(), isOdd, model.getTitle(), model.getSubTitle());
    }

    @Override
    public void reDraw() {
        // Restarts the animation from 0 with the stored values, so the bar grows again.
        setValue(valueProperty, oddProperty, titleProperty, subTitleProperty);
    }

    @Override
    public void hide() {
        // Only the bar is hidden; the title and subtitle stay. The next setValue makes the bar
        // visible again when its animation starts.
        bar.setVisibility(View.INVISIBLE);
    }


    /**
     * Interpolates the bar's weight between two values. The weight is shared out against the bar's
     * siblings in its LinearLayout, so the bar's share of the row depends on their weights too.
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
                    (LinearLayout.LayoutParams) bar.getLayoutParams();
            // Follows interpolatedTime as the interpolator delivers it: going from 0 to 40, a time
            // of 0.5 gives weight 20.
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            // Setting the params again requests a new layout, so the changed weight takes effect
            // on the next pass.
            bar.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
