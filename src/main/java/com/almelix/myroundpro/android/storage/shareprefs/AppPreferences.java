/*
 * Gives the rest of the app named, typed static getters and setters for session, round state,
 * tooltip, location-tuning and server settings, all persisted through PreferencesRepository. Every
 * getter supplies its own default for an unset key, and every setter writes and commits at once.
 * initialize must run first because it hands the Context to the repository; until then any getter
 * or setter throws AppPreferencesInitializationException. clear resets only the session and
 * round-related values and leaves the other keys, such as units, location tuning and server
 * settings, as they are.
 */
package com.almelix.myroundpro.android.storage.shareprefs;

import android.content.Context;

import com.almelix.myroundpro.android.networking.igolf.IGolfServiceUtils;

public class AppPreferences {

    /**
     * Each key is tied to one stored type by its getter and setter pair (SETUP_LEVEL as int,
     * USER_ID as long, EDGE_TRESHOLD as String), and SharedPreferences throws ClassCastException
     * when a key is read as a different type than it was written; renaming a key string would also
     * strand values already saved under the old one, so getters would fall back to their defaults.
     */
    public static final String INSTALL_FROM_FACEBOOK_ADS = "install_from_facebook_ads";
    public static final String PLAYROUND_IN_PROGRESS = "play_round_in_progress";
    public static final String OVERVIEW_ROUND = "overview_round"; // Round on overview view in progress
    public static final String OVERVIEW_PENDING_ROUND = "overview_pending_round"; // Pending round on overview view
    public static final String GPS_RANGEFINDER = "gps_rangefinder";
    public static final String TOOLTIP_GPS_RANGE_FINDER = "tooltip_gps_rangefinder";
    public static final String TOOLTIP_HOLE_OVERLAY = "tooltip_hole_overlay";
    public static final String TOOLTIP_MOVE_MARKER = "tooltip_move_marker";
    public static final String PLAYROUND_PAUSED = "playround_paused";
    public static final String SETUP_LEVEL = "setup_level";
    public static final String WHAT_TO_LOAD_EXPL = "what_to_load_expl";
    public static final String LOCATION_UPDATE_TIME = "location_update_time";
    public static final String LOCATION_FASTEST_UPDATE_FACTOR = "location_fastest_update_factor";
    public static final String THRESHOLD_ACCURACY_VALUE = "treshhold_accuracy_value";
    public static final String EDGE_TRESHOLD = "edge_treshold";
    public static final String USING_EDGE_TRESHOLD = "using_edge_treshold";
    public static final String PRINTING_LOCATION_UPDATES = "printing_location_updates";
    public static final String PRINTING_STATISTICS = "printing_statistics";
    public static final String TRANSLATE_COURSE = "translate_course";
    public static final String TRANSLATE_LOCATION = "translate_location";
    public static final String SERVER_CUSTOM_URL = "server_custom_url";
    public static final String SERVER_ENVIRONMENT = "server_environment";
    public static final String SERVER_IGOLF_MODE = "server_igolf_mode";
    public static final String SERVER_LOGIN_WITH_USER_ID = "server_login_with_user_id";
    public static final String SERVER_IGOLF_URL = "server_igolf_url";
    public static final String LOGGED_IN = "logged_in";
    public static final String LOGGED_IN_AUTH0 = "logged_in_auth0";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String UNITS = "units";

    /**
     * Stored units strings; userPrefersYards counts only an exact match with YARD_UNIT_VALUE as
     * yards.
     */
    public static final String METER_UNIT_VALUE = "meters";
    public static final String YARD_UNIT_VALUE = "yards";

    /**
     * Setup levels are plain ints 0 to 4 stored under SETUP_LEVEL; an unset key reads as
     * SETUP_LEVEL_NONE, and clear writes that same value back.
     */
    public static final int SETUP_LEVEL_NONE = 0;
    public static final int SETUP_LEVEL_PROFILE = 1;
    public static final int SETUP_LEVEL_CLUBS = 2;
    public static final int SETUP_LEVEL_FINISHED = 3;
    public static final int SETUP_LEVEL_DO_NOT_DISPLAY = 4;

