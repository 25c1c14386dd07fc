/*
 * Drives MainActivity under Robolectric against a StandInBackend signed in as the demo user,
 * checking the My Game rounds list, its row actions, and what the activity does on start. Each
 * test seeds rounds on the server through Screens.submit, builds the activity, then polls with
 * waitFor until the static MyGameFragment.adapter, the top fragment or the next started intent
 * reaches the expected state. setUp clears shared static state before a fresh backend is created,
 * and tearDown stops it, so rounds and flags from one test don't reach the next. The helpers
 * myGame, row and nextScreen turn the live list and started intents into values the assertions can
 * read.
 */
package com.almelix.myroundpro.android.mvp.main;

import static com.almelix.myroundpro.android.mvp.Screens.cedarHollowRound;
import static com.almelix.myroundpro.android.mvp.Screens.click;
import static com.almelix.myroundpro.android.mvp.Screens.submit;
import static com.almelix.myroundpro.android.mvp.Screens.top;
import static com.almelix.myroundpro.android.mvp.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.components.footer_navigation.FooterTabsIndex;
import com.almelix.myroundpro.android.data.recent_submitted_rounds.SubmittedRoundsCache;
import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.AddClubActivity;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGameFragment;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.profile.ProfileFragment;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos.TosAndPrivacyConfirmationFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** My Game: the demo user's rounds on the stand-in server, listed and acted on. */
@RunWith(RobolectricTestRunner.class)
public class MyGameRoundsTest {

    /**
     * The server for one test, created and signed in by setUp and stopped by tearDown.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Clears rounds cached from earlier tests; a cached round would head the list as an extra
        // entry, as the cached-round test relies on.
        SubmittedRoundsCache.instance().deleteCache();
        // Play-round flags live in preferences and survive between tests, so both are cleared to
        // start every test with no round in progress or paused.
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
        backend = new StandInBackend();
        // Signing in sets AppPreferences.getUserId, the user whose rounds serverRounds reads.
        backend.signInDemo();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static List<LightRoundDto> serverRounds() {
        // Blocks on the first emission of the Rx call for page 1, so assertions see the server's
        // state rather than the list's.
        return ApiManager.INSTANCE.getRoundService().getRounds(AppPreferences.getUserId(), 1).toBlocking().first().getData();
    }

    private static MainActivity myGame(int rounds) {
        // Waits until the static adapter holds exactly rounds items, then measures and lays the
        // list out at 1080 by 1920 px, because before layout the ListView has no child rows for
        // row() to return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MyGameFragment.adapter.getCount() == rounds);
        ListView list = main.findViewById(R.id.list_all_rounds);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return main;
    }

    /** The next activity of this app that main started (skipping the permission request). */
    private static String nextScreen(MainActivity main) {
        Intent started;
        // Skips intents without a component, such as the permission request, and returns null once
        // nothing else was started; each call consumes the intents it reads.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The row of the list's round at index (after the one header). */
    private static View row(MainActivity main, int index) {
        // Child 0 is the header, so row(main, 1) is child 2, the second round; getChildAt counts
        // only laid-out rows, which holds while all rows fit in the 1920 px list.
        return ((ListView) main.findViewById(R.id.list_all_rounds)).getChildAt(index + 1);
    }

    @Test
    public void theListShowsTheUserRoundsFromTheServerAndOpensOne() throws Exception {
        long older = submit(cedarHollowRound("2019-05-01T10:00:00Z", true, false));
        long newer = submit(cedarHollowRound("2019-05-02T10:00:00Z", true, false));
        MainActivity main = myGame(2);

        // The list is newest first: the round submitted second is item 0.
        assertEquals(newer, MyGameFragment.adapter.getItem(0).getId());
        assertEquals(older, MyGameFragment.adapter.getItem(1).getId());
        // Row 1 is the older round, so these texts check its course name, formatted date and par.
        assertEquals("Cedar Hollow Golf Club", ((TextView) row(main, 1).findViewById(R.id.txt_course_name)).getText().toString());
        assertEquals("Wed May 01, 2019", ((TextView) row(main, 1).findViewById(R.id.txt_date_round)).getText().toString());
        assertEquals("11", ((TextView) row(main, 1).findViewById(R.id.txt_round_item_par_course)).getText().toString());

        // performClick returns true only when a click listener ran, so the assertion also proves
        // the row takes clicks.
        assertTrue(row(main, 1).findViewById(R.id.list_item_round_container).performClick());
        waitFor(() -> top(main) instanceof RoundOverviewFragment);
    }

    @Test
    public void swipingARoundAndTappingRemoveDeletesItOnTheServer() throws Exception {
        long kept = submit(cedarHollowRound("2019-05-01T10:00:00Z", true, false));
        submit(cedarHollowRound("2019-05-02T10:00:00Z", true, false));
        MainActivity main = myGame(2);

        View swipe = row(main, 0).findViewById(R.id.swipelayout);
        long t = SystemClock.uptimeMillis();
        // Drags the first row's swipe layout left from x 1000 to 300 at y 50, all events stamped
        // with the same time t; actions are kept as floats in the table and cast back to int.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], move[1], 50, 0));
        }
        // Lets the open animation run 300 ms of looper time so the container's translation has
        // settled to the left.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(row(main, 0).findViewById(R.id.list_item_round_container).getTranslationX() < 0);
        assertTrue(row(main, 0).findViewById(R.id.btnDelete).performClick());

        // The delete reaches the server asynchronously, so the server count is polled before
        // checking which round is left.
        waitFor(() -> serverRounds().size() == 1);
        assertEquals(kept, serverRounds().get(0).getId());
        waitFor(() -> MyGameFragment.adapter.getCount() == 1);
    }

