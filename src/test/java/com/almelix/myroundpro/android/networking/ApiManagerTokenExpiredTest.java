package com.almelix.myroundpro.android.networking;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.eventbus.models.TokenExpiredEvent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTokenExpiredTest {

    private HttpServer server;
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        // A server that refuses every request as unauthorized.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.initialize(app);
        AppPreferences.setToken("expired-token");
        BuildEnvironment.setEnv(app, BuildEnvironment.ENV_CUSTOM,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop(0);
    }

    @Test
    public void refusedTokenPostsTokenExpiredEvent() throws Exception {
        int code = ApiManager.INSTANCE.getLoginService().logout().execute().code();

        assertEquals(401, code);
        assertEquals(1, listener.events.size());
    }

    public static class Listener {
        final List<TokenExpiredEvent> events = new ArrayList<>();

        @Subscribe
        public void onTokenExpired(TokenExpiredEvent event) {
            events.add(event);
        }
    }
}
