/*
 * Sends user profile changes to the backend and, after each successful response, stores the
 * returned profile in the user repository and writes the units preference. Each public method
 * builds a small map of backend field names to values and passes it to one shared helper. That
 * helper runs the request on the IO scheduler and delivers the response on the main thread. The
 * units choice is never sent to the backend; it is kept only locally, in the isMeters field.
 */
package com.almelix.myroundpro.android.storage.interactors;

import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.storage.repository.user.UserRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserProfileInteractor {
    private UserService userService;
    private UserRepo userRepository;
    private long userId;
    /**
     * Only saveProfile changes this. Every other update writes back the units saved before, read
     * when the interactor is made.
     */
    boolean isMeters = AppPreferences.getUnits().equals("meters");

    public UpdateUserProfileInteractor(UserService userService, UserRepo userRepository, long userId) {
        this.userService = userService;
        this.userRepository = userRepository;
        this.userId = userId;
    }

    public Observable<UserProfileResponse> saveProfile(boolean female, String strokesGainedBaseline, boolean leftHanded,
                                                       boolean isMeters, String handicap) {
        // Set before the request so that updateLocally, which runs when the response arrives,
        // writes the new units choice.
        this.isMeters = isMeters;
        HashMap<String, Object> params = new HashMap<>();
        // A false leftHanded is sent as "right", and a false female as "male".
        params.put("handed", leftHanded ? "left" : "right");
        params.put("handicap", handicap);
        params.put("strokes_gained_baseline", strokesGainedBaseline);
        params.put("gender", female ? "female" : "male");

        return updateOnBackend(params);
    }


    /**
     * Sends the caller's map as is, so its keys must already be backend field names.
     */
    public Observable<UserProfileResponse> updateProfile(HashMap<String, Object> params) {
        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> saveStrokesGainedBaseline(String handicap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strokes_gained_baseline", handicap);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateName(String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updatePostalCode(String postalCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("postal_code", postalCode);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateHomeCourse(String courseName, String courseId) {
        HashMap<String, Object> params = new HashMap<>();
        // The course id goes under iGolf_home_course_id and the name under home_course_name, and
        // both are sent in one request.
        params.put("iGolf_home_course_id", courseId);
        params.put("home_course_name", courseName);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateEmail(String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateOptInTaylorMade(boolean optedIn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tmag_email_opt_in", optedIn);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateOptInThirdParty(boolean optedIn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("third_party_email_opt_in", optedIn);

        return updateOnBackend(params);
    }

    public Observable<UserProfileResponse> updateAcceptedTermsDate() {
        Date today = Calendar.getInstance().getTime();
        // Appends "Z" to the formatted current time; the same string is sent as both the terms and
        // the privacy acceptance date.
        String acceptedDateString = UserProfileDto.DATE_FORMAT.format(today) + "Z";

        HashMap<String, Object> params = new HashMap<>();
        params.put("accepted_terms_on", acceptedDateString);
        params.put("accepted_privacy_on", acceptedDateString);

        return updateOnBackend(params);
    }

    private Observable<UserProfileResponse> updateOnBackend(HashMap<String, Object> params) {
        return userService.updateProfileRx(userId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateLocally);
    }

    private void updateLocally(UserProfileResponse userProfileResponse) {
        Logger.d(getClass(), "**** Updating local user data ****");
        userRepository.store(userProfileResponse.getData());
        AppPreferences.setUnits(isMeters ? "meters" : "yards");
    }
}
