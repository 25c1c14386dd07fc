/*
 * Pairs the scorecard view and presenter types. Neither adds anything to the base view and
 * presenter contracts.
 */
package com.almelix.myroundpro.android.mvp.player.scorecard;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PlayerScorecardContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
