/*
 * Reports screen views to Firebase Analytics: callers pass one of the screen-name constants to
 * addEvent, together with the current Activity. addEvent drops empty or ignored names. It then
 * tags the Firebase instance with the stored user id, marks the name as the current screen, and
 * logs one shared event. That event's only parameter key comes from the screen name through
 * getEventKey, and its value is the user id. The class holds no mutable state, and each call reads
 * the user id again from AppPreferences.
 */
package com.almelix.myroundpro.android.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AnalyticsManager {

    /*
    This class is used to tag the screens the user visits in Firebase Analytics
    */

    public static final String WELCOME_SCREEN = "Welcome Screen";
    /**
     * These constants are display names. The raw string goes to setCurrentScreen, and its
     * normalized form becomes the parameter key, so changing a constant's text also changes the
     * key under which that screen is recorded.
     */
    public static final String WATCH_TUTORIAL_SCREEN = "Watch Tutorial Screen";
    public static final String EMAIL_SIGN_UP_SCREEN = "Email Sign Up Screen";
    public static final String LOGIN_SCREEN = "Login Screen";
    public static final String NAME_SIGN_UP_SCREEN = "Name Sign Up Screen";
    public static final String PASSWORD_SIGN_UP_SCREEN = "Password Sign Up Screen";
    public static final String BIRTHDAY_SIGN_UP_SCREEN = "Birthday Sign Up Screen";
    public static final String FINISH_SIGN_UP_SCREEN = "Finish Sign Up Screen";
    public static final String GAME_PROFILE_SCREEN = "Game Profile Screen";
    public static final String BASELINE_SCREEN = "Baseline Screen";
    public static final String STATS_SCREEN = "Stats Screen";
    public static final String MORE_SCREEN = "More Screen";
    public static final String ACCOUNT_SCREEN = "Account Screen";
    public static final String MY_GAME_SCREEN = "My Game Screen";
    public static final String SET_UP_ROUND_SCREEN = "Set Up Round Screen";
    public static final String ROUND_SUMMARY_SCREEN = "Round Summary Screen";
    public static final String SCORECARD_SCREEN = "Scorecard Screen";
    public static final String PLAY_ROUND_SCREEN = "Play Round Screen";
    public static final String ROUND_OVERVIEW_SCREEN = "Round Overview Screen";
    public static final String MAP_SCREEN = "Map Screen";
    public static final String APPROACH_STATS_SCREEN = "Approach Stats Screen";
    public static final String DRIVING_STATS_SCREEN = "Driving Stats Screen";
    public static final String PUTTING_STATS_SCREEN = "Putting Stats Screen";
    public static final String SHORT_STATS_SCREEN = "Short Stats Screen";
    public static final String SELECT_TEE_SCREEN = "Select Tee Screen";
    public static final String CLUB_COMPARISON_SCREEN = "Club Comparison Screen";
    public static final String STATS_CLUB_SCREEN = "Stats Club Screen";
    public static final String SHOP_NOW = "Shop Now";
    public static final String TEE_TIME = "Tee Time";
    public static final String REQUEST_NEW_COURSE = "Request New Course";

    public static final String RECENT_COURSES_SCREEN = "Recent Courses Screen";
    public static final String NEARBY_COURSES_SCREEN = "Nearby Courses Screen";
    public static final String REVIEW_MAP_SCREEN = "Review Map Screen";

    public static final String SELECT_MODEL_SCREEN = "Select Model Screen";
    public static final String SELECT_BRAND_SCREEN = "Select Brand Screen";
    public static final String ADD_CLUB_SCREEN = "Add Club Screen";
    public static final String ADD_CLUB_DETAIL_SCREEN = "Add Club Detail Screen";

    public static final String DETAIL_CLUB_SCREEN = "Detail Club Screen";
    public static final String INACTIVE_CLUBS_SCREEN = "Inactive Clubs Screen";

    public static final String SELECT_CLUB_SCREEN = "Select Club Screen";
    public static final String SELECT_GAME_TYPE_SCREEN = "Select Game Type Screen";
    public static final String CONTACT_US_SCREEN = "Contact Us Screen";
    public static final String FAQ_SCREEN = "FAQ's Screen";
    public static final String TERM_SCREEN = "Terms Of Service Screen";
    public static final String PRIVACY_SCREEN = "Privacy Policy Screen";
    public static final String LOGOUT_SCREEN = "Logout Screen";
    /**
     * Passing this to addEvent logs nothing, because the TextUtils.isEmpty check rejects it before
     * Firebase is touched.
     */
    public static final String EMPTY_SCREEN = "";
    public static final String SELECT_DATE_SCREEN = "Select Date Screen";
    public static final String SELECT_LIE_TYPE_SCREEN = "Select Lie Type Screen";
    public static final String REPORT_COURSE_ISSUE_SCREEN = "Report Course Issue Screen";
    public static final String SELECT_MODE_SCREEN = "Select Mode Screen";
    public static final String DEFINE_SPECIFICATION_SCREEN = "Define Specification Screen";
    public static final String STATS_BY_CLUB_SHOTS_SCREEN = "Stats by Club Shots Screen";
    /**
     * getEventKey turns the spaces around the % sign and the % itself into underscores, giving the
     * key stats_by_club___green_screen with three underscores in a row.
     */
    public static final String STATS_BY_CLUB_PERCENT_GREEN = "Stats by Club % Green Screen";
    public static final String STATS_BY_CLUB_STROKES_GAINED_SCREEN = "Stats by Club Strokes Gained Screen";
    public static final String STATS_BY_CLUB_DISTANCE_SCREEN = "Stats by Club Distance Screen";
    public static final String FILTER_BY_COURSE_SCREEN = "Filter By Course Screen";
    public static final String FILTER_BY_ROUND_TYPE_SCREEN = "Filter By Round Type Screen";
    public static final String FILTER_BY_ROUND_MODE_SCREEN = "Filter By Round Mode Screen";
    public static final String COMPARE_CLUBS_SCREEN = "Compare Clubs Screen";
    public static final String FILTER_BY_ROUND_SCREEN = "Filter By Round Screen";
    public static final String FILTER_BY_DATE_SCREEN = "Filter By Date Screen";
    public static final String ACTIVE_CLUBS_SCREEN = "Active Clubs Screen";
    public static final String DEACTIVATE_CLUBS_SCREEN = "Deactivate Clubs Screen";
    public static final String ACTIVATE_CLUBS_SCREEN = "Activate Clubs Screen";
    public static final String DELETE_CLUBS_SCREEN = "Delete Clubs Screen";
    public static final String CONFIRM_CLUB_SCREEN = "Confirm Club Screen";
    public static final String FORGOT_PASSWORD_SCREEN = "Forgot Password Screen";

    //Screens that are never logged
    public static final List<String> listIgnoredEvents = Arrays.asList(new String[]{});

    /**
     * A name in listIgnoredEvents must match exactly, including case, since contains compares with
     * equals. The list is empty, so only empty or null names are filtered. Arrays.asList returns a
     * fixed-size list, so ignored names have to go into the array literal rather than be added at
     * runtime.
     */
    public static void addEvent(Activity activity, String event) {

        // TextUtils.isEmpty treats null as empty, so a null event is skipped here instead of
        // failing later in getEventKey.
        if (!(TextUtils.isEmpty(event) || listIgnoredEvents.contains(event))) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // The user id is set again on every call, so a change to the stored id takes effect
            // from the next screen logged. The id is sent as text.
            firebaseAnalytics.setUserId(String.valueOf(AppPreferences.getUserId()));
            // The null third argument means no screen class override is given, so Firebase uses
            // the Activity's own class.
            firebaseAnalytics.setCurrentScreen(activity, event, null);
            Bundle logEventParams = new Bundle();
            // For LOGIN_SCREEN the bundle maps login_screen to the user id, so each screen appears
            // as a separate parameter name under the same event.
            logEventParams.putString(getEventKey(event), String.valueOf(AppPreferences.getUserId()));
            // Every screen is logged under this one event name. The parameter key, not the event
            // name, tells the screens apart.
            firebaseAnalytics.logEvent("mrp_screens", logEventParams);
        }

    }

    /**
     * Spaces and any other character that is not a letter or digit become "_", e.g. "FAQ's Screen"
     * becomes "faq_s_screen". Lowercasing uses Locale.ROOT, so the key is the same on every device.
     */
    private static String getEventKey(String originalEvent) {
        // Each character that is not a letter or digit becomes its own underscore, so a run of
        // such characters is not merged into one.
        return originalEvent.toLowerCase(Locale.ROOT).replace(" ", "_").replaceAll("[^a-z0-9_]", "_");
    }

}
