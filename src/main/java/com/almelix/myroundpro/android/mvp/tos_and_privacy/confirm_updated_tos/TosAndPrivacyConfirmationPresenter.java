/*
 * Handles the terms-acceptance screen: an adult taps agree, which records the acceptance date
 * through the update interactor and closes the screen on success. For an underage user, each
 * resume starts one status check whose result arrives five seconds late, and the screen closes
 * itself if the server reports both documents accepted. Pausing cancels that pending check. The
 * two link clicks push the document fragments onto the overlay container with a back-stack entry.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_privacy_policy.PrivacyPolicyFragment;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_tos.TosFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.tos_privacy_policy.TosPrivacyPolicyCheckDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TosAndPrivacyConfirmationPresenter implements TosAndPrivacyConfirmationContract.Presenter {

    final TosAndPrivacyConfirmationContract.View view;
    final NavigationController navigationController;
    final UpdateUserProfileInteractor updateUserProfileInteractor;
    /**
     * Pending underage status check; null when none is running.
     */
    private Subscription tosCheckSubscription;

    public TosAndPrivacyConfirmationPresenter(TosAndPrivacyConfirmationContract.View view, NavigationController navigationController, UpdateUserProfileInteractor updateUserProfileInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.updateUserProfileInteractor = updateUserProfileInteractor;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onResume() {

        checkTermsAgreement();

    }

    @Override
    public void onPause() {
        if (tosCheckSubscription != null) {
            // Cancelling on pause stops a late result from navigating while the screen is not in
            // front.
            tosCheckSubscription.unsubscribe();
            tosCheckSubscription = null;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPrivacyPolicyClick() {
        // Added to the back stack, so going back from the document returns to this screen.
        navigationController //
                .loadFragment(PrivacyPolicyFragment.class, R.id.id_overlay_fragment_container) //
                .setParameters(null) //
                .setAddToBackStack(true) //
                .setTransition(NavigationTransition.RIGHT_TO_LEFT) //
                .load();
    }

    @Override
    public void onTermsOfServiceClick() {
        navigationController //
                .loadFragment(TosFragment.class, R.id.id_overlay_fragment_container) //
                .setParameters(null) //
                .setAddToBackStack(true) //
                .setTransition(NavigationTransition.RIGHT_TO_LEFT) //
                .load();
    }

    @Override
    public void onAgreeButtonClick() {
        updateAcceptedTermsAndPrivacy();
    }

    void updateAcceptedTermsAndPrivacy() {
        view.showLoader();

        // Runs on io and reports on the main thread; on failure the loader is hidden and the
        // screen stays, so agree can be tapped again.
        updateUserProfileInteractor //
                .updateAcceptedTermsDate()
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(this::onUpdatedAcceptedTermsDateSuccess, this::onErrorUpdatingAcceptedTermsDate);
    }

    void onUpdatedAcceptedTermsDateSuccess(UserProfileResponse response) {
        Logger.i(getClass(), "Successfully updated accepted terms date");
        view.hideLoader();
        // Closing only after the server confirms keeps the screen up when the update fails.
        navigationController.goBack();
    }

    void onErrorUpdatingAcceptedTermsDate(Throwable throwable) {
        Logger.e(getClass(), "On error updating accepted terms date", throwable);
        view.hideLoader();
    }

    /**
     * Check for the underage user for TOS confirmation.
     */
    private void checkTermsAgreement() {
        if (isUnderage()) {
            // Check for the TOS privacy policy
            if (tosCheckSubscription != null) {
                // Cancels any earlier check first, so at most one check is in flight per
                // presenter.
                tosCheckSubscription.unsubscribe();
            }
            tosCheckSubscription = ApiManager.INSTANCE.getUserService().checkTosAndPrivacy(AppPreferences.getUserId()) //
                    .delay(5, TimeUnit.SECONDS) //
                    .subscribeOn(Schedulers.io()) //
                    .observeOn(AndroidSchedulers.mainThread()) //
                    .subscribe(this::onTosPrivacyPolicyCheckSuccessful, this::onTosPrivacyPolicyCheckError);
        }
    }

    public void onTosPrivacyPolicyCheckSuccessful(TosPrivacyPolicyCheckDto response) {
        // Let's verify response content to see we can close the fragment or not
        if (response != null && response.isPrivacyPolicyAccepted() && response.isTosAccepted()) {
            try {
                navigationController.goBack();
            } catch (Exception e) {
                // Any exception from goBack is printed and swallowed instead of propagating out of
                // the subscriber.
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored; the next resume starts a fresh check.
     */
    public void onTosPrivacyPolicyCheckError(Throwable throwable) {
    }

    @Override
    public boolean isUnderage() {
        // Looked up again on every call; the fragment calls it twice while binding views.
        return UserRepository.INSTANCE.isUnderageUser(view.getActivity());
    }
}
