/*
 * Pairs the opt-in screen's view and presenter. The presenter drives the stepper, header, button
 * and loader through View, and View forwards create, update and legal-link clicks to Presenter.
 */
package com.almelix.myroundpro.android.mvp.signup.opt_in;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SignUpOptInContract {

    interface View extends BaseView {
        void setStep(int step);
        void setHeader(int headerStringId);
        void enableContinueButton();
        void disableContinueButton();
        boolean isTaylorMadeOptInChecked();
        void hideLoader();
        void showLoader();
        boolean isUpdateProfile();
    }

    interface Presenter extends BasePresenter {
        void onCreateAccountButtonClick();
        void onTermsOfServiceClick();
        void onPrivacyPolicyClick();
        void onUpdateProfile();
    }

}
