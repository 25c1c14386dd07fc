/*
 * Types a BaseResponse whose payload is a list of ClubStatsDto, with no links field.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ClubStatsDto;

import java.util.List;

public class ClubStatsResponse extends BaseResponse<List<ClubStatsDto>> {
}
