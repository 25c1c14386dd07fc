/*
 * Fixes BaseStatsResponse to a DrivingDispersionStatsDto payload, so it also carries links.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.DrivingDispersionStatsDto;

public class DrivingDispersionStatsResponse extends BaseStatsResponse<DrivingDispersionStatsDto> {
}
