/*
 * Converts profile values between their stored string form and the labels shown to the user.
 * Strokes-gained values map through two index-aligned arrays in UserProfileDto. Handicaps swap
 * sign: a stored "-4" is shown as "+4", and "-7" stands for Pro.
 */
package com.almelix.myroundpro.android.utils;

import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;

public class UserProfileUtils {
    public static String convertStrokesGainedDtoToLabel(String value) {
        // A linear search; a value that matches nothing, or is null, falls back to index 1 of the
        // other array, since String.equals is false for null.
        for (int i = 0; i < UserProfileDto.STROKES_GAINED_VALUES.length; i++) {
            if (UserProfileDto.STROKES_GAINED_VALUES[i].equals(value)) {
                return UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES[i];
            }
        }

        return UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES[1];
    }

    public static String convertStrokesGainedLabelToDtoValue(String label) {
        for (int i = 0; i < UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES.length; i++) {
            if (UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES[i].equals(label)) {
                return UserProfileDto.STROKES_GAINED_VALUES[i];
            }
        }

        return UserProfileDto.STROKES_GAINED_VALUES[1];
    }

    public static String convertHandicapLabelToDtoValue(String label) {
        // A null label throws here. "PRO" and "pro" both give "-7", "+4" gives "-4", and "12" is
        // returned as it is.
        if (label.toLowerCase().equals("pro")) {
            return "-7";
        } else if (label.contains("+")){
            return label.replace("+", "-");
        } else {
            return label;
        }
    }

    public static String convertHandicapDtoValueToLabel(String value) {
        if (value == null) {
            return "10";
        }

        if (value.equals("-7")) {
            return "Pro";
        } else if (value.contains("-")) {
            return value.replace("-", "+");
        } else {
            return value;
        }
    }

    public static String[] getHandicapLabels() {
        // 44 slots: Pro, then +6 down to +1 at indices 1 to 6, then 0 to 36 at indices 7 to 43;
        // each entry round-trips through the two handicap converters, for example "+6" to "-6" and
        // back.
        String[] handicapValues = new String[44];

        handicapValues[0] = "Pro";
        handicapValues[1] = "+6";
        handicapValues[2] = "+5";
        handicapValues[3] = "+4";
        handicapValues[4] = "+3";
        handicapValues[5] = "+2";
        handicapValues[6] = "+1";
        for (int i=0; i < 37; i++) {
            handicapValues[i + 7] = String.valueOf(i);
        }

        return handicapValues;
    }
}
