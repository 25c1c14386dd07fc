/*
 * Retrofit interface for a user's rounds: fetch, edit or delete one round by id, page through a
 * user's rounds, and submit a new one. Each call returns an rx Observable. Delete, both edits and
 * submit emit an untyped Object.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundResponse;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RoundService {

    @GET("/api/rounds/{round_id}")
    Observable<RoundDetailDTO> getRound(
        @Path("round_id") long roundId
    );

    @DELETE("/api/rounds/{round_id}")
    Observable<Object> deleteRound(
        @Path("round_id") long roundId
    );

    @PUT("/api/rounds/{round_id}")
    Observable<Object> editRound(
        @Path("round_id") long roundId,
        @Body SubmitRoundRequest submitRoundRequest
    );

    /**
     * Overload of editRound that sends a map as the body, so the body can hold any set of keys.
     * Retrofit picks this overload by the argument's static type.
     */
    @PUT("/api/rounds/{round_id}")
    Observable<Object> editRound(
        @Path("round_id") long roundId,
        @Body HashMap<String, Object> submitRoundRequest
    );

    /**
     * light=true is fixed in the path template, and page is appended as a second query parameter.
     * For example, user 5 and page 2 give /api/users/5/rounds?light=true&page=2.
     */
    @GET("/api/users/{user_id}/rounds?light=true")
    Observable<LightRoundResponse> getRounds(
        @Path("user_id") long userId,
        @Query("page") int page
    );

    /**
     * New rounds are POSTed to the user's rounds collection. Edits instead go with PUT to the
     * round's own path.
     */
    @POST("/api/users/{user_id}/rounds")
    Observable<Object> submitRound(
        @Path("user_id") long userId,
        @Body SubmitRoundRequest submitRoundRequest
    );
}
