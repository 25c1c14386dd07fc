/*
 * Fills the shared ApproachShortStatsDto payload with short-game type stats and short
 * greens-accuracy types, in parallel with ApproachResponse, inside a BaseStatsResponse that adds
 * links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.GreensAccuracyShortDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ShortTypeStatsDto;

public class ShortStatsResponse extends BaseStatsResponse<ApproachShortStatsDto<
        ShortTypeStatsDto, GreensAccuracyShortDto>> {
}
