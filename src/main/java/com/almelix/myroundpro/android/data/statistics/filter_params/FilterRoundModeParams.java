/*
 * Carries the selected game mode; the approach interactors lowercase its getParamNames result for
 * requests and cache keys.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.playround.models.GameModes;

public class FilterRoundModeParams {

    private final GameModes gameMode;

    public FilterRoundModeParams(GameModes gameMode) {
        this.gameMode = gameMode;
    }

    public GameModes getGameMode() {
        return gameMode;
    }
}
