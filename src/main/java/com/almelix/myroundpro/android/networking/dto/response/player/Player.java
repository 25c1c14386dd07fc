/*
 * Plain Gson-mapped player for the network layer, with snake_case JSON names, carrying its hole
 * and game scores in two in-memory lists. It converts from and to the Realm-stored
 * MRPMultiPlayersInfo, and its score lookups scan those lists instead of querying storage.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Player {

    @SerializedName("player_id")
    public long playerId;

    @SerializedName("player_name")
    public String name;

    @SerializedName("player_initials")
    public String initialsName;

    @SerializedName("stroke_received")
    public int stroke;

    @SerializedName("player_email")
    public String playerEmail;

    @SerializedName("team")
    public String team;

    @SerializedName("user_id")
    public long userId;

    /**
     * transient keeps this flag out of Gson serialization and parsing, so only the
     * MRPMultiPlayersInfo constructor sets it.
     */
    public transient boolean isPlaying;

    /**
     * Starts empty when built through the constructor, so lookups return null rather than
     * throwing.
     */
    public ArrayList<PlayerScore> holeScores = new ArrayList<>();

    public ArrayList<PlayerScore> gameScores = new ArrayList<>();

    /**
     * Unboxes info.getPlaying(), so a null isPlaying on the source throws NullPointerException.
     */
    public Player(MRPMultiPlayersInfo info) {
        playerId = info.getPlayerId();
        name = info.getName();
        initialsName = info.getInitialsName();
        stroke = info.getStroke();
        playerEmail = info.getPlayerEmail();
        team = info.getTeam();
        userId = info.getUserId();
        isPlaying = info.getPlaying();
    }

    /**
     * Name and initials are written straight to the fields, so setName does not recompute the
     * initials and the ones this player carries are kept. isPlaying is always set to true, and the
     * order comes from the MRPMultiPlayersInfo constructor.
     */
    public MRPMultiPlayersInfo toPlayerInfo() {
        MRPMultiPlayersInfo info = new MRPMultiPlayersInfo();
        info.setPlayerId(playerId);
        info.name = name;
        info.initialsName = initialsName;
        info.setStroke(stroke);
        info.setPlayerEmail(playerEmail);
        info.setTeam(team);
        info.setUserId(userId);
        info.setPlaying(true);
        return info;
    }

    public boolean isBlueTeam() {
        return team.equals("Blue");
    }

    public boolean isRedTeam() {
        return team.equals("Red");
    }


    public List<PlayerScore> getAllGameScores() {
        return gameScores;
    }

    /**
     * Linear scan that returns the first entry with a matching hole number, or null when none
     * matches; getHoleScore works the same way on holeScores.
     */
    public PlayerScore getGameScore(int holeNumber) {
        for (PlayerScore gameScore : gameScores) {
            if (gameScore.getHoleNumber() == holeNumber) {
                return gameScore;
            }
        }
        return null;
    }

    public List<PlayerScore> getAllHoleScores() {
        return holeScores;
    }

    public PlayerScore getHoleScore(int holeNumber) {
        for (PlayerScore holeScore : holeScores) {
            if (holeScore.getHoleNumber() == holeNumber) {
                return holeScore;
            }
        }
        return null;
    }
}
