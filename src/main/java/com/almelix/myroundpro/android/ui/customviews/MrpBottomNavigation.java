/*
 * Draws a five-tab bottom bar, paints the selected tab red and forwards tab taps to an
 * OnBottomBarClick listener. The selected tab lives in the static current field, so every instance
 * shares it, and a newly inflated bar repaints the last selection in onFinishInflate. Taps go
 * through onClick, which skips the already-selected tab, notifies the listener, swaps the middle
 * tab's icon by round status and repaints via setClicked. The hidden flag tracks showing and
 * hiding, while onLayout separately hides the whole bar when its top sits high on the screen.
 * setBottomBarClickListener must run before taps or explicitSet reach the listener.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;

public class MrpBottomNavigation extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the colour and drawable lookups in setClicked.
     */
    private Context context;

    private View container;
    private TextView option1;
    private TextView option2;
    private TextView option3;
    private RelativeLayout option3container;
    private TextView option4;
    private TextView option5;

    /**
     * Starts true so the first animateShow runs. It changes when an animation starts, not when it
     * ends, so a repeat call during an animation returns early.
     */
    private boolean hidden = true;
    private OnBottomBarClick bottomBarClickListener;

    /**
     * Full display height in pixels from the system resources, used only by the 70% threshold in
     * onLayout.
     */
    private int screenHeight;
    /**
     * When set, choosing tab 3 paints tab 1 red instead of the middle tab, as setClicked shows.
     */
    private boolean paused;
    /**
     * Static, so all bars in the process share it and it outlives a recreated bar. It starts at
     * tab 1.
     */
    static int current = 1;
    /**
     * When true, tapping tab 3 shows a toast and leaves the selection unchanged.
     */
    private boolean disablePlayRoundTab= false;

    public MrpBottomNavigation(Context context) {
        super(context);
        init(context);
    }

    public MrpBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MrpBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the tab layout as children of this view; the tab views are looked up later in
        // onFinishInflate.
        inflater.inflate(R.layout.compound_footer, this);
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All tab views are resolved here, so setClicked, setIconTab, setTitleTab and
        // setBottomBarClickListener need this to have run first.
        container = findViewById(R.id.bottom_navigation_container);
        option1 = (TextView) findViewById(R.id.bottom_navigation_1);
        option2 = (TextView) findViewById(R.id.bottom_navigation_2);
        option3 = (TextView) findViewById(R.id.bottom_navigation_3);
        option3container = (RelativeLayout) findViewById(R.id.bottom_navigation_3_container);
        option4 = (TextView) findViewById(R.id.bottom_navigation_4);
        option5 = (TextView) findViewById(R.id.bottom_navigation_5);

        // Repaints the shared selection so a fresh bar matches the tab chosen on an earlier one.
        setClicked(current);
    }


    public void animateShow() {
        // Already visible, so there is nothing to animate.
        if (!hidden) return;
        container.animate()
                .y(container.getHeight())
                .setDuration(300)
                .translationY(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Makes the container visible before it slides in; a GONE container would
                        // not show the slide.
                        show();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
        // Set right after starting, so a hide request during the slide-in goes ahead instead of
        // returning early.
        hidden = false;
    }

    public void animateHide() {
        if (hidden) return;
        container.animate()
                .translationY(container.getHeight())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The container becomes GONE only once the slide finishes, so the bar
                        // stays visible while it moves out.
                        hide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
        hidden = true;
    }

    public void show() {
        container.setVisibility(VISIBLE);
        hidden = false;
    }

    public void hide() {
        container.setVisibility(GONE);
        hidden = true;
    }

    /**
     * Stores the option even when it is outside 1 to 5, in which case no colours change. Each case
     * repaints every tab so only one stays highlighted. Example: setClicked(4) paints tab 4 red,
     * tabs 1, 2 and 5 black, and gives the middle container its plain drawable.
     */
    public void setClicked(int option) {
        current = option;
        switch (option) {
            case 1:
                option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_red));
                option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable));
                option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                break;
            case 2:
                option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_red));
                option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable));
                option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                break;
            case 3:
                // With paused set, choosing tab 3 stores 3 as current but shows tab 1 as
                // highlighted.
                if (paused) {
                    option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_red));
                    option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                    option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable));
                    option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                    option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                } else {
                    option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                    option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                    option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable_red));
                    option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                    option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                }
                break;
            case 4:
                option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable));
                option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_red));
                option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                break;
            case 5:
                option1.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option2.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option3container.setBackground(context.getResources().getDrawable(R.drawable.bottom_bar_special_middle_drawable));
                option4.setBackgroundColor(context.getResources().getColor(R.color.mrp_black));
                option5.setBackgroundColor(context.getResources().getColor(R.color.mrp_red));
                break;
        }
    }

    /**
     * Makes this view the click handler of all five tabs and keeps the callback; until this call,
     * taps reach no listener.
     */
    public void setBottomBarClickListener(OnBottomBarClick bottomBarClickListener) {

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);

        this.bottomBarClickListener = bottomBarClickListener;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_navigation_1:
                // Re-tapping the selected tab neither notifies the listener nor repaints.
                if (current == 1 ) return;
                bottomBarClickListener.onClick(1);
                // When leaving the middle tab, the continue icon shows while a round is paused or
                // unsubmitted; otherwise the plain add icon shows.
                if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                    setIconTab(R.drawable.continue_round, 3);
                } else {
                    setIconTab(R.drawable.addround, 3);
                }
                setClicked(1);
                break;
            case R.id.bottom_navigation_2:
                if (current == 2) return;
                bottomBarClickListener.onClick(2);
                if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                    setIconTab(R.drawable.continue_round, 3);
                } else {
                    setIconTab(R.drawable.addround, 3);
                }
                setClicked(2);
                break;
            case R.id.bottom_navigation_3:
                if (current == 3) return;
                // The listener is not called and current keeps its old value, so the previous tab
                // stays selected.
                if (disablePlayRoundTab) {
                    MrpToast toast = new MrpToast(container.getContext());
                    toast.setTextMessage(R.string.downloading_round);
                    Toast t = new Toast(container.getContext());
                    t.setDuration(Toast.LENGTH_LONG);
                    t.setView(toast);
                    t.show();
                    return;
                }
                bottomBarClickListener.onClick(3);
                // Unlike the other tabs, the highlight is set before the icon. The icon is the
                // selected add variant when no round is paused or unsubmitted.
                setClicked(3);
                if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                    setIconTab(R.drawable.continue_round, 3);
                } else {
                    setIconTab(R.drawable.addround_selected, 3);
                }

                break;
            case R.id.bottom_navigation_4:
                if (current == 4) return;
                bottomBarClickListener.onClick(4);
                if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                    setIconTab(R.drawable.continue_round, 3);
                } else {
                    setIconTab(R.drawable.addround, 3);
                }
                setClicked(4);
                break;
            case R.id.bottom_navigation_5:
                if (current == 5) return;
                bottomBarClickListener.onClick(5);
                if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                    setIconTab(R.drawable.continue_round, 3);
                } else {
                    setIconTab(R.drawable.addround, 3);
                }
                setClicked(5);
                break;
        }
    }

    /**
     * Changes the tab from code with a listener callback but without the icon swap that onClick
     * does; the listener must already be set.
     */
    public void explicitSet(int option) {
        if (current == option) return;
        bottomBarClickListener.onClick(option);
        setClicked(option);
    }

    /**
     * whichTab is 1 to 5, and other values are ignored. The drawable goes in the top slot of the
     * tab's compound drawables, above its text.
     */
    public void setIconTab(int drawable , int whichTab) {
        switch (whichTab) {
            case 1:
                option1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                break;
            case 2:
                option2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                break;
            case 3:
                option3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                break;
            case 4:
                option4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                break;
            case 5:
                option5.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                break;
        }
    }

    /**
     * whichText is a string resource id; tabs outside 1 to 5 are ignored.
     */
    public void setTitleTab(int whichText, int whichTab) {
        switch (whichTab) {
            case 1:
                option1.setText(whichText);
                break;
            case 2:
                option2.setText(whichText);
                break;
            case 3:
                option3.setText(whichText);
                break;
            case 4:
                option4.setText(whichText);
                break;
            case 5:
                option5.setText(whichText);
                break;
        }
    }

    /**
     * Repaints to match a tab known elsewhere without notifying the listener, unlike explicitSet.
     */
    public void syncStates(int current) {
        if (getCurrent() != current) setClicked(current);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            // This runs only on layout changes. With a 2000 px screen the threshold is 1400, so a
            // top edge at 1200 makes the bar INVISIBLE and one at 1850 makes it VISIBLE. It
            // toggles this view, not the container used by show and hide.
            if ( screenHeight * .7 > t) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Affects only the next setClicked call and does not repaint by itself.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setDisablePlayRoundTab(boolean disablePlayRoundTab) {
        this.disablePlayRoundTab = disablePlayRoundTab;
    }

    public interface OnBottomBarClick {
        void onClick(int option);
    }
}
