/*
 * Carries the fields that ChangePasswordRequestDto wraps under "user" beside the user's id.
 * Setters store values as given, and a String left unset stays null, which Gson leaves out by
 * default.
 */
package com.almelix.myroundpro.android.networking.dto.request.change_password;

import com.google.gson.annotations.SerializedName;

public class UserChangePasswordRequestDto {

    @SerializedName("email")
    private String email;

    @SerializedName("current_password")
    private String currentPassword;

    @SerializedName("password")
    private String password;

    @SerializedName("password_confirmation")
    private String passwordConfirmation;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }
}
