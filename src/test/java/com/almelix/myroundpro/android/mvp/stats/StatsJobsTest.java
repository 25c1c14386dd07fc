/*
 * Checks the statistics screens end to end against a StandInBackend. setUp clears the stats and
 * rounds caches and the StatsComponent statics, sets yards, signs in the demo user, adds four
 * clubs and submits two rounds built with hole and submit, so every expected figure follows from
 * those shots. Each test builds MainActivity itself, mostly through openStats, and reads texts
 * from views or from what custom views draw onto a recorded canvas (draw, drawn, bars). Filters
 * are set in a separate activity: openFilter pauses MainActivity's controller, and backFromFilter
 * resumes it so the stats reload. Loads answer on other threads, so nearly every check polls with
 * waitFor or waitText.
 */
package com.almelix.myroundpro.android.mvp.stats;

import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGameFragment;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.stats.main_page.MainStatsFragment;
import com.almelix.myroundpro.android.mvp.stats.strokes_gained_baseline_change.StrokesGainedBaselineChangeFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.playround.interactors.CleanUpRoundDataUtil;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitHoleDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.CandleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SplitedBarStats;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stats jobs, followed from the footer's Stats tab against the stand-in server,
 * with two known rounds of the demo user (submitted as SubmitRoundJob does).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {

    /**
     * M_PER_DEG turns metres into degrees of latitude (d / M_PER_DEG). FT is feet per metre, so 18
     * / FT is 18 feet in metres, about 5.486 m.
     */
    static final double M_PER_DEG = 111195.08, FT = 3.2808399;

    private StandInBackend backend;
    /**
     * Kept so the filter tests can pause and resume the same MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Club ids returned by Screens.addClub, used as the clubs of the submitted shots.
     */
    long driver, iron, wedge, putter;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        StatsCache.INSTANCE.clearCache();
        // Both caches are static singletons, so they are emptied here so that no figure from an
        // earlier test's server is shown.
        RoundsCacheRepo.INSTANCE.clear();
        // The stats interactors keep the StatsService of the server they were first built with.
        for (Field f : StatsComponent.class.getDeclaredFields()) {
            // Nulls every static field that is neither enum-typed nor synthetic, so the next
            // access builds new interactors against this test's server.
            if (Modifier.isStatic(f.getModifiers()) && !f.getType().isEnum() && !f.isSynthetic()) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Yards are set before any load; changeStrokesGainedBaselineUnderADateFilter switches to
        // meters itself.
        AppPreferences.setUnits("yards");
        backend = new StandInBackend();
        backend.signInDemo();
        driver = Screens.addClub("driver", "Driver");
        iron = Screens.addClub("iron", "7i");
        wedge = Screens.addClub("wedge", "SW");
        putter = Screens.addClub("putter", "Putter");
        // Round A: 10 strokes, putts of 18, 2, 10 and 4 ft; one drive in the left rough; a sand save.
        submit("2019-05-01", "Practice", "Advanced",
            hole(1, "Tee", driver, 320, "Fairway", iron, 140, "Green", putter, 18 / FT, "Green", putter, 2 / FT),
            hole(2, "Tee", driver, 300, "Rough", iron, -130, "Green", putter, 10 / FT),
            hole(3, "Tee", iron, 150, "Bunker", wedge, 15, "Green", putter, 4 / FT));
        // Round B: 11 strokes, putts of 40, 5, 1, 25, 2 and 8 ft.
        submit("2019-06-01", "Tournament", "Advanced",
            hole(1, "Tee", driver, 320, "Fairway", iron, 140, "Green", putter, 40 / FT, "Green", putter, 5 / FT, "Green", putter, 1 / FT),
            hole(2, "Tee", driver, 300, "Fairway", wedge, 80, "Green", putter, 25 / FT, "Green", putter, 2 / FT),
            hole(3, "Tee", iron, 150, "Green", putter, 8 / FT));
    }

    @After
    public void tearDown() {
        // the round that oneRoundStatsAndItsActions opens for editing
        CleanUpRoundDataUtil.discardRoundChanges();
        AppPreferences.setOverViewPendingRound(false);
        backend.stop();
    }

    /**
     * One hole of course 1001; shots as (lie, club id, metres from the pin). The pin is made up;
     * the shots lie on a line south of it, a negative distance 10 m west of that line.
     */
    static SubmitHoleDTO hole(int number, Object... shots) {
        SubmitHoleDTO hole = new SubmitHoleDTO();
        hole.setNumber(number);
        // Each shot is three values, so the score is the value count over 3: twelve values make a
        // 4.
        hole.setScore(shots.length / 3);
        // Each hole's pin lies 0.01 degree of latitude further north (hole 2 at 44.02), all on
        // longitude -103.58.
        double lat = 44.0 + number * 0.01, lon = -103.58;
        hole.setPinLocation(Arrays.asList(lat, lon));
        List<SubmitStrokeDTO> strokes = new ArrayList<>();
        for (int i = 0; i < shots.length; i += 3) {
            SubmitStrokeDTO k = new SubmitStrokeDTO();
            double d = ((Number) shots[i + 2]).doubleValue();
            k.setShotNumber(i / 3 + 1);
            k.setStartingLie((String) shots[i]);
            k.setClubId((Long) shots[i + 1]);
            // A shot d metres out lies |d| / M_PER_DEG degrees south of the pin, so 320 m is about
            // 0.00288 degree. A negative d also moves the shot 10 m west, dividing by
            // cos(latitude) because a degree of longitude shrinks away from the equator; at 44.02
            // degrees that is about 0.000125 degree.
            k.setCoordinates(Arrays.asList(lat - Math.abs(d) / M_PER_DEG, lon - (d < 0 ? 10 / (M_PER_DEG * Math.cos(Math.toRadians(lat))) : 0)));
            // Every shot gets the same timestamp; the round's own date is set in submit.
            k.setTimestamp("2019-05-01T10:00:00Z");
            strokes.add(k);
        }
        hole.setStrokes(strokes);
        return hole;
    }

    /**
     * Builds a completed round on course 1001 from the White tee, submits it with round_submit set
     * for the signed-in user and returns the round id from the response. execute() blocks, so the
     * round exists on the server before the caller goes on.
     */
    long submit(String day, String type, String mode, SubmitHoleDTO... holes) throws Exception {
        SubmitRoundDTO round = new SubmitRoundDTO();
        round.setCourseId(1001);
        round.setTeeName("White");
        round.setPlayedOn(day + "T10:00:00Z");
        round.setCompleted(true);
        round.setRoundMode(mode);
        round.setRoundType(type);
        round.setHoles(Arrays.asList(holes));
        SubmitRoundRequest request = new SubmitRoundRequest();
        request.setRound(round);
        request.setRound_submit(true);
        return ApiManager.INSTANCE.getSubmitRoundService().submitRound(AppPreferences.getUserId(), request).execute().body().getRoundId();
    }

    // ------------------------------------------------------------------ helpers

    /** The app from its main screen, footer tab 2, once the overall stats have come. */
    void openStats() {
        // Every caller gets a new activity; its controller is kept for openFilter and
        // backFromFilter.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.click(main, R.id.bottom_navigation_2);
        // A non-empty round-count line is taken as the sign that the overall stats have answered.
        waitFor(() -> Screens.top(main) instanceof MainStatsFragment && !text(main, R.id.txt_showing_stats_for_rounds).isEmpty());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view's text is the expected one (or times out). */
    static void waitText(Activity a, int id, String expected) {
        try {
            waitFor(() -> expected.equals(text(a, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(a, id));
        }
    }

    /** What a custom-drawn view draws. */
    static ShadowCanvas draw(View v) {
        // A view that has not been laid out (width 0) is measured at 1080 px wide and at most 1600
        // px tall, then laid out so it draws at a real size.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero size, so each side is at least 1 px; the shadow
        // canvas records the draw calls whatever the bitmap's size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    /** The texts a custom-drawn view draws. */
    static List<String> drawn(View v) {
        ShadowCanvas shadow = draw(v);
        List<String> out = new ArrayList<>();
        // Texts are collected in the order the view drew them.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.add(shadow.getDrawnTextEvent(i).text);
        return out;
    }

    /**
     * Waits until the screen's loads have all answered (the loader hides) and the view shows a text.
     * A load counts itself on its own thread, so the loader can hide before a late one has: 300 ms more let it land.
     */
    void loaded(int shown) {
        waitFor(() -> main.findViewById(R.id.base_loader).getVisibility() != View.VISIBLE && !text(main, shown).isEmpty());
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** The chart that the stats by club show. */
    View chart() {
        ViewGroup bars = main.findViewById(R.id.ly_bar_container);
        // Returns null while no chart has been added, so the waits on chart() instanceof simply
        // keep polling.
        return bars.getChildCount() > 0 ? bars.getChildAt(0) : null;
    }

    /** The texts the stats by club show, in order. */
    String bars() {
        List<String> out = new ArrayList<>();
        texts(main.findViewById(R.id.ly_bar_container), out);
        return String.join(" ", out);
    }

    static void texts(View v, List<String> out) {
        // A view that is not visible hides its whole subtree, so none of its texts are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped and texts are trimmed, so bars() can be matched against
        // single-spaced strings.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** A tab of the stats by club: 0 distance, 1 shots, 2 strokes gained, 3 greens. */
    void clubTab(int index) {
        RecyclerView tabs = main.findViewById(R.id.rv_stats_by_club_filters);
        // Relies on the tabs' RecyclerView children being laid out in adapter order; the index
        // counts attached children.
        tabs.getChildAt(index).performClick();
    }

    /** The back key, as a user presses it (not within 0.5 s of a screen change). */
    void back() {
        // Zeroing the last push time makes the back press count as well clear of the last screen
        // change.
        NavigationController.lastPushFragmentTime = 0;
        main.onBackPressed();
        waitFor(() -> Screens.top(main) instanceof MainStatsFragment);
    }

    /** The filter screen that MainStatsFragment opened (main pauses meanwhile). */
    Activity openFilter(int chooserId) {
        Screens.click(main, R.id.btn_filter_stats);
        // the card's inner container takes the tap
        assertTrue(main.findViewById(chooserId).findViewById(R.id.container_stats_filter_type_container).performClick());
        // next() returns the filter activity that the tap started.
        Activity filter = Screens.next(main);
        // MainActivity is paused by hand while the filter activity covers it; backFromFilter
        // resumes it.
        controller.pause();
        return filter;
    }

    /** Picks a date on the filter's wheel (month from 0), as a user turns the wheels and taps OK. */
    static void pickDate(Activity filter, int field, int year, int month, int day) {
        // A closed wheel after OK means the date was accepted.
        assertFalse(tapOk(filter, field, year, month, day).isShowing());
    }

    /** The date's wheel after its OK is tapped. */
    static Dialog tapOk(Activity filter, int field, int year, int month, int day) {
        View v = filter.findViewById(field);
        long t = SystemClock.uptimeMillis();
        // The field is opened with a raw down-and-up touch at (5, 5), 50 ms apart, rather than
        // with performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // After the looper has run, the wheel is the most recent dialog.
        Dialog wheel = ShadowDialog.getLatestDialog();
        turn(wheel.findViewById(R.id.num_picker_year), year);
        turn(wheel.findViewById(R.id.num_picker_month), month);
        turn(wheel.findViewById(R.id.num_picker_day), day);
        wheel.findViewById(R.id.wheel_selection_btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        return wheel;
    }

    /**
     * NumberPicker.setValue does not notify its listener, so the listener recorded by the shadow
     * is called with the old and new values, as a user's turn would call it.
     */
    static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Back from a filter screen that finished: main resumes and reloads. */
    void backFromFilter(Activity filter) {
        // The filter must already be finishing, meaning its apply was accepted; resuming main then
        // starts the reload that the tests wait for.
        assertTrue(filter.isFinishing());
        controller.resume();
    }

    @Test
    public void overallStatsOfTwoRounds() {
        openStats();
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for your last 2 rounds");
        // 10.5 is the mean of 10 and 11 strokes. Par 3 (hole 3) averages 3 and 2 to 2.50, par 4
        // (holes 1 and 2) averages 4, 3, 5 and 4 to 4.00, and with no par-5 hole the figure is
        // 0.00.
        assertEquals("10.5", text(main, R.id.txt_stats_average_score));
        assertEquals("2.50", text(main, R.id.txt_score_par_3));
        assertEquals("4.00", text(main, R.id.txt_score_par_4));
        assertEquals("0.00", text(main, R.id.txt_score_par_5));
        assertEquals("Baseline: Scratch", text(main, R.id.txt_user_baseline));
        // Only the format of total strokes gained is checked: a sign, one digit and two decimals.
        assertTrue(text(main, R.id.txt_value_total_gained).matches("[+-]\\d\\.\\d\\d"));
        // fairways 3 of 4 drives, greens 5 of 6 holes, 1 of 1 sand save, 10 putts in 2 rounds
        assertTrue(drawn(main.findViewById(R.id.card_fairways_hit)).contains("75%"));
        assertTrue(drawn(main.findViewById(R.id.card_greens_regulation)).contains("83%"));
        assertTrue(drawn(main.findViewById(R.id.card_sand_saves)).contains("100%"));
        assertTrue(drawn(main.findViewById(R.id.card_putts_per_round)).contains("5"));
    }

    @Test
    public void statsByClub() {
        openStats();
        // each answer is drawn under the tab selected when it lands: the page's loads answer first
        waitFor(() -> text(main, R.id.txt_user_baseline).equals("Baseline: Scratch"));
        loaded(R.id.txt_value_total_gained);
        // Axis labels come first, then each club's short name and its distance value: D for the
        // driver, 7i and SW.
        waitFor(() -> bars().contains("YDS 50 100 150 200 D 208 7i 148 SW 63"));
        // The left toggle switches to the range chart, whose axis runs to 350 and lists the clubs
        // with no single values.
        Screens.click(main, R.id.btn_toggle_switch_left_state);
        waitFor(() -> chart() instanceof CandleBarStats);
        assertTrue(bars(), bars().contains("YDS 50 100 150 200 250 300 350 D 7i SW"));
        clubTab(1);
        // Shots per round: 4 driver shots over 2 rounds give 2, 5 with the 7-iron give 2.5 and 2
        // with the sand wedge give 1.
        waitFor(() -> bars().contains("D 2 7i 2.5 SW 1"));
        assertEquals("Shots per round", text(main, R.id.txt_club_stats_header_sub_title));
        clubTab(2);
        waitFor(() -> chart() instanceof SplitedBarStats);
        // Only the shape is matched: the driver shows a dash, and the 7-iron and the wedge show
        // +0.x, each followed by one unchecked character.
        assertTrue(bars(), bars().matches(".*D - . 7i \\+0\\.\\d . SW \\+0\\.\\d"));
        clubTab(3);
        // Greens: the 7-iron's five shots reach the green four times, because round A's hole-3 tee
        // shot finds the bunker, which gives 80. Both sand-wedge shots reach it, 100, and no
        // driver shot does, hence the dash.
        waitFor(() -> bars().contains("% 20 40 60 80 D - 7i 80 SW 100"));
    }

    @Test
    public void drivingStats() throws Exception {
        // a third round, its drive with a 3-wood
        submit("2019-07-01", "Practice", "Advanced", hole(2, "Tee", Screens.addClub("fairway", "3-FW"), 300, "Fairway", wedge, 80, "Green", putter, 2 / FT));
        openStats();
        // With the third round there are five tee shots by driver or 3-wood. The one placed west
        // of its line (negative distance) counts as missed left, 1 of 5 = 20.0%, and the other
        // four hit the fairway, 80.0%.
        Screens.click(main, R.id.card_fairways_hit);
        waitText(main, R.id.txt_missed_left, "20.0%"); // the dispersion's answer
        waitText(main, R.id.txt_fairways_hit, "80.0%"); // the driving stats' answer
        assertEquals("0.0%", text(main, R.id.txt_missed_right));
        assertEquals("241", text(main, R.id.txt_avg_distance)); // the 75th percentile of the drives
        // Shots per round counts the five driver and 3-wood tee shots, not the iron tee shots on
        // hole 3: 5 / 3 = 1.67, shown as 1.7.
        assertEquals("1.7", text(main, R.id.txt_shots_round));
        // the dispersion graph: 5 drives, each a dot and its ring
        assertEquals(10, draw(main.findViewById(R.id.driving_distance_dispersion_graph)).getCirclePaintHistoryCount());
        main.findViewById(R.id.third_tab_item).performClick(); // 3 Wood
        // The 3-wood alone has its one drive in the fairway, 100.0%; the driver alone has 3 of 4,
        // 75.0%.
        waitText(main, R.id.txt_fairways_hit, "100.0%");
        main.findViewById(R.id.second_tab_item).performClick(); // Driver
        waitText(main, R.id.txt_fairways_hit, "75.0%");
        // Sharing starts a chooser intent, which the wait picks out of the started activities.
        main.getToolbarController().getShareButton().performClick();
        waitFor(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            return started != null && Intent.ACTION_CHOOSER.equals(started.getAction());
        });
    }

    @Test
    public void approachAndShortGame() {
        openStats();
        Screens.click(main, R.id.card_greens_regulation);
        loaded(R.id.txt_strokes_gained_per_round);
        // 100-150 yds: one approach, on the green 10 ft from the pin; 150-200: ended 18, 40, 49 and 8 ft away
        assertTrue(drawn(main.findViewById(R.id.green_accuracy_graph)).contains("100%"));
        main.findViewById(R.id.second_tab_item).performClick();
        // 28.8 is the mean of the four 150-200 distances: (18 + 40 + 49 + 8) / 4 = 28.75, rounded
        // to one decimal.
        waitText(main, R.id.txt_your_avg_proximity, "28.8'");
        main.findViewById(R.id.first_tab_item).performClick();
        waitText(main, R.id.txt_your_avg_proximity, "10.0'");
        back();
        Screens.click(main, R.id.card_sand_saves);
        loaded(R.id.txt_strokes_gained_per_round);
        // 75-100 yds: the wedge to 25 ft; 0-25: the bunker shot to 4 ft
        main.findViewById(R.id.fourth_tab_item).performClick();
        waitText(main, R.id.txt_your_avg_proximity, "25.0'");
        main.findViewById(R.id.first_tab_item).performClick();
        waitText(main, R.id.txt_your_avg_proximity, "4.0'");
    }

    @Test
    public void puttingBuckets() {
        openStats();
        Screens.click(main, R.id.card_putts_per_round);
        View graph = main.findViewById(R.id.putts_per_round_graph);
        // <3, 3-6, 6-9, 9-15, 15-21, 21-30, >30 ft, each beside the pro figure
        List<String> holed = Arrays.asList("100.0%", "99.0%", "50.0%", "80.0%", "100.0%", "55.0%", "100.0%", "35.0%", "0.0%", "20.0%",
            "0.0%", "12.0%", "0.0%", "5.0%");
        // Waits until all fourteen values are drawn, then checks their order from the third drawn
        // text on. Each pair is the user's holed share and the pro figure; for 3-6 ft, for
        // example, the 4 ft putt was holed and the 5 ft one missed, giving 50.0%.
        waitFor(() -> drawn(graph).containsAll(holed));
        assertEquals(holed, drawn(graph).subList(2, 16));
        // The second tab switches the graph to putts per round in each band: three putts under 3
        // ft over 2 rounds give 1.50, two in 3-6 ft give 1.00, and one in each further band gives
        // 0.50.
        main.findViewById(R.id.two_tab_holed_putts_per_round).findViewById(R.id.container_tab_2).performClick();
        waitFor(() -> drawn(graph).contains("1.50"));
        assertEquals(Arrays.asList("1.50", "8.0", "1.00", "4.5", "0.50", "3.0", "0.50", "3.5", "0.50", "2.8", "0.50", "3.0", "0.50", "4.2"),
            drawn(graph).subList(2, 16));
    }

    @Test
    public void dateFilterLeavesOneRound() {
        openStats();
        Activity filter = openFilter(R.id.stats_filter_by_date);
        // Months count from 0, so 4 is the fifth month; the window from day 1 to day 15 of it
        // holds round A only.
        pickDate(filter, R.id.btn_select_start_date, 2019, 4, 1);
        pickDate(filter, R.id.btn_select_end_date, 2019, 4, 15);
        assertEquals("May 15, 2019", ((MrpIconsEditText) filter.findViewById(R.id.btn_select_end_date)).getText());
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 1 round");
        // With one round left the average is 10, par 3 is hole 3's 3 and par 4 is (4 + 3) / 2 =
        // 3.50.
        waitText(main, R.id.txt_stats_average_score, "10.0");
        assertEquals("3.00", text(main, R.id.txt_score_par_3));
        assertEquals("3.50", text(main, R.id.txt_score_par_4));
        assertEquals("FILTERED BY DATE", text(main, R.id.txt_title_btn_filter_stats));
        assertEquals("May 1 - May 15, 2019", text(main, R.id.txt_filter_stat_param));
        // Fairways of round A alone: 1 of 2 drives, 50%.
        waitFor(() -> drawn(main.findViewById(R.id.card_fairways_hit)).contains("50%"));
        // Clearing the filter restores both rounds and the default button title.
        Screens.click(main, R.id.btn_clear_filters_filter_stats_with_actions);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for your last 2 rounds");
        waitText(main, R.id.txt_stats_average_score, "10.5");
        assertEquals("FILTER STATS", text(main, R.id.txt_title_btn_filter_stats));
    }

    @Test
    public void endDateBeforeStartIsRefused() {
        openStats();
        Activity filter = openFilter(R.id.stats_filter_by_date);
        // Apply stays disabled until a date is picked.
        assertFalse(filter.findViewById(R.id.btn_footer).isEnabled());
        pickDate(filter, R.id.btn_select_start_date, 2019, 5, 1);
        // The end date is a month before the start; the wheel accepts it, and only apply refuses
        // it.
        pickDate(filter, R.id.btn_select_end_date, 2019, 4, 1);
        Screens.click(filter, R.id.btn_footer);
        assertEquals(filter.getString(R.string.error_end_date_after_start_date), Screens.banner(filter));
        assertFalse(filter.isFinishing());
        // After the refusal, no date filter is selected in the shared FilterController.
        assertFalse(StatsComponent.INSTANCE.providerFilterController().isSelectedFilterType(FilterController.FilterType.DATE));
        // June has no 31st: the wheel stays open
        assertTrue(tapOk(filter, R.id.btn_select_start_date, 2019, 5, 31).isShowing());
        assertEquals("Incompatible date. Please select correct values.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadIsTriedAgainFromItsOwnBanner() throws Exception {
        // The port is the run of digits between the last colon and the closing slash of the base
        // URL, so the server can restart later at the address the app already uses.
        int port = Integer.parseInt(backend.baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
        // The server is stopped before MainActivity is built, so the stats tab's first load fails.
        backend.server.stop();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.click(main, R.id.bottom_navigation_2);
        String reload = main.getString(R.string.error_generic) + " " + main.getString(R.string.reload);
        // The failing load's banner joins the generic error text and the reload text.
        waitFor(() -> reload.equals(Screens.banner(main)));
        backend.server.start(port);
        // The banner's reload text is a ClickableSpan; the next line calls its onClick, as a tap
        // would, once the server is back.
        TextView banner = main.findViewById(R.id.base_notification_title);
        ((Spanned) banner.getText()).getSpans(0, banner.length(), ClickableSpan.class)[0].onClick(banner);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for your last 2 rounds");
    }

    @Test
    public void aRoundsOverviewGivesItsFairwaysHitToOneDecimal() throws Exception {
        // holes 1, 2 and 4 are par 4, 4 and 5: two of three fairways
        submit("2019-07-01", "Practice", "Advanced",
            hole(1, "Tee", driver, 320, "Fairway", iron, 140, "Green", putter, 2 / FT),
            hole(2, "Tee", driver, 300, "Fairway", iron, 130, "Green", putter, 2 / FT),
            hole(4, "Tee", driver, 400, "Rough", iron, 150, "Green", putter, 2 / FT));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Three rounds listed means the new round has loaded. getView builds row 0 with no
        // recycled view, and the 66.7% expected below shows that row is the new round.
        waitFor(() -> MyGameFragment.adapter.getCount() == 3);
        MyGameFragment.adapter.getView(0, null, main.findViewById(R.id.list_all_rounds)).findViewById(R.id.list_item_round_container).performClick();
        waitFor(() -> Screens.top(main) instanceof RoundOverviewFragment);
        // Hole 4, a par 5, still counts: 2 / 3 = 66.67%, shown to one decimal with the counts.
        waitText(main, R.id.txt_fairways_hit, "66.7% (2/3)");
    }

    @Test
    public void roundAndCourseFilters() {
        openStats();
        Activity filter = openFilter(R.id.stats_filter_by_round);
        RecyclerView rounds = filter.findViewById(R.id.list_rounds);
        // Both submitted rounds are listed.
        waitFor(() -> rounds.getChildCount() == 2);
        View apply = filter.findViewById(R.id.btn_footer);
        assertFalse(apply.isEnabled());
        // Child 1 is the older round, as the date shown after filtering confirms.
        View older = rounds.getChildAt(1).findViewById(R.id.container_stats_rounds_courses);
        // Each tap toggles the round's selection, and apply is enabled only while a round is
        // selected; the third tap leaves it selected.
        older.performClick();
        assertTrue(apply.isEnabled());
        older.performClick();
        assertFalse(apply.isEnabled());
        older.performClick();
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 1 round");
        waitText(main, R.id.txt_stats_average_score, "10.0");
        assertEquals("FILTERED BY ROUND", text(main, R.id.txt_title_btn_filter_stats));
        ViewGroup params = main.findViewById(R.id.container_list_selected_filtered_params);
        assertEquals("May 01, 2019", text(params.getChildAt(0), R.id.txt_secondary_title));
        // The close button on the filter's chip removes the filter and restores both rounds.
        params.getChildAt(0).findViewById(R.id.btn_x_close).performClick();
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for your last 2 rounds");
        assertEquals("FILTER STATS", text(main, R.id.txt_title_btn_filter_stats));

        filter = openFilter(R.id.stats_filter_by_course);
        RecyclerView courses = filter.findViewById(R.id.list_courses);
        // Every round was submitted on course 1001, so the list has one course, and filtering by
        // it keeps both rounds under wording without your last.
        waitFor(() -> courses.getChildCount() == 1);
        assertFalse(filter.findViewById(R.id.btn_footer).isEnabled());
        courses.getChildAt(0).findViewById(R.id.container_stats_rounds_courses).performClick();
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 2 rounds");
        assertEquals("FILTERED BY COURSE", text(main, R.id.txt_title_btn_filter_stats));
        assertEquals("Cedar Hollow Golf Club", text(params.getChildAt(0), R.id.txt_main_title));
        params.getChildAt(0).findViewById(R.id.btn_x_close).performClick();
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for your last 2 rounds");
    }

    @Test
    public void roundTypeAndModeFilters() throws Exception {
        openStats();
        Activity filter = openFilter(R.id.stats_filter_by_round_type);
        // The tournament type keeps only round B, whose 11 strokes make the 11.0 average.
        filter.findViewById(R.id.filter_type_tournament).findViewById(R.id.card_extended_radio_button).performClick();
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 1 round");
        waitText(main, R.id.txt_stats_average_score, "11.0");
        assertEquals("Tournament", text(main, R.id.txt_filter_stat_param));
        Screens.click(main, R.id.btn_clear_filters_filter_stats_with_actions);

        // the bag emptied meanwhile: under the Basic filter no club has a distance
        String clubIds = "{\"club_ids\":[" + driver + "," + iron + "," + wedge + "," + putter + "]}";
        ApiManager.INSTANCE.getTmClubService().inactiveClubs(AppPreferences.getUserId(),
            RequestBody.create(MediaType.parse("application/json"), clubIds)).execute();
        filter = openFilter(R.id.stats_filter_by_round_mode);
        filter.findViewById(R.id.filter_mode_basic).findViewById(R.id.card_extended_radio_button).performClick();
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        // Both rounds are Advanced mode, so the Basic filter leaves none.
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 0 rounds");
        assertEquals("FILTERED BY ROUND MODE", text(main, R.id.txt_title_btn_filter_stats));
        assertEquals("Basic", text(main, R.id.txt_filter_stat_param));
        // the range chart of no club is drawn empty
        loaded(R.id.txt_showing_stats_for_rounds);
        Screens.click(main, R.id.btn_toggle_switch_left_state);
        waitFor(() -> chart() instanceof CandleBarStats);
    }

    @Test
    public void changeStrokesGainedBaselineUnderADateFilter() {
        // This test uses meters; the last assertion checks that the baseline change left the units
        // as set.
        AppPreferences.setUnits("meters");
        openStats();
        waitFor(() -> text(main, R.id.txt_user_baseline).equals("Baseline: Scratch"));
        loaded(R.id.txt_value_total_gained);
        // filtered figures are kept in the stats cache
        Activity filter = openFilter(R.id.stats_filter_by_date);
        pickDate(filter, R.id.btn_select_start_date, 2019, 4, 1);
        pickDate(filter, R.id.btn_select_end_date, 2019, 4, 15);
        Screens.click(filter, R.id.btn_footer);
        backFromFilter(filter);
        waitText(main, R.id.txt_showing_stats_for_rounds, "Showing stats for 1 round");
        loaded(R.id.txt_value_total_gained);
        // The filtered total under Scratch, kept to compare with the figure after the baseline
        // changes.
        String scratch = text(main, R.id.txt_value_total_gained);
        // The change link is a ClickableSpan in this text, tapped by calling its onClick.
        TextView change = main.findViewById(R.id.txt_scratch_baseline);
        ((Spanned) change.getText()).getSpans(0, change.length(), ClickableSpan.class)[0].onClick(change);
        waitFor(() -> Screens.top(main) instanceof StrokesGainedBaselineChangeFragment && text(main, R.id.txt_label_baseline).equals("Scratch"));
        // Apply stays disabled while the baseline is unchanged.
        assertFalse(main.findViewById(R.id.btn_footer).isEnabled());
        Screens.click(main, R.id.btn_strokes_gained_baseline);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the baseline list is Tour Pro, as the label then reads.
        choices.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Tour Pro", text(main, R.id.txt_label_baseline));
        Screens.click(main, R.id.btn_footer);
        waitFor(() -> Screens.top(main) instanceof MainStatsFragment && text(main, R.id.txt_user_baseline).equals("Baseline: Tour Pro"));
        // The total must differ from the Scratch figure once it is recomputed under the new
        // baseline.
        waitFor(() -> !text(main, R.id.txt_value_total_gained).equals(scratch));
        assertEquals("meters", AppPreferences.getUnits());
    }

    @Test
    public void oneRoundStatsAndItsActions() throws Exception {
        // a Basic-mode round (scores only) from My Game: its overview, then its stats
        SubmitHoleDTO h1 = hole(1), h2 = hole(2);
        // hole() with no shots scores 0, so the scores are set here: 5 + 4 = 9, the 9.0 average
        // expected below.
        h1.setScore(5);
        h2.setScore(4);
        long id = submit("2019-07-01", "Practice", "Basic", h1, h2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Three rounds means the Basic round has joined the two from setUp; row 0 is that round,
        // as its date below shows.
        waitFor(() -> MyGameFragment.adapter.getCount() == 3);
        MyGameFragment.adapter.getView(0, null, main.findViewById(R.id.list_all_rounds)).findViewById(R.id.list_item_round_container).performClick();
        waitFor(() -> Screens.top(main) instanceof RoundOverviewFragment && main.findViewById(R.id.btn_stats_round).isShown());
        Screens.click(main, R.id.btn_stats_round);
        waitFor(() -> Screens.top(main) instanceof MainStatsFragment && !text(main, R.id.txt_showing_stats_for_rounds).isEmpty());
        assertEquals("Showing stats for 1 round", text(main, R.id.txt_showing_stats_for_rounds));
        waitText(main, R.id.txt_stats_average_score, "9.0");
        assertEquals("July 01, 2019", text(main.findViewById(R.id.container_list_selected_filtered_params), R.id.txt_secondary_title));
        // Single-round stats hide the footer navigation.
        assertFalse(main.findViewById(R.id.bottom_navigation_container).isShown());
        // no strokes: the basic-mode overlay offers to edit the round
        waitFor(() -> main.findViewById(R.id.btnEditRound).isShown());
        // Without strokes there is no strokes gained, so the total reads as a dash.
        assertEquals("-", text(main, R.id.txt_value_total_gained));

        // edit: the round opens for play and is no longer complete
        Screens.click(main, R.id.btnEditRound);
        waitFor(() -> {
            // Each poll idles the looper for 100 ms so the start of PlayRoundActivity can happen;
            // any other started intent read on the way is consumed and ignored.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(main).getNextStartedActivity();
            return started != null && started.getComponent() != null && PlayRoundActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // Opening the round for editing leaves it incomplete on the server.
        waitFor(() -> !completed(id));

        // with that round open, edit asks to end it first; ending submits it, complete again
        Screens.click(main, R.id.btnEditRound);
        // The second edit, made while the round is still open, shows a dialog asking to end it
        // first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.message_please_end_your_round), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.getString(R.string.successfully_submitted_round).equals(Screens.banner(main)));
        // Confirming submits the open round, so it is complete on the server again; tearDown still
        // discards the local round data.
        assertTrue(completed(id));
    }

    /**
     * Blocking read of the round from the server through the round service.
     */
    boolean completed(long roundId) {
        return ApiManager.INSTANCE.getRoundService().getRound(roundId).toBlocking().first().isCompleted();
    }
}
