/*
 * Maps the club family and club type strings of a ClubResponseDTO to the app's Club.ClubType and
 * ClubSubType values. The family string picks the branch by exact, case-sensitive comparison; the
 * type string is then compared with the acronyms of that family's sub type list, or, for wedges,
 * with full names and two-letter forms. Every lookup that finds nothing falls back to the putter
 * type or sub type instead of returning null.
 */
package com.almelix.myroundpro.android.mvp.clubs.utils;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;

import java.util.List;

public class ClubResponseDtoUtils {

    /**
     * Returns an app Club Type from club family as defined in the Client Api
     * @param clubFamily club family string from the Api
     * @return a {@link com.almelix.myroundpro.android.mvp.clubs.data_model.Club.ClubType} object
     * corresponding to the free string for club family in api
     */
    public static Club.ClubType getClubTypeFromClubFamily(String clubFamily){
        // clubFamily must be non-null; comparisons are case-sensitive, so "Driver" matches nothing
        // here and ends up as PUTTER.
        if(clubFamily.equals("driver")) return Club.ClubType.DRIVER;
        if(clubFamily.equals("fairway")) return Club.ClubType.FAIRWAY;
        if(clubFamily.equals("iron")) return Club.ClubType.IRON;
        if(clubFamily.equals("hybrid")) return Club.ClubType.HYBRID;
        if(clubFamily.equals("wedge")) return Club.ClubType.WEDGE;

        // Any other value, including "putter", an empty string or an unknown family, maps to
        // PUTTER.
        return Club.ClubType.PUTTER;

    }

    /**
     * Returns the {@link ClubSubType}
     */
    public static ClubSubType getClubSubTypeFromDto(ClubResponseDTO clubResponseDTO){
        // Kept for a null DTO and for any family outside the five handled below.
        ClubSubType resul = ClubSubType.PUTTER_SUB_TYPE;
        if(clubResponseDTO!=null) {
            if (clubResponseDTO.getClub_family().equals("driver")) {
                return ClubSubType.DRIVER_SUB_TYPE;
            } else if (clubResponseDTO.getClub_family().equals("fairway")) {
                // Hyphens are stripped before matching, so a type sent as "3-W" is compared as
                // "3W".
                String acronym = clubResponseDTO.getClub_type().replace("-", "");

                return matchAmongSubTypes(acronym, ClubSubType.FAIRWAY_SUB_TYPES);
            } else if (clubResponseDTO.getClub_family().equals("hybrid")) {
                // The club type must be non-empty here, since substring(0, 1) is taken next.
                String acronym = clubResponseDTO.getClub_type().toUpperCase();

                acronym = acronym.substring(0, 1) + acronym.substring(1);

                return matchAmongSubTypes(acronym, ClubSubType.HYBRID_SUB_TYPES);
            } else if (clubResponseDTO.getClub_family().equals("iron")) {

                // Iron types are compared exactly as received, with no case or spacing change.
                return matchAmongSubTypes(clubResponseDTO.getClub_type(), ClubSubType.IRON_SUB_TYPES);
            } else if (clubResponseDTO.getClub_family().equals("wedge")) {

                return getWedgeSubType(clubResponseDTO);
            }
        }
        return resul;
    }

    /**
     * Scans in list order and returns the first sub type whose acronym equals the input; with no
     * match it yields PUTTER_SUB_TYPE.
     */
    private static ClubSubType matchAmongSubTypes(String subTypeAcronym,List<ClubSubType> targetList){

        for(ClubSubType clubSubType : targetList){
            if(subTypeAcronym.equals(clubSubType.getSubTypeAcronym())) return clubSubType;
        }

        return ClubSubType.PUTTER_SUB_TYPE;
    }

    /**
     * Specialist wedges match only by full name; the other four accept either the full name or the
     * two-letter form, e.g. "SW" or "Sand Wedge". Anything else gives PUTTER_SUB_TYPE.
     */
    private static ClubSubType getWedgeSubType(ClubResponseDTO clubResponseDTO){
        ClubSubType subType = ClubSubType.PUTTER_SUB_TYPE;
        String wedgeSubType = clubResponseDTO.getClub_type();

        if(wedgeSubType.equals("Specialist Wedge")) {

            return ClubSubType.SPECIALIST_WEDGE_SUB_TYPE;
        }
        if(wedgeSubType.equals("Pitching Wedge") || wedgeSubType.equals("PW")) {

            return ClubSubType.PITCHING_WEDGE_SUB_TYPE;
        }
        if(wedgeSubType.equals("Sand Wedge") || wedgeSubType.equals("SW")) {

            return ClubSubType.SAND_WEDGE_SUB_TYPE;
        }
        if(wedgeSubType.equals("Lob Wedge") || wedgeSubType.equals("LW")) {

            return ClubSubType.LOB_WEDGE_SUB_TYPE;
        }
        if(wedgeSubType.equals("Approach Wedge")|| wedgeSubType.equals("AW")) {

            return ClubSubType.APPROACH_WEDGE_SUB_TYPE;
        }

        return subType;
    }

}
