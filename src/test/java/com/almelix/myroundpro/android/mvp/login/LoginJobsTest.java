package com.almelix.myroundpro.android.mvp.login;

import static com.almelix.myroundpro.android.mvp.Screens.banner;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.intro.IntroActivity;
import com.almelix.myroundpro.android.mvp.login.login_password_reset.PasswordResetFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Log in and password reset, from the launcher through the intro's "Log in". */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInBackend backend;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        backend = new StandInBackend();
        // next returns the activity that the given one started: the splash screen must lead to the
        // intro, and the intro to the login activity.
        Activity intro = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(intro instanceof IntroActivity);
        click(intro, R.id.txv_login);
        login = next(intro);
        assertTrue(top(login) instanceof LoginFragment);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the custom field wrapper, whose setText the tests use to fill the inner input.
     */
    private MrpIconsEditText field(int id) {
        return login.findViewById(id);
    }

    @Test
    public void logInStoresTheSessionAndOpensMyGame() {
        field(R.id.etEmail).setText(StandInBackend.DEMO_EMAIL);
        field(R.id.etPassword).setText(StandInBackend.DEMO_PASSWORD);
        click(login, R.id.btnLogin);

        // A successful log-in starts MainActivity and stores a non-empty token and the server's
        // user name.
        assertTrue(next(login) instanceof MainActivity);
        assertTrue(AppPreferences.isLoggedIn());
        assertFalse(AppPreferences.getToken().isEmpty());
        assertEquals("Demo Golfer", UserRepository.INSTANCE.retrieve().getName());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndRetry() {
        Button button = login.findViewById(R.id.btnLogin);
        field(R.id.etEmail).setText("demo@example");
        field(R.id.etPassword).setText("nope");
        // With a valid address, the button is enabled for any password, so the wrong one reaches
        // the server.
        assertFalse("an incomplete address can't log in", button.isEnabled());

        field(R.id.etEmail).setText(StandInBackend.DEMO_EMAIL);
        assertTrue(button.isEnabled());
        click(login, R.id.btnLogin);

        // The button's text switches to the retry label once the server's refusal arrives.
        waitFor(() -> button.getText().toString().equals(login.getString(R.string.login_retry)));
        // The error message is held in a TextView set as the password field's tag.
        assertEquals("Invalid email or password.", ((TextView) field(R.id.etPassword).getTag()).getText().toString());
        assertFalse(AppPreferences.isLoggedIn());
    }

    @Test
    public void resetPasswordSendsOnlyForAValidEmail() {
        click(login, R.id.txv_login_forgot_pass);
        assertTrue(top(login) instanceof PasswordResetFragment);
        Button send = login.findViewById(R.id.fragment_reset_button);
        MrpIconsEditText email = login.findViewById(R.id.fragment_reset_mail_input);

        // "demo@" is not a full address, so Send stays disabled until the demo email is entered.
        email.setText("demo@");
        assertFalse(send.isEnabled());
        email.setText(StandInBackend.DEMO_EMAIL);
        assertTrue(send.isEnabled());
        click(login, R.id.fragment_reset_button);

        // After sending, a banner confirms the request and the screen returns to the login
        // fragment.
        waitFor(() -> banner(login).equals("Password recovery email sent"));
        assertTrue(top(login) instanceof LoginFragment);
        // the server's outbox
        List<?> mails = ReflectionHelpers.getField(backend.server, "resetMails");
        assertTrue(mails.get(0).toString().contains(StandInBackend.DEMO_EMAIL));
    }
}
