/*
 * Contract for the signed-in user's profile store: read it, replace it, remove it, and run an
 * action inside a storage transaction.
 */
package com.almelix.myroundpro.android.storage.repository.user;

import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

public interface UserRepo {


    UserProfileDto retrieve();
    void store(UserProfileDto userProfileDto);
    void clear();
    void performTransaction(TransactionAction transactionAction);


}
