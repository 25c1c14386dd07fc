/*
 * Holds one multiplayer golf round in a process-wide singleton and works out match play, skins and
 * stroke play standings over it. A round is loaded either from the locally stored round in play
 * (initWithPlayingRound) or from a round detail response (initWithRoundDetails). Both paths end in
 * setupDataForWinTeam, which fills the win and lose banner strings. Each player's hole scores hold
 * raw strokes, and game scores hold net strokes after handicap strokes (calculateGameScore). The
 * update*GameScoreHoles passes then rewrite each game score's displayGameScore and gameWinStatus
 * hole by hole in ascending order, with 0 for a hole won, 1 for tied and 2 for lost. Callers read
 * the results through getAllPlayers, getBestPlayer, finishRoundOfPlayer and
 * displayGameScoreOfPlayer, so an init method has to run first.
 */
package com.almelix.myroundpro.android.mvp.play_around.manager

import com.almelix.myroundpro.android.networking.dto.response.courses.Hole
import com.almelix.myroundpro.android.networking.dto.response.player.Player
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerScore
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerScoreRepository
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent
import com.almelix.myroundpro.android.storage.models.RoundPlay
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository
import java.util.UUID

/**
 * Being an object, its state is shared by every caller, so each init call replaces the round that
 * earlier readers were looking at.
 */
object MultiPlayersRoundOverviewManager {

    /**
     * Starts as an empty RoundPlay, so hasRound reports false until an init method gives it a
     * course name.
     */
    var round: RoundPlay = RoundPlay()
    /**
     * Set to true only by initWithPlayingRound; reset and initWithRoundDetails set it to false.
     */
    var isPlayingRound = false
    /**
     * Assigned only inside setupDataForWinTeam when the game type is match play; reading it in any
     * other case before an assignment throws UninitializedPropertyAccessException.
     */
    lateinit var roundWinTeamBestPlayer: Player
    /**
     * Banner text for the leading side, such as "Wins\n3 & 2", "Wins\n2-UP" or "All\nSquare".
     */
    lateinit var roundWinTeamScore: String
    /**
     * Empty except when the match is all square, in which case both sides show "All\nSquare".
     */
    lateinit var roundLoseTeamScore: String

    /**
     * The three lateinit banner fields are not cleared here and keep the values from the last
     * match play round.
     */
    fun reset() {
        this.round = RoundPlay()
        isPlayingRound = false
    }

    /**
     * A round counts as loaded only when courseName is both non-null and non-empty.
     */
    fun hasRound(): Boolean {
        return this.round.courseName != null && this.round.courseName!!.isNotEmpty()
    }

