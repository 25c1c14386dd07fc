/*
 * Runs the password step. Each edit is copied into this presenter's field and into the shared
 * repository, and continue is enabled only while AccountPresenter.isPasswordValid accepts the
 * text. Continue stores the password and, while the fragment is attached, opens the opt-in step.
 * onStart and onResume reload the stored password, so going back to this step refills the field.
 */
package com.almelix.myroundpro.android.mvp.signup.password_entry;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.settings.account.AccountPresenter;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.mvp.signup.opt_in.SignUpOptInFragment;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

/**
 * Password step presenter. The password is kept in the shared UserAccountCreationRepository, from
 * which the register request sends it (also as its confirmation).
 */
public class SignUpPasswordEntryPresenter implements SignUpPasswordEntryContract.Presenter {

    final SignUpPasswordEntryContract.View view;
    final NavigationController navigationController;
    /**
     * This mirrors the repository. Unlike the e-mail step, nothing is trimmed, so leading or
     * trailing spaces count as part of the password.
     */
    String password;

    public SignUpPasswordEntryPresenter(SignUpPasswordEntryContract.View view,
                                        NavigationController navigationController) {
        this.view = view;
        this.navigationController = navigationController;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        view.setHeader(R.string.password_entry_header);
        view.setStep(3);
        password = UserAccountCreationRepository.INSTANCE.getPassword();
    }

    @Override
    public void onResume() {
        password = UserAccountCreationRepository.INSTANCE.getPassword();
        // This may pass null when nothing has been stored yet, and the check below then keeps
        // continue disabled.
        view.setPassword(password);
        checkContinueCondition();
        AnalyticsManager.addEvent(view.getActivity(), "Password Sign Up Screen");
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
        // This writes the same text that onPasswordChanged already stored with the last edit.
        UserAccountCreationRepository.INSTANCE.setPassword(password);
        KeyboardUtil.hideKeyboard(view.getActivity());
        // If the view is detached, the password is still stored but no fragment is loaded.
        if (view.isActive()) {
            navigationController.loadFragment(SignUpOptInFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }
    }

    @Override
    public void onPasswordChanged(String password) {
        // Both copies are updated before the check, so the button state always follows the latest
        // text.
        this.password = password;
        UserAccountCreationRepository.INSTANCE.setPassword(password);
        checkContinueCondition();
    }

    void checkContinueCondition() {
        // The null check comes first, so isPasswordValid is never given null.
        if (password != null && AccountPresenter.isPasswordValid(password)) {
            view.enableContinueButton();
        } else {
            view.disableContinueButton();
        }
    }
}
