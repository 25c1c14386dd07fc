/*
 * Declares the Retrofit calls that list, add, update and change the active state of a user's golf
 * clubs. The two list calls share one path, are paged by a page query, and differ only in a fixed
 * inactive flag written into the URL. The bulk state calls post a raw RequestBody and get back an
 * unconverted ResponseBody, so the caller builds the payload and its content type and must close
 * the returned body.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubsResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.SingleClubResponse;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TMClubService {

    @GET("api/users/{user_id}/clubs")
    Observable<ClubsResponse> getActiveClubs(@Path("user_id") long userID, @Query("page") int pageNumber);

    /**
     * The fixed ?inactive=true stays in the URL and Retrofit appends page after it; page 2 gives
     * clubs?inactive=true&page=2.
     */
    @GET("api/users/{user_id}/clubs?inactive=true")
    Observable<ClubsResponse> getInactiveClubs(@Path("user_id") long userID, @Query("page") int pageNumber);

    @POST("api/users/{user_id}/clubs")
    Call<ClubResponseDTO> addClub(@Path("user_id") long userID, @Body ClubResponseDTO clubs);

       /**
        * Unlike the other methods here, this path starts with a slash, so it resolves from the
        * host root instead of the base URL's path.
        */
       @PUT("/api/clubs/{club_id}")
    Observable<SingleClubResponse> updateClub(
        @Path("club_id") long clubID,
        @Body HashMap<String, Object> clubData
    );

    @POST("api/users/{user_id}/clubs/active?inactive=false")
    Call<ResponseBody> activeClubs(@Path("user_id") long userID, @Body RequestBody clubs);

    @POST("api/users/{user_id}/clubs/active?inactive=true")
    Call<ResponseBody> inactiveClubs(@Path("user_id") long userID, @Body RequestBody clubs);

    /**
     * Uses the same raw body format as the two calls above, but posts to the activate path with
     * deactivate=true.
     */
    @POST("api/users/{user_id}/clubs/activate?deactivate=true")
    Call<ResponseBody> deleteClubs(@Path("user_id") long userID, @Body RequestBody clubs);

}
