/*
 * Hosts SelectClubBrandFragment for choosing a club's brand and model, with the toolbar shown, the
 * footer off and the toolbar logo hidden. Going back plays a slide-up and slide-down transition
 * instead of the default one.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.select_brand.SelectClubBrandFragment;

public class EditModelBrandClubActivity extends BaseActivity {
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return SelectClubBrandFragment.class;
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
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so the logo stays hidden when returning to
        // this screen.
        toolbarController.hideLogo();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so that these animations replace the default transition
        // of the finished activity.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
