package com.almelix.myroundpro.android.networking.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the response on your own. You will get result from either onSuccess or onFail methods,
 * depending on whether status code was in the range 200-299 or not, and from onError when the
 * call itself failed.
 */

public abstract class CustomCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);
    public abstract void onFail(Call<T> call, Response<T> response, ApiError error);
    public abstract void onError(Call<T> call, Throwable t);

    /**
     * Final so subclasses cannot bypass the split: every non-2xx response goes through
     * ErrorUtils.parseError, which reads and closes the error body before onFail runs.
     */
    @Override
    final public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            ApiError error = ErrorUtils.parseError(response);
            onFail(call, response, error);
        }
    }

    /**
     * Network or conversion failures never carry a response, so they reach onError only.
     */
    @Override
    final public void onFailure(Call<T> call, Throwable t) {
        onError(call, t);
    }
}