    /**
     * Rebuilds the round from storage: the stored RoundPlay, holes 1..n from playRoundController,
     * and players with their hole and game scores from PlayerScoreRepository.
     */
    fun initWithPlayingRound() {
        isPlayingRound = true
        this.round = RoundPlayRepository.INSTANCE.retrieve()
        // The hole count comes from the controller, not the stored round, so the loop below asks
        // for exactly the controller's holes by 1-based number.
        this.round.numberOfHoles = PlayRoundComponent.INSTANCE.playRoundController.holes.size
        this.round.holes = mutableListOf()
        for (i in 1..this.round.numberOfHoles) {
            this.round.holes.add(PlayRoundComponent.INSTANCE.playRoundController.getHole(i))
        }

        // The player list is replaced, not appended to, so calling this again does not duplicate
        // players.
        this.round.players = mutableListOf()
        this.round.players.addAll(RoundPlayerRepository.INSTANCE.allRoundPlayers.map {
            // Inside also, it is the new Player; the inner map lambdas shadow it with each stored
            // score being converted.
            return@map Player(it).also {
                it.holeScores.addAll(PlayerScoreRepository.INSTANCE.getAllPlayerHoleScores(it.playerId).map { it.toPlayerScore() })
                it.gameScores.addAll(PlayerScoreRepository.INSTANCE.getAllPlayerGameScores(it.playerId).map { it.toPlayerScore() })
            }
        })

        // This path runs no update*GameScoreHoles pass, so the banner is built from the display
        // values stored with the scores.
        setupDataForWinTeam()
        // When calculateScore returns null, roundScore and scoreToPar keep the stored values; a
        // pair with a null part throws at the !! below.
        val pausedRoundScore = PlayRoundInteractorComponent.getPausedRoundScoreInteractor().calculateScore()
        pausedRoundScore?.let {
            this.round.roundScore = it.first!!
            this.round.scoreToPar = it.second!!
        }
    }
    //Parsing data to Model of MultiGroup player score from API
    fun initWithRoundDetails(roundDetails: RoundDetailDTO) {
        // A fresh RoundPlay makes sure no field from the previous round leaks into this one.
        isPlayingRound = false
        round = RoundPlay()
        round.courseName = roundDetails.courseName
        // Set to an empty string rather than taken from the details.
        round.courseAddress = ""
        round.roundId = roundDetails.id
        round.playedOn = roundDetails.playedOn
        round.gameType = roundDetails.roundType
        round.gameMode = roundDetails.roundMode
        round.generatedBy = roundDetails.generatedBy
        round.tee = roundDetails.teeName
        round.teeNameDisplay = roundDetails.teeNameDisplay
        round.totalPar = roundDetails.coursePar
        // This hole count is also what the loop below passes to calculateGameScore as allHole.
        round.numberOfHoles = roundDetails.holes.size
        round.totalYards = roundDetails.courseYards
        round.multiPlayerGameType = roundDetails.multiplayerGameType
        round.isTeamMode = roundDetails.isTeamMode
        round.players = mutableListOf()
        // These are the same Player objects held by roundDetails.players, so the score lists set
        // below also change those objects.
        round.players.addAll(roundDetails.players)
        // Holes are copied into new Hole objects with the hole number turned into an Int, so
        // getHole can match it against score hole numbers.
        round.holes = roundDetails.holes.map { hole ->
            return@map Hole().also { h ->
                h.holeNumber = hole.holeNumber.toInt()
                h.par = hole.par
                h.yards = hole.yards
                h.handicap = hole.handicap
            }
        }

        // Init playerScores Hole and Game for all Players
        round.players.forEach {
            // Fresh lists drop any scores the players already carried and also make the ?.let
            // blocks below always run.
            it.holeScores = ArrayList()
            it.gameScores = ArrayList()
        }
        // Scores whose playerID matches no player in the round are dropped by the firstOrNull
        // lookup.
        roundDetails.holes.forEach { hole ->
            hole.playerScores.forEach { score ->
                val player = round.players.firstOrNull { it.playerId == score.playerID }
                player?.let { playerData ->
                    playerData.holeScores?.let {
                        val playerHoleScore = PlayerScore()
                        playerHoleScore.holeNumber = hole.holeNumber.toInt()
                        playerHoleScore.playerId = score.playerID
                        playerHoleScore.score = score.holeScore
                        // A random UUID gives each built score its own id, since the response
                        // provides none here.
                        playerHoleScore.scoreHoleId = UUID.randomUUID().toString()
                        it.add(playerHoleScore)
                    }
                    playerData.gameScores?.let {
                        val playerGameScore = PlayerScore()
                        playerGameScore.holeNumber = hole.holeNumber.toInt()
                        playerGameScore.playerId = score.playerID
                        playerGameScore.scoreHoleId = UUID.randomUUID().toString()
                        // This finds the hole score added just above, so the hole-score block has
                        // to run before the game-score block.
                        val holeScore = playerData.getHoleScore(playerGameScore.holeNumber)
                        // The net score depends on the player's handicap strokes spread over all
                        // holes of the response, by this hole's handicap rank.
                        playerGameScore.score = calculateGameScore(holeScore, playerData, playerGameScore.holeNumber, roundDetails.holes.size, hole.handicap)
                        it.add(playerGameScore)
                    }
                }
            }
        }

        // Set default team color for Head to Head if possible
        // Default for 2 player ((Red & Blue))
        if (isGameTypeMatch() && !isTeamMode()) {
            // first() throws on a round with no players; with one player that player ends up Blue,
            // and with more than two only the first and last get a colour.
            getAllPlayers().first().team = "Red"
            getAllPlayers().last().team = "Blue"
        }

        // Update Game Score
        round.holes.forEach {
            // Each call fills in missing hole scores and then runs the full pass for the game type
            // over all holes, so the last call sees every hole filled.
            updateHoleScoreAndGameScoreForAllPlayer(it.holeNumber)
        }

        setupDataForWinTeam()
    }

