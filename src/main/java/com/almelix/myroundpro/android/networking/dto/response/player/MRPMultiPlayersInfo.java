/*
 * Holds one player of a multi-player round as a Realm row keyed by playerId, with Gson names equal
 * to the Java field names. The constructor fills in defaults and takes the next display order from
 * the playing PlayerDTO rows via PlayerRepository, so a Realm instance must be reachable whenever
 * one is created. Setting the name also recomputes the initials. The score getters hold no scores
 * themselves but ask PlayerScoreRepository for rows matching this playerId, and Player converts to
 * and from this type.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class MRPMultiPlayersInfo extends RealmObject {


    @PrimaryKey
    @SerializedName("playerId")
    long playerId;
    @SerializedName("name")
    String name;
    @SerializedName("playerEmail")
    String playerEmail;
    @SerializedName("team")
    String team;
    @SerializedName("initialsName")
    String initialsName;
    @SerializedName("isAccountOwner")
    Boolean isAccountOwner;
    @SerializedName("stroke")
    int stroke;
    @SerializedName("order")
    Integer order;
    @SerializedName("userId")
    long userId;
    @SerializedName("isPlaying")
    Boolean isPlaying;

    /**
     * Every new instance starts with playerId 0, the primary key, until setPlayerId is called. The
     * order is the highest playing order plus one: with playing PlayerDTO orders 0, 1 and 2 it
     * becomes 3, and with none playing the maximum is -1, so it becomes 0.
     */
    public MRPMultiPlayersInfo() {
        setPlayerId(0);
        setAccountOwner(false);
        setPlaying(false);
        setStroke(0);
        setOrder(PlayerRepository.INSTANCE.getMaxPlayerPlayerOrder() + 1);
    }

    public Boolean getPlaying() {
        return isPlaying;
    }

    public void setPlaying(Boolean playing) {
        isPlaying = playing;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    /**
     * Initials come from PlayerDTO.getPlayerInitials rather than this class's own copy of that
     * method; both contain the same algorithm, so the result is the same.
     */
    public void setName(String name) {
        this.name = name;
        setInitialsName(PlayerDTO.getPlayerInitials(name));
    }

    public String getPlayerEmail() {
        return playerEmail;
    }

    public void setPlayerEmail(String playerEmail) {
        this.playerEmail = playerEmail;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getInitialsName() {
        return initialsName;
    }

    /**
     * Private, so from outside the initials change only through setName or the realmSet$ setters.
     */
    private void setInitialsName(String initialsName) {
        this.initialsName = initialsName;
    }

    public Boolean getAccountOwner() {
        return isAccountOwner;
    }

    public void setAccountOwner(Boolean accountOwner) {
        isAccountOwner = accountOwner;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Takes the first character of each space-separated word, skips the empty pieces left by
     * repeated spaces, stops at three letters and upper-cases the result: "anna  van dijk jr"
     * gives "AVD". Null or empty input gives an empty string.
     */
    public static String getPlayerInitials(String playerName) {
        StringBuilder letters = new StringBuilder();
        if (!TextUtils.isEmpty(playerName)) {
            String[] words = playerName.split(" ");
            for (String word : words) {
                if (!word.isEmpty()) {
                    letters.append(word.charAt(0));
                    if (letters.length() >= 3) break;
                }
            }
        }
        return letters.toString().toUpperCase();
    }

    /**
     * These lookups go through PlayerScoreRepository by playerId, so they reflect the stored rows,
     * not anything held on this object.
     */
    public MRPScoreMultiPlayer getHoleScore(int holeNumber) {
        return PlayerScoreRepository.INSTANCE.getPlayerHoleScore(playerId, holeNumber);
    }

    public List<MRPScoreMultiPlayer> getAllHoleScores() {
        return PlayerScoreRepository.INSTANCE.getAllPlayerHoleScores(playerId);
    }

    public MRPScoreMultiPlayer getGameScore(int holeNumber) {
        return PlayerScoreRepository.INSTANCE.getPlayerGameScore(playerId, holeNumber);
    }

    public List<MRPScoreMultiPlayer> getAllGameScores() {
        return PlayerScoreRepository.INSTANCE.getAllPlayerGameScores(playerId);
    }

    /**
     * Compares with the exact, case-sensitive team name; a null team throws NullPointerException.
     */
    public boolean isBlueTeam() {
        return getTeam().equals("Blue");
    }

    public boolean isRedTeam() {
        return getTeam().equals("Red");
    }

    // Field setters that Realm's bytecode transformer adds to a model (see
    // MRPMultiPlayersInfoRealmProxyInterface); RoundPlayerRepository calls them.
    public void realmSet$playerId(long value) { playerId = value; }
    public void realmSet$name(String value) { name = value; }
    public void realmSet$initialsName(String value) { initialsName = value; }
    public void realmSet$stroke(int value) { stroke = value; }
    public void realmSet$playerEmail(String value) { playerEmail = value; }
    public void realmSet$userId(long value) { userId = value; }
    public void realmSet$isPlaying(Boolean value) { isPlaying = value; }
    public void realmSet$team(String value) { team = value; }
}
