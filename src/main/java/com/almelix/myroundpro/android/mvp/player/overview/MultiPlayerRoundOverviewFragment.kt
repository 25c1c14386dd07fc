/*
 * Shows a finished multiplayer round: course name, score headers, date, a leaderboard list, and
 * buttons to open the scorecard or share the screen. initPresenter builds a
 * MultiPlayerRoundOverviewPresenter from the base activity's controllers, the round service, the
 * play-round controller and the fragment's LightRoundDto data, and each lifecycle callback is
 * forwarded to it. onViewCreated wires the buttons, sets the scorecard button from whether data
 * exists, and only then calls setupData. The View methods below are how results reach the screen.
 * The leaderboard adapter is built on the first showLeaderBoard call, and the game type from
 * MultiPlayersRoundOverviewManager picks the stroke toggle, score title and item spacing.
 */
package com.almelix.myroundpro.android.mvp.player.overview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.almelix.myroundpro.android.R
import com.almelix.myroundpro.android.components.BaseParametrizedFragment
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager
import com.almelix.myroundpro.android.mvp.player.overview.adapter.MultiPlayerRoundOverViewAdapter
import com.almelix.myroundpro.android.mvp.player.overview.adapter.RecyclerViewMargin
import com.almelix.myroundpro.android.networking.ApiManager
import com.almelix.myroundpro.android.networking.dto.response.player.Player
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton
import com.almelix.myroundpro.android.ui.customviews.MrpTextView
import com.almelix.myroundpro.android.utils.DeviceUtils
import com.almelix.myroundpro.android.utils.ShareUtils

import java.util.ArrayList

