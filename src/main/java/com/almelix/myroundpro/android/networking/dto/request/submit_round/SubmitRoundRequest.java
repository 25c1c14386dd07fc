/*
 * Fixes BaseRoundRequest's type parameter to SubmitRoundDTO and adds no members of its own.
 */
package com.almelix.myroundpro.android.networking.dto.request.submit_round;

import com.almelix.myroundpro.android.networking.dto.request.BaseRoundRequest;

public class SubmitRoundRequest extends BaseRoundRequest<SubmitRoundDTO> {
}
