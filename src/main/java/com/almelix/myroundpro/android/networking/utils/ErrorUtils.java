/*
 * Turns a failed Retrofit response into an ApiError that holds the raw error body text and the
 * HTTP status code.
 */
package com.almelix.myroundpro.android.networking.utils;

import com.almelix.myroundpro.android.utils.Logger;

import java.io.IOException;

import retrofit2.Response;

public class ErrorUtils {

    public static ApiError parseError(Response<?> response) {
        ApiError error = new ApiError();

        try {
            error.setErrorBody(response.errorBody().string());
        } catch (IOException e) {
            // If reading fails, the error keeps no body but still gets the status code below.
            Logger.e(ErrorUtils.class, "Error parsing response", e);
        } finally {
            response.errorBody().close();
        }

        error.setErrorCode(response.code());
        return error;
    }
}
