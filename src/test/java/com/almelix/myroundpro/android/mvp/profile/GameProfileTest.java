/*
 * Registers and signs in a new account on the StandInBackend, opens Game profile from Settings,
 * changes every field and saves. The saved profile is then read back from the user service, and
 * the units from AppPreferences.
 */
package com.almelix.myroundpro.android.mvp.profile;

import static com.almelix.myroundpro.android.mvp.Screens.banner;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.clickInDialog;
import static com.almelix.myroundpro.android.mvp.Screens.clickRow;
import static com.almelix.myroundpro.android.mvp.Screens.openSettings;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.turnWheel;
import static com.almelix.myroundpro.android.mvp.Screens.view;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.UserProfileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Game profile from Settings, for a newly registered user (whose profile holds the defaults). */
@RunWith(RobolectricTestRunner.class)
public class GameProfileTest {

    private StandInBackend backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Shared screen state is reset before the backend and account are created.
        Screens.reset();
        backend = new StandInBackend();
        Screens.register("new@example.com", "Secret123", "us", "1990-01-01", "2024-01-01");
        // Signs in with the same credentials just registered.
        backend.signIn("new@example.com", "Secret123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void saveSendsTheGameProfile() {
        openSettings(main);
        clickRow(view(main, R.id.btn_settings_game_profile));
        RadioButton right = view(main, R.id.rb_profile_right_handed);
        // The right-handed button being checked shows the default profile has loaded.
        waitFor(right::isChecked);
        assertEquals("Scratch", ((TextView) view(main, R.id.txt_profile_strokes_gained_baseline)).getText().toString());

        click(main, R.id.rb_profile_female);
        click(main, R.id.rb_profile_left_handed);
        click(main, R.id.rb_profile_meters);
        click(main, R.id.txt_profile_handicap);
        // The wheel index is found from the label list, so the test does not depend on where "+2"
        // sits.
        turnWheel(R.id.num_picker_strokes_gained, Arrays.asList(UserProfileUtils.getHandicapLabels()).indexOf("+2"));
        clickInDialog(R.id.wheel_selection_strokes_gained_btn_ok);
        click(main, R.id.txt_profile_strokes_gained_baseline);
        // Index 0 of the baseline wheel, saved as "tour" per the check below.
        turnWheel(R.id.num_picker_strokes_gained, 0);
        clickInDialog(R.id.wheel_selection_strokes_gained_btn_ok);
        click(main, R.id.btn_footer);

        // Saving is confirmed by the success banner, after which Settings is shown again.
        waitFor(() -> banner(main).equals(main.getString(R.string.success_updating_user_profile)));
        assertTrue(top(main) instanceof SettingsFragment);
        // Reads the profile back from the server rather than from the screen.
        UserProfileDto saved = ApiManager.INSTANCE.getUserService().getProfileRx(AppPreferences.getUserId()).toBlocking().first().getData();
        assertEquals("female", saved.getGender());
        assertEquals("left", saved.getHanded());
        // The "+2" label is stored as "-2".
        assertEquals("-2", saved.getHandicap());
        assertEquals("tour", saved.getStrokes_gained_baseline());
        // Units are checked in AppPreferences, not in the fetched profile.
        assertEquals("meters", AppPreferences.getUnits());
    }
}