    /**
     * Does work only for match play. The best player is the one with the highest running display
     * at the last hole. A decided match gives "Wins\n5 & 4", or "Wins\n1-UP" when no holes were
     * left; an undecided one with display "2" gives "Wins\n2-UP", and "0" gives "All\nSquare".
     * Team mode says "Win" instead of "Wins".
     */
    private fun setupDataForWinTeam() {
        if (isGameTypeMatch()) {
            roundWinTeamScore = ""
            roundLoseTeamScore = ""

            // Best player for team
            roundWinTeamBestPlayer = getBestPlayer(getAllPlayers())

            // Find highest hole for player and get game score
            val bestPlayerHoles = getHoleNumbersGameScoreOfPlayer(roundWinTeamBestPlayer)
            // When the best player has no hole scores, both banners stay as the empty strings set
            // above, but the best player is still assigned.
            if (bestPlayerHoles.isEmpty()) {
                return
            }
            val lastHole = bestPlayerHoles.last()
            val lastScore = getGameScoreAtIndex(lastHole, roundWinTeamBestPlayer)
            // Decided means the lead is greater than the holes left, counted against the round's
            // total holes.
            val finishRound = finishRoundOfPlayer(getAllPlayers(), numberOfHole())
            val winStatus = if (isTeamMode()) "Win" else "Wins"
            roundWinTeamScore = when {
                finishRound.finish -> if (finishRound.hole == 0) String.format("%s\n%d-UP", winStatus, finishRound.score) else String.format("%s\n%d & %d", winStatus, finishRound.score, finishRound.hole)
                lastScore?.displayGameScore == "0" -> "All\nSquare"
                else -> String.format("%s\n%s-UP", winStatus, lastScore?.displayGameScore)
            }
            // The losing side shows text only when the match is all square.
            roundLoseTeamScore = when {
                finishRound.finish -> ""
                lastScore?.displayGameScore == "0" -> "All\nSquare"
                else -> ""
            }
        }
    }

    /**
     * Finds the highest hole number not after currentHoleSelected at which the best player has a
     * game score, then maps it. For example, 5 gives 4, 9 gives 9, 12 gives 12, and no hole gives
     * 0.
     */
    fun getLastPlayHoleNumber(currentHoleSelected: Int): Int {
        // Best player for team
        val bestPlayer = getBestPlayer(getAllPlayers())
        val bestPlayerHoleScores = getHoleNumbersGameScoreOfPlayer(bestPlayer)
        var lastOrder = 0
        // The hole numbers are sorted ascending, so lastOrder ends as the largest hole number that
        // qualifies.
        for (i in bestPlayerHoleScores.indices) {
            bestPlayerHoleScores[i].let { holeNumber ->
                val gameScore = getGameScoreAtIndex(holeNumber, bestPlayer)
                gameScore?.let {
                    if (holeNumber > currentHoleSelected) {
                        // This return leaves only the let block for this hole; the loop goes on,
                        // and every later hole is also past the selection.
                        return@let
                    }
                    lastOrder = holeNumber
                }
            }
        }
        // Zero-based position of the hole, one more from hole 9 on
        return when {
            lastOrder >= 9 -> (1 + Math.max(0, lastOrder - 1))
            else -> Math.max(0, lastOrder - 1)
        }
    }

    fun getAllPlayers(): List<Player> = round.players

    /**
     * Throws NoSuchElementException when the round has no hole with that number.
     */
    fun getHole(holeNumber: Int): Hole = round.holes.first { it.holeNumber == holeNumber }

    fun numberOfHole(): Int = round.numberOfHoles

    fun isTeamMode(): Boolean = round.isTeamMode

    // Game Type
    fun isGameTypeStroke(): Boolean = round.multiPlayerGameType == "StrokePlay"

    fun isGameTypeMatch(): Boolean = round.multiPlayerGameType == "MatchPlay"

    fun isGameTypeSkin(): Boolean = round.multiPlayerGameType == "Skins"

    // Hole Scores
    fun getHoleNumbersGameScoreOfPlayer(player: Player): List<Int> {
        // Takes the numbers from the hole scores, not the game scores, sorted ascending, so last()
        // is the latest hole played.
        return player.getAllHoleScores().map { it.holeNumber }.sorted()
    }

