/*
 * Data moves through the presenter in one path: the screen calls validateLoginData as the fields
 * change, which sets loginEnabled and the button. A tap calls onLoginButtonClick, which shows the
 * loader and sends the request. The callback then ends in onLoginSuccess or onLoginFailed, and
 * each of these hides the loader only while the view is still active. loginEnabled is the one
 * piece of state kept between calls; onStart reads it to put the button back as it was.
 */
package com.almelix.myroundpro.android.mvp.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.FacebookEventManager;
import com.almelix.myroundpro.android.mvp.login.login_password_reset.PasswordResetFragment;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGamePresenter;
import com.almelix.myroundpro.android.mvp.onboarding.OnboardingActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.LoginRequest;
import com.almelix.myroundpro.android.networking.dto.response.user.ErrorResponse;
import com.almelix.myroundpro.android.networking.dto.response.user.ErrorsDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.services.LoginService;
import com.almelix.myroundpro.android.networking.utils.ApiError;
import com.almelix.myroundpro.android.networking.utils.CustomCallback;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs in with e-mail and password. On success the token and profile are stored and the REST
 * adapter rebuilt with the token; a complete profile opens the main screen, one without country or
 * birthdate opens the profile completion (onboarding, parameter 3) first.
 */
public class LoginPresenter implements LoginContract.LoginPresenter<Bundle> {

    final LoginContract.LoginView view;
    final NavigationController navigationController;
    final LoginService loginService;
    final ToolbarController toolbarController;

    /**
     * Result of the last validation, so the button state survives a return to this screen.
     */
    boolean loginEnabled = false;

    public LoginPresenter(LoginContract.LoginView view, NavigationController navigationController,
                          LoginService loginService, ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.loginService = loginService;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        // onStart runs again when the user comes back to this screen, so the button gets the
        // result of the last validation rather than its layout default.
        view.setLoginEnable(loginEnabled);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Login Screen");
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
    public void onLoginButtonClick(Context baseActivity, String userName, String password) {
        view.showLoader();
        // Only the e-mail is trimmed, matching validateLoginData; the password goes to the server
        // exactly as typed.
        loginService.login(new LoginRequest(userName.trim(), password)).enqueue(new CustomCallback<UserProfileDto>() {
            @Override
            public void onSuccess(Call<UserProfileDto> call, Response<UserProfileDto> response) {
                onLoginSuccess(baseActivity, response.body());
            }

            @Override
            public void onFail(Call<UserProfileDto> call, Response<UserProfileDto> response, ApiError error) {
                Logger.e(LoginPresenter.this.getClass(), "Failed login request " + error.getErrorBody());
                // The server answered with an error status, so the message comes from its error
                // body rather than a fixed text.
                onLoginFailed(getHumanReadableError(baseActivity, error.getErrorBody()));
            }

            @Override
            public void onError(Call<UserProfileDto> call, Throwable t) {
                Logger.e(LoginPresenter.this.getClass(), "onError: login request", t);
                // No response arrived at all, so every failure of this kind is shown as the
                // no-internet message.
                onLoginFailed(baseActivity.getString(R.string.message_no_internet));
            }
        });
    }

    void onLoginSuccess(Context context, UserProfileDto profile) {
        // The token is saved before updateRestAdapter, so the rebuilt adapter, and every request
        // made from the next screen, carries it.
        AppPreferences.setToken(profile.getToken());
        UserRepository.INSTANCE.store(profile);
        ApiManager.INSTANCE.updateRestAdapter();
        // Clubs are downloaded again for whoever signed in.
        MyGamePresenter.downloadedClubsForUser = -1L;
        FacebookEventManager.addLoginEvent(context);

        // The stored token, profile and events stay in place even when the screen has gone; only
        // the loader and the navigation are skipped.
        if (!view.isActive()) return;
        view.hideLoader();
        // An empty or missing value counts as incomplete. For example, a country "FR" with an
        // empty birthday still opens onboarding.
        if (TextUtils.isEmpty(profile.getCountry()) || TextUtils.isEmpty(profile.getBirthday())) {
            // The profile-update flow sets the logged-in flags once the profile is complete.
            navigationController.loadActivity(OnboardingActivity.class)
                    .setParameters(OnboardingActivity.PARAM_LOAD_UPDATE_PROFILE)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
        } else {
            // The flags are set only for a complete profile. The Auth0 flag is cleared because
            // this login used e-mail and password.
            AppPreferences.setIsLoggedInAuth0(false);
            AppPreferences.setIsLoggedIn(true);
            navigationController.loadActivity(MainActivity.class)
                    .setOpenNewTask(true)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.NONE).start();
        }
    }

    void onLoginFailed(String message) {
        if (!view.isActive()) return;
        view.hideLoader();
        view.onLoginError(message);
    }

    /**
     * The server's first base message (e.g. "Invalid email or password."), else its first e-mail
     * message, else a generic one.
     */
    String getHumanReadableError(Context context, String errorBody) {
        try {
            // A null or malformed body makes fromJson or getErrors fail, or return null; the catch
            // turns that into the generic message. Example: base is empty and email is ["is
            // invalid"], which gives "Email is invalid".
            ErrorsDto errors = new Gson().fromJson(errorBody, ErrorResponse.class).getErrors();
            if (errors.getBase() != null && errors.getBase().size() > 0) {
                return errors.getBase().get(0);
            } else if (errors.getEmail() != null && errors.getEmail().size() > 0) {
                return "Email " + errors.getEmail().get(0);
            }
        } catch (Exception ex) {
            Logger.e(getClass(), "Unable to deserialize error body", ex);
        }
        return context.getString(R.string.error_generic);
    }

    @Override
    public void onForgotPasswordClick() {
        navigationController.loadFragment(PasswordResetFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * The login needs a whole e-mail address and a non-empty password.
     */
    @Override
    public boolean validateLoginData(String username, String password) {
        loginEnabled = username != null && Patterns.EMAIL_ADDRESS.matcher(username.trim()).matches()
                && !TextUtils.isEmpty(password);
        // The view is told every time, so the button turns off again as soon as a field becomes
        // invalid.
        view.setLoginEnable(loginEnabled);
        return loginEnabled;
    }
}
