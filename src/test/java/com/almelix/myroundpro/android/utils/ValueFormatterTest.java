/*
 * Checks ValueFormatter's sign, comma, ordinal and score output and the meters-to-yards conversion
 * against fixed cases.
 */
package com.almelix.myroundpro.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueFormatterTest {

    @Test
    public void signsAndOrdinalsFollowTheFormattingRules() {
        assertEquals("+1.5", ValueFormatter.formatSigned(1.5f, ValueFormatter.Formats.ONE_DECIMAL));
        assertEquals("-2", ValueFormatter.formatSigned(-2f, ValueFormatter.Formats.NO_DECIMAL));
        // 1234.6 rounds up to 1,235 rather than being truncated.
        assertEquals("1,235", ValueFormatter.format(1234.6f, ValueFormatter.Formats.NO_DECIMAL_COMMAS));
        // 11 takes "th" although it ends in 1.
        assertEquals("11th", ValueFormatter.getOrdinalNumberString(11));
        assertEquals("22nd", ValueFormatter.getOrdinalNumberString(22));
        assertEquals("-2", ValueFormatter.formatScoreSigned(-2f, ValueFormatter.Formats.NO_DECIMAL));
        // A zero score reads "E", not "0" or "+0".
        assertEquals("E", ValueFormatter.formatScoreSigned(0f, ValueFormatter.Formats.NO_DECIMAL));
        assertEquals(109.361f, DistanceConverter.fromMetersToYards(100f), 0.001f);
    }
}
