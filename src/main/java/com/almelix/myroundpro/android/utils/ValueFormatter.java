/*
 * Formats a single float with a String.format pattern under Locale.ENGLISH, so the decimal point
 * is "." and grouping is "," whatever the device locale. The methods differ only in what they add
 * around the formatted number.
 */
package com.almelix.myroundpro.android.utils;

import java.util.Locale;

/**
 * USE: ValueFormatter.format(myfloatvalue, ValueFormatter.Formats.NO_DECIMAL)
 * CREATE NEW FORMAT: any string that is formatted the same way that String.format takes it
 */
public class ValueFormatter {
    public static class Formats {
        public static final String NO_DECIMAL = "%.0f";
        /**
         * The comma flag adds grouping, so 12345.6 gives "12,346".
         */
        public static final String NO_DECIMAL_COMMAS = "%,.0f";
        public static final String ONE_DECIMAL = "%.1f";
        public static final String TWO_DECIMAL = "%.2f";
    }

    public static String format(float value, String format) {
        return String.format(Locale.ENGLISH, format, value);
    }

    public static String formatSigned(float value, String format) {
        // Only positive values gain "+", and negatives get "-" from the pattern itself; the test
        // is on the raw value, so 0.2 with NO_DECIMAL gives "+0".
        if (value > 0) { return "+" + String.format(Locale.ENGLISH, format, value); }
        else { return String.format(Locale.ENGLISH, format, value); }
    }

    public static String formatSignedNoPrefix(float value, String format) {
        return String.format(Locale.ENGLISH, format, value);
    }

    // values above or below par are formatted, zero is shown as even (E)
    public static String formatScoreSigned(float value, String format) {
        // The test is exact, so 0.3 with NO_DECIMAL prints "0" rather than "E", and positive
        // values carry no "+".
        if (value != 0) { return String.format(Locale.ENGLISH, format, value); }
        else { return "E"; }
    }

    public static String formatPercentage(float value, String format) {
        return String.format(Locale.ENGLISH, format, value) + "%";
    }

    public static String getNumberSuffix(int i) {
        // 11 to 13 are checked before the last digit, so 12 gives "th" while 22 gives "nd".
        if (i >= 11 && i <= 13) {
            return "th";
        }

        switch (i % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static String getOrdinalNumberString(int value) {
        return value + getNumberSuffix(value);
    }
}
