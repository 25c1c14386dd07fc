/*
 * Renders a multi-player golf scorecard as a horizontal list of columns: one column per hole, an
 * OUT column after hole 9, and a final column holding the IN, OUT and TOTAL sums plus a match
 * result banner. Course data (yards, par, handicap), game type, team mode, best player and match
 * finish state all come from the shared MultiPlayersRoundOverviewManager, so that state must be
 * ready before binding. Each column is built as a list of PlayerHolderData, one per player, and
 * passed to setViewData, which maps list index to one of four player slots in the layout. In match
 * games a hole column also shows a running status computed from per-hole game win statuses of the
 * players up to that hole.
 */
package com.almelix.myroundpro.android.mvp.player.scorecard.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.almelix.myroundpro.android.R
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager
import com.almelix.myroundpro.android.networking.dto.response.player.Player
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences
import com.almelix.myroundpro.android.utils.DistanceConverter

/**
 * Adapter whose items are scorecard columns. allPlayers supplies every per-player value, and its
 * order decides the display slot, the match sides (first and last player in individual match) and
 * the red/blue colour of the winner.
 */
class PlayerScorecardAdapter(
    val context: Context,
    val isTeamMode: Boolean,
    val numberOfHoles: Int,
    val allPlayers: List<Player>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Per-player values for one column. A holeScore or gameScore of 0 is shown as an empty cell, a
     * null winDrawable leaves the adjusted score without a background, and the two flags control
     * the handicap stroke dots.
     */
    data class PlayerHolderData(
        var holeScore: Int = 0, var gameScore: Int = 0, var winDrawable: Int? = null,
        var showTopDot: Boolean = false, var showBottomDot: Boolean = false
    )

    /**
     * View type ids returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder; the three values only need to differ from each other.
     */
    val VIEW_TYPE_HOLE = 1
    val VIEW_TYPE_OUT = 2
    val VIEW_TYPE_TOTAL = 3

    /**
     * Maps a position to a column kind. For an 18-hole round (20 items), positions 0-8 are holes,
     * 9 is OUT, 10-18 are holes and 19 is TOTAL.
     */
    override fun getItemViewType(position: Int): Int {
        // Column 9 holds the front-nine (OUT) sums, the last column the totals
        return when (position) {
            9 -> VIEW_TYPE_OUT
            // With numberOfHoles = 9 there are 11 items, so position 9 is still OUT and position
            // 10 is the TOTAL column.
            numberOfHoles + 1 -> VIEW_TYPE_TOTAL
            else -> VIEW_TYPE_HOLE
        }
    }

    /**
     * Both the OUT column and the hole columns inflate the hole layout; only the TOTAL column uses
     * its own layout, which contains three sub-containers plus the team win text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when {
            viewType == VIEW_TYPE_TOTAL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_scorecard_column_total, parent, false)
                holder = PlayerScorecardTotalViewHolder(view)
            }
            viewType == VIEW_TYPE_OUT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_scorecard_column_hole, parent, false)
                holder = PlayerScorecardOutViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_scorecard_column_hole, parent, false)
                holder = PlayerScorecardViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Casts the holder according to the view type, so onCreateViewHolder must keep creating the
     * matching holder class for each type or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == VIEW_TYPE_TOTAL -> {
                (holder as PlayerScorecardTotalViewHolder).bindView()
            }
            getItemViewType(position) == VIEW_TYPE_OUT -> {
                (holder as PlayerScorecardOutViewHolder).bindView()
            }
            else -> {
                // Columns after the OUT column already match their hole number
                val holeNumber = when {
                    // Positions 0-8 are shifted by one to get holes 1-9; position 9 never reaches
                    // this branch because it is the OUT column.
                    position <= 8 -> position + 1
                    else -> position
                }
                (holder as PlayerScorecardViewHolder).bindView(holeNumber)
            }
        }
    }

    /**
     * One column per hole plus the OUT column plus the TOTAL column, e.g. 18 holes give 20 items.
     */
    override fun getItemCount(): Int {
        return numberOfHoles + 2
    }

    /**
     * Holder for the last column. It wraps each of its three sub-containers in its own
     * PlayerScorecardViewHolder, so every sub-container needs all the ids that class looks up.
     */
    inner class PlayerScorecardTotalViewHolder(private var rowView: View) :
        RecyclerView.ViewHolder(rowView) {
        private val scoreInViewHolder: PlayerScorecardViewHolder
        private val scoreOutViewHolder: PlayerScorecardViewHolder
        private val scoreTotalViewHolder: PlayerScorecardViewHolder
        private val tvTeamWin: TextView

        /**
         * Creating the nested holders also runs their setupView, so player slot visibility inside
         * the total column is fixed at creation time.
         */
        init {
            scoreInViewHolder = PlayerScorecardViewHolder(rowView.findViewById(R.id.scoreInContainer)!!)
            scoreOutViewHolder = PlayerScorecardViewHolder(rowView.findViewById(R.id.scoreOutContainer)!!)
            scoreTotalViewHolder = PlayerScorecardViewHolder(rowView.findViewById(R.id.scoreTotalContainer)!!)
            tvTeamWin = rowView.findViewById(R.id.tvTeamWin)!!
            // This visibility only lasts until the first bind, because bindWinTeamView sets it
            // again from the manager's game type.
            if (isTeamMode) {
                tvTeamWin.visibility = View.VISIBLE
            } else {
                tvTeamWin.visibility = View.GONE
            }
        }

        /**
         * Fills the three sum blocks and then the win banner; the blocks are independent, so the
         * order only affects when each view is updated.
         */
        fun bindView() {
            bindScoreInView()
            bindScoreOutView()
            bindScoreTotalView()
            bindWinTeamView()
        }

        /**
         * Shows the match outcome banner only in match games; for other game types the view is
         * hidden and nothing else is computed.
         */
        private fun bindWinTeamView() {
            // The banner's visibility depends on the game type, not on the isTeamMode constructor
            // flag set in init.
            if (!MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
                tvTeamWin.visibility = View.GONE
                return
            }
            tvTeamWin.visibility = View.VISIBLE
            // The top margin differs between team and individual mode, read from the manager
            // rather than from the constructor flag.
            if (MultiPlayersRoundOverviewManager.isTeamMode()) {
                (tvTeamWin.layoutParams as RelativeLayout.LayoutParams).topMargin =
                    context.resources.getDimensionPixelSize(R.dimen.player_scorecard_item_total_team_margin)
            } else {
                (tvTeamWin.layoutParams as RelativeLayout.LayoutParams).topMargin =
                    context.resources.getDimensionPixelSize(R.dimen.player_scorecard_item_total_margin)
            }
            // Builds the winner label from every player whose team equals the best player's team,
            // joined by " & ", e.g. "Ann & Bob" for a two-player team or a single name otherwise.
            val names = StringBuilder()
            val bestPlayer = MultiPlayersRoundOverviewManager.getBestPlayer(allPlayers)
            for (player in allPlayers) {
                // A player always matches their own team, so the best player's name is always
                // included.
                if (player.team == bestPlayer.team) { // Add to string for same team
                    if (names.isEmpty()) {
                        names.append(player.name)
                    } else {
                        names.append(" & ").append(player.name)
                    }
                }
            }

            // Setup win status of team/indiv
            val finishRound = MultiPlayersRoundOverviewManager.finishRoundOfPlayer(
                allPlayers,
                MultiPlayersRoundOverviewManager.round.numberOfHoles
            )
            // When the round is not finished the banner is cleared and made transparent instead of
            // showing a result.
            if (finishRound.finish) {
                // A finish hole of 0 gives the "N-UP" form, e.g. "Ann Wins! 2-UP"; any other value
                // gives the "score&hole" form, e.g. score 3 and hole 2 give "Ann Wins! 3&2".
                if (finishRound.hole == 0) {
                    // The plural "Win!" is chosen whenever the joined names contain "&", i.e. when
                    // more than one name was appended.
                    if (names.toString().contains("&")) {
                        tvTeamWin.text =
                            String.format("%s Win! %d-UP", names.toString(), finishRound.score)
                    } else {
                        tvTeamWin.text =
                            String.format("%s Wins! %d-UP", names.toString(), finishRound.score)
                    }
                } else {
                    if (names.toString().contains("&")) {
                        tvTeamWin.text = String.format(
                            "%s Win! %d&%d",
                            names.toString(),
                            finishRound.score,
                            finishRound.hole
                        )
                    } else {
                        tvTeamWin.text = String.format(
                            "%s Wins! %d&%d",
                            names.toString(),
                            finishRound.score,
                            finishRound.hole
                        )
                    }
                }

                // In team mode the background follows the best player's red team flag; in
                // individual mode the first player in allPlayers is treated as the red side and
                // anyone else as blue.
                if (MultiPlayersRoundOverviewManager.isTeamMode()) {
                    tvTeamWin.setBackgroundColor(
                        if (bestPlayer.isRedTeam) ContextCompat.getColor(
                            context,
                            R.color.mrp_red
                        ) else ContextCompat.getColor(context, R.color.light_blue)
                    )
                } else {
                    tvTeamWin.setBackgroundColor(
                        if (allPlayers.indexOf(bestPlayer) == 0) ContextCompat.getColor(
                            context,
                            R.color.mrp_red
                        ) else ContextCompat.getColor(context, R.color.light_blue)
                    )
                }
            } else {
                // The text and background are reset here because a recycled holder may still show
                // a previous result.
                tvTeamWin.setBackgroundColor(Color.TRANSPARENT)
                tvTeamWin.text = ""
            }
        }

        /**
         * Back-nine block: sums each player's hole and game scores for holes numbered above 9, and
         * yards and par for course holes 10 to 18.
         */
        private fun bindScoreInView() {
            val allPlayerDatas: MutableList<PlayerHolderData> = ArrayList()
            var sumYds: Long = 0
            var sumPar = 0
            for (i in 0 until allPlayers.size) {
                val playerHolderData = PlayerHolderData()
                allPlayerDatas.add(playerHolderData)
                val player = allPlayers[i]
                // Scores are summed from whatever entries the player has, so holes not yet played
                // simply add nothing; a total of 0 is shown blank by setViewData.
                playerHolderData.holeScore =
                    player.allHoleScores.filter { it.holeNumber > 9 }.sumBy { it.score }
                playerHolderData.gameScore =
                    player.allGameScores.filter { it.holeNumber > 9 }.sumBy { it.score }
            }
            // Course totals always read holes 10 to 18 from the manager, independent of
            // numberOfHoles.
            for (k in 10..18) {
                val hole = MultiPlayersRoundOverviewManager.getHole(k)
                sumYds += hole.yards
                sumPar += hole.par
            }
            // The handicap cell is left empty for sums, and a par sum of 0 is shown as an empty
            // cell.
            scoreInViewHolder.setViewData(
                "IN",
                sumYds,
                if (sumPar == 0) "" else sumPar.toString(),
                "",
                allPlayerDatas
            )
        }

        /**
         * Front-nine block: same sums as bindScoreInView but for holes 1 to 9, matching the
         * separate OUT column.
         */
        private fun bindScoreOutView() {
            val allPlayerDatas: MutableList<PlayerHolderData> = ArrayList()
            var sumYds: Long = 0
            var sumPar = 0
            for (i in 0 until allPlayers.size) {
                val playerHolderData = PlayerHolderData()
                allPlayerDatas.add(playerHolderData)
                val player = allPlayers[i]
                playerHolderData.holeScore =
                    player.allHoleScores.filter { it.holeNumber <= 9 }.sumBy { it.score }
                playerHolderData.gameScore =
                    player.allGameScores.filter { it.holeNumber <= 9 }.sumBy { it.score }
            }
            for (k in 1..9) {
                val hole = MultiPlayersRoundOverviewManager.getHole(k)
                sumYds += hole.yards
                sumPar += hole.par
            }
            scoreOutViewHolder.setViewData(
                "OUT",
                sumYds,
                if (sumPar == 0) "" else sumPar.toString(),
                "",
                allPlayerDatas
            )
        }

        /**
         * Whole-round block: sums every score entry of each player without filtering, and course
         * yards and par over holes 1 to 18.
         */
        private fun bindScoreTotalView() {
            val allPlayerDatas: MutableList<PlayerHolderData> = ArrayList()
            var sumYds: Long = 0
            var sumPar = 0
            for (i in 0 until allPlayers.size) {
                val playerHolderData = PlayerHolderData()
                allPlayerDatas.add(playerHolderData)
                val player = allPlayers[i]
                playerHolderData.holeScore =
                    player.allHoleScores.sumBy { it.score }
                playerHolderData.gameScore =
                    player.allGameScores.sumBy { it.score }
            }
            // Always reads 18 course holes, even though scores are summed over whatever entries
            // each player has.
            for (k in 1..18) {
                val hole = MultiPlayersRoundOverviewManager.getHole(k)
                sumYds += hole.yards
                sumPar += hole.par
            }
            scoreTotalViewHolder.setViewData(
                "TOTAL",
                sumYds,
                if (sumPar == 0) "" else sumPar.toString(),
                "",
                allPlayerDatas
            )
        }
    }

    /**
     * Holder for the OUT column at position 9. It reuses the hole column layout and setViewData,
     * but fills it with front-nine sums instead of one hole's values.
     */
    inner class PlayerScorecardOutViewHolder(rowView: View) :
        PlayerScorecardViewHolder(rowView) {
        fun bindView() {
            val allPlayerDatas: MutableList<PlayerHolderData> = ArrayList()
            var sumYds: Long = 0
            var sumPar = 0
            for (i in 0 until allPlayers.size) {
                val playerHolderData = PlayerHolderData()
                allPlayerDatas.add(playerHolderData)
                val player = allPlayers[i]
                playerHolderData.holeScore =
                    player.allHoleScores.filter { it.holeNumber <= 9 }.sumBy { it.score }
                playerHolderData.gameScore =
                    player.allGameScores.filter { it.holeNumber <= 9 }.sumBy { it.score }
            }
            for (k in 1..9) {
                val hole = MultiPlayersRoundOverviewManager.getHole(k)
                sumYds += hole.yards
                sumPar += hole.par
            }
            setViewData(
                "OUT",
                sumYds,
                if (sumPar == 0) "" else sumPar.toString(),
                "",
                allPlayerDatas
            )
        }
    }

    /**
     * Holder for one hole column, also the base for the OUT column and the blocks inside the total
     * column. It shows hole info, up to four player slots and, in match games, the running match
     * status.
     */
    open inner class PlayerScorecardViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        /**
         * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
         * created.
         */
        var tvHoleNumber: TextView = rowView.findViewById(R.id.tvHoleNumber)!!
        var tvHoleYds: TextView = rowView.findViewById(R.id.tvHoleYds)!!
        var tvHolePar: TextView = rowView.findViewById(R.id.tvHolePar)!!
        var tvHoleHcp: TextView = rowView.findViewById(R.id.tvHoleHcp)!!
        var tvMatchStatus: TextView = rowView.findViewById(R.id.tvMatchStatus)!!

        /**
         * Four fixed player slots, each with a score, an adjusted score and two stroke dots;
         * setViewData picks slots by player index.
         */
        var player1: View = rowView.findViewById(R.id.player1)!!
        var tvPlayerScore1: TextView = rowView.findViewById(R.id.tvPlayerScore1)!!
        var tvPlayerAdjustedScore1: TextView = rowView.findViewById(R.id.tvPlayerAdjustedScore1)!!
        var playerTopDot1: View = rowView.findViewById(R.id.playerTopDot1)!!
        var playerBottomDot1: View = rowView.findViewById(R.id.playerBottomDot1)!!
        var player2: View = rowView.findViewById(R.id.player2)!!
        var tvPlayerScore2: TextView = rowView.findViewById(R.id.tvPlayerScore2)!!
        var tvPlayerAdjustedScore2: TextView = rowView.findViewById(R.id.tvPlayerAdjustedScore2)!!
        var playerTopDot2: View = rowView.findViewById(R.id.playerTopDot2)!!
        var playerBottomDot2: View = rowView.findViewById(R.id.playerBottomDot2)!!
        var player3: View = rowView.findViewById(R.id.player3)!!
        var tvPlayerScore3: TextView = rowView.findViewById(R.id.tvPlayerScore3)!!
        var tvPlayerAdjustedScore3: TextView = rowView.findViewById(R.id.tvPlayerAdjustedScore3)!!
        var playerTopDot3: View = rowView.findViewById(R.id.playerTopDot3)!!
        var playerBottomDot3: View = rowView.findViewById(R.id.playerBottomDot3)!!
        var player4: View = rowView.findViewById(R.id.player4)!!
        var tvPlayerScore4: TextView = rowView.findViewById(R.id.tvPlayerScore4)!!
        var tvPlayerAdjustedScore4: TextView = rowView.findViewById(R.id.tvPlayerAdjustedScore4)!!
        var playerTopDot4: View = rowView.findViewById(R.id.playerTopDot4)!!
        var playerBottomDot4: View = rowView.findViewById(R.id.playerBottomDot4)!!

        /**
         * Slot visibility is decided once per holder, so a change of game type or team mode needs
         * new holders, not just a rebind.
         */
        init {
            setupView()
        }

        /**
         * In match games slots 1 and 3 are the two sides, with slots 2 and 4 added for team play;
         * other game types show slots 1 and 2 and add 3 and 4 only for the third and fourth
         * player.
         */
        private fun setupView() {
            val numberPlayers = allPlayers.size
            // Match mode shows the match status cell; every other game type hides it.
            if (MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
                player1.visibility = View.VISIBLE
                player3.visibility = View.VISIBLE
                if (MultiPlayersRoundOverviewManager.isTeamMode()) {
                    // 2VS2
                    player2.visibility = View.VISIBLE
                    player4.visibility = View.VISIBLE
                } else {
                    // 1VS1
                    player2.visibility = View.GONE
                    player4.visibility = View.GONE
                }
                tvMatchStatus.visibility = View.VISIBLE
            } else {
                // Slots 1 and 2 are shown even when fewer than two players exist; empty slots just
                // keep blank text.
                player1.visibility = View.VISIBLE
                player2.visibility = View.VISIBLE
                // view 3
                player3.visibility = if (numberPlayers >= 3) View.VISIBLE else View.GONE
                // view 4
                player4.visibility = if (numberPlayers >= 4) View.VISIBLE else View.GONE
                tvMatchStatus.visibility = View.GONE
            }
        }

        /**
         * Builds one PlayerHolderData per player for this hole, fills the header with the hole's
         * yards, par and handicap, and then adds the match status for match games.
         */
        open fun bindView(numberHole: Int) {
            val allPlayerDatas: MutableList<PlayerHolderData> = ArrayList()
            // Right now, just support 4 players
            val hole = MultiPlayersRoundOverviewManager.getHole(numberHole)
            for (i in 0 until allPlayers.size) {
                val playerHolderData = PlayerHolderData()
                allPlayerDatas.add(playerHolderData)
                val player = allPlayers[i]
                // Both the raw and the adjusted score must exist for the hole; if either is
                // missing the player's cells stay blank and no win background is set, but stroke
                // dots are still computed.
                val holeScore = player.getHoleScore(numberHole)
                val adjustedGameScore = player.getGameScore(numberHole)
                // The win background only applies when both scores are present.
                if (holeScore != null && adjustedGameScore != null) {
                    playerHolderData.holeScore = holeScore.score
                    playerHolderData.gameScore = adjustedGameScore.score
                    // Blue stroke is used only when the adapter was built in team mode and the
                    // player is on the blue team; every other case uses red.
                    val winDrawable =
                        if (isTeamMode && player.isBlueTeam) R.drawable.bg_player_scorecard_stroke_blue else R.drawable.bg_player_scorecard_stroke_red
                    // Skins mark any player with game win status 0. Team matches also need the
                    // player's adjusted score to equal the lowest game score on this hole.
                    // Individual matches never get a win background here.
                    if (MultiPlayersRoundOverviewManager.isGameTypeSkin()) {
                        if (adjustedGameScore.gameWinStatus == 0) playerHolderData.winDrawable =
                            winDrawable
                    } else if (MultiPlayersRoundOverviewManager.isGameTypeMatch() && isTeamMode) {
                        // Lowest game score among all players for this hole, as computed by the
                        // manager.
                        val min = MultiPlayersRoundOverviewManager
                            .getMinGameScoreAtIndexHole(numberHole, allPlayers)
                        if (adjustedGameScore.score == min && adjustedGameScore.gameWinStatus == 0) playerHolderData.winDrawable =
                            winDrawable
                    }
                }
                // This local shadows the adapter's numberOfHoles and uses the round's hole count
                // from the manager for the stroke dot calculation.
                val numberOfHoles = MultiPlayersRoundOverviewManager.round.numberOfHoles
                // Handicap strokes received on this hole: full rounds of strokes plus one more
                // when the remainder reaches this hole's handicap. With 22 strokes on 18 holes: 22
                // / 18 = 1, remainder 4, so a hole with handicap 3 gets 2 strokes and a hole with
                // handicap 7 gets 1.
                var scount = player.stroke / numberOfHoles
                // A remainder of 0 adds nothing, so 18 strokes on 18 holes give exactly one stroke
                // on every hole.
                if (player.stroke % numberOfHoles != 0 && hole.handicap <= player.stroke % numberOfHoles) scount++
                scount = Math.min(2, scount)
                // Stroke count is capped at 2 above; one stroke shows the top dot, two show both
                // dots.
                playerHolderData.showTopDot = scount > 0
                playerHolderData.showBottomDot = scount > 1
            }

            // The hole number, par and handicap are shown as text; a yards value of 0 is shown
            // blank by setViewData.
            setViewData(numberHole.toString(),
                    hole.yards, hole.par.toString(), hole.handicap.toString(), allPlayerDatas)

            // Match status is only computed for match games; in other game types the cell was
            // already hidden by setupView.
            if (MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
                if (isTeamMode) { // match team
                    setGameMatchStatusForTeamMode(numberHole)
                } else { // match individual
                    setGameMatchStatusForIndividualMode(numberHole)
                }
            }
        }

        /**
         * Setup header and player rows
         */
        open fun setViewData(
                holeNumber: String,
                distance: Long,
                par: String,
                hcp: String,
                playerDatas: List<PlayerHolderData>
        ) {
            // Zero distance means no data (for example a zero course sum) and is shown as an empty
            // cell.
            if (distance == 0L) {
                tvHoleYds.text = ""
            } else {
                // The units preference is compared with the exact string "yards"; any other value
                // converts to meters.
                if (AppPreferences.getUnits() == "yards") {
                    tvHoleYds.text = distance.toString()
                } else {
                    // The converted value is rounded with Math.rint, which rounds to the nearest
                    // whole number and takes the even one on an exact .5 tie, e.g. 91.5 shows as
                    // 92 and 90.5 as 90.
                    val output = DistanceConverter.fromYardsToMeter(distance.toFloat())
                    // Each branch writes every cell of a slot and clears its background first, so
                    // recycled holders never keep values from a previous column.
                    tvHoleYds.text = Math.rint(output.toDouble()).toFloat().toInt().toString()
                }
            }

            tvHoleNumber.text = holeNumber
            tvHolePar.text = par
            tvHoleHcp.text = hcp

            // Individual match play uses only slots 1 and 3 (matching setupView); every other case
            // fills slots 1 to 4 in player order.
            when {
                MultiPlayersRoundOverviewManager.isGameTypeMatch() &&
                        !MultiPlayersRoundOverviewManager.isTeamMode() -> {
                    // just show player 1 & 3
                    for (i in 0 until playerDatas.size) {
                        var tvPlayerScore: TextView? = null
                        var tvPlayerAdjustedScore: TextView? = null
                        var playerTopDot: View? = null
                        var playerBottomDot: View? = null
                        // Index 0 goes to slot 1 and index 1 to slot 3; any later index leaves all
                        // targets null, so the safe calls below write nothing for it.
                        if (i == 0) {
                            tvPlayerScore = tvPlayerScore1
                            tvPlayerAdjustedScore = tvPlayerAdjustedScore1
                            playerTopDot = playerTopDot1
                            playerBottomDot = playerBottomDot1
                        } else if (i == 1) {
                            tvPlayerScore = tvPlayerScore3
                            tvPlayerAdjustedScore = tvPlayerAdjustedScore3
                            playerTopDot = playerTopDot3
                            playerBottomDot = playerBottomDot3
                        }
                        // Zero scores are shown as empty text, so an unplayed hole and a real
                        // score of 0 look the same.
                        val playerHolderData = playerDatas[i]
                        tvPlayerScore?.text =
                            if (playerHolderData.holeScore == 0) "" else playerHolderData.holeScore.toString()
                        tvPlayerAdjustedScore?.text =
                            if (playerHolderData.gameScore == 0) "" else playerHolderData.gameScore.toString()
                        // The background is cleared before applying winDrawable, so a recycled
                        // view keeps no highlight from an earlier hole.
                        tvPlayerAdjustedScore?.background = null
                        if (playerHolderData.winDrawable != null) {
                            tvPlayerAdjustedScore?.setBackgroundResource(playerHolderData.winDrawable!!)
                        }
                        // INVISIBLE rather than GONE keeps the dot's space in the layout, so slots
                        // stay aligned whether or not a stroke is received.
                        playerTopDot?.visibility =
                                if (playerHolderData.showTopDot) View.VISIBLE else View.INVISIBLE
                        playerBottomDot?.visibility =
                                if (playerHolderData.showBottomDot) View.VISIBLE else View.INVISIBLE
                    }
                }
                else -> {
                    // traverse all players data
                    for (i in 0 until playerDatas.size) {
                        var tvPlayerScore: TextView? = null
                        var tvPlayerAdjustedScore: TextView? = null
                        var playerTopDot: View? = null
                        var playerBottomDot: View? = null
                        // Indices 4 and above match no branch, leave every target null and are
                        // skipped by the safe calls.
                        when (i) {
                            0 -> {
                                tvPlayerScore = tvPlayerScore1
                                tvPlayerAdjustedScore = tvPlayerAdjustedScore1
                                playerTopDot = playerTopDot1
                                playerBottomDot = playerBottomDot1
                            }
                            1 -> {
                                tvPlayerScore = tvPlayerScore2
                                tvPlayerAdjustedScore = tvPlayerAdjustedScore2
                                playerTopDot = playerTopDot2
                                playerBottomDot = playerBottomDot2
                            }
                            2 -> {
                                tvPlayerScore = tvPlayerScore3
                                tvPlayerAdjustedScore = tvPlayerAdjustedScore3
                                playerTopDot = playerTopDot3
                                playerBottomDot = playerBottomDot3
                            }
                            3 -> {
                                tvPlayerScore = tvPlayerScore4
                                tvPlayerAdjustedScore = tvPlayerAdjustedScore4
                                playerTopDot = playerTopDot4
                                playerBottomDot = playerBottomDot4
                            }
                        }
                        val playerHolderData = playerDatas[i]
                        tvPlayerScore?.text =
                                if (playerHolderData.holeScore == 0) "" else playerHolderData.holeScore.toString()
                        tvPlayerAdjustedScore?.text =
                                if (playerHolderData.gameScore == 0) "" else playerHolderData.gameScore.toString()
                        tvPlayerAdjustedScore?.background = null
                        if (playerHolderData.winDrawable != null) {
                            tvPlayerAdjustedScore?.setBackgroundResource(playerHolderData.winDrawable!!)
                        }
                        playerTopDot?.visibility =
                                if (playerHolderData.showTopDot) View.VISIBLE else View.INVISIBLE
                        playerBottomDot?.visibility =
                                if (playerHolderData.showBottomDot) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }

        /**
         * Running match status for an individual match, compared between the first and last
         * entries of allPlayers.
         */
        private fun setGameMatchStatusForIndividualMode(numberHole: Int) {
            // Get best player in AllPlayers
            val bestPlayer = MultiPlayersRoundOverviewManager.getBestPlayer(allPlayers)
            val bestPlayerGameScore = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(numberHole, bestPlayer)
            // If the manager's best player has no game score for this hole, the status cell is
            // cleared instead of showing a tally.
            if (bestPlayerGameScore != null) {
                // Status
                var redUp = 0
                var blueUp = 0

                // check every hole number with a game score of the first player
                val allHoleNumberWithGS =
                    MultiPlayersRoundOverviewManager.getHoleNumbersGameScoreOfPlayer(allPlayers.first())
                // Iterates the hole numbers where the first player has a game score and counts
                // only holes up to the current one. For each side, game win status 0 adds one and
                // 2 subtracts one; any other status or a missing score leaves the count unchanged.
                for (holeNumber in allHoleNumberWithGS) {
                    if (holeNumber <= numberHole) {
                        val gsRed = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(
                                holeNumber, allPlayers.first()
                        )
                        val gsBlue = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(
                                holeNumber, allPlayers.last()
                        )
                        // Example through hole 3: first player statuses 0, 0, 2 give redUp = 1;
                        // last player statuses 2, 2, 0 give blueUp = -1.
                        when {
                            gsRed?.gameWinStatus == 0 -> redUp++
                            gsRed?.gameWinStatus == 2 -> redUp--
                        }
                        when {
                            gsBlue?.gameWinStatus == 0 -> blueUp++
                            gsBlue?.gameWinStatus == 2 -> blueUp--
                        }
                    }
                }
                when {
                    // The displayed number is the larger side's own count, not the difference, so
                    // the example above shows "1-UP" in red; equal counts show "AS" in black.
                    redUp == blueUp -> {
                        tvMatchStatus.text = "AS"
                        tvMatchStatus.setTextColor(Color.BLACK)
                    }
                    // Blue text is used only when the last player's count is strictly higher.
                    redUp < blueUp -> {
                        tvMatchStatus.text = String.format("%d-UP", blueUp)
                        tvMatchStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.light_blue)
                        )
                    }
                    else -> {
                        tvMatchStatus.text = String.format("%d-UP", redUp)
                        tvMatchStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.mrp_red)
                        )
                    }
                }
            } else {
                tvMatchStatus.text = ""
            }
        }

        /**
         * Running match status for team play: picks each team's player with the lowest game score
         * on this hole, then tallies those two players' win statuses over all holes played so far.
         */
        private fun setGameMatchStatusForTeamMode(numberHole: Int) {
            var redTeamBestPlayer: Player? = null
            var blueTeamBestPlayer: Player? = null
            var redTeamBestGameScore = 0
            var blueTeamBestGameScore = 0
            // Players without a blue team flag count as red; players with no game score on this
            // hole are skipped.
            for (player in allPlayers) {
                val gameScore = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(numberHole, player)
                if (gameScore != null) {
                    // The first scoring player of a team initializes its best; a later player
                    // replaces it only with a strictly lower score, so on a tie the earlier player
                    // in allPlayers stays.
                    if (player.isBlueTeam) {
                        if (blueTeamBestGameScore == 0 && blueTeamBestPlayer == null) {
                            blueTeamBestGameScore = gameScore.score
                            blueTeamBestPlayer = player
                        } else if (blueTeamBestGameScore > gameScore.score) {
                            blueTeamBestGameScore = gameScore.score
                            blueTeamBestPlayer = player
                        }
                    } else {
                        // Same selection for the red team as for the blue team.
                        if (redTeamBestGameScore == 0 && redTeamBestPlayer == null) {
                            redTeamBestGameScore = gameScore.score
                            redTeamBestPlayer = player
                        } else if (redTeamBestGameScore > gameScore.score) {
                            redTeamBestGameScore = gameScore.score
                            redTeamBestPlayer = player
                        }
                    }
                }
            }
            // The status is shown only when the manager's best player has a game score for this
            // hole; otherwise the cell is cleared.
            val bestPlayer = MultiPlayersRoundOverviewManager.getBestPlayer(allPlayers)
            val bestPlayerGameScore = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(numberHole, bestPlayer)
            // If one team had no scoring player on this hole, its best player variable stays null
            // and is passed on as is.
            if (bestPlayerGameScore != null) {
                // Status
                var redTeamUp = 0
                var blueTeamUp = 0

                // check every hole number with a game score of the first player
                val allHoleNumberWithGS =
                        MultiPlayersRoundOverviewManager.getHoleNumbersGameScoreOfPlayer(allPlayers.first())
                // Hole numbers come from the first player's game scores, and only holes up to the
                // current one count. Status 0 adds one and 2 subtracts one for each team's chosen
                // player on that earlier hole.
                for (holeNumber in allHoleNumberWithGS) {
                    if (holeNumber <= numberHole) {
                        val gsRedTeam = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(
                                holeNumber, redTeamBestPlayer
                        )
                        val gsBlueTeam = MultiPlayersRoundOverviewManager.getGameScoreAtIndex(
                                holeNumber, blueTeamBestPlayer
                        )
                        // The chosen players are fixed by this hole's scores and reused for every
                        // earlier hole in the tally.
                        when {
                            gsRedTeam?.gameWinStatus == 0 -> redTeamUp++
                            gsRedTeam?.gameWinStatus == 2 -> redTeamUp--
                        }
                        when {
                            gsBlueTeam?.gameWinStatus == 0 -> blueTeamUp++
                            gsBlueTeam?.gameWinStatus == 2 -> blueTeamUp--
                        }
                    }
                }
                when {
                    // As in individual mode, the larger team count is shown as "N-UP" in its team
                    // colour, and equal counts show "AS" in black.
                    redTeamUp == blueTeamUp -> {
                        tvMatchStatus.text = "AS"
                        tvMatchStatus.setTextColor(Color.BLACK)
                    }
                    redTeamUp < blueTeamUp -> {
                        tvMatchStatus.text = String.format("%d-UP", blueTeamUp)
                        tvMatchStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.light_blue)
                        )
                    }
                    else -> {
                        tvMatchStatus.text = String.format("%d-UP", redTeamUp)
                        tvMatchStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.mrp_red)
                        )
                    }
                }
            } else {
                tvMatchStatus.text = ""
            }
        }
    }
}
