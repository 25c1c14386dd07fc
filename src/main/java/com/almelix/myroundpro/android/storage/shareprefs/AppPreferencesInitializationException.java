/*
 * Unchecked exception thrown when preferences are used before a Context has been supplied.
 */
package com.almelix.myroundpro.android.storage.shareprefs;

public class AppPreferencesInitializationException extends RuntimeException {

    public AppPreferencesInitializationException(String message) {
        super(message);
    }
}
