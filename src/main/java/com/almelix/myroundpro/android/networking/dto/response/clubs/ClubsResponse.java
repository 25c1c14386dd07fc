/*
 * Binds BasePagingResponse's generic payload to a list of ClubResponseDTO records.
 */
package com.almelix.myroundpro.android.networking.dto.response.clubs;

import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;

import java.util.List;

public class ClubsResponse extends BasePagingResponse<List<ClubResponseDTO>> {
}
