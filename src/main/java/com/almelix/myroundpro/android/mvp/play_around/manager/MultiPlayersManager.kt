/*
 * Keeps multiplayer scoring for a round in step. Each player has hole records holding the gross
 * strokes and game records holding a net score, and these drive a running display string for
 * stroke, match or skins play. An edit enters through onUpdateHoleScoreAtIndex, which writes the
 * hole record and then the game record for one player. It then calls
 * updateHoleScoreAndGameScoreForAllPlayer, which fills par for players with no score, sends the
 * first registered player's strokes to the play-round controller and reruns the recompute for the
 * round's game type. The hole record must be stored before the game record, because
 * calculateGameScore reads it. finishRoundOfPlayer and displayGameScoreOfPlayer read the win
 * statuses and display values that the match recompute writes.
 */
package com.almelix.myroundpro.android.mvp.play_around.manager

import android.text.TextUtils
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole
import com.almelix.myroundpro.android.networking.dto.response.player.MRPMultiPlayersInfo
import com.almelix.myroundpro.android.networking.dto.response.player.MRPScoreMultiPlayer
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerScoreRepository
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent
import com.almelix.myroundpro.android.storage.models.RoundPlay
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository
import java.util.UUID

/**
 * A stateless singleton. Every read goes through the shared RoundPlayRepository,
 * RoundPlayerRepository and PlayerScoreRepository instances, and every write goes through
 * PlayerScoreRepository.
 */
object MultiPlayersManager {

    /**
     * Values stored in a game record's gameWinStatus for one hole. finishRoundOfPlayer counts Win
     * as +1, Lose as -1 and Draw as 0.
     */
    const val Win = 0
    const val Draw = 1
    const val Lose = 2

    /**
     * These flags reread the stored round on each access, so they always reflect the current round
     * and never a cached copy. The game-type flags compare against fixed strings, so a type that
     * matches none of them makes all three false.
     */
    val isTeamMode: Boolean
        get() {
            val round = RoundPlayRepository.INSTANCE.retrieve()
            return round.isTeamMode
        }

    val isGameTypeStroke: Boolean
        get() {
            val round = RoundPlayRepository.INSTANCE.retrieve()
            return round.multiPlayerGameType == "StrokePlay"
        }

    val isGameTypeMatch: Boolean
        get() {
            val round = RoundPlayRepository.INSTANCE.retrieve()
            return round.multiPlayerGameType == "MatchPlay"
        }

    val isGameTypeSkin: Boolean
        get() {
            val round = RoundPlayRepository.INSTANCE.retrieve()
            return round.multiPlayerGameType == "Skins"
        }

    /**
     * Takes the round's tee when one is set and otherwise the course default tee. It returns true
     * only for an 18-hole course whose matching tee has at least one hole with a handicap above 0.
     * An unknown tee name, null holes or a 9-hole course all give false.
     */
    fun canRoundPlayMultiplayerGameMode(course: CourseDto): Boolean {
        val round = RoundPlayRepository.INSTANCE.retrieve()
        val teeName = if (round != null && !TextUtils.isEmpty(round.tee))
            round.tee
        else
            course.defaultTee

        if (course.numberOfHoles == 18) {
            var hole: Hole? = null
            val tee = course.tees.find { it.teeName == teeName }
            if (tee != null) {
                hole = tee.holes?.find {
                    it.handicap > 0
                }
            }
            if (hole != null) {
                return true
            }
        }
        return false
    }

    /**
     * index is a position in getAllRoundPlayers(), so it must be in range. descrease selects -1,
     * and anything else selects +1.
     */
    fun onUpdateHoleScoreAtIndex(holeNumber: Int, index: Int, descrease: Boolean) {
        val player = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()[index]
        val score = player.getHoleScore(holeNumber)
        if (score != null && score.playerId == player.playerId) {
            // With an existing score of 5, an increase gives 6. A decrease from 1 gives 0, which
            // fails the check below, so the stored score never drops under 1, although all players
            // are still recomputed.
            val si = score.score + (if (!descrease) 1 else -1)
            if (si >= 1) {
                updateHoleScoreAndGameScoreForPlayer(player, holeNumber, si)
            }
            updateHoleScoreAndGameScoreForAllPlayer(holeNumber)
        } else {
            // With no hole score yet, the first tap starts from par. On a par-4 hole an increase
            // stores 5 and a decrease stores 3. The hole and its par must exist, because par is
            // force-unwrapped.
            val hole = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(holeNumber)
            updateHoleScoreAndGameScoreForPlayer(player, holeNumber, hole?.par!! + (if (!descrease) 1 else -1))
            updateHoleScoreAndGameScoreForAllPlayer(holeNumber)
        }
    }

