/*
 * Defines the calls between the password step's screen and its presenter: the presenter sets the
 * step, the header and the field text and toggles continue, while the view reports each edit and
 * each continue tap.
 */
package com.almelix.myroundpro.android.mvp.signup.password_entry;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

/**
 * Screen contract for the password sign-up step, which follows the e-mail step.
 */
public interface SignUpPasswordEntryContract {
    interface View extends BaseView {
        void setStep(int step);

        void setHeader(int resId);

        void enableContinueButton();

        void disableContinueButton();

        void setPassword(String password);
    }

    interface Presenter extends BasePresenter {
        void onContinueButtonClick();
        void onPasswordChanged(String password);
    }
}
