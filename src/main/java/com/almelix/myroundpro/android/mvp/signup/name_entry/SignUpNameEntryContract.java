/*
 * Pairs the name step's view with its presenter. The view also reports whether it is in
 * profile-setup mode, which the presenter uses to choose the next screen.
 */
package com.almelix.myroundpro.android.mvp.signup.name_entry;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SignUpNameEntryContract {
    interface View extends BaseView {
        void setStep(int step);

        void setHeader(int resId);

        void enableContinueButton();

        void disableContinueButton();

        void setName(String name);

        /**
         * True when the screen was opened for profile setup rather than plain sign-up.
         */
        boolean isUpdateProfile();
    }

    interface Presenter  extends BasePresenter{
        void onContinueButtonClick();
        void onNameChanged(String name);
    }
}
