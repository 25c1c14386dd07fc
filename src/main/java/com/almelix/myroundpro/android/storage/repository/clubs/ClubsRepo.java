/*
 * Contract for club persistence: single and bulk writes, clearing, a transaction hook, filtered
 * lookups and counts over club response records. ClubRepository is its Realm implementation, and
 * writes passed through performTransaction run as one atomic unit.
 */
package com.almelix.myroundpro.android.storage.repository.clubs;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

public interface ClubsRepo {
    //===============================================================================================
    //region Public Methods
    //===============================================================================================

    void store(ClubResponseDTO clubResponseDTO);

    /**
     * Removes every stored club, enabled or not.
     */
    void clear();

    /**
     * In the Realm implementation, the deletion always targets clubs with in_bag true.
     */
    void clear(boolean onlyInBag);

    /**
     * Runs the action inside one write transaction, so its changes commit together.
     */
    void performTransaction(TransactionAction transactionAction);

    /**
     * Writes the whole list in one call; records whose key already exists are overwritten.
     */
    void storeBulk(List<ClubResponseDTO> clubResponseDTOList);

    /**
     * Retrieves clubs which are enabled and in bag.
     *
     * @return A List of Active clubs
     */
    List<ClubResponseDTO> retrieveActive();

    /**
     * Returns the first match or null; disabled clubs are not excluded.
     */
    ClubResponseDTO retrieveByID(long id);

    List<ClubResponseDTO> retrieveType(Club.ClubType type);

    /**
     * The Realm implementation returns clubs whose bag status is the opposite of inBag.
     */
    List<ClubResponseDTO> retrieveType(Club.ClubType type, boolean inBag);

    /**
     * Excludes disabled clubs and id 0 before counting.
     */
    long getCountByStatus(boolean inBag);

    long getCount();

    //endregion

}
