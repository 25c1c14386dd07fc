/*
 * Builds the round scorecard straight from the shared round state in
 * MultiPlayersRoundOverviewManager.INSTANCE, not through the presenter. bindViews fills in the
 * course name, a horizontal hole list backed by PlayerScorecardAdapter, the header names and
 * strokes, the skin totals, and the team and legend visibility. It then scrolls to the last played
 * hole and decides whether to show the end-round button. onConfigurationChanged swaps the portrait
 * and landscape legends and relies on rvScorecard, which bindViews sets. Lifecycle callbacks are
 * forwarded to the presenter built in initPresenter, so initPresenter must run before onStart,
 * onResume, onPause, onStop or onDestroy.
 */
package com.almelix.myroundpro.android.mvp.player.scorecard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.play_around.course.MapCoursePresenter;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersRoundOverviewManager;
import com.almelix.myroundpro.android.mvp.player.scorecard.adapter.PlayerScorecardAdapter;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.List;

public class PlayerScorecardFragment extends BaseFragment implements PlayerScorecardContract.View {

    PlayerScorecardPresenter presenter;
    RecyclerView rvScorecard;
    PlayerScorecardAdapter adapter;

    @Override
    protected String getTitle() {
        return getString(R.string.round_details);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_player_scorecard;
    }

