/*
 * Shows the last sign-up step: an opt-in checkbox, a footer whose legal words open the terms and
 * privacy screens, and a continue button. The Integer fragment parameter switches the screen
 * between new-account sign-up and profile update. In update mode the button is relabelled, a
 * three-step stepper is shown and clicks go to onUpdateProfile. initPresenter wires the presenter
 * with the shared sign-up repository and both interactors, and each lifecycle callback is
 * forwarded to it. onResume ticks the opt-in box once for certain countries.
 */
package com.almelix.myroundpro.android.mvp.signup.opt_in;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpStepper;

public class SignUpOptInFragment extends BaseParametrizedFragment<Integer> implements SignUpOptInContract.View {
    MrpStepper mrpStepper;
    Button btnContinue;
    TextView txtHeaderTitle;
    CheckBox chkbTaylorMade;
    TextView txtTermsOfUseFooter;

    SignUpOptInPresenter presenter;

    /**
     * Not kept in any saved state, so a recreated fragment starts with false again.
     */
    private boolean optInDefaultApplied;

    /**
     * The title depends on the mode, so data must already be set when this is called.
     */
    @Override
    protected String getTitle() {
        String title = getString(R.string.sign_up);
        if (isUpdateProfile()) {
            title = getString(R.string.setup_profile);
        }
        return title;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_opt_in;
    }

    @Override
    protected void bindViews() {
        mrpStepper = (MrpStepper) rootView.findViewById(R.id.mrp_stepper);
        btnContinue = (Button) rootView.findViewById(R.id.temp_next);
        txtHeaderTitle = (TextView) rootView.findViewById(R.id.txt_header_sign_up);
        chkbTaylorMade = (CheckBox) rootView.findViewById(R.id.checkbox_opt_in_taylor);
        txtTermsOfUseFooter = (TextView) rootView.findViewById(R.id.txt_opt_in_terms_of_use_footer);

        // The mode is read at click time, so one listener serves both flows.
        btnContinue.setOnClickListener(v -> {
            if (isUpdateProfile()) {
                presenter.onUpdateProfile();
            } else {
                presenter.onCreateAccountButtonClick();
            }
        });

        //terms of use footer
        String txtTerms = getString(R.string.opt_in_terms_of_use_footer);
        // The footer string must contain the uppercase words TERMS, USE, PRIVACY and POLICY; a
        // missing word makes indexOf return -1, and setSpan then throws. Each span runs from the
        // first occurrence of its start word to the end of the first occurrence of its end word,
        // so "TERMS OF USE" links all three words.
        final SpannableString spanTerms = new SpannableString(txtTerms);
        //Terms of use span
        int indexOf = txtTerms.indexOf("TERMS");
        int indexOfEnd = txtTerms.indexOf("USE") + "USE".length();
        spanTerms.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  presenter.onTermsOfServiceClick();
                              }
                          }, indexOf, indexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spanTerms.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_black)),
                indexOf, indexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //End terms of use span

        //Privacy policy span
        indexOf = txtTerms.indexOf("PRIVACY");
        indexOfEnd = txtTerms.indexOf("POLICY") + "POLICY".length();
        spanTerms.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  presenter.onPrivacyPolicyClick();
                              }
                          }, indexOf, indexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spanTerms.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_black)),
                indexOf, indexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //End privacy policy span
        txtTermsOfUseFooter.setText(spanTerms);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        txtTermsOfUseFooter.setMovementMethod(LinkMovementMethod.getInstance());

        // Sign-up mode keeps the button text and step count from the layout.
        if (isUpdateProfile()) {
            btnContinue.setText(R.string.update_profile);
            mrpStepper.setTotalStepsIs3();
        }
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Building the presenter here also registers it as the SignUpInteractor listener, before
        // any click can start a sign-up.
        this.presenter = new SignUpOptInPresenter(
                this,
                getBaseActivity().getNavigationController(),
                UserAccountCreationRepository.INSTANCE,
                new SignUpInteractor(ApiManager.INSTANCE.getLoginService(), UserAccountCreationRepository.INSTANCE),
                new UpdateUserProfileInteractor(ApiManager.INSTANCE.getUserService(), UserRepository.INSTANCE, AppPreferences.getUserId())
        );

        this.presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // The country is compared by exact display name. The code only ever checks the box, and only
        // once, so a later untick by the user is kept across resumes.
        String country = presenter.userAccountRepository.getCountry();
        if (!optInDefaultApplied && country != null && (country.equals("United States") || country.equals("United Kingdom"))) {
            chkbTaylorMade.setChecked(true);
            optInDefaultApplied = true;
        }
    }

    @Override
    public void showTip(String tip, android.view.View anchorView) {

    }

    @Override
    public void onPause() {
        // The presenter pauses before super, while in onResume it resumes after super.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    //for sign up process
    @Override
    public void setStep(int step) {
        mrpStepper.setStep(step);
    }

    @Override
    public void setHeader(int headerStringId) {
        txtHeaderTitle.setText(headerStringId);
    }

    @Override
    public void enableContinueButton() {
        btnContinue.setEnabled(true);
    }

    @Override
    public void disableContinueButton() {
        btnContinue.setEnabled(false);
    }

    @Override
    public boolean isTaylorMadeOptInChecked() {
        return chkbTaylorMade.isChecked();
    }

    /**
     * isAdded makes late presenter callbacks skip view updates and navigation once the fragment
     * has been removed.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * The null check stops a null Integer from being unboxed; any value other than 3, or no value,
     * means sign-up mode.
     */
    @Override
    public boolean isUpdateProfile() {
        return data != null && data == 3;
    }
}
