/*
 * Pairs the view and presenter roles of the multiplayer round overview screen. View methods take
 * ready-made display values: header strings, the gross or net stroke mode, and an already sorted
 * player list for the leaderboard. The view calls the Presenter methods to run initial setup and
 * to pass on the stroke-mode and scorecard taps.
 */
package com.almelix.myroundpro.android.mvp.player.overview

import com.almelix.myroundpro.android.components.BasePresenter
import com.almelix.myroundpro.android.components.BaseView
import com.almelix.myroundpro.android.networking.dto.response.player.Player

import java.util.ArrayList

interface MultiPlayerRoundOverviewContract {
    interface View : BaseView {
        fun setCourseName(courseName: String)
        fun setRoundScoreHeader(score: String)
        fun setRoundDate(date: String)
        fun setRoundScoreToParHeader(scoreToPar: String)
        fun updateStrokeMode(strokeModeGross: Boolean)
        fun showLeaderBoard(sortedPlayers: ArrayList<Player>, strokeModeGross: Boolean)
        fun goToMain()
        override fun showLoader()
        override fun hideLoader()
    }

    interface Presenter : BasePresenter<Any> {
        fun setupData()
        fun onStrokeModeClick()
        fun onViewScorecard()
    }
}
