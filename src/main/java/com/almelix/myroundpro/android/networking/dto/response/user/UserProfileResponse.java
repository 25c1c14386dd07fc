package com.almelix.myroundpro.android.networking.dto.response.user;

import com.almelix.myroundpro.android.storage.Realm.dom.BaseRealmObject;

/**
 * Profile reply: the profile under "data".
 */
public class UserProfileResponse extends BaseRealmObject<UserProfileDto> {
}
