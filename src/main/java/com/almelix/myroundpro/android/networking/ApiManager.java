/*
 * Builds and hands out the app's Retrofit service interfaces. updateRestAdapter makes both
 * Retrofits at once with one Gson that has a custom serializer for SubmitStrokeDTO. The server
 * client adds a Bearer header when a token is stored and posts a single TokenExpiredEvent on the
 * first 401 answer to such a request. Each getter creates a new service proxy from the current
 * Retrofit and builds both Retrofits lazily on first use, so a service obtained before a rebuild
 * keeps the old client and token. A base URL that is null or cannot be parsed ends in
 * APIInitializationException.
 */
package com.almelix.myroundpro.android.networking;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.eventbus.models.TokenExpiredEvent;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;
import com.almelix.myroundpro.android.networking.gson.SubmitStrokeDTOSerializer;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceAPIs;
import com.almelix.myroundpro.android.networking.services.AccountService;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.networking.services.CoursesService;
import com.almelix.myroundpro.android.networking.services.LoginService;
import com.almelix.myroundpro.android.networking.services.RoundService;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.networking.services.SubmitRoundService;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.networking.utils.APIInitializationException;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit services: one Retrofit for the app's server (BuildEnvironment.getBaseMRPUrl)
 * and one for the course-data API (AppPreferences.getIGolfURL). The server's requests carry the
 * stored token, read when the adapters are built, so updateRestAdapter must run after the token or
 * the server setting changes.
 */
public enum ApiManager {
    INSTANCE;

    /**
     * Both fields are written only inside the synchronized updateRestAdapter and read only inside
     * the synchronized mrp() and iGolf(), all on this constant's monitor.
     */
    private Retrofit mrpRetrofit;
    private Retrofit iGolfRetrofit;

    /**
     * Rebuilds both Retrofits from the current settings and token.
     */
    public synchronized void updateRestAdapter() {
        // Both Retrofits share this Gson, so SubmitStrokeDTO bodies go through
        // SubmitStrokeDTOSerializer for either server.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(SubmitStrokeDTO.class, new SubmitStrokeDTOSerializer())
                .create();

        // The token is read once and captured by the interceptor, so a later login or logout does
        // not reach this client until updateRestAdapter runs again.
        String token = AppPreferences.getToken();
        // one event for this token: the client is rebuilt with the next one
        AtomicBoolean expired = new AtomicBoolean();
        OkHttpClient mrpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // With a null or empty token the request goes out without the header, and a
                    // 401 then posts no event.
                    boolean withToken = token != null && !token.isEmpty();
                    if (withToken) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    // Network exceptions reach the caller unchanged, and every response is
                    // returned whatever its code.
                    Response response = chain.proceed(request);
                    // The server refused the session's token: the user has to sign in again.
                    if (withToken && response.code() == 401 && expired.compareAndSet(false, true)) {
                        // Only the call that flips expired from false to true posts, so three
                        // requests failing with 401 at the same time still give one event.
                        EventBus.getDefault().post(new TokenExpiredEvent());
                    }
                    return response;
                })
                .build();

        mrpRetrofit = createRetrofit(BuildEnvironment.getBaseMRPUrl(), mrpClient, gson);
        // The course-data client is a plain OkHttpClient, with no token header and no 401
        // handling.
        iGolfRetrofit = createRetrofit(AppPreferences.getIGolfURL(), new OkHttpClient(), gson);
    }

    private static Retrofit createRetrofit(String baseUrl, OkHttpClient client, Gson gson) {
        // A null base URL skips parsing, and both it and an unparseable URL end in the exception
        // below.
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (url == null) {
            // This is thrown out of updateRestAdapter and so out of any getter that triggered the
            // build. When only the course-data URL fails, mrpRetrofit has already been replaced
            // and iGolfRetrofit keeps its previous value.
            throw new APIInitializationException("Not a server URL: " + baseUrl);
        }
        // The RxJava adapter lets service methods return Observables, and the Gson converter reads
        // and writes bodies with the shared Gson.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // callbacks of enqueued calls on the main thread, as Retrofit does on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private synchronized Retrofit mrp() {
        if (mrpRetrofit == null) {
            // Since Java locks are reentrant, the synchronized rebuild can run from inside this
            // synchronized method, and two threads cannot both build on first use.
            updateRestAdapter();
        }
        return mrpRetrofit;
    }

    private synchronized Retrofit iGolf() {
        if (iGolfRetrofit == null) {
            updateRestAdapter();
        }
        return iGolfRetrofit;
    }

    public AccountService getAccountService() {
        // Each call makes a new proxy, and the proxy keeps the Retrofit, and so the token, of the
        // moment it was created.
        return mrp().create(AccountService.class);
    }

    public ClubsService getClubsService() {
        return mrp().create(ClubsService.class);
    }

    public CoursesService getCoursesService() {
        return mrp().create(CoursesService.class);
    }

    public LoginService getLoginService() {
        return mrp().create(LoginService.class);
    }

    public RoundService getRoundService() {
        return mrp().create(RoundService.class);
    }

    public StatsService getStatsService() {
        return mrp().create(StatsService.class);
    }

    public SubmitRoundService getSubmitRoundService() {
        return mrp().create(SubmitRoundService.class);
    }

    public TMClubService getTmClubService() {
        return mrp().create(TMClubService.class);
    }

    public UserService getUserService() {
        return mrp().create(UserService.class);
    }

    public IGolfServiceAPIs getIGolfService() {
        // Course-data calls never carry the app's token.
        return iGolf().create(IGolfServiceAPIs.class);
    }
}
