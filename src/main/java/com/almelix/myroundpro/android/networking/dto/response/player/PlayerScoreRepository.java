/*
 * Reads and writes MRPScoreMultiPlayer rows in the Realm database through a single enum instance.
 * Every query filters on the isHoleScore flag, so rows with the flag true and rows with it false
 * form two separate sets even for the same player and hole. Lookups filter by playerId, holeNumber
 * or both. Writes go through performTransaction, which wraps the given action in
 * executeTransaction on the realm from RealmDb.INSTANCE. RoundPlayerRepository.onPlayRound calls
 * clear here before it builds a new player list.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public enum PlayerScoreRepository {

    INSTANCE;

    /**
     * findFirst gives null when no row has this player, hole and a true isHoleScore flag, so
     * callers must check for null before reading the score.
     */
    public MRPScoreMultiPlayer getPlayerHoleScore(long player_id, int hole_number) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPScoreMultiPlayer.class)
                .equalTo("playerId", player_id)
                .equalTo("holeNumber", hole_number)
                .equalTo("isHoleScore", true)
                .findFirst();
    }
    public List<MRPScoreMultiPlayer> getAllPlayerHoleScores(long player_id) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPScoreMultiPlayer.class)
                .equalTo("playerId", player_id)
                .equalTo("isHoleScore", true)
                .findAll();
    }
    public List<MRPScoreMultiPlayer> getAllPlayerScoreInHole(int hole_number) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPScoreMultiPlayer.class)
                .equalTo("holeNumber", hole_number)
                .equalTo("isHoleScore", true)
                .findAll();
    }
    /**
     * Uses the same player and hole filters as getPlayerHoleScore but needs isHoleScore false, so
     * the two getters never return the same row.
     */
    public MRPScoreMultiPlayer getPlayerGameScore(long player_id, int hole_number) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPScoreMultiPlayer.class)
                .equalTo("playerId", player_id)
                .equalTo("holeNumber", hole_number)
                .equalTo("isHoleScore", false)
                .findFirst();
    }
    public List<MRPScoreMultiPlayer> getAllPlayerGameScores(long player_id) {
        return RealmDb.INSTANCE.getRealm()
                .where(MRPScoreMultiPlayer.class)
                .equalTo("playerId", player_id)
                .equalTo("isHoleScore", false)
                .findAll();
    }

    /**
     * copyToRealmOrUpdate inserts the score or overwrites the stored row with the same primary
     * key, so storing a score twice replaces it rather than duplicating it.
     */
    public void store(MRPScoreMultiPlayer score) {
        this.performTransaction(() -> {
            MRPScoreMultiPlayer playerInfo = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(score);
        });
    }

    /**
     * Removes every MRPScoreMultiPlayer row, with either flag value, in one transaction.
     */
    public void clear() {
        this.performTransaction(() -> {
            RealmDb.INSTANCE.getRealm()
                    .where(MRPScoreMultiPlayer.class)
                    .findAll()
                    .deleteAllFromRealm();
        });
    }

    /**
     * executeTransaction runs the action synchronously and commits when it returns; if the action
     * throws, Realm cancels the transaction and rethrows the exception.
     */
    public void performTransaction(TransactionAction action) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> action.perform());
    }
}
