/*
 * Pairs the password-reset screen's view, which shows a loader, hides the keyboard and hands over
 * the typed address, with a presenter that acts on the submit button.
 */
package com.almelix.myroundpro.android.mvp.login.login_password_reset;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PasswordResetContract {

    interface PasswordResetView extends BaseView {
        void showLoader();
        void hideLoader();
        String getInputText();
        void hideKeyboard();
    }

    interface PasswordResetPresenter<T> extends BasePresenter<T> {
        void onSubmitButton();
    }
}
