package com.almelix.myroundpro.android.networking.dto.response;

/**
 * One page of a paged list: the payload under "data", the page number (from 1) and the number of
 * pages.
 */
public class BasePagingResponse<T> {

    private T data;
    private int page;
    private int page_count;

    public T getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getPage_count() {
        return page_count;
    }
}
