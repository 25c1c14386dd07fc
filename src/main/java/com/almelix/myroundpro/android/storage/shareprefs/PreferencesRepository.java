/*
 * Holds one app-wide Context in a static field and maps typed put and get overloads onto a single
 * private SharedPreferences file. AppPreferences.initialize sets the Context; until then every put
 * or get throws AppPreferencesInitializationException from getEditor or getSharedPrefs. Each put
 * opens a fresh editor, writes one key and commits it, and each get looks the file up again by
 * name.
 */
package com.almelix.myroundpro.android.storage.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

class PreferencesRepository {

     private static final String SHARE_PREFS_NAME = "com.myroundpro.shareprefs";

    /**
     * Shared by every overload; null until setContext runs, and a later call replaces it for all
     * subsequent reads and writes.
     */
    private static Context sContext;

    static void setContext(Context context) {
        sContext = context;
    }

    static SharedPreferences.Editor getEditor(Context context) {

        if (context == null) {

            throw new AppPreferencesInitializationException("Please invoke initialize(context) method first.");
        }

        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    static SharedPreferences getSharedPrefs(Context context) {

        if (context == null) {
            throw new AppPreferencesInitializationException("Please invoke initialize(context) method first.");
        }

        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /*
    Set values
    */
    static void put(String key, String data) {
        // commit writes synchronously on the calling thread before returning; its boolean result
        // is dropped here.
        getEditor(sContext).putString(key, data).commit();
    }

    /**
     * Java picks the overload from the argument's static type, so an int passed here is stored as
     * int, and reading that key later through the long overload throws ClassCastException.
     */
    static void put(String key, int data) {
        getEditor(sContext).putInt(key, data).commit();
    }

    static void put(String key, boolean data) {
        getEditor(sContext).putBoolean(key, data).commit();
    }

    static void put(String key, long data) {
        getEditor(sContext).putLong(key, data).commit();
    }

    static void put(String key, float data) {
        getEditor(sContext).putFloat(key, data).commit();
    }

    static void put(String key, Set<String> data) {
        getEditor(sContext).putStringSet(key, data).commit();
    }

    /*
    Get values
    */
    static String get(String key, String defaultValue) {
        return getSharedPrefs(sContext).getString(key, defaultValue);
    }

    static int get(String key, int defaultValue) {
        return getSharedPrefs(sContext).getInt(key, defaultValue);
    }

    static boolean get(String key, boolean defaultValue) {
        return getSharedPrefs(sContext).getBoolean(key, defaultValue);
    }

    static long get(String key, long defaultValue) {
        return getSharedPrefs(sContext).getLong(key, defaultValue);
    }

    static float get(String key, float defaultValue) {
        return getSharedPrefs(sContext).getFloat(key, defaultValue);
    }

    static Set<String> get(String key, Set<String> defaultValue) {
        return getSharedPrefs(sContext).getStringSet(key, defaultValue);
    }
}
