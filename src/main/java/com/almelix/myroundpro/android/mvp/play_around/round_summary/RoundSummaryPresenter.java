/*
 * Runs the end-of-round summary screen. On each resume it reads the stored round from the
 * repository and the holes from the play-round controller. It then fills the view with the course
 * header, the total and to-par scores, holes played, longest drive, fairway, green-in-regulation
 * and putt figures, and a driver-distance bar chart. Continue submits the round on a worker
 * thread, with the user's include-in-stats choice, and handles the result on the main thread. On
 * success it saves summary details to shared preferences, clears round caches and flag files, and
 * sends the view to the main screen. Back reopens the round and returns to play.
 */
package com.almelix.myroundpro.android.mvp.play_around.round_summary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.recent_submitted_rounds.SubmittedRoundsCache;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.DriverDispersionBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps state across calls. setupHeader fills tempRroundPlay and scoreForPref, and onSubmitSuccess
 * reads them back. includeRoundInStats follows the toggle and is read only when the submit starts.
 */
public class RoundSummaryPresenter implements RoundSummaryContract.Presenter {

    final RoundSummaryContract.View view;
    final NavigationController navigationController;
    /**
     * Not passed to the constructor. setToolbarController must be called before onStart, which
     * uses it right away.
     */
    ToolbarController toolbarController;

    final PlayRoundControllerApi playRoundController;
    final RoundPlayRepo roundPlayRepository;

    final PlayRoundStatusInteractor playRoundStatusInteractor;
    final SubmitRoundInteractor submitRoundInteractor;
    /**
     * Set only in setupHeader. onSubmitSuccess hands it to setProcessingDetails, so a successful
     * submit relies on onResume having built the header first.
     */
    RoundPlay tempRroundPlay;
    final DecimalFormat formatterOneDecimal = new DecimalFormat("000,000");

    /** Flag that will state if round will be included in stats explicitly by user */
    boolean includeRoundInStats = true;
    /** Holds the round score value */
    String scoreForPref = " ";
    /**
     * Holds the submit subscription so that onDestroy can cancel it.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public RoundSummaryPresenter(RoundSummaryContract.View view, NavigationController navigationController, PlayRoundControllerApi playController, RoundPlayRepo roundPlayRepository, PlayRoundStatusInteractor playRoundStatusInteractor, SubmitRoundInteractor submitRoundInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.playRoundController = playController;
        this.roundPlayRepository = roundPlayRepository;
        this.playRoundStatusInteractor = playRoundStatusInteractor;
        this.submitRoundInteractor = submitRoundInteractor;

        // These calls override the pattern's digit counts: no fraction digits and one to four
        // integer digits. Grouping still comes from the pattern, so 1234.6 formats as 1,235.
        formatterOneDecimal.setMaximumFractionDigits(0);
        formatterOneDecimal.setMinimumFractionDigits(0);
        formatterOneDecimal.setMinimumIntegerDigits(1);
        formatterOneDecimal.setMaximumIntegerDigits(4);
    }

    public void setToolbarController(ToolbarController toolbarController) {
        this.toolbarController = toolbarController;
    }

    @Override public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Throws if the toolbar controller was never set.
     */
    @Override public void onStart() {
        toolbarController.setTitle(R.string.round_summary);
    }

