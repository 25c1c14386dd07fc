/*
 * Robolectric tests that launch the app from SplashActivity and use Screens.next to reach the
 * screen it leads to. Before each test, Screens is reset, the logged-in preference is cleared and
 * a new StandInBackend is made; tearDown stops that backend. A test that needs a user calls
 * signInDemo before launching, because the logged-out start ends on the intro and the signed-in
 * start ends on MainActivity.
 */
package com.almelix.myroundpro.android;

import static com.almelix.myroundpro.android.mvp.Screens.banner;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.next;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.almelix.myroundpro.android.components.navigation.NavigationHelper;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.course_selection.selection.CourseSelectionFragment;
import com.almelix.myroundpro.android.mvp.intro.IntroActivity;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGameFragment;
import com.almelix.myroundpro.android.mvp.onboarding.OnboardingActivity;
import com.almelix.myroundpro.android.mvp.settings.play.PlayFragment;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.stats.main_page.MainStatsFragment;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's two ways in, the footer's tabs and the banner. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Each test starts logged out, so reaching MainActivity needs an explicit sign-in before
        // launch.
        AppPreferences.setIsLoggedIn(false);
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity launch() {
        // setup takes the splash activity through its start-up lifecycle, and the activity next
        // returns is the screen each test checks.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void loggedOutLandsOnTheIntroWhoseButtonsOpenLogInAndSignUp() {
        Activity intro = launch();
        assertTrue(intro instanceof IntroActivity);
        // The intro pager is expected to hold three pages.
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.vp_intro)).getAdapter().getCount());

        click(intro, R.id.txv_login);
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), login.getComponent().getClassName());
        // The KEY_NAME extra tells the two buttons apart: "1" for log in, and "2" for sign up
        // below.
        assertEquals("1", login.getStringExtra(NavigationHelper.KEY_NAME));
        click(intro, R.id.btn_intro_sign_up);
        // getNextStartedActivity consumes started intents in order, so after the login intent was
        // taken this reads the one started by the sign-up button.
        assertEquals("2", shadowOf(intro).getNextStartedActivity().getStringExtra(NavigationHelper.KEY_NAME));
    }

    @Test
    public void loggedInLandsOnMyGameWithTheFiveTabsEachOpeningItsScreen() throws Exception {
        backend.signInDemo();
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(top(main) instanceof MyGameFragment);

        // These three arrays run in parallel: index i holds a footer tab, its expected label and
        // the fragment class that tab must put on top.
        int[] tabs = {R.id.bottom_navigation_1, R.id.bottom_navigation_2, R.id.bottom_navigation_3, R.id.bottom_navigation_4, R.id.bottom_navigation_5};
        String[] labels = {"My Game", "Stats", "Add round", "Clubs", "More"};
        Class<?>[] screens = {MyGameFragment.class, MainStatsFragment.class, CourseSelectionFragment.class, MainClubsFragment.class, PlayFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(labels[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
        }
        // The order 1, 2, 3, 4, 0 leaves My Game for last, so every click changes the screen,
        // including the return to the starting tab.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            click(main, tabs[i]);
            assertEquals(screens[i], top(main).getClass());
        }
    }

    @Test
    public void aBannerPostedByAScreenShowsItsText() throws Exception {
        backend.signInDemo();
        Activity main = launch();
        // The banner is requested only through an EventBus event, so the test shows that the
        // running MainActivity picks the request up and shows its message text.
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red)
            .setTextMessage(R.string.error_deleting_round).build());
        assertEquals(main.getString(R.string.error_deleting_round), banner(main));
    }
}
