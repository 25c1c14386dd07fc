/*
 * Pairs the add-player presenter with a view whose only extra is a query for edit mode.
 */
package com.almelix.myroundpro.android.mvp.player.add_player;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface AddPlayersContract {

  interface Presenter extends BasePresenter {
  }

  interface View extends BaseView {
    boolean isEditPlayerMode();
  }
}
