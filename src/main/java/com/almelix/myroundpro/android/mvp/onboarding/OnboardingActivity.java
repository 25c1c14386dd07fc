/*
 * Hosts the onboarding screens, with the toolbar shown and the footer off. The integer passed to
 * the activity picks which fragment the base activity loads: login maps to LoginFragment, and both
 * signup and profile update map to SignUpCountryBirthdateFragment.
 */
package com.almelix.myroundpro.android.mvp.onboarding;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.login.LoginFragment;
import com.almelix.myroundpro.android.mvp.signup.country_birthdate.SignUpCountryBirthdateFragment;

public class OnboardingActivity extends BaseActivity<Integer> {

    public static final int PARAM_LOAD_LOGIN = 1;
    public static final int PARAM_LOAD_SIGNUP = 2;
    public static final int PARAM_LOAD_UPDATE_PROFILE = 3;

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        // passedData is an Integer, so each comparison unboxes it; a null value throws
        // NullPointerException here before any branch is chosen.
        if(passedData == PARAM_LOAD_LOGIN) return LoginFragment.class;
        if(passedData == PARAM_LOAD_SIGNUP) return SignUpCountryBirthdateFragment.class;
        if(passedData == PARAM_LOAD_UPDATE_PROFILE) return SignUpCountryBirthdateFragment.class;

        // Any value other than 1, 2 or 3 fails at once with a RuntimeException that has no
        // message.
        throw new RuntimeException();
    }

}