    /**
     * Gives every player a hole score on this hole before any game logic runs, defaulting to par.
     * The recompute below can then compare all players on the same hole.
     */
    fun updateHoleScoreAndGameScoreForAllPlayer(holeNumber: Int) {
        val players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()
        for (player: MRPMultiPlayersInfo in players) {
            val score = getHoleScoreAtIndex(holeNumber, player)
            if (score?.score == null) {
                val hole = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(holeNumber)
                updateHoleScoreAndGameScoreForPlayer(player, holeNumber, hole?.par!!)
            }
        }
        // Only the first player with a userId above 0 is synced to the controller. The loop breaks
        // on that player even when it has no score, so later registered players are never used.
        for (i: Int in RoundPlayerRepository.INSTANCE.getAllRoundPlayers().indices) {
            val player = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()[i]
            if (player.userId > 0) {
                val score = getHoleScoreAtIndex(holeNumber, player)
                if (score != null) {
                    updateHole(holeNumber, score.score)
                }
                break
            }
        }

        when {
            isGameTypeMatch -> {
                updateMatchPlayGameScoreHoles()
            }
            isGameTypeSkin -> {
                updateSkinGameScoreHoles()
            }
            isGameTypeStroke -> {
                updateStrokePlayGameScoreHoles()
            }
        }
    }

    /**
     * For each player, adds up the net game scores and the par of each hole that has a game
     * record. The difference is written as the display string on every one of that player's game
     * records, so all holes show the same running total.
     */
    fun updateStrokePlayGameScoreHoles() {
        val players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()
        PlayerScoreRepository.INSTANCE.performTransaction {
            for (player: MRPMultiPlayersInfo in players) {
                var total = 0
                var totalPlayed = 0
                for (holeNumber: MRPScoreMultiPlayer in player.allGameScores) {
                    total += holeNumber.score
                    val hole = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(holeNumber.holeNumber)
                    totalPlayed += hole?.par!!
                }
                // For example, nets of 5 on a par 4 and 3 on a par 3 give 8 - 7 = 1, shown as
                // "+1". A total of 0 shows "E", and -2 shows "-2" because %d already supplies the
                // minus sign.
                val displayGameScore = total - totalPlayed
                val so = if (displayGameScore == 0)
                    "E"
                else
                    String.format("%s%d", if (displayGameScore > 0) "+" else "", displayGameScore)
                for (h in player.allGameScores) {
                    h.displayGameScore = so
                }
            }
        }
    }

