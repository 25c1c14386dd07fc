/*
 * Returns the user id saved in app preferences, read again on each call.
 */
package com.almelix.myroundpro.android.storage.interactors;

import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class UserIdInteractor {
    public long getUserId() {
        return AppPreferences.getUserId();
    }
}
