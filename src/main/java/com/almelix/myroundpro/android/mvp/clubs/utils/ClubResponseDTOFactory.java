package com.almelix.myroundpro.android.mvp.clubs.utils;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

/**
 * Converts between the app Club and ClubResponseDTO. The club_type string format differs per club
 * type, and getClubSubType maps those strings back to a ClubSubType.
 */
public class ClubResponseDTOFactory {

    /**
     * Convert an app Club to it's mapping {@link com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO}
     *
     * @param club the club to convert
     * @return an {@link ClubResponseDTO} corresponding to the input {@link Club}
     */

    public static ClubResponseDTO convertClubToDto(Club club){
        // Manufacturer and model are copied only when non-null; otherwise the DTO keeps its own
        // defaults.
        ClubResponseDTO clubResponseDTO = new ClubResponseDTO();
        if(club.getClubBrandName()!=null) clubResponseDTO.setManufacturer(club.getClubBrandName());
        if(club.getClubModel()!=null)clubResponseDTO.setModelname(club.getClubModel());
        // Family and type both come from club.getSubType(), so the club must have a sub type here.
        clubResponseDTO.setClub_family(getClubFamilyDto(club));
        clubResponseDTO.setClub_type(getClubTypeDto(club));
        clubResponseDTO.setIn_bag(club.isActive());
        clubResponseDTO.setLoft(club.getLoft());
        clubResponseDTO.setShaft_flex(club.getShaftFlex());
        clubResponseDTO.setShaft_length(club.getShaftLength());
        clubResponseDTO.setFace_lie_adjustment(club.getFaceLieAdjustment());
        clubResponseDTO.setFace_loft_adjustment(club.getFaceLoftAdjustment());
        return clubResponseDTO;
    }

    /**
     * This method converts a {@link ClubResponseDTO} to a {@link Club} domain entity
     * @param clubResponseDTO Entity object
     * @return a Club domain entity as defined by the Api entity {@link ClubResponseDTO}
     */
    public static Club convertDtoToClub(ClubResponseDTO clubResponseDTO){
        // The sub type is resolved first because Club is constructed with it. It is null when
        // getClubSubType finds no match.
        Club club = new Club(getClubSubType(clubResponseDTO));
        club.setId(clubResponseDTO.getId());
        // The brand id is not read from the DTO. It is always set to -1, and only the manufacturer
        // name is copied.
        club.setClubBrandId(-1);
        club.setClubBrandName(clubResponseDTO.getManufacturer());
        club.setClubModel(clubResponseDTO.getModelname());
        club.setActive(clubResponseDTO.isIn_bag());
        club.setLoft(clubResponseDTO.getLoft());
        club.setShaftFlex(clubResponseDTO.getShaft_flex());
        club.setShaftLength(clubResponseDTO.getShaft_length());
        club.setFaceLieAdjustment(clubResponseDTO.getFace_lie_adjustment());
        club.setFaceLoftAdjustment(clubResponseDTO.getFace_loft_adjustment());
        return club;
    }


    /**
     * Returns the value for the undefined club to CLient Api
     * @return an undefined {@link ClubResponseDTO} value
     */
    public static ClubResponseDTO getUndefinedClub(){
        // Only id 0 and an empty family and type are set; every other field keeps the DTO default.
        ClubResponseDTO undefinedClub = new ClubResponseDTO();
        undefinedClub.setId(0L);
        undefinedClub.setClub_family("");
        undefinedClub.setClub_type("");
        return undefinedClub;

    }

    /**
     * Returns the Api Club type corresponding to an app Club type
     *
     * @param club an app {@link Club} object
     * @return the club type as it's string value in the Api
     */

    private static String getClubTypeDto(Club club) {


        // Driver and putter send the sub type name, and wedge sends the acronym unchanged.
        // Fairway, hybrid and iron strip spaces from the acronym and then reformat it.
        switch (club.getSubType().getClubType()) {
            case DRIVER:
                return club.getSubType().getSubTypeName();
            case FAIRWAY:
                // Example: an acronym "3 w" becomes "3w", and then "3-W". The acronym must be
                // non-empty or substring(0, 1) throws.
                String fwTypeFull = club.getSubType().getSubTypeAcronym().replace(" ", "");
                String fwtypeFrst = fwTypeFull.substring(0, 1);
                String fwTypeRemaining = fwTypeFull.substring(1);
                String newFormattedFwTypeAcronym = fwtypeFrst + "-" + fwTypeRemaining.toUpperCase();
                return newFormattedFwTypeAcronym;
            case HYBRID:
                // Example: "7 H" becomes "7h". Iron acronyms get the same treatment.
                String hybTypeFull = club.getSubType().getSubTypeAcronym().replace(" ", "").toLowerCase();
                return hybTypeFull;
            case IRON:
                String ironTypeFull = club.getSubType().getSubTypeAcronym().replace(" ", "").toLowerCase();
                return ironTypeFull;
            case WEDGE:
                return club.getSubType().getSubTypeAcronym();
            case PUTTER:
                return club.getSubType().getSubTypeName();
        }

        // Reached for any club type the switch does not list.
        return "";
    }

