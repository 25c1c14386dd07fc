/*
 * Wraps an approach/short proximity payload in BaseResponse directly, so unlike
 * ShortProximityStatsResponse it has no links field.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortProximityStatsDto;

public class ApproachProximityStatsResponse extends BaseResponse<ApproachShortProximityStatsDto> {
}
