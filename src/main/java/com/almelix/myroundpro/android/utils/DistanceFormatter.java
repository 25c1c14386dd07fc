package com.almelix.myroundpro.android.utils;

/**
 * Distances as shown to the player: whole yards or meters, without the unit.
 */
public final class DistanceFormatter {

    public static String formatYards(float yards) {
        return ValueFormatter.format(yards, ValueFormatter.Formats.NO_DECIMAL);
    }

    public static String formatYards(long yards) {
        return Long.toString(yards);
    }

    public static String formatMeters(float meters) {
        return ValueFormatter.format(meters, ValueFormatter.Formats.NO_DECIMAL);
    }
}
