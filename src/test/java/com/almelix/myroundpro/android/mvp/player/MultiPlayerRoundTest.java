/*
 * Drives the multi-player flow through the real screens under Robolectric: saving players in
 * Settings, choosing up to four for a round, picking a game type, scoring holes on the map, ending
 * the round, then reading it back from the server and from My Game. Each test starts from a
 * cleared Realm database, a signed-in demo account on the StandInBackend and a freshly built
 * MainActivity; tearDown clears pending screen jobs and stops the backend. Helpers find the
 * current fragment in the main container and tap only views that are shown and enabled. They also
 * force RecyclerViews through a fixed-size layout so their rows exist as children. Activities the
 * app starts are caught as recorded intents and then built with Robolectric.
 */
package com.almelix.myroundpro.android.mvp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.course_selection.course_detail.CourseDetailFragment;
import com.almelix.myroundpro.android.mvp.main.adapter.AllRoundsAdapter;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.player.add_player.AddPlayersFragment;
import com.almelix.myroundpro.android.mvp.player.game_type.PlayersGameTypeFragment;
import com.almelix.myroundpro.android.mvp.player.overview.MultiPlayerRoundOverviewActivity;
import com.almelix.myroundpro.android.mvp.player.overview.MultiPlayerRoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.player.round_player.RoundPlayersFragment;
import com.almelix.myroundpro.android.mvp.player.saved_player.SavedPlayersFragment;
import com.almelix.myroundpro.android.mvp.player.scorecard.PlayerScorecardActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundPlayerScore;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpExtendedRadioButton;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Multi-player rounds of the signed-in demo user (handicap 12) on the stand-in server's Cedar
 * Hollow (18 holes; hole 1 par 4 handicap 7, hole 2 par 4 handicap 11), from My Game on.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerRoundTest {

    /**
     * Created fresh for each test and stopped in tearDown.
     */
    private StandInBackend backend;
    private MainActivity activity;
    /**
     * Set only by playRound, so it is null in tests that never start a round.
     */
    private PlayRoundActivity play;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Wipes stored rounds and players so no test sees another's data.
        RealmDb.INSTANCE.clear();
        // The preferences are set before MainActivity is built, so it starts in iGolf mode with no
        // round in progress or paused.
        AppPreferences.setIGolfMode(true);
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
        // Signing in happens before the activity is built, so its setup runs for a signed-in user.
        backend.signInDemo();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Pending screen jobs are cleared before the backend stops.
        Screens.clearJobs();
        backend.stop();
    }

    @Test
    public void playersAreSavedInSettingsAndAtMostFourSetUpForARound() throws Exception {
        // Settings leads to the saved players list through btn_manage_players.
        activity.getToolbarController().getSettingButton().performClick();
        ShadowLooper.idleMainLooper();
        tap(R.id.btn_manage_players);
        assertTrue(current() instanceof SavedPlayersFragment);
        for (String name : new String[] {"Cara Lane", "Dan Moss", "Eve Hart"}) addPlayer(name);
        assertEquals("[Cara Lane, Dan Moss, Eve Hart]", names().toString());
        // In Settings a saved player's row has no select button; selecting is offered only when
        // choosing players for a round.
        assertFalse(row("Cara Lane").findViewById(R.id.btnSelectPlayer).isShown());

        openCourseDetail();
        tap(R.id.gameModeMultiPlayers);
        tap(R.id.btn_setup_round);
        assertTrue(current() instanceof RoundPlayersFragment);
        // A new round's player list starts with the signed-in owner alone.
        assertEquals("[Demo Golfer]", names().toString());
        assertFalse(view(R.id.btnDone).isEnabled());
        assertFalse(view(R.id.btnRandomPlayer).isShown());

        // the contacts picker hands its pick to the add-player screen
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new OneContact("Fay Quinn"));
        // OneContact is registered first, so the URI the picker returns resolves to a single
        // display name.
        tap(R.id.btnFillFromContacts);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result points at id 1 under the phone content URI; OneContact answers every query
        // with its one row, so the id itself does not matter.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        ShadowLooper.idleMainLooper();
        // A picked contact opens AddPlayersFragment with the name filled in rather than adding the
        // player directly.
        assertTrue(current() instanceof AddPlayersFragment);
        assertEquals("Fay Quinn", ((MrpIconsEditText) view(R.id.edtPlayerName)).getText());
        tap(R.id.btnDone);
        assertEquals("[Demo Golfer, Fay Quinn]", names().toString());
        assertTrue(view(R.id.btnDone).isEnabled());
        assertTrue(view(R.id.btnRandomPlayer).isShown());

        tap(R.id.btnRecentPlayers);
        // Owner and contact plus these two make four, the limit.
        tap(row("Cara Lane"), R.id.btnSelectPlayer);
        tap(row("Dan Moss"), R.id.btnSelectPlayer);
        // No toast appears while the count is at most four.
        assertNull(ShadowToast.getLatestToast());
        tap(row("Eve Hart"), R.id.btnSelectPlayer);
        assertEquals("You can not add more than 4 Players", ShadowToast.getTextOfLatestToast());
        // The refused fifth pick is left unselected.
        assertFalse(row("Eve Hart").findViewById(R.id.btnSelectPlayer).isSelected());
        tap(R.id.btnDone);

        assertTrue(current() instanceof RoundPlayersFragment);
        // Kept to compare against the order after the random shuffle.
        List<String> four = names();
        assertEquals(4, four.size());
        // At four players the add and recent-player buttons are hidden.
        assertFalse(view(R.id.btnAddPlayer).isShown());
        assertFalse(view(R.id.btnRecentPlayers).isShown());
        tap(R.id.btnRandomPlayer);
        assertNotEquals(four, names());

        // four players in teams: match play only
        tap(R.id.btnGroupMode);
        // Group mode shows the team indicator on the players screen.
        assertTrue(view(R.id.teamGroupIndicator).isShown());
        tap(R.id.btnDone);
        assertTrue(current() instanceof PlayersGameTypeFragment);
        // With four players in teams, match play is preselected and the other two types cannot be
        // clicked.
        assertTrue(radio(R.id.gameTypeMatch).isChecked());
        assertFalse(radio(R.id.gameTypeStroke).getContentView().isClickable());
        assertFalse(radio(R.id.gameTypeSkins).getContentView().isClickable());
    }

    @Test
    public void withoutTeamsMatchPlayIsOnlyForTwoPlayers() throws Exception {
        // Owner plus one new player and no teams.
        setUpPlayers("Bob Stone", "Cara Lane");
        // Stroke play is the default, and match play cannot be chosen while there are three
        // players.
        assertTrue(radio(R.id.gameTypeStroke).isChecked());
        assertFalse(radio(R.id.gameTypeMatch).getContentView().isClickable());
        tap(R.id.gameTypeSkins);
        assertTrue(radio(R.id.gameTypeSkins).isChecked());

        // back to the players: Cara is edited out of the round
        waitFor(() -> { // back is taken 500 ms after a screen opens
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
            return current() instanceof RoundPlayersFragment;
        });
        // The edit button opens AddPlayersFragment for that row, and its delete button takes the
        // player out of the round.
        tap(row("Cara Lane"), R.id.btnEditPlayer);
        assertTrue(current() instanceof AddPlayersFragment);
        tap(R.id.btnDeletePlayer);
        assertEquals("[Demo Golfer, Bob Stone]", names().toString());
        tap(R.id.btnDone);
        // With two players left, match play becomes selectable and picking it unchecks stroke
        // play.
        tap(R.id.gameTypeMatch);
        assertTrue(radio(R.id.gameTypeMatch).isChecked());
        assertFalse(radio(R.id.gameTypeStroke).isChecked());
    }

    @Test
    public void skinsRoundIsScoredPerPlayerSubmittedAndShownInItsOverview() throws Exception {
        // Owner (handicap 12) against one new player with no strokes.
        setUpPlayers("Bob Stone");
        playRound(R.id.gameTypeSkins);

        openScores();
        // The header shows hole 1 with the course's handicap 7 for that hole.
        assertEquals("Hole 1 - HCP 7", text(play, R.id.tvHoleHCP));
        // Before any tap each score starts at par 4 and the game score is blank.
        assertEquals("Demo Golfer 4 ; Bob Stone 4 ;", scores());
        score(0, R.id.btnScoreAdd, 1);
        // the first score is par + 1; Bob gets par; Demo's net 4 ties Bob's 4
        assertEquals("Demo Golfer 5 Tied; Bob Stone 4 Tied;", scores());
        // Completing the hole moves the map to hole 2.
        play.findViewById(R.id.btnCompleteHole).performClick();
        ShadowLooper.idleMainLooper();

        openScores();
        assertEquals("Hole 2 - HCP 11", text(play, R.id.tvHoleHCP));
        score(1, R.id.btnScoreMinus, 1);
        // par - 1 for Bob; Demo gets par, net 3: tied again
        assertEquals("Demo Golfer 4 Tied; Bob Stone 3 Tied;", scores());
        // Three taps from 3: 2, then 1, then still 1.
        score(1, R.id.btnScoreMinus, 3);
        // never below 1; Bob's win takes hole 1's skin with it
        assertEquals("Demo Golfer 4 0; Bob Stone 1 2;", scores());

        play.findViewById(R.id.toolbar_back).performClick(); // opens the drawer
        ShadowLooper.idleMainLooper();
        // Ending the round is offered from the drawer.
        View endRound = play.findViewById(R.id.btn_end_round);
        assertEquals(View.VISIBLE, endRound.getVisibility());
        endRound.performClick();
        // The overview is started by intent; waitForStart picks that intent out and Robolectric
        // builds the activity from it.
        Activity overview = Robolectric.buildActivity(MultiPlayerRoundOverviewActivity.class,
            waitForStart(MultiPlayerRoundOverviewActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("9", text(overview, R.id.tvRoundScore));
        // The leaderboard puts the player with two skins first.
        assertEquals("Bob Stone 2 ; Demo Golfer 0 ;", leaderboard(overview.findViewById(R.id.rvPlayerScores)));

        // the server keeps the players and their hole scores
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rounds = activity.findViewById(R.id.list_all_rounds);
        // The list has a header view, so a count above 1 means at least one round row has arrived.
        waitFor(() -> rounds.getAdapter() != null && rounds.getAdapter().getCount() > 1);
        // Position 0 of the wrapped adapter is the first round, which is list position 1 once the
        // header is counted.
        long roundId = ((AllRoundsAdapter) ((HeaderViewListAdapter) rounds.getAdapter()).getWrappedAdapter()).getItem(0).getId();
        // Reads the round detail straight from the round service, blocking until it arrives.
        RoundDetailDTO detail = ApiManager.INSTANCE.getRoundService().getRound(roundId).toBlocking().first();
        List<String> players = new ArrayList<>();
        for (Player p : detail.players) players.add(p.playerId + " " + p.name + " " + p.stroke);
        // The owner's handicap 12 is stored as strokes received; the other player has 0.
        assertEquals("[1 Demo Golfer 12, 2 Bob Stone 0]", players.toString());
        List<String> holeScores = new ArrayList<>();
        for (RoundHoleDTO h : detail.getHoles()) {
            for (SubmitRoundPlayerScore s : h.playerScores) holeScores.add(h.getHoleNumber() + ":" + s.playerID + "=" + s.holeScore);
        }
        // Sorting makes the check independent of the order the server returns holes and scores in.
        Collections.sort(holeScores);
        // The entered scores are stored as typed: 5 and 4 on hole 1, 4 and 1 on hole 2.
        assertEquals("[1:1=5, 1:2=4, 2:1=4, 2:2=1]", holeScores.toString());

        // My Game opens the round's overview, and from there its scorecard
        rounds.getAdapter().getView(1, null, rounds).findViewById(R.id.list_item_round_container).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof MultiPlayerRoundOverviewFragment);
        RecyclerView board = (RecyclerView) view(R.id.rvPlayerScores);
        // The leaderboard fills after loading, so the test waits for both rows.
        waitFor(() -> board.getAdapter() != null && board.getAdapter().getItemCount() == 2);
        assertEquals("Bob Stone 2 ; Demo Golfer 0 ;", leaderboard(board));
        tap(R.id.btnScorecard);
        Activity scorecard = Robolectric.buildActivity(PlayerScorecardActivity.class,
            waitForStart(PlayerScorecardActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        String card = texts(scorecard.getWindow().getDecorView());
        // The scorecard shows each player's initials with strokes received, then hole 1's row;
        // texts joins every visible non-empty label with " | ".
        assertTrue(card, card.contains("DG | Strokes 12 | BS | Strokes 0 | 1 | 381 | 4 | 7 | "));
    }

    @Test
    public void matchPlayScorecardBindsItsTotalsColumn() throws Exception {
        setUpPlayers("Bob Stone");
        playRound(R.id.gameTypeMatch);
        openScores();
        play.findViewById(R.id.btnViewFullScorecard).performClick();
        Activity scorecard = Robolectric.buildActivity(PlayerScorecardActivity.class,
            waitForStart(PlayerScorecardActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView columns = scorecard.findViewById(R.id.rvScorecard);
        // The last column of the scorecard is the totals column.
        int totals = columns.getAdapter().getItemCount() - 1;
        // Scrolling first, then laying out, makes the view at that position exist so
        // findViewByPosition can return it.
        columns.scrollToPosition(totals);
        View column = laidOut(columns).getLayoutManager().findViewByPosition(totals);
        assertTrue(column.findViewById(R.id.tvTeamWin).isShown()); // a match's result label
    }

    // ------------------------------------------------------------------ helpers

    /** Course detail of Cedar Hollow, found by name on the Round tab. */
    private void openCourseDetail() throws Exception {
        // bottom_navigation_3 is the Round tab holding the course search.
        activity.findViewById(R.id.bottom_navigation_3).performClick();
        ShadowLooper.idleMainLooper();
        // MrpIconsEditText wraps an EditText, and the search text is typed into that inner field.
        android.widget.EditText search = ((MrpIconsEditText) activity.findViewById(R.id.et_search_course)).getEditText();
        search.requestFocus();
        search.setText("Cedar");
        ListView list = activity.findViewById(R.id.lv_courses);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Opens the first course row of the search results.
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_course_container).performClick();
        waitFor(() -> current() instanceof CourseDetailFragment);
    }

    /** Course detail > Multiplayer > Add players: the owner plus the named new players, then Done. */
    private void setUpPlayers(String... names) throws Exception {
        // Ends on the game type screen, which the last assertion checks.
        openCourseDetail();
        tap(R.id.gameModeMultiPlayers);
        tap(R.id.btn_setup_round);
        for (String name : names) addPlayer(name);
        tap(R.id.btnDone);
        assertTrue(current() instanceof PlayersGameTypeFragment);
    }

    /** Add player: Done only once a name is typed. */
    private void addPlayer(String name) {
        // Advancing the clock by 5 ms between adds keeps the time-based ids of players added in a
        // row distinct.
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS); // a player's id is the time of adding
        tap(R.id.btnAddPlayer);
        assertTrue(current() instanceof AddPlayersFragment);
        // Done stays disabled until a name is typed.
        assertFalse(view(R.id.btnDone).isEnabled());
        ((MrpIconsEditText) view(R.id.edtPlayerName)).getEditText().setText(name);
        tap(R.id.btnDone);
    }

    private void playRound(int gameType) throws Exception {
        // Selecting the game type and pressing Done starts PlayRoundActivity by intent, which is
        // then built here.
        tap(gameType);
        tap(R.id.btnDone);
        play = Robolectric.buildActivity(PlayRoundActivity.class, waitForStart(PlayRoundActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void openScores() {
        // btn_add_stroke opens the map's score panel for the current hole.
        play.findViewById(R.id.btn_add_stroke).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses + or - on a player's row of the map's score panel. */
    private void score(int player, int button, int times) {
        for (int i = 0; i < times; i++) {
            // The list is laid out again before every press, so the player's row exists after the
            // previous press changed it; the looper is idled so each press's update is applied
            // before the next.
            laidOut(play.findViewById(R.id.rvPlayerScores)).getChildAt(player).findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The map's score panel: name, hole score and game score of each player. */
    private String scores() {
        RecyclerView list = laidOut(play.findViewById(R.id.rvPlayerScores));
        // Each row adds "name score gameScore; "; a blank game score leaves "4 ; " and trim drops
        // only the final space.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            b.append(text(r, R.id.tvPlayerName)).append(' ').append(text(r, R.id.tvPlayerScore)).append(' ')
                .append(text(r, R.id.tvPlayerGameScore)).append("; ");
        }
        return b.toString().trim();
    }

    /** An overview's leaderboard: name and result of each player, in order. */
    private static String leaderboard(RecyclerView list) {
        // Rows are joined with " ; " between each player's name and result.
        laidOut(list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            b.append(text(r, R.id.tvPlayerName)).append(' ').append(text(r, R.id.tvPlayerScore)).append(" ; ");
        }
        return b.toString().trim();
    }

    /** Names shown in the current screen's player list. */
    private List<String> names() {
        // Names come from the rows' tvPlayerName labels in display order.
        RecyclerView list = laidOut((RecyclerView) view(R.id.rvPlayers));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tvPlayerName));
        return names;
    }

    private View row(String name) {
        // Returns the first row whose name matches and fails the test when none does.
        RecyclerView list = laidOut((RecyclerView) view(R.id.rvPlayers));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvPlayerName))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * RecyclerView creates its child views only during layout, so measuring and laying out at a
     * fixed 1080 by 1920 size makes getChildAt return rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private Fragment current() {
        // The screen shown is whichever fragment sits in base_main_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.base_main_container);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private MrpExtendedRadioButton radio(int id) {
        return (MrpExtendedRadioButton) view(id);
    }

    private void tap(int id) {
        tap(current().getView(), id);
    }

    /** A finger on a shown, enabled view: on a custom row, its part that takes the tap. */
    private static void tap(View root, int id) {
        View v = root.findViewById(id);
        // Asserting shown and enabled first makes the test fail where a user could not tap either.
        assertTrue("tappable " + v, v.isShown() && v.isEnabled());
        // A custom radio button takes its tap on its content view; other views pass through
        // listening.
        if (v instanceof MrpExtendedRadioButton) v = ((MrpExtendedRadioButton) v).getContentView();
        else v = listening(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** v, or the first view inside it with a click listener (rows that hand their taps on). */
    private static View listening(View v) {
        // A view with a click listener, or a leaf, is returned as is; otherwise the first
        // descendant found depth-first with a listener wins, and v is returned when none has one.
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View child = listening(((ViewGroup) v).getChildAt(i));
            if (child.hasOnClickListeners()) return child;
        }
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty text is collected, in traversal order, each followed by " | ".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The next started activity of this class (other starts, such as permission requests, skipped). */
    private static Intent waitForStart(Class<? extends Activity> activityClass) {
        // One-element array so the lambda can hand back the intent it finds.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains every started intent; among those drained, the last one naming this
            // class is kept.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activityClass.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        // Every wait in this class goes through Screens.waitFor with the same limit.
        Screens.waitFor(condition, 20);
    }

    /** The phone book with one contact, as the contacts picker's result points into it. */
    static class OneContact extends ContentProvider {
        final String name;

        OneContact(String name) {
            this.name = name;
        }

        /**
         * Returning true lets the provider be used after registration.
         */
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[] {name});
            return cursor;
        }

        /**
         * Writes and type lookups do nothing: null for the type and for inserts, 0 rows changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
