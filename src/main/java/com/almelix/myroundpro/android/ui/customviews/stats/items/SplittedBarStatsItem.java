/*
 * Renders one row of a two-sided bar chart: a left and a right bar whose LinearLayout weights grow
 * from zero, plus a title and two numeric subtitles. init must run first, because it inflates the
 * layout and caches every view that setValue, hide and the animation use. draw feeds holder data
 * into setValue, which stores its arguments so reDraw can replay the same row and restart both
 * animations. hide only makes the bars invisible. Subtitles arrive as text and are parsed as
 * floats, then reformatted to one decimal place.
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
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;

import java.text.DecimalFormat;

public class SplittedBarStatsItem extends BarStatsItem<SplitedBarStatsHolder> {

    /**
     * Last arguments passed to setValue, kept so reDraw can repeat the row without the holder; the
     * subtitle fields hold the raw text, not the formatted output.
     */
    private int leftValueProperty;
    private int rightValueProperty;
    private boolean oddProperty;
    private String titleProperty;
    private String leftSubTitleProperty;
    private String rightSubtitleProperty;



    public SplittedBarStatsItem(Context context) {
        super(context);
    }

    public SplittedBarStatsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplittedBarStatsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    View leftBar;
    View rightBar;

    LinearLayout leftBarContainer;
    LinearLayout rightBarContainer;
    RelativeLayout centralContainer;

    TextView title;
    TextView leftSubtitle;
    TextView rightSubtitle;


    /**
     * Inflates the layout into this view and returns the view itself as the DrawableBar.
     */
    @Override
    public DrawableBar init(int type, boolean... singleBar) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.item_splited_bar_stats, this);


        leftBar = findViewById(R.id.bar_left);
        rightBar = findViewById(R.id.bar_right);

        leftBarContainer  =   (LinearLayout) findViewById(R.id.bar_left_container);
        rightBarContainer =   (LinearLayout) findViewById(R.id.bar_right_container);
        centralContainer =  (RelativeLayout) findViewById(R.id.splited_bar_stats_central_container);

        title           =   (TextView) findViewById(R.id.cell_title);
        leftSubtitle    =   (TextView) findViewById(R.id.cell_left_subtitle);
        rightSubtitle   =   (TextView) findViewById(R.id.cell_right_subtitle);


        // software layer so the dashed line gets drawn
        View rightLegendLine = findViewById(R.id.splited_bar_vertical_dashed);
        rightLegendLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        return this;
    }


    /**
     * left and right are the end weights of the two bars' LinearLayout params; each animation
     * grows its bar's weight from 0 to that value.
     */
    private void setValue (int left, int right, boolean odd, String title, String leftSubtitle, String rightSubtitle)
    {
        leftValueProperty = left;
        rightValueProperty = right;
        oddProperty = odd;
        titleProperty = title;
        leftSubTitleProperty  = leftSubtitle;
        rightSubtitleProperty = rightSubtitle;

        // Bars stay hidden until their animation starts, so a repeated call doesn't show them at
        // the weight left by the previous call.
        leftBar.setVisibility(View.INVISIBLE);
        rightBar.setVisibility(View.INVISIBLE);

        Animation leftAnimation =new ExpandAnimation(leftBar, 0, left);
        Animation rightAnimation =new ExpandAnimation(rightBar, 0, right);


        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                leftBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rightBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Both bars wait 300 ms, then grow together over 1000 ms.
        leftAnimation.setStartOffset(300);
        rightAnimation.setStartOffset(300);
        leftAnimation.setDuration(1000);
        rightAnimation.setDuration(1000);
        leftBar.startAnimation(leftAnimation);
        rightBar.startAnimation(rightAnimation);



        // An empty subtitle counts as zero. Any other text must parse as a float once commas are
        // turned into dots, or parseFloat throws NumberFormatException; for example, "3,47"
        // becomes 3.47.
        Float iLeft;
        if (leftSubTitleProperty.length() == 0){
            iLeft=0f;
        }else{
            iLeft= Float.parseFloat(leftSubTitleProperty.replaceAll(",", "."));
        }

        Float iRight;
        if (rightSubtitleProperty.length() == 0){
            iRight=0f;
        }else{
            iRight= Float.parseFloat(rightSubtitleProperty.replaceAll(",", "."));
        }

        // The "0.0" pattern rounds to one decimal, so 3.47 prints as "3.5". The decimal separator
        // follows the default locale, which is why zero is matched as both "0.0" and "0,0".
        DecimalFormat df = new DecimalFormat("0.0");
        df.setMaximumFractionDigits(1);

        String h = df.format(iLeft);
        String v = df.format(iRight);

        // A zero left value shows a blank space, while a zero right value shows a dash.
        if(h.equals("0.0") || h.equals("0,0"))
        {
            h = " ";
        }

        if(v.equals("0.0") || v.equals("0,0"))
        {
            v = "-";
        }


        setTitle(title);
        setLeftSubTitle(h);
        setRightSubTitle(v);

    }

    private void setRightSubTitle(String title)
    {
        rightSubtitle.setText(title);

    }

    private void setLeftSubTitle(String title)
    {
        leftSubtitle.setText(title);

    }

    private void setTitle(String title)
    {
        this.title.setText(title);
    }



    @Override
    public void draw(SplitedBarStatsHolder holder, boolean odd, String... args) {
        // The holder's values are narrowed to int so they can serve as bar weights.
        setValue((int) holder.getValueLeft(), (int) holder.getValueRight(), odd,holder.getTitle(),holder.getSubTitleLeft(),holder.getSubTitleRights() );
    }

    /**
     * Replays the stored arguments and restarts both animations. Called before any draw, it passes
     * null subtitles, and the length() checks then throw.
     */
    @Override
    public void reDraw() {
        setValue(leftValueProperty, rightValueProperty, oddProperty, titleProperty, leftSubTitleProperty, rightSubtitleProperty);
    }



    /**
     * Hides only the bars; the title and subtitles stay visible.
     */
    @Override
    public void hide() {
        leftBar.setVisibility(View.INVISIBLE);
        rightBar.setVisibility(View.INVISIBLE);
    }



    /**
     * Animates a bar by rewriting its layout weight on each frame as start + delta *
     * interpolatedTime. The bar must sit in a LinearLayout, or the cast to
     * LinearLayout.LayoutParams fails.
     */
    private class ExpandAnimation extends Animation {
        private final float mStartWeight;
        private final float mDeltaWeight;
        private final View bar;

        public ExpandAnimation(View barToAnimate, float startWeight, float endWeight) {
            mStartWeight = startWeight;
            mDeltaWeight = endWeight - startWeight;
            bar = barToAnimate;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) bar.getLayoutParams();
            // Example: with an end weight of 4, an interpolatedTime of 0.5 gives a weight of 2.
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            // Setting the params back requests a new layout pass, so the changed weight shows on
            // screen.
            bar.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework the animation alters layout bounds, not just
            // drawing.
            return true;
        }
    }


}
