/*
 * Declares realmGet$ and realmSet$ pairs for the stored user profile. It has a long id and three
 * primitive boolean flags for email opt-ins and data deletion. Every other field is a String,
 * dates, sizes and ids included.
 */
package io.realm;

public interface UserProfileDtoRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$handed();
    public void realmSet$handed(String value);
    /**
     * A string, so the signed forms UserProfileUtils produces, such as "-7" for Pro or "-4" for a
     * +4 label, are kept as text; convertHandicapDtoValueToLabel shows a null here as "10".
     */
    public String realmGet$handicap();
    public void realmSet$handicap(String value);
    public String realmGet$deactivated();
    public void realmSet$deactivated(String value);
    /**
     * UserProfileUtils maps this value to a label by its index in
     * UserProfileDto.STROKES_GAINED_VALUES, falling back to index 1 when it matches nothing.
     */
    public String realmGet$strokes_gained_baseline();
    public void realmSet$strokes_gained_baseline(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$share_url();
    public void realmSet$share_url(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$avatar_file_name();
    public void realmSet$avatar_file_name(String value);
    /**
     * The avatar file size is a string, not a number.
     */
    public String realmGet$avatar_file_size();
    public void realmSet$avatar_file_size(String value);
    public String realmGet$avatar_content_type();
    public void realmSet$avatar_content_type(String value);
    public String realmGet$iGolfHomeCourseID();
    public void realmSet$iGolfHomeCourseID(String value);
    public String realmGet$iGolfHomeCourseName();
    public void realmSet$iGolfHomeCourseName(String value);
    public String realmGet$guardian_email();
    public void realmSet$guardian_email(String value);
    /**
     * guardian_agreed_on, accepted_terms_on and accepted_privacy_on are strings rather than date
     * types, like birthday, so any date handling must parse them.
     */
    public String realmGet$guardian_agreed_on();
    public void realmSet$guardian_agreed_on(String value);
    public String realmGet$accepted_terms_on();
    public void realmSet$accepted_terms_on(String value);
    public String realmGet$accepted_privacy_on();
    public void realmSet$accepted_privacy_on(String value);
    public String realmGet$parental_uuid();
    public void realmSet$parental_uuid(String value);
    public boolean realmGet$tmag_email_opt_in();
    public void realmSet$tmag_email_opt_in(boolean value);
    public boolean realmGet$delete_data();
    public void realmSet$delete_data(boolean value);
    public boolean realmGet$third_party_email_opt_in();
    public void realmSet$third_party_email_opt_in(boolean value);
}