    /**
     * getUserId returns this when no id is stored; clear writes the literal -1, which equals it,
     * so a cleared user and a never-set user read the same.
     */
    public static long UNDEFINED_USER_ID = -1;

    /**
     * Must run before any other method here, since every getter and setter goes through the
     * Context stored by this call; calling it again replaces that Context.
     */
    public static synchronized void initialize(Context context) {
        PreferencesRepository.setContext(context);
    }

    /**
    Resets the values in the SharedPreferences that are associated with the user
     */
    public static void clear() {

        // Each setter commits on its own, so a reset is eleven separate writes rather than one
        // transaction; every value written here equals its getter's default, so after clear these
        // keys read as on a first launch.
        setIsLoggedIn(false);
        setIsLoggedInAuth0(false);
        setToken("");
        setSetupLevel(SETUP_LEVEL_NONE);
        // The int literal widens to long through setUserId's parameter, so it goes through the
        // long overload and getUserId reads it back without a type clash.
        setUserId(-1);
        setPlayroundPaused(false);
        setPlayroundInProgress(false);
        setGpsRangefinder(true);
        setShowTooltipGpsRangeFinder(true);
        setShowTooltipHoleOverlay(true);
        setShowTooltipMoveMarker(true);

    }

    public static boolean isLoggedIn() {
        return PreferencesRepository.get(LOGGED_IN, false);
    }

    public static void setIsLoggedIn(boolean isLoggedIn) {
        PreferencesRepository.put(LOGGED_IN, isLoggedIn);
    }

    public static boolean isLoggedInAuth0() {
        return PreferencesRepository.get(LOGGED_IN_AUTH0, false);
    }

    public static void setIsLoggedInAuth0(boolean isLoggedIn) {
        PreferencesRepository.put(LOGGED_IN_AUTH0, isLoggedIn);
    }

    public static String getToken() {
        return PreferencesRepository.get(TOKEN, "");
    }

    /**
     * clear writes the empty string here, which is also getToken's default, so a cleared token and
     * one never set look the same.
     */
    public static void setToken(String token) {
        PreferencesRepository.put(TOKEN, token);
    }

    public static void setUserId(long userId) {
        PreferencesRepository.put(USER_ID, userId);
    }

    public static long getUserId() {
        return PreferencesRepository.get(USER_ID, UNDEFINED_USER_ID);
    }

    /**
     * Compares case-sensitively: an unset key defaults to yards and gives true, "meters" gives
     * false, and any other stored text such as "Yards" also gives false.
     */
    public static boolean userPrefersYards() {
        return getUnits().equals(YARD_UNIT_VALUE);
    }

    public static String getUnits() {
        return PreferencesRepository.get(UNITS, YARD_UNIT_VALUE);
    }

    public static void setUnits(String units) {
        PreferencesRepository.put(UNITS, units);
    }

    public static boolean isPlayRoundInProgress() {
        return PreferencesRepository.get(PLAYROUND_IN_PROGRESS, false);
    }

    public static void setPlayroundInProgress(boolean playRoundInProgress) {
        PreferencesRepository.put(PLAYROUND_IN_PROGRESS, playRoundInProgress);
    }

    public static boolean isOverViewRound() {
        return PreferencesRepository.get(OVERVIEW_ROUND, false);
    }

    public static void setOverViewRound(boolean overViewRound) {
        PreferencesRepository.put(OVERVIEW_ROUND, overViewRound);
    }

    public static boolean isOverViewPendingRound() {
        return PreferencesRepository.get(OVERVIEW_PENDING_ROUND, false);
    }

    public static void setOverViewPendingRound(boolean overViewPendingRound) {
        PreferencesRepository.put(OVERVIEW_PENDING_ROUND, overViewPendingRound);
    }

