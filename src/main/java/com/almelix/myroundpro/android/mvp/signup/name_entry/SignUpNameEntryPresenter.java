/*
 * Logic for the name step. It keeps the typed name in a field and copies it into the shared
 * UserAccountCreationRepository singleton. Continue is enabled only for a non-empty name. On
 * continue it opens the opt-in step or the email step. The name is reloaded from the repository on
 * start and on resume, so a user returning to this screen sees what they typed. In profile-setup
 * mode, 3 is passed on to the opt-in fragment.
 */
package com.almelix.myroundpro.android.mvp.signup.name_entry;

import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.mvp.signup.email_entry.SignUpEmailEntryFragment;
import com.almelix.myroundpro.android.mvp.signup.opt_in.SignUpOptInFragment;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

public class SignUpNameEntryPresenter implements SignUpNameEntryContract.Presenter {

    final SignUpNameEntryContract.View view;
    /**
     * Latest typed name. onNameChanged keeps it in step with the repository.
     */
    String name;
    final NavigationController navigationController;

    public SignUpNameEntryPresenter(SignUpNameEntryContract.View view,
                                    NavigationController navigationController){
        this.view = view;
        this.navigationController = navigationController;
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        view.setHeader(R.string.name_entry_header);
        view.setStep(1);
        name = UserAccountCreationRepository.INSTANCE.getName();
    }

    @Override
    public void onResume() {
        // The repository is the source of truth, so a value saved by an earlier visit refills the
        // field.
        this.name = UserAccountCreationRepository.INSTANCE.getName();
        view.setName(name);
        checkContinueCondition();
        // Logged on every resume, not only on the first one.
        AnalyticsManager.addEvent(view.getActivity(), "Name Sign Up Screen");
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
        // Saved before the active check, so the name is kept even when navigation is skipped.
        UserAccountCreationRepository.INSTANCE.setName(name);
        KeyboardUtil.hideKeyboard(view.getActivity());
        // No navigation happens unless the fragment is still attached.
        if(view.isActive()) {
            if (view.isUpdateProfile()) {
                // Profile setup skips the email step and passes 3 on, so the opt-in step stays in
                // setup mode.
                navigationController.loadFragment(SignUpOptInFragment.class)
                        .setParameters(3)
                        .setAddToBackStack(true)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                        .load();

            } else {
                // Plain sign-up moves on to email entry with no parameter. The screen is added to
                // the back stack, so Back returns to this step.
                navigationController.loadFragment(SignUpEmailEntryFragment.class)
                        .setParameters(null)
                        .setAddToBackStack(true)
                        .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                        .load();

            }
        }
    }

    @Override
    public void onNameChanged(final String name) {
        this.name = name;
        UserAccountCreationRepository.INSTANCE.setName(name);
        checkContinueCondition();
    }

    void checkContinueCondition(){
        // Only emptiness is tested. A single space counts as a name and enables continue.
        if(name==null || TextUtils.isEmpty(name)){
            view.disableContinueButton();
        } else {
            view.enableContinueButton();
        }
    }
}
