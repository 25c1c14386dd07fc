package com.almelix.myroundpro.android.mvp.course_selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.course_selection.continue_play_round.ContinuePlayRoundFragment;
import com.almelix.myroundpro.android.mvp.course_selection.course_detail.CourseDetailFragment;
import com.almelix.myroundpro.android.mvp.course_selection.game_type_selection.GameTypeSelectionFragment;
import com.almelix.myroundpro.android.mvp.course_selection.request_new_course.RequestNewCourseActivity;
import com.almelix.myroundpro.android.mvp.course_selection.selection.CourseSelectionFragment;
import com.almelix.myroundpro.android.mvp.course_selection.selection.adapter.CourseSelectionAdapter;
import com.almelix.myroundpro.android.mvp.course_selection.start_play_round.StartPlayRoundFragment;
import com.almelix.myroundpro.android.mvp.course_selection.tee_selection.TeeSelectionFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.models.GameTypes;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleRadioButton;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Round tab (footer tab 3) of the signed-in demo user against the stand-in server's courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseSelectionJobsTest {

    private static final String CEDAR = "Cedar Hollow Golf Club";

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private StandInBackend backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Stored data and round flags are reset before the activity is built, so the round tab
        // starts on course search rather than a round left by an earlier test.
        RealmDb.INSTANCE.clear();
        AppPreferences.setIGolfMode(true);
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
        // Clears the hole number that the paused-round test writes into the same preferences file.
        RuntimeEnvironment.getApplication().getSharedPreferences("LastHole", Context.MODE_PRIVATE).edit().clear().commit();
        // Signing in before the activity is built means MainActivity starts with a session.
        backend.signInDemo();
        // Fine location is granted before setup so the search screen can get the fixes simulateFix
        // sends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottom_navigation_3).performClick();
        // Runs the pending tab switch so every test begins on the round tab's screen.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nameSearchNeedsThreeCharactersAndFindsTheCourse() throws Exception {
        // Two characters, then 700 ms of looper time, so a delayed search would have run before
        // the list is checked for being empty.
        type("Lo");
        idleFor(700);
        assertEquals(Collections.emptyList(), shownCourses());
        type("Loch");
        // Four characters meet the three-character minimum, and the list must show exactly the one
        // matching course.
        waitFor(() -> shownCourses().equals(Collections.singletonList("Loch Breac Links")));
    }

    @Test
    public void positionSearchFindsTheNearCourseOnly() {
        // The fix is resent on each poll until the list fills, so it does not matter when the
        // screen begins listening.
        waitFor(() -> { simulateFix(44.0119, -103.5878); return !shownCourses().isEmpty(); });
        assertEquals(Collections.singletonList(CEDAR), shownCourses());
    }

    @Test
    public void withTheCourseDataSourceOffTheAppServerIsSearchedAndOpened() {
        // Switched after setup, so only the searches that follow use the other source; the fix
        // near Red Gum must list that course alone.
        AppPreferences.setIGolfMode(false);
        waitFor(() -> { simulateFix(-35.5521, 148.8014); return !shownCourses().isEmpty(); });
        assertEquals(Collections.singletonList("Red Gum Country Club"), shownCourses());
        // Opening still stores the course and its 18 holes under this source.
        openCourse("Cedar Hollow");
        assertEquals(CEDAR, PlayRoundCourseRepository.INSTANCE.retrieve().getName());
        assertEquals(18, PlayHoleRepository.INSTANCE.retrieve().size());
    }

    @Test
    public void openedCourseIsStoredWithItsHolesAndListedAsRecent() {
        openCourse("Cedar");
        CourseDto stored = PlayRoundCourseRepository.INSTANCE.retrieve();
        assertEquals(CEDAR, stored.getName());
        List<Hole> holes = stored.getTees().get(0).getHoles();
        assertEquals(18, holes.size());
        assertEquals(4, holes.get(0).getPar());
        assertEquals(44.01543, holes.get(0).getGreenMiddle().latitude, 1e-6);
        // containsAll, so extra feature types and their order do not matter.
        assertTrue(featureTypes(holes.get(3)).containsAll(Arrays.asList("hole-boundary", "hazard", "green")));
        assertEquals(18, PlayHoleRepository.INSTANCE.retrieve().size());
        assertEquals(CEDAR, RoundPlayRepository.INSTANCE.retrieve().getCourseName());

        waitFor(() -> { // Back counts once the screen has been shown for half a second
            activity.onBackPressed();
            return currentFragment() instanceof CourseSelectionFragment;
        });
        // The header's right-hand text switches the list to recent courses, which must hold only
        // the course just opened.
        activity.findViewById(R.id.mrptx_right_text).performClick();
        assertEquals(Collections.singletonList(CEDAR), shownCourses());
    }

    @Test
    public void aFutureDateIsRefusedAndAPastOneStored() throws Exception {
        openCourse("Loch");
        // 9 holes: no multi-player mode
        assertEquals(View.GONE, activity.findViewById(R.id.gameModeMultiPlayers).getVisibility());
        // Kept to prove that the refused future date leaves the stored date unchanged.
        long today = RoundPlayRepository.INSTANCE.retrieve().getDate();
        Calendar now = Calendar.getInstance();
        // On 31 December neither the next day nor the next month lies in the same year, so the
        // test is skipped rather than failed.
        Assume.assumeFalse(now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DAY_OF_MONTH) == 31);

        ((View) activity.findViewById(R.id.info_course_date)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One day ahead on the day wheel, e.g. the 14th becomes the 15th; on the 31st, day 32 does
        // not exist, so the month wheel is moved instead.
        if (now.get(Calendar.DAY_OF_MONTH) < 31) {
            scrollTo(dialog, R.id.num_picker_day, now.get(Calendar.DAY_OF_MONTH) + 1);
        } else {
            scrollTo(dialog, R.id.num_picker_month, now.get(Calendar.MONTH) + 1);
        }
        dialog.findViewById(R.id.wheel_selection_btn_ok).performClick();
        assertEquals("Incompatible date. Please select correct values.", ShadowToast.getTextOfLatestToast());
        // A refused date keeps the dialog open with the wheels as set.
        assertTrue(dialog.isShowing());
        assertEquals(today, RoundPlayRepository.INSTANCE.retrieve().getDate());

        // The wheels still hold the future day or month, but one year back makes the whole date
        // past, so OK is accepted and the dialog closes.
        scrollTo(dialog, R.id.num_picker_year, now.get(Calendar.YEAR) - 1);
        dialog.findViewById(R.id.wheel_selection_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(RoundPlayRepository.INSTANCE.retrieve().getDate());
        assertEquals(now.get(Calendar.YEAR) - 1, stored.get(Calendar.YEAR));
    }

    @Test
    public void teeAndGameTypeChosenOnTheDetailAreStored() {
        openCourse("Cedar");
        // 18 holes with handicaps: multi-player mode offered
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameModeMultiPlayers).getVisibility());

        activity.findViewById(R.id.info_course_tee).performClick();
        choose("White");
        RoundPlay round = RoundPlayRepository.INSTANCE.retrieve();
        assertEquals("White", round.getTee());
        assertEquals(6026, round.getTotalYards());
        assertEquals(72, round.getTotalPar());

        activity.findViewById(R.id.info_course_type).performClick();
        choose(GameTypes.TOURNAMENT.getDisplayName());
        assertEquals(GameTypes.TOURNAMENT.getDisplayName(), RoundPlayRepository.INSTANCE.retrieve().getGameType());
        // After saving, choose has already returned to the detail screen, and the game type does
        // not move it elsewhere.
        assertTrue(currentFragment() instanceof CourseDetailFragment);
    }

    @Test
    public void startingARoundOpensThePlayScreenOnHole1() {
        openCourse("Cedar");
        ((MrpSimpleRadioButton) activity.findViewById(R.id.gameModeBasic)).getContentView().performClick();
        // In basic mode the set-up button starts play directly, with no intermediate fragment.
        activity.findViewById(R.id.btn_setup_round).performClick();
        Intent play = waitForStartedActivity();
        assertEquals(PlayRoundActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(RoundPlayRepository.INSTANCE.isRoundStarted());
        // A started round is viewed from hole 1.
        assertEquals(1, PlayRoundComponent.INSTANCE.getPlayRoundController().getCurrentlyViewedHole().getHole().getHoleNumber());
    }

    @Test
    public void previewOpensThePlayScreenWithoutStartingTheRound() {
        openCourse("Cedar");
        activity.findViewById(R.id.btn_setup_round).performClick(); // Advanced: set up round
        waitFor(() -> currentFragment() instanceof StartPlayRoundFragment);
        // Tapping the preview card's container opens the play screen, but the round must stay
        // unstarted.
        activity.findViewById(R.id.preview_course).findViewById(R.id.container).performClick();
        Intent play = waitForStartedActivity();
        assertEquals(PlayRoundActivity.class.getName(), play.getComponent().getClassName());
        assertFalse(RoundPlayRepository.INSTANCE.isRoundStarted());
    }

    @Test
    public void aPausedRoundContinuesOnItsStoredHole() {
        openCourse("Cedar");
        ((MrpSimpleRadioButton) activity.findViewById(R.id.gameModeBasic)).getContentView().performClick();
        activity.findViewById(R.id.btn_setup_round).performClick();
        waitForStartedActivity();
        // paused on hole 5, as the play screen leaves it
        AppPreferences.setPlayroundPaused(true);
        // Same file and key that setUp clears.
        activity.getSharedPreferences("LastHole", Context.MODE_PRIVATE).edit().putInt("LastHole", 5).commit();

        // Leaving the tab and returning makes the round tab choose its screen again, now with the
        // paused flag set.
        activity.findViewById(R.id.bottom_navigation_1).performClick();
        activity.findViewById(R.id.bottom_navigation_3).performClick();
        waitFor(() -> currentFragment() instanceof ContinuePlayRoundFragment);
        activity.findViewById(R.id.btn_continue_round).performClick();
        Intent play = waitForStartedActivity();
        // The play activity is built from the started intent so its controller reads the stored
        // hole, 5, instead of starting at 1.
        Robolectric.buildActivity(PlayRoundActivity.class, play).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(5, PlayRoundComponent.INSTANCE.getPlayRoundController().getCurrentlyViewedHole().getHole().getHoleNumber());
    }

    @Test
    public void newCourseRequestIsHandedToAnEmailAppAsAPdf() throws Exception {
        // A mail app is registered for mailto: so that a send intent has an app to resolve to.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        // Robolectric resolves the ACTION_SEND intent itself rather than its mailto: selector
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, send);

        type("Nowhere Links");
        ListView list = activity.findViewById(R.id.lv_courses);
        // no course found: only the request row
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.btnRequestNewCourse).isShown());
        list.getChildAt(0).findViewById(R.id.btnRequestNewCourse).performClick();
        Intent request = waitForStartedActivity();
        RequestNewCourseActivity form = Robolectric.buildActivity(RequestNewCourseActivity.class, request).setup().get();
        ((MrpSimpleEditText) form.findViewById(R.id.edtCourseName)).setText("Nowhere Links");
        form.findViewById(R.id.edtCountry).performClick(); // the country wheel reaches its last country
        // The country wheel's last index is 6.
        assertEquals(6, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.num_picker_country)).getMaxValue());
        form.findViewById(R.id.btn_footer).performClick();
        // One-element array because the lambda cannot assign a local; it captures the send intent
        // that waitFor finds.
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        Uri pdf = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(pdf.toString().endsWith("request_new_course.pdf"));
        // The PDF is written to the form's cache directory under mrp/, the same name the shared
        // URI ends with.
        byte[] file = Files.readAllBytes(new File(form.getCacheDir(), "mrp/request_new_course.pdf").toPath());
        // Every PDF file starts with the ASCII header "%PDF-".
        assertTrue(new String(file, StandardCharsets.US_ASCII).startsWith("%PDF-"));
    }

    // ------------------------------------------------------------------ helpers

    private void openCourse(String query) {
        type(query);
        ListView list = activity.findViewById(R.id.lv_courses);
        // Waiting until the first row's name starts with the query keeps a row left over from
        // earlier typing from being clicked; the query must be a prefix of the course name.
        waitFor(() -> shownCourses().size() > 0 && list.getChildCount() > 0
            && ((TextView) list.getChildAt(0).findViewById(R.id.adapter_course_name)).getText().toString().startsWith(query));
        list.getChildAt(0).findViewById(R.id.adapter_course_container).performClick();
        waitFor(() -> currentFragment() instanceof CourseDetailFragment);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next unseen
     * start and a second wait needs a new start.
     */
    private Intent waitForStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the option titled title on the tee / game type list and saves. */
    private void choose(String title) {
        // Both selection screens put their options in the same radio group, so one helper serves
        // tees and game types.
        waitFor(() -> currentFragment() instanceof TeeSelectionFragment || currentFragment() instanceof GameTypeSelectionFragment);
        ViewGroup options = activity.findViewById(R.id.rg_tee_selection);
        // Every option whose title matches is clicked; if none matches, nothing is selected before
        // the footer button saves.
        for (int i = 0; i < options.getChildCount(); i++) {
            MrpExtendedRadioButton option = (MrpExtendedRadioButton) options.getChildAt(i);
            if (option.getTitle().equals(title)) {
                option.findViewById(R.id.card_extended_radio_button).performClick();
            }
        }
        activity.findViewById(R.id.btn_footer).performClick();
        waitFor(() -> currentFragment() instanceof CourseDetailFragment);
    }

    /** A user's scroll of the wheel: the value changes and the picker's listener is told. */
    private static void scrollTo(Dialog dialog, int pickerId, int value) throws Exception {
        // The private setValueInternal with notify true fires the picker's value-change listener,
        // which the public setValue does not, so the dialog sees a user's scroll.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(dialog.findViewById(pickerId), value, true);
    }

    private static List<String> featureTypes(Hole hole) {
        List<String> types = new ArrayList<>();
        // Collects the type property of each of the hole's features, in their stored order.
        for (Feature feature : hole.getFeatures().getFeatures()) {
            types.add(feature.getProperties().getType());
        }
        return types;
    }

    private Fragment currentFragment() {
        // The fragment in the main container is the screen the user sees on the current tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.base_main_container);
    }

    private void type(String text) {
        EditText field = ((MrpIconsEditText) activity.findViewById(R.id.et_search_course)).getEditText();
        // Focused first, as when a user types, and then idled so the text-change handling runs.
        field.requestFocus();
        field.setText(text);
        ShadowLooper.idleMainLooper();
    }

    private List<String> shownCourses() {
        // Idles first so pending adapter updates are applied; reads the adapter's data rather than
        // its rows, so courses scrolled off screen are counted too.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (CourseDto course : ((CourseSelectionAdapter) ((ListView) activity.findViewById(R.id.lv_courses)).getAdapter()).getCourses()) {
            names.add(course.getName());
        }
        return names;
    }

    private void simulateFix(double lat, double lng) {
        // A GPS fix with 5 m accuracy, stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static void idleFor(long millis) {
        // Wall-clock wait that idles the main looper every 20 ms, so delayed work posted meanwhile
        // gets to run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        Screens.waitFor(condition, 20);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
