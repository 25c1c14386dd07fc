/*
 * Hosts ScoreCardFragment as its content, with the toolbar shown and the footer hidden, and needs
 * no setup of its own beyond the base activity.
 */
package com.almelix.myroundpro.android.mvp.play_around.scorecard;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

public class ScoreCardActivity extends BaseActivity {

  @Override protected void onCreateImpl(Bundle savedInstanceState) {

  }

  @Override protected Class<? extends BaseFragment> getFragmentToLoad() {
    return ScoreCardFragment.class;
  }

  @Override public boolean isFooterEnabled() {
    return false;
  }

  @Override public boolean isToolbarVisible() {
    return true;
  }
}
