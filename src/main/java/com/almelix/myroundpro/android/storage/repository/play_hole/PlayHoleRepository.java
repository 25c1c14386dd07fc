/*
 * Keeps per-hole records in Realm through an enum singleton. Every write goes through
 * performTransaction, which wraps the action in executeTransaction, while the reads query Realm
 * directly without a transaction.
 */
package com.almelix.myroundpro.android.storage.repository.play_hole;

import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import io.realm.RealmResults;

import java.util.List;

public enum PlayHoleRepository implements PlayHoleRepo {
    INSTANCE;

    // store list
    @Override
    public void store(List<RealmHoleDate> realmHoleDateList) {
        // The whole list is written in one transaction, and copyToRealmOrUpdate overwrites rows
        // whose primary key already exists instead of adding duplicates.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(realmHoleDateList));
    }

    // store hole date
    @Override
    public void store(RealmHoleDate holeDate) {
        performTransaction(() -> {
            RealmHoleDate holeDate1 = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(holeDate);
        });
    }

    //get List
    @Override
    public RealmResults<RealmHoleDate> retrieve() {
        // The return type is narrowed to RealmResults, a live Realm view that tracks later writes
        // instead of a snapshot.
        return RealmDb.INSTANCE.getRealm().where(RealmHoleDate.class).findAll();
    }

    //get holeData by number
    @Override
    public RealmHoleDate getHole(int holeNumber) {
        // Matches on the "hole" field; findFirst returns null when no record has that number.
        return RealmDb.INSTANCE.getRealm().where(RealmHoleDate.class)
                .equalTo("hole", holeNumber)
                .findFirst();
    }

    // update holeData
    @Override
    public void updateHole(RealmHoleDate realmHoleDate) {
        performTransaction(() -> {
                    RealmHoleDate holeDate = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(realmHoleDate);
                }
        );
    }

    //clear list
    @Override
    public void clear() {
        // Deletes every stored hole record, not only those of one hole.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(RealmHoleDate.class).findAll().deleteAllFromRealm());
    }

    @Override
    public void performTransaction(TransactionAction action) {
        // executeTransaction commits after the action and cancels the transaction if it throws.
        // The realm argument is ignored, so each action fetches its own instance from RealmDb.
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> action.perform());
    }
}
