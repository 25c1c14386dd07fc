package com.almelix.myroundpro.android.networking.dto.response.user;

/**
 * Reply to a password reset request. Only its arrival matters: the instructions go out by email.
 */
public class PasswordResetResponseDto {
}
