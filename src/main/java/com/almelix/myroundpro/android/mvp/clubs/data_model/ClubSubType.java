/*
 * Describes a club sub-type: a ClubType plus a short acronym and a display name, all final and
 * fixed at construction. Named constants cover the driver, the putter, the wedges and a 7 hybrid,
 * and static lists give the ordered sub-types per type that Club expands into its template lists.
 * equals is not overridden, so two sub-types match only when they are the same instance. The
 * constructor is package-private, so new sub-types are created only within this package.
 */
package com.almelix.myroundpro.android.mvp.clubs.data_model;

import java.util.ArrayList;
import java.util.List;

public class ClubSubType {

    /**
     * These must be declared before the static block. Static initialisers run in text order, and
     * otherwise WEDGE_SUB_TYPES would receive nulls.
     */
    public static final ClubSubType PITCHING_WEDGE_SUB_TYPE = new ClubSubType(Club.ClubType.WEDGE, "PW", "Pitching Wedge");
    public static final ClubSubType SAND_WEDGE_SUB_TYPE = new ClubSubType(Club.ClubType.WEDGE, "SW", "Sand Wedge");
    public static final ClubSubType APPROACH_WEDGE_SUB_TYPE = new ClubSubType(Club.ClubType.WEDGE, "AW", "Approach Wedge");
    public static final ClubSubType LOB_WEDGE_SUB_TYPE = new ClubSubType(Club.ClubType.WEDGE, "LW", "Lob Wedge");
    public static final ClubSubType SPECIALIST_WEDGE_SUB_TYPE = new ClubSubType(Club.ClubType.WEDGE, "SpW", "Specialist Wedge");
    public static final ClubSubType HYBRID_7 = new ClubSubType(Club.ClubType.HYBRID, "7 H", "7 Hybrid");
    public static final ClubSubType DRIVER_SUB_TYPE = new ClubSubType(Club.ClubType.DRIVER, "D", "Driver");
    public static final ClubSubType PUTTER_SUB_TYPE = new ClubSubType(Club.ClubType.PUTTER, "P", "Putter");

    /**
     * Created at its declaration, while the other three lists are assigned in the static block.
     * All four are public and can be changed by callers.
     */
    public static final List<ClubSubType> FAIRWAY_SUB_TYPES = new ArrayList<>(6);
    public static final List<ClubSubType> HYBRID_SUB_TYPES;
    public static final List<ClubSubType> IRON_SUB_TYPES;
    public static final List<ClubSubType> WEDGE_SUB_TYPES;

    static {
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_2, "2 Fairway Wood"));
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_3, "3 Fairway Wood"));
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_4, "4 Fairway Wood"));
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_5, "5 Fairway Wood"));
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_7, "7 Fairway Wood"));
        FAIRWAY_SUB_TYPES.add(new ClubSubType(Club.ClubType.FAIRWAY, FairwayAcronym.FW_9, "9 Fairway Wood"));

        HYBRID_SUB_TYPES = new ArrayList<>(5);
        HYBRID_SUB_TYPES.add(new ClubSubType(Club.ClubType.HYBRID, HybridAcronym.H_2, "2 Hybrid"));
        HYBRID_SUB_TYPES.add(new ClubSubType(Club.ClubType.HYBRID, HybridAcronym.H_3, "3 Hybrid"));
        HYBRID_SUB_TYPES.add(new ClubSubType(Club.ClubType.HYBRID, HybridAcronym.H_4, "4 Hybrid"));
        HYBRID_SUB_TYPES.add(new ClubSubType(Club.ClubType.HYBRID, HybridAcronym.H_5, "5 Hybrid"));
        HYBRID_SUB_TYPES.add(new ClubSubType(Club.ClubType.HYBRID, HybridAcronym.H_6, "6 Hybrid"));

        IRON_SUB_TYPES = new ArrayList<>(9);
        // Order matters here. IronSets indexes this list through Club.IRONS, so index 0 is 1i and
        // index 2 is 3i.
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "1i", "1 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "2i", "2 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "3i", "3 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "4i", "4 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "5i", "5 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "6i", "6 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "7i", "7 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "8i", "8 Iron"));
        IRON_SUB_TYPES.add(new ClubSubType(Club.ClubType.IRON, "9i", "9 Iron"));

        WEDGE_SUB_TYPES = new ArrayList<>(5);
        // The order is PW, AW, SW, LW, not declaration order. SPECIALIST_WEDGE_SUB_TYPE is not
        // added, so Club.WEDGES ends up with four clubs.
        WEDGE_SUB_TYPES.add(PITCHING_WEDGE_SUB_TYPE);
        WEDGE_SUB_TYPES.add(APPROACH_WEDGE_SUB_TYPE);
        WEDGE_SUB_TYPES.add(SAND_WEDGE_SUB_TYPE);
        WEDGE_SUB_TYPES.add(LOB_WEDGE_SUB_TYPE);
    }

    /**
     * Acronyms for the six fairway woods; the numbers 6 and 8 have none.
     */
    public static class FairwayAcronym {
        public static final String FW_2 = "2FW";
        public static final String FW_3 = "3FW";
        public static final String FW_4 = "4FW";
        public static final String FW_5 = "5FW";
        public static final String FW_7 = "7FW";
        public static final String FW_9 = "9FW";
    }

    /**
     * Acronyms for hybrids 2 to 6. HYBRID_7 above uses its own string, "7 H", not one of these.
     */
    public static class HybridAcronym {
        public static final String H_2 = "2H";
        public static final String H_3 = "3H";
        public static final String H_4 = "4H";
        public static final String H_5 = "5H";
        public static final String H_6 = "6H";
    }

    private final Club.ClubType clubType;
    private final String subTypeAcronym;
    private final String subTypeName;

    /**
     * Values are stored as given, with no null checks. IronSets, in the same package, calls this
     * to build its set sub-types.
     */
    ClubSubType(Club.ClubType clubType, String subTypeAcronym, String subTypeName){
        this.clubType = clubType;
        this.subTypeAcronym = subTypeAcronym;
        this.subTypeName = subTypeName;
    }

    public Club.ClubType getClubType() {
        return clubType;
    }

    public String getSubTypeAcronym() {
        return subTypeAcronym;
    }

    public String getSubTypeName() {
        return subTypeName;
    }


    @Override
    public String toString() {
        return "ClubSubType{" +
                "clubType=" + clubType +
                ", subTypeAcronym='" + subTypeAcronym + '\'' +
                ", subTypeName='" + subTypeName + '\'' +
                '}';
    }
}
