/*
 * Defines how the sign-up step for country, birthdate, guardian email and home course talks to its
 * presenter. User events go in through Presenter, and the presenter changes the screen only
 * through View calls, such as filling fields, toggling the continue button or showing the guardian
 * block. View also hands out the postal-code and home-course fields as plain EditText so the
 * presenter can read their text directly.
 */
package com.almelix.myroundpro.android.mvp.signup.country_birthdate;

import android.widget.EditText;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SignUpCountryBirthdateContract {

    interface View extends BaseView {

        void showCountryDialogChooser(String[] listCountries, int selectedPosition);

        void setStep(int step);

        void showWhyNeedBirthDateTooltip();

        void setCountry(String selectedCountry);

        void setBirthdate(String birthdate);

        void enableContinueButton();

        void disableContinueButton();

        void showGuardianBlock();

        void hideGuardianBlock();

        void showBirthdateWheel(int selectedDay, int selectedMonth, int selectedYear);

        void showCountryWheel(String[] listCountries, int selectedPosition);

        void setGuardianMessage(String message);

        void showGuardianMessageOnly();

        void clearFocus();

        /**
         * Lets the presenter tell profile setup apart from first sign-up; the fragment answers
         * true only when it was opened with parameter 3.
         */
        boolean isUpdateProfile();

        EditText getHomeCourseEditText();

        EditText getPostalCodeEditText();

        void showDialogHomeCourseNameError();

        void setBirthdayIconDisabled();

        void setCountryIconDisabled();

    }

    interface Presenter extends BasePresenter {

        void onWhyNeedBirtdateClick();

        void onGuardianMailChanged(String guardianMail);

        void onCountryFieldClick();

        void onCountrySelected(int index);

        void onBirthDateFieldClick();

        /**
         * The fragment calls this only after its own date check passes, and the month is
         * zero-based (0 = January), as on the wheel.
         */
        void onBirthDateSelected(int year, int month, int day);

        void onContinueButtonClick();

        void saveDataAndGotoNextScreen();

    }

}
