package com.almelix.myroundpro.android.mvp.splash;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.intro.IntroActivity;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

/**
 * Launcher, and where logout, account deletion and the watch (logged out) send the user. It opens
 * My Game for a logged-in user and the intro otherwise, as the only screen of a new task.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        Class<? extends BaseActivity> next = AppPreferences.isLoggedIn() ? MainActivity.class : IntroActivity.class;
        navigationController.loadActivity(next)
                .setOpenNewTask(true)
                .setFinishCurrentActivity(true)
                .setTransition(NavigationTransition.NONE)
                .start();
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return null;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }
}
