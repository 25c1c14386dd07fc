/*
 * Drives PlayRoundActivity and its MapCourseFragment under Robolectric for a round on course data
 * served by the StandInBackend, with the demo user signed in and three clubs (101 Driver, 102 7
 * Iron, 103 Putter) in the bag. Input goes in as GPS fixes pushed through the shadow
 * LocationManager and as MotionEvents dispatched to the fragment's root view; results are read
 * back from the fragment's fields and map, the stroke repository and the course repository.
 * Screens the play screen starts are opened by hand in started(), which pauses and stops
 * playController, and backToPlay restarts and resumes it, following the Android lifecycle. Timing
 * rests on idle and waitFor, which advance the main looper in 20 ms steps with short real sleeps
 * so background threads can post results.
 */
package com.almelix.myroundpro.android.mvp.play_around.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.StandInBackend;
import com.almelix.myroundpro.android.mvp.Screens;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.HoleStripAdapterModel;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.StatisticModel;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpScoreCardItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The play screen of a round on the stand-in server's course MRP1001 (Cedar Hollow, 18 holes,
 * Black tee: hole 1 par 4 381 yds, hole 2 par 4 359 yds), with the map and the position on their
 * stand-ins: fingers go onto the map screen's own views, positions come from the LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRoundJobsTest {

    /**
     * Hole 1's green middle before any pin edit; the pin marker and distances to the pin start
     * here.
     */
    private static final LatLng GREEN_1 = new LatLng(44.01543, -103.587262);
    private static final LatLng TEE_1 = new LatLng(44.0124, -103.5871);
    private static final LatLng FAIRWAY_1 = new LatLng(44.0140, -103.5872);
    /**
     * Fixes at these points are located on holes 2 and 4, the latter only tried with a coarse fix.
     */
    private static final LatLng ON_HOLE_2 = new LatLng(44.0150, -103.5852);
    private static final LatLng ON_HOLE_4 = new LatLng(44.0160, -103.5824);

    private StandInBackend backend;
    /**
     * Kept so the tests can drive the play screen's lifecycle; null until startRound, which
     * tearDown checks.
     */
    private ActivityController<PlayRoundActivity> playController;
    private Activity play;
    /**
     * Set by startRound's wait once the top fragment has its map and hole strip.
     */
    private MapCourseFragment map;
    /**
     * Shared by all events of one gesture; set on each ACTION_DOWN.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Play components are static singletons and are cleared along with the other screens
        // before a new backend starts.
        Screens.resetPlayComponents();
        backend = new StandInBackend();
        AppPreferences.setIGolfMode(true);
        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
        AppPreferences.setOverViewRound(false);
        // Shown distances are in yards, which yards() and the 0.9144 factors in the tests assume.
        AppPreferences.setUnits("yards");
        AppPreferences.setGpsRangefinder(true);
        // Tooltips off so none opens over the map on the first visit.
        AppPreferences.setShowTooltipGpsRangeFinder(false);
        AppPreferences.setShowTooltipHoleOverlay(false);
        AppPreferences.setShowTooltipMoveMarker(false);
        backend.signInDemo();
        // Clubs stored in the bag so the clubs grid shows them under their display names.
        club(101, "driver", "Driver");
        club(102, "iron", "7i");
        club(103, "putter", "Putter");
        // Granted up front so the map takes fixes without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        if (playController != null) {
            playController.pause(); // the map leaves the EventBus, which outlives the test
        }
        backend.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void holeViewShowsTheHoleAndFollowsThePlayersPosition() {
        startRound("Advanced");
        assertEquals("4", text(R.id.txt_total_par_tee));
        assertEquals("381", text(R.id.txt_total_length_tee));
        assertEquals("381", text(R.id.txt_distance_to_pin)); // from the tee
        assertEquals("-", text(R.id.txt_round_score));
        // One strip entry per hole of the 18.
        assertEquals(18, map.holeStripAdapter.getItemCount());
        assertFalse(map.mMap.getPolygons().isEmpty());
        assertNotNull(markerAt(GREEN_1));
        // Turning the outline toggle off removes every polygon from the map.
        drawerToggleOff(R.id.toggle_course_outline);
        assertTrue(map.mMap.getPolygons().isEmpty());

        // A 5 m fix on hole 2 marks that hole as where the player stands.
        fix(ON_HOLE_2, 5);
        waitFor(() -> locatedHole() == 2);
        fix(ON_HOLE_4, 150); // too coarse a fix: ignored
        // Nothing should change, so the looper is run a fixed time instead of waited on.
        idle(300);
        assertEquals(2, locatedHole());

        // Viewing hole 2 switches the header to its length.
        hole(2);
        assertEquals("359", text(R.id.txt_total_length_tee));
        fix(ON_HOLE_2, 5);
        // A fresh fix on the viewed hole gives the distance to its green middle, within 1 yard of
        // the computed value.
        assertEquals(yards(ON_HOLE_2, holeData(2).getGreenMiddle()), Integer.parseInt(text(R.id.txt_distance_to_pin)), 1);

        // Back twice within 4 s pauses the round and leaves the map
        play.onBackPressed();
        // The first back only shows a toast and keeps the screen.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(play.isFinishing());
        play.onBackPressed();
        assertTrue(play.isFinishing());
        assertTrue(AppPreferences.isPlayRoundPaused());
    }

    @Test
    public void withStatisticsLoggingOnEachFixIsStoredWithItsHoleAndTheBatteryLevel() {
        AppPreferences.setPrintingStatistics(true); // the test settings' logging switch
        // A sticky battery broadcast, so a later read of the battery level gets 57.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        startRound("Advanced");
        fix(ON_HOLE_2, 5);
        waitFor(() -> locatedHole() == 2);
        // The logged fix is found by its hole number in Realm.
        StatisticModel logged = RealmDb.INSTANCE.getRealm().where(StatisticModel.class).equalTo("detectedHole", 2).findFirst();
        assertEquals(ON_HOLE_2.latitude, logged.getLatitude(), 0);
        assertEquals(57, logged.getBatteryPercentage(), 0);
    }

    @Test
    public void strokeAddedAtThePositionIsStoredWithItsClubAndDistance() {
        startRound("Advanced");
        fix(FAIRWAY_1, 5);
        waitFor(() -> locatedHole() == 1);
        // Picking a club while located on the viewed hole adds the stroke at the player's
        // position.
        pickClub("Driver");
        waitFor(() -> strokes(1).size() == 1);

        Stroke stroke = strokes(1).get(0);
        assertEquals(101, stroke.getClubId());
        assertEquals(FAIRWAY_1.latitude, stroke.getCoords().latitude, 1e-6);
        assertEquals(FAIRWAY_1.longitude, stroke.getCoords().longitude, 1e-6);
        // Distance to the pin is stored in metres, within 0.5 m of the straight line to the green.
        assertEquals(SphericalUtil.computeDistanceBetween(FAIRWAY_1, GREEN_1), stroke.getDistanceToPin(), 0.5);
        assertEquals("1", text(R.id.txt_hole_score));
        // Two markers within 0.1 m of the stroke's point.
        assertEquals(2, markersAt(stroke.getCoords()).size()); // the player's and the stroke's
    }

    @Test
    public void awayFromTheViewedHoleATapPlacesTheStrokeAndAPenaltyNeedsAStroke() {
        startRound("Advanced");
        fix(FAIRWAY_1, 5);
        waitFor(() -> locatedHole() == 1);
        // Viewing hole 2 while standing on hole 1.
        hole(2);

        // A penalty on a hole without strokes is refused
        Activity clubs = openClubs();
        // performClick returning false means the penalty cell takes no click, so the clubs screen
        // stays open.
        assertFalse(clubCell(clubs, "Penalty").performClick());
        assertFalse(clubs.isFinishing());
        halfASecondLater(); // back is taken half a second after a screen opens
        clubs.onBackPressed();
        backToPlay(clubs);

        // Picking a club away from the viewed hole adds no stroke yet; the next tap on the map
        // places it.
        pickClub("7 Iron");
        Point from = screen(new LatLng(44.0138, -103.5852));
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(MotionEvent.ACTION_MOVE, from.x, from.y + 25);
        touch(MotionEvent.ACTION_UP, from.x, from.y + 25); // moved 25 px: a pan, not a tap
        // After the pan, 800 ms later, no stroke has been placed.
        idle(800);
        assertTrue(strokes(2).isEmpty());

        Point at = screen(new LatLng(44.0140, -103.5852));
        touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(MotionEvent.ACTION_UP, at.x + 10, at.y + 10); // moved less than 20 px: a tap where it lifts
        // The expected point is where the finger lifted, taken back through the same projection.
        LatLng tapped = map.mMap.getProjection().fromScreenLocation(new Point(at.x + 10, at.y + 10));
        waitFor(() -> strokes(2).size() == 1);
        Stroke stroke = strokes(2).get(0);
        assertEquals(102, stroke.getClubId());
        assertEquals(tapped.latitude, stroke.getCoords().latitude, 1e-6);
        assertEquals(tapped.longitude, stroke.getCoords().longitude, 1e-6);

        // A penalty is accepted once the hole has a stroke, and counts in the hole score.
        pickClub("Penalty");
        tap(new LatLng(44.0134, -103.5852));
        waitFor(() -> strokes(2).size() == 2);
        assertTrue(strokes(2).get(1).isPenalty());
        assertEquals("2", text(R.id.txt_hole_score));
    }

    @Test
    public void puttSequenceEndsTheHoleWithItsScore() {
        startRound("Advanced");
        fix(FAIRWAY_1, 5);
        waitFor(() -> locatedHole() == 1);
        pickClub("Driver");
        waitFor(() -> strokes(1).size() == 1);

        // Cancel takes the putts back
        pickClub("Putter");
        // Before putting, the pin-adjust step offers SKIP; clicking it goes straight to placing
        // putts.
        assertEquals("SKIP", map.btnSkipOrNextAdjustPinBeforePutting.getText().toString());
        map.btnSkipOrNextAdjustPinBeforePutting.performClick();
        idle(300);
        tap(new LatLng(44.01545, -103.58717));
        waitFor(() -> strokes(1).size() == 2);
        // Cancel takes back the putts placed in this sequence, leaving only the drive.
        map.btnCancelAddingPutt.performClick();
        waitFor(() -> strokes(1).size() == 1);
        idle(300);
        assertEquals(View.GONE, map.footerAddingPutting.getVisibility());

        pickClub("Putter");
        map.btnSkipOrNextAdjustPinBeforePutting.performClick();
        idle(300);
        LatLng firstPutt = new LatLng(44.01536, -103.58717);
        tap(firstPutt);
        tap(new LatLng(44.01545, -103.58717));
        tap(new LatLng(44.01552, -103.58717));
        // Three putts plus the drive make 4 strokes; undo removes the last putt.
        waitFor(() -> strokes(1).size() == 4);
        map.btnUndoAddingPutt.performClick();
        waitFor(() -> strokes(1).size() == 3);

        map.btnDoneAddingPutting.performClick();
        idle(300);
        // The first Done turns the button into COMPLETE HOLE with the score 3, the drive plus two
        // putts.
        assertEquals("COMPLETE HOLE", map.btnDoneAddingPutting.getText().toString());
        assertEquals("3", text(R.id.txt_hole_score));
        // The second click completes the hole and moves the view to hole 2.
        map.btnDoneAddingPutting.performClick();
        idle(800);
        assertEquals(2, map.presenter.getSelectedHole());
        assertEquals("-1", text(R.id.txt_round_score)); // 3 on a par 4

        // Back on hole 1 at its own zoom the putts show as one cluster marker
        hole(1);
        // Stroke index 1 is the first putt, where the cluster marker sits with z-index 5.
        Marker cluster = markerAt(strokes(1).get(1).getCoords());
        assertNotNull(cluster);
        assertEquals(5f, cluster.getZIndex(), 0f);
    }

    @Test
    public void strokeDistanceToPinReadsACommaAndIsClampedToTheHole() {
        twoStrokesOnHole1();
        // Stroke 2 is the 7 Iron played from the fairway.
        selectStroke(2);
        map.btnAdjustDistance.performClick();
        idle(200);
        assertEquals(View.VISIBLE, map.footerEditStrokeDistanceToPin.getVisibility());

        setDistance("abc"); // not a number: ignored
        assertEquals(View.VISIBLE, map.footerEditStrokeDistanceToPin.getVisibility());
        // The comma is read as a decimal point and 9999.5 is cut down to the hole's 381 yards.
        setDistance("9999,5");
        assertEquals("381.0", map.editTextEditDistanceToPin.getText().toString()); // the hole's length
        assertEquals("381.0 YDS", map.btnAdjustDistance.getText().toString());

        map.btnAdjustDistance.performClick();
        idle(200);
        // Read as 150.5 yards, shown on the button.
        setDistance("150,5");
        assertEquals("150.5 YDS", map.btnAdjustDistance.getText().toString());
        // Two circles show while the distance is being edited; completing the edit removes them.
        assertEquals(2, map.mMap.getCircles().size());
        map.btnDoneEditStroke.performClick();
        idle(500);
        // Stored in metres: 150.5 yd times 0.9144 is about 137.6 m, checked within 0.1.
        assertEquals(150.5f * 0.9144f, strokes(1).get(1).getDistanceToPin(), 0.1f);
        assertTrue(map.mMap.getCircles().isEmpty());
    }

    @Test
    public void editedStrokeTakesAnotherClubAndLie() {
        twoStrokesOnHole1();
        selectStroke(2);
        assertEquals("7 Iron", map.btnEditClub.getText().toString());

        map.btnEditClub.performClick();
        // Opens the clubs screen the edit button started; picking a club finishes it.
        Activity clubs = started();
        clubCell(clubs, "Driver").performClick();
        backToPlay(clubs);
        assertEquals("Driver", map.btnEditClub.getText().toString());

        map.btnLieType.performClick();
        Activity lies = started();
        // Picks a lie and the difficult flag; the footer button saves and closes the screen.
        tapLie(lies, "Bunker");
        tapLie(lies, lies.getString(R.string.difficult));
        lies.findViewById(R.id.btn_footer).performClick();
        backToPlay(lies);
        assertEquals("Bunker", map.btnLieType.getText().toString());

        map.btnDoneEditStroke.performClick();
        idle(500);
        Stroke stored = strokes(1).get(1);
        assertEquals(101, stored.getClubId());
        assertEquals("Bunker", stored.getStartingLie());
        assertTrue(stored.isDifficult());

        // the lie screen opened again and saved unchanged keeps the stroke difficult
        selectStroke(2);
        map.btnLieType.performClick();
        lies = started();
        lies.findViewById(R.id.btn_footer).performClick();
        backToPlay(lies);
        map.btnDoneEditStroke.performClick();
        idle(500);
        assertTrue(strokes(1).get(1).isDifficult());
    }

    /** Taps the row of the lie screen's list that reads text. */
    private static void tapLie(Activity lies, String text) {
        // Builds each row fresh with getView(i, null, list) instead of reading laid-out children,
        // so rows off screen are reachable; clicks the first row whose label equals text and
        // throws AssertionError when none does.
        ListView list = lies.findViewById(R.id.list_lie_types);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_lie_type)).getText().toString().equals(text)) {
                row.findViewById(R.id.lie_type_item_container).performClick();
                return;
            }
        }
        throw new AssertionError("no lie " + text);
    }

    @Test
    public void strokesAreReorderedAndDeleted() {
        twoStrokesOnHole1();
        // The driver's id, to check it ends up second after the reorder.
        long driver = strokes(1).get(0).getStrokeID();
        selectStroke(2);
        assertTrue(map.btnEditOrderShot.isEnabled());
        map.btnEditOrderShot.performClick();
        idle(200);
        // The 7 Iron shows as 2nd; one decrease makes it 1st.
        assertEquals("2nd", map.txtLabelShotOrderPosition.getText().toString());
        map.btnDecreaseOrderShot.performClick();
        assertEquals("1st", map.txtLabelShotOrderPosition.getText().toString());
        map.btnDoneEditOrderShot.performClick();
        map.btnDoneEditStroke.performClick();
        idle(500);
        // After saving, the 7 Iron (102) is first and the driver second.
        assertEquals(102, strokes(1).get(0).getClubId());
        assertEquals(driver, strokes(1).get(1).getStrokeID());

        selectStroke(2);
        map.btnRemoveStroke.performClick();
        idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(1, strokes(1).size());
        assertEquals("1", text(R.id.txt_hole_score));
        selectStroke(1);
        assertFalse(map.btnEditOrderShot.isEnabled()); // nothing to reorder
    }

    @Test
    public void pinMovedOnTheGreenIsStored() {
        startRound("Advanced");
        Point pin = screen(GREEN_1);
        // A tap just above the green's screen point selects the pin marker, which turns on the pin
        // edit mode.
        tapAt(pin.x, pin.y - 10);
        assertTrue(ShotPinActionsComponent.INSTANCE.getEditPinModeController().isEnabled());

        halfASecondLater(); // touches right after a marker tap belong to the tap
        pin = screen(GREEN_1); // the camera went to the green
        // Drags the pin 20 px right on the green.
        touch(MotionEvent.ACTION_DOWN, pin.x, pin.y - 5);
        touch(MotionEvent.ACTION_MOVE, pin.x + 10, pin.y - 5);
        touch(MotionEvent.ACTION_MOVE, pin.x + 20, pin.y - 5);
        touch(MotionEvent.ACTION_UP, pin.x + 20, pin.y - 5);
        idle(200);
        map.btnDoneEditStroke.performClick();
        idle(500);

        // The controller's green middle has moved by more than 0.5 m, and the course repository
        // keeps the same latitude with the pin marked as edited.
        LatLng moved = holeData(1).getGreenMiddle();
        assertTrue(SphericalUtil.computeDistanceBetween(moved, GREEN_1) > 0.5);
        Hole stored = PlayRoundCourseRepository.INSTANCE.retrieve().getTees().get(0).getHoles().get(0);
        assertTrue(stored.isPinEdited());
        assertEquals(moved.latitude, stored.getGreenMiddle().latitude, 1e-9);
    }

    @Test
    public void rangeFinderGivesTheDistancesFromThePlayerAndToThePin() {
        startRound("Advanced");
        fix(TEE_1, 5);
        waitFor(() -> locatedHole() == 1);
        // Marker count before the long press, to check the finder adds two and removes them again.
        int markers = map.mMap.getMarkers().size();

        LatLng target = new LatLng(44.0148, -103.5870);
        int lift = map.getResources().getDimensionPixelSize(R.dimen.range_finder_translation);
        Point press = screen(target);
        press.offset(0, lift); // the marker shows above the finger
        // The target is recomputed from the pixel above the finger, since that rounded point is
        // what the finder measures.
        target = map.mMap.getProjection().fromScreenLocation(new Point(press.x, press.y - lift));
        longPress(press);
        assertEquals(View.VISIBLE, map.containerRangeFinderDistanceToPin.getVisibility());
        // Both finder distances match computed yards within 1, from the player's tee fix and to
        // the green.
        assertEquals(yards(TEE_1, target), Integer.parseInt(map.txtRangeFinderDistanceToStart.getText().toString()), 1);
        assertEquals(yards(target, GREEN_1), Integer.parseInt(map.txtRangeFinderDistanceToPin.getText().toString()), 1);
        assertEquals(markers + 2, map.mMap.getMarkers().size());
        assertEquals(2, map.mMap.getPolylines().size());

        // Lifting the finger hides the finder and removes its markers.
        touch(MotionEvent.ACTION_UP, press.x, press.y);
        idle(200);
        assertEquals(View.GONE, map.containerRangeFinderDistanceToPin.getVisibility());
        assertEquals(markers, map.mMap.getMarkers().size());

        // With the range finder toggle off, a long press shows nothing; the finger is lifted to
        // end the gesture.
        drawerToggleOff(R.id.toggle_gps_rangefinder);
        longPress(press);
        assertEquals(View.GONE, map.containerRangeFinderDistanceToPin.getVisibility());
        touch(MotionEvent.ACTION_UP, press.x, press.y);
    }

    @Test
    public void basicModeScoresTheHoleWithThePickerAndMovesOn() {
        startRound("Basic");
        // In Basic mode the add-stroke button opens a dialog with a number picker.
        map.btnAddStroke.performClick();
        idle(200);
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.num_picker_strokes_gained);
        assertEquals(4, picker.getValue()); // the hole's par
        // Picks 5 strokes, one over hole 1's par of 4.
        Screens.turnWheel(R.id.num_picker_strokes_gained, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_selection_strokes_gained_btn_ok).performClick();
        idle(800);
        // The score is stored for hole 1, the view moves to hole 2, and the round reads +1.
        assertEquals(5, controller().simpleModeGetHoleScore(1));
        assertEquals(2, map.presenter.getSelectedHole());
        assertEquals("+1", text(R.id.txt_round_score));
    }

    @Test
    public void scorecardRowOpensItsHoleOnTheMap() {
        startRound("Advanced");
        play.findViewById(R.id.btn_scorecard).performClick();
        Activity scorecard = started();
        // Searches the scorecard's whole view tree for hole 5's row.
        MrpScoreCardItem row = scoreCardRow(scorecard.getWindow().getDecorView(), "5");
        assertNotNull(row);
        // Clicking the row's top part finishes the scorecard and asks for hole 5.
        row.findViewById(R.id.container_top).performClick();
        backToPlay(scorecard);
        // the strip goes to the hole at once (HoleRequestEvent), the map follows
        assertEquals(5, (int) ReflectionHelpers.getField(map.holeStripAdapter, "selected"));
        idle(800);
        assertEquals(5, map.presenter.getSelectedHole());
        // The header length now comes from hole 5's data.
        assertEquals(String.valueOf(holeData(5).getYards()), text(R.id.txt_total_length_tee));
    }

    // ------------------------------------------------------------------ helpers

    /** Stores the course as the course screens do, starts the round and opens the play screen. */
    private void startRound(String gameMode) {
        // Stores the course and starts the round the way the course screens would, before the play
        // screen is built.
        Screens.startCedarHollowRound(gameMode);
        AppPreferences.setWhatToLoadExpl(1);
        // setup runs create, start and resume.
        playController = Robolectric.buildActivity(PlayRoundActivity.class).setup();
        play = playController.get();
        // The lambda assigns map on each poll, so map is the top fragment once its map and hole
        // strip exist.
        waitFor(() -> (map = (MapCourseFragment) Screens.top(play)) != null && map.mMap != null && map.holeStripAdapter != null);
        idle(300);
    }

    private void twoStrokesOnHole1() {
        // Gives hole 1 two strokes: the driver from the tee and the 7 Iron from the fairway.
        startRound("Advanced");
        fix(TEE_1, 5);
        waitFor(() -> locatedHole() == 1);
        pickClub("Driver");
        waitFor(() -> strokes(1).size() == 1);
        fix(FAIRWAY_1, 5);
        pickClub("7 Iron");
        waitFor(() -> strokes(1).size() == 2);
        idle(300);
    }

    private static void club(long id, String family, String type) {
        // Stored as in the bag so the clubs grid lists it.
        ClubResponseDTO club = new ClubResponseDTO();
        club.setId(id);
        club.setClub_family(family);
        club.setClub_type(type);
        club.setIn_bag(true);
        ClubRepository.INSTANCE.store(club);
    }

    private void fix(LatLng at, float accuracy) {
        // A GPS fix stamped with the current time; accuracy is in metres, and the app ignores a
        // fix as coarse as 150.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Robolectric's location shadow hands the fix to the listeners registered for it; the 100
        // ms idle lets them run.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(100);
    }

    /** A toggle of the drawer switched to off (its left side). */
    private void drawerToggleOff(int toggle) {
        // The left-state button inside the toggle switches it off; the assertion requires a click
        // listener on it.
        assertTrue(play.findViewById(toggle).findViewById(R.id.btn_toggle_switch_left_state).performClick());
        idle(100);
    }

    private static PlayRoundControllerApi controller() {
        return PlayRoundComponent.INSTANCE.getPlayRoundController();
    }

    /** The hole the strip marks as where the player stands. */
    private int locatedHole() {
        // Reads the adapter's private list of hole models by reflection; returns -1 when none is
        // current, as before the first fix.
        List<HoleStripAdapterModel> models = ReflectionHelpers.getField(map.holeStripAdapter, "holeModels");
        for (HoleStripAdapterModel model : models) {
            if (model.isCurrent()) return model.getHoleNumber();
        }
        return -1;
    }

    private static Hole holeData(int number) {
        // The hole as the play controller holds it, including any edited pin.
        return controller().getHole(number);
    }

    private static List<Stroke> strokes(int hole) {
        // Strokes as stored, so assertions see saved state rather than the screen.
        return PlayRoundStrokeRepository.INSTANCE.retrieveAllOnHole(hole);
    }

    private static int yards(LatLng from, LatLng to) {
        // Metres to yards, rounded: 137.6 m gives 150.
        return (int) Math.round(SphericalUtil.computeDistanceBetween(from, to) / 0.9144);
    }

    private String text(int id) {
        // Reads from the fragment's own view tree.
        return ((TextView) map.getView().findViewById(id)).getText().toString();
    }

    /** Taps a hole on the strip. */
    private void hole(int number) {
        // Clicks the strip label reading number among the laid-out children only, so that hole
        // must be on screen; the assertion after 500 ms proves the map switched.
        for (int i = 0; i < map.holeList.getChildCount(); i++) {
            TextView label = map.holeList.getChildAt(i).findViewById(R.id.tx_hole_number);
            if (label.getText().toString().equals(String.valueOf(number))) {
                label.performClick();
            }
        }
        idle(500);
        assertEquals(number, map.presenter.getSelectedHole());
    }

    private Activity openClubs() {
        // The add-stroke button starts the clubs screen.
        map.btnAddStroke.performClick();
        return started();
    }

    private void pickClub(String name) {
        Activity clubs = openClubs();
        // The clubs screen closes itself after a pick, which backToPlay checks.
        assertTrue(clubCell(clubs, name).performClick());
        backToPlay(clubs);
    }

    private static View clubCell(Activity clubs, String name) {
        GridView grid = clubs.findViewById(R.id.gv_clubs);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are built fresh from the adapter, so the returned container carries the
            // adapter's listener though it isn't on screen; an unknown name throws AssertionError.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.item_club_type_complete_name)).getText().toString().equals(name)) {
                return cell.findViewById(R.id.grid_card_view_container);
            }
        }
        throw new AssertionError("no club " + name);
    }

    /** The screen the play screen opened, on top of it as Android runs them. */
    private Activity started() {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; the wait ends when the play screen has
        // started something.
        waitFor(() -> (next[0] = shadowOf(play).getNextStartedActivity()) != null);
        // Pause before the new screen opens and stop after it, in the order Android uses, so the
        // play screen runs its own lifecycle steps.
        playController.pause();
        Activity top = Screens.open(next[0]);
        playController.stop();
        return top;
    }

    /** The top screen has finished: the play screen comes back. */
    private void backToPlay(Activity top) {
        // The top screen must have finished, after which the play screen runs restart, start and
        // resume.
        assertTrue(top.isFinishing());
        playController.restart().resume();
        idle(300);
    }

    private Point screen(LatLng at) {
        // Pixel position on the map's current camera; it changes whenever the camera moves.
        return map.mMap.getProjection().toScreenLocation(at);
    }

    private List<Marker> markersAt(LatLng at) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.mMap.getMarkers()) {
            // Markers within 0.1 m of the point count as at it.
            if (SphericalUtil.computeDistanceBetween(marker.getPosition(), at) < 0.1) found.add(marker);
        }
        return found;
    }

    private Marker markerAt(LatLng at) {
        List<Marker> found = markersAt(at);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A finger on the map screen (its views take it as they would on a device). */
    private void touch(int action, int x, int y) {
        // Only a down sets the gesture's start time, so later moves and the up share it as gesture
        // detectors expect.
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatched to the fragment's root view, which routes the event as a device would; the
        // event is recycled afterwards.
        map.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void tapAt(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // 700 ms of looper time lets delayed tap handling finish before the next step.
        idle(700);
    }

    private void tap(LatLng at) {
        Point point = screen(at);
        tapAt(point.x, point.y);
    }

    private void longPress(Point at) {
        touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        // Holds the finger past the long-press timeout plus 50 ms so the long press fires; callers
        // lift the finger themselves.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        idle(200);
    }

    /** Taps a stroke's marker (drawn to the right of its point) and waits for the edit footer. */
    private void selectStroke(int shotNumber) {
        // shotNumber is 1-based and only counts strokes on hole 1.
        Stroke stroke = strokes(1).get(shotNumber - 1);
        halfASecondLater();
        Point point = screen(stroke.getCoords());
        tapAt(point.x + 10, point.y);
        assertEquals(View.VISIBLE, map.footerEditShot.getVisibility());
    }

    private void setDistance(String typed) {
        // Focus first, then the text, then the set button that reads and checks it.
        map.editTextEditDistanceToPin.requestFocus();
        map.editTextEditDistanceToPin.setText(typed);
        map.btnSetStrokeDistanceToPin.performClick();
        idle(200);
    }

    private static MrpScoreCardItem scoreCardRow(View view, String hole) {
        // Depth-first search of the view tree for the score card row whose hole label equals hole;
        // null when none matches.
        if (view instanceof MrpScoreCardItem
                && ((TextView) view.findViewById(R.id.tx_sc_hole)).getText().toString().equals(hole)) {
            return (MrpScoreCardItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MrpScoreCardItem found = scoreCardRow(((ViewGroup) view).getChildAt(i), hole);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app times some gestures by the wall clock. */
    private static void halfASecondLater() {
        try {
            // A real 550 ms sleep, since those gestures are timed by the wall clock and not the
            // looper's, followed by a short idle.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(100);
    }

    /** Runs the main looper and its clock on by ms, in steps that let background work come in. */
    private static void idle(long ms) {
        // Runs in 20 ms steps, so a length that isn't a multiple rounds up: 150 ms runs 8 steps,
        // 160 ms.
        for (long done = 0; done < ms; done += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            sleep();
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is real time; the condition is checked before each step, so one that
        // already holds returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            sleep();
        }
    }

    private static void sleep() {
        try {
            // A 3 ms real sleep between steps gives background threads time to post their results.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
