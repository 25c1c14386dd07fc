/*
 * Turns an iron-set choice into the individual clubs it stands for. IRON_SETS holds six IRON
 * sub-types; each acronym names the first iron and whether the set ends at the pitching or the
 * sand wedge. getSetsAsClubs wraps these in fresh clubs for picking. generateIrons matches the
 * chosen club's acronym, builds the club list with generateBaseIrons, and then writes the set's
 * brand and fit values onto every club through copyValues.
 */
package com.almelix.myroundpro.android.mvp.clubs.data_model;

import java.util.ArrayList;
import java.util.List;

/**
 * Predefined iron sets and their expansion into the individual clubs of a set.
 */
public final class IronSets {

    public static final List<ClubSubType> IRON_SETS = new ArrayList<>(6);

    /**
     * generateIrons tells the sets apart only by these acronyms. The display names repeat, e.g.
     * both 3i sets are named "3 Iron Set".
     */
    public static class IronsSetsAcronym {
        public static final String SET_3_I_SW = "3i - SW";
        public static final String SET_3_I_PW = "3i - PW";
        public static final String SET_4_I_SW = "4i - SW";
        public static final String SET_4_I_PW = "4i - PW";
        public static final String SET_5_I_SW = "5i - SW";
        public static final String SET_5_I_PW = "5i - PW";
    }

    static {
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_3_I_PW, "3 Iron Set"));
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_4_I_PW, "4 Iron Set"));
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_5_I_PW, "5 Iron Set"));
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_3_I_SW, "3 Iron Set"));
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_4_I_SW, "4 Iron Set"));
        IRON_SETS.add(new ClubSubType(Club.ClubType.IRON, IronsSetsAcronym.SET_5_I_SW, "5 Iron Set"));
    }

    /**
     * Each call returns new Club objects, so changes made to them leave IRON_SETS untouched.
     */
    public static List<Club> getSetsAsClubs() {
        List<Club> sets = new ArrayList<>(6);
        for (ClubSubType clubSubType : IRON_SETS) {
            sets.add(new Club(clubSubType));
        }
        return sets;
    }

    /**
     * The acronyms are distinct, so at most one branch runs. A club that matches none gets an
     * empty list, and a club without a sub-type throws NullPointerException. Example: SET_4_I_SW
     * gives index 3, so the result is 4i to 9i plus PW and SW, eight clubs.
     */
    public static List<Club> generateIrons(Club set) {
        List<Club> irons = new ArrayList<>();
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_3_I_PW)) {
            irons = generateBaseIrons(2, false);
            copyValues(set, irons);
        }
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_4_I_PW)) {
            irons = generateBaseIrons(3, false);
            copyValues(set, irons);
        }
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_5_I_PW)) {
            irons = generateBaseIrons(4, false);
            copyValues(set, irons);
        }
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_3_I_SW)) {
            irons = generateBaseIrons(2, true);
            copyValues(set, irons);
        }
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_4_I_SW)) {
            irons = generateBaseIrons(3, true);
            copyValues(set, irons);
        }
        if (set.getSubType().getSubTypeAcronym().equals(IronsSetsAcronym.SET_5_I_SW)) {
            irons = generateBaseIrons(4, true);
            copyValues(set, irons);
        }
        return irons == null ? new ArrayList<>() : irons;
    }

    /**
     * index is a position in Club.IRONS, where 0 is 1i. Index 2 therefore gives 3i to 9i plus PW,
     * eight clubs. An index at or past 9 adds no irons, only the wedges.
     */
    static List<Club> generateBaseIrons(int index, boolean shouldAddSandWedge) {
        List<Club> baseClubs = new ArrayList<>();

        for (int i = index; i < Club.IRONS.size(); i++) { //Remember these clubs are not a reference
            // Fresh clubs, so edits to the result never change Club.IRONS; only the sub-type
            // object is shared.
            baseClubs.add(new Club(Club.IRONS.get(i).getSubType()));
        }

        baseClubs.add(new Club(ClubSubType.PITCHING_WEDGE_SUB_TYPE));
        if (shouldAddSandWedge) {
            baseClubs.add(new Club(ClubSubType.SAND_WEDGE_SUB_TYPE));
        }

        return baseClubs;
    }

    /**
     * Id, position, selection, manufacturer and isNoClub are not copied. Each generated club
     * therefore keeps id 0, position 0, selected false, a null manufacturer and isNoClub false.
     */
    static void copyValues(Club set, List<Club> irons) {
        for (Club c : irons) {
            c.setActive(set.isActive());
            c.setClubBrandId(set.getClubBrandId());
            c.setClubModel(set.getClubModel());
            c.setClubBrandName(set.getClubBrandName());
            c.setLoft(set.getLoft());
            c.setShaftFlex(set.getShaftFlex());
            c.setShaftLength(set.getShaftLength());
            c.setFaceLieAdjustment(set.getFaceLieAdjustment());
            c.setFaceLoftAdjustment(set.getFaceLoftAdjustment());
        }

    }
}
