/*
 * Shows the password step of the sign-up. It binds the stepper, header, password field and
 * continue button, and forwards each text change and each continue tap, or a keyboard Done while
 * continue is enabled, to its presenter. The presenter is built in initPresenter and then gets
 * this fragment's lifecycle calls: start and resume after the base class, and pause, stop and
 * destroy before it. The presenter decides the header, the step number, the restored text and
 * whether continue is enabled; this class only applies those choices to its widgets.
 */
package com.almelix.myroundpro.android.mvp.signup.password_entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpStepper;

/**
 * Password step of the sign-up, between the e-mail step and the opt-in step.
 */
public class SignUpPasswordEntryFragment extends BaseFragment implements SignUpPasswordEntryContract.View {

    MrpStepper mrpStepper;
    Button btnContinue;
    TextView txtHeaderTitle;
    MrpIconsEditText edtPassword;

    /**
     * Set in initPresenter; the listeners and lifecycle methods use it without a null check.
     */
    SignUpPasswordEntryPresenter presenter;

    @Override
    protected String getTitle() {
        return getString(R.string.sign_up);
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        // The presenter gets the hosting activity's navigation controller, which it uses to open
        // the opt-in step.
        presenter = new SignUpPasswordEntryPresenter(this, getBaseActivity().getNavigationController());
        presenter.onCreate(bundle);
    }

    @Override
    protected void bindViews() {
        // Each view is looked up by id in rootView, so each id must exist in the layout from
        // getLayout; a missing one gives null here and fails on first use.
        mrpStepper = rootView.findViewById(R.id.mrp_stepper);
        btnContinue = rootView.findViewById(R.id.temp_next);
        txtHeaderTitle = rootView.findViewById(R.id.txt_header_sign_up);
        edtPassword = rootView.findViewById(R.id.edt_sign_up_password);

        edtPassword.setTextHint(R.string.password_entry_hint);
        edtPassword.setSignUpStyles(true);
        // The maximum length comes from an integer resource rather than a fixed number.
        edtPassword.setMaxTextLength(getResources().getInteger(R.integer.signup_max_edit_text_length));
        // The password input type masks what is typed. Every change goes to the presenter, which
        // stores it and checks again whether continue may be enabled.
        edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.onPasswordChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A disabled button gets no clicks, so this runs only after the presenter has accepted the
        // password.
        btnContinue.setOnClickListener(v -> presenter.onContinueButtonClick());

        edtPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done acts like continue only while continue is enabled.
        edtPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && btnContinue.isEnabled()) {
                presenter.onContinueButtonClick();
                return true;
            }
            // Returning false leaves other actions, and Done while continue is disabled, to the
            // field's default handling.
            return false;
        });
        edtPassword.requestFocusField();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The presenter's onResume has refilled the field by this point; focus is cleared only
        // afterwards.
        edtPassword.clearFocus();
    }

    @Override
    public void onPause() {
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

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    public boolean isActive() {
        // The presenters check this before navigating, so no fragment is loaded from a screen that
        // is no longer attached.
        return isAdded();
    }

    @Override
    public void setStep(int step) {
        mrpStepper.setStep(step);
    }

    @Override
    public void setHeader(int resId) {
        txtHeaderTitle.setText(resId);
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
    public void setPassword(String password) {
        // The presenter passes the stored password here, which is null before anything has been
        // typed.
        edtPassword.setText(password);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_password_entry;
    }

    @Override
    public void showTip(String tip, android.view.View parentView) {

    }
}
