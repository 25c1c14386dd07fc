/*
 * Carries the selected game type; the approach interactors lowercase its display name for requests
 * and cache keys.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.playround.models.GameTypes;

public class FilterRoundTypeParams {

    private final GameTypes gameType;

    public FilterRoundTypeParams(GameTypes gameType) {
        this.gameType = gameType;
    }

    public GameTypes getGameType() {
        return gameType;
    }
}
