package com.almelix.myroundpro.android.networking.igolf;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * iGolf API calls, sent as POST requests to a given URL with a request body.
 */
public interface IGolfServiceAPIs {
	@POST
	Call<ResponseBody> sendIGolfApi(@Url String url, @Body RequestBody cmd);

	@POST()
	Observable<ResponseBody> rxSendIGolfApi(@Url String url, @Body RequestBody cmd);
}