    /**
     * A null player gives null instead of throwing.
     */
    fun getGameScoreAtIndex(holeNumber: Int, player: Player?): PlayerScore? = player?.getGameScore(holeNumber)

    fun getHoleScoreAtIndex(holeNumber: Int, player: Player): PlayerScore? {
        return player.getHoleScore(holeNumber)
    }

    /**
     * Compares every player's game score at the first player's last hole, and a strictly greater
     * displayGameScoreValue takes the lead, so ties keep the earlier player. For example, values
     * 2, 2 and -1 return the first player. Throws on an empty list, and returns the first player
     * unchecked when that player has no hole scores.
     */
    fun getBestPlayer(players: List<Player>): Player {
        var bestPlayer = players.first()
        val bestPlayerHoleScores = getHoleNumbersGameScoreOfPlayer(bestPlayer)
        var largerValue = 0
        if (bestPlayerHoleScores.isEmpty()) {
            return bestPlayer
        }
        getGameScoreAtIndex(bestPlayerHoleScores.last(), bestPlayer)?.let {
            largerValue = it.displayGameScoreValue
        }

        // Get largest value
        for (i in players.indices) {
            players[i].let { player ->
                val score = getGameScoreAtIndex(bestPlayerHoleScores.last(), player)
                score?.let {
                    if (largerValue < it.displayGameScoreValue) {
                        largerValue = it.displayGameScoreValue
                        bestPlayer = player
                    }
                }
            }
        }
        return bestPlayer
    }

    /**
     * The first player with a game score at the hole sets the starting minimum, and lower scores
     * replace it; returns 0 when no player has a score there.
     */
    fun getMinGameScoreAtIndexHole(holeNumber: Int, players: List<Player>): Int {
        var minGameScore = 0
        var minPlayer: Player? = null
        for (i in players.indices) {
            val gameScore = getGameScoreAtIndex(holeNumber, players[i])
            gameScore?.let { score ->
                if (minGameScore == 0 && minPlayer == null) {
                    minGameScore = score.score
                    minPlayer = players[i]
                }
                if (minGameScore > score.score) {
                    minGameScore = score.score
                    minPlayer = players[i]
                }
            }
        }
        return minGameScore
    }

    /**
     * Spreads player.stroke handicap strokes over allHole holes by hole handicap rank and takes at
     * most 2 off a hole. For 18 holes and stroke 20, a hole with handicap 1 gets 20/18=1 plus 1
     * because 1 ≤ 20%18=2, so 2 off; handicap 5 gets 1 off. Stroke 10 on handicap 12 stays gross.
     * An allHole of zero throws ArithmeticException once stroke ≥ holeHandicap.
     */
    fun calculateGameScore(holeScore: PlayerScore, player: Player, holeNumber: Int, allHole: Int, holeHandicap: Int): Int {
        return if (player.stroke >= holeHandicap) {
            if (player.stroke % allHole == 0) {
                // An even spread, such as stroke 36 over 18 holes, gives 2 on every hole; stroke
                // 54 also gives 2 because of the cap.
                holeScore.score - Math.min(2, player.stroke / allHole)
            } else {
                // Check if current hole of handicap can apply
                val remainderNumberOfStroke = player.stroke % allHole
                var equalStroke = player.stroke / allHole
                if (holeHandicap <= remainderNumberOfStroke) {
                    equalStroke += 1
                }
                holeScore.score - Math.min(2, equalStroke)
            }
        } else {
            holeScore.score
        }
    }

