/*
 * Renders one row of a two-sided comparison: two bars whose LinearLayout weights grow from zero, a
 * title, and a subtitle for each side. init inflates the layout and caches the views, so it must
 * run before draw, reDraw or hide. setCompareType chooses how subtitles appear: a compare bar that
 * isn't strokes gained shows them as given, and every other case parses them, rounds them to one
 * decimal and adds a sign. setValue stores its arguments, so reDraw can replay the row with
 * whatever compare flags are current at that time.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;

import java.text.DecimalFormat;

public class SplittedBarStatsItemAlt extends BarStatsItem<SplitedBarStatsHolder> {

    /**
     * Raw arguments of the last setValue call; reDraw reuses them, so the subtitle fields keep the
     * unformatted text.
     */
    private int leftValueProperty;
    private int rightValueProperty;
    private boolean oddProperty;
    private String titleProperty;
    private String leftSubTitleProperty;
    private String rightSubtitleProperty;


    public SplittedBarStatsItemAlt(Context context) {
        super(context);
    }

    public SplittedBarStatsItemAlt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplittedBarStatsItemAlt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    View leftBar;
    View rightBar;

    LinearLayout leftBarContainer;
    LinearLayout rightBarContainer;
    LinearLayout centralContainer;

    TextView title;
    TextView leftSubtitle;
    TextView rightSubtitle;


    /**
     * Inflates the layout into this view and returns the view itself as the DrawableBar; no layer
     * type is changed here.
     */
    @Override
    public DrawableBar init(int type, boolean... singleBar) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.item_splitted_bar_stats_alt, this);


        leftBar = findViewById(R.id.bar_left);
        rightBar = findViewById(R.id.bar_right);

        leftBarContainer  =   (LinearLayout) findViewById(R.id.bar_left_container);
        rightBarContainer =   (LinearLayout) findViewById(R.id.bar_right_container);
        centralContainer =  (LinearLayout) findViewById(R.id.splited_bar_stats_central_container);

        title           =   (TextView) findViewById(R.id.cell_title);
        leftSubtitle    =   (TextView) findViewById(R.id.cell_left_subtitle);
        rightSubtitle   =   (TextView) findViewById(R.id.cell_right_subtitle);

        return this;
    }


    /**
     * Both flags start false, so until setCompareType is called every subtitle goes through the
     * numeric, signed formatting branch.
     */
    protected boolean isCompareBar = false;
    protected boolean isCompareStrokesGained = false;

    /**
     * left and right become the final weights of the two bars.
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
        // the previous weight.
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
        // Both bars start after a 300 ms offset and grow together for 1000 ms.
        leftAnimation.setStartOffset(300);
        rightAnimation.setStartOffset(300);
        leftAnimation.setDuration(1000);
        rightAnimation.setDuration(1000);
        leftBar.startAnimation(leftAnimation);
        rightBar.startAnimation(rightAnimation);


        // Only a compare bar that isn't strokes gained shows the subtitles exactly as given, with
        // no parsing; every other combination of flags reaches the else branch.
        if(isCompareBar && !isCompareStrokesGained) {

            setTitle(title);
            setLeftSubTitle(leftSubTitleProperty);
            setRightSubTitle(rightSubtitleProperty);


        } else {


            // Empty text counts as zero. Otherwise commas become dots before parsing, so "1,26"
            // becomes 1.26, and text that isn't a number makes parseFloat throw
            // NumberFormatException.
            Float iLeft;
            if (leftSubTitleProperty.length() == 0) {
                iLeft = 0f;
            } else {

                iLeft = Float.parseFloat(leftSubTitleProperty.replaceAll(",", "."));

            }

            Float iRight;
            if (rightSubtitleProperty.length() == 0) {
                iRight = 0f;
            } else {

                iRight = Float.parseFloat(rightSubtitleProperty.replaceAll(",", "."));

            }


            // Rounds to one decimal with the default locale's separator, so zero may come out as
            // "0.0" or "0,0", and both forms are checked.
            DecimalFormat df = new DecimalFormat("0.0");
            df.setMaximumFractionDigits(1);

            String h = df.format(iLeft);
            String v = df.format(iRight);


            // Zero shows as a dash. Positive values gain a plus sign, while negatives keep their
            // own minus; for example, 1.26 gives "+1.3" and -0.4 gives "-0.4".
            if (h.equals("0.0") || h.equals("0,0")) {
                h = "-";
            } else {
                if (!h.contains("-")) {
                    h = "+" + h;

                }
            }

            if (v.equals("0.0") || v.equals("0,0")) {
                v = "-";
            } else {
                if (!v.contains("-")) {
                    v = "+" + v;

                }
            }

            setTitle(title);
            setLeftSubTitle(h);
            setRightSubTitle(v);

        }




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
        setValue((int) holder.getValueLeft(), (int) holder.getValueRight(), odd,holder.getTitle(),holder.getSubTitleLeft(),holder.getSubTitleRights() );
    }

    /**
     * Replays the stored arguments with the current compare flags, so calling setCompareType and
     * then reDraw changes how the same subtitles are shown.
     */
    @Override
    public void reDraw() {
        setValue(leftValueProperty, rightValueProperty, oddProperty, titleProperty, leftSubTitleProperty, rightSubtitleProperty);
    }



    /**
     * Hides only the bars; the texts remain visible.
     */
    @Override
    public void hide() {
        leftBar.setVisibility(View.INVISIBLE);
        rightBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes effect on the next draw or reDraw; it doesn't refresh the texts already shown.
     */
    public void setCompareType(boolean isCompareBar, boolean isCompareStrokesGained)
    {
        this.isCompareBar = isCompareBar;
        this.isCompareStrokesGained = isCompareStrokesGained;
    }



    /**
     * Grows a bar by setting its LinearLayout weight to start + delta * interpolatedTime on each
     * frame. The bar's parent must be a LinearLayout for the cast to succeed.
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
            // Example: growing from 0 to 6, an interpolatedTime of 0.25 gives a weight of 1.5.
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            bar.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework the animation changes layout bounds.
            return true;
        }
    }


}
