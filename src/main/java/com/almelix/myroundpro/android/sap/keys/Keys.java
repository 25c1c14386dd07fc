/*
 * Intent action and extras used to open app screens from accessory commands, plus the JSON field
 * names for user credentials and location in accessory replies.
 */
package com.almelix.myroundpro.android.sap.keys;

public class Keys {

    public static final String SAP_INTENT_OPEN_ACTION = "com.myroundpro.android.OPEN_FROM_GEAR_APP";
    public static final String OPEN_TAB_INDEX = "tab_index";
    public static final String OPEN_ADD_CLUB = "open_add_club";

    public static final String USER_ID = "id";
    public static final String USER_TOKEN = "token";

    public static final String OPEN_COMMAND_EXTRA = "open_command";

    public static final String LAT = "lat";
    public static final String LNG = "lng";
}