    /**
     * Rebuilds every figure on each resume, so values changed while the screen was away show up.
     * Exceptions from the header are caught so the remaining stats still appear. setupRoundScores
     * runs inside setupHeader, so a failure there also skips the score fields.
     */
    @Override public void onResume() {
        // Set header
        try {
            setupHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set played holes
        int holesPlayed = 0;
        // A hole counts as played only when its score is above zero. For example, scores 4, 0 and
        // 5 give 2.
        for (PlayRoundHole hole : playRoundController.getHoles())
            if (hole.getHoleScore(playRoundController) > 0)
                holesPlayed++;

        view.setNumberHolesPlayed(Integer.toString(holesPlayed));

        // Set longest drive
        view.setLongestDrive(calculateLongestDrive());

        // Calculate the stats
        setupStatistics();

        // Analytics event
        AnalyticsManager.addEvent(view.getActivity(), "Round Summary Screen");

    }

    @Override public void onPause() {

    }

    @Override public void onStop() {

    }

    @Override public void onDestroy() {
        // Unsubscribes a pending submit so its callbacks no longer reach the view. unsubscribe,
        // unlike clear, also unsubscribes any subscription added afterwards.
        subscriptions.unsubscribe();
    }

    /**
     * The loader appears at once on the main thread. The worker thread then blocks until the job
     * manager has cleared and finished its jobs, waits three more seconds, and only then starts
     * the submit.
     */
    @Override public void onContinueClick() {
        view.showLoader();
        new Thread(() -> {
            MrpJobManager.clearAndWaitUntilJobFinished();
            try {
                // If interrupted, the stack trace is printed and the submit still goes ahead.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // includeRoundInStats is read here, on the worker thread, so a toggle made before this
            // point still counts. observeOn moves both callbacks to the main thread, because both
            // touch the view.
            subscriptions.add(submitRoundInteractor.submitRound(includeRoundInStats)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitSuccess, this::onErrorSubmit));
        }).start();
    }

    /**
     * The round is reopened before navigating. The back stack is cleared and this activity
     * finished, so the play screen does not sit on top of the summary.
     */
    @Override public void onBackButtonClick() {
        playRoundStatusInteractor.reopenRound();

        navigationController.clearBackStack();
        navigationController.loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false).setFinishCurrentActivity(true)
                .setTransition(NavigationTransition.LEFT_TO_RIGHT).startWithDelay();
    }

    /**
     * Only records the choice. Nothing is sent until onContinueClick submits.
     */
    @Override public void onIncludeRoundInStatsToggle(boolean includeRoundInStats) {
        Logger.d(getClass(), "Include round in stats? - " + includeRoundInStats);
        this.includeRoundInStats = includeRoundInStats;
    }

    // ************
    // * INTERNAL *
    // ************

    void setupHeader() {
        // The repository is read on every resume, and the result is kept for setProcessingDetails
        // after submission.
        RoundPlay roundPlay = roundPlayRepository.retrieve();
        tempRroundPlay = roundPlay;
        // Each " - " in the course name becomes a line break, so "Lakes - North" shows on two
        // lines.
        view.setCourseName(roundPlay.getCourseName().replace(" - ", "\n"));

        // Set date/time
        Calendar date = Calendar.getInstance();
        // The date starts as the current time. A playedOn string is parsed with the DTO format
        // after removing "Z". If parsing fails, only a log entry is written and the current time
        // is shown. Without playedOn, the stored millisecond date is used.
        if (roundPlay.getPlayedOn() != null) {
            try {
                SimpleDateFormat dtoDateFormat = (SimpleDateFormat) DateTimeUtils.DTO_DATE_FORMAT;
                date.setTimeInMillis(dtoDateFormat.parse(roundPlay.getPlayedOn().replace("Z", "")).getTime());
            } catch (ParseException e) {
                Logger.e(this.getClass(), "!!!!!!!!!!!! Unable to parse played on date !!!!!!!!!", e);
            }
        } else {
            date.setTimeInMillis(roundPlay.getDate());
        }
        // English day and month names are used whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM dd, yyyy", Locale.ENGLISH);
        view.setPlayedDate(dateFormat.format(date.getTime()));

        // Set par
        view.setParCourse(Integer.toString(roundPlay.getTotalPar()));

        // Set holes
        view.setNumberHolesCourse(Integer.toString(roundPlay.getNumberOfHoles()));

        // Set scores
        setupRoundScores();

        // Set distance
        if (AppPreferences.userPrefersYards()) {
            // Total course length is stored in yards. In this branch it is printed with no
            // decimals; otherwise it is converted to meters first.
            String yardsDistance = ValueFormatter.format(roundPlay.getTotalYards(), "%.0f") + " " + view.getActivity().getString(R.string.yards_acronym_caps);
            view.setCourseDistance(yardsDistance);
        } else {
            float distanceInMeters = DistanceConverter.fromYardsToMeter(roundPlay.getTotalYards());
            String meterDistance = ValueFormatter.format(distanceInMeters, "%.0f") + " " + view.getActivity().getString(R.string.meter_acronym_caps);
            view.setCourseDistance(meterDistance);
        }

        // Set tee name
        view.setTeeName(roundPlay.getTeeNameDisplay().toUpperCase());
    }