    /**
     * Walks the first player's holes in ascending order and counts the best player's holes won
     * (+1) and lost (-1), with ties left out. After each hole, holes left is the total minus the
     * holes walked so far. For 18 holes, a lead of 5 after 14 holes beats the 4 left and returns
     * (true, 5, 4).
     */
    fun finishRoundOfPlayer(players: List<Player>, roundTotalHole: Int): FinishRoundPlayer {
        // Hole numbers of the first player, ascending
        val bestPlayerHoles = getHoleNumbersGameScoreOfPlayer(players.first())
        val bestPlayer = getBestPlayer(players)
        var result = 0
        var missingHole = 0
        for ((index, holeNumber) in bestPlayerHoles.withIndex()) {
            val gameScore = getGameScoreAtIndex(holeNumber, bestPlayer)
            gameScore?.let {
                if (it.gameWinStatus == 0) {
                    // win => add1
                    result += 1
                } else if (it.gameWinStatus == 2) {
                    // lose -> subtract1
                    result -= 1
                }
            }

            // Holes left is counted from the position in the list, not from the hole number.
            missingHole = roundTotalHole - (index + 1)
            // Lead can no longer be caught up
            if (result > missingHole) {
                return FinishRoundPlayer(true, result, missingHole)
            }
        }
        // Reset if not finish round
        result = 0
        missingHole = roundTotalHole
        return FinishRoundPlayer(false, result, missingHole)
    }

    fun updateHoleScoreAndGameScoreForAllPlayer(holeNumber: Int) {
        getAllPlayers().forEach { player ->
            val holeScore = getHoleScoreAtIndex(holeNumber, player)
            // True for a missing entry or a null score; par is then passed down, but the helpers
            // only write into entries that exist.
            if (holeScore?.score == null) {
                val hole = getHole(holeNumber)
                updateHoleScoreAndGameScoreForPlayer(player, holeNumber, hole.par)
            }
        }
        // Update game score of each player
        if (isGameTypeMatch())
            updateMatchPlayGameScoreHoles()
        else if (isGameTypeSkin())
            updateSkinGameScoreHoles()
        else if (isGameTypeStroke())
            updateStrokePlayGameScoreHoles()
    }

    /**
     * The hole score is written first because the game score is computed from it.
     */
    fun updateHoleScoreAndGameScoreForPlayer(player: Player, holeNumber: Int, score: Int) {
        udpateHoleScoreForPlayer(player, holeNumber, score)
        updateGameScoreForPlayer(player, holeNumber)
    }

    fun udpateHoleScoreForPlayer(player: Player, holeNumber: Int, score: Int) {
        // Update Hole score
        val holeScore = getHoleScoreAtIndex(holeNumber, player)
        holeScore?.let { s ->
            s.score = score
        }
    }

    fun updateGameScoreForPlayer(player: Player, holeNumber: Int) {
        // Update game score
        val gameScore = getGameScoreAtIndex(holeNumber, player)
        gameScore?.let { s->
            val hole = PlayRoundComponent.INSTANCE.playRoundController.getHole(holeNumber)
            val holeScore = player.getHoleScore(holeNumber)
            s.score = calculateGameScore(holeScore, player, holeNumber, numberOfHole(), hole.handicap)
        }
    }

    /**
     * Sums each player's net game scores and the par of those holes, then writes one label to all
     * of that player's game scores. Net 74 against par 72 shows "+2", 70 shows "-2" (the minus
     * comes from %d), and equal shows "E".
     */
    fun updateStrokePlayGameScoreHoles() {
        // Update display game score
        getAllPlayers().forEach { player ->
            var strokeScore = 0
            var parScore = 0
            player.allGameScores.forEach {
                strokeScore += it.score
                parScore += getHole(it.holeNumber).par
            }
            val value = strokeScore - parScore
            val display = if (value == 0) "E" else String.format("%s%d", if (value > 0) "+" else "", value)
            player.allGameScores.forEach {
                it.displayGameScore = display
            }
        }
    }

