/*
 * Offers per-level logging entry points (v, d, i, w, e), each taking the caller's class, a message
 * and optionally a throwable. Callers such as the reflection-based mapper report caught exceptions
 * through these methods, and because the bodies are empty, those reports produce no output.
 */
package com.almelix.myroundpro.android.utils;

/**
 * Logging is disabled: all methods are no-ops.
 */
public class Logger {

    private static final String DEFAULT_ERROR_MESSAGE = "ERROR!";

    public static void v(Class clazz, String message) {
    }

    public static void v(Class clazz, String message, Throwable throwable) {
    }

    public static void d(Class clazz, String message) {
    }

    public static void d(Class clazz, String message, Throwable throwable) {
    }

    public static void i(Class clazz, String message) {
    }

    public static void i(Class clazz, String message, Throwable throwable) {
    }

    public static void w(Class clazz, String message) {
    }

    public static void w(Class clazz, String message, Throwable throwable) {
    }

    public static void e(Class clazz, String message) {
    }

    public static void e(Class clazz, String message, Throwable throwable) {
    }

    private static String deNullMessage(String message) {
        // Maps a null message to the "ERROR!" default.
        return message == null ? DEFAULT_ERROR_MESSAGE : message;
    }
}