    /**
     * Skins recompute. Every display value is first reset to "0", then holes are walked in
     * ascending order and each hole's lowest net score is compared with the result of the previous
     * hole.
     */
    fun updateSkinGameScoreHoles() {
        PlayerScoreRepository.INSTANCE.performTransaction {
            val players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()
            for (player: MRPMultiPlayersInfo in players) {
                for (g: MRPScoreMultiPlayer in player.allGameScores) {
                    g.displayGameScore = "0"
                }
            }
            // players.first() throws on an empty player list, so at least one round player must
            // exist. The order of holes comes from this first player's hole records.
            val player1 = players.first()
            val holeNumbers = getHoleNumbersGameScoreOfPlayer(player1)
            var number = 0
            var holeWin = 0
            var countWin = 0
            // holeWin holds the previous hole processed, since it is set after every hole and not
            // only after a won hole. countWin counts consecutive tied holes that carry over.
            for (h in holeNumbers) {
                var playerWin: MRPMultiPlayersInfo? = null
                var scoreMax = 0
                for (player: MRPMultiPlayersInfo in players) {
                    val score = getGameScoreAtIndex(h, player)
                    if (score != null) {
                        // The first score seen seeds the minimum, and any lower score replaces it.
                        // Despite its name, scoreMax ends up holding the lowest net score on the
                        // hole.
                        if (scoreMax == 0 && playerWin == null) {
                            scoreMax = score.score
                            playerWin = player
                        } else if (scoreMax > score.score) {
                            scoreMax = score.score
                            playerWin = player
                        }
                    }
                }
                // Counts how many players share that lowest score. The hole is won outright only
                // when exactly one player has it. A count of 0, which happens when nobody has a
                // game record, is treated like a tie.
                var countBestScore = 0
                for (player: MRPMultiPlayersInfo in players) {
                    val score = getGameScoreAtIndex(h, player)
                    if (score != null && scoreMax == score.score) {
                        countBestScore++
                    }
                }
                // On a tie every player gets Draw. Each player shows "Tied" on the first hole, or
                // when the previous hole was tied or empty, and otherwise keeps the previous
                // hole's count. countWin then grows so that the next outright win collects the
                // carried skins.
                if (countBestScore != 1) {
                    for (player: MRPMultiPlayersInfo in players) {
                        val score = getGameScoreAtIndex(h, player)
                        score?.gameWinStatus = Draw
                        if (holeWin == 0) {
                            score?.displayGameScore = "Tied"
                        } else {
                            val scoreResult = getGameScoreAtIndex(holeWin, player)
                            if (scoreResult != null && !scoreResult.displayGameScore.isNullOrEmpty() &&
                                    !TextUtils.equals(scoreResult.displayGameScore, "Tied")) {
                                score?.displayGameScore = scoreResult.displayGameScore
                            } else {
                                score?.displayGameScore = "Tied"
                            }
                        }
                    }
                    countWin++
                } else {
                    // Example: hole 1 is tied, so countWin becomes 1. On hole 2, A alone scores
                    // lowest and the previous hole shows "Tied", so A gets 1 + 1 = "2" and the
                    // others get "0". On hole 3, B wins alone and B's previous value is "0", so B
                    // gets 0 + 0 + 1 = "1", while A keeps "2".
                    for (player: MRPMultiPlayersInfo in players) {
                        val score = getGameScoreAtIndex(h, player)
                        val scoreResult = getGameScoreAtIndex(holeWin, player)
                        if (score != null && (score.score == scoreMax)) {
                            if (TextUtils.equals(scoreResult?.displayGameScore, "Tied")) {
                                score?.displayGameScore = "${1 + countWin}"
                            } else {
                                score?.displayGameScore = "${(scoreResult?.displayGameScoreValue ?: 0) + countWin + 1}"
                            }
                            score?.gameWinStatus = Win
                            // The new total is also written back onto the previous hole's record
                            // for this player. This happens before the next hole reads it and
                            // before the final back-fill.
                            scoreResult?.displayGameScore = score?.displayGameScore
                        } else {
                            score?.gameWinStatus = Lose
                            if (TextUtils.equals(scoreResult?.displayGameScore, "Tied")) {
                                score?.displayGameScore = "0"
                            } else {
                                score?.displayGameScore = scoreResult?.displayGameScore
                                        ?: "0"
                            }
                        }
                    }
                    // An outright win consumes all carried-over skins.
                    countWin = 0
                }
                holeWin = h
            }
            // Copy the latest hole's display score back to all earlier holes
            val size = holeNumbers.size
            // Walks the holes from last to first. number is fixed to the last hole on the first
            // pass, and each player's display value from that hole is copied onto every earlier
            // hole. All holes then show the current totals.
            for (i: Int in size - 1 downTo 0) {
                val number1 = holeNumbers[i]
                if (number == 0) {
                    number = number1
                }
                for (player: MRPMultiPlayersInfo in players) {
                    val scoreResult = getGameScoreAtIndex(number, player)
                    val score = getGameScoreAtIndex(number1, player)
                    score?.displayGameScore = scoreResult?.displayGameScore
                }
            }
        }
    }

