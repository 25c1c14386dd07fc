package com.almelix.myroundpro.android.networking.utils;

/**
 * An unsuccessful reply as ErrorUtils reads it: the status code and the raw error body.
 */
public class ApiError {

    private int errorCode;
    private String errorBody;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
