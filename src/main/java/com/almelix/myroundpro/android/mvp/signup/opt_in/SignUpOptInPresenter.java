/*
 * Drives the opt-in screen for two flows that end the same way. In sign-up mode it saves the
 * checkbox value to the shared repository and lets SignUpInteractor send the registration, getting
 * the result through the SignUpListener methods it implements. In update mode it builds a field
 * map from the same repository and sends it with UpdateUserProfileInteractor on an RxJava io
 * thread. That response then goes through the same success handlers. Both flows show the loader
 * first and hide it in the result handlers, which navigate onward or post a red notification.
 */
package com.almelix.myroundpro.android.mvp.signup.opt_in;

import android.os.Handler;
import android.text.TextUtils;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.FacebookEventManager;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.onboarding.OnboardingActivity;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_privacy_policy.PrivacyPolicyFragment;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.read_tos.TosFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequestDTO;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpOptInPresenter implements SignUpOptInContract.Presenter, SignUpInteractor.SignUpListener {
    final SignUpOptInContract.View view;
    final NavigationController navigationController;
    final UserAccountCreationRepository userAccountRepository;
    final SignUpInteractor signUpInteractor;
    final UpdateUserProfileInteractor updateUserInteractor;

    /**
     * Holds the profile-update subscription so onDestroy can drop it; clear() leaves the container
     * reusable.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public SignUpOptInPresenter(SignUpOptInContract.View view,
                                NavigationController navigationController,
                                UserAccountCreationRepository userAccountRepository,
                                SignUpInteractor signUpInteractor,
                                UpdateUserProfileInteractor updateUserInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.userAccountRepository = userAccountRepository;
        this.signUpInteractor = signUpInteractor;
        // Registering here means the interactor always has a listener before signUp can run.
        signUpInteractor.setSignUpListener(this);
        this.updateUserInteractor = updateUserInteractor;
    }

    @Override
    public void onCreate(Object params) {

    }

    @Override
    public void onStart() {
       // The step number depends on the mode: step 2 of the three-step update flow, or step 4 in
       // sign-up.
       if (this.view.isUpdateProfile()) {
           view.setStep(2);
       } else {
           view.setStep(4);
       }
        view.setHeader(R.string.opt_in_header);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Finish Sign Up Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onUpdateProfile() {
        // Saved before the map is built, because tmag_email_opt_in below reads it back from the
        // repository.
        userAccountRepository.setTaylorMadeOptIn(view.isTaylorMadeOptInChecked());

        HashMap<String, Object> requestDTO = new HashMap<>();
        requestDTO.put("country", new AvailableCountriesInteractor(MrpApplication.getAppContext()).getCountrySymbol(userAccountRepository.getCountry()));
        requestDTO.put("birthday", RegisterRequestDTO.DATE_FORMAT.format(userAccountRepository.getBirthdate()));
        // Sent only when non-empty, as in the register request.
        if (!TextUtils.isEmpty(userAccountRepository.getGuardianMail())) {
            requestDTO.put("guardian_email", userAccountRepository.getGuardianMail());
        }
        requestDTO.put("name", userAccountRepository.getName());

        //Both acceptances use the same date
        Date accepted = new Date();
        requestDTO.put("accepted_terms_on", RegisterRequestDTO.DATE_FORMAT.format(accepted));
        requestDTO.put("accepted_privacy_on", RegisterRequestDTO.DATE_FORMAT.format(accepted));
        requestDTO.put("accepted_both", 1);

        requestDTO.put("tmag_email_opt_in", userAccountRepository.isTaylorMadeOptIn());
        requestDTO.put("third_party_email_opt_in", userAccountRepository.isTaylorMadePartnerOptIn());

        requestDTO.put("signup_by", "Android Device");

        requestDTO.put("home_course_name", userAccountRepository.getHomeCourseName());
        requestDTO.put("iGolf_home_course_id", userAccountRepository.getHomeCourseID());
        requestDTO.put("postal_code", userAccountRepository.getPostalCode());

        view.showLoader();

        // The request runs on the io scheduler, and results come back on the main thread, where
        // both handlers touch the view.
        Subscription subscription = updateUserInteractor.updateProfile(requestDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile);
        subscriptions.add(subscription);
    }

    /**
     * The guardian email in the returned profile, not the one in the repository, picks the
     * under-age branch. Otherwise the token already in preferences is set on the returned profile
     * before it is stored and the API client is rebuilt.
     */
    void onFieldUpdate(UserProfileResponse userProfileResponse) {
        if (!TextUtils.isEmpty(userProfileResponse.getData().getGuardian_email())) {
            onUnderAgeUserSignUpSuccess();
        } else {
            AppPreferences.setIsLoggedInAuth0(false);
            AppPreferences.setIsLoggedIn(true);
            userProfileResponse.getData().setToken(AppPreferences.getToken());
            UserRepository.INSTANCE.store(userProfileResponse.getData());
            ApiManager.INSTANCE.updateRestAdapter();
            onSignUpSuccess();
        }
    }

    /**
     * Hides the loader and posts a red notification through EventBus, so the user stays on this
     * screen and can retry.
     */
    void onErrorUpdatingFieldUserProfile(Throwable throwable) {
        Logger.e(this.getClass(), "On error updating user profile", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_unable_to_update_account).build());
    }

    @Override
    public void onCreateAccountButtonClick() {
        // The checkbox value is saved before signUp because the interactor builds the request from
        // the repository. Only the listener callbacks hide the loader.
        userAccountRepository.setTaylorMadeOptIn(view.isTaylorMadeOptInChecked());
        view.showLoader();
        signUpInteractor.signUp();
    }

    @Override
    public void onTermsOfServiceClick() {
        // Added to the back stack, so Back returns to this screen.
        navigationController.loadFragment(TosFragment.class).setParameters(null).setAddToBackStack(true).setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    @Override
    public void onPrivacyPolicyClick() {
        navigationController.loadFragment(PrivacyPolicyFragment.class).setParameters(null).setAddToBackStack(true).setTransition(NavigationTransition.RIGHT_TO_LEFT).load();
    }

    @Override
    public void onSignUpSuccess() {
        // If the view is no longer active, nothing happens, not even hiding the loader. Otherwise
        // the registration event is recorded before MainActivity opens in a new task.
        if (view.isActive()) {
            FacebookEventManager.addRegistrationEvent(MrpApplication.getAppContext());

            view.hideLoader();
            navigationController.loadActivity(MainActivity.class)
                    .setOpenNewTask(true)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.NONE).start();
        }
    }

    @Override
    public void onSignUpError(String error) {
        // Unlike the success handlers, this runs without checking isActive.
        view.hideLoader();
        EventBus.getDefault().post(
                NotificationRequestEvent.Builder.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(error).build());
    }

    @Override
    public void onUnderAgeUserSignUpSuccess() {
        //we need to show a delay so it happens after the loader is dismissed.
        new Handler().postDelayed(() -> EventBus.getDefault().post(
                NotificationRequestEvent.Builder.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(
                        MrpApplication.getAppContext().getResources().getString(R.string.you_need_parential_approve)
                ).build()
        ),350);

        // The delayed notification is queued before this check, so it is posted even when the view
        // is gone. Onboarding opens with parameter 1 and, unlike the main screen, without a new
        // task.
        if (view.isActive()) {
            FacebookEventManager.addRegistrationEvent(MrpApplication.getAppContext());

            view.hideLoader();
            navigationController.loadActivity(OnboardingActivity.class)
                    .setParameters(1)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.NONE).start();
        }
    }
}
