/*
 * Fixes BaseStatsResponse to an ApproachShortProximityStatsDto payload, so unlike
 * ApproachProximityStatsResponse it carries links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortProximityStatsDto;

public class ShortProximityStatsResponse extends BaseStatsResponse<ApproachShortProximityStatsDto> {
}