    /**
     * Returns the Api Club Family corresponding to an app Club type
     *
     * @param club an app {@link Club} object
     * @return the club family as it's string value in the Api
     */
    private static String getClubFamilyDto(Club club) {

        // These family strings are the same ones ClubResponseDtoUtils.getClubTypeFromClubFamily
        // checks.
        switch (club.getSubType().getClubType()) {
            case DRIVER:
                return "driver";
            case FAIRWAY:
                return "fairway";
            case HYBRID:
                return "hybrid";
            case IRON:
                return "iron";
            case WEDGE:
                return "wedge";
            case PUTTER:
                return "putter";
        }
        return "";
    }

    /**
     * Returns the ClubSubType corresponding to the object attributes
     * @param clubResponseDTO Object with metadata to define ClubSubType
     * @return the ClubSubType value for the club
     */
    public static ClubSubType getClubSubType(ClubResponseDTO clubResponseDTO){

        // Name checks run before acronym lookups, and the first match wins. club_type must be
        // non-null. Only the driver name is compared case-insensitively; every other comparison is
        // exact.
        ClubSubType resultClubSubType = null;

        //Handle driver objects
        if(ClubSubType.DRIVER_SUB_TYPE.getSubTypeName().toLowerCase().equals(clubResponseDTO.getClub_type().toLowerCase())){
            return ClubSubType.DRIVER_SUB_TYPE;
        }

        //Handle Putter objects
        if(ClubSubType.PUTTER_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.PUTTER_SUB_TYPE;
        }

        //Handle Wedge objects with name
        if(ClubSubType.LOB_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.LOB_WEDGE_SUB_TYPE;
        }
        if(ClubSubType.SAND_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.SAND_WEDGE_SUB_TYPE;
        }
        if(ClubSubType.APPROACH_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.APPROACH_WEDGE_SUB_TYPE;
        }
        if(ClubSubType.PITCHING_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.PITCHING_WEDGE_SUB_TYPE;
        }
        if(ClubSubType.LOB_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.LOB_WEDGE_SUB_TYPE;
        }
        if(ClubSubType.SPECIALIST_WEDGE_SUB_TYPE.getSubTypeName().equals(clubResponseDTO.getClub_type())){
            return ClubSubType.SPECIALIST_WEDGE_SUB_TYPE;
        }

        //Hybrid exception for 7 H
        if(clubResponseDTO.getClub_type().length()>1 && ClubSubType.HYBRID_7.getSubTypeAcronym().equals(clubResponseDTO.getClub_type().substring(0,1)+" "+clubResponseDTO.getClub_type().substring(1).toUpperCase())) return ClubSubType.HYBRID_7;

        //Search for a match in Fairway
        ClubSubType subsType = findType(ClubSubType.FAIRWAY_SUB_TYPES,clubResponseDTO.getClub_type().replace("-",""));
        // The hyphen is removed before the fairway lookup, so "3-W" is compared as "3W".
        if(subsType!=null) return subsType;

        //Search for a match in Iron
        subsType = findType(ClubSubType.IRON_SUB_TYPES,clubResponseDTO.getClub_type());
        // Irons are matched with club_type exactly as received.
        if(subsType!=null) return subsType;

        //Search for a match in Hybrid for full name hybrids
        if(clubResponseDTO.getClub_type().length()>1){
            // The first character is kept and the rest is uppercased, so "7h" becomes "7H". The
            // length guard keeps substring(1) non-empty.
            subsType = findType(ClubSubType.HYBRID_SUB_TYPES,clubResponseDTO.getClub_type().substring(0,1)+clubResponseDTO.getClub_type().substring(1).toUpperCase());
            if(subsType!=null) return subsType;
        }

        //Search for a match in Wedge
        subsType = findType(ClubSubType.WEDGE_SUB_TYPES,clubResponseDTO.getClub_type());
        if(subsType!=null) return subsType;

        Logger.w(ClubResponseDTOFactory.class, "********************* ATTENTION: UNABLE TO DEFINE CLUB SUBTYPE *****************");

        // Null when no rule matched, after the warning above.
        return resultClubSubType;

    }

    /**
     * Returns the first sub type whose acronym equals matchString exactly, or null when none does
     * or the list is empty.
     */
    private static ClubSubType findType(List<ClubSubType> targetTypes, String matchString){
        for(ClubSubType clubSubType : targetTypes){
            if(clubSubType.getSubTypeAcronym().equals(matchString)){
                return clubSubType;
            }
        }
        return null;
    }

}
