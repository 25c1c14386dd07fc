/*
 * Priority values for queued jobs; 110 sits above the normal 100.
 */
package com.almelix.myroundpro.android.job;

public class JobConstants {

    public static final int PRIORITY_HIGH   = 110;
    public static final int PRIORITY_NORMAL = 100;
}
