/*
 * Drives the golf scorecard screen: it fills a hole-by-hole table with distance, par, handicap and
 * score, plus per-nine and grand totals and a header with course name, score and score-to-par.
 * When no LightRoundDto is given it draws the round in progress from playRoundController;
 * otherwise it loads the stored round from the server, fills in tee yardages from the course data
 * and draws that. Both table builders add into the shared total fields, so callers zero them
 * before each rebuild. Row clicks either go back to the live round on a chosen hole or start
 * editing a past round, leaving flags in SharedPreferences files for other screens to read.
 */
package com.almelix.myroundpro.android.mvp.play_around.scorecard;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.HoleRequestEvent;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.networking.services.RoundService;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.interactors.EditRoundInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScoreCardPresenter implements ScoreCardContract.Presenter {
    final RoundService roundService;

    ScoreCardContract.View view;
    RoundPlayRepo roundPlayRepo;
    NavigationController navigationController;
    ToolbarController toolbarController;
    PlayRoundControllerApi playRoundController;
    /**
     * A null value selects the live-round mode in onResume. It also decides isBasicRound and
     * isRoundOverview, and loadRoundData may replace it with the last overviewed round when its id
     * is 0.
     */
    LightRoundDto lightRoundDto;
    EditRoundInteractor editRoundInteractor;

    /**
     * Holds the round, course and status requests so onDestroy can drop them together. The
     * subscriptions made in submitRound and editRound are not added to it.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Running totals shared by the two table builders. Each half adds its sums here only after
     * drawing its own rows, so the back half's OUT row still sees the front-nine sums. onResume
     * and reloadData zero them before each rebuild.
     */
    long totalDistance = 0;
    int totalPar = 0;
    int totalScore = 0;
    /**
     * Set by onRoundLoaded or onHoleOnRoundLoaded. onCourseLoaded, setupScorecardViews,
     * updateStatusLocalRounds and editRound read it, so it must be loaded before any of them runs.
     */
    RoundDetailDTO fullRound;
    List<RoundHoleDTO> fullRoundHolesList;
    /**
     * Static, so it outlives this presenter. setupScorecardViews refills it with the recomputed
     * score, score-to-par, course and a completed flag after each overview load.
     */
    public static LightRoundDto lightRoundToChangeSC;
    /**
     * Static copy of the last clicked hole. onHoleOnRoundLoaded reads it once the asynchronous
     * round load finishes, because that callback receives only the round.
     */
    public static int holeNumber;

    public ScoreCardPresenter(ScoreCardContract.View v, NavigationController nc, ToolbarController tc,
                              RoundPlayRepo roundPlayRepo, PlayRoundControllerApi playRoundController,
                              LightRoundDto lightRoundDto, EditRoundInteractor editRoundInteractor,
                              RoundService roundService) {
        this.view = v;
        this.navigationController = nc;
        this.toolbarController = tc;
        this.roundPlayRepo = roundPlayRepo;
        this.playRoundController = playRoundController;
        this.lightRoundDto = lightRoundDto;
        this.editRoundInteractor = editRoundInteractor;
        this.roundService = roundService;
    }

    @Override
    public void onCreate(Object savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // The header is rebuilt on every resume, so the toolbar is reset here, not once in
        // onCreate.
        toolbarController.hideLogo();
        toolbarController.hideRightButton();
        // Pattern for the header: full weekday name, short month name, two-digit day and
        // four-digit year. It formats in the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM dd, yyyy");
        Date date = new Date();

        // Overviewed rounds show their played-on date with the trailing "Z" stripped before
        // parsing with the DTO format. A missing date or a parse failure leaves the current date
        // in place, so the header always shows some date.
        if (lightRoundDto != null && !TextUtils.isEmpty(lightRoundDto.getPlayedOn())) {
            try {
                date = DateTimeUtils.DTO_DATE_FORMAT.parse(lightRoundDto.getPlayedOn().replace("Z", ""));
            } catch (ParseException e) {
                Logger.e(getClass(), "!!!!!!!!!!!! Unable to parse played on date !!!!!!!!!", e);
            }
        }
        view.addDateParameters(dateFormat.format(date));

        // Clears the table and totals before either mode builds it, so a repeated resume does not
        // append a second copy of the rows or double the sums.
        view.removeAllRows();
        totalDistance = 0;
        totalPar = 0;
        totalScore = 0;
        // Null selects the round in progress, drawn at once from local state. Otherwise the header
        // is drawn from cached values and the full round is fetched.
        if(lightRoundDto == null) {
            setupScorecardForPlayedRound();
            initHeaderPlayedRound();
        }else {
            initHeaderOverviewedRound();
            try {
                view.showLoader();
                // A one-tick timer makes loadRoundData run about one second later, not straight
                // away. The loader stays visible meanwhile, and onCourseLoaded or
                // onErrorLoadingRound hides it.
                new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        loadRoundData();
                    }
                }.start();
            }catch (Exception e) {
                Logger.d(getClass(), "Unable to load round datas!");
            }
        }
        // Logged on every resume, so each return to this screen counts as a separate view.
        AnalyticsManager.addEvent(view.getActivity(), "Scorecard Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks do not touch the view after the screen is
        // gone.
        subscriptions.unsubscribe();
    }

    /**
     * Rebuilds the table after a simple-mode hole score changes. It always takes the live-round
     * path, whatever lightRoundDto holds.
     */
    private void reloadData() {
        view.removeAllRows();
        totalDistance = 0;
        totalPar = 0;
        totalScore = 0;
        setupScorecardForPlayedRound();
        initHeaderPlayedRound();
    }

    /**
     * Header for the round in progress. The course name comes from the stored RoundPlay and is
     * skipped if none is stored. The score is read from totalScore, so this must run after
     * setupScorecardForPlayedRound has filled it.
     */
    void initHeaderPlayedRound() {
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        if (roundPlay != null) {
            view.setCourseName(roundPlay.getCourseName());
        }
        view.setRoundScore(String.valueOf(totalScore));
        // Score-to-par is computed by ScoreRoundController from the controller's holes, not from
        // the totals shown in the table.
        view.setScoreToPar(ScoreRoundController.getRoundScoreLabel(playRoundController.getHoles(), playRoundController));
        view.setBackgroundScoreCircle(R.drawable.roundscore_circle_large_dotted_closed);
    }

    /**
     * Header for an overviewed round, drawn from the summary's cached score and score-to-par
     * before the full round arrives. A solid circle marks a completed round and a pending circle
     * marks any other.
     */
    void initHeaderOverviewedRound() {
        view.setCourseName(lightRoundDto.getCourseName());
        view.setRoundScore(String.valueOf(lightRoundDto.getRoundScoreCached()));
        view.setScoreToPar(ValueFormatter.formatSigned(lightRoundDto.getScoreToParCached(), "%.0f"));
        if (lightRoundDto.isCompleted()) {
            view.setBackgroundScoreCircle(R.drawable.roundscore_circle_big_solid_open);
        } else {
            view.setBackgroundScoreCircle(R.drawable.pending_circle);
        }
        try {
            // Recently edited values override the cached ones only when both are nonzero. A
            // score-to-par of exactly 0 therefore keeps the cached header. Any exception here is
            // only printed, so the header keeps the values set above.
            int newStatsRSE[] = getRescentlyEditedStatsForSC();
            if (newStatsRSE[0] != 0 && newStatsRSE[1] != 0) {
                view.setRoundScore(String.valueOf(newStatsRSE[0]));
                view.setScoreToPar(String.valueOf(ValueFormatter.formatSigned(newStatsRSE[1], "%.0f")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the front nine with its title. A round of more than nine holes also gets the back-nine
     * title, rows and total row. A round of nine or fewer gets its total row under the front nine.
     */
    void setupScorecardForPlayedRound() {
        view.addTitleRowFront();
        generateTablePlayedRound(true, playRoundController.getHoles());
        // For example, 18 holes adds a back half, while 9 holes does not. The total row uses the
        // field totals, which now include every half drawn.
        boolean goToBackRow = playRoundController.getHoles().size() > 9;
        if (goToBackRow) {
            view.addTitleRowBack();
            generateTablePlayedRound(false, playRoundController.getHoles());
            view.addTotalRowBack(totalDistance, totalPar, totalScore);
        } else {
            view.addTotalRowFront(totalDistance, totalPar, totalScore);
        }
    }

    /**
     * Draws one half of the live-round table and adds that half's sums to the running totals. The
     * half's distance, par and score are summed over its holes.
     */
    private void generateTablePlayedRound(boolean isFrontNine, List<PlayRoundHole> holes) {
        // The front half covers indices 0 up to 9, the back half 9 up to the list size, and both
        // ends are clipped to the size. For example, 12 holes gives a front of 0 to 8 and a back
        // of 9 to 11, and 7 holes gives a front of 0 to 6.
        int start = isFrontNine ? 0 : 9;
        int end = isFrontNine ? 9 : holes.size();
        if (holes.size() <= end)
            end = holes.size();
        long distance, totalFrontDistance = 0;
        int par, totalFrontPar = 0, totalFrontScore = 0;
        for (int i = start; i < end; i++) {
            PlayRoundHole hole = holes.get(i);
            Hole holeInfo = hole.getHole();

            // The unit setting is read for each hole. Any value other than "yards" shows meters,
            // converted from the stored yards and truncated to a whole number.
            String units = AppPreferences.getUnits();
            if (units.equals("yards")) {
                distance = holeInfo.getYards();
            } else {
                distance = (long) DistanceConverter.fromYardsToMeter(holeInfo.getYards());
            }
            totalFrontDistance += distance;
            par = holeInfo.getPar();
            totalFrontPar += par;
            // The summed score comes from the hole's own score computation. The cell text below
            // instead shows the simple-mode score in basic rounds or the stroke count otherwise.
            int holeScore = hole.getHoleScore(playRoundController);
            totalFrontScore += holeScore;
            if (isBasicRound()) {
                if (isFrontNine)
                    view.addRowFront(holeInfo.getHoleNumber(), distance, par, holeInfo.getHandicap(), getSimpleModeHoleScore(playRoundController.simpleModeGetHoleScore(holeInfo.getHoleNumber())));
                else
                    view.addRowBack(holeInfo.getHoleNumber(), distance, par, holeInfo.getHandicap(), getSimpleModeHoleScore(playRoundController.simpleModeGetHoleScore(holeInfo.getHoleNumber())));
            } else {
                if (isFrontNine)
                    view.addRowFront(holeInfo.getHoleNumber(), distance, par, holeInfo.getHandicap(), getScore(hole.getStrokes()));
                else
                    view.addRowBack(holeInfo.getHoleNumber(), distance, par, holeInfo.getHandicap(), getScore(hole.getStrokes()));
            }
        }
        // The front half ends with an OUT row of its own sums. The back half adds an IN row of its
        // own sums, then an OUT row from the running totals, which at this point hold only the
        // front-nine sums.
        if (isFrontNine) {
            view.addBottowRowFront(view.getActivity().getString(R.string.out), totalFrontDistance, totalFrontPar, totalFrontScore);
        } else {
            view.addBottomRowBack(view.getActivity().getString(R.string.in), totalFrontDistance, totalFrontPar, totalFrontScore);
            view.addBottomRowBack(view.getActivity().getString(R.string.out), totalDistance, totalPar, totalScore);
        }
        // The sums are added only after both bottom rows are drawn. That order is what keeps the
        // back half's OUT row at the front-nine values.
        totalDistance += totalFrontDistance;
        totalPar += totalFrontPar;
        totalScore += totalFrontScore;
    }

    /**
     * Stroke mode shows the number of recorded strokes, or "-" when the list is null or empty.
     */
    private String getScore(List<Stroke> strokes) {
        if (strokes == null || strokes.size() == 0) {
            return "-";
        }
        return String.valueOf(strokes.size());
    }

    /**
     * A simple-mode score of 0 means the hole is unscored and shows as "-".
     */
    private String getSimpleModeHoleScore(int holeStroke) {
        if (holeStroke == 0) {
            return "-";
        }
        return String.valueOf(holeStroke);
    }

    /**
     * Same rule for full-round rows: 0 shows "-", so an unplayed hole and a hole with no strokes
     * look alike.
     */
    private String getScore(int holeStroke) {
        if (holeStroke == 0) {
            return "-";
        }
        return String.valueOf(holeStroke);
    }

    /**
     * Submits the current round through the shared interactor and handles the result on the main
     * thread. Either outcome hides the loader and posts a green or red notification through
     * EventBus.
     */
    void submitRound() {
        view.showLoader();
        PlayRoundInteractorComponent.getSubmitRoundInteractor()
                .submitRound(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessSubmittingRound, this::onErrorSubmittingRound);
    }

    void onSuccessSubmittingRound(Object o) {
        Logger.d(getClass(), "Successfully submitted round");
        view.hideLoader();
        NotificationRequestEvent event = NotificationRequestEvent
                .getBuilder()
                .setBackgroundColor(R.color.bg_success_notification)
                .setTextMessage(R.string.successfully_submitted_round)
                .build();
        EventBus.getDefault().post(event);
    }

    void onErrorSubmittingRound(Throwable e) {
        Logger.e(getClass(), "Error submitting round", e);
        view.hideLoader();
        NotificationRequestEvent event = NotificationRequestEvent
                .getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_submitting_round)
                .build();
        EventBus.getDefault().post(event);
    }

    /**
     * Handles a tap on a hole row in one of three ways: jump back into the live round, warn about
     * a paused round, or load this past round and open it for editing at the tapped hole.
     */
    @Override
    public void onHoleRowClick(int holeNumber) {
        Logger.d(getClass(), "Clicked on hole " + holeNumber);
        // Stored statically before any branch so the asynchronous edit path can read it later.
        ScoreCardPresenter.holeNumber = holeNumber;
        if (AppPreferences.isPlayRoundInProgress()) {
            // In a basic-mode overview, moving to another hole while the current hole's score is
            // not valid asks for confirmation first. onSimpleModeSwitchHoleConfirm then finishes
            // the switch.
            if (AppPreferences.isOverViewRound() && isBasicRound() &&
                    !playRoundController.simpleModeIsValidCurrentHoleScoreNumber() &&
                    playRoundController.getCurrentlyViewedHole().getHole().getHoleNumber() != holeNumber) {
                view.showSimpleModeSwitchHoleDialog(holeNumber);
            } else {
                // Leaves the scorecard flag and hole number in preferences and posts a sticky
                // event, so a subscriber that registers after the back navigation still receives
                // the hole request.
                sendFromScoreCardInfo();
                sendHoleNumber(holeNumber);
                EventBus.getDefault().postSticky(new HoleRequestEvent(holeNumber));
                navigationController.goBack();
            }
        } else if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            view.showPausedRoundAvailableDialog();
        } else {
            // The exception guard covers only starting the request. Failures reported later arrive
            // in onHoleOnErrorLoadingRound.
            view.showLoader();
            try {
                onHoleLoadRoundData();
            } catch (Exception e) {
                view.hideLoader();
                Logger.i(getClass(), "Unable to enter edit round");
                NotificationRequestEvent event = NotificationRequestEvent
                        .getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_unable_to_open_rounds)
                        .build();
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Emissions from the edit interactor are only logged. The work is done in
     * onStartRoundCompleted.
     */
    void onStartRoundNext(Notification notification) {
        Logger.d(getClass(), "onStartRoundNext");
    }

    /**
     * Runs when the edit interactor completes. It clears the back stack, opens the play-round
     * screen with a delayed start and sets the flags that the edit flow reads.
     */
    void onStartRoundCompleted() {
        view.hideLoader();
        navigationController.clearBackStack();
        navigationController
                .loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
        RoundOverviewPresenter.roundBeingEdited = true;
        sendRoundOverviewInfo();
        sendSkippSummaryInfo();
        // A pending round is flagged as such for the play screen. A completed round is marked not
        // completed on the server, so editing reopens it.
        AppPreferences.setOverViewPendingRound(!lightRoundDto.isCompleted());
        if (lightRoundDto.isCompleted()) {
            updateRoundStatus(false);
        }
    }

    /**
     * Sends the completed flag to the server for this round. The local copies are updated in
     * doOnNext, which runs on the IO thread after a successful response and before the switch to
     * the main thread. A failure leaves them untouched, and either outcome only hides the loader.
     */
    void updateRoundStatus(boolean completed) {
        view.showLoader();
        HashMap<String, Object> params = new HashMap<>();
        params.put("completed", completed);
        subscriptions.add(
                roundService.editRound(lightRoundDto.getId(), params)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(o -> updateStatusLocalRounds(completed))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUpdateRoundStatusSuccess, e -> onErrorUpdatingRoundStatus(e))
        );
    }

    /**
     * Keeps the summary and, if loaded, the full round in step with the status just sent to the
     * server.
     */
    void updateStatusLocalRounds(boolean completed) {
        lightRoundDto.setCompleted(completed);
        if (fullRound != null) {
            fullRound.setCompleted(completed);
        }
    }

    void onUpdateRoundStatusSuccess(Object o) {
        view.hideLoader();
    }

    void onErrorUpdatingRoundStatus(Throwable e) {
        view.hideLoader();
    }

    /**
     * Maps interactor errors by message: an expired iGolf token and a modified course each get a
     * specific message with a time of 3000 set on the notification. Any other error gets the
     * generic unable-to-open message.
     */
    void onErrorStartingRound(Throwable e) {
        view.hideLoader();
        Logger.e(getClass(), "on Error starting round", e);
        if ("ERROR_TOKEN_EXPIRED".equals(e.getMessage())) {
            NotificationRequestEvent event = NotificationRequestEvent
                    .getBuilder()
                    .setTime(3000)
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.igolf_token_expired)
                    .build();
            EventBus.getDefault().post(event);
        } else if ("ERROR_COURSE_MODIFIED".equals(e.getMessage())) {
            NotificationRequestEvent event = NotificationRequestEvent
                    .getBuilder()
                    .setTime(3000)
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.error_unable_to_review_disabled_round)
                    .build();
            EventBus.getDefault().post(event);
        } else {
            NotificationRequestEvent event = NotificationRequestEvent
                    .getBuilder()
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.error_unable_to_open_rounds)
                    .build();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Sets a boolean in the "RoundOver" preferences file for whatever reads it after navigation.
     */
    public void sendRoundOverviewInfo() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("RoundOver", 0).edit();
        editor.putBoolean("key_ro", true);
        editor.apply();
    }

    /**
     * Fetches the full round for the overviewed summary. An id of 0 makes it first load the last
     * overviewed summary stored in preferences, and it uses that id.
     */
    void loadRoundData() {
        if (lightRoundDto.getId() == 0) {
            lightRoundDto = getLastRoundLight();
        }
        subscriptions.add(
                roundService.getRound(lightRoundDto.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onRoundLoaded,
                                this::onErrorLoadingRound));
    }

    /**
     * Stores the full round, then fetches the course so tee yardages can be filled in. iGolf
     * courses chain a tees request into a scorecard request; others use the course-detail endpoint
     * and unwrap its data. Both paths go to onCourseLoaded or onErrorLoadingRound.
     */
    void onRoundLoaded(RoundDetailDTO fullData) {
        this.fullRound = fullData;
        if (fullRound.isIGolfCourse()) {
            CourseDto course = new CourseDto();
            course.setiGolfID(fullRound.getiGolfID());
            subscriptions.add(IGolfServiceManager.rxGetCourseTees(course)
                    .flatMap(IGolfServiceManager::rxGetCourseScorecard)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCourseLoaded, this::onErrorLoadingRound));
        } else {
            subscriptions.add(ApiManager.INSTANCE.getCoursesService()
                    .getCourseDetail(fullRound.getCourseId())
                    .map(CourseResponseDTO::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCourseLoaded, this::onErrorLoadingRound));
        }
    }

    /**
     * Finds the tee whose name equals the round's tee name and copies its per-hole yards onto
     * round holes with the same hole number. With a null course or no matching tee, the round's
     * own yards stay. The table is drawn either way.
     */
    void onCourseLoaded(CourseDto course) {
        if (course != null) {
            Tee courseTee = null;
            for (Tee tee : course.getTees()) {
                if (tee.getTeeName().equals(fullRound.getTeeName())) {
                    courseTee = tee;
                    break;
                }
            }
            if (courseTee != null) {
                for (Hole h : courseTee.getHoles()) {
                    for (RoundHoleDTO roundHoleDTO : fullRound.getHoles()) {
                        if (h.getHoleNumber() == roundHoleDTO.getHoleNumber()) {
                            roundHoleDTO.setYards(h.getYards());
                            break;
                        }
                    }
                }
            }
        }
        view.hideLoader();
        setupScorecardViews();
    }

    /**
     * Recomputes the overview header from the full round, redraws the table and saves the new
     * totals for other screens.
     */
    private void setupScorecardViews() {
        fullRoundHolesList = fullRound.getHoles();
        // These locals hide the total fields. The header uses them, and the table builders use the
        // fields.
        int totalScore = 0;
        int totalPar = 0;

        // Par is counted only for holes that have a score, so score-to-par reflects the holes
        // played. For example, three played par-4 holes with scores 5, 4 and 6 give a score of 15
        // and par 12, shown as +3, while unplayed holes add nothing.
        if (isBasicRound()) {
            for (int i = 0; i < fullRoundHolesList.size(); i++) {
                if (fullRoundHolesList.get(i).getHoleScore() != 0) {
                    totalPar += fullRoundHolesList.get(i).getPar();
                }
                totalScore += fullRoundHolesList.get(i).getHoleScore();
            }
        } else {
            for (int i = 0; i < fullRoundHolesList.size(); i++) {
                if (fullRoundHolesList.get(i).getStrokes().size() != 0) {
                    totalPar += fullRoundHolesList.get(i).getPar();
                }
                totalScore += fullRoundHolesList.get(i).getStrokes().size();
            }
        }
        view.setCourseName(lightRoundDto.getCourseName());
        view.setRoundScore(String.valueOf(totalScore));
        view.setScoreToPar(ValueFormatter.formatSigned(totalScore - totalPar, "%.0f"));
        if (lightRoundDto.isCompleted()) {
            view.setBackgroundScoreCircle(R.drawable.roundscore_circle_big_solid_open);
        } else {
            view.setBackgroundScoreCircle(R.drawable.pending_circle);
        }
        // Clears the rows drawn so far before the full-round table is built.
        view.removeAllRows();
        setupScorecardForFullRound();
        lightRoundToChangeSC = new LightRoundDto();
        lightRoundToChangeSC.setScoreToParCached(totalScore - totalPar);
        lightRoundToChangeSC.setRoundScoreCached(totalScore);
        lightRoundToChangeSC.setCompleted(true);
        lightRoundToChangeSC.setStatsCompleted(false);
        lightRoundToChangeSC.setCourseName(lightRoundDto.getCourseName());
        lightRoundToChangeSC.setCourseId(lightRoundDto.getCourseId());
        // Writes score and score-to-par to the "RescentlyEditedRoundStats" preferences file, using
        // the same keys getRescentlyEditedStatsForSC reads from its own file.
        setRescentlyEditedRoundStats(totalScore, totalScore - totalPar);
    }

    /**
     * Same layout as setupScorecardForPlayedRound, but built from the loaded round's holes, with
     * the totals accumulated in the fields.
     */
    void setupScorecardForFullRound() {
        view.addTitleRowFront();
        generateTableFullRound(true, fullRoundHolesList);
        boolean goToBackRow = fullRoundHolesList.size() > 9;
        if (goToBackRow) {
            view.addTitleRowBack();
            generateTableFullRound(false, fullRoundHolesList);
            view.addTotalRowBack(totalDistance, totalPar, totalScore);
        } else {
            view.addTotalRowFront(totalDistance, totalPar, totalScore);
        }
    }

    /**
     * Draws one half of the full-round table, using the same index clipping, unit conversion and
     * bottom-row order as generateTablePlayedRound.
     */
    private void generateTableFullRound(boolean isFrontNine, List<RoundHoleDTO> holes) {
        int start = isFrontNine ? 0 : 9;
        int end = isFrontNine ? 9 : holes.size();
        if (holes.size() <= end)
            end = holes.size();
        long distance, totalFrontDistance = 0;
        int par, totalFrontPar = 0, totalFrontScore = 0;
        for (int i = start; i < end; i++) {
            RoundHoleDTO hole = holes.get(i);
            // The stroke count feeds the half's score sum in both modes. In basic mode the cells
            // show the hole score instead, so the bottom rows can differ from the sum of the shown
            // cells.
            int holeStrokes = hole.getStrokes().size();
            String units = AppPreferences.getUnits();
            if (units.equals("yards")) {
                distance = hole.getYards();
            } else {
                distance = (long) DistanceConverter.fromYardsToMeter(hole.getYards());
            }
            totalFrontDistance += distance;
            par = hole.getPar();
            totalFrontPar += par;
            totalFrontScore += holeStrokes;
            if (isBasicRound()) {
                if (isFrontNine)
                    view.addRowFront((int) hole.getHoleNumber(), distance, hole.getPar(), hole.getHandicap(), getScore(hole.getHoleScore()));
                else
                    view.addRowBack((int) hole.getHoleNumber(), distance, hole.getPar(), hole.getHandicap(), getScore(hole.getHoleScore()));
            } else {
                if (isFrontNine)
                    view.addRowFront((int) hole.getHoleNumber(), distance, hole.getPar(), hole.getHandicap(), getScore(holeStrokes));
                else
                    view.addRowBack((int) hole.getHoleNumber(), distance, hole.getPar(), hole.getHandicap(), getScore(holeStrokes));
            }
        }
        if (isFrontNine) {
            view.addBottowRowFront(view.getActivity().getString(R.string.out), totalFrontDistance, totalFrontPar, totalFrontScore);
        } else {
            view.addBottomRowBack(view.getActivity().getString(R.string.in), totalFrontDistance, totalFrontPar, totalFrontScore);
            view.addBottomRowBack(view.getActivity().getString(R.string.out), totalDistance, totalPar, totalScore);
        }
        totalDistance += totalFrontDistance;
        totalPar += totalFrontPar;
        totalScore += totalFrontScore;
    }

    /**
     * Handles a failure in either the round or the course request. An expired iGolf token gets its
     * own message with a time of 3000; anything else shows the generic load error.
     */
    void onErrorLoadingRound(Throwable e) {
        Logger.e(getClass(), "Error loading full data Round - standard load", e);
        view.hideLoader();
        if ("ERROR_TOKEN_EXPIRED".equals(e.getMessage())) {
            NotificationRequestEvent event = NotificationRequestEvent
                    .getBuilder()
                    .setTime(3000)
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.igolf_token_expired)
                    .build();
            EventBus.getDefault().post(event);
        } else {
            NotificationRequestEvent event = NotificationRequestEvent
                    .getBuilder()
                    .setBackgroundColor(R.color.mrp_red)
                    .setTextMessage(R.string.error_loading_round_data)
                    .build();
            EventBus.getDefault().post(event);
        }

    }

    /**
     * Loads the full round for editing. Unlike loadRoundData, it does not fall back to the stored
     * summary when the id is 0.
     */
    void onHoleLoadRoundData() {
        subscriptions.add(
                roundService.getRound(lightRoundDto.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onHoleOnRoundLoaded,
                                this::onHoleOnErrorLoadingRound));
    }

    /**
     * Starts the edit at the hole saved by onHoleRowClick.
     */
    void onHoleOnRoundLoaded(RoundDetailDTO fullData) {
        Logger.i(getClass(), "Loaded round full info");
        this.fullRound = fullData;
        editRound(holeNumber);
    }

    void onHoleOnErrorLoadingRound(Throwable e) {
        Logger.e(getClass(), "Error loading full data Round - hole load", e);
        view.hideLoader();
        NotificationRequestEvent event = NotificationRequestEvent
                .getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_loading_round_data)
                .build();
        EventBus.getDefault().post(event);
    }

    /**
     * Reads the flag from the "ScoreCardInfoo" file and then clears that whole file. A second call
     * therefore returns false, and a missing flag also gives false.
     */
    public boolean getScoreCardInfo() {
        SharedPreferences prefes = MrpApplication.getAppContext().getSharedPreferences("ScoreCardInfoo", 0);
        SharedPreferences.Editor editor = prefes.edit();
        boolean value = prefes.getBoolean("key_is_score", false);
        editor.remove("key_is_score");
        Logger.d(getClass(), "Is comming from round overview: " + value);
        editor.clear();
        editor.apply();
        return value;
    }

    /**
     * The saved hole number is written asynchronously with apply.
     */
    public void sendHoleNumber(int hole_number) {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("ScoreCardHoleNumber", 0).edit();
        editor.putInt("key_score_hole_number", hole_number);
        editor.apply();
    }

    public void sendFromScoreCardInfo() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("FromScoreCard", 0).edit();
        editor.putBoolean("FromScoreCard", true);
        editor.apply();
    }

    /**
     * Marks in its own preferences file that the round was entered from the scorecard.
     */
    public void setScorecardAccesState() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("ScoreCardAccesState", 0).edit();
        editor.putBoolean("ScoreCardAccesState", true);
        editor.apply();
    }

    /**
     * Sets the flag that lets the edit flow skip the summary.
     */
    public void sendSkippSummaryInfo() {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0).edit();
        editor.putBoolean("key_SkipSummaryInfo", true);
        editor.apply();
    }

    /**
     * Starts the edit through the interactor on the IO thread. The three preference flags are
     * written right after subscribing, without waiting for the edit to finish, and
     * onStartRoundCompleted navigates once it does.
     */
    public void editRound(int hole_number) {
        Logger.i(getClass(), "hole number: " + hole_number);

        editRoundInteractor.editRound(fullRound, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStartRoundNext,
                        this::onErrorStartingRound,
                        this::onStartRoundCompleted);
        sendFromScoreCardInfo();
        sendHoleNumber(hole_number);
        setScorecardAccesState();
    }

    /**
     * Saves score and score-to-par as integers. Both keys are written in one editor and applied
     * together.
     */
    private void setRescentlyEditedRoundStats(int score, int par) {
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStats", 0).edit();
        editor.putInt("key_score", score);
        editor.putInt("key_par", par);
        editor.apply();
    }

    /**
     * Returns score at index 0 and score-to-par at index 1. Either is 0 when its key is missing.
     */
    private int[] getRescentlyEditedStatsForSC() {
        int array[] = new int[2];
        SharedPreferences prefs = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStatsForScoreCard", 0);
        array[0] = prefs.getInt("key_score", 0);
        array[1] = prefs.getInt("key_par", 0);
        return array;
    }

    /**
     * Rebuilds the last overviewed round summary from the JSON stored under "lightround" and logs
     * its id.
     */
    private LightRoundDto getLastRoundLight() {
        SharedPreferences prefs = MrpApplication.getAppContext().getSharedPreferences("LastLightOverviewed", 0);
        Gson gson = new Gson();
        LightRoundDto dto = gson.fromJson(prefs.getString("lightround", ""), LightRoundDto.class);
        Logger.i(getClass(), "Last round dto ID: " + dto.getId());
        return dto;
    }

    /**
     * Opens the simple-mode score dialog with the hole's current score. An unscored hole starts at
     * its par, for example 4 on a par-4, and at 0 if the controller has no such hole.
     */
    @Override
    public void onEditHoleScoreClick(int holeNumber) {
        int holeScore = playRoundController.simpleModeGetHoleScore(holeNumber);
        if (holeScore == 0) {
            Hole hole = playRoundController.getHole(holeNumber);
            holeScore = hole != null ? hole.getPar() : 0;
        }
        view.showHoleScoreDialog(
                holeNumber,
                holeScore);
    }

    /**
     * Saves the new score, redraws the live table and queues a background SubmitRoundJob so the
     * change is sent without blocking the screen.
     */
    @Override
    public void onHoleScoreDialogConfirm(int holeNumber, int numberOfStrokes) {
        playRoundController.simpleModeSetHoleScore(holeNumber, numberOfStrokes);
        reloadData();
        MrpJobManager.getJobManager().addJobInBackground(new SubmitRoundJob());
    }

    /**
     * When overviewing, the stored round's mode decides, not the live controller's.
     */
    @Override
    public boolean isBasicRound() {
        return lightRoundDto != null ? lightRoundDto.isBasicMode() : playRoundController.isBasicMode();
    }

    /**
     * True for an overviewed summary or when the preference marks the live round as an overview.
     */
    @Override
    public boolean isRoundOverview() {
        return lightRoundDto != null || AppPreferences.isOverViewRound();
    }

    /**
     * Runs after the user confirms leaving a hole whose simple-mode score was not valid. The score
     * is first set from the recorded strokes, then the same flags, sticky event and back
     * navigation as a normal row click follow.
     */
    @Override
    public void onSimpleModeSwitchHoleConfirm(int holeNumber) {
        playRoundController.simpleModeUpdateCurrentHoleScoreByStrokes();
        sendFromScoreCardInfo();
        sendHoleNumber(holeNumber);
        EventBus.getDefault().postSticky(new HoleRequestEvent(holeNumber));
        navigationController.goBack();
    }
}
