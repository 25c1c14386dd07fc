/*
 * Pairs the email step's passive view with its presenter. The presenter receives text changes and
 * continue clicks. It drives the view back through step, header, email text and the continue
 * button's enabled state.
 */
package com.almelix.myroundpro.android.mvp.signup.email_entry;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SignUpEmailEntryContract {
    interface View extends BaseView {
        void setStep(int step);

        void setHeader(int resId);

        void enableContinueButton();

        void disableContinueButton();

        void setEmail(String email);
    }

    interface Presenter  extends BasePresenter{
        void onContinueButtonClick();
        void onEmailChanged(String email);
    }
}
