/*
 * Login screen view. It builds its presenter from the navigation controller, login service and
 * toolbar controller, forwards button clicks and every edit to either field to it, and passes its
 * own lifecycle callbacks through. The presenter answers through setLoginEnable and onLoginError;
 * the latter relabels the button as a retry and shows the message as a tooltip on the password
 * field.
 */
package com.almelix.myroundpro.android.mvp.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.utils.TooltipUtils;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {

    private LoginPresenter presenter;

    private MrpIconsEditText txEmail;
    private MrpIconsEditText txPassword;
    private TextView txForgotPassword;
    private Button btnLogin;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {


    }

    @Override
    protected String getTitle() {
        return getString(R.string.log_in);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Every listener and lifecycle callback below dereferences presenter without a null check,
        // so it must exist before any of them runs.
        presenter = new LoginPresenter(this, getBaseActivity().getNavigationController(),
                ApiManager.INSTANCE.getLoginService(), getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        btnLogin = (Button) rootView.findViewById(R.id.btnLogin);
        txEmail = (MrpIconsEditText) rootView.findViewById(R.id.etEmail);
        txPassword = (MrpIconsEditText) rootView.findViewById(R.id.etPassword);
        txForgotPassword = (TextView) rootView.findViewById(R.id.txv_login_forgot_pass);

        // Both fields are read at click time, so the presenter gets the current text rather than a
        // value captured when the listener was set.
        btnLogin.setOnClickListener(v -> presenter.onLoginButtonClick(getContext(), txEmail.getText(), txPassword.getText()));

        // Both watchers run the same check so that editing either field re-validates the pair; the
        // boolean result is discarded here, so the button can change only through setLoginEnable.
        txEmail.addTextChangedListener(new MrpTextWatcher(() -> presenter.validateLoginData(txEmail.getText(), txPassword.getText())));
        txPassword.addTextChangedListener(new MrpTextWatcher(() -> presenter.validateLoginData(txEmail.getText(), txPassword.getText())));

        txForgotPassword.setOnClickListener(v -> presenter.onForgotPasswordClick());

        txEmail.setSignUpStyles(true);
        txPassword.setSignUpStyles(true);

        txEmail.requestFocusField();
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
        // Clears focus on every resume, including the focus requested on the e-mail field in
        // bindViews.
        txEmail.clearFocus();
        txPassword.clearFocus();
    }

    @Override
    public void onPause() {
        // On the way down the presenter is told before the superclass runs, the reverse of onStart
        // and onResume.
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
    public void onLoginError(String errorMessage) {
        btnLogin.setText(R.string.login_retry);
        showTip(errorMessage, txPassword);
    }

    @Override
    public void setLoginEnable(boolean loginEnable) {
        btnLogin.setEnabled(loginEnable);
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showTip(String message, View view) {
        TooltipUtils.showTooltip(view, message, getBaseActivity());
    }
}