    /**
     * Walks the first player's holes in ascending order; a single lowest net score wins the skins,
     * and ties carry them over. Hole 1 tied shows "Tied" with carry 1. If A alone wins hole 2, A
     * shows 2 and the others 0. If B then wins hole 3, B shows 1 and A keeps 2.
     */
    fun updateSkinGameScoreHoles() {
        // Reset display game score
        getAllPlayers().forEach { player ->
            player.allGameScores.forEach {
                // Every display is reset first, so a player with no win keeps "0".
                it.displayGameScore = "0"
            }
        }
        var carryOver = 0
        var previousHole = 0

        val bestPlayerHoles = getHoleNumbersGameScoreOfPlayer(getAllPlayers().first())
        // Sort hole number to asc
        bestPlayerHoles.forEach { currentHole ->
            var max = 0
            var maxPlayer: Player? = null
            for (i in getAllPlayers().indices) {
                getGameScoreAtIndex(currentHole, getAllPlayers()[i])?.let {
                    if (max == 0 && maxPlayer == null) {
                        max = it.score
                        maxPlayer = getAllPlayers()[i]
                    } else if (max > it.score) {
                        max = it.score
                        maxPlayer = getAllPlayers()[i]
                    }
                }
            }

            // More than one player on the lowest score is a tie; a hole where no player matches
            // also counts as a tie.
            val sameScoreWithCurrent = getAllPlayers().filter { getGameScoreAtIndex(currentHole, it)?.score == max }
            // No winner => Tie Game score
            if (sameScoreWithCurrent.size != 1) {
                // Update tie
                getAllPlayers().forEach { player ->
                    val currentGameScore = getGameScoreAtIndex(currentHole, player)
                    currentGameScore?.gameWinStatus = 1
                    // previousHole is 0 until a hole has been walked, so a tie on the first hole
                    // always shows "Tied".
                    if (previousHole == 0) // Loop first hole and tie
                        currentGameScore?.displayGameScore = "Tied"
                    else {
                        val displayOfPreviousHole = getGameScoreAtIndex(previousHole, player)
                        // A tie shows the player's running total from the previous hole, or "Tied"
                        // if no skins have been won yet.
                        if (displayOfPreviousHole == null || displayOfPreviousHole.displayGameScore.isNullOrEmpty() || displayOfPreviousHole.displayGameScore == "Tied") {
                            currentGameScore?.displayGameScore = "Tied"
                        } else {
                            currentGameScore?.displayGameScore = displayOfPreviousHole.displayGameScore
                        }
                    }
                }
                // carryOver counts the tied holes in a row, and each one adds a skin for the next
                // winner.
                carryOver += 1
                previousHole = currentHole
            } else {
                // Update Winner: Winner(each), No increase(previous hole & # skins), Increase(previous hole pass)
                getAllPlayers().forEach { player ->
                    val currentGameScore = getGameScoreAtIndex(currentHole, player)
                    val previousGameScore = getGameScoreAtIndex(previousHole, player)
                    if (currentGameScore != null && currentGameScore.score == max) {
                        if (previousGameScore?.displayGameScore == "Tied") {
                            // A previous "Tied" means no skins counted yet, so the winner gets
                            // carryOver + 1.
                            currentGameScore.displayGameScore = (carryOver + 1).toString()
                        } else {
                            // Otherwise the winner adds carryOver + 1 to the total shown on the
                            // previous hole, such as 2 + 0 + 1 = "3".
                            currentGameScore.displayGameScore = ((previousGameScore?.displayGameScoreValue ?: 0) + carryOver + 1).toString()
                        }
                        currentGameScore.gameWinStatus = 0
                        previousGameScore?.displayGameScore = currentGameScore.displayGameScore
                    } else {
                        // Losers keep their previous running total, or "0" after a run of ties.
                        currentGameScore?.gameWinStatus = 2
                        if (previousGameScore?.displayGameScore == "Tied") {
                            currentGameScore?.displayGameScore = "0"
                        } else {
                            currentGameScore?.displayGameScore = previousGameScore?.displayGameScore ?: "0"
                        }
                    }
                }
                // A win clears the carry, so the next tie run starts counting from zero.
                carryOver = 0
                previousHole = currentHole
            }
        }
        for (i in bestPlayerHoles.size - 1..0) {
            bestPlayerHoles[i].let { current ->
                if (previousHole == 0) {
                    previousHole = current
                }
                getAllPlayers().forEach { player ->
                    val previousGameScore = getGameScoreAtIndex(previousHole, player)
                    val currentGameScore = getGameScoreAtIndex(current, player)
                    currentGameScore?.displayGameScore = previousGameScore?.displayGameScore
                }
            }
        }
    }

