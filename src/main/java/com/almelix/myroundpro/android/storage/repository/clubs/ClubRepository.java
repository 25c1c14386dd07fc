/*
 * Singleton Realm-backed store for club records received from the network. Every write goes
 * through performTransaction, which wraps the action in executeTransaction on the Realm returned
 * by RealmDb. Reads query that same Realm on every call, and all of them except retrieveByID leave
 * out disabled rows and rows whose id is 0. The returned lists are Realm query results, not
 * detached copies.
 */
package com.almelix.myroundpro.android.storage.repository.clubs;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public enum ClubRepository implements ClubsRepo {
    /**
     * The enum's single constant makes the repository a process-wide singleton.
     */
    INSTANCE;
    //===============================================================================================
    //region Public Methods
    //===============================================================================================

    @Override
    public void store(final ClubResponseDTO club) {
        performTransaction(() -> {
            // copyToRealmOrUpdate inserts the club, or overwrites the stored row that has the same
            // primary key.
            ClubResponseDTO model = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(club);
        });
    }

    @Override
    public void clear() {
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class).findAll().deleteAllFromRealm());
    }

    @Override
    public void clear(final boolean inBag) {
        // The filter is fixed to in_bag == true, so only clubs in the bag are deleted whatever
        // flag is passed.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class).equalTo("in_bag", true).findAll().deleteAllFromRealm());
    }

    @Override
    public void performTransaction(final TransactionAction transactionAction) {
        // executeTransaction begins a write, runs the action, commits, and cancels the write if
        // the action throws. Actions must therefore not start their own transaction.
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> transactionAction.perform());
    }

    @Override
    public synchronized void storeBulk(List<ClubResponseDTO> clubResponseDTOList) {
        // synchronized locks on the enum constant, so concurrent bulk stores run one after
        // another.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(clubResponseDTOList));
    }

    @Override
    public List<ClubResponseDTO> retrieveActive() {
        // A club counts as active only when all three hold: in_bag true, disabled false and id not
        // 0.
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("in_bag", true)
                .equalTo("disabled", false)
                .notEqualTo("id", 0L)
                .findAll();
    }

    @Override
    public ClubResponseDTO retrieveByID(long id) {
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("id", id)
                .findFirst();
    }

    @Override
    public List<ClubResponseDTO> retrieveType(Club.ClubType clubType) {
        // club_family is matched against the enum constant's name in lower case. Bag status is not
        // filtered, and results are sorted by club_type.
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("club_family", clubType.name().toLowerCase())
                .equalTo("disabled", false)
                .notEqualTo("id", 0L)
                .findAll()
                .sort("club_type");
    }

    @Override
    public List<ClubResponseDTO> retrieveType(Club.ClubType clubType, boolean inBag) {
        // The flag is inverted: inBag = true returns clubs whose in_bag is false, and inBag =
        // false returns clubs that are in the bag.
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("club_family", clubType.name().toLowerCase())
                .equalTo("in_bag", !inBag)
                .equalTo("disabled", false)
                .notEqualTo("id", 0L)
                .findAll()
                .sort("club_type");
    }

    @Override
    public long getCountByStatus(boolean inBag) {
        // Counts in the database without loading rows, using the same disabled and id 0 exclusions
        // as the list queries.
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("in_bag", inBag)
                .equalTo("disabled", false)
                .notEqualTo("id", 0L)
                .count();
    }

    @Override
    public long getCount() {
        // Like getCountByStatus, but without a bag filter.
        return RealmDb.INSTANCE.getRealm().where(ClubResponseDTO.class)
                .equalTo("disabled", false)
                .notEqualTo("id", 0L)
                .count();
    }

    //endregion

}
