/*
 * Host activity for the bulk club screens. It parses the JSON string passed in as launch data,
 * records whether the clubs are in the bag, and picks which club-selection fragment to load from
 * boolean flags in that JSON. It shows the toolbar, hides the footer and uses the default base
 * layout.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class EditClubActivity extends BaseActivity<String> {

    /**
     * Starts true and is overwritten only when the launch JSON parses.
     */
    public boolean clubsInBag = true;

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {

        Class clazz = null;

        try {
            JSONObject jsonObject = new JSONObject(passedData);

            // optBoolean gives false for a missing key, so this becomes false unless inBag is
            // present and true.
            clubsInBag = jsonObject.optBoolean("inBag");

            // The flags are tested in order, so if several are true, compare wins, then delete,
            // then active, then inactive.
            if (jsonObject.optBoolean("isCompare")) {

                clazz = SelectCompareClubsFragment.class;

            } else if (jsonObject.optBoolean("isDelete")) {

                clazz = DeleteClubsFragment.class;

            } else if (jsonObject.optBoolean("isActive")) {

                clazz = ActiveClubsFragment.class;

            } else if (jsonObject.optBoolean("isInactive")) {

                clazz = InactiveClubsFragment.class;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when no flag is set or the JSON fails to parse.
        return clazz;
    }

    @Override
    protected int overrideDefaultLayout() {
        return R.layout.activity_base_default;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

}
