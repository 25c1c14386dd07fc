/*
 * Declares the contract between the contact form screen and its presenter. The Presenter receives
 * each user edit, tap and choice as a plain string, index or boolean. The View exposes the calls
 * the presenter makes back: showing and hiding form sections, filling fields, opening choice
 * dialogs and switching to the success state. Choices go out through the View's dialog methods and
 * come back through the matching Presenter callbacks, such as showSubjectDialog leading to
 * onSubjectSelected.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;

import java.util.List;

public interface ContactUsContract {

    interface Presenter extends BasePresenter {
        void onEmailChanged(String input);

        void onNameChanged(String input);

        void onPhoneChanged(String input);

        /**
         * Gets the list position the user tapped in the dialog opened by showSubjectDialog, passed
         * on unchanged.
         */
        void onSubjectSelected(int subjectIndex);

        void onGeneralSupportTextChanged(String support);

        void onNewCourseNameTextChanged(String name);

        void onNewCourseAddressTextChanged(String address);

        void onNewCourseCityTextChanged(String city);

        void onNewCourseZipCodeTextChanged(String zipCode);

        void onNewCourseCountryTextChanged(String country);

        void onSearchCourseName(String courseName);

        void onSelectedCourse(CourseDto course);

        /**
         * Position within the options last passed to showOptionIssuesExistingCourse.
         */
        void onExistingCourseIssueSelection(int position);

        /**
         * The fragment passes true only when the every-hole radio button is checked; any other
         * checked id gives false.
         */
        void onFrequencyIncorrectShotLog(boolean isEveryHole);

        void setDescriptionIncorrectShotLog(String message);

        /**
         * The fragment passes true only for the missing-data radio button; any other checked id
         * gives false.
         */
        void onTypeProblemScorecardData(boolean providingMissing);

        void setDescriptionIncorrectScorecard(String message);

        void onReturnToAppClick();

        void onResetPasswordLinkClick();

        void onTaylorMadeWebsiteClick();

        void onSubjectClick();

        void onNewCourseCountryClick();

        void onExistingCourseIssueTypeClick();

        void onSubmitButtonClick();

    }

    interface View extends BaseView {

        void showLoader();

        void hideLoader();

        /**
         * initialItemSelected is the row shown as checked when the dialog opens, as an index into
         * options.
         */
        void showSubjectDialog(int initialItemSelected, String[] options);

        void setSubject(String subject);

        void setName(String name);

        void setEmail(String email);

        void showGeneralSupportSection();

        void hideGeneralSupportSection();

        void showRequestNewCourseSection();

        void hideRequestNewCourseSection();

        void showCountrySelector(String[] countries);

        void setSelectedCourseName(String courseName);

        void setUserLocation(LatLng latLng);

        void setRetrievedCourses(List<CourseDto> courses);

        void showIssueExistingCourseSection();

        void hideIssueExistingCourseSection();

        void showButtonSelectorIssuesExistingCourse();

        void hideButtonSelectorIssuesExistingCourse();

        void setTextButtonSelectorIssueExistingCourse(String text);

        void showListCourses();

        void hideListCourses();

        void showOptionIssuesExistingCourse(String[] options);

        void showIncorrectShotLogSection();

        void hideIncorrectShotLogSection();

        void showIncorrectMissingScorecardDataSection();

        void hideIncorrectMissingScorecardDataSection();

        void showSuccessSubmissionMessage();

        void clearEditTextFocus();
    }
}
