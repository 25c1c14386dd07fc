/*
 * Fixes BaseStatsResponse to a PuttingStatsDto payload, so it also carries links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.PuttingStatsDto;

public class PuttingStatsResponse extends BaseStatsResponse<PuttingStatsDto> {
}
