/*
 * Keeps, in a single enum constant, the values the sign-up screens collect: name, e-mail,
 * password, country, birthdate, guardian mail, home course name and id, postal code and two opt-in
 * flags. Each step's presenter writes its value through a setter as the user types or picks, and
 * reads it back on resume to refill its view. Every getter returns whatever was last set, or null
 * or false when nothing was. reset() puts all fields back into that empty state.
 */
package com.almelix.myroundpro.android.mvp.signup.data_repository;

import java.util.Date;

/**
 * The one store of the values collected across the sign-up (and profile-update) steps. It lives
 * as long as the process; the intro resets it on every resume and a finished sign-up resets it.
 */
public enum UserAccountCreationRepository implements UserAccountCreationRepo {
    /**
     * The one constant is created on first use and has no constructor, so every field starts as
     * null or false.
     */
    INSTANCE;

    /**
     * The fields are package-private, so code in this package can change them without the setters,
     * and nothing here orders reads and writes made from different threads.
     */
    String name;
    String email;
    String password;
    String country;
    boolean taylorMadeOptIn;
    boolean taylorMadePartnerOptIn;
    Date birthdate;
    String guardianMail;
    String homeCourseName;
    String homeCourseID;
    String postalCode;

    @Override
    public void setName(String value) {
        name = value;
    }

    @Override
    public void setEmail(String value) {
        email = value;
    }

    @Override
    public void setPassword(String value) {
        password = value;
    }

    @Override
    public void setCountry(String value) {
        country = value;
    }

    @Override
    public void setTaylorMadeOptIn(boolean value) {
        taylorMadeOptIn = value;
    }

    @Override
    public void setTaylorMadePartnerOptIn(boolean value) {
        taylorMadePartnerOptIn = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public boolean isTaylorMadeOptIn() {
        return taylorMadeOptIn;
    }

    @Override
    public boolean isTaylorMadePartnerOptIn() {
        return taylorMadePartnerOptIn;
    }

    @Override
    public void setBirthdate(Date birthdate) {
        // The Date reference passed in is kept as it is, with no copy, so later changes to that
        // same Date object change the stored birthdate too.
        this.birthdate = birthdate;
    }

    @Override
    public Date getBirthdate() {
        return birthdate;
    }

    @Override
    public void setGuardianMail(String email) {
        // Null means no guardian address; the country and birthdate step clears it on resume, and
        // again on continue when no guardian is needed.
        guardianMail = email;
    }

    @Override
    public String getGuardianMail() {
        return guardianMail;
    }

    public String getHomeCourseName() {
        return homeCourseName;
    }

    public void setHomeCourseName(String homeCourseName) {
        // The country and birthdate presenter always sets the name and the id together, with both
        // null when the course is cleared, so setting only one leaves the pair out of step.
        this.homeCourseName = homeCourseName;
    }

    /**
     * The course-data (iGolf) id of the home course.
     */
    public String getHomeCourseID() {
        return homeCourseID;
    }

    public void setHomeCourseID(String homeCourseID) {
        this.homeCourseID = homeCourseID;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        // The postal code is stored as typed, untrimmed, and an empty field gives an empty string
        // rather than null.
        this.postalCode = postalCode;
    }

    @Override
    public void reset() {
        // Every string and the date go back to null and both flags go back to false, so each
        // step's screen then finds nothing to restore.
        name = null;
        email = null;
        password = null;
        country = null;
        taylorMadeOptIn = false;
        taylorMadePartnerOptIn = false;
        birthdate = null;
        guardianMail = null;
        homeCourseName = null;
        homeCourseID = null;
        postalCode = null;
    }
}
