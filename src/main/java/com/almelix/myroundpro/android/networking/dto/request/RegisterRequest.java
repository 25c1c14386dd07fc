package com.almelix.myroundpro.android.networking.dto.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up body: the account fields go out wrapped under "user".
 */
public class RegisterRequest {

    @SerializedName("user")
    private RegisterRequestDTO user;

    public void setUser(RegisterRequestDTO user) {
        this.user = user;
    }
}
