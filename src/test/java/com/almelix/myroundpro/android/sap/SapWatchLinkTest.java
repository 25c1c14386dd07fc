/*
 * Drives the phone's SapProviderForMrp agent from the watch side under Robolectric: each test
 * sends a JSON command on one channel through a connected SAPeerAgent, then reads the JSON reply
 * or waits for the activity the phone starts. setUp empties the Realm database and preferences,
 * releases any agent left from an earlier test, requests a fresh one and connects the peer.
 * tearDown disconnects, releases and stops the backend. Signed-in tests call backend.signInDemo
 * first; the logged-out test relies on the emptied storage.
 */
package com.almelix.myroundpro.android.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.AddClubActivity;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.stats.main_page.MainStatsFragment;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.sap.command.CommandSpec;
import com.almelix.myroundpro.android.sap.provider.SapProviderForMrp;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.samsung.android.sdk.accessory.SAAgentV2;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The watch (the stand-in peer) talks to the agent that the app started; the phone answers or opens a tab. */
@RunWith(RobolectricTestRunner.class)
public class SapWatchLinkTest {

    /**
     * Every request goes out on this channel, and ask asserts that the reply comes back on the
     * same one.
     */
    private static final int CHANNEL_ID = 201;

    private StandInBackend backend;
    private SAAgentV2 agent;
    /**
     * JUnit builds a new test instance for each test, so each test connects a new peer.
     */
    private final SAPeerAgent watch = new SAPeerAgent("w1");

    @Before
    public void setUp() throws Exception {
        // Emptying storage removes any user signed in by an earlier test;
        // loggedOutWatchIsRefusedAndPhoneOpensSplash depends on this.
        RealmDb.INSTANCE.clear();
        AppPreferences.clear();
        backend = new StandInBackend();
        // The agent outlives the app of an earlier test in this JVM (and its context): made afresh,
        // as at the app's start.
        requestAgent().releaseAgent();
        agent = requestAgent();
        // Sends only work on a connected peer, so a failed connect stops the test here.
        assertTrue(watch.connect(agent));
    }

    @After
    public void tearDown() {
        // Runs in reverse of setUp: the peer leaves before the agent it is connected to is
        // released.
        watch.disconnect();
        agent.releaseAgent();
        backend.stop();
    }

    @Test
    public void loginInfoRequestIsAnsweredWithStoredIdAndToken() throws Exception {
        // The returned profile holds the id and token the reply must echo.
        UserProfileDto user = backend.signInDemo();

        JSONObject answer = ask("{\"command\":\"" + CommandSpec.SAP_REQ_LOGIN + "\"}");

        assertEquals("success", answer.getString("result"));
        // JSONObject.getString also turns a numeric field into text, so this matches whether the
        // id comes as a number or a string.
        assertEquals(String.valueOf(user.getId()), answer.getString("id"));
        assertEquals(user.getToken(), answer.getString("token"));
    }

    @Test
    public void openStatisticsRequestOpensStatsTab() throws Exception {
        backend.signInDemo();

        assertEquals("success", ask("{\"command\":\"" + CommandSpec.SAP_REQ_OPEN_STATS + "\"}").getString("result"));
        // The reply only reports success; the tab choice travels in the intent the phone started,
        // so MainActivity is built from that same intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        // Runs posted fragment transactions so the container holds the chosen fragment before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(loadedFragment(main) instanceof MainStatsFragment);
    }

    @Test
    public void openClubThenOpenAddClubOpensAddClubScreen() throws Exception {
        backend.signInDemo();
        ask("{\"command\":\"" + CommandSpec.SAP_REQ_OPEN_CLUB + "\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(loadedFragment(main) instanceof MainClubsFragment);

        // Sent without ask: no reply is read here, only the screen the phone opens.
        watch.send(CHANNEL_ID, ("{\"command\":\"" + CommandSpec.SAP_RSP_OPEN_ADD_CLUB + "\"}").getBytes());
        // started throws after 5 s without AddClubActivity, so this call is the assertion.
        started(AddClubActivity.class);
    }

    @Test
    public void loggedOutWatchIsRefusedAndPhoneOpensSplash() throws Exception {
        assertEquals("failure", ask("{\"command\":\"" + CommandSpec.SAP_REQ_LOGIN + "\"}").getString("result"));

        assertEquals("failure", ask("{\"command\":\"" + CommandSpec.SAP_REQ_OPEN_STATS + "\"}").getString("result"));
        started(SplashActivity.class);
    }

    /**
     * The result is taken from a one-slot array that the callback fills; this only works if
     * requestAgent calls back before returning, or agent[0] is still null.
     */
    private static SAAgentV2 requestAgent() {
        SAAgentV2[] agent = new SAAgentV2[1];
        SAAgentV2.requestAgent(RuntimeEnvironment.getApplication(), SapProviderForMrp.class.getName(),
            new SAAgentV2.RequestAgentCallback() {
                @Override public void onAgentAvailable(SAAgentV2 a) { agent[0] = a; }
                @Override public void onError(int errorCode, String message) { throw new AssertionError(message); }
            });
        return agent[0];
    }

    /** Sends a request as the watch does and reads the phone's answer. */
    private JSONObject ask(String request) throws Exception {
        watch.send(CHANNEL_ID, request.getBytes());
        // Waits up to 5000 ms; a null here means no reply came in time.
        SAPeerAgent.Message answer = watch.receive(5000);
        assertNotNull(answer);
        assertEquals(CHANNEL_ID, answer.channelId);
        // Decodes with the platform default charset, matching getBytes() on the sending side.
        return new JSONObject(new String(answer.data));
    }

    /** The intent that opened the screen (on the phone's broadcast, or from a screen), waiting up to 5 s. */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls every 20 ms for up to 5 s, idling the main looper each round so posted broadcasts
        // and activity starts get to run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            // Drains every started intent; those for other screens are consumed and dropped, so a
            // later call will not see them.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }

    private static Fragment loadedFragment(Activity activity) {
        // Casting requires an AppCompatActivity; the result is whatever fragment currently fills
        // base_main_container, or null.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.base_main_container);
    }
}