    /**
     * Builds running match play totals: the hole winner gets the previous display plus 1, a loser
     * the previous minus 1, and a halved hole copies the previous display. A winning hole 1 gives
     * A "1" and B "-1", a tied hole 2 keeps them, and a hole 3 won by B gives both "0", which the
     * banner reads as all square.
     */
    private fun updateMatchPlayGameScoreHoles() {

        getAllPlayers().forEach { player ->
            player.allGameScores.forEach {
                // Every display is reset to "0" before the walk.
                it.displayGameScore = "0"
            }
        }

        // A value of 0 means no earlier hole, so the first hole has no previous display to build
        // on.
        var minOfPreviousHole = 0

        val bestPlayerHoles = getHoleNumbersGameScoreOfPlayer(getAllPlayers().first()) //Sort hole number to asc
        val teamMode = isTeamMode()
        if (!teamMode) {
            bestPlayerHoles.forEach { hole ->
                var min = 0
                var minPlayer: Player? = null
                // Stays true only when every scored player matches the first score. With three
                // players where two share the lowest, it is false and both of the lowest count as
                // winners below.
                var isTied = true
                for (i in getAllPlayers().indices) {
                    getGameScoreAtIndex(hole, getAllPlayers()[i])?.let { gameScore ->
                        if (min == 0 && minPlayer == null) {
                            min = gameScore.score
                            minPlayer = getAllPlayers()[i]
                        } else {
                            if (min != gameScore.score) {
                                isTied = false
                            }
                            if (min > gameScore.score) {
                                min = gameScore.score
                                minPlayer = getAllPlayers()[i]
                            }
                        }
                    }
                }
                if (isTied) {
                    // Update gameScore of each player
                    getAllPlayers().forEach { player ->
                        val currentGameScore = getGameScoreAtIndex(hole, player)
                        val previousGameScore = getGameScoreAtIndex(minOfPreviousHole, player)
                        if (minOfPreviousHole == 0) {
                            currentGameScore?.displayGameScore = "0"
                        } else {
                            currentGameScore?.displayGameScore = previousGameScore?.displayGameScore
                        }
                        currentGameScore?.gameWinStatus = 1
                    }
                } else {
                    // Update gameScore of each player
                    getAllPlayers().forEach { player ->
                        val currentGameScore = getGameScoreAtIndex(hole, player)
                        val previousGameScore = getGameScoreAtIndex(minOfPreviousHole, player)
                        if (min == currentGameScore?.score) {
                            // Winner +1
                            currentGameScore.displayGameScore = String.format("%d", (previousGameScore?.displayGameScoreValue
                                    ?: 0) + 1)
                            currentGameScore.gameWinStatus = 0
                            previousGameScore?.displayGameScore = currentGameScore.displayGameScore
                        } else { // Loss -1
                            currentGameScore?.gameWinStatus = 2
                            // A loser whose previous display is missing or 0 goes to "-1".
                            if (previousGameScore == null || previousGameScore.displayGameScoreValue == 0) {
                                currentGameScore?.displayGameScore = "-1"
                            } else {
                                currentGameScore?.displayGameScore = String.format("%d", (previousGameScore.displayGameScoreValue) - 1)
                            }
                            previousGameScore?.displayGameScore = currentGameScore?.displayGameScore
                        }
                    }
                }
                minOfPreviousHole = hole
            }
        } else {
            // In team mode, each team's best net score at the hole decides it: "Blue" against
            // every other team value, and equal bests halve the hole.
            bestPlayerHoles.forEach { hole ->
                var min = 0
                var minPlayer: Player? = null
                getAllPlayers().forEach { player ->
                    val gameScore = getGameScoreAtIndex(hole, player)
                    gameScore?.let { value ->
                        if (min == 0 && minPlayer == null) {
                            min = value.score
                            minPlayer = player
                        } else if (min > value.score) {
                            min = value.score
                            minPlayer = player
                        }
                    }
                }
                var minFromBlue = 0
                var minPlayerFromBlue: Player? = null
                var minFromRed = 0
                var minPlayerFromRed: Player? = null
                getAllPlayers().forEach { player ->
                    val gameScore = getGameScoreAtIndex(hole, player)
                    gameScore?.let {
                        // Only the exact value "Blue" counts as Blue; any other team value, null
                        // included, falls on the Red side.
                        if (player.team == "Blue") {
                            if (minFromBlue == 0 && minPlayerFromBlue == null) {
                                minFromBlue = it.score
                                minPlayerFromBlue = player
                            } else if (minFromBlue > it.score) {
                                minFromBlue = it.score
                                minPlayerFromBlue = player
                            }
                        } else {
                            if (minFromRed == 0 && minPlayerFromRed == null) {
                                minFromRed = it.score
                                minPlayerFromRed = player
                            } else if (minFromRed > it.score) {
                                minFromRed = it.score
                                minPlayerFromRed = player
                            }
                        }
                    }

                }
                if (minFromBlue == minFromRed) {
                    getAllPlayers().forEach { player ->
                        val currentGameScore = getGameScoreAtIndex(hole, player)
                        val previousGameScore = getGameScoreAtIndex(minOfPreviousHole, player)
                        if (minOfPreviousHole == 0) {
                            currentGameScore?.displayGameScore = "0"
                        } else {
                            currentGameScore?.displayGameScore = previousGameScore?.displayGameScore
                        }
                        currentGameScore?.gameWinStatus = 1
                    }
                } else {
                    // Update gameScore of each player
                    getAllPlayers().forEach { player ->
                        val currentGameScore = getGameScoreAtIndex(hole, player)
                        val previousGameScore = getGameScoreAtIndex(minOfPreviousHole, player)
                        // The team of the overall lowest scorer from the first pass wins the hole,
                        // so every member of that team gets +1 and everyone else gets -1.
                        if (player.team == minPlayer?.team) {
                            currentGameScore?.let {
                                it.displayGameScore = String.format("%d", (previousGameScore?.displayGameScoreValue
                                        ?: 0) + 1)
                                it.gameWinStatus = 0
                            }
                            previousGameScore?.displayGameScore = currentGameScore?.displayGameScore
                        } else {
                            currentGameScore?.gameWinStatus = 2
                            if (previousGameScore == null || previousGameScore.displayGameScoreValue == 0) {
                                currentGameScore?.displayGameScore = "-1"
                            } else {
                                currentGameScore?.displayGameScore = String.format("%d", (previousGameScore.displayGameScoreValue) - 1)
                            }
                            previousGameScore?.displayGameScore = currentGameScore?.displayGameScore
                        }
                    }
                }
                minOfPreviousHole = hole
            }
        }

        var last = 0
        for (i in bestPlayerHoles.size - 1..0) {
            bestPlayerHoles[i].let { current ->
                if (last == 0) {
                    last = current
                }
                getAllPlayers().forEach { player ->
                    val previousGameScore = getGameScoreAtIndex(last, player)
                    val currentGameScore = getGameScoreAtIndex(current, player)
                    currentGameScore?.displayGameScore = previousGameScore?.displayGameScore
                }
            }
        }
    }