    @Override
    protected void onCreateImpl(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(@Nullable Bundle savedInstanceState) {
        // The presenter drives the host activity's navigation and toolbar controllers. Its
        // onCreate is called at once with the same saved state.
        presenter = new PlayerScorecardPresenter(this,
                getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the end-round container, the portrait legend and the course name. Any
        // other orientation hides them and shows the landscape legend.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.findViewById(R.id.endRoundContainer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.legendPortrait).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.legendLandscape).setVisibility(View.GONE);
            rootView.findViewById(R.id.tvCourseName).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.endRoundContainer).setVisibility(View.GONE);
            rootView.findViewById(R.id.legendPortrait).setVisibility(View.GONE);
            rootView.findViewById(R.id.legendLandscape).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tvCourseName).setVisibility(View.GONE);
            // Posting through rvScorecard runs the scroll 150 ms after these visibility changes
            // are queued, which moves the outer ScrollView back to its top.
            rvScorecard.postDelayed(() -> {
                final ScrollView sc = rootView.findViewById(R.id.svContainer);
                sc.fullScroll(View.FOCUS_UP);
            }, 150);
        }
    }

    @Override
    protected void bindViews() {

        // Course name, game type, hole count and players all come from the singleton round
        // manager, so it must hold a round before this screen binds.
        TextView courseName = rootView.findViewById(R.id.tvCourseName);
        courseName.setText(MultiPlayersRoundOverviewManager.INSTANCE.getRound().getCourseName());

        rvScorecard = rootView.findViewById(R.id.rvScorecard);
        // A horizontal, non-reversed layout lays the adapter's items out left to right. The
        // adapter receives the match-play flag, the hole count and the player list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvScorecard.setLayoutManager(mLayoutManager);

        boolean isMatchPlay = MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeMatch();
        int totalHole = MultiPlayersRoundOverviewManager.INSTANCE.numberOfHole();
        List<Player> players = MultiPlayersRoundOverviewManager.INSTANCE.getAllPlayers();
        adapter = new PlayerScorecardAdapter(getContext(), isMatchPlay, totalHole, players);
        rvScorecard.setAdapter(adapter);

        // Header names are filled first. The skin row and team columns are then shown or hidden
        // independently, so the order of the three setup calls does not matter.
        setupPlayerName(players);

        setupPlayerSkin(players);
        setupPlayerTeam();

        int holeNumber = ((PlayerScorecardActivity) getActivity()).holeNumber;
        // The activity's hole number is turned into an adapter position. post defers the scroll
        // until the RecyclerView has been laid out, and the offset of 1 puts that item 1 px from
        // the left edge.
        int position = MultiPlayersRoundOverviewManager.INSTANCE.getLastPlayHoleNumber(holeNumber);
        rvScorecard.post(() -> mLayoutManager.scrollToPositionWithOffset(position, 1));
        // The button appears only while a round is being played and finishRoundOfPlayer reports
        // every player finished over the full hole count. A click sets the static
        // MapCoursePresenter flag before going back, so the flag is already set when the previous
        // screen resumes.
        if (MultiPlayersRoundOverviewManager.INSTANCE.isPlayingRound()
                && MultiPlayersRoundOverviewManager.INSTANCE
                .finishRoundOfPlayer(players, MultiPlayersRoundOverviewManager.INSTANCE.numberOfHole()).getFinish()) {
            rootView.findViewById(R.id.btnEndRound).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnEndRound).setOnClickListener(v -> {
                MapCoursePresenter.isEndRoundFromScoreCard = true;
                back();
            });
        } else {
            rootView.findViewById(R.id.btnEndRound).setVisibility(View.GONE);
        }
        TextView tvScorecardDistanceTitle = rootView.findViewById(R.id.tvScorecardDistanceTitle);
        // Only the exact string "yards" picks the yards label. Any other unit value falls through
        // to the meters label.
        if (AppPreferences.getUnits().equals("yards")) {
            tvScorecardDistanceTitle.setText(getString(R.string.yards_acronym_caps));
        } else {
            tvScorecardDistanceTitle.setText(getString(R.string.full_meter_acronym_caps));
        }
    }

    /**
     * Shows the four team columns only in match play and hides them otherwise. The hole-won
     * legends show in match or skin games. In other games they become INVISIBLE rather than GONE,
     * which keeps their space in the layout.
     */
    private void setupPlayerTeam() {
        if (MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeMatch()) {
            ViewGroup header = rootView.findViewById(R.id.scorecardHeader);
            header.findViewById(R.id.playerTeam1).setVisibility(View.VISIBLE);
            header.findViewById(R.id.playerTeam2).setVisibility(View.VISIBLE);
            header.findViewById(R.id.playerTeam3).setVisibility(View.VISIBLE);
            header.findViewById(R.id.playerTeam4).setVisibility(View.VISIBLE);
        } else {
            ViewGroup header = rootView.findViewById(R.id.scorecardHeader);
            header.findViewById(R.id.playerTeam1).setVisibility(View.GONE);
            header.findViewById(R.id.playerTeam2).setVisibility(View.GONE);
            header.findViewById(R.id.playerTeam3).setVisibility(View.GONE);
            header.findViewById(R.id.playerTeam4).setVisibility(View.GONE);
        }

        if (MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeMatch()
                || MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeSkin()) {
            rootView.findViewById(R.id.legendHoleWonPortrait).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.legendHoleWonLandscape).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.legendHoleWonPortrait).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.legendHoleWonLandscape).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the whole skin row unless the game is skins. Slots 3 and 4 show only when there are at
     * least 3 or 4 players. Each player's shown value is the game score at the last hole they won.
     * For example, holes won [2, 5, 9] gives getGameScoreAtIndex(9, player). A player with no
     * holes won keeps the view's existing text.
     */
    private void setupPlayerSkin(List<Player> players) {
        ViewGroup skin = rootView.findViewById(R.id.scorecardSkin);
        if (!MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeSkin()) {
            skin.setVisibility(View.GONE);
            return;
        }
        int numberOfPlayers = players.size();
        skin.setVisibility(View.VISIBLE);
        skin.findViewById(R.id.tvPlayerSkin3).setVisibility(numberOfPlayers >= 3 ? View.VISIBLE : View.GONE);
        skin.findViewById(R.id.tvPlayerSkin4).setVisibility(numberOfPlayers >= 4 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < players.size(); ++i) {
            TextView tvPlayerSkin = null;
            switch (i) {
                case 0:
                    tvPlayerSkin = skin.findViewById(R.id.tvPlayerSkin1);
                    break;
                case 1:
                    tvPlayerSkin = skin.findViewById(R.id.tvPlayerSkin2);
                    break;
                case 2:
                    tvPlayerSkin = skin.findViewById(R.id.tvPlayerSkin3);
                    break;
                case 3:
                    tvPlayerSkin = skin.findViewById(R.id.tvPlayerSkin4);
                    break;
            }
            Player player = players.get(i);
            List<Integer> holesWonByPlayer = MultiPlayersRoundOverviewManager.INSTANCE.getHoleNumbersGameScoreOfPlayer(player);
            if (!holesWonByPlayer.isEmpty()) {
                tvPlayerSkin.setText(String.valueOf(MultiPlayersRoundOverviewManager.INSTANCE
                        .getGameScoreAtIndex(holesWonByPlayer.get(holesWonByPlayer.size() - 1), player)
                        .getDisplayGameScoreValue()));
            }
        }
    }

    /**
     * In match play the match status shows. Without team mode, slots 2 and 4 are hidden and
     * players 0 and 1 fill slots 1 and 3. Otherwise slots 3 and 4 follow the player count and
     * players 0 to 3 fill slots 1 to 4 in order. In match play this method does not change slot
     * 3's visibility.
     */
    private void setupPlayerName(List<Player> players) {
        int numberOfPlayers = players.size();
        ViewGroup header = rootView.findViewById(R.id.scorecardHeader);
        if (MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeMatch()) {
            header.findViewById(R.id.tvMatchStatus).setVisibility(View.VISIBLE);
            if (!MultiPlayersRoundOverviewManager.INSTANCE.isTeamMode()) {
                header.findViewById(R.id.player2).setVisibility(View.GONE);
                header.findViewById(R.id.player4).setVisibility(View.GONE);
            }
        } else {
            header.findViewById(R.id.tvMatchStatus).setVisibility(View.GONE);
            header.findViewById(R.id.player3).setVisibility(numberOfPlayers >= 3 ? View.VISIBLE : View.GONE);
            header.findViewById(R.id.player4).setVisibility(numberOfPlayers >= 4 ? View.VISIBLE : View.GONE);
        }

        for (int i = 0; i < players.size(); ++i) {
            TextView tvPlayerName = null;
            TextView tvPlayerStroke = null;
            // The match and team check is repeated for each player, so the slot mapping chosen
            // here must agree with the slot visibility set above.
            if (MultiPlayersRoundOverviewManager.INSTANCE.isGameTypeMatch() && !MultiPlayersRoundOverviewManager.INSTANCE.isTeamMode()) {
                switch (i) {
                    case 0:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName1);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke1);
                        break;
                    case 1:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName3);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke3);
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName1);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke1);
                        break;
                    case 1:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName2);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke2);
                        break;
                    case 2:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName3);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke3);
                        break;
                    case 3:
                        tvPlayerName = header.findViewById(R.id.tvPlayerName4);
                        tvPlayerStroke = header.findViewById(R.id.tvPlayerStroke4);
                        break;
                }
            }
            tvPlayerName.setText(players.get(i).initialsName);
            // Shows the stroke count after a fixed label, so a stroke of 12 reads "Strokes 12".
            tvPlayerStroke.setText("Strokes " + players.get(i).stroke);
        }
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showLoader() {
        // The loader call is skipped when there is no base activity.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoader();
        }
    }

    @Override
    public void hideLoader() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoader();
        }
    }

    @Override
    public void showTip(String tipTitle, android.view.View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, not just once, before the presenter is resumed.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // Teardown calls reach the presenter before the framework's own teardown, mirroring
        // onStart and onResume, which call the presenter after super.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }
}
