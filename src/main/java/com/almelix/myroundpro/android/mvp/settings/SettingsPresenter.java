/*
 * Handles the actions of the settings menu. Most handlers push a fragment onto the back stack, or
 * open VideoActivity, through the navigation controller with a right-to-left transition. Logout
 * sends a logout request and ignores its result. After a 300 ms delay it wipes local user data and
 * log files, then restarts the app at the splash activity and finishes the current activity. The
 * game profile and terms actions set a logged-user flag in a private preferences file, and logout
 * empties that file. The view reference is held from construction until onDestroy, which nulls it.
 */
package com.almelix.myroundpro.android.mvp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.player.saved_player.SavedPlayersFragment;
import com.almelix.myroundpro.android.mvp.profile.ProfileFragment;
import com.almelix.myroundpro.android.mvp.settings.account.AccountFragment;
import com.almelix.myroundpro.android.mvp.settings.contact_us.ContactUsFragment;
import com.almelix.myroundpro.android.mvp.settings.contact_us.SupportFragment;
import com.almelix.myroundpro.android.mvp.settings.faq.FaqFragment;
import com.almelix.myroundpro.android.mvp.settings.interactors.CleanUpUserDataInteractor;
import com.almelix.myroundpro.android.mvp.settings.term.TermFragment;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.test.TestSettingsFragment;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsPresenter implements SettingsContract.SettingsPresenter {
    NavigationController navigationController;
    SettingsContract.SettingsView view;
    ToolbarController toolbarController;

    public SettingsPresenter(SettingsContract.SettingsView view, NavigationController navigationController
            , ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Applied on every resume rather than once in onCreate, so the toolbar is set up again
        // whenever this screen returns to the front.
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        toolbarController.hideRightButton();
        toolbarController.setTitle(R.string.setting_title);
        AnalyticsManager.addEvent(view.getActivity(),"More Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // After this, onResume or onLogoutClicked would fail with a NullPointerException because
        // both read the view.
        view = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onContactUsClicked() {
        // Added to the back stack so that Back returns to the settings menu.
        navigationController.loadFragment(SupportFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onFaqClicked() {
        navigationController.loadFragment(FaqFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onAccountClicked() {
        navigationController.loadFragment(AccountFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onWatchDemoClicked() {
        // The integer parameter is what separates this from the Samsung demo handler, which passes
        // 2. The settings activity is not finished, so closing the video returns here.
        navigationController.loadActivity(VideoActivity.class)
                .setParameters(1)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();
    }

    /**
     * Not part of the contract; the fragment calls it through the concrete presenter type.
     */
    public void onWatchSamsungDemoClicked() {
        navigationController.loadActivity(VideoActivity.class)
                .setParameters(2)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();
    }

    @Override
    public void onGameProfileClicked() {
        // The flag is written before navigating, and apply() saves it in the background without
        // blocking the click.
        setLoggedUserAccesState();
        navigationController.loadFragment(ProfileFragment.class)
                .setParameters(1)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onLogoutClicked() {
        // The request is sent but both callbacks are empty, so the local logout below goes ahead
        // whether the server call succeeds or fails.
        ApiManager.INSTANCE.getLoginService().logout().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });


        // A Handler built without a Looper posts to the calling thread's looper, the UI thread for
        // a click. So cleanup and navigation run there 300 ms later.
        new Handler().postDelayed(() -> {
            CleanUpUserDataInteractor.cleanUp();

            clearLoggedUserAccesState();
            TrackingUtil.deleteLogFiles();
            // The current activity is finished, so Back cannot return to the logged-in screens.
            navigationController.loadActivity(SplashActivity.class)
                    .setParameters(null)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.NONE)
                    .start();
        }, 300);
        // Logged right away, before the delayed cleanup runs. The view must still be set at this
        // moment.
        AnalyticsManager.addEvent(view.getActivity(),"Logout Screen");
    }

    @Override
    public void onTermClicked() {
        setLoggedUserAccesState();
        navigationController.loadFragment(TermFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onManagePlayersClicked() {
        navigationController.loadFragment(SavedPlayersFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    private void setLoggedUserAccesState() {
        // Uses the application context, so it does not depend on the fragment still being
        // attached.
        SharedPreferences prefs = MrpApplication.getAppContext().
                getSharedPreferences(
                        "LoggedUserAccesState", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_logged_user", true);
        editor.apply();
    }

    private void clearLoggedUserAccesState() {
        SharedPreferences prefs = MrpApplication.getAppContext().
                getSharedPreferences(
                        "LoggedUserAccesState", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("key_logged_user");
        // clear() empties the whole preferences file when the edit is applied, so every key in it
        // is removed, not only the logged-user flag.
        editor.clear();
        editor.apply();
    }

    /**
     * The native contact form (test builds), which posts to the contact endpoint.
     */
    public void onContactFormClicked() {
        navigationController.loadFragment(ContactUsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    /**
     * The GPS test settings (test builds), from which the recorded statistics can be viewed.
     */
    public void onTestSettingsClicked() {
        navigationController.loadFragment(TestSettingsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onCoachingClicked() {
    }

}
