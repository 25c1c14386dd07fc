/*
 * Configures the shared edit-clubs screen for deactivation: isInactiveClubs selects the
 * presenter's inactiveClubs branch when no earlier mode flag is set, and the fragment supplies the
 * title and button text.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class InactiveClubsFragment extends BaseEditClubsFragment {


    @Override
    public String getActionTitle() {
        return getString(R.string.clubs_btn_set_inactive);
    }

    @Override
    public String getSaveButtonName() {
        return getString(R.string.clubs_btn_inactive);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, after the base class runs.
        AnalyticsManager.addEvent(getActivity(), "Deactivate Clubs Screen");
    }

    @Override
    public boolean isInactiveClubs() {
        return true;
    }
}
