/*
 * Types a stats response with links whose payload is ApproachShortStatsDto filled with approach
 * detail and approach greens-accuracy types; ShortStatsResponse fills the same generic payload
 * with short-game types.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachShortStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ApproachStatsDetailDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.GreensAccuracyApproachDto;

public class ApproachResponse extends BaseStatsResponse<ApproachShortStatsDto<ApproachStatsDetailDto, GreensAccuracyApproachDto>> {
}
