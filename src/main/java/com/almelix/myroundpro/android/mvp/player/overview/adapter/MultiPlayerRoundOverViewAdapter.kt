/*
 * Drives a RecyclerView that lists the players of a round, either as one ranked row per player or,
 * in match games, as two team rows. The game type, player scores and team scores are read from the
 * MultiPlayersRoundOverviewManager singleton on every count, view-type and bind call. The adapter
 * itself holds only the player list and the gross/net flag, and setData replaces both. Because the
 * row count and row type follow the manager, a change to the manager's game type needs a setData
 * call or another notify before the list redraws.
 */
package com.almelix.myroundpro.android.mvp.player.overview.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.almelix.myroundpro.android.R
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager
import com.almelix.myroundpro.android.networking.dto.response.player.Player

/**
 * The context is used only to resolve the pure_white colour for empty team scores.
 */
class MultiPlayerRoundOverViewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listPlayers: MutableList<Player> = ArrayList()
    /**
     * Passed to scoreOfPlayer for stroke games, and stays gross until setData supplies a value.
     */
    private var isStrokeModeGross: Boolean = true

    companion object {
        const val VIEW_TYPE_STROKE = 1
        const val VIEW_TYPE_MATCH = 2
    }

    inner class PlayerStrokeViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        var tvPlayerPosition: TextView = rowView.findViewById(R.id.tvPlayerPosition)!!
        var tvPlayerName: TextView = rowView.findViewById(R.id.tvPlayerName)!!
        var tvPlayerInitial: TextView = rowView.findViewById(R.id.tvPlayerInitial)!!
        var tvPlayerScore: TextView = rowView.findViewById(R.id.tvPlayerScore)!!
    }

    inner class PlayerMatchViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        var tvPlayerPosition: TextView = rowView.findViewById(R.id.tvPlayerPosition)!!

        var playerContainer1: View = rowView.findViewById(R.id.playerContainer1)!!
        var tvPlayerName1: TextView = rowView.findViewById(R.id.tvPlayerName1)!!
        var tvPlayerInitial1: TextView = rowView.findViewById(R.id.tvPlayerInitial1)!!

        var playerContainer2: View = rowView.findViewById(R.id.playerContainer2)!!
        var tvPlayerName2: TextView = rowView.findViewById(R.id.tvPlayerName2)!!
        var tvPlayerInitial2: TextView = rowView.findViewById(R.id.tvPlayerInitial2)!!

        var tvTeamScore: TextView = rowView.findViewById(R.id.tvTeamScore)!!
        var teamIndicator: View = rowView.findViewById(R.id.teamIndicator)!!
    }

    /**
     * Any viewType other than VIEW_TYPE_STROKE inflates the match layout, so only these two
     * layouts are ever created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == VIEW_TYPE_STROKE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.widget_round_overview_player_stroke, parent, false)
            PlayerStrokeViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.widget_round_overview_player_match, parent, false)
            PlayerMatchViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type depends only on the manager's game type and not on the position, so every row
        // in one pass has the same holder class and the casts below hold.
        if (getItemViewType(position) == VIEW_TYPE_STROKE) {
            val strokeHolder = holder as PlayerStrokeViewHolder
            // The displayed rank is one-based, so position 0 shows "1".
            strokeHolder.tvPlayerPosition.text = (position + 1).toString()
            strokeHolder.tvPlayerInitial.text = listPlayers[position].initialsName
            strokeHolder.tvPlayerName.text = listPlayers[position].name

            // Stroke games show the player's total score. Other non-match games show the game
            // score at the last hole number the manager returns for that player.
            if (MultiPlayersRoundOverviewManager.isGameTypeStroke()) {
                val scoreOfPlayer = MultiPlayersRoundOverviewManager.scoreOfPlayer(listPlayers[position], isStrokeModeGross)
                strokeHolder.tvPlayerScore.text = scoreOfPlayer.toString()

            } else {
                // last() needs at least one hole number. If the manager has no score at that
                // index, the safe call leaves the text null, so the view shows nothing.
                val endIndex = MultiPlayersRoundOverviewManager.getHoleNumbersGameScoreOfPlayer(listPlayers[position]).last()
                strokeHolder.tvPlayerScore.text =
                    MultiPlayersRoundOverviewManager.getGameScoreAtIndex(endIndex, listPlayers[position])
                        ?.getDisplayGameScore()
            }

        } else {
            val matchHolder = holder as PlayerMatchViewHolder
            matchHolder.tvPlayerPosition.text = (position + 1).toString()
            // Row 0 is filled from the winning-team score and row 1 from the losing-team score.
            // The top row's colour follows the first player's team and the bottom row's follows
            // the last player's, so the list must be grouped by team with the winning team first.
            if (position == 0) {
                matchHolder.tvPlayerPosition.setBackgroundResource(R.drawable.round_player_team_position_top)
                if (listPlayers[0].isRedTeam()) {
                    matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#F5CFD5"))
                    matchHolder.teamIndicator.setBackgroundResource(R.drawable.round_player_team_score_red)
                } else {
                    matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#D6E7FF"))
                    matchHolder.teamIndicator.setBackgroundResource(R.drawable.round_player_team_score_blue)
                }

                // Only the top row hides its score when the score is empty. The bottom row stays
                // visible with a white background.
                if ((MultiPlayersRoundOverviewManager.roundWinTeamScore.isEmpty())) {
                    matchHolder.tvTeamScore.visibility = View.INVISIBLE
                } else {
                    matchHolder.tvTeamScore.visibility = View.VISIBLE
                }
                // This overrides the team tint set just above, so an empty winning score ends up
                // white.
                if ((MultiPlayersRoundOverviewManager.roundWinTeamScore.isEmpty())) {
                    matchHolder.tvTeamScore.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                } else {
                    if (listPlayers[0].isRedTeam()) {
                        matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#F5CFD5"))
                    } else {
                        matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#D6E7FF"))
                    }
                }
                matchHolder.tvTeamScore.text = MultiPlayersRoundOverviewManager.roundWinTeamScore
            } else {
                // The bottom row uses the team_red and team_blue indicator drawables, while the
                // top row uses the team_score ones.
                matchHolder.tvPlayerPosition.setBackgroundResource(R.drawable.round_player_team_position_bottom)
                if (listPlayers[listPlayers.size - 1].isRedTeam()) {
                    matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#F5CFD5"))
                    matchHolder.teamIndicator.setBackgroundResource(R.drawable.round_player_team_red)
                } else {
                    matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#D6E7FF"))
                    matchHolder.teamIndicator.setBackgroundResource(R.drawable.round_player_team_blue)
                }
                if ((MultiPlayersRoundOverviewManager.roundLoseTeamScore.isEmpty())) {
                    matchHolder.tvTeamScore.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white))
                } else {
                    if (listPlayers[listPlayers.size - 1].isRedTeam()) {
                        matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#F5CFD5"))
                    } else {
                        matchHolder.tvTeamScore.setBackgroundColor(Color.parseColor("#D6E7FF"))
                    }
                }
                matchHolder.tvTeamScore.visibility = View.VISIBLE
                matchHolder.tvTeamScore.text = MultiPlayersRoundOverviewManager.roundLoseTeamScore
            }

            // With four players, row 0 shows players 0 and 1, and row 1 shows players 2 and 3.
            // With any other count, each row shows only the player at its own position and hides
            // the second slot. For example, with two players, row 0 shows player 0 and row 1 shows
            // player 1.
            if (listPlayers.size == 4) {
                matchHolder.playerContainer1.visibility = View.VISIBLE
                matchHolder.playerContainer2.visibility = View.VISIBLE
                if (position == 0) {
                    matchHolder.tvPlayerName1.text = listPlayers[0].name
                    matchHolder.tvPlayerInitial1.text = listPlayers[0].initialsName
                    matchHolder.tvPlayerName2.text = listPlayers[1].name
                    matchHolder.tvPlayerInitial2.text = listPlayers[1].initialsName
                } else {
                    matchHolder.tvPlayerName1.text = listPlayers[2].name
                    matchHolder.tvPlayerInitial1.text = listPlayers[2].initialsName
                    matchHolder.tvPlayerName2.text = listPlayers[3].name
                    matchHolder.tvPlayerInitial2.text = listPlayers[3].initialsName
                }
            } else {
                matchHolder.playerContainer1.visibility = View.VISIBLE
                matchHolder.playerContainer2.visibility = View.GONE
                matchHolder.tvPlayerName1.text = listPlayers[position].name
                matchHolder.tvPlayerInitial1.text = listPlayers[position].initialsName
            }
        }
    }

    /**
     * A match game with at least one player always gives exactly two rows, whatever the player
     * count. Other game types give one row per player, and an empty list gives zero rows in every
     * mode.
     */
    override fun getItemCount(): Int {
        return when {
            MultiPlayersRoundOverviewManager.isGameTypeMatch() -> {
                if (listPlayers.isEmpty()) 0 else 2
            }
            else -> listPlayers.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
            VIEW_TYPE_MATCH
        } else {
            VIEW_TYPE_STROKE
        }
    }

    /**
     * Copies the given players into the adapter's own list, so later changes to the caller's list
     * don't show until the next call. It then redraws every row with the new gross/net flag.
     */
    fun setData(data: List<Player>, isStrokeModeGross: Boolean) {
        this.isStrokeModeGross = isStrokeModeGross
        listPlayers.clear()
        listPlayers.addAll(data)
        notifyDataSetChanged()
    }
}
