package com.almelix.myroundpro.android.mvp.signup.country_birthdate;

import android.text.TextUtils;
import android.util.Patterns;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.settings.contact_us.SupportReportCourseIssuePresenter;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.mvp.signup.name_entry.SignUpNameEntryFragment;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * First step of the sign-up and of the profile update: country, birthdate (with a guardian e-mail
 * for an under-age user), home course and postal code. Country, birthdate, guardian mail and home
 * course are written to the shared repository as they are chosen, so a screen rebuilt on the way
 * back shows them again.
 */
public class SignUpCountryBirthdatePresenter implements SignUpCountryBirthdateContract.Presenter {

    final SignUpCountryBirthdateContract.View view;
    final NavigationController navigationController;
    final AvailableCountriesInteractor countriesInteractor;
    final UserAccountCreationRepository repository = UserAccountCreationRepository.INSTANCE;
    boolean viewFilled = false;

    public SignUpCountryBirthdatePresenter(SignUpCountryBirthdateContract.View view,
                                           NavigationController navigationController,
                                           AvailableCountriesInteractor countriesInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.countriesInteractor = countriesInteractor;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        view.setStep(0);
    }

    @Override
    public void onResume() {
        // A new view (and presenter) is made each time the screen is shown again: it is filled
        // from the repository once. The guardian mail has no setter and is asked for again.
        if (!viewFilled) {
            viewFilled = true;
            if (repository.getCountry() != null) view.setCountry(repository.getCountry());
            if (repository.getBirthdate() != null) {
                view.setBirthdate(new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(repository.getBirthdate()));
            }
            if (repository.getHomeCourseName() != null) view.getHomeCourseEditText().setText(repository.getHomeCourseName());
            if (repository.getPostalCode() != null) view.getPostalCodeEditText().setText(repository.getPostalCode());
            repository.setGuardianMail(null);
            updateGuardianBlock();
        }
        checkContinueCondition();
        AnalyticsManager.addEvent(view.getActivity(), "Birthday Sign Up Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onWhyNeedBirtdateClick() {
        view.showWhyNeedBirthDateTooltip();
    }

    @Override
    public void onGuardianMailChanged(String guardianMail) {
        repository.setGuardianMail(guardianMail);
        checkContinueCondition();
    }

    @Override
    public void onCountryFieldClick() {
        String[] countries = countriesInteractor.getCountries();
        int selected = 0;
        for (int i = 0; i < countries.length; i++) {
            if (countries[i].equals(repository.getCountry())) selected = i;
        }
        view.showCountryWheel(countries, selected);
    }

    @Override
    public void onCountrySelected(int index) {
        repository.setCountry(countriesInteractor.getCountries()[index]);
        view.setCountry(repository.getCountry());
        view.setCountryIconDisabled();
        updateGuardianBlock();
        checkContinueCondition();
    }

    @Override
    public void onBirthDateFieldClick() {
        Calendar selected = Calendar.getInstance();
        if (repository.getBirthdate() != null) {
            selected.setTime(repository.getBirthdate());
        } else {
            selected.add(Calendar.YEAR, -30);
        }
        view.showBirthdateWheel(selected.get(Calendar.DAY_OF_MONTH), selected.get(Calendar.MONTH), selected.get(Calendar.YEAR));
    }

    @Override
    public void onBirthDateSelected(int year, int month, int day) {
        Calendar birthdate = Calendar.getInstance();
        birthdate.clear();
        // A day past the month's end (February 31) rolls over into the next month.
        birthdate.set(year, month, day);
        repository.setBirthdate(birthdate.getTime());
        view.setBirthdate(new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(birthdate.getTime()));
        view.setBirthdayIconDisabled();
        updateGuardianBlock();
        checkContinueCondition();
    }

    @Override
    public void onContinueButtonClick() {
        // A typed home course counts only when it is the one picked from the suggestions.
        String homeCourse = view.getHomeCourseEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(homeCourse) && !homeCourse.equals(repository.getHomeCourseName())) {
            view.showDialogHomeCourseNameError();
        } else {
            if (TextUtils.isEmpty(homeCourse)) setHomeCourse(null, null);
            saveDataAndGotoNextScreen();
        }
    }

    /**
     * The dialog's OK: the unmatched course name is dropped and the sign-up goes on without it.
     */
    public void resetHomeCourseAndGotoNextStep() {
        setHomeCourse(null, null);
        view.getHomeCourseEditText().setText("");
        saveDataAndGotoNextScreen();
    }

    @Override
    public void saveDataAndGotoNextScreen() {
        repository.setPostalCode(view.getPostalCodeEditText().getText().toString());
        if (!isGuardianNeeded()) repository.setGuardianMail(null);
        KeyboardUtil.hideKeyboard(view.getActivity());
        if (view.isActive()) {
            // The profile-update mode (3) goes on with the name step in the same mode.
            navigationController.loadFragment(SignUpNameEntryFragment.class)
                    .setParameters(view.isUpdateProfile() ? 3 : null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }
    }

    /**
     * Course-data search by name for the home-course suggestions. Called on the filter's worker
     * thread, so it waits for the answer.
     */
    public ArrayList<CourseDto> searchCourse(String name) {
        // The support screen's course search, which uses none of its presenter's screen parts.
        return new SupportReportCourseIssuePresenter(null, null, null).searchCourse(name);
    }

    public void onHomeCourseSelected(CourseDto course) {
        setHomeCourse(course.getName(), course.getiGolfID());
    }

    void setHomeCourse(String name, String iGolfId) {
        repository.setHomeCourseName(name);
        repository.setHomeCourseID(iGolfId);
    }

    /**
     * The age below which a guardian must approve the account: 15 in Australia, 13 in the United
     * States and the United Kingdom (as UserRepository.isUnderageUser), none elsewhere.
     */
    boolean isGuardianNeeded() {
        String country = repository.getCountry();
        Date birthdate = repository.getBirthdate();
        if (country == null || birthdate == null) return false;
        int age = getAge(birthdate);
        return (age < 15 && countriesInteractor.isAustralia(country))
                || (age < 13 && (countriesInteractor.isUnitedStates(country) || countriesInteractor.isUnitedKingdom(country)));
    }

    static int getAge(Date birthdate) {
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(birthdate);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // birthday not reached yet this year
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    void updateGuardianBlock() {
        if (isGuardianNeeded()) {
            view.showGuardianBlock();
            view.setGuardianMessage("You are under the age of consent in " + repository.getCountry()
                    + ". Please enter the email of a parent or guardian, who will be asked to approve your account.");
        } else {
            view.hideGuardianBlock();
        }
    }

    /**
     * Continue needs a country and a birthdate, and a well-formed guardian e-mail when one is
     * needed.
     */
    void checkContinueCondition() {
        String guardianMail = repository.getGuardianMail();
        boolean guardianOk = !isGuardianNeeded()
                || guardianMail != null && Patterns.EMAIL_ADDRESS.matcher(guardianMail.trim()).matches();
        if (repository.getCountry() != null && repository.getBirthdate() != null && guardianOk) {
            view.enableContinueButton();
        } else {
            view.disableContinueButton();
        }
    }
}
