/*
 * Robolectric tests drive the play-round screen and the main screen by clicks, then poll the
 * server through ApiManager's round service until the app's background work shows there, since
 * submits, syncs and deletes complete asynchronously. setUp resets the shared Screens state, play
 * components, the submitted-rounds cache and several AppPreferences flags, signs a fresh backend
 * in and grants fine location; tearDown clears jobs and stops that backend. Helpers build on each
 * other: submit puts a Cedar Hollow round on the server, overview opens that round from the main
 * screen, and editing reopens it on the play screen from there.
 */
package com.almelix.myroundpro.android.mvp.play_around.drawer;

import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.data.recent_submitted_rounds.SubmittedRoundsCache;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import android.widget.ListView;
import android.widget.TextView;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.report_course_issue.ReportCourseIssueActivity;
import com.almelix.myroundpro.android.mvp.play_around.round_summary.RoundSummaryFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Ending a round: the drawer, the round summary and submit, the background sync. */
@RunWith(RobolectricTestRunner.class)
public class EndRoundTest {

    /**
     * Created anew in each setUp and stopped in tearDown; a test that needs failing requests stops
     * its server field directly.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.resetPlayComponents();
        // Emptied so each test starts without submitted rounds cached by an earlier test.
        SubmittedRoundsCache.instance().deleteCache();
        AppPreferences.setIGolfMode(true);
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
        AppPreferences.setOverViewRound(false);
        // The three tooltip flags are all set false before any screen is built, so no tooltip
        // appears while the tests click through the play screen.
        AppPreferences.setShowTooltipGpsRangeFinder(false);
        AppPreferences.setShowTooltipHoleOverlay(false);
        AppPreferences.setShowTooltipMoveMarker(false);
        backend = new StandInBackend();
        // The signed-in user is the one whose id getRounds queries later, in the cancel and delete
        // tests.
        backend.signInDemo();
        // Granted before any activity starts, so the play screen can begin without waiting on a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // Pending jobs are cleared first, then the backend stops.
        Screens.clearJobs();
        backend.stop();
    }

    /** Cedar Hollow started as the course screen starts it; waits until the sync job has created it on the server. */
    private static ActivityController<PlayRoundActivity> startRound(String gameMode) {
        Screens.startCedarHollowRound(gameMode);
        // setup() takes the activity through create, start and resume, so the play screen is live
        // on return.
        ActivityController<PlayRoundActivity> play = Robolectric.buildActivity(PlayRoundActivity.class).setup();
        // The stored round id stays -1 until the sync job has created the round on the server;
        // callers read the id only after this wait.
        waitFor(() -> RoundPlayRepository.INSTANCE.retrieve().getRoundId() != -1);
        return play;
    }

    /** A round of Cedar Hollow (White tees, two holes scored 5 and 6) sent through the app's SubmitRoundService. */
    private static long submit(boolean completed, boolean inProgress) throws Exception {
        // The fixed start time keeps the submitted round the same in every test; for example
        // submit(true, false) gives a completed past round and submit(false, true) one still in
        // progress, and the hole scores 5 and 6 give the total 11 that overview waits for.
        return Screens.submit(Screens.cedarHollowRound("2019-05-01T10:00:00Z", completed, inProgress));
    }

