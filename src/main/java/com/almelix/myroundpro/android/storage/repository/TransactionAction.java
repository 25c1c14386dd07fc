/*
 * Single-method callback whose perform body runs inside the Realm write transaction that
 * ClubsRepo.performTransaction opens.
 */
package com.almelix.myroundpro.android.storage.repository;

public interface TransactionAction {
    //===============================================================================================
    //region Public Methods
    //===============================================================================================

    void perform();

    //endregion
}