    /**
     * Match-play recompute. Displays are reset to "0", holes are taken in ascending order from the
     * first player's hole records, and each hole adds +1 for its winners and -1 for its losers on
     * top of the previous hole's value. number tracks the previous hole, and 0 means none yet.
     */
    private fun updateMatchPlayGameScoreHoles() {
        PlayerScoreRepository.INSTANCE.performTransaction {
            val players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()
            for (player: MRPMultiPlayersInfo in players) {
                for (g: MRPScoreMultiPlayer in player.allGameScores) {
                    g.displayGameScore = "0"
                }
            }
            val player1 = players.first()
            val holeNumbers = this.getHoleNumbersGameScoreOfPlayer(player1)
            val round = RoundPlayRepository.INSTANCE.retrieve()
            // Team mode compares the best net score of the "Blue" players with the best net score
            // of all other players, so any team other than "Blue" counts as the second side.
            if (round.isTeamMode) {
                var number = 0
                for (n: Int in holeNumbers) {
                    var playerWin: MRPMultiPlayersInfo? = null
                    var playerBlue: MRPMultiPlayersInfo? = null
                    var playerRed: MRPMultiPlayersInfo? = null
                    var scoreMax = 0
                    var minScoreBlue = 0
                    var minScoreRed = 0
                    for (player: MRPMultiPlayersInfo in players) {
                        val score = getGameScoreAtIndex(n, player)
                        if (score != null) {
                            if (scoreMax == 0 && playerWin == null) {
                                scoreMax = score.score
                                playerWin = player
                            } else if (scoreMax > score.score) {
                                scoreMax = score.score
                                playerWin = player
                            }
                        }
                    }
                    // The same first-seen-then-lower rule is applied per side. A side with no
                    // score on the hole keeps 0, so it is compared as 0 against the other side's
                    // best.
                    for (player: MRPMultiPlayersInfo in players) {
                        val score = getGameScoreAtIndex(n, player)
                        if (score != null) {
                            if (player.team == "Blue") {
                                if (minScoreBlue == 0 && playerBlue == null) {
                                    minScoreBlue = score.score
                                    playerBlue = player
                                } else if (minScoreBlue > score.score) {
                                    minScoreBlue = score.score
                                    playerBlue = player
                                }
                            } else {
                                if (minScoreRed == 0 && playerRed == null) {
                                    minScoreRed = score.score
                                    playerRed = player
                                } else if (minScoreRed > score.score) {
                                    minScoreRed = score.score
                                    playerRed = player
                                }
                            }
                        }
                    }
                    // When the two sides are level, every player gets Draw and carries the
                    // previous hole's value, or "0" on the first hole.
                    if (minScoreBlue == minScoreRed) {
                        for (player: MRPMultiPlayersInfo in players) {
                            val score = getGameScoreAtIndex(n, player)
                            val scoreResult = getGameScoreAtIndex(number, player)
                            score?.gameWinStatus = Draw
                            if (number == 0) {
                                score?.displayGameScore = "0"
                            } else {
                                score?.displayGameScore = scoreResult?.displayGameScore
                            }
                        }
                    } else {
                        for (player: MRPMultiPlayersInfo in players) {
                            val score = getGameScoreAtIndex(n, player)
                            val scoreResult = getGameScoreAtIndex(number, player)
                            // The winning side is the team of the first player found with the
                            // overall lowest score. For example, with Blue on 4 and the other side
                            // on 5 on the first hole, Blue players show "1" and the others show
                            // "-1". Each new value is also written back onto the previous hole's
                            // record.
                            if (player.team == playerWin?.team) {
                                score?.displayGameScore = String.format("%d", (scoreResult?.displayGameScoreValue ?: 0) + 1)
                                score?.gameWinStatus = Win
                                scoreResult?.displayGameScore = score?.displayGameScore
                            } else {
                                score?.gameWinStatus = Lose
                                if (scoreResult != null && scoreResult.displayGameScoreValue == 0) {
                                    score?.displayGameScore = "-1"
                                } else {
                                    score?.displayGameScore = String.format("%d", (scoreResult?.displayGameScoreValue
                                            ?: 0) - 1)
                                }
                                scoreResult?.displayGameScore = score?.displayGameScore
                            }
                        }
                    }
                    number = n
                }
            } else {
                // Individual match play. A hole is halved only when every player who has a score
                // on it scored the same.
                var number = 0
                for (h: Int in holeNumbers) {
                    var player: MRPMultiPlayersInfo? = null
                    var scoreMax = 0
                    // The flag turns false when a score differs from the running minimum at the
                    // moment it is compared. For scores 5 then 4, the 4 differs from 5, so any mix
                    // of different scores clears it.
                    var isEqualAllPlayers = true
                    for (p: MRPMultiPlayersInfo in players) {
                        val score = getGameScoreAtIndex(h, p)
                        if (score != null) {
                            if (scoreMax == 0 && player == null) {
                                scoreMax = score.score
                                player = p
                            } else {
                                if (scoreMax != score.score) {
                                    isEqualAllPlayers = false
                                }
                                if (scoreMax > score.score) {
                                    scoreMax = score.score
                                    player = p
                                }
                            }
                        }
                    }
                    if (isEqualAllPlayers) {
                        for (p: MRPMultiPlayersInfo in players) {
                            val score = getGameScoreAtIndex(h, p)
                            val scoreResult = getGameScoreAtIndex(number, p)
                            if (number == 0) {
                                score?.displayGameScore = "0"
                            } else {
                                score?.displayGameScore = scoreResult?.displayGameScore
                            }
                            score?.gameWinStatus = Draw
                        }
                    } else {
                        // Every player on the lowest score gets Win and +1, so two players sharing
                        // the best score both go up while the rest get Lose and -1. With 4, 4, 5
                        // on the first hole, the display values are "1", "1" and "-1".
                        for (p: MRPMultiPlayersInfo in players) {
                            val score = getGameScoreAtIndex(h, p)
                            val scoreResult = getGameScoreAtIndex(number, p)
                            if (score != null && score.score == scoreMax) {
                                score.displayGameScore = String.format("%d", (scoreResult?.displayGameScoreValue ?: 0) + 1)
                                score.gameWinStatus = Win
                                scoreResult?.displayGameScore = score.displayGameScore
                            } else {
                                score?.gameWinStatus = Lose
                                if (scoreResult != null && scoreResult.displayGameScoreValue == 0) {
                                    score?.displayGameScore = "-1"
                                } else {
                                    score?.displayGameScore = String.format("%d", (scoreResult?.displayGameScoreValue
                                            ?: 0) - 1)
                                }
                                scoreResult?.displayGameScore = score?.displayGameScore
                            }
                        }
                    }

                    number = h
                }
            }
            // Copy the latest hole's display score back to all earlier holes
            val size = holeNumbers.size
            // This is the same last-to-first back-fill used for skins, so every hole shows the
            // latest running match value.
            var number = 0
            for (i: Int in size - 1 downTo 0) {
                val number1 = holeNumbers[i]
                if (number == 0) {
                    number = number1
                }
                for (player: MRPMultiPlayersInfo in players) {
                    val number2 = getGameScoreAtIndex(number, player)
                    val score = getGameScoreAtIndex(number1, player)
                    score?.displayGameScore = number2?.displayGameScore
                }
            }
        }
    }

