/*
 * Sends a password-reset request for the typed e-mail and reports the outcome. onSubmitButton
 * shows the loader and starts the request on an IO thread, and its result comes back on the main
 * thread. Success hides the loader and keyboard, navigates back and posts a success notification
 * on the event bus; failure hides the loader and posts an error notification. Requests are held in
 * a composite subscription that onDestroy clears, so later results are not delivered.
 */
package com.almelix.myroundpro.android.mvp.login.login_password_reset;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.request.change_password.ResetPasswordDto;
import com.almelix.myroundpro.android.networking.dto.request.change_password.UserResetPasswordRequestDto;
import com.almelix.myroundpro.android.networking.dto.response.user.PasswordResetResponseDto;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PasswordResetPresenter implements PasswordResetContract.PasswordResetPresenter<Bundle> {

    PasswordResetContract.PasswordResetView view;
    NavigationController navigationController;
    UserService userService;

    /**
     * Collects in-flight requests so onDestroy can unsubscribe them together; clear leaves it
     * usable for later adds.
     */
    private CompositeSubscription subscriptions;

    public PasswordResetPresenter(PasswordResetContract.PasswordResetView view, NavigationController navigationController, UserService userService) {
        this.view = view;
        this.navigationController = navigationController;
        this.userService = userService;

        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Logs the screen view on every resume, so each return to this screen counts again.
        AnalyticsManager.addEvent(view.getActivity(), "Forgot Password Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onSubmitButton() {
        Logger.i(getClass(), "On send reset instructions clicked");
        view.showLoader();
        // The address is taken exactly as typed; the fragment only lets the button be clicked
        // while it matches the e-mail pattern.
        updatePassword(view.getInputText());
    }

    /**
     * subscribeOn moves the network call off the main thread, and observeOn brings both callbacks
     * back to it because they touch views and navigation.
     */
    void updatePassword(String emailInput) {
        //PASSWORD RESET
        subscriptions.add(userService.resetPassword(getUserResetPasswordRequest(emailInput))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordSuccessfullyReseted, this::onErrorResetingPassword));
    }

    /**
     * Builds the nested request shape: the e-mail goes into a UserResetPasswordRequestDto, which
     * is wrapped in a ResetPasswordDto.
     */
    ResetPasswordDto getUserResetPasswordRequest(String input) {

        UserResetPasswordRequestDto userPassword = new UserResetPasswordRequestDto();
        userPassword.setEmail(input);

        ResetPasswordDto resetPasswordInput = new ResetPasswordDto();
        resetPasswordInput.setUserResetPasswordDto(userPassword);

        return resetPasswordInput;
    }

    /**
     * The response body is not read; any success emission runs the same steps.
     */
    void onPasswordSuccessfullyReseted(PasswordResetResponseDto responseDto) {
        Logger.d(getClass(), "Successfully reseted password");

        view.hideLoader();
        view.hideKeyboard();
        navigationController.goBack();

        // The notification is posted after navigating back and is shown by whichever event-bus
        // subscriber handles NotificationRequestEvent.
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color
                .bg_success_notification).setTextMessage("Password recovery email sent").build());
    }

    void onErrorResetingPassword(Throwable error) {
        // Every failure, network or server, gets the same generic message; the screen stays open
        // so the user can submit again.
        Logger.e(getClass(), "Error reseting password", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color
                .mrp_red).setTextMessage("Sorry, an error occurred.").build());
    }


}
