/*
 * Paged list of LightRoundDto round summaries; the paging fields come from BasePagingResponse.
 */
package com.almelix.myroundpro.android.networking.dto.response.rounds;

import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;

import java.util.List;

public class LightRoundResponse extends BasePagingResponse<List<LightRoundDto>> {}