    // *************
    // * BAR STATS *
    // *************

    void setupRoundScores() {
        // Sums every hole's score, and unplayed holes add zero. The same string goes to the header
        // and to scoreForPref, which setProcessingDetails saves later.
        int score = 0;
        for (PlayRoundHole hole : playRoundController.getHoles())
            score += hole.getHoleScore(playRoundController);

        view.setRoundScoreHeader(String.valueOf(score));
        scoreForPref = String.valueOf(score);

        // ScoreRoundController builds the to-par label, which is shown in two places on the view.
        String toPar = ScoreRoundController.getRoundScoreLabel(playRoundController.getHoles(), playRoundController);
        view.setNumberScoreToPar(toPar);
        view.setRoundScoreToParHeader(toPar);
    }

    /**
     * Fairways hit counts played par-4-or-longer holes. A hole is a hit if it has one stroke, or
     * if the lie after shot 1 is Fairway or Green. Greens in regulation counts every played hole:
     * it is a hit when the strokes are at most par minus 2, or when the stroke at index par minus
     * 2 starts on the Green. Both show a percentage followed by (hits/count).
     */
    void setupStatistics() {
        view.setFairwaysHit(RoundSummaryStatsUtils.getFairwaysHit(playRoundController.getHoles()));
        view.setGreensInRegulation(RoundSummaryStatsUtils.getGreensInRegulation(playRoundController.getHoles()));
        setTotalPutts();

        // Driver Distance
        setDriverDispersionGraph();
    }

    /**
     * Builds one bar for each par-4-or-longer hole that has strokes, using the same drive rules as
     * calculateLongestDrive. Each bar also carries a lie label.
     */
    private void setDriverDispersionGraph() {
        DriverDispersionBarStats driverBarStats = new DriverDispersionBarStats(view.getActivity());
        driverBarStats.setCellNumber(5);

        if (AppPreferences.userPrefersYards())
            driverBarStats.setHeaderTitle(view.getActivity().getString(R.string.yards_acronym_caps));
        else
            driverBarStats.setHeaderTitle(view.getActivity().getString(R.string.meter_acronym_caps));

        List<SimpleBarStatsHolder> holders = new LinkedList<>();
        SimpleBarStatsHolder holder;

        for (PlayRoundHole hole : playRoundController.getHoles()) {
            // Par-3 holes are skipped because their first shot is not a drive.
            if (hole.getStrokes().size() > 0 && hole.getHole().getPar() > 3) {
                // If hole has just one shot, is distance to pin; if there is more than 1 shot, is the first shot
                if (hole.getStrokes().size() == 1) {
                    Stroke stroke = hole.getStrokes().get(0);

                    float driverDistanceM = stroke.getDistanceToPin();

                    // Stroke distances are in meters and are converted only when the user prefers
                    // yards.
                    float distanceValue = AppPreferences.userPrefersYards() ? DistanceConverter.fromMetersToYards(driverDistanceM) : driverDistanceM;
                    String distanceLabel = ValueFormatter.format(distanceValue, "%.0f");

                    holder = new SimpleBarStatsHolder(Integer.toString(hole.getHole().getHoleNumber()), distanceLabel, distanceValue, "Green");
                    holders.add(holder);
                } else {
                    // Calculate distance between first and second shots
                    for (Stroke stroke : hole.getStrokes()) {
                        if (stroke.getShotNumber() == 1) {
                            // Get starting lie from next shot
                            String lie = stroke.getEndingLie();
                            float driverDistanceM;

                            // With a shot 2, the drive is the straight-line distance between the
                            // two shots' coordinates, and the lie is where shot 2 starts. Without
                            // one, the stroke's own distance and ending lie are used.
                            Stroke nextStroke = null;
                            for (Stroke s : hole.getStrokes())
                                if (s.getShotNumber() == 2) {
                                    nextStroke = s;
                                    break;
                                }

                            if (nextStroke != null) {
                                driverDistanceM = LocationProvider.calculateDistance(stroke.getCoords(), nextStroke.getCoords());
                                lie = nextStroke.getStartingLie();
                            } else
                                driverDistanceM = stroke.getDistance();

                            float distanceValue = AppPreferences.userPrefersYards() ? DistanceConverter.fromMetersToYards(driverDistanceM) : driverDistanceM;
                            String distanceLabel = ValueFormatter.format(distanceValue, "%.0f");

                            holder = new SimpleBarStatsHolder(Integer.toString(hole.getHole().getHoleNumber()), distanceLabel, distanceValue, lie);
                            holders.add(holder);
                            break;
                        }
                    }

                }
            }
        }

        // The chart shows five cells by default, or seven once there is data. With no qualifying
        // holes, the whole driving container is hidden instead.
        if (holders.size() > 0) {
            driverBarStats.setCellNumber(7);
            driverBarStats.setup(holders).drawGraph();

            view.setBarStats(driverBarStats);
        } else {
            view.hideDrivingDistanceContainer();
        }
    }

