/*
 * Declares the Retrofit calls for a user's profile, policy check, account deletion, and password
 * reset and change. Each returns an RxJava Observable that sends its request when subscribed. All
 * paths begin with a slash and so resolve from the host root. The two password calls use .json
 * paths outside /api and carry no user id in the URL.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.request.change_password.ChangePasswordRequestDto;
import com.almelix.myroundpro.android.networking.dto.request.change_password.ResetPasswordDto;
import com.almelix.myroundpro.android.networking.dto.response.tos_privacy_policy.TosPrivacyPolicyCheckDto;
import com.almelix.myroundpro.android.networking.dto.response.user.PasswordResetResponseDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface UserService {

    @GET("/api/users/{id}")
    Observable<UserProfileResponse> getProfileRx(@Path("id") long userId);

    @GET("/api/users/{user_id}/policies")
    Observable<TosPrivacyPolicyCheckDto> checkTosAndPrivacy(@Path("user_id") long userId);

    /**
     * The reply is read as a plain Object, so callers get no typed fields from it.
     */
    @DELETE("/api/users/{id}")
    Observable<Object> deleteProfile(@Path("id") long userId);

    /**
     * The map is sent as the request body, so the keys the caller puts in it decide which profile
     * fields the update carries.
     */
    @PUT("/api/users/{id}")
    Observable<UserProfileResponse> updateProfileRx(@Path("id") long userId, @Body HashMap<String, Object> requestParams);

    @POST("/users/password.json")
    Observable<PasswordResetResponseDto> resetPassword(@Body ResetPasswordDto email);

    @PUT("/user/update_password.json")
    Observable<Object> changePassword(@Body ChangePasswordRequestDto newPassword);
}
