/*
 * Fixes BaseStatsResponse to an OverallStatsDto payload, so it also carries links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.OverallStatsDto;

public class OverallStatsResponse extends BaseStatsResponse<OverallStatsDto> {
}
