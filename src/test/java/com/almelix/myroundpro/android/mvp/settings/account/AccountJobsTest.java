/*
 * Checks the Account screen under Robolectric for the demo user on a StandInBackend. setUp opens
 * Settings, then Account, and waits for the profile to load; each test then edits through the UI
 * and reads the result back from the server through ApiManager. Edits are committed by the IME
 * Done action in enter and changePassword. onServer fetches the saved profile with a blocking
 * call, so tests poll it with waitFor until the change lands. Password changes and account
 * deletion are confirmed by logging in again with the new or the original password.
 */
package com.almelix.myroundpro.android.mvp.settings.account;

import static com.almelix.myroundpro.android.mvp.Screens.banner;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.clickRow;
import static com.almelix.myroundpro.android.mvp.Screens.imeAction;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.openSettings;
import static com.almelix.myroundpro.android.mvp.Screens.pickCourse;
import static com.almelix.myroundpro.android.mvp.Screens.view;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.LoginRequest;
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

/** Settings, Account: edit the fields, change the password, delete the account (demo user). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.RealFilter.class)
public class AccountJobsTest {

    /**
     * A new backend is created for each test and stopped in tearDown.
     */
    private StandInBackend backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        backend = new StandInBackend();
        backend.signInDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);
        clickRow(view(main, R.id.btn_settings_account));
        // Waiting until the name reads Demo Golfer means the profile load has filled the fields
        // before any test types into them.
        waitFor(() -> field(R.id.et_name).getText().equals("Demo Golfer"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MrpIconsEditText field(int id) {
        return view(main, id);
    }

    /**
     * Sets the text and then fires IME Done, the action this class treats as the save trigger.
     */
    private void enter(int id, String text) {
        field(id).setText(text);
        imeAction(field(id), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Blocking call through the Rx user service for the signed-in user's id; returns the data of
     * the first emitted response.
     */
    private UserProfileDto onServer() {
        return ApiManager.INSTANCE.getUserService().getProfileRx(AppPreferences.getUserId()).toBlocking().first().getData();
    }

    @Test
    public void fieldsAreSavedOnDone() {
        enter(R.id.et_name, "Demo Player");
        enter(R.id.et_email, "player@example.com");
        enter(R.id.edtPostalCode, "10001");
        // The home course is chosen by typing Loch into its search and picking the match; the
        // server then holds the full course name.
        pickCourse(((MrpIconsAutoCompleteEditText) view(main, R.id.edtHomeCourseName)).getEditText(), "Loch");
        // The opt-in checkbox is the last change made, so the wait below is on the last save.
        click(main, R.id.checkbox_opt_in_taylor);

        // Polls the server until the opt-in shows, then reads every other field once from a single
        // fetch.
        waitFor(() -> onServer().isTmag_email_opt_in());
        UserProfileDto saved = onServer();
        assertEquals("Demo Player", saved.getName());
        assertEquals("player@example.com", saved.getEmail());
        assertEquals("10001", saved.getPostalCode());
        assertEquals("Loch Breac Links", saved.getiGolfHomeCourseName());
        // The local repository copy must follow the edit too, not only the server's copy.
        assertEquals("Demo Player", UserRepository.INSTANCE.retrieve().getName());
    }

    /**
     * Fills all three password fields, fires Done on the retype field and returns the banner text
     * the screen then shows, whether a validation message or anything else.
     */
    private String changePassword(String old, String password, String retyped) {
        field(R.id.et_old_password).setText(old);
        field(R.id.et_new_password).setText(password);
        field(R.id.et_retype_new_password).setText(retyped);
        imeAction(field(R.id.et_retype_new_password), EditorInfo.IME_ACTION_DONE);
        return banner(main);
    }

    @Test
    public void changePasswordChecksTheEntriesThenSendsIt() throws Exception {
        // Tapping the touch area over the password field opens the change-password section.
        click(main, R.id.vv_et_touch_pass_area);
        View section = view(main, R.id.ly_change_password_container);
        assertEquals(View.VISIBLE, section.getVisibility());
        // Every password field, the current-password display included, must mask its text.
        for (int id : new int[] {R.id.et_password, R.id.et_old_password, R.id.et_new_password, R.id.et_retype_new_password}) {
            assertTrue(field(id).getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        }

        // The checks run in order: all fields empty, then a new password the screen calls too
        // short, then a retype that differs by one character; each returns its own message.
        assertEquals(main.getString(R.string.notification_password_cant_be_empty), changePassword("", "", ""));
        assertEquals(main.getString(R.string.notification_password_short), changePassword("Demo1234", "weakpassword", "weakpassword"));
        assertEquals(main.getString(R.string.notification_password_not_the_same), changePassword("Demo1234", "Better123", "Better124"));
        // The last attempt repeats the new password exactly in the retype field.
        changePassword("Demo1234", "Better123", "Better123");

        // The section closes once the change has gone through, after which the new password logs
        // in on the server with 200.
        waitFor(() -> section.getVisibility() == View.GONE);
        assertEquals(200, ApiManager.INSTANCE.getLoginService().login(new LoginRequest(StandInBackend.DEMO_EMAIL, "Better123")).execute().code());
    }

    @Test
    public void deleteAccountAfterConfirmationWipesItAndReturnsToSplash() throws Exception {
        click(main, R.id.account_delete);
        // The first tap only opens the confirmation overlay; deletion needs the second button.
        assertEquals(View.VISIBLE, view(main, R.id.overlay_confirmation_delete_account).getVisibility());
        click(main, R.id.btn_confirm_delete_account);

        assertTrue(next(main) instanceof SplashActivity);
        assertNull(UserRepository.INSTANCE.retrieve());
        // Logging in with the original demo password now gets 401, so the account is gone on the
        // server, not just locally.
        assertEquals(401, ApiManager.INSTANCE.getLoginService()
                .login(new LoginRequest(StandInBackend.DEMO_EMAIL, StandInBackend.DEMO_PASSWORD)).execute().code());
    }
}
