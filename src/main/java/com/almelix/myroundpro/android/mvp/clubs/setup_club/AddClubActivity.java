/*
 * Opens the add-club flow: the base activity shows SelectClubTypeFragment in the default base
 * layout, with the toolbar visible and the footer off.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.select_type_club.SelectClubTypeFragment;

public class AddClubActivity extends BaseActivity<Integer> {


    /**
     * Empty; the screen's setup comes entirely from the overrides below.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return SelectClubTypeFragment.class;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }


    @Override
    protected int overrideDefaultLayout() {
        return R.layout.activity_base_default;
    }

}
