/*
 * Binds BasePagingResponse's payload to a single ClubResponseDTO, not a list.
 */
package com.almelix.myroundpro.android.networking.dto.response.clubs;

import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;

public class SingleClubResponse extends BasePagingResponse<ClubResponseDTO> {

}
