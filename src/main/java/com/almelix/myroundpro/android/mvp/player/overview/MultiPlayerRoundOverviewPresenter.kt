/*
 * Shows a finished multi-player round: a header with course name, score, score to par and date,
 * plus a leaderboard whose order depends on the game type. setupData picks one of two paths. With
 * no lightRound, it builds one from MultiPlayersRoundOverviewManager.round, draws the leaderboard
 * from the manager's current state and calls goToMain after three seconds. With a lightRound, it
 * fetches the round detail, then its course, copies tee yards and handicaps into the round's
 * holes, loads the round into the manager and draws the leaderboard. The isStrokeModeGross flag is
 * shared by the header toggle and the leaderboard sort, and onDestroy cancels pending requests and
 * the delayed callback.
 */
package com.almelix.myroundpro.android.mvp.player.overview

import android.os.Handler
import com.almelix.myroundpro.android.R
import com.almelix.myroundpro.android.components.navigation.NavigationController
import com.almelix.myroundpro.android.components.navigation.NavigationTransition
import com.almelix.myroundpro.android.components.toolbar.ToolbarController
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent
import com.almelix.myroundpro.android.manager.AnalyticsManager
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager
import com.almelix.myroundpro.android.mvp.player.scorecard.PlayerScorecardActivity
import com.almelix.myroundpro.android.mvp.round_overview.RoundOverviewPresenter
import com.almelix.myroundpro.android.networking.ApiManager
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto
import com.almelix.myroundpro.android.networking.dto.response.player.Player
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager
import com.almelix.myroundpro.android.networking.services.RoundService
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi
import com.almelix.myroundpro.android.utils.DateTimeUtils
import com.almelix.myroundpro.android.utils.ValueFormatter
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.text.ParseException
import java.util.Comparator
import java.util.Date
import java.util.TimeZone

