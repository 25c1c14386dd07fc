package com.almelix.myroundpro.android.networking.dto.request.change_password;

import com.google.gson.annotations.SerializedName;

/**
 * The address the reset instructions go to. ResetPasswordDto wraps it under "user".
 */
public class UserResetPasswordRequestDto {

    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