class MultiPlayerRoundOverviewFragment : BaseParametrizedFragment<LightRoundDto>(),
    MultiPlayerRoundOverviewContract.View {

    override fun getLayout(): Int {
        return R.layout.fragment_multiplayer_round_overview
    }

    override fun bindViews() {

    }

    override fun onCreateImpl(savedInstanceState: Bundle?) {

    }

    override fun getTitle(): String {
        return getString(R.string.round_details)
    }

    override fun showTip(message: String, anchor: android.view.View) {}

    override fun initPresenter(savedInstanceState: Bundle?) {
        // Data may be null and is passed on unchanged; onCreate follows at once so the presenter
        // receives the saved state.
        presenter = MultiPlayerRoundOverviewPresenter(
            this,
            baseActivity.toolbarController,
            baseActivity.navigationController,
            ApiManager.INSTANCE.roundService,
            PlayRoundComponent.INSTANCE.playRoundController,
            data
        )
        presenter?.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MrpPrimaryButton>(R.id.btnScorecard)!!.setOnClickListener {
            presenter?.onViewScorecard()
        }

        requireView().findViewById<MrpTextView>(R.id.btnShare)!!.setOnClickListener {
            // Passes the shareContainer view, the share button, a fixed background colour and a
            // file name to ShareUtils. Any exception is only printed, so a failed share leaves the
            // screen unchanged.
            try {
                ShareUtils.shareScreen(
                    (activity as Activity), this,
                    rootView.findViewById(R.id.shareContainer),
                    requireView().findViewById<MrpTextView>(R.id.btnShare), Color.parseColor("#EAEAEA"), "multiplayer_game.jpg"
                )
            } catch (t: Exception){
                t.printStackTrace()
            }
        }
        // Visibility is set in both branches, so the button follows data each time the view is
        // created.
        if (data==null){
            requireView().findViewById<MrpPrimaryButton>(R.id.btnScorecard)!!.visibility = android.view.View.GONE
        }else {
            requireView().findViewById<MrpPrimaryButton>(R.id.btnScorecard)!!.visibility = android.view.View.VISIBLE
        }
        // Runs last, after the listeners and visibility are set.
        presenter?.setupData()
    }


    override fun onPause() {
        // The presenter is told before super on pause, stop and destroy, and after super on start
        // and resume.
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // The footer is hidden again on every resume.
        baseActivity.setFooterVisibility(false)

    }

    /**
     * Null until the first showLeaderBoard call. Its nullness is the guard that makes the list
     * setup run once.
     */
    var adapter: MultiPlayerRoundOverViewAdapter? = null

    /**
     * False once the fragment is no longer attached to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    var presenter: MultiPlayerRoundOverviewPresenter? = null

    override fun setCourseName(courseName: String) {
        requireView().findViewById<MrpTextView>(R.id.tvCourseName)!!.text = courseName
        // The same name also goes into the copy shown inside the share container.
        requireView().findViewById<MrpTextView>(R.id.tvShareCourseName)!!.text = courseName
    }

    override fun setRoundScoreHeader(score: String) {
        requireView().findViewById<MrpTextView>(R.id.tvRoundScore)!!.text = score
    }

    override fun setRoundScoreToParHeader(scoreToPar: String) {
        requireView().findViewById<MrpTextView>(R.id.tvRoundScoreToPar)!!.text = scoreToPar
    }

    override fun setRoundDate(date: String) {
        requireView().findViewById<MrpTextView>(R.id.tvShareCourseDate)!!.text = date
    }

    /**
     * Runs its body only while adapter is null. Later calls do nothing, so the stroke toggle keeps
     * the state from the game type seen on the first call.
     */
    private fun initMultiPlayersMode() {
        if (adapter == null) {
            val context = requireContext()
            adapter = MultiPlayerRoundOverViewAdapter(context)
            requireView().findViewById<RecyclerView>(R.id.rvPlayerScores)!!.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvPlayerScores)!!.adapter = adapter
            setRecyclerDecoration()
            requireView().findViewById<LinearLayout>(R.id.multiPlayerHeader)!!.visibility =
                android.view.View.VISIBLE

            // Only stroke games get the gross/net toggle, and its taps go to the presenter.
            if (MultiPlayersRoundOverviewManager.isGameTypeStroke()) {
                requireView().findViewById<RelativeLayout>(R.id.btnStrokeMode)!!.visibility =
                    android.view.View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.btnStrokeMode)!!.setOnClickListener {
                    presenter?.onStrokeModeClick()
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.btnStrokeMode)!!.visibility =
                    android.view.View.GONE
            }
        }
    }

    override fun updateStrokeMode(strokeModeGross: Boolean) {
        // Exactly one of the two mode views is shown: true shows modeGross and hides modeNet,
        // false does the reverse.
        requireView().findViewById<android.widget.RelativeLayout>(R.id.modeGross)!!.visibility =
            if (strokeModeGross) ((android.view.View.VISIBLE)) else ((android.view.View.GONE))
        requireView().findViewById<android.widget.RelativeLayout>(R.id.modeNet)!!.visibility =
            if (strokeModeGross) ((android.view.View.GONE)) else ((android.view.View.VISIBLE))

        // The title reads Gross or Net for stroke games, and fixed text for skin and match games.
        // Any other game type leaves the title unchanged.
        if (MultiPlayersRoundOverviewManager.isGameTypeStroke()) {
            requireView().findViewById<MrpTextView>(R.id.tvScoreTitle)!!.text =
                if (strokeModeGross) ("Gross") else ("Net")
        } else if (MultiPlayersRoundOverviewManager.isGameTypeSkin()) {
            requireView().findViewById<MrpTextView>(R.id.tvScoreTitle)!!.text = "Skins"
        } else if (MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
            requireView().findViewById<MrpTextView>(R.id.tvScoreTitle)!!.text = "Match Result   "
        }
    }

    /**
     * Holds the margin decoration last added, so it can be removed before another is added.
     */
    var decoration : RecyclerViewMargin?=null
    private fun setRecyclerDecoration() {
        // In match games the old decoration is removed before a new 10 dp margin, converted to
        // pixels, is added, so repeated calls do not stack spacing. In other game types only the
        // removal happens.
        if (MultiPlayersRoundOverviewManager.isGameTypeMatch()) {
            if (decoration!=null) {
                requireView().findViewById<RecyclerView>(R.id.rvPlayerScores)!!
                        .removeItemDecoration(decoration!!)
            }
            decoration = RecyclerViewMargin(
                DeviceUtils.dp2Px(requireContext(), 10f).toInt()
            )
            requireView().findViewById<RecyclerView>(R.id.rvPlayerScores)!!
                .addItemDecoration(decoration!!)
        } else if (decoration!=null) {
            requireView().findViewById<RecyclerView>(R.id.rvPlayerScores)!!.removeItemDecoration(decoration!!)
        }
    }

    override fun showLeaderBoard(sortedPlayers: ArrayList<Player>, strokeModeGross: Boolean) {
        // Ensures the adapter exists before data is set. Without this call, adapter would still be
        // null and the list would stay empty.
        initMultiPlayersMode()
        adapter?.setData(sortedPlayers, strokeModeGross)
    }

    override fun goToMain() {
        try{
            val i = Intent(activity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TOP closes any activities above an existing MainActivity in the
            // task. Exceptions from starting it are swallowed without any message.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }catch (t : Exception){

        }
    }

}
