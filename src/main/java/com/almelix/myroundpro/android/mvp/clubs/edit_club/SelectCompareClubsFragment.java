/*
 * Configures the shared edit-clubs screen for comparison: isCompareClubs makes the presenter list
 * both retrieveType sets, cap selection at two compatible clubs and open a compare screen on save.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class SelectCompareClubsFragment extends BaseEditClubsFragment {

    @Override
    public String getActionTitle() {
        return getString(R.string.clubs_compare_select_clubs);
    }

    @Override
    public String getSaveButtonName() {
        return getString(R.string.clubs_btn_compare);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, after the base class runs.
        AnalyticsManager.addEvent(getActivity(), "Compare Clubs Screen");
    }

    @Override
    public boolean isCompareClubs() {
        return true;
    }
}
