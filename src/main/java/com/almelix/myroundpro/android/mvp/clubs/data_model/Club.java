/*
 * Models one golf club in a user's bag: the sub-type fixes the club type, while brand, model,
 * loft, shaft and face values, position, selection and active flags are plain mutable fields. When
 * the class loads, it builds one template list per club type by wrapping each sub-type from
 * ClubSubType's lists in a fresh Club, so those lists follow that class's order and counts. A club
 * built without a sub-type is marked as the no-club placeholder. Copies are made field by field
 * through clone, which shares the sub-type object.
 */
package com.almelix.myroundpro.android.mvp.clubs.data_model;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Club {
    public static final String TAYLORMADE_BRAND = "TaylorMade";

    /**
     * Built once when the class loads, with a separate Club per entry but the sub-type objects
     * shared with ClubSubType: FAIRWAYS holds 6 clubs, HYBRIDS 5, IRONS 9, WEDGES 4, and DRIVERS
     * and PUTTERS 1 each.
     */
    public static final List<Club> DRIVERS = getClubsFromType(ClubType.DRIVER);
    public static final List<Club> FAIRWAYS = getClubsFromType(ClubType.FAIRWAY);
    public static final List<Club> HYBRIDS = getClubsFromType(ClubType.HYBRID);
    public static final List<Club> IRONS = getClubsFromType(ClubType.IRON);
    public static final List<Club> WEDGES = getClubsFromType(ClubType.WEDGE);
    public static final List<Club> PUTTERS = getClubsFromType(ClubType.PUTTER);

    public ClubType clubType;
    private ClubSubType subType;
    private String clubBrandName;
    private int clubBrandId;
    private long id;
    private String clubModel;
    private boolean isSelected = false;
    private boolean isActive = true;
    private String loft;
    private String shaftFlex;
    private String shaftLength;
    private String faceLieAdjustment;
    private String faceLoftAdjustment;
    private int position;
    private String clubManufacturer;
    public boolean isNoClub = false;

    /**
     * Leaves isNoClub false, isActive true, brand and model null, and id and position 0.
     */
    public Club(ClubSubType clubSubType){
        this.setSubType(clubSubType);
    }

    /**
     * Placeholder for an empty slot. subType stays null, so calling getClubType on this object
     * throws NullPointerException.
     */
    public Club() {
        isNoClub = true;
    }

    public long getId() {
        return id;
    }

    public void setId(long id){this.id = id;}

    public String getClubBrandName() {
        return clubBrandName;
    }

    /**
     * The brand and model setters return this so calls can be chained, e.g. new
     * Club(sub).setClubBrandName(b).setClubModel(m). The other setters return nothing.
     */
    public Club setClubBrandName(String clubBrandName) {
        this.clubBrandName = clubBrandName;

        return this;
    }

    public int getClubBrandId() {
        return clubBrandId;
    }

    public Club setClubBrandId(int clubBrandId) {
        this.clubBrandId = clubBrandId;

        return this;
    }

    public String getClubModel() {
        return clubModel;
    }

    public Club setClubModel(String clubModel) {
        this.clubModel = clubModel;

        return this;
    }

    public ClubSubType getSubType() {
        return subType;
    }

    public void setSubType(ClubSubType subType) {
        this.subType = subType;
    }

    /**
     * Read from the sub-type on each call rather than stored, so it always agrees with the last
     * setSubType.
     */
    public ClubType getClubType(){
        return subType.getClubType();
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getLoft() {
        return loft;
    }

    public void setLoft(String loft) {
        this.loft = loft;
    }

    public String getShaftFlex() {
        return shaftFlex;
    }

    public void setShaftFlex(String shaftFlex) {
        this.shaftFlex = shaftFlex;
    }

    public String getShaftLength() {
        return shaftLength;
    }

    public void setShaftLength(String shaftLength) {
        this.shaftLength = shaftLength;
    }

    public String getFaceLieAdjustment() {
        return faceLieAdjustment;
    }

    public void setFaceLieAdjustment(String faceLieAdjustment) {
        this.faceLieAdjustment = faceLieAdjustment;
    }

    public String getFaceLoftAdjustment() {
        return faceLoftAdjustment;
    }

    public void setFaceLoftAdjustment(String faceLoftAdjustment) {
        this.faceLoftAdjustment = faceLoftAdjustment;
    }

    public String getClubManufacturer() {
        return clubManufacturer;
    }

    public void setClubManufacturer(String clubManufacturer) {
        this.clubManufacturer = clubManufacturer;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public  enum ClubType {
        DRIVER(1, "driver"),
        IRON(2, "iron"),
        FAIRWAY(3, "fairway"),
        HYBRID(4, "hybrid"),
        PUTTER(5, "putter"),
        WEDGE(6, "wedge");

        private int numVal;
        private String name;

        /**
         * Maps each lowercase name to its number, e.g. "hybrid" to 4. It is filled in the static
         * block, which runs after all six constants exist.
         */
        static Map<String, Integer> map = new ArrayMap<>();
        static {
            map.put(DRIVER.name, DRIVER.numVal);
            map.put(FAIRWAY.name, FAIRWAY.numVal);
            map.put(IRON.name, IRON.numVal);
            map.put(HYBRID.name, HYBRID.numVal);
            map.put(WEDGE.name, WEDGE.numVal);
            map.put(PUTTER.name, PUTTER.numVal);
        }

        ClubType(int numVal, String name){
            this.numVal = numVal;
            this.name = name;
        }

        public int getNumVal(){
            return numVal;
        }

        /**
         * The lookup is exact and case-sensitive. A name not in the map, such as "Driver", gives
         * null, and unboxing that to int throws NullPointerException.
         */
        public static int getValueForName(String name){
            return map.get(name);
        }
    }

    /**
     * DRIVER and PUTTER yield one club each. The other types yield one club per entry of the
     * matching ClubSubType list, in list order. PUTTER is the last case, so it needs no break.
     */
    private static List<Club> getClubsFromType(ClubType clubType){
        List<Club> clubs = new ArrayList<>();
        switch (clubType){
            case DRIVER:
                clubs.add(new Club(ClubSubType.DRIVER_SUB_TYPE));
                break;
            case FAIRWAY:
                for (int i = 0; i < ClubSubType.FAIRWAY_SUB_TYPES.size(); i++){
                    clubs.add(new Club(ClubSubType.FAIRWAY_SUB_TYPES.get(i)));
                }
                break;
            case HYBRID:
                for (int i = 0; i < ClubSubType.HYBRID_SUB_TYPES.size(); i++){
                    clubs.add(new Club(ClubSubType.HYBRID_SUB_TYPES.get(i)));
                }
                break;
            case IRON:
                for (int i = 0; i < ClubSubType.IRON_SUB_TYPES.size(); i++){
                    clubs.add(new Club(ClubSubType.IRON_SUB_TYPES.get(i)));
                }
                break;
            case WEDGE:
                for (int i = 0; i < ClubSubType.WEDGE_SUB_TYPES.size(); i++){
                    clubs.add(new Club(ClubSubType.WEDGE_SUB_TYPES.get(i)));
                }
                break;
            case PUTTER:
                clubs.add(new Club(ClubSubType.PUTTER_SUB_TYPE));
        }
        return clubs;
    }

    @Override
    public String toString() {
        return "Club{" +
                "subType=" + subType +
                ", clubBrandName=" + clubBrandName +
                ", clubModel=" + clubModel +
                '}';
    }

    @Override
    public Club clone() throws CloneNotSupportedException{
        Club club = new Club(this.subType);
        club.setId(this.getId());
        club.setClubBrandName(this.getClubBrandName());
        club.setClubBrandId(this.getClubBrandId());
        club.setClubModel(this.getClubModel());
        club.setActive(this.isActive());
        club.setLoft(this.getLoft());
        club.setShaftFlex(this.getShaftFlex());
        club.setShaftLength(this.getShaftLength());
        club.setFaceLieAdjustment(this.getFaceLieAdjustment());
        club.setFaceLoftAdjustment(this.getFaceLoftAdjustment());
        club.setClubManufacturer(this.getClubManufacturer());
        club.setPosition(this.getPosition());
        club.setSelected(this.isSelected());
        // Copied separately because the sub-type constructor always leaves isNoClub false, so a
        // cloned placeholder would otherwise lose its flag.
        club.isNoClub = this.isNoClub;

        return club;
    }
}
