/*
 * Shows one row per player for the current hole, with name, stroke allowance, hole score and a
 * game-score text, and forwards the plus and minus taps to a PlayerAddScoresListener by row
 * position. Callers feed it through setData, which stores the hole number, the hole par, the team
 * flag and a copy of the player list, then rebinds every row. onBindViewHolder reads scores from
 * the MultiPlayersManager and RoundPlayRepository singletons rather than from the player objects,
 * so a rebind is what refreshes a row after scores change. In team mode each bound row also
 * reports its displayed game score to the listener as red (first two rows) or blue.
 */
package com.almelix.myroundpro.android.mvp.play_around.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersManager;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPMultiPlayersInfo;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPScoreMultiPlayer;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;

import java.util.ArrayList;
import java.util.List;

public class MapCoursePlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows are bound from this list; setData replaces its contents in place, so the instance made
     * in the constructor is the only one the adapter ever uses.
     */
    private List<MRPMultiPlayersInfo> listPlayers;
    /**
     * Must be non-null: every bind in team mode and every score tap calls it.
     */
    private PlayerAddScoresListener listener;
    /**
     * isTeamMode, holePar and holeNumber are set only by setData; until then they hold false and
     * 0.
     */
    private boolean isTeamMode;
    private int holePar;
    /**
     * The hole whose score and game score each row shows; it is passed as-is to the manager's
     * per-hole lookups.
     */
    private int holeNumber;

    public MapCoursePlayersAdapter(PlayerAddScoresListener listener) {
        listPlayers = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so the layout params from the row XML apply.
        View view = layoutInflater.inflate(R.layout.widget_player_add_score, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MRPMultiPlayersInfo playerAction = listPlayers.get(position);
        PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
        playerViewHolder.tvPlayerName.setText(playerAction.getName());
        // The stroke count goes into the handicap view with a fixed English prefix, e.g. a count
        // of 2 shows as Strokes 2.
        playerViewHolder.tvPlayerHandicap.setText("Strokes " + playerAction.getStroke());

        // The listener gets the position captured at bind time, which indexes the list in the same
        // order the caller passed to setData.
        playerViewHolder.btnScoreAdd.setOnClickListener(v -> {
            listener.onAddPlayerScore(position);
        });
        playerViewHolder.btnScoreMinus.setOnClickListener(v -> {
            listener.onMinusPlayerScore(position);
        });

        // Team mode draws rows 0 and 1 as one block and rows 2 and 3 as another: center then
        // bottom, top then bottom. Positions above 3 match no case, so their background is not set
        // here.
        if (isTeamMode) {
            switch (position) {
                case 0:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_center);
                    break;
                case 1:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_bottom);
                    break;
                case 2:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_top);
                    break;
                case 3:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_bottom);
                    break;
            }
        } else {
            // Outside team mode the rows form one stack and only the last row uses the bottom
            // shape, e.g. with three players rows 0 and 1 get center and row 2 gets bottom.
            if (position == getItemCount() - 1) {
                playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_bottom);
            } else {
                playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_center);
            }
        }

        // The stored round supplies the hole count used by the match-play finish checks below; it
        // is read again on every bind.
        RoundPlay currentRoudPlay = RoundPlayRepository.INSTANCE.retrieve();
        // A stored score for this hole is shown as-is; without one the row shows the hole par as a
        // default, e.g. par 4 shows 4 before any entry.
        if (MultiPlayersManager.INSTANCE.getHoleScoreAtIndex(holeNumber, playerAction) != null) {
            playerViewHolder.tvPlayerScore.setText(String.valueOf(MultiPlayersManager.INSTANCE.getHoleScoreAtIndex(holeNumber, playerAction).getScore()));
        } else {
            playerViewHolder.tvPlayerScore.setText(String.valueOf((holePar)));//par value of current hole
        }


        //set display for game score
        MRPScoreMultiPlayer scoreGamePlayer = null;
        // The game-score text follows the same test: a player scored on this hole shows the game
        // score for this hole, otherwise the fallback branch below uses an earlier hole.
        if (MultiPlayersManager.INSTANCE.getHoleScoreAtIndex(holeNumber, playerAction) != null) {
            scoreGamePlayer = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(holeNumber, playerAction);
            // Stroke games show the manager's ready-made text, or an empty string when no game
            // score exists for the hole.
            if (MultiPlayersManager.INSTANCE.isGameTypeStroke()) {
                String gameScoreStroke = "";
                if (scoreGamePlayer != null) {
                    gameScoreStroke = scoreGamePlayer.getDisplayGameScore();
                }
                playerViewHolder.tvPlayerGameScore.setText(gameScoreStroke);
            } else if (MultiPlayersManager.INSTANCE.isGameTypeMatch()) {
                //check if finish right now
                if (MultiPlayersManager.INSTANCE.finishRoundOfPlayer(listPlayers, currentRoudPlay.getNumberOfHoles()).getFinish()) {
                    //display win
                    playerViewHolder.tvPlayerGameScore.setText(MultiPlayersManager.INSTANCE.displayGameScoreOfPlayer(playerAction, currentRoudPlay));
                } else {
                    //display up/down status

                    String displayGameScore = "";
                    int gameScoreValue = 0;
                    if (scoreGamePlayer != null) {
                        gameScoreValue = scoreGamePlayer.getDisplayGameScoreValue();
                    }
                    // Match status is built from a signed margin: 0 gives AS, -2 gives 2-DOWN with
                    // the sign dropped, and 3 gives 3-UP; a missing game score counts as 0 and
                    // shows AS.
                    if (gameScoreValue == 0) {
                        displayGameScore = "AS";
                    } else if (gameScoreValue < 0) {
                        displayGameScore = String.format("%d-DOWN", -gameScoreValue);
                    } else {
                        displayGameScore = String.format("%d-UP", gameScoreValue);
                    }

                    playerViewHolder.tvPlayerGameScore.setText(displayGameScore);

                }


            } else if (MultiPlayersManager.INSTANCE.isGameTypeSkin()) {

                // Skins show Tied when the manager's text equals that exact word, otherwise the
                // numeric value; with no game score the value stays 0 and 0 is shown.
                boolean checkEqualToZero = false;
                int gameScoreValue = 0;

                if (scoreGamePlayer != null) {
                    checkEqualToZero = scoreGamePlayer.getDisplayGameScore().equals("Tied");
                    gameScoreValue = scoreGamePlayer.getDisplayGameScoreValue();

                }

                if (checkEqualToZero) {
                    //display tied
                    playerViewHolder.tvPlayerGameScore.setText("Tied");
                } else {
                    //display value
                    playerViewHolder.tvPlayerGameScore.setText(String.valueOf(gameScoreValue));
                }


            }

        } else {
            //use the game score of the last hole the player has scored
            List<Integer> listHolesHaveScoresOfPlayer = MultiPlayersManager.INSTANCE.getHoleNumbersGameScoreOfPlayer(playerAction);
            // Fallback when this hole has no score yet: the game score of the last element of the
            // manager's hole list for this player is used, e.g. a list of 1, 2, 3 uses hole 3; an
            // empty list blanks the text.
            if (listHolesHaveScoresOfPlayer.size() > 0) {

                scoreGamePlayer = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(listHolesHaveScoresOfPlayer.get(listHolesHaveScoresOfPlayer.size() - 1), playerAction);
                // The three game types below format that earlier hole's score exactly as the
                // current-hole branch above does.
                if (MultiPlayersManager.INSTANCE.isGameTypeStroke()) {
                    String gameScoreStroke = "";
                    if (scoreGamePlayer != null) {
                        gameScoreStroke = scoreGamePlayer.getDisplayGameScore();
                    }
                    playerViewHolder.tvPlayerGameScore.setText(gameScoreStroke);
                } else if (MultiPlayersManager.INSTANCE.isGameTypeMatch()) {
                    //check if finish right now
                    if (MultiPlayersManager.INSTANCE.finishRoundOfPlayer(listPlayers, currentRoudPlay.getNumberOfHoles()).getFinish()) {
                        //display win
                        playerViewHolder.tvPlayerGameScore.setText(MultiPlayersManager.INSTANCE.displayGameScoreOfPlayer(playerAction, currentRoudPlay));
                    } else {
                        //display up/down status

                        String displayGameScore = "";
                        int gameScoreValue = 0;
                        if (scoreGamePlayer != null) {
                            gameScoreValue = scoreGamePlayer.getDisplayGameScoreValue();
                        }
                        if (gameScoreValue == 0) {
                            displayGameScore = "AS";
                        } else if (gameScoreValue < 0) {
                            displayGameScore = String.format("%d-DOWN", -gameScoreValue);
                        } else {
                            displayGameScore = String.format("%d-UP", gameScoreValue);
                        }

                        playerViewHolder.tvPlayerGameScore.setText(displayGameScore);

                    }


                } else if (MultiPlayersManager.INSTANCE.isGameTypeSkin()) {

                    boolean checkEqualToZero = false;
                    int gameScoreValue = 0;

                    if (scoreGamePlayer != null) {
                        checkEqualToZero = scoreGamePlayer.getDisplayGameScore().equals("Tied");
                        gameScoreValue = scoreGamePlayer.getDisplayGameScoreValue();

                    }

                    if (checkEqualToZero) {
                        //display tied
                        playerViewHolder.tvPlayerGameScore.setText("Tied");
                    } else {
                        //display value
                        playerViewHolder.tvPlayerGameScore.setText(String.valueOf(gameScoreValue));
                    }
                }


            } else {
                playerViewHolder.tvPlayerGameScore.setText("");
            }

        }//end for scoregame

        //send game score to the listener
        if (isTeamMode) {
            // Rows 0 and 1 report as red and every later row as blue. The value sent is whatever
            // text the view now holds, so this must run after the game score is set above; it
            // fires on every bind, including rebinds from scrolling.
            if (position < 2) {
                //team red
                listener.onShowTeamRedScore(playerViewHolder.tvPlayerGameScore.getText().toString());
            } else {
                listener.onShowTeamBlueScore(playerViewHolder.tvPlayerGameScore.getText().toString());
            }
        }


    }


    @Override
    public int getItemCount() {
        return listPlayers.size();
    }

    /**
     * Replaces all row data at once and redraws every row; the players are copied into the
     * adapter's own list, so later changes to the caller's list only show after another setData
     * call.
     */
    public void setData(int holeNumber, int holePar, List<MRPMultiPlayersInfo> listPlayers, boolean isTeamMode) {
        this.isTeamMode = isTeamMode;
        this.holeNumber = holeNumber;
        this.holePar = holePar;
        this.listPlayers.clear();
        this.listPlayers.addAll(listPlayers);
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views once per inflated row so each bind skips the view lookups.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlayerHandicap;
        public TextView tvPlayerName;
        public TextView tvPlayerScore;
        public View btnScoreMinus;
        public View btnScoreAdd;
        public View contentView;
        public View rowView;
        public TextView tvPlayerGameScore;

        public PlayerViewHolder(View view) {
            super(view);
            rowView = view;
            tvPlayerName = (TextView) view.findViewById(R.id.tvPlayerName);
            tvPlayerHandicap = (TextView) view.findViewById(R.id.tvPlayerHandicap);
            tvPlayerScore = (TextView) view.findViewById(R.id.tvPlayerScore);
            tvPlayerGameScore = (TextView) view.findViewById(R.id.tvPlayerGameScore);
            btnScoreMinus = view.findViewById(R.id.btnScoreMinus);
            btnScoreAdd = view.findViewById(R.id.btnScoreAdd);
            contentView = view.findViewById(R.id.contentView);

        }
    }

    /**
     * Implemented by the screen hosting the list; the first two callbacks take the tapped row's
     * position, the last two take the game-score text a team row has just displayed.
     */
    public interface PlayerAddScoresListener {

        void onAddPlayerScore(int positionPlayer);

        void onMinusPlayerScore(int positionPlayer);

        void onShowTeamBlueScore(String scoreGame);

        void onShowTeamRedScore(String scoreGame);
    }
}
