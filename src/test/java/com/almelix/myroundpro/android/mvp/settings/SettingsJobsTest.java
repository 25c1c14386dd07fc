/*
 * Drives the Settings and More-tab screens of a live MainActivity under Robolectric, signed in as
 * the demo user against a StandInBackend, and checks what each job leaves behind. The checks cover
 * local session data after a logout, the URLs handed to web views and answered by the server, the
 * mail intent and PDF of a course report, the message the server stored, and the data source a
 * video opens. setUp resets Screens, starts and signs in the backend, grants fine location and
 * builds MainActivity, and tearDown stops the backend. Checks shared by several tests live in the
 * private helpers assertLoggedOutAtSplash, pageOf, served and videoOpenedBy.
 */
package com.almelix.myroundpro.android.mvp.settings;

import static com.almelix.myroundpro.android.mvp.Screens.back;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.clickRow;
import static com.almelix.myroundpro.android.mvp.Screens.clickText;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.openSettings;
import static com.almelix.myroundpro.android.mvp.Screens.pickCourse;
import static com.almelix.myroundpro.android.mvp.Screens.tap;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.view;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.intro.IntroActivity;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.settings.contact_us.SupportFragment;
import com.almelix.myroundpro.android.mvp.settings.contact_us.SupportReportCourseIssueFragment;
import com.almelix.myroundpro.android.mvp.settings.golf_now.GolfNowFragment;
import com.almelix.myroundpro.android.mvp.settings.shop_now.ShopNowFragment;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.test.TestSettingsFragment;
import com.almelix.myroundpro.android.test.TestViewResutltsFragment;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsAutoCompleteMultiLineEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The jobs reached from Settings (My Game's gear) and from the More tab, signed in as the demo user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.RealFilter.class)
public class SettingsJobsTest {

    /**
     * A new backend is created for every test and stopped in tearDown, so no test sees server
     * state left by another.
     */
    private StandInBackend backend;
    /**
     * The MainActivity built in setUp; every Screens helper call and every next() look-up in these
     * tests is made against it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Runs before the backend and the activity are created, so whatever Screens resets is
        // cleared before this test's objects exist.
        Screens.reset();
        backend = new StandInBackend();
        // Sign-in comes before MainActivity is built; the tests assume the activity starts with
        // the demo user.
        backend.signInDemo();
        // Fine location is granted up front because moreTabOpensShopAndTeeTimesNearby feeds a GPS
        // fix to the tee-times page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for view(), click() and openSettings.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the backend's server so the next test can start its own.
        backend.stop();
    }

    /** After a logout: no user, no session, and the start screen leads to the intro. */
    private void assertLoggedOutAtSplash() {
        // Idles the main looper for 300 ms so a delayed hand-over to SplashActivity has run before
        // next() reads the started activity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Activity splash = next(main);
        assertTrue(splash instanceof SplashActivity);
        assertFalse(AppPreferences.isLoggedIn());
        // A logged-out token may be either null or empty; both are accepted.
        assertTrue(AppPreferences.getToken() == null || AppPreferences.getToken().isEmpty());
        assertNull(UserRepository.INSTANCE.retrieve());
        // With no session, the splash screen must route on to IntroActivity rather than back into
        // the app.
        assertTrue(next(splash) instanceof IntroActivity);
    }

    @Test
    public void logOutWipesLocalDataAndReturnsToSplash() {
        openSettings(main);
        clickText(main, "Log Out");
        assertLoggedOutAtSplash();
    }

    @Test
    public void expiredSessionAsksToLogInAgainThenLogsOut() throws Exception {
        // the server ends the session: the app's next request gets 401
        ApiManager.INSTANCE.getLoginService().logout().execute();
        // Settings is opened only after the session has ended, so the Account row's load is the
        // first request to get the 401.
        openSettings(main);
        clickRow(view(main, R.id.btn_settings_account));

        // The dialog appears only once the failing request has answered, hence the wait; it must
        // be a support-library AlertDialog, not the framework type imported above.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowAlertDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_session_expired),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog is what logs out, so the same checks as a manual logout then
        // apply.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLoggedOutAtSplash();
    }

    /**
     * Returns the last URL the WebView was told to load, waiting until there is one; this proves
     * only what the app asked for, not that the page answered.
     */
    private String pageOf(int webViewId) {
        WebView webView = view(main, webViewId);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A page of the app's server, which answers it. */
    private String served(int webViewId) throws Exception {
        String url = pageOf(webViewId);
        // Opens a real HTTP connection to the same URL, so served fails on any status but 200 even
        // when the WebView received the URL.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        return url;
    }

    @Test
    public void webPagesOpenOnTheServer() throws Exception {
        openSettings(main);
        clickRow(view(main, R.id.btn_settings_faq));
        // The FAQ has its own WebView id, while terms and contact both use webview_page; back()
        // between them returns to Settings before the next row is clicked.
        assertEquals(backend.baseUrl + "faq", served(R.id.web_view_faq));
        back(main);
        clickRow(view(main, R.id.btn_settings_term));
        assertEquals(backend.baseUrl + "terms?locale=en-US", served(R.id.webview_page));
        back(main);
        clickRow(view(main, R.id.btn_settings_contact_us));
        // The contact page's query carries the profile's name, e-mail and country form-encoded:
        // spaces become + and @ becomes %40.
        assertEquals(backend.baseUrl + "support?hide_login=true&name=Demo+Golfer&email=demo%40example.com&country=United+States",
                served(R.id.webview_page));
    }

    @Test
    public void courseIssueLinkMailsTheReportAsPdf() throws Exception {
        // a mail app (Robolectric resolves the intent itself, not its mailto: selector as Android does)
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        // The component is registered as an activity first and then given an ACTION_SEND filter
        // with the default category, which an implicit intent needs in order to resolve to it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, send);

        openSettings(main);
        clickRow(view(main, R.id.btn_settings_contact_us));
        WebView page = view(main, R.id.webview_page);
        for (String course : new String[] {"Cedar Hollow Golf Club", "Loch Breac Links"}) { // two reports in a row
            // Calls the page's WebViewClient as if the page's report link were followed; true
            // means the app handles that URL itself instead of loading it.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backend.baseUrl + "report_course_issue"));
            assertTrue(top(main) instanceof SupportReportCourseIssueFragment);

            // The course is found by typing its first four letters into the home-course search:
            // Ceda on the first pass, Loch on the second.
            pickCourse(((MrpIconsAutoCompleteMultiLineEditText) view(main, R.id.btnSearchHomeCourse)).getEditText(), course.substring(0, 4));
            ((EditText) view(main, R.id.edtIssueInfo)).setText("The green of hole 3 moved.");
            click(main, R.id.btn_footer);
            // A one-element array carries the intent out of the lambda, which can only capture
            // effectively final variables; getNextStartedActivity also removes the intent it
            // returns, so it must be kept here.
            Intent[] mail = new Intent[1];
            waitFor(() -> (mail[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_SEND, mail[0].getAction());
            assertEquals("myRoundPro - " + course, mail[0].getStringExtra(Intent.EXTRA_SUBJECT));
            // The attachment is shared through the app's FileProvider authority rather than as a
            // plain file URI.
            Uri pdf = mail[0].getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.almelix.myroundpro.android.fileprovider", pdf.getAuthority());
            File file = new File(new File(main.getCacheDir(), "mrp"), "report_course_issue.pdf");
            // Decoding the bytes as ISO-8859-1 maps each byte to one char, so the PDF header check
            // works on binary content.
            assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
            waitFor(() -> top(main) instanceof SupportFragment); // back on the support page
        }
    }

    @Test
    public void contactFormPostsTheMessage() {
        openSettings(main);
        clickText(main, "Contact form");
        // The e-mail field comes pre-filled from the signed-in profile.
        assertEquals(StandInBackend.DEMO_EMAIL, ((MrpIconsEditText) view(main, R.id.edt_contact_us_email)).getText());
        tap(view(main, R.id.edt_contact_us_subject));
        // Tapping the subject opened a list dialog; item 0 is its first subject, and idling the
        // looper lets the choice reach the field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        ((EditText) view(main, R.id.edt_general_support)).setText("How do I add a club?");
        click(main, R.id.btn_contact_us_submit);

        View sent = view(main, R.id.container_success_message_contact_us);
        // The success container turns visible only after the post has answered, so the test waits
        // for it.
        waitFor(() -> sent.getVisibility() == View.VISIBLE);
        // what the server received
        List<?> received = ReflectionHelpers.getField(backend.server, "contacts");
        assertTrue(received.get(0).toString().contains("How do I add a club?"));
    }

    @Test
    public void testSettingsShowTheRecordedResults() {
        openSettings(main);
        clickText(main, "Test settings");
        assertTrue(top(main) instanceof TestSettingsFragment);
        click(main, R.id.test_btn_view_results);
        // The results screen opens as a new top fragment over the test settings screen.
        assertTrue(top(main) instanceof TestViewResutltsFragment);
    }

    /** The video each entry opens: the address VideoActivity streams from. */
    private String videoOpenedBy(Runnable entry) {
        // Each call installs a new provider with its own list, so sources holds only what this
        // entry opened. The provider records the MediaPlayer's private dataSource and reports a
        // 60000 ms clip with no preparation delay.
        List<String> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        entry.run();
        // entry.run() must have started VideoActivity, which next() returns.
        VideoActivity video = (VideoActivity) next(main);
        SurfaceView surface = video.findViewById(R.id.surface_view_video);
        // Robolectric creates no real surface, so the surface callback is invoked by hand before
        // the number of opened sources is checked.
        video.surfaceCreated(surface.getHolder());
        // Exactly one source is expected; a second would mean the entry prepared more than one
        // video.
        assertEquals(1, sources.size());
        return sources.get(0);
    }

    @Test
    public void demoVideosStream() {
        openSettings(main);
        // Only a fragment of each video address is checked, so the host and the file suffix are
        // free to vary.
        assertTrue(videoOpenedBy(() -> clickRow(view(main, R.id.btn_settings_watch_demo))).contains("/202569880."));
        assertTrue(videoOpenedBy(() -> clickRow(view(main, R.id.btn_settings_watch_samsung_wearables_demo))).contains("/354692899."));
        // The third video is reached from the game profile screen, one level below Settings.
        clickRow(view(main, R.id.btn_settings_game_profile));
        assertTrue(videoOpenedBy(() -> click(main, R.id.btn_profile_watch_video)).contains("/201430183."));
    }

    @Test
    public void moreTabOpensShopAndTeeTimesNearby() {
        // bottom_navigation_5 is the footer button of the More tab.
        click(main, R.id.bottom_navigation_5);
        click(main, R.id.btnShopNow);
        assertTrue(top(main) instanceof ShopNowFragment);
        // The shop URL is compared whole, so any query the app appended would fail this check.
        assertEquals("https://www.shop.example", pageOf(R.id.webview_page));
        back(main);

        click(main, R.id.btnGolfNow);
        assertTrue(top(main) instanceof GolfNowFragment);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.0119);
        here.setLongitude(-103.5878);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix, stamped with the current time, to the listeners
        // registered on the LocationManager.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The coordinates arrive inside an encoded inner URL: %3D is = and %26 is &, so the tail
        // reads longitude=-103.5878&latitude=44.0119.
        assertTrue(pageOf(R.id.webview_page).endsWith("longitude%3D-103.5878%26latitude%3D44.0119"));
    }
}
