/*
 * Club edit list in its delete mode. It turns on the delete flag, supplies its action title and
 * save-button label from string resources, and records an analytics event every time it resumes.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class DeleteClubsFragment extends BaseEditClubsFragment {

    @Override
    public boolean isDeleteClubs() {
        return true;
    }

    @Override
    public String getActionTitle() {
        return getString(R.string.clubs_delete);
    }

    @Override
    public String getSaveButtonName() {
        return getString(R.string.clubs_btn_delete);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsManager.addEvent(getActivity(), "Delete Clubs Screen");
    }
}
