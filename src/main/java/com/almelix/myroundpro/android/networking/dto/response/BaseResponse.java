package com.almelix.myroundpro.android.networking.dto.response;

/**
 * Common reply envelope: the payload sits under "data".
 */
public class BaseResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
