/*
 * Stores the user profile in Realm, finds it by the user id held in AppPreferences, and works out
 * from it whether the user is under a country's minimum age. store sets the preference after
 * persisting, so retrieve finds the profile that was just saved. isUnderageUser depends on
 * retrieve and on geUserBirthdayDate parsing the stored birthday.
 */
package com.almelix.myroundpro.android.storage.repository.user;

import android.content.Context;

import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public enum UserRepository implements UserRepo {
    INSTANCE;

    @Override
    public void store(UserProfileDto userProfileDto) {
        //always clear before saving
        clear();
        RealmDb.INSTANCE.persistToRealm(userProfileDto);

        //storing the user id
        AppPreferences.setUserId(userProfileDto.getId());
    }

    @Override
    public UserProfileDto retrieve() {
        return RealmDb.INSTANCE.getRealm()
                .where(UserProfileDto.class)
                .equalTo("id", Long.valueOf(AppPreferences.getUserId()))
                .findFirst();
    }

    public UserProfileDto change() {

        // The transaction is opened through RealmDb before fetching, so the caller can edit the
        // returned profile inside it.
        RealmDb.INSTANCE.beginTransaction();

        return retrieve();
    }

    @Override
    public void clear() {
        performTransaction(() ->
                RealmDb.INSTANCE.getRealm()
                        .where(UserProfileDto.class)
                        .findAll()
                        .deleteFirstFromRealm()
        );
    }

    @Override
    public void performTransaction(TransactionAction transactionAction) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> {
            transactionAction.perform();
        });
    }

    public boolean isUnderageUser(Context context) {
        UserProfileDto userProfileDto;
        Calendar today;
        Calendar dob;
        try {
            userProfileDto = INSTANCE.retrieve();
            today = Calendar.getInstance();
            dob = geUserBirthdayDate(userProfileDto.getBirthday());

            // Starts from the year difference and lowers it by one when this year's birthday is
            // still ahead. For example, a birth month later than the current month turns a
            // difference of 13 into an age of 12.
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            // birthday not reached yet this year
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }

            AvailableCountriesInteractor availableCountriesInteractor = new AvailableCountriesInteractor(context);
            String country = availableCountriesInteractor.getCountryFromSymbol(userProfileDto.getCountry());
            // Under 15 counts as underage for Australia, and under 13 for the United States or the
            // United Kingdom. Every other country returns false.
            if ((age < 15 && availableCountriesInteractor.isAustralia(country)) || (age < 13 && availableCountriesInteractor.isUnitedStates(country)) || (age < 13 && availableCountriesInteractor.isUnitedKingdom(country))) {
                return true;
            }

            return false;
        }
        catch (Exception e){
            // A missing profile, a birthday that does not parse, or any other failure is reported
            // as not underage.
            e.printStackTrace();
            return false;
        }
    }

    private Calendar geUserBirthdayDate(String birthday) throws Exception {
        // Expects yyyy-MM-dd and reads it in the default time zone. Text it cannot parse throws
        // ParseException to the caller.
        java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Date dob = sdf1.parse(birthday);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dob);
        return cal;
    }
}
