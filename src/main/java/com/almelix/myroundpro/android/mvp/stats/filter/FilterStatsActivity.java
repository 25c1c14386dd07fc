/*
 * Hosts one statistics filter screen, chosen by the integer passed in when the activity starts.
 * onCreateImpl maps that integer through the FilterTypeScreen codes to a fragment class and asks
 * the navigation controller to load it. A back press closes the whole activity rather than popping
 * that fragment.
 */
package com.almelix.myroundpro.android.mvp.stats.filter;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.stats.filter.course_filter.FilterCourseStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.filter.date_filter.FilterDateRangeStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.filter.round_filter.FilterRoundStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.filter.round_mode_filter.FilterRoundModeStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.filter.round_type_filter.FilterRoundTypeStatsFragment;

public class FilterStatsActivity extends BaseActivity<Integer> {

    /**
     * Integer codes a caller passes as the activity's data to pick the filter screen; each code
     * matches one case in onCreateImpl.
     */
    public static class FilterTypeScreen {
        public static final int DATE = 0;
        public static final int COURSE = 1;
        public static final int ROUND = 2;
        public static final int ROUND_TYPE = 3;
        public static final int ROUND_MODE = 4;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // The toolbar's left button goes through onBackPressed, so it closes the screen with the
        // same slide animations.
        toolbarController.setLeftButtonListener(view -> onBackPressed());

        int typeScreenToLoad = passedData;
        Class<? extends BaseFragment> fragmentToLoad = null;

        switch (typeScreenToLoad) {
            case FilterTypeScreen.DATE:
                fragmentToLoad = FilterDateRangeStatsFragment.class;
                break;
            case FilterTypeScreen.COURSE:
                fragmentToLoad = FilterCourseStatsFragment.class;
                break;
            case FilterTypeScreen.ROUND:
                fragmentToLoad = FilterRoundStatsFragment.class;
                break;
            case FilterTypeScreen.ROUND_TYPE:
                fragmentToLoad = FilterRoundTypeStatsFragment.class;
                break;
            case FilterTypeScreen.ROUND_MODE:
                fragmentToLoad = FilterRoundModeStatsFragment.class;
                break;
        }

        // No parameters go to the fragment; the course filter fragment, for one, builds its own
        // presenter and reads the current filter itself.
        navigationController.loadFragment(fragmentToLoad)
                .setParameters(null)
                .setAddToBackStack(true).setTransition(NavigationTransition.NONE)
                .load();

    }

    @Override
    public void onBackPressed() {
        // Closes the activity instead of popping the loaded fragment, then sets the slide
        // animations for that exit.
        navigationController.finishActivity();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        // There is no default fragment; onCreateImpl picks one from the passed code instead.
        return null;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }
}
