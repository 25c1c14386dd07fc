/*
 * Asks the server once whether the user has accepted the terms of service and the privacy policy,
 * and announces any missing acceptance on the EventBus. check() delays the result by three
 * seconds, resubscribes on error, runs the request on the io scheduler and handles the outcome on
 * the main thread.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy;

import com.almelix.myroundpro.android.eventbus.models.TosPrivacyPolicyToAcceptEvent;
import com.almelix.myroundpro.android.networking.dto.response.tos_privacy_policy.TosPrivacyPolicyCheckDto;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TosPrivacyCheckInteractor {

    UserService userService;
    long userId;
    boolean checkDone = false;

    public TosPrivacyCheckInteractor(UserService userService, long userId) {
        this.userService = userService;
        this.userId = userId;
    }

    public void check() {
        userService.checkTosAndPrivacy(userId) //
                .delay(3, TimeUnit.SECONDS) //
                .retry(3) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(this::onTosPrivacyPolickCheckReceived, this::onError);
    }

    void onTosPrivacyPolickCheckReceived(TosPrivacyPolicyCheckDto response) {
        Logger.i(getClass(), "TOS and Privacy policy check received - TOS accepted: " + response.isTosAccepted() + " - Privacy policy accepted: " + response.isPrivacyPolicyAccepted());
        checkDone = true; // Set that we have done the check for this session
        if(!response.isTosAccepted() || !response.isPrivacyPolicyAccepted()) {
            // If has not accepted TOS or Privacy, trigger event in EventBus with the status
            EventBus.getDefault().postSticky(new TosPrivacyPolicyToAcceptEvent(response.isTosAccepted(), response.isPrivacyPolicyAccepted()));
        }
    }

    void onError(Throwable throwable) {
        // Once the retries are used up the failure is only logged; no event is posted and
        // checkDone stays false.
        Logger.e(getClass(), "Error checking for TOS and Privacy", throwable);
    }

}
