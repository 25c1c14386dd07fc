package com.almelix.myroundpro.android.mvp.play_around.adjust_lie;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

/**
 * Hosts AdjustLieStrokeFragment, the lie and difficulty choice of the edited stroke, with the
 * toolbar shown and the footer disabled.
 */
public class AdjustLieStrokeActivity extends BaseActivity {

  @Override protected void onCreateImpl(Bundle savedInstanceState) {

  }

  @Override protected Class<? extends BaseFragment> getFragmentToLoad() {
    return AdjustLieStrokeFragment.class;
  }

  @Override public boolean isFooterEnabled() {
    return false;
  }

  @Override public boolean isToolbarVisible() {
    return true;
  }
}