    /**
     * Every stroke that starts on the Green counts as a putt. For example, strokes starting Tee,
     * Fairway, Green, Green add 2.
     */
    void setTotalPutts() {
        int putts = 0;

        for (PlayRoundHole hole : playRoundController.getHoles())
            for (Stroke stroke : hole.getStrokes())
                if (stroke.getStartingLie().equals("Green"))
                    putts++;


        view.setTotalPutts(String.valueOf(putts));
    }

    // *****************
    // * Round Control *
    // *****************

    void onSubmitSuccess(Object nothing) {
        // The summary details are saved before the caches and flag files are cleared. goToMain
        // comes last, so every preference write is already queued before leaving. apply updates
        // the in-memory preferences at once and writes to disk in the background.
        Logger.i(this.getClass(), "onSubmit success");
        view.hideLoader();
        showSuccessNotification();
        setProcessingDetails(this.tempRroundPlay);

        // Clear cache
        RoundsCacheRepo.INSTANCE.clear();
        SubmittedRoundsCache.instance().cacheRound();
        clearIsFromGameStatus();
        clearScoreCardHolesNum();
        clearIsFromScorecardBool();
        // set first play round ..with finished round
        saveFirstRoundPlayed();

        view.goToMain();
    }

    void showSuccessNotification() {
        // Posts the success notification 500 ms later from its own thread, so onSubmitSuccess
        // carries on without waiting.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                    .setBackgroundColor(R.color.bg_success_notification)
                    .setTextMessage(R.string.successfully_submitted_round)
                    .build());
        }).start();
    }

    /**
     * Nothing is cleared and the view stays on this screen, so Continue can be pressed again with
     * the same round and choice.
     */
    void onErrorSubmit(Throwable throwable) {
        Logger.e(this.getClass(), "Error submitting round", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_submitting_round)
                .build());
    }

    // *********************
    // * LONGEST DRIVE *
    // *********************

    private String calculateLongestDrive() {
        // The hole number starts at -1, meaning no drive found. A drive replaces the best only if
        // it is strictly longer, so ties keep the earlier hole.
        int longestDriverHole = -1;
        float longestDriverDistance = 0f;
        Stroke nextStroke;

        for (PlayRoundHole hole : playRoundController.getHoles()) {
            // Par-4-or-longer holes with strokes only. A single stroke uses its distance to the
            // pin. Otherwise, shot 1 is paired with shot 2 by coordinates, or falls back to its
            // own distance.
            if (hole.getStrokes().size() > 0 && hole.getHole().getPar() > 3) {
                // If hole has just one shot
                if (hole.getStrokes().size() == 1) {
                    Stroke stroke = hole.getStrokes().get(0);
                    float driverDistance = stroke.getDistanceToPin();

                    // Set longest driver
                    if (driverDistance > longestDriverDistance) {
                        longestDriverDistance = driverDistance;
                        longestDriverHole = hole.getHole().getHoleNumber();
                    }
                } else {
                    // Calculate distance between first and second shots
                    for (Stroke stroke : hole.getStrokes()) {
                        if (stroke.getShotNumber() == 1) {
                            float driverDistance;

                            // Let find second shot
                            nextStroke = null;
                            for (Stroke s : hole.getStrokes())
                                if (s.getShotNumber() == 2) {
                                    nextStroke = s;
                                    break;
                                }

                            // Calculate
                            if (nextStroke != null)
                                driverDistance = LocationProvider.calculateDistance(stroke.getCoords(), nextStroke.getCoords());
                            else
                                driverDistance = stroke.getDistance();

                            // Set longest driver
                            if (driverDistance > longestDriverDistance) {
                                longestDriverDistance = driverDistance;
                                longestDriverHole = hole.getHole().getHoleNumber();
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Meters are the default. Units switch to yards only when the stored units string equals
        // "yards", and then the distance is converted too.
        String distanceLabel = view.getActivity().getString(R.string.meter_acronym);
        String unitsPref = AppPreferences.getUnits();
        if (unitsPref.equals("yards")) {
            longestDriverDistance = DistanceConverter.fromMetersToYards(longestDriverDistance);
            distanceLabel = view.getActivity().getString(R.string.yards_acronym);
        }

        // With no qualifying drive, hole 0 and a distance of 0 are shown.
        if (longestDriverHole == -1) longestDriverHole = 0;

        return view.getActivity().getString(R.string.hole_param_distancevalue_unit_of_measurement, String.valueOf(longestDriverHole), ValueFormatter.format(longestDriverDistance, "%.0f"), distanceLabel);
    }

    /**
     * Saves course name, round date in milliseconds, the to-par label and the score string to the
     * "MyPref" file. The score string is the one set in setupRoundScores. getDate is read before
     * the try, so only failures of the preference write are caught and printed.
     */
    public void setProcessingDetails(RoundPlay roundPlay) {
        long finishedRoundDate = roundPlay.getDate();
        String finishedRoundPar = ScoreRoundController.getRoundScoreLabel(playRoundController.getHoles(), playRoundController);

        try {
            SharedPreferences.Editor editor = MrpApplication
                    .getAppContext()
                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("key_name", roundPlay.getCourseName());
            editor.putLong("key_date", finishedRoundDate);
            editor.putString("key_par", finishedRoundPar);
            editor.putString("key_score", scoreForPref);
            editor.apply();
        } catch (Exception e) {
            System.out.println("ERROR setProcessingDetails  Unable to collect " +
                    "data for processing!!!");
        }

    }

    /**
     * The editor applies clear first when committing, whatever the order of calls. So the whole
     * file is emptied, not just the removed key. The same holds for the next two methods.
     */
    public void clearIsFromGameStatus() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("ScoreCardGameAcces", Context.MODE_PRIVATE).edit();

        editor.remove("ScoreCardGameAcces");
        editor.clear();
        editor.apply();
    }

    /**
     * Empties the whole file that holds the scorecard hole number.
     */
    public void clearScoreCardHolesNum() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("ScoreCardHoleNumber", Context.MODE_PRIVATE).edit();

        editor.remove("key_score_hole_number");
        editor.clear();
        editor.apply();
    }

    /**
     * Empties the whole file that holds the from-scorecard flag.
     */
    public void clearIsFromScorecardBool() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("FromScoreCard", Context.MODE_PRIVATE).edit();

        editor.remove("FromScoreCard");
        editor.clear();
        editor.apply();
    }

    /**
     * Set to true on every successful submit. Nothing here ever sets it back to false.
     */
    private void saveFirstRoundPlayed() {
        SharedPreferences.Editor editor = MrpApplication
                .getAppContext()
                .getSharedPreferences("FirstRoundPlayed", Context.MODE_PRIVATE).edit();
        editor.putBoolean("FirstRoundPlayed", true);
        editor.apply();

    }

}
