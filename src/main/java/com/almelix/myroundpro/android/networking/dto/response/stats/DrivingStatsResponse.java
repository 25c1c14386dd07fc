/*
 * Fixes BaseStatsResponse to a DrivingStatsDto payload, so it also carries links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingStatsDto;

public class DrivingStatsResponse extends BaseStatsResponse<DrivingStatsDto> {
}