    public static boolean isGpsRangeFinderEnabled() {
        return PreferencesRepository.get(GPS_RANGEFINDER, true);
    }

    public static void setGpsRangefinder(boolean gps) {
        PreferencesRepository.put(GPS_RANGEFINDER, gps);
    }

    public static void setPlayroundPaused(boolean playroundPaused) {
        PreferencesRepository.put(PLAYROUND_PAUSED, playroundPaused);
    }

    public static boolean isPlayRoundPaused() {
        return PreferencesRepository.get(PLAYROUND_PAUSED, false);
    }

    /**
     * The three tooltip flags default to true and clear sets them back to true, so each tooltip
     * counts as showable again after a reset until its setter stores false.
     */
    public static boolean showTooltipGpsRangeFinder() {
        return PreferencesRepository.get(TOOLTIP_GPS_RANGE_FINDER, true);
    }

    public static void setShowTooltipGpsRangeFinder(boolean show) {
        PreferencesRepository.put(TOOLTIP_GPS_RANGE_FINDER, show);
    }

    public static boolean showTooltipHoleOverlay() {
        return PreferencesRepository.get(TOOLTIP_HOLE_OVERLAY, true);
    }

    public static void setShowTooltipHoleOverlay(boolean show) {
        PreferencesRepository.put(TOOLTIP_HOLE_OVERLAY, show);
    }

    public static boolean showTooltipMoveMarker() {
        return PreferencesRepository.get(TOOLTIP_MOVE_MARKER, true);
    }

    public static void setShowTooltipMoveMarker(boolean show) {
        PreferencesRepository.put(TOOLTIP_MOVE_MARKER, show);
    }

    public static void setSetupLevel(int setupLevel) {
        PreferencesRepository.put(SETUP_LEVEL, setupLevel);
    }

    public static int getSetupLevel() {
        return PreferencesRepository.get(SETUP_LEVEL, SETUP_LEVEL_NONE);
    }

    public static int getWhatToLoadExpl() {
        return PreferencesRepository.get(WHAT_TO_LOAD_EXPL, -1);
    }

    public static void setWhatToLoadExpl(int whatToLoadExpl) {
        PreferencesRepository.put(WHAT_TO_LOAD_EXPL, whatToLoadExpl);
    }

    /**
     * Defaults to 5 when unset; the int is stored and returned as is, with no unit conversion or
     * range check here.
     */
    public static int getLocationUpdateTime() {
        return PreferencesRepository.get(LOCATION_UPDATE_TIME, 5);
    }

    public static void setLocationUpdateTime(int locationUpdateTime) {
        PreferencesRepository.put(LOCATION_UPDATE_TIME, locationUpdateTime);
    }

    /**
     * Shares the default of 5 with the update time and is likewise unchecked, so zero or negative
     * values reach callers unchanged.
     */
    public static int getLocationFastestUpdateFactor() {
        return PreferencesRepository.get(LOCATION_FASTEST_UPDATE_FACTOR, 5);
    }

    public static void setLocationFastestUpdateFactor(int locationFastestUpdateFactor) {
        PreferencesRepository.put(LOCATION_FASTEST_UPDATE_FACTOR, locationFastestUpdateFactor);
    }

    /**
     * The F suffix keeps the default a float so the float overload is chosen; the repository has
     * no double overload.
     */
    public static float getThresholdAccuracyValue() {
        return PreferencesRepository.get(THRESHOLD_ACCURACY_VALUE, 30.0F);
    }

    public static void setThresholdAccuracyValue(float thresholdAccuracyValue) {
        PreferencesRepository.put(THRESHOLD_ACCURACY_VALUE, thresholdAccuracyValue);
    }

    /**
     * The double is kept as a string because the repository has no double overload; with nothing
     * stored, "0.1" parses to 0.1, and stored values parse because setEdgeTreshold writes them
     * with Double.toString.
     */
    public static double getEdgeTreshold() {
       return Double.parseDouble(PreferencesRepository.get(EDGE_TRESHOLD, "0.1"));
    }

