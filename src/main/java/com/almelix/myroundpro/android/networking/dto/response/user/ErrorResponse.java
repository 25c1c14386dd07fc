package com.almelix.myroundpro.android.networking.dto.response.user;

/**
 * Error body of a refused account request: {"errors": {"email": [...], "base": [...]}}.
 */
public class ErrorResponse {

    private ErrorsDto errors;

    public ErrorsDto getErrors() {
        return errors;
    }
}
