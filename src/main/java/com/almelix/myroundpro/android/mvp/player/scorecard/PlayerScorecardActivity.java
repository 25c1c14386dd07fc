/*
 * Hosts the player scorecard screen. onCreateImpl copies the Integer handed to the base activity
 * into holeNumber, and getFragmentToLoad supplies PlayerScorecardFragment, which reads that field
 * back. The window goes fullscreen in landscape. The footer stays hidden and the toolbar stays
 * shown.
 */
package com.almelix.myroundpro.android.mvp.player.scorecard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

public class PlayerScorecardActivity extends BaseActivity<Integer> {

    /**
     * Starts at 1 and is replaced in onCreateImpl. PlayerScorecardFragment casts its host to this
     * class to read it, so that fragment must be hosted here.
     */
    public int holeNumber = 1;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        this.holeNumber = passedData;
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return PlayerScorecardFragment.class;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape adds the fullscreen flag. Every other orientation clears it, so rotating
        // back restores the status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }
}