    /**
     * Double.toString gives a form that Double.parseDouble reads back to the same double, e.g.
     * 0.25 is stored as "0.25".
     */
    public static void setEdgeTreshold(double edgeTreshold) {
        PreferencesRepository.put(EDGE_TRESHOLD, Double.toString(edgeTreshold));
    }

    public static boolean isUsingEdgeTreshold() {
        return PreferencesRepository.get(USING_EDGE_TRESHOLD, false);
    }

    public static void setUsingEdgeTreshold(boolean usingEdgeTreshold) {
        PreferencesRepository.put(USING_EDGE_TRESHOLD, usingEdgeTreshold);
    }

    public static boolean isPrintingLocationUpdates() {
        return PreferencesRepository.get(PRINTING_LOCATION_UPDATES, false);
    }

    public static void setPrintingLocationUpdates(boolean printingLocationUpdates) {
        PreferencesRepository.put(PRINTING_LOCATION_UPDATES, printingLocationUpdates);
    }

    public static boolean isPrintingStatistics() {
        return PreferencesRepository.get(PRINTING_STATISTICS, false);
    }

    public static void setPrintingStatistics(boolean printingStatistics) {
        PreferencesRepository.put(PRINTING_STATISTICS, printingStatistics);
    }

    public static boolean isTranslateCourse() {
        return PreferencesRepository.get(TRANSLATE_COURSE, false);
    }

    public static void setTranslateCourse(boolean translateCourse) {
        PreferencesRepository.put(TRANSLATE_COURSE, translateCourse);
    }

    /**
     * Stored as an int, unlike the boolean TRANSLATE_COURSE flag; an unset key reads as 0.
     */
    public static void setTranslateLocation(int translateLocation) {
        PreferencesRepository.put(TRANSLATE_LOCATION, translateLocation);
    }

    public static int getTranslateLocation() {
        return PreferencesRepository.get(TRANSLATE_LOCATION, 0);
    }

    public static void setServerEnvironment(int mode) {
        PreferencesRepository.put(SERVER_ENVIRONMENT, mode);
    }

    public static int getServerEnvironment() {
        return PreferencesRepository.get(SERVER_ENVIRONMENT, 1);
    }

    public static void setServerCustomURL(String url) {
        PreferencesRepository.put(SERVER_CUSTOM_URL, url);
    }

    /**
     * Reads as the empty string when unset, so callers cannot tell an unset URL from an explicitly
     * stored empty one.
     */
    public static String getServerCustomUrl() {
        return PreferencesRepository.get(SERVER_CUSTOM_URL, "");
    }

    public static void setIGolfMode(boolean mode) {
        PreferencesRepository.put(SERVER_IGOLF_MODE, mode);
    }

    public static boolean isIGolfEnable() {
        return PreferencesRepository.get(SERVER_IGOLF_MODE, true);
    }

    public static void setIGolfURL(String url) {
        PreferencesRepository.put(SERVER_IGOLF_URL, url);
    }

    /**
     * With no stored override this returns the host constant of the imported utils class; a stored
     * URL always takes precedence.
     */
    public static String getIGolfURL() {
        return PreferencesRepository.get(SERVER_IGOLF_URL, IGolfServiceUtils.igolf_host);
    }

    public static void setLoginUserIDMode(boolean mode) {
        PreferencesRepository.put(SERVER_LOGIN_WITH_USER_ID, mode);
    }

    public static boolean isLoginWithUserIDMode() {
        return PreferencesRepository.get(SERVER_LOGIN_WITH_USER_ID, false);
    }

    public static void setInstallFronFacebookAds(boolean fromFacebookAds) {
        PreferencesRepository.put(INSTALL_FROM_FACEBOOK_ADS, fromFacebookAds);
    }

    public static boolean isInstallFromFacebookAds() {
        return PreferencesRepository.get(INSTALL_FROM_FACEBOOK_ADS, false);
    }
}
