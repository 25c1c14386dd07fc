/*
 * Logs login, registration and round-creation events to Facebook App Events, choosing between two
 * sets of event names by a flag kept in AppPreferences. checkFacebookDeepLink sets that flag when
 * a deferred app link points at a URI containing URL_SCHEME_SUFFIX. The three add methods read the
 * flag on each call and log through addNewEvent. Because the link lookup answers asynchronously,
 * events logged before its callback runs use the plain names.
 */
package com.almelix.myroundpro.android.manager;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

public class FacebookEventManager {

    private static final String EVENT_LOGIN = "event_completed_login";
    private static final String EVENT_REGISTRATION = "event_completed_registration";
    private static final String EVENT_ROUND_CREATION = "event_completed_round_creation";

    private static final String EVENT_FACEBOOK_LOGIN = "facebook_event_completed_login";
    private static final String EVENT_FACEBOOK_REGISTRATION = "facebook_event_completed_registration";
    private static final String EVENT_FACEBOOK_ROUND_CREATION = "facebook_event_completed_round_creation";
    public static final String URL_SCHEME_SUFFIX = "myroundpro";

    public static void checkFacebookDeepLink(Activity activity) {
        // The lookup runs only when no user is logged in or the login went through Auth0; for
        // other logged-in users the flag is left as it is.
        if (!AppPreferences.isLoggedIn() || AppPreferences.isLoggedInAuth0()) {
            AppLinkData.fetchDeferredAppLinkData(activity,
                    appLinkData -> {
                        // A null result or null target URI means no matching link, and the flag is
                        // left untouched, so this method never clears a flag that is already set.
                        if (appLinkData != null
                                && appLinkData.getTargetUri() != null
                                && appLinkData.getTargetUri().toString().contains(URL_SCHEME_SUFFIX)) {
                            AppPreferences.setInstallFronFacebookAds(true);
                        }
                    });
        }
    }

    private static void addNewEvent(Context context, String eventName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Each event carries a value of 1.0, so summing that value counts occurrences.
        logger.logEvent(eventName, 1.0);
    }

    public static void addRegistrationEvent(Context context) {
        if (AppPreferences.isInstallFromFacebookAds())
            addNewEvent(context, EVENT_FACEBOOK_REGISTRATION);
        else
            addNewEvent(context, EVENT_REGISTRATION);
    }

    public static void addLoginEvent(Context context) {
        if (AppPreferences.isInstallFromFacebookAds())
            addNewEvent(context, EVENT_FACEBOOK_LOGIN);
        else
            addNewEvent(context, EVENT_LOGIN);
    }

    public static void addRoundCreationEvent(Context context) {
        if (AppPreferences.isInstallFromFacebookAds())
            addNewEvent(context, EVENT_FACEBOOK_ROUND_CREATION);
        else
            addNewEvent(context, EVENT_ROUND_CREATION);
    }


}