    @Test
    public void endRoundCompletesTheLastRoundOnTheServer() throws Exception {
        // The only round, so the complete button acts on it.
        long pending = submit(cedarHollowRound("2019-05-02T10:00:00Z", false, false));
        MainActivity main = myGame(1);

        click(main, R.id.btn_complete_round);
        // Polls the server until the round reads as completed, then checks it is the same id.
        waitFor(() -> serverRounds().get(0).isCompleted());
        assertEquals(pending, serverRounds().get(0).getId());
    }

    @Test
    public void aRoundNotYetGivenAnIdShowsItCannotBeEdited() throws Exception {
        submit(cedarHollowRound("2019-05-01T10:00:00Z", true, false));
        // Just sent from this device, as RoundSummaryPresenter caches it: the server has not named it yet.
        SubmitRoundInteractor.lastSubmitRequest = cedarHollowRound("2019-05-03T10:00:00.000Z", false, false);
        // Id 0 marks the cached round as having no server id.
        SubmitRoundInteractor.lastSubmitRoundId = 0;
        SubmittedRoundsCache.instance().cacheRound();
        // It heads the list as the last round (the header), before the server's.
        MainActivity main = myGame(1);

        // The complete button acts on the header round, here the cached one without an id, so only
        // the toast comes back.
        click(main, R.id.btn_complete_round);
        assertEquals(main.getString(R.string.cant_edit_round_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInProgressRoundFromTheServerResumesOnThePlayScreen() throws Exception {
        submit(cedarHollowRound("2019-05-03T10:00:00Z", false, true));
        // Built without myGame because the continue button, not the adapter count, is what signals
        // the loaded round.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_continue_round) != null && main.findViewById(R.id.btn_continue_round).isEnabled());

        click(main, R.id.btn_continue_round);
        waitFor(() -> {
            // Each poll runs 200 ms of looper time so a delayed start can happen; nextScreen
            // drains started intents, skipping the permission request.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return PlayRoundActivity.class.getName().equals(nextScreen(main));
        });
    }

    @Test
    public void theSetUpCardOpensTheGameProfileThenAddingClubs() {
        // Setup level 0 sends the card to the profile, level 1 to the add-club screen.
        AppPreferences.setSetupLevel(0);
        MainActivity main = myGame(0);
        // The adapter is empty before the rounds load; the card comes with the loaded headers.
        waitFor(() -> main.findViewById(R.id.btn_setup) != null);
        click(main, R.id.btn_setup);
        waitFor(() -> top(main) instanceof ProfileFragment);

        AppPreferences.setSetupLevel(1);
        // A new activity so the card is rebuilt for the new setup level.
        MainActivity next = myGame(0);
        waitFor(() -> next.findViewById(R.id.btn_setup) != null);
        click(next, R.id.btn_setup);
        assertEquals(AddClubActivity.class.getName(), nextScreen(next));
    }

    @Test
    public void mainActivityAsksForLocationAndOpensTheTabTheWatchNames() {
        // The extras a watch sends to open a given footer tab, here the Clubs tab.
        Intent fromWatch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
            .putExtra("open_command", true).putExtra("tab_index", FooterTabsIndex.CLUBS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromWatch).setup().get();
        waitFor(() -> top(main) instanceof MainClubsFragment);
        // Robolectric records requestPermissions as a started activity whose extra carries the
        // requested permission names.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
            shadowOf(main).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void termsUpdatedSinceTheUserAcceptedThemAskAgainOnStart() {
        HashMap<String, Object> accepted = new HashMap<>();
        // An early acceptance date on the server profile makes the start-up terms check find the
        // acceptance outdated.
        accepted.put("accepted_terms_on", "2017-01-01");
        ApiManager.INSTANCE.getUserService().updateProfileRx(AppPreferences.getUserId(), accepted).toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> top(main) instanceof TosAndPrivacyConfirmationFragment);
    }

    @Test
    public void resumingMainQueuesTheRoundSync() {
        // onAfterJobRun runs on the job manager's threads while waitFor reads from the test
        // thread, hence a concurrent list.
        List<Job> ran = new CopyOnWriteArrayList<>();
        JobManagerCallbackAdapter callback = new JobManagerCallbackAdapter() {
            @Override
            public void onAfterJobRun(Job job, int result) {
                ran.add(job);
            }
        };
        // The job manager outlives the test, so the callback is removed in finally even when the
        // wait times out.
        MrpJobManager.getJobManager().addCallback(callback);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Passes when the first job that ran is a SubmitRoundJob.
            waitFor(() -> !ran.isEmpty() && ran.get(0) instanceof SubmitRoundJob);
        } finally {
            MrpJobManager.getJobManager().removeCallback(callback);
        }
    }
}