    /**
     * Returns an empty string until the match is decided. A match decided with no holes left gives
     * "Win 3-UP" to the winner and an empty string to the others. Otherwise it gives "W5&4" to the
     * winner and "L5&4" to the others. Team mode compares team values, and other modes compare
     * playerId against the best player.
     */
    fun displayGameScoreOfPlayer(player: Player): String {
        val display: String
        val finish = finishRoundOfPlayer(getAllPlayers(), round.numberOfHoles)
        if (!finish.finish) {
            return ""
        }
        val bestPlayer = getBestPlayer(getAllPlayers())
        // No holes left when the match was decided
        if (finish.hole == 0) {
            display = if (round.isTeamMode) {
                if (player.team == bestPlayer.team) {
                    String.format("Win %d-UP", finish.score)
                } else {
                    ""
                }
            } else {
                if (player.playerId == bestPlayer.playerId) {
                    String.format("Win %d-UP", finish.score)
                } else {
                    ""
                }
            }
        } else {
            display = if (round.isTeamMode) {
                if (player.team == bestPlayer.team) {
                    String.format("W%d&%d", finish.score, finish.hole)
                } else {
                    String.format("L%d&%d", finish.score, finish.hole)
                }
            } else {
                if (player.playerId == bestPlayer.playerId) {
                    String.format("W%d&%d", finish.score, finish.hole)
                } else {
                    String.format("L%d&%d", finish.score, finish.hole)
                }
            }
        }
        return display
    }

    /**
     * Gross sums the raw hole scores and net sums the game scores; for holes of 5 and 4 with one
     * stroke off the first hole, gross is 9 and net is 8.
     */
    fun scoreOfPlayer(player: Player, isGross: Boolean): Int {
        var score = 0
        if (isGross) {
            player.allHoleScores.forEach {
                score += it.score
            }
        } else {
            player.allGameScores.forEach {
                score += it.score
            }
        }
        return score
    }
}
