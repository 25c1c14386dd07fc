/*
 * Runs the e-mail step of the sign-up. Each edit is copied into this presenter's field and into
 * the shared repository, and continue is enabled only while the trimmed text matches Android's
 * e-mail pattern. onStart and onResume reload the address from the repository, so coming back from
 * the password step shows what was typed before. Continue saves the trimmed address and, while the
 * fragment is still attached, puts the password step on the back stack.
 */
package com.almelix.myroundpro.android.mvp.signup.email_entry;

import android.util.Patterns;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.mvp.signup.password_entry.SignUpPasswordEntryFragment;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

/**
 * E-mail step presenter. The entered address lives in the shared UserAccountCreationRepository
 * singleton; continue is allowed only for a well-formed address.
 */
public class SignUpEmailEntryPresenter implements SignUpEmailEntryContract.Presenter {

    final SignUpEmailEntryContract.View view;
    final NavigationController navigationController;
    /**
     * This is the same text as the repository's, except after continue, when the repository holds
     * the trimmed form and this field keeps the raw one.
     */
    String email;

    public SignUpEmailEntryPresenter(SignUpEmailEntryContract.View view,
                                     NavigationController navigationController) {
        this.view = view;
        this.navigationController = navigationController;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        view.setHeader(R.string.email_address);
        view.setStep(2);
        email = UserAccountCreationRepository.INSTANCE.getEmail();
    }

    @Override
    public void onResume() {
        // Restores the field after returning from a later step.
        email = UserAccountCreationRepository.INSTANCE.getEmail();
        // The value may be null when no e-mail has been stored yet; the check below then disables
        // continue.
        view.setEmail(email);
        checkContinueCondition();
        AnalyticsManager.addEvent(view.getActivity(), "Email Sign Up Screen");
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
    public void onContinueButtonClick() {
        UserAccountCreationRepository.INSTANCE.setEmail(email.trim());
        KeyboardUtil.hideKeyboard(view.getActivity());
        // If the view is no longer attached, the address is still saved but no fragment is loaded.
        if (view.isActive()) {
            navigationController.loadFragment(SignUpPasswordEntryFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }
    }

    @Override
    public void onEmailChanged(String email) {
        this.email = email;
        // The raw, untrimmed text is stored so that the field comes back exactly as typed;
        // trimming waits until continue.
        UserAccountCreationRepository.INSTANCE.setEmail(email);
        checkContinueCondition();
    }

    /**
     * Continue is enabled only while the trimmed text is a whole e-mail address.
     */
    void checkContinueCondition() {
        // The null check comes first because the field is null until text arrives or a stored
        // address is loaded.
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            view.enableContinueButton();
        } else {
            view.disableContinueButton();
        }
    }
}