    /**
     * Sends one player's strokes to the play-round controller for its simple-mode scorecard.
     */
    fun updateHole(holeNumber: Int, score: Int) {
        PlayRoundComponent.INSTANCE.getPlayRoundController().simpleModeSetHoleScore(holeNumber, score)
    }

    /**
     * The order matters, because updateGameScoreForPlayer computes the net value from the hole
     * record that the first call has just written.
     */
    fun updateHoleScoreAndGameScoreForPlayer(player: MRPMultiPlayersInfo, holeNumber: Int, score: Int) {
        udpateHoleScoreForPlayer(player, holeNumber, score)
        updateGameScoreForPlayer(player, holeNumber)
    }

    /**
     * The flag is true when a game record already exists for the hole, and updateGameScore then
     * treats it as an in-place update. A missing record is built with the false constructor flag,
     * as opposed to the true flag used for hole records, and gets a fresh random UUID.
     */
    fun updateGameScoreForPlayer(player: MRPMultiPlayersInfo, holeNumber: Int) {
        var scoreMultiPlayer = getGameScoreAtIndex(holeNumber, player)
        var isNew = false
        if (scoreMultiPlayer != null) {
            isNew = true
        } else {
            scoreMultiPlayer = MRPScoreMultiPlayer(false)
            scoreMultiPlayer.holeNumber = holeNumber
            scoreMultiPlayer.playerId = player.playerId
            scoreMultiPlayer.scoreHoleId = UUID.randomUUID().toString()
        }
        val hole = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(holeNumber)
        // The hole count from the controller is passed on as the divisor for handicap strokes. The
        // hole's handicap must be present, because it is force-unwrapped.
        val allHole = PlayRoundComponent.INSTANCE.getPlayRoundController().holes.size
        updateGameScore(scoreMultiPlayer, player, holeNumber, isNew, allHole, hole?.handicap!!)
    }

