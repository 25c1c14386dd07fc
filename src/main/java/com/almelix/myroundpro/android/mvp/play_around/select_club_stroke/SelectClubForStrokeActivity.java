package com.almelix.myroundpro.android.mvp.play_around.select_club_stroke;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

/**
 * Hosts SelectClubForStrokeFragment, the club grid for a new or edited stroke, with the toolbar
 * shown and the footer disabled.
 */
public class SelectClubForStrokeActivity extends BaseActivity {

  @Override protected void onCreateImpl(Bundle savedInstanceState) {

  }

  @Override protected Class<? extends BaseFragment> getFragmentToLoad() {
    return SelectClubForStrokeFragment.class;
  }

  @Override public boolean isFooterEnabled() {
    return false;
  }

  @Override public boolean isToolbarVisible() {
    return true;
  }
}
