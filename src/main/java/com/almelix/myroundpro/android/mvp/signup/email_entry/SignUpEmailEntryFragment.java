/*
 * Email step of sign-up. It binds the email field, stepper, header and continue button. It
 * forwards each text change and continue action to a SignUpEmailEntryPresenter built with the
 * activity's navigation controller. Lifecycle calls are forwarded too: after super on the way up,
 * before super on the way down. The presenter decides the continue button's state and pushes it
 * back through the View methods.
 */
package com.almelix.myroundpro.android.mvp.signup.email_entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpStepper;

public class SignUpEmailEntryFragment extends BaseFragment implements SignUpEmailEntryContract.View {

    MrpStepper mrpStepper;
    Button btnContinue;
    TextView txtHeaderTitle;
    MrpIconsEditText edtEmail;

    SignUpEmailEntryPresenter presenter;


    @Override
    protected String getTitle() {
        return getString(R.string.sign_up);
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        presenter = new SignUpEmailEntryPresenter(this, getBaseActivity().getNavigationController());
        presenter.onCreate(bundle);
    }

    @Override
    protected void bindViews() {

        mrpStepper = rootView.findViewById(R.id.mrp_stepper);
        btnContinue = rootView.findViewById(R.id.temp_next);
        txtHeaderTitle = rootView.findViewById(R.id.txt_header_sign_up);
        edtEmail = rootView.findViewById(R.id.edt_name_email);

        // The field asks for focus when bound. onResume clears that focus again.
        edtEmail.requestFocusField();
        edtEmail.setLeftDrawableActive(getString(R.string.icon_email));
        edtEmail.setLeftDrawableInactive(getString(R.string.icon_email));
        edtEmail.setLeftIconFont(R.string.font_app_icons);
        edtEmail.setTextHint(R.string.email_address);
        edtEmail.setSignUpStyles(true);

        // The length cap comes from an integer resource that the name step also uses.
        edtEmail.setMaxTextLength(getResources().getInteger(R.integer.signup_max_edit_text_length));

        btnContinue.setOnClickListener(v -> presenter.onContinueButtonClick());

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text to the presenter, not just the edited
                // part.
                presenter.onEmailChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtEmail.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done submits only while the button is enabled. The keyboard therefore obeys the
                // same rule the presenter applies to the button.
                if(btnContinue.isEnabled()){
                    presenter.onContinueButtonClick();
                    handled = true;
                }
            }
            // Returning false when Done is not handled leaves the event to default handling.
            return handled;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        edtEmail.clearFocus();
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
        // Active only while the fragment is attached to an activity.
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
    public void setEmail(String email) {
        edtEmail.setText(email);
    }

    @Override
    protected int getLayout() {
        // Same layout as the name step. The two fragments differ only in how they set up the
        // shared input field.
        return R.layout.fragment_sign_up_name_email_entry;
    }

    @Override
    public void showTip(String tip, android.view.View parentView){

    }
}
