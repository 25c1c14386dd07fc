/*
 * Declares the two sides of the saved-players screen: a presenter that opens the add or edit
 * screen for a player, and a view that reports select mode.
 */
package com.almelix.myroundpro.android.mvp.player.saved_player;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;

public interface SavedPlayersContract {
    interface Presenter extends BasePresenter {

        void onAddPlayer(PlayerDTO playerDTO);
        void onEditPlayer(PlayerDTO playerDTO);
    }

    interface View extends BaseView {

        boolean isSelectMode();
    }
}
