/*
 * Name step of sign-up, reused for profile setup when its Integer parameter is 3. It binds the
 * name field, stepper, header and continue button. Text changes, continue actions and lifecycle
 * calls go to a SignUpNameEntryPresenter. The presenter sends the step, header, stored name and
 * button state back through the View methods. In profile-setup mode the title changes and the
 * stepper is limited to three steps.
 */
package com.almelix.myroundpro.android.mvp.signup.name_entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpStepper;

/**
 * The Integer parameter, held in data, selects the mode. See isUpdateProfile.
 */
public class SignUpNameEntryFragment extends BaseParametrizedFragment<Integer> implements SignUpNameEntryContract.View {

    MrpStepper mrpStepper;
    Button btnContinue;
    TextView txtHeaderTitle;
    MrpIconsEditText edtName;

    SignUpNameEntryPresenter presenter;

    @Override
    protected String getTitle() {
        // Profile-setup mode shows the setup title. Any other parameter shows the sign-up title.
        return isUpdateProfile()? getString(R.string.setup_profile) :getString(R.string.sign_up);
    }


    @Override
    protected void initPresenter(Bundle bundle) {
        presenter = new SignUpNameEntryPresenter(this, getBaseActivity().getNavigationController());
        presenter.onCreate(bundle);
    }

    @Override
    protected void bindViews() {
        mrpStepper = rootView.findViewById(R.id.mrp_stepper);
        btnContinue = rootView.findViewById(R.id.temp_next);
        txtHeaderTitle = rootView.findViewById(R.id.txt_header_sign_up);
        // Same field id as the email step, because both steps share one layout.
        edtName = (MrpIconsEditText) rootView.findViewById(R.id.edt_name_email);

        edtName.setMaxTextLength(getResources().getInteger(R.integer.signup_max_edit_text_length));

        btnContinue.setOnClickListener(v -> presenter.onContinueButtonClick());

        // Capitalises the first letter of each word on the soft keyboard.
        edtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text to the presenter.
                presenter.onNameChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtName.requestFocusField();

        edtName.setLeftDrawableActive(getString(R.string.icon_head));
        edtName.setLeftDrawableInactive(getString(R.string.icon_head));
        edtName.setTextHint(R.string.name);
        edtName.setLeftIconFont(R.string.font_app_icons);

        edtName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtName.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done submits only while continue is enabled, so an empty name cannot be sent
                // from the keyboard.
                if(btnContinue.isEnabled()){
                    presenter.onContinueButtonClick();
                    handled = true;
                }
            }
            return handled;
        });

        edtName.setSignUpStyles(true);
        // Only profile setup changes the stepper. Plain sign-up keeps its default step count.
        if(isUpdateProfile()) {
            mrpStepper.setTotalStepsIs3();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Clears the focus requested during binding.
        edtName.clearFocus();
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
    public void setName(String name) {
        edtName.setText(name);
    }

    @Override
    public boolean isUpdateProfile() {
        // A null parameter, or any value other than 3, means ordinary sign-up. For example, 3
        // selects profile setup.
        return data !=null && data.intValue()==3;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_name_email_entry;
    }

    @Override
    public void showTip(String tip, android.view.View parentView){

    }
}
