package com.almelix.myroundpro.android.mvp.clubs;

import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.mvp.clubs.compare.CompareClubFragment;
import com.almelix.myroundpro.android.mvp.clubs.detail.DetailClubFragment;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.define_spec.DefineClubSpecFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitHoleDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The clubs jobs (footer tab 4) followed from the main screen against the stand-in server. A tall
 * screen lets the bag list lay out all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ClubsJobsTest {

    private StandInBackend backend;
    /**
     * Taken after signInDemo, whose updateRestAdapter call rebuilds ApiManager's adapter, so this
     * is the service from the rebuilt adapter.
     */
    private TMClubService clubs;
    /**
     * The signed-in profile's id, the user path segment of every addClub, submitRound and
     * club-list call here.
     */
    private long userId;
    /**
     * Set only by openBag; next() and back() need the controller, not just the activity, to pause,
     * stop and restart the main screen.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    /** Every screen a test opens, so that tearDown can close them (they leave the EventBus). */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Runs before each test; the singletons are cleared before the server starts, so nothing a
     * previous test stored is seen by this one.
     */
    @Before
    public void setUp() throws Exception {
        RealmDb.INSTANCE.clear();
        ClubSetupConfigurationRepository.INSTANCE.clear();
        EventBus.getDefault().removeAllStickyEvents();
        // Zeroed so the first navigation push is not swallowed by NavigationController's debounce
        // of quick repeats.
        NavigationController.lastPushFragmentTime = 0;
        // Port 0 picks a free port, and the constructor points the app's server settings at it.
        backend = new StandInBackend();
        userId = backend.signInDemo().getId();
        clubs = ApiManager.INSTANCE.getTmClubService();
        // Granted up front: next() resolves the next started intent by its component class, and an
        // intent without one would fail there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Closing destroys each screen, so none of them stays registered on the EventBus for the
        // next test.
        for (ActivityController<? extends Activity> screen : screens) {
            screen.close();
        }
        // Stopped only after the screens close, so none of them still reaches this server.
        backend.stop();
    }

    @Test
    public void addingDriverAndIronSetStoresEachClubOnServerAndShowsThemGroupedInBag() throws Exception {
        openBag();
        // An empty bag: each of the six family headers is followed by its "+" add entry.
        assertEquals(Arrays.asList("Drivers", "+", "Fairway woods", "+", "Hybrids", "+", "Irons", "+", "Wedges", "+", "Putters", "+"), bag());

        // menu Add: club types; Continue needs a type
        menu(R.id.btnAdd);
        // The add flow opens as a new activity; next() takes it from the started-intent queue and
        // stops the main screen.
        ActivityController<Activity> add = next(mainScreen);
        Activity a = add.get();
        View proceed = a.findViewById(R.id.btn_footer);
        // Continue is off until a type is ticked; ticking D on, off and on again leaves the driver
        // chosen and the button tracking each change.
        assertFalse(proceed.isEnabled());
        tick(row(a, R.id.list_driver, "D"));
        assertTrue(proceed.isEnabled());
        tick(row(a, R.id.list_driver, "D"));
        assertFalse(proceed.isEnabled());
        tick(row(a, R.id.list_driver, "D"));
        // The iron set is one row whose badge reads "4i - PW".
        tick(row(a, R.id.list_iron, "4i - PW"));
        click(proceed);

        // brand and model of the driver, from the catalogue
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.list_iron)).getChildCount() == 1);
        // The row's button box opens the brand and model pickers as another activity, stacked on
        // the add flow.
        click(row(a, R.id.list_driver, "D").findViewById(R.id.item_club_button_box_container));
        ActivityController<Activity> brandModel = next(add);
        Activity b = brandModel.get();
        pick(b, "Northwind");
        pick(b, "Northwind Gale Driver");
        // Picking the brand first fills the list with that brand's models, and the chosen model
        // then shows in the summary.
        assertEquals("Northwind Gale Driver", text(top(b).getView(), R.id.txt_selected_club_model));
        click(top(b).getView().findViewById(R.id.btn_footer));
        // Footer saves and finishes the picker; back() asserts it is finishing, closes it and
        // resumes the add flow.
        back(brandModel, add);
        // the list is built again, off the main thread
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.list_driver)).getChildCount() == 1);
        // Checked only after the list is rebuilt, since the old row views are replaced off the
        // main thread.
        assertEquals("Northwind", text(row(a, R.id.list_driver, "D"), R.id.txt_club_item_brand));

        // specs: the driver's loft
        click(a.findViewById(R.id.btn_footer));
        // Continue swaps the add flow's own main container to the spec fragment, so no new
        // activity starts here.
        waitFor(() -> top(a) instanceof DefineClubSpecFragment);
        View spec = top(a).getView();
        assertFalse(spec.findViewById(R.id.btn_footer).isEnabled());
        // Child 1 of the driver's spec list is its loft entry, as the "Loft" header on the next
        // screen confirms.
        click(((ViewGroup) spec.findViewById(R.id.list_driver)).getChildAt(1).findViewById(R.id.container));
        ActivityController<Activity> loft = next(add);
        assertEquals("Loft", text(loft.get().findViewById(android.R.id.content), R.id.txt_detailed_specs_header));
        pick(loft.get(), "9.5°");
        back(loft, add);
        // With the loft set, the last required spec, Save turns on.
        assertTrue(spec.findViewById(R.id.btn_footer).isEnabled());

        // Save: one addClub per club, the iron set as single irons
        click(spec.findViewById(R.id.btn_footer));
        // Saving finishes the add flow; waiting for that before back() keeps back()'s isFinishing
        // precondition.
        waitFor(a::isFinishing);
        back(add, mainScreen);
        List<ClubResponseDTO> stored = serverClubs(false);
        // Eight clubs: the driver plus the set split into 4i, 5i, 6i, 7i, 8i, 9i and PW.
        assertEquals(8, stored.size());
        ClubResponseDTO driver = stored.stream().filter(c -> "driver".equals(c.getClub_family())).findFirst().get();
        assertEquals("Northwind", driver.getManufacturer());
        assertEquals("Northwind Gale Driver", driver.getModelname());
        assertEquals("9.5°", driver.getLoft());

        // PW is filed under Wedges although it came from the iron set; the irons carry no brand
        // yet and show the placeholder.
        List<String> bag = Arrays.asList("Drivers", "D Northwind - Northwind Gale Driver", "Fairway woods", "+", "Hybrids", "+",
            "Irons", "4i Select brand / model", "5i Select brand / model", "6i Select brand / model",
            "7i Select brand / model", "8i Select brand / model", "9i Select brand / model",
            "Wedges", "PW Select brand / model", "Putters", "+");
        waitFor(() -> bag().equals(bag));
        // The bag's stats header counts the same eight clubs.
        assertEquals("8", text(main.findViewById(android.R.id.content), R.id.txt_club_stats_header_number_title_1));
    }

    /**
     * Edits start from a driver made on the server, so the detail screen loads it rather than the
     * add flow.
     */
    @Test
    public void clubDetailSaveStaysOffUntilFieldChangesSendsOnlyChangedFieldsAndDeleteAsksFirst() throws Exception {
        long id = addOnServer("driver", "Driver", "Northwind", "Northwind Gale Driver", "9°");
        openBag();
        waitFor(() -> bag().contains("D Northwind - Northwind Gale Driver"));
        click(row(main, R.id.recyclerView, "D").findViewById(R.id.item_club_button_box_container));
        waitFor(() -> top(main) instanceof DetailClubFragment);
        View detail = top(main).getView();
        View save = detail.findViewById(R.id.btn_footer);
        View active = detail.findViewById(R.id.toggle_button_switch);
        // Save compares with the loaded club: turning active off and on again returns it to
        // unchanged and Save goes off again.
        assertFalse(save.isEnabled());
        click(active);
        assertTrue(save.isEnabled());
        click(active);
        assertFalse(save.isEnabled());

        // meanwhile the model changes on the server; the app then changes only the loft
        HashMap<String, Object> other = new HashMap<>();
        // The model is changed on the server behind the open detail screen; the app still shows
        // the old model.
        other.put("modelname", "Northwind Tour Driver");
        clubs.updateClub(id, other).toBlocking().first();
        click(detail.findViewById(R.id.button_detail_loft).findViewById(R.id.container));
        ActivityController<Activity> loft = next(mainScreen);
        pick(loft.get(), "10.5°");
        back(loft, mainScreen);
        assertTrue(save.isEnabled());
        click(save);
        waitFor(() -> top(main) instanceof MainClubsFragment);
        // The new loft together with the server's newer model shows the update carried the loft
        // only, not the whole club as loaded.
        ClubResponseDTO saved = serverClubs(false).get(0);
        assertEquals("10.5°", saved.getLoft());
        assertEquals("Northwind Tour Driver", saved.getModelname());

        // delete asks first: nothing is sent until the user confirms
        waitFor(() -> bag().contains("D Northwind - Northwind Tour Driver"));
        click(row(main, R.id.recyclerView, "D").findViewById(R.id.item_club_button_box_container));
        waitFor(() -> top(main) instanceof DetailClubFragment);
        click(top(main).getView().findViewById(R.id.btn_delete_club));
        // The delete button only opens a confirmation dialog; the club is not yet flagged on the
        // server.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(serverClubs(false).get(0).isDisabled());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> top(main) instanceof MainClubsFragment);
        // Confirmed delete keeps the club on the server, flagged disabled, and the app drops it
        // from the bag.
        assertTrue(serverClubs(false).get(0).isDisabled());
        waitFor(() -> bag().subList(0, 2).equals(Arrays.asList("Drivers", "+")));
    }

    /**
     * Two clubs in the bag; only the driver is selected for deactivation.
     */
    @Test
    public void bulkDeactivateTakesSelectedClubsOutOfTheBag() throws Exception {
        addOnServer("driver", "Driver", "Kestrel Golf", "Kestrel K1 Driver", null);
        addOnServer("fairway", "3-FW", "Kestrel Golf", "Kestrel K1 Fairway", null);
        openBag();
        waitFor(() -> bag().contains("3FW Kestrel Golf - Kestrel K1 Fairway"));
        menu(R.id.btnActive);
        ActivityController<Activity> edit = next(mainScreen);
        Activity e = edit.get();
        View save = e.findViewById(R.id.btn_footer);
        // Save stays off until at least one club is selected.
        assertFalse(save.isEnabled());
        click(row(e, R.id.recyclerView, "D").findViewById(R.id.item_club_button_box_container));
        assertTrue(save.isEnabled());
        click(save);
        waitFor(e::isFinishing);
        back(edit, mainScreen);
        // Only the driver moves to the inactive list; the fairway wood stays in the bag.
        List<ClubResponseDTO> out = serverClubs(true);
        assertEquals(1, out.size());
        assertEquals("driver", out.get(0).getClub_family());
        waitFor(() -> bag().subList(0, 2).equals(Arrays.asList("Drivers", "+")));
        assertTrue(bag().contains("3FW Kestrel Golf - Kestrel K1 Fairway"));

        // the inactive tab lists the driver
        click(main.findViewById(R.id.container_tab_2));
        // The inactive tab lists headers with no "+" entries, since clubs are not added from
        // there.
        waitFor(() -> bag().equals(Arrays.asList("Drivers", "D Kestrel Golf - Kestrel K1 Driver",
            "Fairway woods", "Hybrids", "Irons", "Wedges", "Putters")));
    }

    @Test
    public void comparingPutterWithDriverIsRefusedAndDriverWithFairwayShowsBothClubsStats() throws Exception {
        long driver = addOnServer("driver", "Driver", "Kestrel Golf", "Kestrel K1 Driver", null);
        long fairway = addOnServer("fairway", "3-FW", "Northwind", "Northwind Gale Fairway", null);
        long putter = addOnServer("putter", "Putter", "Kestrel Golf", "Kestrel Blade Putter", null);
        // Hole 1 uses driver, fairway and putter, hole 2 driver and putter: the driver has 2
        // shots, the fairway 1.
        playRound(new Object[]{"Tee", driver, 300, "Fairway", fairway, 150, "Green", putter, 3},
            new Object[]{"Tee", driver, 280, "Green", putter, 5});
        openBag();
        waitFor(() -> bag().contains("P Kestrel Golf - Kestrel Blade Putter"));
        menu(R.id.btnCompare);
        ActivityController<Activity> edit = next(mainScreen);
        Activity e = edit.get();
        View compare = e.findViewById(R.id.btn_footer);
        // Driver then putter: the putter is refused with a banner, left unticked, and Compare
        // stays off.
        click(row(e, R.id.recyclerView, "D").findViewById(R.id.item_club_button_box_container));
        click(row(e, R.id.recyclerView, "P").findViewById(R.id.item_club_button_box_container));
        assertEquals(e.getString(R.string.clubs_compare_error_not_available_for_comparison), banner(e));
        assertFalse(compare.isEnabled());
        assertFalse(((android.widget.CheckBox) row(e, R.id.recyclerView, "P").findViewById(R.id.chbox_club_item)).isChecked());

        // a driver with a fairway wood is compatible
        click(row(e, R.id.recyclerView, "3FW").findViewById(R.id.item_club_button_box_container));
        // A fairway wood is compatible with the already selected driver, so Compare turns on.
        assertTrue(compare.isEnabled());
        click(compare);
        waitFor(() -> top(e) instanceof CompareClubFragment);
        View both = top(e).getView();
        assertEquals("D Kestrel K1 Driver | 3FW Northwind Gale Fairway", text(both, R.id.tvClubName1) + " " + text(both, R.id.tvClubModel1)
            + " | " + text(both, R.id.tvClubName2) + " " + text(both, R.id.tvClubModel2));
        waitFor(() -> both.findViewById(R.id.mrpCompareShots).getVisibility() == View.VISIBLE);
        View shots = both.findViewById(R.id.mrpCompareShots);
        // The shot counts from playRound: driver 2 on the left, fairway 1 on the right.
        assertEquals("2 1", text(shots, R.id.tvLeftValue) + " " + text(shots, R.id.tvRightValue));
    }

    @Test
    public void clubStatsTabShowsTheClubsShotsAndAPuttersPutting() throws Exception {
        long driver = addOnServer("driver", "Driver", "Kestrel Golf", "Kestrel K1 Driver", null);
        long putter = addOnServer("putter", "Putter", "Kestrel Golf", "Kestrel Blade Putter", null);
        // The putter strikes three times in the round (two putts on hole 1, one on hole 2); the
        // driver twice.
        playRound(new Object[]{"Tee", driver, 300, "Green", putter, 3, "Green", putter, 1},
            new Object[]{"Tee", driver, 280, "Green", putter, 5});
        openBag();
        waitFor(() -> bag().contains("P Kestrel Golf - Kestrel Blade Putter"));

        View stats = statsTab("D");
        waitFor(() -> stats.findViewById(R.id.llBarContainer).isShown());
        // A driver shows the shot bars with its 2 shots and no putting section.
        assertEquals("2", text(stats.findViewById(R.id.ll_shots_container), R.id.cell_subtitle));
        assertFalse(stats.findViewById(R.id.llPuttingContainer).isShown());

        // Back from the detail uses the activity's back key, so the debounce time is zeroed first.
        NavigationController.lastPushFragmentTime = 0;
        main.onBackPressed();
        waitFor(() -> top(main) instanceof MainClubsFragment);
        View putting = statsTab("P");
        waitFor(() -> putting.findViewById(R.id.llPuttingContainer).isShown());
        assertFalse(putting.findViewById(R.id.llBarContainer).isShown());
        double perRound = Double.parseDouble(text(putting, R.id.txt_strokes_gained_per_round));
        double perShot = Double.parseDouble(text(putting, R.id.txt_strokes_gained_per_shot));
        // Per shot is per round divided by the putter's 3 strokes, within 0.01 for display
        // rounding.
        assertEquals(perRound / 3, perShot, 0.01);
    }

    // ---------------------------------------------------------------- steps

    /** The stats tab of the club detail of the bag's row with this acronym. */
    private View statsTab(String acronym) {
        // Opens the detail of the club whose badge is this acronym, waits for it, then switches to
        // its second tab, the stats.
        click(row(main, R.id.recyclerView, acronym).findViewById(R.id.item_club_button_box_container));
        waitFor(() -> top(main) instanceof DetailClubFragment);
        View detail = top(main).getView();
        click(detail.findViewById(R.id.clubs_active_inactive_toggle).findViewById(R.id.container_tab_2));
        return detail;
    }

    /** Signed-in main screen, footer tab 4. */
    private void openBag() {
        // setup() runs create, start and resume, as a launched screen would.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(mainScreen);
        main = mainScreen.get();
        // Drops intents started while the main screen came up, so next() finds the one started by
        // the menu.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.bottom_navigation_4));
        waitFor(() -> top(main) instanceof MainClubsFragment);
    }

    /** An entry of the bag options menu. */
    private void menu(int entry) {
        // The options button shows the menu entries; both clicks assert the view is shown and
        // enabled.
        click(main.findViewById(R.id.btnBagOptions));
        click(main.findViewById(entry));
    }

    /** The activity the app started last, created as Android does while the caller stops. */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> next(ActivityController<? extends Activity> from) {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // opened once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        // The screen that started the new one goes to stopped, as when covered; back() later
        // restarts it.
        from.pause().stop();
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // Built with the started intent so its extras reach the new screen.
            ActivityController<Activity> next = Robolectric.buildActivity(type, intent).setup();
            // Recorded so tearDown closes it even when a test fails before back().
            screens.add(next);
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The finished activity goes away and the one below comes back. */
    private static void back(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> below) {
        // Precondition: the top screen has already finished itself, through its save or footer
        // button.
        assertTrue(finished.get().isFinishing());
        finished.close();
        // The screen below was paused and stopped by next(), so it comes back through restart then
        // resume.
        below.restart().resume();
        idle();
    }

    /** Taps the row of the list on screen that shows this text. */
    private static void pick(Activity activity, String label) {
        // The picking screens show their choices in the top fragment's list with id list.
        ListView list = (ListView) top(activity).getView().findViewById(R.id.list);
        // Items arrive from the server, so the list is polled until an adapter holds the label.
        waitFor(() -> list.getAdapter() != null && indexOf(list, label) >= 0);
        int i = indexOf(list, label);
        // The click goes through a fresh row view from the adapter; position and id are both the
        // index.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /**
     * Builds each row's view to read its label; returns -1 when no row matches, as in 849's wait.
     */
    private static int indexOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(text(list.getAdapter().getView(i, null, list), R.id.txt_list_item_mail_label))) return i;
        }
        return -1;
    }

    /** The bag as shown: headers, "+" for an add entry, clubs as "acronym brand - model". */
    private List<String> bag() {
        // Reads only the laid-out children of the recycler view, which is why the class asks for a
        // 3000dp tall screen.
        ViewGroup list = main.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows have tvHeader and add rows btnAddClub; any other row is a club, shown as
            // e.g. "D Northwind - Northwind Gale Driver".
            if (row.findViewById(R.id.tvHeader) != null) rows.add(text(row, R.id.tvHeader));
            else if (row.findViewById(R.id.btnAddClub) != null) rows.add("+");
            else rows.add((text(row, R.id.txt_club_item_sub_type) + " " + text(row, R.id.txt_club_item_brand) + " "
                + (row.findViewById(R.id.txt_club_item_divider).getVisibility() == View.VISIBLE ? "- " : "")
                + text(row, R.id.txt_club_item_model)).trim());
        }
        return rows;
    }

    /** The club row in a list or container whose acronym badge shows this text. */
    private static View row(Activity activity, int listId, String acronym) {
        // Idles first so rows posted to the main looper are laid out before scanning.
        idle();
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a badge, such as headers, are passed over.
            TextView badge = list.getChildAt(i).findViewById(R.id.txt_club_item_sub_type);
            if (badge != null && acronym.contentEquals(badge.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + acronym);
    }

    private static void tick(View typeRow) {
        click(typeRow.findViewById(R.id.list_item_club_checkbox_container));
    }

    private static String banner(Activity activity) {
        // Idles first so a banner posted by the last click is shown or hidden before it is read.
        idle();
        View box = activity.findViewById(R.id.base_notification_container);
        return box.getVisibility() == View.VISIBLE ? text(box, R.id.base_notification_title) : "";
    }

    // ---------------------------------------------------------------- server

    private long addOnServer(String family, String type, String brand, String model, String loft) throws IOException {
        // Sets the club fields the bag and detail screens show; a null loft is passed as is.
        ClubResponseDTO club = new ClubResponseDTO();
        club.setClub_family(family);
        club.setClub_type(type);
        club.setManufacturer(brand);
        club.setModelname(model);
        club.setLoft(loft);
        club.setIn_bag(true);
        // The returned id is the server's, used as clubId in playRound's strokes and in
        // updateClub.
        return clubs.addClub(userId, club).execute().body().getId();
    }

    /**
     * A completed round on course 1001, submitted as the app does; each hole's shots as (lie, club
     * id, metres from the pin), on a line south of a made-up pin.
     */
    private void playRound(Object[]... holes) throws IOException {
        List<SubmitHoleDTO> played = new ArrayList<>();
        for (int h = 0; h < holes.length; h++) {
            SubmitHoleDTO hole = new SubmitHoleDTO();
            hole.setNumber(h + 1);
            // The score is the number of shots given, three array items per shot.
            hole.setScore(holes[h].length / 3);
            // Each hole gets its own pin, 0.01° further north than the last, on one longitude.
            double lat = 44.0 + h * 0.01, lon = -103.58;
            hole.setPinLocation(Arrays.asList(lat, lon));
            List<SubmitStrokeDTO> strokes = new ArrayList<>();
            for (int i = 0; i < holes[h].length; i += 3) {
                SubmitStrokeDTO stroke = new SubmitStrokeDTO();
                stroke.setShotNumber(i / 3 + 1);
                stroke.setStartingLie((String) holes[h][i]);
                stroke.setClubId((Long) holes[h][i + 1]);
                // Dividing metres by 111195.08 gives degrees of latitude, so the stroke lies that
                // far south of the pin; 300 m is about 0.0027°.
                stroke.setCoordinates(Arrays.asList(lat - ((Number) holes[h][i + 2]).doubleValue() / 111195.08, lon));
                stroke.setTimestamp("2019-05-01T10:00:00Z");
                strokes.add(stroke);
            }
            hole.setStrokes(strokes);
            played.add(hole);
        }
        SubmitRoundDTO round = new SubmitRoundDTO();
        round.setCourseId(1001);
        round.setTeeName("White");
        round.setPlayedOn("2019-05-01T10:00:00Z");
        round.setCompleted(true);
        round.setRoundMode("Advanced");
        round.setRoundType("Practice");
        round.setHoles(played);
        SubmitRoundRequest request = new SubmitRoundRequest();
        request.setRound(round);
        // Sent as a finished submission, like a round that is not in progress.
        request.setRound_submit(true);
        // Asserted so a refused round fails here rather than in the stats checks.
        assertTrue(ApiManager.INSTANCE.getSubmitRoundService().submitRound(userId, request).execute().isSuccessful());
    }

    private List<ClubResponseDTO> serverClubs(boolean inactive) {
        // Page 1 of the active or inactive list, read as the first emission of the Observable.
        return (inactive ? clubs.getInactiveClubs(userId, 1) : clubs.getActiveClubs(userId, 1)).toBlocking().first().getData();
    }

    // ---------------------------------------------------------------- helpers

    private static String text(View parent, int id) {
        // Assumes the view exists and is a TextView; a missing id fails the test with an
        // exception.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap: only on a shown, enabled view. */
    private static void click(View view) {
        // Asserted first so a test fails wherever a user could not tap, instead of firing a hidden
        // or disabled view.
        assertTrue("cannot tap " + view, view.isShown() && view.isEnabled());
        view.performClick();
        idle();
    }

    private static Fragment top(Activity activity) {
        idle();
        // Looks only in the main container, unlike Screens.top, which prefers the overlay
        // container.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.base_main_container);
    }

    private static void idle() {
        // Runs the main looper's tasks that are due, without moving its clock on.
        ShadowLooper.idleMainLooper();
    }

}
