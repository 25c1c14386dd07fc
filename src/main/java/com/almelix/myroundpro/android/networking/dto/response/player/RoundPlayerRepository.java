/*
 * Builds the player list for the round about to be played and stores it as MRPMultiPlayersInfo
 * rows in Realm. onPlayRound deletes the previous round's players and all stored scores. It then
 * copies each playing player from PlayerRepository into a new row, with a 1-based playerId and a
 * team colour chosen from the MultiPlayersManager mode. The other methods read or replace these
 * rows, and each write runs inside performTransaction.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersManager;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public enum RoundPlayerRepository {
    INSTANCE;
    /**
     * Clearing first matters because inserts only overwrite matching ids. If the last round had 4
     * players and this one has 2, rows 3 and 4 would otherwise stay behind with stale data.
     */
    public void onPlayRound(){
        clear();
        PlayerScoreRepository.INSTANCE.clear();
        List<PlayerDTO> list = PlayerRepository.INSTANCE.retrievePlayingPlayers();
        for (PlayerDTO player : list) {
            MRPMultiPlayersInfo playerInfo = new MRPMultiPlayersInfo();
            // The id is the list position plus one, so the third player gets id 3. indexOf returns
            // the first equal element, so two equal PlayerDTO entries would get the same id and
            // the second would overwrite the first.
            playerInfo.realmSet$playerId(list.indexOf(player) + 1);
            playerInfo.realmSet$name(player.getName());
            playerInfo.realmSet$initialsName(player.getInitialsName());
            playerInfo.realmSet$stroke(player.getStroke());
            playerInfo.realmSet$playerEmail(player.getPlayerEmail());
            playerInfo.realmSet$userId(player.getUserId());
            playerInfo.realmSet$isPlaying(player.getPlaying());
            // Team mode is checked first, so it wins when both flags are set. With 4 players it
            // gives Red, Red, Blue, Blue. A match game gives Red only to the first player. Any
            // other mode stores an empty team string.
            if (MultiPlayersManager.INSTANCE.isTeamMode()) {
                if (list.indexOf(player) < 2) {
                    playerInfo.realmSet$team("Red");
                } else {
                    playerInfo.realmSet$team("Blue");
                }
            } else if (MultiPlayersManager.INSTANCE.isGameTypeMatch()) {
                if (list.indexOf(player) < 1) {
                    playerInfo.realmSet$team("Red");
                } else  {
                    playerInfo.realmSet$team("Blue");
                }
            } else {
                playerInfo.realmSet$team("");
            }
            // Each player is written in its own transaction, so a failure partway through leaves
            // the earlier players stored.
            this.performTransaction(() -> {
                MRPMultiPlayersInfo playerInfo1 = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(playerInfo);
            });
        }
    }

    public void storeRoundPlayer(MRPMultiPlayersInfo roundPlayer) {
        this.performTransaction(() -> {
            MRPMultiPlayersInfo playerInfo = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(roundPlayer);
        });
    }

    public List<MRPMultiPlayersInfo> getAllRoundPlayers() {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPMultiPlayersInfo.class)
                .findAll();
    }
    /**
     * Returns null when no round player has this id. Ids start at 1, so 0 never matches a row
     * built by onPlayRound.
     */
    public MRPMultiPlayersInfo getRoundPlayer(long player_id) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPMultiPlayersInfo.class)
                .equalTo("playerId", player_id)
                .findFirst();
    }
    /**
     * Deletes only the player rows. Scores are removed separately by PlayerScoreRepository.clear.
     */
    public void clear() {
        this.performTransaction(() -> {
            RealmDb.INSTANCE.getRealm()
                    .where(MRPMultiPlayersInfo.class)
                    .findAll()
                    .deleteAllFromRealm();
        });
    }

    public void performTransaction(TransactionAction action) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> action.perform());
    }
}
