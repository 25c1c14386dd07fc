/*
 * Stores a saved player in Realm, keyed by playerId; this is the type PlayerRepository queries,
 * stores, updates and deletes. New instances get a time-based id and the next playing order from
 * PlayerRepository. The name setters keep the initials in step with the name, and FieldName holds
 * the field-name strings that PlayerRepository passes to Realm queries.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlayerDTO extends RealmObject {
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
    /**
     * Boxed. The repository selects the account owner with equalTo true and lists the other
     * players with equalTo false.
     */
    @SerializedName("isAccountOwner")
    Boolean isAccountOwner;
    @SerializedName("stroke")
    int stroke;
    /**
     * Sort key for retrievePlayingPlayers; the constructor places each new player after the
     * current playing maximum.
     */
    @SerializedName("order")
    Integer order;
    @SerializedName("userId")
    long userId;
    @SerializedName("isPlaying")
    Boolean isPlaying;

    /**
     * The id is the current time in milliseconds, so two instances made in the same millisecond
     * share a primary key. The order is the highest order among playing players plus one, or 0
     * when none is playing, because getMaxPlayerPlayerOrder then returns -1.
     */
    public PlayerDTO() {
        setPlayerId(System.currentTimeMillis());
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

    public void setName(String name) {
        this.name = name;
        setInitialsName(getPlayerInitials(name));
    }

    /**
     * Uses the given initials unless they are null or empty; in that case they are derived from
     * the name as setName does, so ("Mary Ann Lee", "") gives "MAL".
     */
    public void setName(String name, String initials) {
        this.name = name;
        if(TextUtils.isEmpty(initials)) {
            setInitialsName(getPlayerInitials(name));
        } else {
            setInitialsName(initials);
        }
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
     * Builds initials from at most the first three space-separated words, upper-cased with the
     * default locale: "tom o neil" gives "TON", and null or empty input gives "".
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
     * Realm resolves these strings as field names, so each one must match the Java field it
     * queries; renaming a field means changing its constant too.
     */
    public static class FieldName {
        public final static String PLAYER_ID = "playerId";
        public final static String NAME = "name";
        public final static String TEAM = "team";
        public final static String INITIALS_NAME = "initialsName";
        public final static String IS_ACCOUNT_OWNER = "isAccountOwner";
        public final static String ORDER = "order";
        public final static String HOLE_SCORE = "holeScore";
        public final static String GAME_SCORE = "gameScore";
        public final static String USER_ID = "userId";
        public final static String IS_PLAYING = "isPlaying";
        public final static String HOLE_NUMBER = "holeNumber";
        public final static String IS_HOLE_SCORE = "isHoleScore";
        public final static String PLAYER_EMAIL = "playerEmail";
        public final static String STROKE = "stroke";
    }
}
