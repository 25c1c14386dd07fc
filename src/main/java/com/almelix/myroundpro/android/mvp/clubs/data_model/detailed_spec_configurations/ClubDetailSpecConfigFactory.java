/*
 * Builds, for each club type, a ClubDetailedSpecConfiguration that says which spec fields are
 * enabled and which string options each field offers. The static initializer builds the fixed
 * option lists once. getConfiguration picks a per-type builder, which sets the flags and attaches
 * those lists. For driver, fairway, hybrid and putter, the builder also makes numeric shaft-length
 * labels with generateValues. Each call returns a new configuration object, but the static lists
 * inside it are the same instances on every call.
 */
package com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds no instance state; its only data are the option lists below, which are filled once when
 * the class is initialized.
 */
public class ClubDetailSpecConfigFactory {
    /**
     * Unlike the other lists, this one is created at its declaration; Java runs static
     * initializers in textual order, so the list exists before the static block adds to it.
     */
    protected static final List<String> SHAFT_FLEX_VALUES = new LinkedList<>();
    /**
     * Holds relative length labels, with Std first and then offsets from 2" short to 2" long;
     * irons and wedges get this list instead of generated numeric lengths.
     */
    protected static final List<String> SHAFT_LENGTH_VALUES;
    protected static final List<String> LOFT_ADJUSTMENT_VALUES;

    /**
     * Holds 17 entries: Std, then 4° Flat down to 0.5° Flat, then 0.5° Up to 4° Up, in 0.5° steps.
     */
    protected static final List<String> FACE_LIE_ADJUSTMENT_VALUES;

    /**
     * Each club type has its own loft list: driver has 11 entries (8° to 12° by halves, then 14°
     * and 16°), fairway 13 (12° to 24°), wedge 16 (48° to 63°) and hybrid 19.
     */
    protected static final List<String> LOFT_DRIVER_VALUES;
    protected static final List<String> LOFT_FAIRWAY_VALUES;
    protected static final List<String> LOFT_WEDGE_VALUES;
    protected static final List<String> LOFT_HYBRID_VALUES;

