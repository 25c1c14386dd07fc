/*
 * A golf club record that Gson reads from JSON and that Realm also stores, keyed by its id. Each
 * field takes its JSON key from a constant in FieldName. The accessors expose the raw values.
 * convertToClub turns the record into the app's Club model, passing the whole record to
 * ClubResponseDtoUtils to pick the sub-type. The nested constant classes hold the family names and
 * the wedge names with their short forms.
 */
package com.almelix.myroundpro.android.networking.dto.response.clubs;

import com.google.gson.annotations.SerializedName;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDtoUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClubResponseDTO extends RealmObject {
    /**
     * Realm keys stored rows by this id, so it must be unique among the stored club DTOs.
     */
    @PrimaryKey
    @SerializedName(FieldName.ID)
    long id;

    @SerializedName(FieldName.MANUFACTURER)
    String manufacturer;

    @SerializedName(FieldName.CLUB_FAMILY)
    String club_family;

    @SerializedName(FieldName.MODELNAME)
    String modelname;

    @SerializedName(FieldName.CLUB_TYPE)
    String club_type;

    /**
     * Shaft, face and loft values stay as text and are not parsed here; each is null when its key
     * is missing from the JSON.
     */
    @SerializedName(FieldName.SHAFT_LENGTH)
    String shaft_length;

    @SerializedName(FieldName.SHAFT_FLEX)
    String shaft_flex;

    @SerializedName(FieldName.FACE_LIE_ADJUSTMENT)
    String face_lie_adjustment;

    @SerializedName(FieldName.FACE_LOFT_ADJUSTMENT)
    String face_loft_adjustment;

    @SerializedName(FieldName.LOFT)
    String loft;

    /**
     * A primitive, so a missing JSON key leaves it false, and convertToClub then marks the Club
     * inactive.
     */
    @SerializedName(FieldName.IN_BAG)
    boolean in_bag;

    @SerializedName(FieldName.CLUB_NAME)
    String club_name;

    /**
     * Also false when the key is missing; convertToClub does not read it directly.
     */
    @SerializedName(FieldName.CLUB_DISABLED)
    boolean disabled;

    /**
     * Realm requires a public no-argument constructor on RealmObject subclasses, so this must stay
     * even though it is empty.
     */
    public ClubResponseDTO() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIn_bag() {
        return in_bag;
    }

    public void setIn_bag(boolean in_bag) {
        this.in_bag = in_bag;
    }

    public String getShaft_length() {
        return shaft_length;
    }

    public void setShaft_length(String shaft_length) {
        this.shaft_length = shaft_length;
    }

    public String getShaft_flex() {
        return shaft_flex;
    }

    public void setShaft_flex(String shaft_flex) {
        this.shaft_flex = shaft_flex;
    }

    public String getFace_lie_adjustment() {
        return face_lie_adjustment;
    }

    public void setFace_lie_adjustment(String face_lie_adjustment) {
        this.face_lie_adjustment = face_lie_adjustment;
    }

    public String getFace_loft_adjustment() {
        return face_loft_adjustment;
    }

    public void setFace_loft_adjustment(String face_loft_adjustment) {
        this.face_loft_adjustment = face_loft_adjustment;
    }

    public String getLoft() {
        return loft;
    }

    public void setLoft(String loft) {
        this.loft = loft;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getClub_type() {
        return club_type;
    }

    public void setClub_type(String club_type) {
        this.club_type = club_type;
    }

    public String getClub_family() {
        return club_family;
    }

    public void setClub_family(String club_family) {
        this.club_family = club_family;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The sub-type is worked out first because the Club constructor takes it. Only id, model name,
     * manufacturer and the in-bag flag are then copied, with in_bag becoming the active flag. For
     * example, id 42 with in_bag true gives a Club with id 42 that is active. Any other field
     * reaches the Club only through whatever the sub-type helper reads from this DTO.
     */
    public Club convertToClub() {
        final ClubSubType clubSubTypeFromDto = ClubResponseDtoUtils.getClubSubTypeFromDto(this);
        final Club club = new Club(clubSubTypeFromDto);
        club.setId(this.getId());
        club.setClubModel(this.getModelname());
        club.setClubManufacturer(this.getManufacturer());
        club.setActive(this.isIn_bag());
        return club;
    }

    public static final class FieldName {
        public static final String ID = "id";
        public static final String MANUFACTURER = "manufacturer";
        public static final String CLUB_FAMILY = "club_family";
        public static final String MODELNAME = "modelname";
        public static final String CLUB_TYPE = "club_type";
        public static final String SHAFT_LENGTH = "shaft_length";
        public static final String SHAFT_FLEX = "shaft_flex";
        public static final String FACE_LIE_ADJUSTMENT = "face_lie_adjustment";
        public static final String FACE_LOFT_ADJUSTMENT = "face_loft_adjustment";
        public static final String LOFT = "loft";
        public static final String IN_BAG = "in_bag";
        public static final String CLUB_NAME = "club_name";
        public static final String CLUB_DISABLED = "disabled";
    }

    /**
     * The family names are lower-case, so a String equals check against them is case-sensitive:
     * "Driver" does not match DRIVER.
     */
    public static final class ClubFamily {
        public static final String DRIVER = "driver";
        public static final String PUTTER = "putter";
        public static final String FAIRWAY = "fairway";
        public static final String HYBRID = "hybrid";
        public static final String IRON = "iron";
        public static final String WEDGE = "wedge";

    }

    /**
     * Full wedge names come with two-letter forms for pitching, sand, lob and approach wedges.
     * SPECIALIST_WEDGE has no short form in this class.
     */
    public static final class WedgeTypes {
        public static final String APPROACH_WEDGE = "Approach Wedge";
        public static final String LOB_WEDGE = "Lob Wedge";
        public static final String PITCHING_WEDGE = "Pitching Wedge";
        public static final String SAND_WEDGE = "Sand Wedge";
        public static final String SPECIALIST_WEDGE = "Specialist Wedge";
        public static final String PITCHING_WEDGE_ACRONYM = "PW";
        public static final String SAND_WEDGE_ACRONYM = "SW";
        public static final String LOB_WEDGE_ACRONYM = "LW";
        public static final String APPROACH_WEDGE_ACRONYM = "AW";
    }

}
