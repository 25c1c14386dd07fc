/*
 * Holds millisecond duration constants, shared date format patterns, and helpers for month lengths
 * and ordinal-day date formats.
 */
package com.almelix.myroundpro.android.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    public static final long SECOND_MILLIS = 1000;
    /**
     * Each constant builds on a long, so the products stay in long arithmetic; WEEK_MILLIS is 7 ×
     * 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    public static final long WEEK_MILLIS = 7 * DAY_MILLIS;

    public static final String FORMAT_DAYWEEK_MONTH_NUMBER_YEAR = "EEEE MMM dd, yyyy";

    /**
     * Both formats read and write in UTC, which is set in the static block; they differ only in
     * the 'T' separator between date and time.
     */
    public static final DateFormat DTO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat DTO_IGOLF_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        DTO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        DTO_IGOLF_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /** The number of days in the month (0 for January), e.g. 29 for month 1 of 2020. */
    public static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static SimpleDateFormat getDateFormatWithOrdinalDay(int day) {
        // The suffix is quoted so it prints as literal text after the day number. It is chosen
        // from the day argument, so that day must match the date later formatted. Locale.US fixes
        // English month names.
        return new SimpleDateFormat("MMMM d'" + ValueFormatter.getNumberSuffix(day) + "' yyyy", Locale.US);
    }

}
