/*
 * Single enum instance that reads and writes PlayerDTO rows through the Realm obtained from
 * RealmDb. Every write goes through performTransaction, which runs the action inside
 * executeTransaction, while the queries run outside transactions and return Realm results.
 * startNewRoundPlayer clears the playing flag on all playing players, and updateOwnerPlayer
 * creates or refreshes the account-owner row from the user that UserRepository returns.
 */
package com.almelix.myroundpro.android.networking.dto.response.player;

import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.utils.StringUtils;

import io.realm.RealmQuery;

import java.util.List;

public enum PlayerRepository {
    INSTANCE;

    /**
     * Opens one transaction per player rather than one for the whole list.
     */
    public void startNewRoundPlayer() {
        List<PlayerDTO> playingPlayers = retrievePlayingPlayers();
        for (PlayerDTO player : playingPlayers) {
            performTransaction(() -> player.setPlaying(false));
        }
    }

    public void delete(PlayerDTO player) {
        // Looks the row up by id inside the transaction, so an unmanaged PlayerDTO carrying the
        // same id also removes the stored row.
        performTransaction(() -> getPlayer(player.getPlayerId()).deleteFromRealm());
    }

    public void store(PlayerDTO newPlayer) {
        performTransaction(() -> {
            // copyToRealmOrUpdate inserts the player or overwrites the row with the same playerId.
            // The managed copy it returns is not used, so later edits to newPlayer do not reach
            // storage.
            PlayerDTO playerDTO = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(newPlayer);
        });
    }

    public void updateOwnerPlayer() {
        // Refreshes first so that the owner count sees writes made on other threads.
        RealmDb.INSTANCE.getRealm().refresh();
        if (RealmDb.INSTANCE.getRealm().where(PlayerDTO.class).equalTo(PlayerDTO.FieldName.IS_ACCOUNT_OWNER, true).count() == 0) {
            // Creating a PlayerDTO queries Realm for the next order, and this happens before store
            // opens its transaction.
            PlayerDTO player = new PlayerDTO();
            player.setName(UserRepository.INSTANCE.retrieve().getName());
            player.setStroke(StringUtils.toInt(UserRepository.INSTANCE.retrieve().getHandicap()));
            player.setAccountOwner(true);
            player.setPlaying(true);
            player.setUserId(UserRepository.INSTANCE.retrieve().getId());
            store(player);
        } else {
            // If several owner rows exist, only the first is updated; its setters run inside a
            // transaction because it is a managed object.
            RealmQuery<PlayerDTO> ownerQuery = RealmDb.INSTANCE.getRealm().where(PlayerDTO.class).equalTo(PlayerDTO.FieldName.IS_ACCOUNT_OWNER, true);
            PlayerDTO owner = ownerQuery.findFirst();
            performTransaction(() -> {
                owner.setName(UserRepository.INSTANCE.retrieve().getName());
                owner.setStroke(StringUtils.toInt(UserRepository.INSTANCE.retrieve().getHandicap()));
                owner.setAccountOwner(true);
                owner.setPlaying(true);
                owner.setUserId(UserRepository.INSTANCE.retrieve().getId());
            });
        }
    }

    public List<PlayerDTO> retrievePlayingPlayers() {
        RealmQuery<PlayerDTO> query = RealmDb.INSTANCE.getRealm().where(PlayerDTO.class);
        query.equalTo(PlayerDTO.FieldName.IS_PLAYING, true);
        // Sorted by order ascending, the order that PlayerDTO's constructor assigns.
        return query.findAll().sort(PlayerDTO.FieldName.ORDER);
    }

    public int getMaxPlayerPlayerOrder() {
        // Realm's max returns null when no player is playing, which gives -1, so a caller that
        // adds 1 starts at 0.
        Number num = RealmDb.INSTANCE.getRealm().where(PlayerDTO.class).equalTo(PlayerDTO.FieldName.IS_PLAYING, true).max(PlayerDTO.FieldName.ORDER);
        int maxOrder = -1;
        if (num != null) {
            maxOrder = num.intValue();
        }
        return maxOrder;
    }

    public List<PlayerDTO> retrieveAllPlayers(String sortField) {
        RealmQuery<PlayerDTO> query = RealmDb.INSTANCE.getRealm().where(PlayerDTO.class);
        // Leaves out the account owner, and also any rows whose isAccountOwner is null, then sorts
        // by the field name the caller passes.
        query.equalTo(PlayerDTO.FieldName.IS_ACCOUNT_OWNER, false);
        return query.findAll().sort(sortField);
    }

    public PlayerDTO getPlayer(long playerId) {
        RealmQuery<PlayerDTO> ownerQuery = RealmDb.INSTANCE.getRealm().where(PlayerDTO.class).equalTo(PlayerDTO.FieldName.PLAYER_ID, playerId);
        // findFirst returns null when no row has this id.
        return ownerQuery.findFirst();
    }

    public void updatePlayer(PlayerDTO player) {
        performTransaction(() -> {
            PlayerDTO playerDTO = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(player);
        });
    }

    public void clear() {
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(PlayerDTO.class).findAll().deleteAllFromRealm());
    }

    /**
     * executeTransaction commits when the action returns and cancels the write if it throws.
     */
    public void performTransaction(TransactionAction action) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> {
            action.perform();
        });
    }
}
