package com.almelix.myroundpro.android;

import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.LoginRequest;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.io.IOException;

import mrpserver.StandInServer;

/**
 * For the tests: the stand-in server on 127.0.0.1 with the app's server settings pointed at it,
 * and a user signed in the way the login screen stores one.
 */
public final class StandInBackend {

    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "Demo1234";

    public final StandInServer server = new StandInServer();
    public final String baseUrl;

    public StandInBackend() throws IOException {
        this(0);
    }

    /** port 0: any free one */
    public StandInBackend(int port) throws IOException {
        baseUrl = "http://127.0.0.1:" + server.start(port) + "/";
        AppPreferences.setIGolfURL(baseUrl + "rest/action/");
        BuildEnvironment.setEnv(MrpApplication.getAppContext(), BuildEnvironment.ENV_CUSTOM, baseUrl);
    }

    /** Signs in through the app's LoginService and stores token and profile as LoginPresenter does. */
    public UserProfileDto signIn(String email, String password) throws IOException {
        UserProfileDto profile = ApiManager.INSTANCE.getLoginService()
            .login(new LoginRequest(email, password)).execute().body();
        AppPreferences.setToken(profile.getToken());
        UserRepository.INSTANCE.store(profile);
        ApiManager.INSTANCE.updateRestAdapter();
        AppPreferences.setIsLoggedIn(true);
        return profile;
    }

    public UserProfileDto signInDemo() throws IOException {
        return signIn(DEMO_EMAIL, DEMO_PASSWORD);
    }

    public void stop() {
        server.stop();
    }
}