class MultiPlayerRoundOverviewPresenter(
    val view: MultiPlayerRoundOverviewContract.View,
    val toolbarController: ToolbarController,
    val navigationController: NavigationController,
    val roundService: RoundService,
    val playRoundController: PlayRoundControllerApi,
    var lightRound: LightRoundDto?
): MultiPlayerRoundOverviewContract.Presenter {
    // ----------------------------------
    // Properties
    // ----------------------------------
    private var fullRound: RoundDetailDTO? = null
    private var course: CourseDto? = null
    /**
     * Both the round request and the course request are added here, so a single clear() cancels
     * whichever is still running.
     */
    private var subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * A Handler built without a Looper argument uses the constructing thread's Looper, so the
     * delayed goToMain runs on that thread.
     */
    private val handler = Handler()

    /**
     * Starts false, so the first leaderboard uses the non-gross score. onStrokeModeClick flips it,
     * and it is passed both to scoreOfPlayer and to the view.
     */
    private var isStrokeModeGross = false

    // ----------------------------------
    // Implementation methods
    // ----------------------------------
    override fun onCreate(onCreateData: Any?) {

    }

    override fun onDestroy() {
        // clear() unsubscribes the round and course requests.
        subscriptions.clear()
        // A null token removes every pending callback and message, including the goToMain posted
        // by setupData, so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {

    }

    override fun onResume() {
        toolbarController.showBackButton()
        toolbarController.hideRightButton()
        toolbarController.hideLogo()
        toolbarController.setTitle(R.string.round_details)

        AnalyticsManager.addEvent(view.getActivity(), "")
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun setupData() {
        // A null lightRound selects the local path: header values come from the manager's current
        // round and no network request is made.
        if (lightRound == null) {
            lightRound = LightRoundDto()
            lightRound?.let {
                it.id = MultiPlayersRoundOverviewManager.round.roundId
                it.courseName = MultiPlayersRoundOverviewManager.round.courseName
                it.roundScoreCached = MultiPlayersRoundOverviewManager.round.roundScore
                it.scoreToParCached = MultiPlayersRoundOverviewManager.round.scoreToPar
                it.playedOn = MultiPlayersRoundOverviewManager.round.playedOn
            }

            // Runs after lightRound is filled, because updateRoundStatsUI reads only lightRound.
            updateRoundStatsUI()
            view.updateStrokeMode(isStrokeModeGross)
            view.showLeaderBoard(getSortedPlayers(), isStrokeModeGross)

            // Go back to the main screen shortly after showing the round summary
            handler.postDelayed({view.goToMain()}, 3000L)
        } else {
            updateRoundStatsUI()
            // The header is drawn at once from cached values, while the leaderboard waits for the
            // round and course requests.
            loadRoundData()
        }
    }

    override fun onStrokeModeClick() {
        // The leaderboard is re-sorted on every toggle because stroke-game ordering depends on
        // gross versus non-gross scores.
        isStrokeModeGross = !isStrokeModeGross
        view.updateStrokeMode(isStrokeModeGross)
        view.showLeaderBoard(getSortedPlayers(), isStrokeModeGross)
    }

    // ----------------------------------
    // Helpers
    // ----------------------------------
    private fun updateRoundStatsUI() {
        view.setCourseName(lightRound?.courseName ?: "")
        // If lightRound or its cached score is null, toString on the nullable value yields the
        // text "null".
        view.setRoundScoreHeader(lightRound?.roundScoreCached.toString())
        view.setRoundDate(getPlayedDate())

        // A score to par of 0 shows "E ". Any other value, such as 3, becomes 3f and is passed to
        // formatSigned with "%.0f", which means no decimals.
        if (lightRound?.scoreToParCached == 0) {
            view.setRoundScoreToParHeader("E ")
        } else {
            val value = ValueFormatter.formatSigned(lightRound?.scoreToParCached?.toFloat() ?: 0f, "%.0f")
            view.setRoundScoreToParHeader(value)
        }
    }

    private fun getPlayedDate(): String {
        lightRound?.let {
            try {
                // An empty or null playedOn falls back to the manager's round date, passed to the
                // Date constructor.
                val date = if (it.playedOn.isNullOrEmpty()){
                    Date(MultiPlayersRoundOverviewManager.round.date)
                } else {
                    // The "Z" is removed before parsing with DTO_DATE_FORMAT.
                    DateTimeUtils.DTO_DATE_FORMAT.parse(it.playedOn.replace("Z", ""))
                }
                // The formatter belongs to RoundOverviewPresenter, so setting its time zone here
                // also changes it for any other code that uses it.
                RoundOverviewPresenter.DTO_DATE_FORMAT_IMPROVED.timeZone = TimeZone.getTimeZone("GMT")
                return RoundOverviewPresenter.DTO_DATE_FORMAT_IMPROVED.format(date)
            } catch (e: ParseException) {
                // Do nothing
            }

            // A ParseException ends here, so the date label is left empty.
            return ""
        }
        return ""
    }

    override fun onViewScorecard() {
        // The current activity is kept, so going back from the scorecard returns to this screen.
        navigationController
            .loadActivity(PlayerScorecardActivity::class.java)
            .setParameters(1)
            .setFinishCurrentActivity(false)
            .setTransition(NavigationTransition.RIGHT_TO_LEFT)
            .start()
    }

    // ----------------------------------
    // API calls
    // ----------------------------------
    private fun loadRoundData() {
        // On success the loader is hidden only in onCourseLoaded, because this request chains into
        // loadCourse. On failure onErrorLoadingRound hides it.
        view.showLoader()

        // A missing id is sent as -1L.
        subscriptions.add(
            roundService.getRound(lightRound?.id ?: -1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ round ->
                    onRoundLoaded(round)
                }, {
                    throwable ->
                    onErrorLoadingRound(throwable)
                })
        )
    }

    private fun onRoundLoaded(round: RoundDetailDTO) {
        fullRound = round

        // The leaderboard is drawn only once the course has also arrived.
        loadCourse(round)
    }

    private fun getSortedPlayers(): ArrayList<Player> {
        var players = arrayListOf<Player>()

        // Stroke games sort ascending by score, so the lowest comes first. Skin games sort
        // descending by game score. Any other type lists the winning side first and then the rest,
        // each group in the manager's order.
        if (MultiPlayersRoundOverviewManager.isGameTypeStroke()) {
            players.addAll(MultiPlayersRoundOverviewManager.getAllPlayers().sortedWith(Comparator { o1, o2 ->
                compareValues(MultiPlayersRoundOverviewManager.scoreOfPlayer(o1, isStrokeModeGross), MultiPlayersRoundOverviewManager.scoreOfPlayer(o2, isStrokeModeGross))
            }))
        }
        else if (MultiPlayersRoundOverviewManager.isGameTypeSkin()) {
            // The score used is the one at the player's last hole number from
            // getHoleNumbersGameScoreOfPlayer. last() throws on an empty list, so every player
            // needs at least one entry.
            players.addAll(MultiPlayersRoundOverviewManager.getAllPlayers().sortedWith(Comparator { o1, o2 ->
                val o1GameScore = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(MultiPlayersRoundOverviewManager.getHoleNumbersGameScoreOfPlayer(o1).last().toInt(), o1)?.let { it.getDisplayGameScoreValue() }
                val o2GameScore = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(MultiPlayersRoundOverviewManager.getHoleNumbersGameScoreOfPlayer(o2).last().toInt(), o2)?.let { it.getDisplayGameScoreValue() }
                // Arguments are reversed to give descending order. compareValues treats null as
                // smallest, so players with no game score come last.
                compareValues(o2GameScore, o1GameScore)
            }))
        }
        else {
            // Winning team's players come first, everyone else after
            val winners = arrayListOf<Player>()
            val losers = arrayListOf<Player>()

            val winnerBestPlayer = MultiPlayersRoundOverviewManager.roundWinTeamBestPlayer

            for (player in MultiPlayersRoundOverviewManager.getAllPlayers()) {
                // A player counts as a winner if they are the best player or share a non-empty
                // team with them. A player with no team matches only by playerId.
                if ((player.playerId == winnerBestPlayer.playerId) || (!player.team.isNullOrEmpty() && player.team == winnerBestPlayer.team)) {
                    winners.add(player)
                } else {
                    losers.add(player)
                }
            }
            players.addAll(winners)
            players.addAll(losers)
        }

        return players
    }

    private fun onErrorLoadingRound(throwable: Throwable) {
        // The header stays as drawn, and the error is shown as a red notification posted on the
        // EventBus.
        view.hideLoader()
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_loading_round_data)
                .build())
    }

    private fun loadCourse(round: RoundDetailDTO) {
        view.showLoader()
        // iGolf courses need two calls chained with flatMap, tees first and then the scorecard.
        // Other courses come from a single course-detail call, unwrapped from its data field.
        if (round.isIGolfCourse) {
            val course = CourseDto()
            course.setiGolfID(round.getiGolfID())

            subscriptions.add(IGolfServiceManager.rxGetCourseTees(course)
                .flatMap { IGolfServiceManager.rxGetCourseScorecard(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ courseDto ->
                    onCourseLoaded(round, courseDto)
                }, {
                    e -> onErrorLoadingRound(e)
                }))
        } else {
            subscriptions.add(ApiManager.INSTANCE.getCoursesService().getCourseDetail(round.courseId)
                .map { result -> result.data }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ courseDto ->
                    onCourseLoaded(round, courseDto)
                }, {
                    e -> onErrorLoadingRound(e)
                }))
        }
    }

    private fun onCourseLoaded(round: RoundDetailDTO, course: CourseDto) {
        this.course = course
        view.hideLoader()
        // The tee is matched by name. If none matches, the round's holes keep their existing yards
        // and handicaps.
        val tee = course.tees.firstOrNull { it.teeName == round.teeName }

        if (tee != null) {
            round.holes.forEach {
                // Hole numbers are converted with toInt before comparing. A hole with no match on
                // the tee is left unchanged.
                val hole = tee.holes.firstOrNull { c -> c.holeNumber == it.holeNumber.toInt() }
                if (hole != null) {
                    it.yards = hole.yards
                    it.handicap = hole.handicap
                }
            }
        }

        // Must run before getSortedPlayers, which reads players and scores from the manager.
        MultiPlayersRoundOverviewManager.initWithRoundDetails(round)

        view.updateStrokeMode(isStrokeModeGross)
        view.showLeaderBoard(getSortedPlayers(), isStrokeModeGross)
    }
}
