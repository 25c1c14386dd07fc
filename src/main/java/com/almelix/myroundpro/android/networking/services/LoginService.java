/*
 * Retrofit interface for user sessions. Sign-in and register each POST a request body and return
 * the parsed UserProfileDto, while logout POSTs to revoke the token with no body. All three return
 * Call objects, so the caller chooses between execute and enqueue.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.request.LoginRequest;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequest;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("users/sign_in.json")
    Call<UserProfileDto> login(
        @Body LoginRequest loginRequest
    );

    @POST("api/users/revoke_token")
    Call<ResponseBody> logout();

    @POST("users.json")
    Call<UserProfileDto> register(
        @Body RegisterRequest registerRequest
    );
}
