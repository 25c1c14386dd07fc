/*
 * Pairs the game-type screen's view and presenter: the presenter stores a chosen type and starts
 * the round, while the view redraws the selection.
 */
package com.almelix.myroundpro.android.mvp.player.game_type;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PlayersGameTypeContract {

    interface View extends BaseView{
        void updateMultiPlayerGameType();
        void hideLoader();
    }

    interface Presenter extends BasePresenter {
        void onSaveMultiPlayerGameType(String gameType);

        void onPlayRound();
    }
}
