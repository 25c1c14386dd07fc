/*
 * Runs the sign-in flow and the start-up terms check against a StandInBackend under Robolectric,
 * stepping through screens with the Screens helpers next, click, view and top. The first test
 * registers a user whose profile lacks some fields, logs in from the splash, and checks the
 * profile screens come before MainActivity and that the user counts as logged in only after them.
 * The second puts RxJava's computation scheduler on a TestScheduler so the delayed terms check can
 * be run on demand, follows both links in the agreement text and accepts. tearDown resets
 * RxJavaHooks so the scheduler swap doesn't leak into later tests.
 */
package com.almelix.myroundpro.android.mvp.onboarding;

import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.view;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.signup.country_birthdate.SignUpCountryBirthdateFragment;
import com.almelix.myroundpro.android.mvp.signup.opt_in.SignUpOptInFragment;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos.TosAndPrivacyConfirmationFragment;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_privacy_policy.PrivacyPolicyFragment;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_tos.TosFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.tos_privacy_policy.TosPrivacyPolicyCheckDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Completing an incomplete profile after log in, and accepting updated terms on My Game. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndTermsTest {

    /**
     * The server for one test; only the first test signs in through the UI.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        backend.stop();
    }

    @Test
    public void loginWithAnIncompleteProfileCompletesItFirst() throws Exception {
        // The two nulls leave the profile incomplete, which is what routes login to the profile
        // screens.
        Screens.register("half@example.com", "Secret123", null, null, "2024-01-01");
        // next returns the activity the given one started.
        Activity intro = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(intro, R.id.txv_login);
        Activity login = next(intro);
        ((MrpIconsEditText) view(login, R.id.etEmail)).setText("half@example.com");
        ((MrpIconsEditText) view(login, R.id.etPassword)).setText("Secret123");
        click(login, R.id.btnLogin);

        Activity profile = next(login);
        assertTrue(top(profile) instanceof SignUpCountryBirthdateFragment);
        // Still not logged in while the profile is being completed.
        assertFalse(AppPreferences.isLoggedIn());
        Screens.chooseCountryAndBirthdate(profile, 30);
        click(profile, R.id.temp_next);
        ((MrpIconsEditText) view(profile, R.id.edt_name_email)).setText("Half Golfer");
        click(profile, R.id.temp_next);
        assertTrue(top(profile) instanceof SignUpOptInFragment);
        click(profile, R.id.temp_next);

        // The last opt-in step finishes the flow into MainActivity and only then logs the user in.
        assertTrue(next(profile) instanceof MainActivity);
        assertTrue(AppPreferences.isLoggedIn());
        assertEquals("us", UserRepository.INSTANCE.retrieve().getCountry());
        // Signing in again reads the name back from the server, proving the profile reached it.
        assertEquals("Half Golfer", backend.signIn("half@example.com", "Secret123").getName());
    }

    private static String pageOfLink(Activity main, int link) {
        // Clicks the link-th clickable span of the agreement text, 0 for terms and 1 for privacy
        // as the test uses them, and returns the URL the opened page's WebView last loaded; too
        // few spans throw an index error.
        TextView message = view(main, R.id.txt_tos_message_agree);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[link].onClick(message);
        WebView page = view(main, R.id.webview_page);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void updatedTermsAreShownUntilAccepted() throws Exception {
        Screens.register("old@example.com", "Secret123", "us", "1990-01-01", "2017-01-01");
        backend.signIn("old@example.com", "Secret123");
        // the check's 3 s wait, on a clock the test moves
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler lookup now returns clock, so timed waits on it only pass
        // when the test advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            // Each poll moves the clock 3 s and runs the looper, so the check fires on the first
            // pass its subscription exists.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            return top(main) instanceof TosAndPrivacyConfirmationFragment;
        });

        // its Terms of Service and Privacy Policy links
        assertEquals(backend.baseUrl + "terms?locale=en-US", pageOfLink(main, 0));
        assertTrue(top(main) instanceof TosFragment);
        // Back pops the page fragment, leaving the confirmation on top for the next link.
        Screens.back(main);
        assertEquals(backend.baseUrl + "privacy", pageOfLink(main, 1));
        assertTrue(top(main) instanceof PrivacyPolicyFragment);
        Screens.back(main);

        click(main, R.id.btn_tos_policy_agree);
        // Accepting removes the confirmation asynchronously; the server is then asked whether both
        // documents are accepted.
        waitFor(() -> !(top(main) instanceof TosAndPrivacyConfirmationFragment));
        TosPrivacyPolicyCheckDto policies = ApiManager.INSTANCE.getUserService()
                .checkTosAndPrivacy(AppPreferences.getUserId()).toBlocking().first();
        assertTrue(policies.isTosAccepted() && policies.isPrivacyPolicyAccepted());
    }
}
