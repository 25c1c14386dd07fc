/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.almelix.myroundpro.android.networking.utils;

public class APIInitializationException extends RuntimeException {

    public APIInitializationException(String message) {
        super(message);
    }
}
