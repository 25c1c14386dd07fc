/*
 * Converts distances between meters, yards, feet, kilometers and miles with fixed float factors.
 * Each reverse conversion divides by the factor its forward conversion multiplies by, so 100 m →
 * 109.361 yd → 100 m, up to float rounding.
 */
package com.almelix.myroundpro.android.utils;

public final class DistanceConverter {

    public static float fromMetersToYards (float distMeter) {
        return distMeter * 1.09361f;
    }

    public static float fromMetersToFeet (float distMeter) {
        return distMeter * 3.28084f;
    }

    public static float fromMetersToKilometers (float distMeter) {
        return distMeter / 1000f;
    }

    public static float fromMetersToMiles (float distMeter) {
        return distMeter * 0.000621371f;
    }

    public static float fromFeetToMeters (float distFeet) {
        return distFeet / 3.28084f;
    }

    public static float fromYardsToFeet (float distYard) {
        return distYard * 3;
    }

    public static float fromYardsToMeter (float distYard) {
        return distYard / 1.09361f;
    }
}
