/*
 * Retrofit interface with one call, which POSTs a ContactSupportRequest as the body to the contact
 * endpoint and emits the reply as an untyped Object.
 */
package com.almelix.myroundpro.android.networking.services;

import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountService {

    @POST("/api/v2/contact")
    Observable<Object> contactSupport(
        @Body ContactSupportRequest contactSupportRequest
    );
}
