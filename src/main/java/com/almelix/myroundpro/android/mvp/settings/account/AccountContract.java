/*
 * Declares how the account screen and its presenter talk to each other. The view shows or hides a
 * loader, fills in each profile field, shows or hides the delete-account confirmation dialog and
 * reports password errors. The presenter receives field edits, course searches, password changes,
 * delete-account clicks and marketing opt-in toggles. searchCourse is the only presenter method
 * that returns a value, giving the matching courses as a list.
 */
package com.almelix.myroundpro.android.mvp.settings.account;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;

import java.util.ArrayList;

public interface AccountContract {

    /**
     * Inside this contract the name View means this interface, so an implementation that also uses
     * android.view.View has to qualify one of the two.
     */
    interface View extends BaseView {
        void showLoader();

        void hideLoader();

        void setName(String name);

        void setEmail(String email);

        void setBirthdate(String birthdate);

        void setHomeCourseName(String homeCourseName);

        void setCountry(String country);

        void setPostalCode(String postalCode);

        void setPassword(String password);

        void setTaylorOptIn(boolean taylorOptIn);

        void showConfirmationDeleteAccountDialog();

        void hideonfirmationDeleteAccountDialog();

        void onPasswordError(int errorMessage);

        void onDismissClicked();
    }

    interface Presenter extends BasePresenter<Bundle> {
        void changeName(String newName);

        void changeEmail(String newEmail);

        void changeHomeCourse(CourseDto course);

        ArrayList<CourseDto> searchCourse(String searchCourse);

        void changePostalCode(String postalCode);

        /**
         * The new password is passed twice, as new and repeated.
         */
        void changePassword(String oldPassword, String newPassword, String repeadNewPasswoed);

        void onDeleteAccountClick();

        void onConfirmDeleteAccountClick();

        void onSkipConfirmDeleteAccountClick();

        void onCheckOptInThirdParty(boolean checked);

        void onCheckOptInTMChanged(boolean checked);

        void onContactUsInConfirmationDialogClick();
    }
}
