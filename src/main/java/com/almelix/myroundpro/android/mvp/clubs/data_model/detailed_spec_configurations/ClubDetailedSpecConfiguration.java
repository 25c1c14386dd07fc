/*
 * Carries one club type's spec options: which fields are enabled, and the string choices for loft,
 * shaft flex, shaft length, face lie and face loft. Code in this package, such as the factory,
 * writes values through the protected setters, and callers read them through the public getters.
 * Each list is kept by reference and not copied, so a getter returns the same instance its setter
 * received.
 */
package com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

import java.util.List;

/**
 * This class holds a particular club configuration specification.
 */
public class ClubDetailedSpecConfiguration {
    private Club.ClubType clubType;
    /**
     * Starts false while the other four flags start true, so a configuration built without
     * setLoftEnabled hides loft.
     */
    private boolean isLoftEnabled;
    private boolean isShaftFlexEnabled = true;
    private boolean isShaftLengthEnabled = true;

    private boolean isFaceLieAdjustmentEnabled = true;
    private boolean isFaceLoftAdjustmentEnabled = true;

    /**
     * Stays null unless setLoftsValues is called.
     */
    private List<String> loftsValues;
    private List<String> shaftFlexValues;
    private List<String> shaftLengthValues;
    private List<String> faceLieValues;
    private List<String> faceLoftValues;

    protected void setClubType(Club.ClubType clubType) {
        this.clubType = clubType;
    }

    protected void setLoftEnabled(boolean loftEnabled) {
        isLoftEnabled = loftEnabled;
    }

    protected void setShaftFlexEnabled(boolean shaftFlexEnabled) {
        isShaftFlexEnabled = shaftFlexEnabled;
    }

    protected void setShaftLengthEnabled(boolean shaftLengthEnabled) {
        isShaftLengthEnabled = shaftLengthEnabled;
    }

    protected void setFaceLieAdjustmentEnabled(boolean faceLieAdjustmentEnabled) {
        isFaceLieAdjustmentEnabled = faceLieAdjustmentEnabled;
    }

    protected void setFaceLoftAdjustmentEnabled(boolean faceLoftAdjustmentEnabled) {
        isFaceLoftAdjustmentEnabled = faceLoftAdjustmentEnabled;
    }


    protected void setLoftsValues(List<String> loftsValues) {
        this.loftsValues = loftsValues;
    }

    protected void setShaftFlexValues(List<String> shaftFlexValues) {
        this.shaftFlexValues = shaftFlexValues;
    }

    protected void setShaftLengthValues(List<String> shaftLengthValues) {
        this.shaftLengthValues = shaftLengthValues;
    }

    protected void setFaceLieValues(List<String> faceLieValues) {
        this.faceLieValues = faceLieValues;
    }

    protected void setFaceLoftValues(List<String> faceLoftValues) {
        this.faceLoftValues = faceLoftValues;
    }

    public Club.ClubType getClubType() {
        return clubType;
    }

    public boolean isLoftEnabled() {
        return isLoftEnabled;
    }

    public boolean isShaftFlexEnabled() {
        return isShaftFlexEnabled;
    }
    public boolean isShaftLengthEnabled() {
        return isShaftLengthEnabled;
    }

    public boolean isFaceLieAdjustmentEnabled() {
        return isFaceLieAdjustmentEnabled;
    }

    public boolean isFaceLoftAdjustmentEnabled() {
        return isFaceLoftAdjustmentEnabled;
    }
    /**
     * Returns null for any configuration whose loft list was never set. In the factory, that is
     * exactly the irons and putters, the types with isLoftEnabled false.
     */
    public List<String> getLoftsValues() {
        return loftsValues;
    }

    public List<String> getShaftFlexValues() {
        return shaftFlexValues;
    }

    public List<String> getShaftLengthValues() {
        return shaftLengthValues;
    }

    public List<String> getFaceLieValues() {
        return faceLieValues;
    }

    public List<String> getFaceLoftValues() {
        return faceLoftValues;
    }
}
