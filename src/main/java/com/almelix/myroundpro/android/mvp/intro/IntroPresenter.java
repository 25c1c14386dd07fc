/*
 * Handles the intro screen's sign-up and login clicks: both open OnboardingActivity, with
 * parameter 2 for sign-up and 1 for login. Its lifecycle methods do nothing except onDestroy,
 * which drops the view reference.
 */
package com.almelix.myroundpro.android.mvp.intro;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.onboarding.OnboardingActivity;

public class IntroPresenter implements IntroContract.Presenter<Bundle> {

    IntroContract.View view;
    NavigationController navigationController;

    public IntroPresenter(IntroContract.View view, NavigationController navigationController) {
        this.view = view;
        this.navigationController = navigationController;
    }

    @Override
    public void onCreate(Bundle param) {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Releases the activity reference so the presenter does not hold a destroyed view.
        view = null;
    }

    @Override
    public void onSignUpClick() {
        // The intro activity is kept (not finished), so back from onboarding returns here.
        navigationController.loadActivity(OnboardingActivity.class)
                .setParameters(2)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
    }

    @Override
    public void onLoginClick() {
        navigationController.loadActivity(OnboardingActivity.class)
                .setParameters(1)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT).start();
    }

}
