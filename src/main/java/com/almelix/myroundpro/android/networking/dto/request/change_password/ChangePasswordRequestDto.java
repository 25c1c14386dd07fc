package com.almelix.myroundpro.android.networking.dto.request.change_password;

import com.google.gson.annotations.SerializedName;

/**
 * Password change body: the user's id beside the password fields wrapped under "user".
 */
public class ChangePasswordRequestDto {

    @SerializedName("id")
    private String id;

    @SerializedName("user")
    private UserChangePasswordRequestDto user;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserChangePasswordDto(UserChangePasswordRequestDto user) {
        this.user = user;
    }
}
