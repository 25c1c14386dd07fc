/*
 * Walks the sign-up flow from SplashActivity, through the intro's sign-up button, into the sign-up
 * activity and then through each step: country and birthdate (with postal code, home course or
 * guardian e-mail), name, e-mail, password and opt-in. setUp leaves signUp on
 * SignUpCountryBirthdateFragment. The helpers type, nextEnabled and nameEmailPassword fill the
 * steps and read the Next button's state. The tests cover a new adult account stored locally and
 * able to sign in, an under-age account sent back to login with an approval banner, a server error
 * shown on the opt-in step, and a future birthdate refused by the date wheel.
 */
package com.almelix.myroundpro.android.mvp.signup;

import static com.almelix.myroundpro.android.mvp.Screens.banner;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.clickInDialog;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.pickCourse;
import static com.almelix.myroundpro.android.mvp.Screens.tap;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.turnWheel;
import static com.almelix.myroundpro.android.mvp.Screens.view;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.login.LoginFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.signup.country_birthdate.SignUpCountryBirthdateFragment;
import com.almelix.myroundpro.android.mvp.signup.email_entry.SignUpEmailEntryFragment;
import com.almelix.myroundpro.android.mvp.signup.name_entry.SignUpNameEntryFragment;
import com.almelix.myroundpro.android.mvp.signup.opt_in.SignUpOptInFragment;
import com.almelix.myroundpro.android.mvp.signup.password_entry.SignUpPasswordEntryFragment;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsAutoCompleteEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Sign up from the launcher through the intro's "Sign up": each step, then POST users.json. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.RealFilter.class)
public class SignUpJobsTest {

    /**
     * Never signed in, because sign-up starts with no session; a new backend is created for each
     * test.
     */
    private StandInBackend backend;
    private Activity signUp;
    /**
     * Read once per test instance; futureBirthdateIsRefused builds tomorrow's date from it.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        backend = new StandInBackend();
        // With no session, next() returns the intro that the splash starts.
        Activity intro = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(intro, R.id.btn_intro_sign_up);
        signUp = next(intro);
        assertTrue(top(signUp) instanceof SignUpCountryBirthdateFragment);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void chooseCountryAndBirthdate(int yearsAgo) {
        // Delegates to the shared Screens helper with this class's sign-up activity and the given
        // number of years back.
        Screens.chooseCountryAndBirthdate(signUp, yearsAgo);
    }

    private void type(int id, String text) {
        ((MrpIconsEditText) view(signUp, id)).setText(text);
        // Idles the main looper after each edit, so anything queued by the change has run before
        // Next's state is read.
        ShadowLooper.idleMainLooper();
    }

    private boolean nextEnabled() {
        return view(signUp, R.id.temp_next).isEnabled();
    }

    /** Name, e-mail and password steps, with the name's and the password's checks on the way. */
    private void nameEmailPassword(String email) {
        assertTrue(top(signUp) instanceof SignUpNameEntryFragment);
        assertFalse("an empty name can't go on", nextEnabled());
        type(R.id.edt_name_email, "New Golfer");
        click(signUp, R.id.temp_next);
        assertTrue(top(signUp) instanceof SignUpEmailEntryFragment);
        // The e-mail step reuses the name step's field id.
        type(R.id.edt_name_email, email);
        click(signUp, R.id.temp_next);
        assertTrue(top(signUp) instanceof SignUpPasswordEntryFragment);
        type(R.id.edt_sign_up_password, "password");
        assertFalse("a weak password can't go on", nextEnabled());
        // password keeps Next disabled and Secret123 enables it; the check looks only at the
        // button, not at any message.
        type(R.id.edt_sign_up_password, "Secret123");
        click(signUp, R.id.temp_next);
        assertTrue(top(signUp) instanceof SignUpOptInFragment);
    }

    @Test
    public void signUpCreatesTheAccountAndOpensMyGame() throws Exception {
        chooseCountryAndBirthdate(30);
        // The postal code is typed with a space, and the stored profile later reads 57799, so the
        // space is removed before saving.
        type(R.id.btnPostalCode, "57 799");
        pickCourse(((MrpIconsAutoCompleteEditText) view(signUp, R.id.btnSearchHomeCourse)).getEditText(), "Cedar");
        click(signUp, R.id.temp_next);
        nameEmailPassword("new@example.com");
        // This last Next is the opt-in step's submit, which posts the new account.
        click(signUp, R.id.temp_next);

        assertTrue(next(signUp) instanceof MainActivity);
        assertTrue(AppPreferences.isLoggedIn());
        UserProfileDto stored = UserRepository.INSTANCE.retrieve();
        assertEquals("New Golfer", stored.getName());
        // The country us comes from the country-and-birthdate helper, not from anything typed
        // here.
        assertEquals("us", stored.getCountry());
        assertEquals("57799", stored.getPostalCode());
        assertEquals("Cedar Hollow Golf Club", stored.getiGolfHomeCourseName());
        // the password step's password is the account's
        assertEquals("New Golfer", backend.signIn("new@example.com", "Secret123").getName());
    }

    @Test
    public void underAgeSignUpNeedsAGuardianAndReturnsToLoginWithTheApprovalBanner() {
        // Ten years back makes the user under age: the guardian e-mail field appears and Next
        // stays off until that field is filled.
        chooseCountryAndBirthdate(10);
        assertEquals(View.VISIBLE, view(signUp, R.id.edt_email_guardian).getVisibility());
        assertFalse(nextEnabled());
        type(R.id.edt_email_guardian, "parent@example.com");
        click(signUp, R.id.temp_next);
        nameEmailPassword("kid@example.com");
        click(signUp, R.id.temp_next);

        Activity login = next(signUp);
        assertTrue(top(login) instanceof LoginFragment);
        // Idles 400 ms so the delayed approval banner is showing on the login screen before it is
        // read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(login.getString(R.string.you_need_parential_approve), banner(login));
        assertFalse(AppPreferences.isLoggedIn());
    }

    @Test
    public void serverErrorIsShown() {
        chooseCountryAndBirthdate(30);
        click(signUp, R.id.temp_next);
        // Reusing the demo account's e-mail makes the server refuse the sign-up with its own
        // message, which the banner shows unchanged.
        nameEmailPassword(StandInBackend.DEMO_EMAIL);
        click(signUp, R.id.temp_next);

        waitFor(() -> banner(signUp).equals("Email has already been taken"));
        // A refused sign-up stays on the opt-in step rather than leaving the activity.
        assertTrue(top(signUp) instanceof SignUpOptInFragment);
    }

    @Test
    public void futureBirthdateIsRefused() {
        // Tomorrow is derived from today. On day 31, for example, the day becomes 32, so it rolls
        // over to day 1 of the next month. In the last month (index 11) no later day remains this
        // year, so the assumption skips the test.
        int month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH) + 1;
        if (day > 31) {
            assumeTrue("no later day this year", month < 11);
            month++;
            day = 1;
        }
        tap(view(signUp, R.id.btn_birthdate));
        // The year is the current one; the month is 0-based, as Calendar gives it.
        turnWheel(R.id.num_picker_year, today.get(Calendar.YEAR));
        turnWheel(R.id.num_picker_month, month);
        turnWheel(R.id.num_picker_day, day);
        clickInDialog(R.id.wheel_selection_btn_ok);

        // The refusal shows a toast, leaves the birthdate field empty and keeps Next disabled.
        assertEquals("Incompatible date. Please select correct values.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((MrpIconsEditText) view(signUp, R.id.btn_birthdate)).getText());
        assertFalse(((Button) view(signUp, R.id.temp_next)).isEnabled());
    }
}