    /**
     * Computes the net value from the player's stored hole score. When update is false, the record
     * is new, so the value is assigned and the record stored. When update is true, the value is
     * assigned inside a repository transaction.
     */
    fun updateGameScore(gameScore: MRPScoreMultiPlayer, player: MRPMultiPlayersInfo, holeNumber: Int, update: Boolean, allHole: Int, holeHandicap: Int) {
        val score = player.getHoleScore(holeNumber)
        val gameScoreValue = calculateGameScore(score, player, holeNumber, allHole, holeHandicap)

        if (update.not()) {
            gameScore.score = gameScoreValue
            PlayerScoreRepository.INSTANCE.store(gameScore)
        } else {
            PlayerScoreRepository.INSTANCE.performTransaction {
                gameScore.score = gameScoreValue
            }
        }
    }

    // Net score: subtracts the handicap strokes given on this hole, at most 2
    fun calculateGameScore(holeScore: MRPScoreMultiPlayer, player: MRPMultiPlayersInfo, holeNumber: Int, allHole: Int, holeHandicap: Int): Int {
        if (player.stroke >= holeHandicap) {
            // Worked for 18 holes. A stroke of 20 leaves a remainder of 2, so handicap-1 and
            // handicap-2 holes give 1 + 1 = 2 and a handicap-5 hole gives 1. A stroke of 36 gives
            // exactly 2 everywhere. A stroke of 54 gives 3, which is capped to 2. A stroke of 10
            // on a handicap-12 hole never reaches this branch, so the net stays equal to the
            // gross.
            val x: Int = if (player.stroke % allHole == 0)
                player.stroke / allHole
            else {
                if (holeHandicap <= player.stroke % allHole) player.stroke / allHole + 1 else player.stroke / allHole
            }
            return holeScore.score - minOf(2, x)
        } else {
            return holeScore.score
        }
    }

    /**
     * An existing hole record is changed inside a repository transaction. Otherwise a new record
     * is built with the true constructor flag and a fresh random UUID, then stored.
     */
    fun udpateHoleScoreForPlayer(player: MRPMultiPlayersInfo, holeNumber: Int, score: Int) {
        val score1 = getHoleScoreAtIndex(holeNumber, player)
        if (score1 != null) {
            PlayerScoreRepository.INSTANCE.performTransaction {
                score1.score = score
            }
        } else {
            val holeScore = MRPScoreMultiPlayer(true)
            holeScore.holeNumber = holeNumber
            holeScore.playerId = player.playerId
            holeScore.score = score
            holeScore.scoreHoleId = UUID.randomUUID().toString()
            PlayerScoreRepository.INSTANCE.store(holeScore)
        }
    }

    /**
     * Builds the result label from finishRoundOfPlayer and getBestPlayer. In team mode, every
     * player on the best player's team shares the winning label. Otherwise only the best player's
     * id matches.
     */
    fun displayGameScoreOfPlayer(player: MRPMultiPlayersInfo, round: RoundPlay): String {
        val players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers()
        val p = finishRoundOfPlayer(players, round.numberOfHoles)
        val playerBest = getBestPlayer(players)
        // finishRoundOfPlayer yields 0 here only when the lead was decided on the final hole. Only
        // the winner, or the winner's team, gets a "Win %d-UP" label, and everyone else gets an
        // empty string.
        if (p.hole == 0) {

            return if (round.isTeamMode) {
                if (player.team == playerBest.team)
                    String.format("Win %d-UP", p.score)
                else
                    ""
            } else {
                if (player.playerId == playerBest.playerId)
                    String.format("Win %d-UP", p.score)
                else
                    ""
            }
        } else {
            // A match that is level or still open has no result to show yet.
            if (p.score == 0) return ""
            // A match decided early shows "W" for the winning side and "L" for everyone else, both
            // with the same margin and holes-left numbers.
            return if (round.isTeamMode) {
                if (player.team == playerBest.team)
                    String.format("W%d&%d", p.score, p.hole)
                else
                    String.format("L%d&%d", p.score, p.hole)
            } else {
                if (player.playerId == playerBest.playerId)
                    String.format("W%d&%d", p.score, p.hole)
                else
                    String.format("L%d&%d", p.score, p.hole)
            }
        }
    }

