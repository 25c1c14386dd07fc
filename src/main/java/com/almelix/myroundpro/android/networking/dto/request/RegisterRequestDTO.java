/*
 * Holds the account fields of a sign-up as Gson writes them; RegisterRequest wraps one instance
 * under "user". Callers fill it through the setters, which store each value as given with no
 * checks or conversion. Dates are text here, so the caller formats them before setting them.
 */
package com.almelix.myroundpro.android.networking.dto.request;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Account fields of a sign-up. The JSON keys are the ones the profile update sends for the same
 * data. Fields left null are not sent.
 */
public class RegisterRequestDTO {

    /**
     * Birthday and acceptance dates are sent as days, for example 1990-04-21, the form the profile
     * gives the birthday back in.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @SerializedName("name")
    private String name;

    @SerializedName("country")
    private String country;

    /**
     * Kept as text and written verbatim, so whatever form the caller formats goes out; DATE_FORMAT
     * sets no time zone and so formats in the device's default zone.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("guardian_email")
    private String guardianEmail;

    @SerializedName("email")
    private String email;

    /**
     * Both passwords go out exactly as set; nothing here compares them or checks that either is
     * present.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("password_confirmation")
    private String passwordConfirmation;

    /**
     * Like birthday, both acceptance days are plain text that the caller formats before setting
     * them.
     */
    @SerializedName("accepted_terms_on")
    private String acceptedTermsOn;

    @SerializedName("accepted_privacy_on")
    private String acceptedPrivacyOn;

    /**
     * A primitive, so unlike the String fields it cannot be left out: an unset value goes out as
     * 0.
     */
    @SerializedName("accepted_both")
    private int acceptedBoth;

    /**
     * Both opt-ins are primitives too and are always sent, as false unless set to true.
     */
    @SerializedName("third_party_email_opt_in")
    private boolean thirdPartyEmailOptIn;

    @SerializedName("tmag_email_opt_in")
    private boolean tmagEmailOptIn;

    @SerializedName("signup_by")
    private String signupBy;

    @SerializedName("home_course_name")
    private String homeCourseName;

    /**
     * The JSON key keeps its mixed case, iGolf_home_course_id, the same key UserProfileDto reads,
     * although the field here is named homeCourseID.
     */
    @SerializedName("iGolf_home_course_id")
    private String homeCourseID;

    @SerializedName("postal_code")
    private String postalCode;

    /**
     * A later call to a setter replaces the earlier value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGuardianEmail(String guardianEmail) {
        this.guardianEmail = guardianEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public void setAcceptedTermsOn(String acceptedTermsOn) {
        this.acceptedTermsOn = acceptedTermsOn;
    }

    public void setAcceptedPrivacyOn(String acceptedPrivacyOn) {
        this.acceptedPrivacyOn = acceptedPrivacyOn;
    }

    public void setAcceptedBoth(int acceptedBoth) {
        this.acceptedBoth = acceptedBoth;
    }

    public void setThirdPartyEmailOptIn(boolean thirdPartyEmailOptIn) {
        this.thirdPartyEmailOptIn = thirdPartyEmailOptIn;
    }

    public void setTmagEmailOptIn(boolean tmagEmailOptIn) {
        this.tmagEmailOptIn = tmagEmailOptIn;
    }

    public void setSignupBy(String signupBy) {
        this.signupBy = signupBy;
    }

    public void setHomeCourseName(String homeCourseName) {
        this.homeCourseName = homeCourseName;
    }

    public void setHomeCourseID(String homeCourseID) {
        this.homeCourseID = homeCourseID;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
