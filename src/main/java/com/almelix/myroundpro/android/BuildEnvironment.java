package com.almelix.myroundpro.android;

import android.content.Context;

import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

/**
 * Which server the app talks to, kept in the AppPreferences server keys: the environment (1 dev,
 * 2 production, 3 a custom URL), the custom URL, and the user-ID login flag. The REST base URL and
 * the website pages of test builds come from here.
 */
public class BuildEnvironment {

    public static final int ENV_DEV = 1;
    public static final int ENV_PRODUCTION = 2;
    public static final int ENV_CUSTOM = 3;

    /**
     * This build is a test build: it carries the server switch and the other test tools.
     */
    private static final boolean TEST_VERSION = true;

    private static final String DEV_URL = "https://dev.myroundpro.example/";
    private static final String PRODUCTION_URL = "https://www.myroundpro.example/";

    public static boolean isTestVersion() {
        return TEST_VERSION;
    }

    public static boolean isDevEnv() {
        return AppPreferences.getServerEnvironment() == ENV_DEV;
    }

    public static boolean isProductionEnv() {
        return AppPreferences.getServerEnvironment() == ENV_PRODUCTION;
    }

    public static void setEnv(Context context, int env) {
        AppPreferences.setServerEnvironment(env);
        ApiManager.INSTANCE.updateRestAdapter();
    }

    /**
     * Selects the environment with its URL, which must end in "/".
     */
    public static void setEnv(Context context, int env, String url) {
        AppPreferences.setServerCustomURL(url);
        setEnv(context, env);
    }

    /**
     * Base of the REST API and of the website pages, ending in "/".
     */
    public static String getBaseMRPUrl() {
        if (isDevEnv()) {
            return DEV_URL;
        } else if (isProductionEnv()) {
            return PRODUCTION_URL;
        }
        return AppPreferences.getServerCustomUrl();
    }

    public static String getFAQUrl() {
        return getBaseMRPUrl() + "faq";
    }

    public static void setLoginWithUserID(boolean loginWithUserID) {
        AppPreferences.setLoginUserIDMode(loginWithUserID);
    }
}