    /**
     * Hole numbers are taken from the player's hole records, not from the game records, and sorted
     * ascending. This list sets the processing order for skins, match play, getBestPlayer and
     * finishRoundOfPlayer.
     */
    fun getHoleNumbersGameScoreOfPlayer(player: MRPMultiPlayersInfo): List<Int> {
        return player.allHoleScores.map { it.holeNumber }.sorted()
    }

    /**
     * A null player yields null, which lets callers pass an optional winner straight through.
     */
    fun getGameScoreAtIndex(holeNumber: Int, player: MRPMultiPlayersInfo?): MRPScoreMultiPlayer? {
        return player?.getGameScore(holeNumber)
    }

    fun getHoleScoreAtIndex(holeNumber: Int, player: MRPMultiPlayersInfo): MRPScoreMultiPlayer? {
        return player.getHoleScore(holeNumber)
    }

    /**
     * Looks only at the last hole in the first player's list and returns the player with the
     * strictly highest display value there. Ties keep the earlier player, and an empty hole list
     * returns the first player. The list must not be empty.
     */
    fun getBestPlayer(players: List<MRPMultiPlayersInfo>): MRPMultiPlayersInfo {
        var player = players.first()
        val list = getHoleNumbersGameScoreOfPlayer(player)
        if (list.isNotEmpty()) {
            var maxDisplayGameScore = 0
            val score = getGameScoreAtIndex(list.last(), player)
            if (score != null) {
                maxDisplayGameScore = score.displayGameScoreValue
            }
            for (playerInfo: MRPMultiPlayersInfo in players) {
                val s = getGameScoreAtIndex(list.last(), playerInfo)
                if (s != null && maxDisplayGameScore < s.displayGameScoreValue) {
                    maxDisplayGameScore = s.displayGameScoreValue
                    player = playerInfo
                }
            }
        }
        return player
    }

    /**
     * Returns the lowest net game score on the hole, using the same first-seen-then-lower rule as
     * the recomputes. It returns 0 when no player has a game record there.
     */
    fun getMinGameScoreAtIndexHole(holeNumber: Int, players: List<MRPMultiPlayersInfo>): Int {
        var player: MRPMultiPlayersInfo? = null
        var scoreMax = 0
        for (i: Int in players.indices) {
            val score = getGameScoreAtIndex(holeNumber, players[i])
            if (score != null) {
                if (scoreMax == 0 && player == null) {
                    scoreMax = score.score
                    player = players[i]
                }
                if (scoreMax > score.score) {
                    scoreMax = score.score
                    player = players[i]
                }
            }
        }
        return scoreMax
    }

    /**
     * Walks the best player's holes in order, adding 1 for each Win and subtracting 1 for each
     * Lose. It stops at the first hole where the lead is larger than the holes still to play.
     * Example on 18 holes: 4 up after 15 holes gives 4 > 3, so the result carries a finish flag of
     * true, a margin of 4 and 3 holes left.
     */
    fun finishRoundOfPlayer(players: List<MRPMultiPlayersInfo>, roundTotalHole: Int): FinishRoundPlayer {
        var isFinish = false
        val player = players.first()
        val numbers = getHoleNumbersGameScoreOfPlayer(player)
        val playerBest = getBestPlayer(players)
        val finishRoundPlayer: FinishRoundPlayer?
        var win = 0
        var holePlayed = 0
        for (n: Int in numbers) {
            holePlayed++
            val score = getGameScoreAtIndex(n, playerBest)
            if (score != null) {
                if (score.gameWinStatus == Win) {
                    win++
                } else if (score.gameWinStatus == Lose) {
                    win--
                }
            }
            // A lead can only end the match once it exceeds the remaining holes. On the last hole
            // the remaining count is 0, so any positive lead finishes the match with 0 holes left.
            if (win > roundTotalHole - holePlayed) {
                isFinish = true
                break
            }
        }

        // An undecided match reports a margin of 0 and the full hole count as remaining, whatever
        // lead currently exists.
        if (isFinish.not()) {
            win = 0
            holePlayed = 0
        }

        finishRoundPlayer = FinishRoundPlayer(isFinish, win, roundTotalHole - holePlayed)
        return finishRoundPlayer
    }

}
