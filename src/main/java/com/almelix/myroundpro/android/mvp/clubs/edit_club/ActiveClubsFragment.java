/*
 * Club edit list in its set-active mode. It turns on the active flag, supplies its action title
 * and save-button label from string resources, and records an analytics event every time it
 * resumes.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class ActiveClubsFragment extends BaseEditClubsFragment {

    @Override
    public boolean isActiveClubs() {
        return true;
    }

    @Override
    public String getActionTitle() {
        return getString(R.string.clubs_btn_set_active);
    }

    @Override
    public String getSaveButtonName() {
        return getString(R.string.clubs_btn_active);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsManager.addEvent(getActivity(), "Activate Clubs Screen");
    }
}
