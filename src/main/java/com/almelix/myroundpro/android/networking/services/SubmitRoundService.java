/*
 * Declares the Retrofit calls that create, edit and delete a golf round. Every path starts with a
 * slash, so Retrofit resolves it from the host root and ignores any path in the base URL. Each
 * method returns a Call that is sent only when executed or enqueued.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundIdDTO;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SubmitRoundService {

    @POST("/api/users/{user_id}/rounds")
    Call<RoundIdDTO> submitRound(
        @Path("user_id")long userId,
        @Body SubmitRoundRequest submitRoundRequest
    );

    @PUT("/api/rounds/{round_id}")
    Call<SubmitRoundDTO> editRound(
        @Path("round_id") long roundID,
        @Body SubmitRoundRequest submitRoundRequest
    );

    /**
     * This is the same PUT as above, but with a map body and an untyped Object reply. Java picks
     * between the two overloads by the static type of the body argument.
     */
    @PUT("/api/rounds/{round_id}")
    Call<Object> editRound(
        @Path("round_id") long roundID,
        @Body HashMap<String, Object> roundData
    );

    @DELETE("/api/rounds/{round_id}")
    Call<Object> deleteRound(
        @Path("round_id") long roundID
    );
}
