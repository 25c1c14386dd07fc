package com.almelix.myroundpro.android.networking.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in body: the credentials go out wrapped under "user", as in RegisterRequest and
 * ResetPasswordDto.
 */
public class LoginRequest {

    @SerializedName("user")
    private Credentials user;

    public LoginRequest(String email, String password) {
        this.user = new Credentials();
        this.user.email = email;
        this.user.password = password;
    }

    static class Credentials {
        @SerializedName("email")
        String email;

        @SerializedName("password")
        String password;
    }
}