    /** The play screen that main starts (after a delay), passing over the permission request. */
    private static Intent playScreenStartedBy(MainActivity main) {
        // One-slot array so the lambda can store the intent it finds, since a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll runs the main looper for 200 ms, letting main's delayed start fire;
            // getNextStartedActivity consumes each intent, so any other started activity, such as
            // the permission request, is read once and passed over.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(PlayRoundActivity.class.getName())) next[0] = started;
            return next[0] != null;
        });
        return next[0];
    }

    private static RoundDetailDTO serverRound(long id) {
        // Blocks for the first response, so each call fetches the round afresh and waitFor
        // conditions see the server's newest state.
        return ApiManager.INSTANCE.getRoundService().getRound(id).toBlocking().first();
    }

    @Test
    public void endingAndSubmittingARoundStoresItsHolesAndStrokesOnTheServer() {
        Activity play = startRound("Advanced").get();
        long id = RoundPlayRepository.INSTANCE.retrieve().getRoundId();
        // Club ids 101 and 102 go with the two strokes, which land on the first hole.
        PlayRoundComponent.INSTANCE.getPlayRoundController().addStroke(new LatLng(44.0128, -103.5871), 101);
        PlayRoundComponent.INSTANCE.getPlayRoundController().addStroke(new LatLng(44.0140, -103.5872), 102);

        // End round opens the round summary, and its footer button submits the round.
        Screens.click(play, R.id.btn_end_round);
        waitFor(() -> Screens.top(play) instanceof RoundSummaryFragment);
        Screens.click(play, R.id.btn_footer);

        // Submission is asynchronous, so the completed flag is polled before the holes are read.
        waitFor(() -> serverRound(id).isCompleted());
        RoundHoleDTO first = serverRound(id).getHoles().get(0);
        assertEquals(1, first.getHoleNumber());
        assertEquals(2, first.getStrokes().size());
        // Summing the club ids, 101 + 102 = 203, checks that both strokes arrived without assuming
        // their order.
        assertEquals(203, first.getStrokes().get(0).getClubId() + first.getStrokes().get(1).getClubId());
    }

    @Test
    public void aResumedRoundSendsItsChangedHoleInTheBackgroundWhenPaused() throws Exception {
        // a round in progress on the server (as another device leaves it), continued from My Game
        long id = submit(false, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The continue button is clicked only once it exists and is enabled, which waits until
        // main has loaded the round left in progress.
        waitFor(() -> main.findViewById(R.id.btn_continue_round) != null && main.findViewById(R.id.btn_continue_round).isEnabled());
        Screens.click(main, R.id.btn_continue_round);
        // Built from the intent main started, so the play screen gets the extras main set for the
        // resumed round.
        ActivityController<PlayRoundActivity> play = Robolectric.buildActivity(PlayRoundActivity.class, playScreenStartedBy(main)).setup();
        PlayRoundComponent.INSTANCE.getPlayRoundController().addStroke(new LatLng(44.0128, -103.5871), 101);

        Screens.click(play.get(), R.id.btn_pause_resume_round);
        // Pausing finishes the play screen; the test then drives pause, stop and destroy by hand
        // so those lifecycle steps run.
        assertTrue(play.get().isFinishing());
        play.pause().stop().destroy();

        // The first hole holding exactly one stroke shows that the change was sent after the
        // screen closed; isInProgress then shows that pausing did not end the round.
        waitFor(() -> serverRound(id).getHoles().get(0).getStrokes().size() == 1);
        assertTrue(serverRound(id).isInProgress());
    }

    @Test
    public void cancellingTheRoundDeletesItOnTheServer() {
        Activity play = startRound("Advanced").get();
        long id = RoundPlayRepository.INSTANCE.retrieve().getRoundId();

        Screens.click(play, R.id.btn_cancel);
        // The confirm panel has to be showing before its confirm button is clicked.
        assertEquals(View.VISIBLE, play.findViewById(R.id.container_dialog_cancel_round).getVisibility());
        Screens.click(play, R.id.btn_confirm_cancel_round);

        waitFor(play::isFinishing);
        assertTrue(ApiManager.INSTANCE.getRoundService().getRounds(AppPreferences.getUserId(), 1).toBlocking().first().getData().isEmpty());
        // After a cancel the repository may return null or a round whose id is reset; both count
        // as -1 here.
        assertEquals(-1, RoundPlayRepository.INSTANCE.retrieve() == null ? -1 : RoundPlayRepository.INSTANCE.retrieve().getRoundId());
    }

    @Test
    public void aCancelThatTheServerMissesOpensTheDrawerAgain() {
        Activity play = startRound("Advanced").get();
        // Stopped after the round exists on the server, so only the cancel request fails.
        backend.server.stop();

        Screens.click(play, R.id.btn_cancel);
        Screens.click(play, R.id.btn_confirm_cancel_round);

        String error = play.getString(R.string.error_canceling_round);
        waitFor(() -> error.equals(Screens.banner(play)));
        // An unlocked drawer lets the user open it again and retry the cancel.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) play.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.LEFT));
    }

    /** My Game's one round opened on its overview, once its score shows and its full round (which editing needs) has come. */
    private static MainActivity overview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list_all_rounds);
        // Waits for more than one list item before clicking the second child.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // An explicit measure and layout at 1080 by 1920 makes the list create its child views so
        // a row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(1).findViewById(R.id.list_item_round_container).performClick());
        // The score 11 is 5 + 6 from the submitted holes; the non-empty holes-played text marks
        // that the full round needed for editing has arrived.
        waitFor(() -> Screens.top(main) instanceof RoundOverviewFragment
            && "11".contentEquals(((TextView) Screens.view(main, R.id.txt_round_score)).getText())
            && ((TextView) Screens.view(main, R.id.txt_holes_played)).length() > 0);
        return main;
    }

    @Test
    public void theOverviewOfAPastRoundShowsItsScore() throws Exception {
        // The checks live in overview's waits; it fails if the score never shows.
        submit(true, false);
        overview();
    }

    /** The past round opened for editing from its overview (pending on the server meanwhile). */
    private static Activity editing(long id) {
        MainActivity main = overview();
        Screens.click(main, R.id.btn_view_course); // the course is downloaded again for the play screen
        // Opening the round for editing marks it pending on the server, and the play screen is
        // built only after that.
        waitFor(() -> !serverRound(id).isCompleted());
        return Robolectric.buildActivity(PlayRoundActivity.class, playScreenStartedBy(main)).setup().get();
    }

    @Test
    public void anEditedPastRoundIsSavedBackToTheServer() throws Exception {
        long id = submit(true, false);
        Activity play = editing(id);
        Screens.click(play, R.id.btn_save_round);
        // The play screen finishing and the round being completed again are waited for together.
        waitFor(() -> play.isFinishing() && serverRound(id).isCompleted()); // saved as completed again
    }

    @Test
    public void discardedEditsLeaveThePastRoundCompletedAndCloseThePlayScreen() throws Exception {
        long id = submit(true, false);
        Activity play = editing(id);
        Screens.click(play, R.id.btn_cancel_round);
        Screens.click(play, R.id.btn_confirm_discard_edit_round);
        waitFor(() -> play.isFinishing() && serverRound(id).isCompleted());
        // After discarding, the repository keeps no round at all.
        assertEquals(null, RoundPlayRepository.INSTANCE.retrieve());
    }

    @Test
    public void anEditedRoundEndedOnItsLastHoleCountsItsTimeOnce() throws Exception {
        // a past Advanced round, and a putter in the bag
        SubmitRoundRequest request = Screens.cedarHollowRound("2019-05-01T10:00:00Z", true, false);
        request.getRound().setRoundMode("Advanced");
        long id = Screens.submit(request);
        // The putter is added so the clubs screen offers a "Putter" entry to pick.
        Screens.addClub("putter", "Putter");
        // The duration is in seconds, as the final assertion compares it with seconds slept and
        // milliseconds elapsed.
        long before = serverRound(id).getPlayerMetaData().getDuration();

        MainActivity main = overview();
        Screens.click(main, R.id.btn_view_course);
        waitFor(() -> !serverRound(id).isCompleted());
        // Taken before the play screen is built, so elapsed covers the whole editing session.
        long from = System.currentTimeMillis();
        Activity play = Robolectric.buildActivity(PlayRoundActivity.class, playScreenStartedBy(main)).setup().get();
        // Three seconds of real time pass, so the duration grows by at least 3.
        Thread.sleep(3000);

        // the last hole putted out ends the round, and the end dialog's End round ends it again
        tapLastHole(play);
        Screens.click(play, R.id.btn_add_stroke);
        // Adding a stroke opens the clubs screen as the next activity.
        Activity clubs = Screens.next(play);
        Screens.clickText(clubs, "Putter");
        Screens.click(play, R.id.btn_footer); // skips adjusting the pin
        Screens.click(play, R.id.btn_done_putting_adding);
        Screens.click(play, R.id.btn_done_putting_adding); // complete hole
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Screens.top(play) instanceof RoundSummaryFragment);
        // Measured when the summary shows, before submitting.
        long elapsed = System.currentTimeMillis() - from;
        Screens.click(play, R.id.btn_footer);

        waitFor(() -> serverRound(id).isCompleted());
        long grew = serverRound(id).getPlayerMetaData().getDuration() - before;
        // The growth must fit the wall clock: with elapsed 3500 ms, a growth of 3 passes, but time
        // counted twice, about 7 s, exceeds 3.5 s and fails.
        assertTrue("the duration grew by " + grew + " s in " + elapsed + " ms", grew >= 3 && grew * 1000 <= elapsed);
    }

    /** The hole strip swiped slowly to its end (no fling), and its last hole, 18, tapped. */
    private static void tapLastHole(Activity play) {
        View strip = play.findViewById(R.id.tx_hole_number);
        while (!(strip instanceof RecyclerView)) strip = (View) strip.getParent();
        long t = SystemClock.uptimeMillis();
        int y = strip.getHeight() / 2;
        // Down at x 200, moves to 150 and then -1500 one second apart, and up at -1500 a second
        // later; the release matches the last move's position, so the swipe carries no fling
        // speed.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 150, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, -1500, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, -1500, y, 0));
        // Lets the scroll settle before the children are read.
        ShadowLooper.idleMainLooper();
        ViewGroup holes = (ViewGroup) strip;
        // After the swipe, the strip's last visible child is expected to be hole 18.
        TextView last = holes.getChildAt(holes.getChildCount() - 1).findViewById(R.id.tx_hole_number);
        assertEquals("18", last.getText().toString());
        assertTrue(last.performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPastRoundIsMarkedPendingThenDeleted() throws Exception {
        long id = submit(true, false);
        MainActivity main = overview();

        // The toggle's left state sets the round to pending, which the server shows as not
        // completed.
        assertTrue(((View) Screens.view(main, R.id.toggle_switch_round_status)).findViewById(R.id.btn_toggle_switch_left_state).performClick());
        waitFor(() -> !serverRound(id).isCompleted());
        Screens.click(main, R.id.btn_delete_round);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ApiManager.INSTANCE.getRoundService().getRounds(AppPreferences.getUserId(), 1).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void aCourseIssueReportedFromTheDrawerIsMailedAsPdf() {
        // a mail app (Robolectric resolves the intent itself, not its mailto: selector as Android does)
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // With this filter the mail app matches the ACTION_SEND intent that the report screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, send);
        ActivityController<PlayRoundActivity> playing = startRound("Advanced");
        Activity play = playing.get();

        Screens.click(play, R.id.btnReportCourseIssue);
        Activity report = Screens.next(play);
        assertTrue(report instanceof ReportCourseIssueActivity);
        ((EditText) report.findViewById(R.id.edtIssueInfo)).setText("The green of hole 3 moved.");
        // The footer button sends the report, which starts the mail intent.
        Screens.click(report, R.id.btn_footer);

        Intent[] mail = new Intent[1];
        // The assignment inside the condition keeps the first activity the report screen starts.
        waitFor(() -> (mail[0] = shadowOf(report).getNextStartedActivity()) != null);
        assertEquals("myRoundPro - Cedar Hollow Golf Club", mail[0].getStringExtra(Intent.EXTRA_SUBJECT));
        // The PDF is attached through a content URI from the app's file provider authority.
        assertEquals("com.almelix.myroundpro.android.fileprovider", ((Uri) mail[0].getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        playing.pause().stop().destroy(); // the round screen leaves the app-wide subjects and the EventBus
    }
}
