/*
 * Drives the My Game home screen: it loads the user's recent rounds, picks which header to show
 * above the list, and sends clicks on to other screens. The header can be the onboarding tooltip,
 * a paused round, a round still processing, or the last round with its strokes-gained stats.
 * onResume starts a Handler loop that clears the rounds cache and calls loadRounds right away and
 * then every 60 seconds; onStop cancels it. loadRounds delivers each non-empty page to
 * onRoundsLoaded on the main thread. There the first page of a load builds the header through
 * onLastRoundLoaded and setupHeaderInfo, and the roundsAvailable flag makes later pages skip that
 * work. All Rx work shares one CompositeSubscription, and state is also shared through
 * AppPreferences, several SharedPreferences files and the static fields shouldReloadMyGame and
 * downloadedClubsForUser.
 */
package com.almelix.myroundpro.android.mvp.main.mygame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.recent_submitted_rounds.SubmittedRoundsCache;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterRoundParams;
import com.almelix.myroundpro.android.data.statistics.load_interactors.overall.OverallStatsLoadInteractor;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.AddClubActivity;
import com.almelix.myroundpro.android.mvp.course_selection.continue_play_round.ContinuePlayRoundFragment;
import com.almelix.myroundpro.android.mvp.course_selection.selection.CourseSelectionFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.player.overview.MultiPlayerRoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.profile.ProfileFragment;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewFragment;
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.mvp.settings.faq.FaqFragment;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundHoleDto;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.OverallStatsDto;
import com.almelix.myroundpro.android.playround.interactors.CleanUpRoundDataUtil;
import com.almelix.myroundpro.android.playround.interactors.PausedRoundScoreInteractor;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.repository.user.UserRepo;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyGamePresenter implements MyGameContract.Presenter {

    /**
     * Sixty seconds in milliseconds (60 * 1000 = 60000), the same period the refresh runnable uses
     * to repost itself.
     */
    private static final long REFRESH_ROUNDS_INTERVAL = 60 * 1000;

    /**
     * Full month name, two-digit day and four-digit year, formatted in the default locale because
     * no Locale is passed.
     */
    private static final SimpleDateFormat ROUND_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy");

    /**
     * Static, so another screen can set it without holding this presenter; onResume sets it back
     * to false before loading, so each request causes one extra load.
     */
    public static boolean shouldReloadMyGame = false;

    final MyGameContract.View view;

    final NavigationController navigationController;

    final ToolbarController toolbarController;

    final RoundsLoader roundsLoader;

    final UserRepo userRepo;

    final RoundPlayRepo roundPlayRepo;

    final StartRoundInteractor startRoundInteractor;

    final PausedRoundScoreInteractor pausedRoundScoreInteractor;

    final FilterController filterController;

    final OverallStatsLoadInteractor overallStatsLoadInteractor;

    final ClubsRepo clubRepository;

    /**
     * Header state, set by setupHeaderWhenRoundAvailable, setupHeaderWhenNoRoundsAvailable, the
     * two init*Header methods and onLastRoundLoaded.
     */
    Status status = Status.NONE;

    /**
     * Id of the user whose clubs have already been requested, with -1 meaning none. It is static,
     * so the download runs once per user per process even when presenters are recreated.
     * onErrorDownloadingClubs sets it back to -1 so that the next onResume tries again.
     */
    public static long downloadedClubsForUser = -1L;
    /**
     * False until onRoundsLoaded finishes the first non-empty page of the current load. loadRounds
     * resets it, so every load rebuilds the header once and later pages only update the list.
     */
    boolean roundsAvailable = false;
    String proccesingCourseName = "";
    String processingPar = "";
    String processingDate = "";
    String processingScore = "";
    boolean isProcessing = false;
    /**
     * Holds every Rx subscription of this presenter. clear() in onDestroy unsubscribes them all
     * but leaves the composite usable, and remove() also unsubscribes the removed entry.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Full round detail fetched by downloadRound and passed to editRound to rebuild the local play
     * state.
     */
    RoundDetailDTO fullRound;
    /**
     * First round of the latest page, taken before the in-progress round is dropped from the list;
     * it feeds all last-round header methods and stays null until a page arrives.
     */
    LightRoundDto lastRoundLight;

    /**
     * True when the server reported the last round in progress and no local course data existed,
     * so downloadRound was started; onLastRoundLoaded then picks continue-button state 1 instead
     * of 2.
     */
    boolean isLastRoundInProgress = false;

    /**
     * Created lazily with the no-arg constructor, so it posts to the Looper of the thread that
     * called onResume.
     */
    private Handler refreshRoundsHandler;
    /**
     * Wall-clock time of the last startRound attempt, used for its one-second debounce.
     */
    private long lastStartRound = 0;
    /**
     * Kept so that a newer load, onStop or a successful delete can remove the load still in
     * flight, which also unsubscribes it.
     */
    private Subscription roundLoadingSubscription = null;
    /**
     * Non-null while a refresh loop is scheduled; setupRefreshRoundsHandler only creates and posts
     * a new runnable when this is null.
     */
    private Runnable refreshRoundsRunnable = null;

    /**
     * The filter controller and the overall-stats interactor are pulled out of statsComponent
     * here; the component itself is not kept.
     */
    public MyGamePresenter(MyGameContract.View view,
                           NavigationController navigationController,
                           ToolbarController toolbarController,
                           RoundsLoader roundsLoader,
                           UserRepo userRepo,
                           RoundPlayRepo roundPlayRepo,
                           StartRoundInteractor startRoundInteractor,
                           PausedRoundScoreInteractor pausedRoundScoreInteractor,
                           StatsComponent statsComponent,
                           ClubsRepo clubRepository) {
        super();
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.roundsLoader = roundsLoader;
        this.userRepo = userRepo;
        this.roundPlayRepo = roundPlayRepo;
        this.startRoundInteractor = startRoundInteractor;
        this.pausedRoundScoreInteractor = pausedRoundScoreInteractor;
        this.filterController = statsComponent.providerFilterController();
        this.overallStatsLoadInteractor = statsComponent.provideOverallStatsLoadInteractor();
        this.clubRepository = clubRepository;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        /* Discard pending round review changes if the overview flag is set */
        if (AppPreferences.isOverViewRound()) {
            // Resetting the flag before discarding means the pending edits are thrown away once
            // each time the flag is set.
            AppPreferences.setOverViewRound(false);
            cancelReviewRound();
        }

    }

    @Override
    public void onStart() {
        toolbarController.showLogo();
        toolbarController.hideBackButton();
        toolbarController.hideRightButton();
        toolbarController.showSettingButton();
        // Replaces any earlier listener; settings open on the back stack so that Back returns to
        // this screen.
        toolbarController.setSettingButtonListener(v -> {
            navigationController.loadFragment(SettingsFragment.class).setParameters(null).setAddToBackStack(true).setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
        });
    }

    @Override
    public void onResume() {

        // The list is emptied on every resume and refilled by onRoundsLoaded.
        view.clearRounds();

        /* Reload content when requested */
        if (shouldReloadMyGame) {
            // The refresh runnable posted below also calls loadRounds when it runs, and that call
            // removes any load started here that is still in flight.
            shouldReloadMyGame = false;
            loadRounds();
        }

        // Stays visible until onRoundsLoaded, onErrorRoundsLoaded or onLoadingRoundsCompleted
        // hides it.
        view.showLoader();

        // Starts the periodic refresh only if none is already scheduled, so repeated resumes do
        // not stack loops.
        setupRefreshRoundsHandler();

        // A setup level above 2 falls back to 1, the club step, when there are no local clubs and
        // the NonZeroClubsState flag is false. For example, level 4 with zero clubs becomes 1, and
        // the no-rounds header shows the club setup tooltip again.
        if(AppPreferences.getSetupLevel() > 2 && !getNonZeroClubsState()){
            AppPreferences.setSetupLevel(1);
        }

        // The download runs again only when the signed-in user id differs from the one recorded,
        // for example after an account switch.
        if(AppPreferences.getUserId() != downloadedClubsForUser){
            downloadedClubsForUser = AppPreferences.getUserId();

            // Each emitted page of clubs only reaches onNextClubPageDownloaded, which logs it;
            // errors reset the recorded user id.
            ClubsDownloaderInteractor clubsDownloader = new ClubsDownloaderInteractor(ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService(), AppPreferences.getUserId());
            subscriptions.add(clubsDownloader.downloadClubs()
                    .subscribe(this::onNextClubPageDownloaded, this::onErrorDownloadingClubs, this::onCompleteDownlaodingClubs));
        }


        // Wipes the whole RescentlyEditedRoundStatsForScoreCard preferences file on every resume.
        clearRescentlyEditedRoundStatsForSC();
        // Picks the resume or play tab from the local round state. The cast throws
        // ClassCastException if the view's activity is not MainActivity.
        if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            ((MainActivity)view.getActivity()).setResumeRoundStatusTab();
        }else{
            ((MainActivity) view.getActivity()).setPlayRoundStatusTab();
        }

        AnalyticsManager.addEvent(view.getActivity(),"My Game Screen");

        updateUserProfile();

    }

    /**
     * Fetches the profile only when no user is stored locally. The bare subscribe() keeps no
     * result here, and the composite keeps the request until onDestroy.
     */
    void updateUserProfile() {

        if (UserRepository.INSTANCE.retrieve() == null) {
            UserProfileDownloadInteractor userProfileDownloadInteractor = new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId());

            subscriptions.add(userProfileDownloadInteractor.getUser().observeOn(AndroidSchedulers.mainThread())
                    .subscribe());
        }
    }

    /**
     * Only logs; the club list is not shown on this screen.
     */
    void onNextClubPageDownloaded(List<ClubResponseDTO> list) {
        Logger.i(getClass(), "onNextClubPageDownloaded");
    }

    /**
     * Setting -1 makes the next onResume see a different id than the current user and start the
     * download again.
     */
    void onErrorDownloadingClubs(Throwable t) {
        Logger.e(getClass(), "Error download clubs", t);
        downloadedClubsForUser = -1L;
    }

    void onCompleteDownlaodingClubs() {
        Logger.i(getClass(), "On complete downloading clubs");
    }

    /**
     * Level 3 becomes 4 when the screen is left. setupHeaderWhenNoRoundsAvailable treats 4 as
     * fully onboarded, so from the next resume the onboarded header is shown instead of the
     * getting-started one.
     */
    @Override
    public void onPause() {

        //update setup level
        if (AppPreferences.getSetupLevel() == 3) {
            AppPreferences.setSetupLevel(4);
        }
    }

    @Override
    public void onStop() {
        // Only the refresh loop and the current load stop here; other subscriptions live until
        // onDestroy. Because the runnable field is nulled, the next onResume posts a fresh refresh
        // at once.
        terminateRoundRefreshing();
        if (roundLoadingSubscription != null) {
            subscriptions.remove(roundLoadingSubscription);
        }
    }

    @Override
    public void onDestroy() {
        // Drops every pending request, so no callback reaches a destroyed view through this
        // composite.
        subscriptions.clear();
    }

    void loadRounds() {

        // Makes the first page of this load rebuild the header and the last-round state.
        roundsAvailable = false;

        // Only one load is kept in flight, so a slower earlier load cannot deliver pages after a
        // newer one has started.
        if (roundLoadingSubscription != null) {
            subscriptions.remove(roundLoadingSubscription);
        }
        // Responses are fetched on the io scheduler and reduced to their data lists. Null or empty
        // lists are filtered out, so onRoundsLoaded always gets at least one round, and a load
        // with no rounds ends in onLoadingRoundsCompleted with roundsAvailable still false.
        roundLoadingSubscription = roundsLoader.getRounds()
                .subscribeOn(Schedulers.io())
                .map(BasePagingResponse::getData)
                .filter(l -> l!= null && l.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundsLoaded,
                        this::onErrorRoundsLoaded,
                        this::onLoadingRoundsCompleted);

        subscriptions.add(roundLoadingSubscription);
    }

    void onRoundsLoaded(List<LightRoundDto> rounds) {
        Logger.i(getClass(),"Page of Rounds loaded - Rounds size: " + rounds.size());


        // A copy is edited so that the caller's list keeps its head, which is still needed below
        // for the cache and for lastRoundLight.
        final List<LightRoundDto> roundList = new ArrayList<>(rounds.size());

        if (!rounds.isEmpty()) {
            roundList.addAll(rounds);
            LightRoundDto round = roundList.get(0);
            // The round in progress is shown in the header rather than the list. For example, [A
            // in progress, B, C] becomes [B, C], while lastRoundLight is still A.
            if(round.isInProgress()) {
                roundList.remove(0);
            }
        }

        // Also drops the round being edited locally, so it does not appear twice.
        removeEditingRound(roundList);


        if(!roundsAvailable) {
            view.clearRounds();
            // The cache receives the full page, including the in-progress and edited rounds
            // removed from the copy.
            SubmittedRoundsCache.instance().interceptRoundList(rounds);

            // A failure while building the header is only printed, so the list below is still
            // shown.
            try{
                setupHeaderWhenRoundAvailable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.refreshViews();

        }

        // These run for every page, so the loaders hide as soon as any data arrives.
        view.hideLoader();
        view.hideLoaderWithOverlay();
        view.hideHeaderNoRoundsYet();
        view.setAllRounds(roundList);

        // Last-round handling runs only for the first page of a load.
        if(!roundsAvailable){

            try{

                // The first item of the page is taken to be the most recent round.
                LightRoundDto lastRound = rounds.get(0);

                if (lastRound != null) {

                    lastRoundLight = lastRound;

                    // If the server has the round in progress but no local course data exists, the
                    // round is downloaded to rebuild play state on this device, and the flag makes
                    // the continue button start in state 1.
                    if(lastRound.isInProgress() && PlayRoundCourseRepository.INSTANCE.retrieve() == null) {

                        AppPreferences.setPlayroundInProgress(true);
                        downloadRound(lastRound.getId());
                        isLastRoundInProgress = true;

                    }else{

                        isLastRoundInProgress = false;

                    }

                    // The tab is checked again because the in-progress branch above may have
                    // changed the local round state.
                    if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
                        ((MainActivity)view.getActivity()).setResumeRoundStatusTab();
                    }else{
                        ((MainActivity)view.getActivity()).setPlayRoundStatusTab();
                    }

                     onLastRoundLoaded();
                    
                }

            }catch(Exception e){

                Logger.e(getClass(),"Error loading last round!");
                Logger.e(getClass(),e.getMessage());
             }
        }

        // From here on, later pages of the same load skip the header and last-round work.
        roundsAvailable = true;

        // This runs for every delivered page, so onLoadingRoundsCompleted finds the first-round
        // flag set only when no non-empty page arrived in this load.
        clearFirstRound();

    }

    /**
     * Clears the static editing flag, discards local round edits, then wipes the two
     * scorecard-related preferences files.
     */
    void cancelReviewRound() {
        RoundOverviewPresenter.roundBeingEdited = false;
        CleanUpRoundDataUtil.discardRoundChanges();
        clearIsFromScorecardBool();
        clearSkipSummaryInfo();
    }

    /**
     * clear() empties the whole SkipSummaryInfo file, not only the named key. apply() updates
     * memory at once and writes to disk asynchronously; mode 0 is MODE_PRIVATE.
     */
    public void clearSkipSummaryInfo() {

        SharedPreferences settings = MrpApplication.getAppContext().getSharedPreferences("SkipSummaryInfo", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("ScoreCardAccesState");
        editor.clear();
        editor.apply();
    }

    /**
     * As with clearSkipSummaryInfo, clear() wipes every key of the ScoreCardGameAcces file in a
     * single asynchronous apply().
     */
    public void clearIsFromScorecardBool() {

        SharedPreferences settings = MrpApplication.getAppContext().getSharedPreferences("ScoreCardGameAcces", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("ScoreCardGameAcces");
        editor.clear();
        editor.apply();
    }

    /**
     * Rounds from pages that already arrived stay listed; the no-rounds header is built only if no
     * page reached onRoundsLoaded in this load.
     */
    void onErrorRoundsLoaded(Throwable t) {
        Logger.e(getClass(),"Error loading rounds",t);
        view.hideLoaderWithOverlay();
        view.hideLoader();
        if (!roundsAvailable) {
            setupHeaderWhenNoRoundsAvailable();
        }
    }

    void onLoadingRoundsCompleted() {
        Logger.d(getClass(), "onLoadingRoundCompleted - Rounds available: " + roundsAvailable);


        /* Load the rounds again once after the first round was played */
        boolean cancelCache = getFirstRound();

        // The flag is cleared before reloading, so the second load's completion reads false and no
        // loop forms. The loaders stay visible until that second load ends.
        if (cancelCache) {

            clearFirstRound();
            loadRounds();

        } else {

            view.hideLoaderWithOverlay();
            view.hideLoader();

            // No page got through the filter, so the onboarding or no-rounds header is built
            // instead.
            if (!roundsAvailable) {
                setupHeaderWhenNoRoundsAvailable();
            }
        }

    }

    /**
     * A paused round takes priority over one that was started but not submitted, and both use the
     * pause header. onLastRoundLoaded, which runs later for the same page, begins with
     * removeAllHeaders and rebuilds the header from lastRoundLight.
     */
    void setupHeaderWhenRoundAvailable() {
        if (RoundStatusUtils.isRoundPaused()) {
            this.status = Status.PAUSED_ROUND;
            setupPauseRoundHeader();
        } else if (roundPlayRepo.isRoundStarted()) {
            this.status = Status.ENDED_NOT_SUBMITTED_ROUND;
            setupPauseRoundHeader();
        } else {
            this.status = Status.NONE;
        }
    }

    /**
     * status is reset and then set again by the branch taken. A local paused round still shows its
     * pause header even with no rounds listed. Any setup level other than 4 gets onboarding; for
     * example, level 1 leads to initOnboardingHeader(1), the club tooltip.
     */
    void setupHeaderWhenNoRoundsAvailable() {
        this.status = Status.NONE;
        view.removeAllHeaders();
        if (RoundStatusUtils.isRoundPaused()) {
            this.status = Status.PAUSED_ROUND;
            initUserOnboardedHeader();
        } else {
            final int setupLevel = AppPreferences.getSetupLevel();
            if (setupLevel != 4) {
                initOnboardingHeader(setupLevel);
            } else {
                initUserOnboardedHeader();
            }
        }
    }

    /**
     * Levels below 2, such as 0 and 1, get the tooltip card with a spannable title and a text
     * resource. Any other level that reaches here, such as 2 or 3, gets the getting-started header
     * instead.
     */
    void initOnboardingHeader(int setupLevel) {
        this.status = Status.TOOLTIP_DISPLAYED;
        if (setupLevel < 2) {
            view.setTitleTooltipCard(prepareSpannable(setupLevel));
            view.setMessageTooltipCard(getSetupText(setupLevel));
            view.showTootipCard();
        } else {
            view.hideTooltipCard();
            view.showGettingStartedHeader();
        }
        view.showAllRoundsTitleHeader();
        view.showHeaderNoRoundsYet();
    }

    /**
     * Without a paused or started local round, the getting-started, all-rounds-title and no-rounds
     * headers are shown together.
     */
    void initUserOnboardedHeader() {
        view.hideTooltipCard();
        view.hideGettingStartedHeader();
        if (RoundStatusUtils.isRoundPaused()) {
            this.status = Status.PAUSED_ROUND;
            setupPauseRoundHeader();
        } else if (roundPlayRepo.isRoundStarted()) {
            this.status = Status.ENDED_NOT_SUBMITTED_ROUND;
            setupPauseRoundHeader();
        } else {
            view.showGettingStartedHeader();
            view.showAllRoundsTitleHeader();
            view.showHeaderNoRoundsYet();
        }
    }

    /**
     * Maps a setup level to a description string resource. initOnboardingHeader only calls it with
     * levels below 2, and a negative level falls to the default branch, which logs a warning.
     */
    private int getSetupText(int setupLevel) {
        Logger.i(this.getClass(), "Current setup level: " + setupLevel);
        switch (setupLevel) {
            case 2:
                return R.string.all_set_setup_description;
            case 1:
                return R.string.club_setup_description;
            case 0:
                return R.string.main_setup_description;
            default:
                Logger.w(getClass(), "Fallback to default clause - Error!!!!");
                return R.string.all_set_setup_description;
        }
    }

    /**
     * Builds the tooltip title with everything from the highlighted part to the end colored red.
     * The user name is taken only when a stored user exists; otherwise it is an empty string.
     */
    private Spannable prepareSpannable(int setupLevel) {

        final String name = userRepo != null && userRepo.retrieve() != null ? userRepo.retrieve().getName() : "";

        Spannable span = null;

        switch (setupLevel) {
            case 0:

                // Level 0 inserts the user name into the welcome text and hides the later and
                // dismiss buttons, so the first setup step cannot be put off from this card.
                String title1 = String.format(view.getActivity().getResources().getString(R.string.my_game_welcome), name);
                span = new SpannableString(title1);
                span.setSpan(new ForegroundColorSpan(view.getActivity().getResources().getColor(R.color.mrp_red)), title1.indexOf(name), title1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                view.hideSetupLaterButton();
                view.hideDismissCardButton();
                break;

            case 1:

                // Level 1 puts the bag phrase into the next-setup text, colors from that phrase to
                // the end, and shows the club-selection button with both later and dismiss
                // options.
                final String next_setup = view.getActivity().getResources().getString(R.string.my_game_next_setup);
                final String substring = view.getActivity().getResources().getString(R.string.whats_in_your_bag);
                String title = String.format(next_setup, substring);
                span = new SpannableString(title);
                span.setSpan(new ForegroundColorSpan(view.getActivity().getResources().getColor(R.color.mrp_red)), title.indexOf(substring), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setSetupButtonCardTitle(R.string.select_your_clubs);
                view.showSetupLaterButton();
                view.showDismissCardButton();

            default:
                break;
        }
        // Levels other than 0 and 1 return null.
        return span;
    }

    /**
     * The runnable clears the rounds cache so loadRounds fetches fresh data, then posts itself
     * again after 60000 ms. The first run is posted with zero delay, so it runs on a later pass of
     * the message loop, not inside this call.
     */
    private void setupRefreshRoundsHandler() {
        if (refreshRoundsHandler == null) {
            refreshRoundsHandler = new Handler();
        }
        if (refreshRoundsRunnable == null) {
            refreshRoundsRunnable = new Runnable() {
                @Override
                public void run() {
                    RoundsCacheRepo.INSTANCE.clear();
                    loadRounds();
                    view.refreshViews();
                    refreshRoundsHandler.postDelayed(MyGamePresenter.this.refreshRoundsRunnable, 60000L);
                }
            };
            refreshRoundsHandler.postDelayed(refreshRoundsRunnable, 0L);
        }
    }

    /**
     * removeCallbacks cancels the pending post. Nulling the field lets the next
     * setupRefreshRoundsHandler create and post a fresh runnable, while the Handler itself is
     * reused.
     */
    private void terminateRoundRefreshing() {
        if (refreshRoundsHandler != null) {
            if (refreshRoundsRunnable != null) {
                refreshRoundsHandler.removeCallbacks(refreshRoundsRunnable);
            }


            refreshRoundsRunnable = null;
        }


    }

    /**
     * Chooses the header from lastRoundLight. Completed without stats means processing; completed
     * with stats means the last-round header with strokes gained; in progress means the paused
     * header; anything else is submitted but not counted in stats. A paused local round then
     * overrides this choice, and setupHeaderInfo fills in date, course and score.
     */
    void onLastRoundLoaded() {
        view.removeAllHeaders();
        if (lastRoundLight.isCompleted()) {

            if (!lastRoundLight.isStatsCompleted()) {
                status = Status.PROCESSING_ROUND;
                view.showProcessingRoundHeader();
                view.showAllRoundsTitleHeader();
                isProcessing = true;
            } else {
                status = Status.PROCESSED_ROUND;
                view.showLastCompletedRoundHeader();
                loadOverallStats();
            }

        } else if(lastRoundLight.isInProgress()) {
            status = Status.PAUSED_ROUND;
            view.showPausedRoundHeader();
            // State 1 marks that the round is still being rebuilt from the server download;
            // onStartRoundNext switches to state 2 once editRound emits.
            if (isLastRoundInProgress){

                view.setStateContinueRoundButton(1);

            } else {
                view.setStateContinueRoundButton(2);
            }
        }else {
            this.status = Status.SUBMITTED_NOT_INCLUDED_IN_STATS_ROUND;
            view.showLastNotCompletedRoundHeader();
        }

        // Local pause state wins over what the server reported for the last round.
        if (RoundStatusUtils.isRoundPaused()){
            this.status = Status.PAUSED_ROUND;
            initUserOnboardedHeader();
        }

        setupHeaderInfo();
    }

    void onErrorLastRound(Throwable t) {
        Logger.e(getClass(),"onErrorLastRound", t);
        view.hideLoaderWithOverlay();
    }

    void loadOverallStats() {

        // Stats load only for full-mode, single-player rounds. The current filters are saved
        // before the filter is narrowed to this one round, and both result handlers call
        // restoreFilters afterwards, so the user's own filters return.
        if (!lastRoundLight.isBasicMode() && !lastRoundLight.isMultiPlayersMode()) {
            List<LightRoundDto> roundDtos = new ArrayList<>();
            roundDtos.add(lastRoundLight);

            FilterRoundParams roundParams = new FilterRoundParams(roundDtos);
            filterController.saveFilters();
            filterController.setFilterRoundParams(roundParams);
            filterController.setSelectedFilterType(FilterController.FilterType.ROUND);

            subscriptions.add(overallStatsLoadInteractor.getStats()
                    .map(BaseResponse::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOverallStatsLoaded, this::onErrorOverallStatsLoaded));
        }

    }

    /**
     * Each strokes-gained value gets an explicit "+" when positive, while zero and negative values
     * go through the formatter alone. The saved filters are restored even when the DTO is null.
     */
    void onOverallStatsLoaded(OverallStatsDto overallStatsDto) {

        view.hideLoaderWithOverlay();

        if (overallStatsDto != null) {

            String driving;
            String approach;
            String shortS;
            String putting;

            if (overallStatsDto.getStrokesGainedDriving() > 0) {
                driving = "+" + ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedDriving(), "%.2f");
            } else {
                driving = ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedDriving(), "%.2f");
            }

            if (overallStatsDto.getStrokesGainedApproach() > 0) {
                approach = "+" + ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedApproach(), "%.2f");
            } else {
                approach = ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedApproach(), "%.2f");
            }
            if (overallStatsDto.getStrokesGainedShort() > 0) {
                shortS = "+" + ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedShort(), "%.2f");
            } else {
                shortS = ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedShort(), "%.2f");
            }
            if (overallStatsDto.getStrokesGainedPutting() > 0) {
                putting = "+" + ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedPutting(), "%.2f");
            } else {
                putting = ValueFormatter.formatSignedNoPrefix(overallStatsDto.getStrokesGainedPutting(), "%.2f");
            }

            view.setStrokesGainedDriving(driving);
            view.setStrokesGainedApproach(approach);
            view.setStrokesGainedShort(shortS);
            view.setStrokesGainedPutting(putting);

        }

        filterController.restoreFilters();

    }

    /**
     * Shows the placeholder string resource in all four strokes-gained fields. If the lookup
     * throws, "---" is used instead, and filters are restored on both paths.
     */
    void onErrorOverallStatsLoaded(Throwable throwable) {
        Logger.e(getClass(), "Error loading overall stats", throwable);

        view.hideLoaderWithOverlay();

        final String emptyStatsStrokesGainedValue;
        try {
            emptyStatsStrokesGainedValue = view.getActivity().getString(R.string.empty_stats_strokes_gained_value);
        } catch (Exception ex) {
            Logger.e(getClass(), ex.getMessage());
            String emptyStats = "---";

            view.setStrokesGainedDriving(emptyStats);
            view.setStrokesGainedApproach(emptyStats);
            view.setStrokesGainedShort(emptyStats);
            view.setStrokesGainedPutting(emptyStats);

            filterController.restoreFilters();

            return;        }

        view.setStrokesGainedDriving(emptyStatsStrokesGainedValue);
        view.setStrokesGainedApproach(emptyStatsStrokesGainedValue);
        view.setStrokesGainedShort(emptyStatsStrokesGainedValue);
        view.setStrokesGainedPutting(emptyStatsStrokesGainedValue);

        filterController.restoreFilters();

    }

    @Override
    public void onSetupButtonClick() {
        // Only levels 0 and 1 lead anywhere: 0 opens the profile with parameter 0, 1 opens the
        // club setup activity. The tooltip with this button is only shown at those two levels.
        int setupLevel = AppPreferences.getSetupLevel();
        switch (setupLevel) {
            case 0:
                navigationController.loadFragment(ProfileFragment.class)
                        .setParameters(0)
                        .setAddToBackStack(true)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
                break;
            case 1:
                navigationController.loadActivity(AddClubActivity.class)
                        .setParameters(null)
                        .setFinishCurrentActivity(false)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                        .start();
                break;
        }
    }


    @Override
    public void onNoThanksClick() {
        // Only hides the card; the setup level is left as it is, so the card can come back on a
        // later header rebuild.
        view.hideTooltipCard();
    }

    @Override
    public void onSetupLaterClick() {
        // Like onNoThanksClick, this hides the card without changing the setup level.
        view.hideTooltipCard();
    }

    @Override
    public void onWatchDemoClick() {
        // Opens the video screen with parameter 1, sliding up and keeping this activity open.
        navigationController.loadActivity(VideoActivity.class).setParameters(1)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP).start();
    }

    @Override
    public void onSetupYourNextRoundClick() {
        // Routes through startPlayRound, which decides between continuing and starting a new
        // round.
        startPlayRound();
    }

    @Override
    public void onFaqClick() {
        navigationController.loadFragment(FaqFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    @Override
    public void onRoundClick(LightRoundDto roundDto) {

        // A null DTO is logged and ignored.
        if(roundDto == null) {
            Logger.e(getClass(),"Can not retrieve lightRound");
            return;
        }

        // Multiplayer rounds use their own overview; both overviews receive the DTO and push onto
        // the back stack.
        if (roundDto.isMultiPlayersMode()){

            navigationController.loadFragment(MultiPlayerRoundOverviewFragment.class)
                    .setParameters(roundDto)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();

        } else {

            navigationController.loadFragment(RoundOverviewFragment.class)
                    .setParameters(roundDto)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
        }

    }

    @Override
    public void onContinueRoundClick() {

        // The button stays disabled until onRoundStarted, onError or the debounce branch of
        // startRound enables it again.
        view.disableContinueRoundButton();
        view.showLoaderWithOverlay();
        startRound();
    }

    public void downloadRound(long id) {
        // Fetches the full round on io; success goes to editRound, failure to
        // onHoleOnErrorLoadingRound, which shows a notification.
        subscriptions.add(ApiManager.INSTANCE.getRoundService()
                .getRound(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHoleOnRoundLoaded, this::onHoleOnErrorLoadingRound));
    }

    void onHoleOnRoundLoaded(RoundDetailDTO response) {
        fullRound = response;
        editRound();
    }

    /**
     * Rebuilds local round state from fullRound with editRound(fullRound, false). Each emission
     * updates the tab and continue button, and completion hides the overlay. If no round was
     * fetched, an error notification is posted through EventBus.
     */
    private void editRound() {

        if (fullRound != null) {

            PlayRoundInteractorComponent.getEditRoundInteractor().editRound(fullRound, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(n -> onStartRoundNext(n), this::onErrorStartingRound, () -> onStartRoundCompleted());

        } else {
            view.hideLoaderWithOverlay();
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_unable_to_download_rounds).build());
        }

    }

    /**
     * isAvailable guards against an emission that arrives after the view has gone.
     */
    private void onStartRoundNext(Notification notification) {

        if (view.isAvailable()) {

            ((MainActivity)view.getActivity()).enableResumeRoundTab();
            view.setStateContinueRoundButton(2);

        }

    }

    void onErrorStartingRound(Throwable t) {
        Logger.e(getClass(), "on Error starting round", t);

        // Only an exception whose message is exactly ERROR_TOKEN_EXPIRED gets the expired-token
        // message, shown for 3000 ms; any other error gets the generic one.
        if ("ERROR_TOKEN_EXPIRED".equals(t.getMessage())) {
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setTime(3000).setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.igolf_token_expired).build());
        } else {
            EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_unable_to_open_rounds).build());
        }

    }

    private void onStartRoundCompleted() {
        view.hideLoaderWithOverlay();
    }

    void onHoleOnErrorLoadingRound(Throwable t) {
        Logger.e(getClass(), "Error loading full data Round - hole load", t);
        view.hideLoaderWithOverlay();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_loading_round_data).build());
    }

    @Override
    public void onCompleteLastRoundClick() {

        // No round has been loaded yet, so there is nothing to complete.
        if (lastRoundLight == null) {
            Logger.e(getClass(), "Unable to retrieve last round");
            return;
        }

        // An id of 0 is treated as a round that cannot be edited, and a message is shown instead
        // of a request.
        if (lastRoundLight.getId() == 0) {
            view.showCannotEditRoundMsg();
            return;
        }

        view.showLoaderWithOverlay();
        HashMap<String, Object> data = new HashMap<>();
        // The request body carries only completed = true.
        data.put("completed", true);

        // doOnNext marks lastRoundLight completed on the io thread before the success handler runs
        // on the main thread.
        if (lastRoundLight.getId() > 0) {
            subscriptions.add(ApiManager.INSTANCE.getRoundService()
                    .editRound(lastRoundLight.getId(),data)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(r -> updateStatusLocalRounds(true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdateRoundStatusSuccess, this::onErrorUpdatingRoundStatus));
        } else {
            Logger.e(getClass(), "Unable to retrieve last round id");
        }
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {
        navigationController.loadActivity(VideoActivity.class)
                .setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP).start();
    }

    @Override
    public void onInfoStrokesGainedClick() {
        // Opens the strokes-gained baseline overlay, which onDismissOverlayStrokesGainedClick
        // hides again.
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onLastRoundHeaderClick() {

        // The header shows lastRoundLight, which can be missing from the adapter, because an
        // in-progress head and the round being edited are removed from the list.
        if(lastRoundLight != null) {

            onRoundClick(lastRoundLight);

        }
    }

    @Override
    public void onPendingRoundHeaderClick() {
        try{
            // Reads the first item of the adapter through the fragment's static field; any
            // exception, such as an empty adapter, is printed and the click is ignored.
            LightRoundDto roundDto = MyGameFragment.adapter.getItem(0);
            onRoundClick(roundDto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void updateStatusLocalRounds(boolean completed) {
        // Runs from doOnNext on the io thread, before onUpdateRoundStatusSuccess runs on the main
        // thread.
        lastRoundLight.setCompleted(completed);
    }

    /**
     * Headers are updated from the locally changed round first; then a reload resets
     * roundsAvailable so the header is rebuilt from server data.
     */
    void onUpdateRoundStatusSuccess(Object res) {

        view.hideLoaderWithOverlay();
        view.updateHeaders();
        loadRounds();
    }

    void onErrorUpdatingRoundStatus(Throwable t) {
        view.hideLoaderWithOverlay();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_unable_change_round_status).build());
    }

    private void startPlayRound() {

        ((MainActivity)view.getActivity()).setClicked(3);

        // A paused or unsubmitted local round leads to the continue screen; otherwise course
        // selection starts a new round.
        if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
            navigationController.loadFragment(ContinuePlayRoundFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true).
                    setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
        } else {
            navigationController.loadFragment(CourseSelectionFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
        }
    }

    void startRound() {

        // Attempts within 1000 ms of the previous attempt are rejected, and each rejection moves
        // the timestamp. For example, a start at t=0, a tap at t=600 is rejected and sets 600, and
        // a tap at t=1500 is rejected too because 900 < 1000. The rejected path undoes the disable
        // and overlay from onContinueRoundClick.
        if (System.currentTimeMillis() - lastStartRound < 1000) {
            lastStartRound = System.currentTimeMillis();
            view.hideLoaderWithOverlay();
            view.enableContinueRoundButton();
            return;
        }
        lastStartRound = System.currentTimeMillis();

        // There is no subscribeOn here, so subscription happens on the calling thread; only
        // results are moved to the main thread.
        subscriptions.add(this.startRoundInteractor.startRound(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundStarted, this::onError));
    }

    void onRoundStarted(Notification notification) {
        view.hideLoaderWithOverlay();
        view.enableContinueRoundButton();

        // The back stack is cleared before PlayRoundActivity opens.
        navigationController.clearBackStack();
        openMapScreen();

    }

    void onError(Throwable t) {
        Logger.e(getClass(), "On Error starting round", t);
        view.hideLoaderWithOverlay();
        // Re-enables the continue button, so the user can retry after the error notification.
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.unable_to_load_course_data).build());
        view.enableContinueRoundButton();
    }

    public void setContinue() {

        // commit() writes synchronously, so the Continue flag is stored before openMapScreen
        // starts PlayRoundActivity.
        SharedPreferences settings = MrpApplication.getAppContext().getSharedPreferences("LastHole", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("Continue", true);
        editor.commit();

    }

    private void openMapScreen() {
        setContinue();

        // startWithDelay starts the play activity in the same task and keeps this activity open.
        navigationController
                .loadActivity(PlayRoundActivity.class)
                .setOpenNewTask(false)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .startWithDelay();
    }

    /**
     * Sets the fixed parts of the pause header at once; course details and score arrive
     * asynchronously from the two calls below.
     */
    void setupPauseRoundHeader() {

        view.showPausedRoundHeader();
        view.setStatusRound(R.string.paused_round);
        view.setRoundContainerBackgroundCircle(R.drawable.roundscore_circle_large_dotted_closed);
        setupCourseData();
        setupPausedRoundScore();
    }

    void setupCourseData() {

        // Runs only while local course data exists. Observable.just evaluates
        // roundPlayRepo.retrieve() right away on the calling thread, so subscribeOn only moves the
        // delivery.
        if (PlayRoundCourseRepository.INSTANCE.retrieve() != null) {
            subscriptions.add(Observable.just(roundPlayRepo.retrieve())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRoundPlayLoaded, this::onErrorRoundPlay));
        }
    }

    void onRoundPlayLoaded(RoundPlay roundPlay) {
        final Calendar calendar = Calendar.getInstance();
        // The trailing Z is stripped before parsing with DTO_DATE_FORMAT. If parsing fails, the
        // calendar keeps the current time; without playedOn, the stored millisecond date is used.
        if (roundPlay.getPlayedOn() != null) {
            try {
                calendar.setTimeInMillis(DateTimeUtils.DTO_DATE_FORMAT.parse(roundPlay.getPlayedOn().replace("Z", "")).getTime());
            } catch (ParseException e) {
                Logger.e(getClass(), "!!!!!!!!!!!! Unable to parse played on date !!!!!!!!!", e);
            }
        } else {
            calendar.setTimeInMillis(roundPlay.getDate());
        }
        // Full weekday, short month, day and year in the US locale, so the text does not follow
        // the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEEE MMM dd, yyyy", Locale.US);
        view.setPlayedDateRoundHeader(format.format(calendar.getTime()));
        view.setCourseNameRoundHeader(roundPlay.getCourseName());
    }

    void onErrorRoundPlay(Throwable t) {
        Logger.e(getClass(), "Error loading round play", t);
    }

    void setupPausedRoundScore() {

        // With local course data, the interactor computes a live score. Otherwise the cached
        // score-to-par of the last round is used, with "E " when it is zero or no round is loaded;
        // for example, -3 becomes formatSigned(-3, "%.0f").
        if (PlayRoundCourseRepository.INSTANCE.retrieve() != null) {
            subscriptions.add(pausedRoundScoreInteractor.getScore()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRoundScoreCalculated, this::onErrorCalculatingScore));
        } else {
            if (lastRoundLight != null && lastRoundLight.getScoreToParCached() != 0) {
                view.setRoundScoreToPar(ValueFormatter.formatSigned(lastRoundLight.getScoreToParCached(), "%.0f"));

            } else {
                view.setRoundScoreToPar("E ");
            }

        }
    }

    void onRoundScoreCalculated(PausedRoundScoreInteractor.PausedRoundScoreModel model) {
        view.setRoundScoreHeader(String.valueOf(model.roundScore));

        // Zero to par is shown as E, for even.
        if (model.scoreToPar == 0) {

            view.setRoundScoreToPar("E");
        } else {
            view.setRoundScoreToPar(ValueFormatter.formatSigned(model.scoreToPar, "%.0f"));

        }
    }

    void onErrorCalculatingScore(Throwable t) {
        Logger.e(getClass(), "Error calculating score", t);
        // On failure, both score fields show zero formatted the same way as a real score.
        view.setRoundScoreHeader(ValueFormatter.formatSigned(0.0F, "%.0f"));
        view.setRoundScoreToPar(ValueFormatter.formatSigned(0.0F, "%.0f"));
    }

    void setupHeaderInfo() {

        // The second call, with the abbreviated-weekday pattern, is the last value passed to the
        // date field.
        view.setPlayedDateRoundHeader(lastRoundLight.getParsedDate(ROUND_DATE_FORMAT));
        view.setPlayedDateRoundHeader(lastRoundLight.getParsedDate(new SimpleDateFormat("EEE, MMM dd, yyyy")));
        view.setCourseNameRoundHeader(lastRoundLight.getCourseName());

        if ( RoundStatusUtils.isRoundPaused()){
           view.setStatusRound(R.string.paused_round);
        }else {
            view.setStatusRound(R.string.last_round);
        }

        // A completed round shows the solid circle, its cached score, and its score-to-par with "E
        // " for zero.
        if (lastRoundLight.isCompleted()) {
            view.setRoundContainerBackgroundCircle(R.drawable.roundscore_circle_big_solid_open);
            view.setRoundScoreHeader(String.valueOf(lastRoundLight.getRoundScoreCached()));
            if (lastRoundLight.getScoreToParCached() == 0) {

                view.setRoundScoreToPar("E ");
            } else {
                view.setRoundScoreToPar(ValueFormatter.formatSigned(lastRoundLight.getScoreToParCached(), "%.0f"));

            }
        } else {
            // A round that is not completed shows the pending circle and an empty to-par.
            view.setRoundContainerBackgroundCircle(R.drawable.pending_circle);
            view.setRoundScoreToPar("");

            // Basic and multiplayer rounds sum their hole totals, so holes scoring 4, 5 and 3 show
            // 12; other modes use the cached round score.
            if (lastRoundLight.isBasicMode() || lastRoundLight.isMultiPlayersMode()) {
                int score = 0;
                for (LightRoundHoleDto h : lastRoundLight.getHoles()) {
                    score += h.getTotalScore();

                }

                view.setRoundScoreHeader(String.valueOf(score));
            } else {
                view.setRoundScoreHeader(String.valueOf(lastRoundLight.getRoundScoreCached()));
            }

        }
    }

    private boolean getNonZeroClubsState(){

        // Local clubs take priority; the preference flag is consulted only when the repository is
        // empty and defaults to false when unset.
        if(ClubRepository.INSTANCE.getCount() > 0){
            return true;
        }

        SharedPreferences prefs = MrpApplication.getAppContext().getSharedPreferences("NonZeroClubsState", 0);
        boolean hasNonZeroClubs = prefs.getBoolean("key_nonzeroclubs_state", false);

        Logger.i(getClass(),"NonZero Clubs State: " + hasNonZeroClubs);

        return hasNonZeroClubs;
    }

    private void clearRescentlyEditedRoundStatsForSC() {

        // remove() followed by clear() in one apply() empties the whole file, not only the two
        // score keys.
        SharedPreferences preferences = MrpApplication.getAppContext().getSharedPreferences("RescentlyEditedRoundStatsForScoreCard", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("key_score");
        editor.remove("key_par");
        editor.clear();
        editor.apply();
    }

    /* Whether the first-round-played flag is set, requesting one more reload of the rounds. */
    private boolean getFirstRound() {
        SharedPreferences sPref = MrpApplication.getAppContext().getSharedPreferences("FirstRoundPlayed", 0);
        // Defaults to false when the flag has never been written.
        boolean firstRound = sPref.getBoolean("FirstRoundPlayed", false);
        Logger.i(getClass(),"Played first round " + firstRound);
        return firstRound;
    }

    private void clearFirstRound()
    {
        // Empties the FirstRoundPlayed file asynchronously with apply(); it is called from
        // onRoundsLoaded and before the extra reload.
        SharedPreferences pref = MrpApplication.getAppContext().getSharedPreferences("FirstRoundPlayed", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("FirstRoundPlayed");
        editor.clear();
        editor.apply();
    }

    /* Removes the round currently being edited from the list */
    public static void removeEditingRound(List<LightRoundDto> rounds){

        // Acts only when local course data exists and the stored round play has a real id, meaning
        // not -1. The loop keeps the last matching position, so for ids [10, 11, 12] with 11 being
        // edited, index 1 is removed and [10, 12] remains. remove(int) removes by position because
        // index is an int.
        int index = -1;
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();

        if (PlayRoundCourseRepository.INSTANCE.retrieve() != null && roundPlay!=null && roundPlay.getRoundId() != -1) {

            for (LightRoundDto round : rounds){
                if ( round.getId() == roundPlay.getRoundId()){
                    index = rounds.indexOf(round);
                }
            }
        }

        if(index!=-1){
           rounds.remove(index);
        }
    }

    @Override
    public void onDeleteRound(LightRoundDto lightRoundDto) {

        // The loader stays until a refreshed page arrives or the delete fails.
        view.showLoader();
        subscriptions.add(ApiManager.INSTANCE.getRoundService().deleteRound(lightRoundDto.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundDeletedSuccessfully, this::onErrorDeletingRound));
    }

    void onRoundDeletedSuccessfully(Object obj){
        Logger.i(getClass(),"Successfully deleted round");

        // Stops the loop and drops the current load, then restarts the loop. Its zero-delay post
        // clears the cache and reloads, so the deleted round disappears from the list.
        terminateRoundRefreshing();
        if (roundLoadingSubscription != null) {
            subscriptions.remove(roundLoadingSubscription);
        }

        view.clearRounds();
        view.showLoader();
        setupRefreshRoundsHandler();
    }

    void onErrorDeletingRound(Throwable t){
        Logger.e(getClass(),"On error deleting round",t);
        // The list is left as it was, and an EventBus notification reports the failure.
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_deleting_round).build() );

    }


    /**
     * Header state set by the header-building methods; each value matches one of the header
     * branches above.
     */
    private enum Status {
        NONE,
        TOOLTIP_DISPLAYED,
        PAUSED_ROUND,
        ENDED_NOT_SUBMITTED_ROUND,
        PROCESSING_ROUND,
        PROCESSED_ROUND,
        SUBMITTED_NOT_INCLUDED_IN_STATS_ROUND,
    }
}
