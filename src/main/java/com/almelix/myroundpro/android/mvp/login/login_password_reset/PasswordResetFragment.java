/*
 * Password-reset screen view. The submit button is enabled only while the single input matches the
 * platform e-mail pattern. A click hands off to the presenter, which reads the address back
 * through getInputText and drives the loader and keyboard. Lifecycle callbacks are forwarded to
 * the presenter, whose onDestroy drops any pending request.
 */
package com.almelix.myroundpro.android.mvp.login.login_password_reset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

import java.util.regex.Pattern;

public class PasswordResetFragment extends BaseFragment implements PasswordResetContract.PasswordResetView {

    private PasswordResetPresenter presenter;

    MrpIconsEditText mrpEditText;

    MrpPrimaryButton prButton;


    @Override
    protected int getLayout() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        return getString(R.string.pr_password_reset);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Unlike login, this presenter takes the user service and no toolbar controller.
        presenter = new PasswordResetPresenter(this, getBaseActivity().getNavigationController(),
                ApiManager.INSTANCE.getUserService());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        mrpEditText = (MrpIconsEditText) rootView.findViewById(R.id.fragment_reset_mail_input);
        prButton = (MrpPrimaryButton) rootView.findViewById(R.id.fragment_reset_button);

        mrpEditText.setSignUpStyles(true);
        mrpEditText.setTextSizeCustom(15);

        //Enable the button only while the input is a valid e-mail address
        checkButtonAvailability();

        // The click passes no data; the presenter pulls the address through getInputText.
        prButton.setOnClickListener((view) -> {
            presenter.onSubmitButton();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Drops focus on each resume so the field is not left focused when the screen returns.
        mrpEditText.clearFocus();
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
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getInputText() {
        // Returns the raw field text without trimming; it is sent to the server as typed.
        return mrpEditText.getText().toString();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getActivity());
    }

    /**
     * Only registers the watcher, so until the first edit the button keeps whatever enabled state
     * the layout gives it.
     */
    private void checkButtonAvailability() {
        mrpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String stringFromInput = String.valueOf(mrpEditText.getText());
                if(checkMailPattern(stringFromInput)) {
                    prButton.setEnabled(true);
                } else {
                    prButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

    }

    private boolean checkMailPattern(CharSequence inputText) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // matches() requires the entire input to fit the pattern, so a leading or trailing space
        // makes the check fail.
        return emailPattern.matcher(inputText).matches();
    }

    @Override
    public void showTip(String message, View view) {

    }
}
