/*
 * Checks that when the server refuses the saved token with 401, ApiManager posts a
 * TokenExpiredEvent on the default EventBus, and only once for repeated refusals. The test
 * registers itself as a subscriber in setUp, and onTokenExpired collects each event into a list
 * that the test counts.
 */
package com.almelix.myroundpro.android.networking;

import static org.junit.Assert.assertEquals;

import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.eventbus.models.TokenExpiredEvent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTokenExpiredTest {

    private StandInBackend backend;
    /**
     * The count is read right after the synchronous calls, so events must already be delivered by
     * then.
     */
    private final List<TokenExpiredEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from staying subscribed to the shared default bus
        // after the test.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void refusedTokenPostsOneTokenExpiredEvent() throws Exception {
        AppPreferences.setToken("token-the-server-does-not-know");
        // Rebuilds the adapter so the calls below use the token just saved.
        ApiManager.INSTANCE.updateRestAdapter();

        int code = ApiManager.INSTANCE.getLoginService().logout().execute().code();
        // The result is ignored; this second refusal only checks that no second event is posted.
        ApiManager.INSTANCE.getLoginService().logout().execute();

        assertEquals(401, code);
        assertEquals(1, events.size()); // two refusals of the same token, one event
    }

    @Subscribe
    public void onTokenExpired(TokenExpiredEvent event) {
        events.add(event);
    }
}
