/*
 * Contract for storing, reading, updating and clearing per-hole records, with a hook that runs
 * caller actions inside a database transaction.
 */
package com.almelix.myroundpro.android.storage.repository.play_hole;

import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public interface PlayHoleRepo {
    void store(List<RealmHoleDate> realmHoleDateList);

    void store(RealmHoleDate holeDate);

    List<RealmHoleDate> retrieve();

    /**
     * Looks up one record by its hole number.
     */
    RealmHoleDate getHole(int holeNumber);

    void updateHole(RealmHoleDate realmHoleDate);

    void clear();

    void performTransaction(TransactionAction action);
}
