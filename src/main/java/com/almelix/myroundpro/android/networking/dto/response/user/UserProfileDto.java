package com.almelix.myroundpro.android.networking.dto.response.user;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import io.realm.RealmObject;

/**
 * The signed-in user's profile, read by Gson from the account replies and stored by Realm. The
 * fields are the ones io.realm.UserProfileDtoRealmProxyInterface lists; snake_case field names are
 * their own JSON keys.
 */
public class UserProfileDto extends RealmObject {

    /**
     * Date and time of an acceptance, for example 2024-05-01T09:30:00; the caller adds the "Z".
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Values of strokes_gained_baseline and, at the same index, the labels the user picks from.
     * Index 1 is the default.
     */
    public static final String[] STROKES_GAINED_VALUES = {"tour", "scratch", "5", "10", "15", "20"};
    public static final String[] USER_FRIENDLY_GAINED_BASELINE_VALUES = {"Tour Pro", "Scratch", "5 Handicap",
            "10 Handicap", "15 Handicap", "20 Handicap"};

    long id;
    String name;
    String email;
    String token;
    String gender;
    String status;
    String handed;
    String handicap;
    String deactivated;
    String strokes_gained_baseline;
    String country;
    @SerializedName("postal_code")
    String postalCode;
    String birthday;
    String share_url;
    String avatar;
    String avatar_file_name;
    String avatar_file_size;
    String avatar_content_type;
    @SerializedName("iGolf_home_course_id")
    String iGolfHomeCourseID;
    @SerializedName("home_course_name")
    String iGolfHomeCourseName;
    String guardian_email;
    String guardian_agreed_on;
    String accepted_terms_on;
    String accepted_privacy_on;
    String parental_uuid;
    boolean tmag_email_opt_in;
    boolean delete_data;
    boolean third_party_email_opt_in;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGender() {
        return gender;
    }

    public String getHanded() {
        return handed;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getStrokes_gained_baseline() {
        return strokes_gained_baseline;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getiGolfHomeCourseName() {
        return iGolfHomeCourseName;
    }

    public String getGuardian_email() {
        return guardian_email;
    }

    public boolean isTmag_email_opt_in() {
        return tmag_email_opt_in;
    }
}
