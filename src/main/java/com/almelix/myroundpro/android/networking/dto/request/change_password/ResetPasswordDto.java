/*
 * Wraps a password-reset payload in an object with the single key "user", so Gson nests the
 * UserResetPasswordRequestDto inside it in the request JSON.
 */
package com.almelix.myroundpro.android.networking.dto.request.change_password;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordDto {

    @SerializedName("user")
    private UserResetPasswordRequestDto user;

    public UserResetPasswordRequestDto getUser() {
        return user;
    }

    public void setUserResetPasswordDto(UserResetPasswordRequestDto userResetPassword) {
        this.user = userResetPassword;
    }
}