    static {
        // Shaft flex values
        SHAFT_FLEX_VALUES.add("X-Stiff");
        SHAFT_FLEX_VALUES.add("Stiff");
        SHAFT_FLEX_VALUES.add("Regular");
        SHAFT_FLEX_VALUES.add("Senior");
        SHAFT_FLEX_VALUES.add("Japan");
        SHAFT_FLEX_VALUES.add("Womens");
        SHAFT_FLEX_VALUES.add("Other");

        // Shaft length values
        SHAFT_LENGTH_VALUES = new LinkedList<>();
        SHAFT_LENGTH_VALUES.add("Std");
        SHAFT_LENGTH_VALUES.add("2\" Short");
        SHAFT_LENGTH_VALUES.add("1.5\" Short");
        SHAFT_LENGTH_VALUES.add("1\" Short");
        SHAFT_LENGTH_VALUES.add("0.5\" Short");
        SHAFT_LENGTH_VALUES.add("0.5\" Long");
        SHAFT_LENGTH_VALUES.add("1\" Long");
        SHAFT_LENGTH_VALUES.add("1.5\" Long");
        SHAFT_LENGTH_VALUES.add("2\" Long");

        // Face loft adjustment values (Loft Adjustment)
        LOFT_ADJUSTMENT_VALUES = new LinkedList<>();
        LOFT_ADJUSTMENT_VALUES.add("Std");
        LOFT_ADJUSTMENT_VALUES.add("2° Weak");
        LOFT_ADJUSTMENT_VALUES.add("1° Weak");
        LOFT_ADJUSTMENT_VALUES.add("1° Strong");
        LOFT_ADJUSTMENT_VALUES.add("2° Strong");

        // Face lie adjustment values (Face Adjustment)
        FACE_LIE_ADJUSTMENT_VALUES = new LinkedList<>();
        FACE_LIE_ADJUSTMENT_VALUES.add("Std");
        FACE_LIE_ADJUSTMENT_VALUES.add("4° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("3.5° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("3° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("2.5° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("2° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("1.5° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("1° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("0.5° Flat");
        FACE_LIE_ADJUSTMENT_VALUES.add("0.5° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("1° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("1.5° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("2° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("2.5° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("3° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("3.5° Up");
        FACE_LIE_ADJUSTMENT_VALUES.add("4° Up");

        // Lofts
        LOFT_DRIVER_VALUES = new LinkedList<>();
        LOFT_DRIVER_VALUES.add("8°");
        LOFT_DRIVER_VALUES.add("8.5°");
        LOFT_DRIVER_VALUES.add("9°");
        LOFT_DRIVER_VALUES.add("9.5°");
        LOFT_DRIVER_VALUES.add("10°");
        LOFT_DRIVER_VALUES.add("10.5°");
        LOFT_DRIVER_VALUES.add("11°");
        LOFT_DRIVER_VALUES.add("11.5°");
        LOFT_DRIVER_VALUES.add("12°");
        LOFT_DRIVER_VALUES.add("14°");
        LOFT_DRIVER_VALUES.add("16°");
        LOFT_FAIRWAY_VALUES = new LinkedList<>();
        LOFT_FAIRWAY_VALUES.add("12°");
        LOFT_FAIRWAY_VALUES.add("13°");
        LOFT_FAIRWAY_VALUES.add("14°");
        LOFT_FAIRWAY_VALUES.add("15°");
        LOFT_FAIRWAY_VALUES.add("16°");
        LOFT_FAIRWAY_VALUES.add("17°");
        LOFT_FAIRWAY_VALUES.add("18°");
        LOFT_FAIRWAY_VALUES.add("19°");
        LOFT_FAIRWAY_VALUES.add("20°");
        LOFT_FAIRWAY_VALUES.add("21°");
        LOFT_FAIRWAY_VALUES.add("22°");
        LOFT_FAIRWAY_VALUES.add("23°");
        LOFT_FAIRWAY_VALUES.add("24°");

        LOFT_WEDGE_VALUES = new LinkedList<>();
        LOFT_WEDGE_VALUES.add("48°");
        LOFT_WEDGE_VALUES.add("49°");
        LOFT_WEDGE_VALUES.add("50°");
        LOFT_WEDGE_VALUES.add("51°");
        LOFT_WEDGE_VALUES.add("52°");
        LOFT_WEDGE_VALUES.add("53°");
        LOFT_WEDGE_VALUES.add("54°");
        LOFT_WEDGE_VALUES.add("55°");
        LOFT_WEDGE_VALUES.add("56°");
        LOFT_WEDGE_VALUES.add("57°");
        LOFT_WEDGE_VALUES.add("58°");
        LOFT_WEDGE_VALUES.add("59°");
        LOFT_WEDGE_VALUES.add("60°");
        LOFT_WEDGE_VALUES.add("61°");
        LOFT_WEDGE_VALUES.add("62°");
        LOFT_WEDGE_VALUES.add("63°");

        LOFT_HYBRID_VALUES = new LinkedList<>();
        LOFT_HYBRID_VALUES.add("16°");
        LOFT_HYBRID_VALUES.add("16.5°");
        LOFT_HYBRID_VALUES.add("17°");
        LOFT_HYBRID_VALUES.add("17.5°");
        LOFT_HYBRID_VALUES.add("18°");
        LOFT_HYBRID_VALUES.add("18.5°");
        LOFT_HYBRID_VALUES.add("19°");
        LOFT_HYBRID_VALUES.add("19.5°");
        LOFT_HYBRID_VALUES.add("20°");
        LOFT_HYBRID_VALUES.add("20.5°");
        LOFT_HYBRID_VALUES.add("21°");
        LOFT_HYBRID_VALUES.add("21.5°");
        LOFT_HYBRID_VALUES.add("22°");
        LOFT_HYBRID_VALUES.add("22.5°");
        LOFT_HYBRID_VALUES.add("23°");
        LOFT_HYBRID_VALUES.add("23.5°");
        LOFT_HYBRID_VALUES.add("24°");
        LOFT_HYBRID_VALUES.add("24.5°");
        // This last hybrid entry is an open-ended bucket for 25° and above, not a single loft like
        // the 18 half-degree entries before it.
        LOFT_HYBRID_VALUES.add("25°+");
    }

    /**
     * A null clubType makes the enum switch throw NullPointerException before any case runs. Any
     * constant not listed here reaches default and throws IllegalArgumentException.
     */
    public static ClubDetailedSpecConfiguration getConfiguration(Club.ClubType clubType) {
        switch (clubType) {
            case DRIVER:
                return getDriverConfiguration();
            case FAIRWAY:
                return getFairwayConfiguration();
            case HYBRID:
                return getHybridConfiguration();
            case IRON:
                return getIronConfiguration();
            case WEDGE:
                return getWedgeConfiguration();
            case PUTTER:
                return getPutterConfiguration();
            default:
                throw new IllegalArgumentException("Invalid club type");
        }
    }

    /**
     * Private member functions to generate a particular configurations for its given club type.
     */

    private static ClubDetailedSpecConfiguration getDriverConfiguration() {
        // Each call creates a new object, so flags set here never carry over between calls; only
        // the list references are shared.
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.DRIVER);
        configuration.setLoftEnabled(true);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        // The setter keeps this very list instance, so a change made through getLoftsValues would
        // alter the options every later driver configuration shows.
        configuration.setLoftsValues(LOFT_DRIVER_VALUES);
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        // First value is 43 in inches
        // Last value is 47 in inches
        // In between, each increment is in 1/4 inches
        configuration.setShaftLengthValues(generateValues(43, 47, 0.25f, ""));
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    private static ClubDetailedSpecConfiguration getFairwayConfiguration() {
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.FAIRWAY);
        configuration.setLoftEnabled(true);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        configuration.setLoftsValues(LOFT_FAIRWAY_VALUES);
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        // Uses the same quarter step as the driver over 40 to 44, giving 17 labels from "40.0" to
        // "44.0".
        configuration.setShaftLengthValues(generateValues(40, 44, 0.25f, ""));
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    private static ClubDetailedSpecConfiguration getHybridConfiguration() {
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.HYBRID);
        configuration.setLoftEnabled(true);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        configuration.setLoftsValues(LOFT_HYBRID_VALUES);
        // The hybrid gets the same 43 to 47 range as the driver. Setting length before flex here
        // is harmless, because each setter writes only its own field.
        configuration.setShaftLengthValues(generateValues(43, 47, 0.25f, ""));
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    private static ClubDetailedSpecConfiguration getIronConfiguration() {
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.IRON);
        // setLoftsValues is never called for irons, so getLoftsValues returns null; callers that
        // skip the isLoftEnabled check get null.
        configuration.setLoftEnabled(false);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        // Irons use the relative Std/short/long labels rather than generated numbers.
        configuration.setShaftLengthValues(SHAFT_LENGTH_VALUES);
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    private static ClubDetailedSpecConfiguration getWedgeConfiguration() {
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.WEDGE);
        configuration.setLoftEnabled(true);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        configuration.setLoftsValues(LOFT_WEDGE_VALUES);
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        // Wedges also use the relative labels, even though they keep a loft list of their own.
        configuration.setShaftLengthValues(SHAFT_LENGTH_VALUES);
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    private static ClubDetailedSpecConfiguration getPutterConfiguration() {
        ClubDetailedSpecConfiguration configuration = new ClubDetailedSpecConfiguration();
        configuration.setClubType(Club.ClubType.PUTTER);
        // As with irons, no loft list is set here, so getLoftsValues returns null for putters.
        configuration.setLoftEnabled(false);
        configuration.setShaftFlexEnabled(true);
        configuration.setShaftLengthEnabled(true);
        configuration.setFaceLieAdjustmentEnabled(true);
        configuration.setFaceLoftAdjustmentEnabled(true);
        configuration.setShaftFlexValues(SHAFT_FLEX_VALUES);
        // Half-unit steps from 30 to 50 give 41 labels: "30.0", "30.5", ... "50.0".
        configuration.setShaftLengthValues(generateValues(30, 50, 0.5f, ""));
        configuration.setFaceLieValues(FACE_LIE_ADJUSTMENT_VALUES);
        configuration.setFaceLoftValues(LOFT_ADJUSTMENT_VALUES);
        return configuration;
    }

    /**
     * Adds increment to a running float while it is <= end, so end is included only when the sum
     * lands on it exactly. Steps of 0.25 and 0.5 are exact in binary floating point, so they reach
     * 47.0 or 50.0 with no drift; a step such as 0.1 builds up rounding error and may stop short
     * of end. If start is above end, the list is empty. The increment must be positive, or the
     * loop never ends. Each call builds a new list.
     */
    private static List<String> generateValues(float start, float end, float increment, String suffix) {
        List<String> values = new LinkedList<>();
        for (float i = start; i <= end; i += increment) {
            values.add(String.valueOf(i) + suffix);
        }
        return values;
    }
}
