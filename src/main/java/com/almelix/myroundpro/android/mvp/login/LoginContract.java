/*
 * Pairs the login screen's view, which toggles a loader, reports errors and enables the login
 * button, with a presenter that handles the login and forgot-password clicks and validates the two
 * fields.
 */
package com.almelix.myroundpro.android.mvp.login;

import android.content.Context;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView{
        void hideLoader();
        void onLoginError(String gettingUserProfileError);
        void setLoginEnable(boolean loginEnable);
        void showLoader();
    }

    interface LoginPresenter<T> extends BasePresenter<T>{
        void onLoginButtonClick(Context baseActivity, String userName, String password);
        void onForgotPasswordClick();
        boolean validateLoginData(String username, String password);
    }
}
