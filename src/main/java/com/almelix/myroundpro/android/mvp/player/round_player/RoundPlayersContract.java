/*
 * Pairs the round-players view, which needs only BaseView methods, with a presenter that stores
 * team mode, adds and edits players, shows recent players and opens the game-type step.
 */
package com.almelix.myroundpro.android.mvp.player.round_player;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;

public interface RoundPlayersContract {

    interface View extends BaseView{

    }

    interface Presenter extends BasePresenter {
        void setMultiPlayersTeamMode(boolean isTeamMode);

        boolean isTeamMode();

        void onEditPlayer(PlayerDTO playerDTO);

        void openGameTypeFragment();

        void onAddPlayer(PlayerDTO playerToAdd);

        void onRecentPlayers();
    }

}
