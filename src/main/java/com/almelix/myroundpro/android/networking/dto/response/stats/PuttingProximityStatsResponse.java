/*
 * Fixes BaseStatsResponse to a list of PuttingProximityStatsDto as payload, so it also carries
 * links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.PuttingProximityStatsDto;

import java.util.List;

public class PuttingProximityStatsResponse extends BaseStatsResponse<List<PuttingProximityStatsDto>> {
}
