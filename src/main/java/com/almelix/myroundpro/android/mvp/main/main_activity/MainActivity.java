/*
 * Hosts the main screen with toolbar logo and footer navigation, and passes play-round tab state
 * to MainPresenter through the MainContract.View methods. On creation it handles an optional
 * open-command intent, which selects a tab and wakes the screen past the keyguard, then asks for
 * fine location permission and starts a terms check. Each resume refreshes the play-round tab,
 * applies any stored one-time tab choice and queues a round submission job. A TokenExpiredEvent
 * shows a blocking dialog that logs the user out and returns to the splash screen.
 */
package com.almelix.myroundpro.android.mvp.main.main_activity;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.eventbus.models.TokenExpiredEvent;
import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGameFragment;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGamePresenter;
import com.almelix.myroundpro.android.mvp.settings.interactors.CleanUpUserDataInteractor;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.TosPrivacyCheckInteractor;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1001;
    MainPresenter presenter;
    /**
     * Keyguard lock disabled by the open-command path and kept for onDestroy to re-enable; null
     * when no such intent arrived.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        toolbarController.hideBackButton();
        toolbarController.showLogo();
        setFooterVisibility(true);

        // The presenter must exist before onStart and onResume, which call it without a null
        // check.
        presenter = new MainPresenter(this, getToolbarController(), getNavigationController(),
                PlayRoundStrokeRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // An intent flagged open_command selects tab_index, or tab 2 when that extra is absent.
        // The flag is then removed, so later reads of this intent do not repeat the command.
        if (intent.getBooleanExtra("open_command", false)) {
            int tabToOpen = intent.getIntExtra("tab_index", 2);
            footerNavigationController.onTabSelected(tabToOpen);
            intent.removeExtra("open_command");
            // Dismiss the keyguard
            final KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");

            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. It is released
            // right away, so it wakes the screen but does not hold it on.
            final PowerManager.WakeLock wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TurnOnScreen_wakelock");

            // The keyguard lock is re-enabled in onDestroy.
            kl.disableKeyguard();
            keyguardLock = kl;
            wakeLock.acquire();
            wakeLock.release();
        }

        // Both run on every creation; the permission prompt appears only while fine location is
        // not granted.
        requestLocationPermission();
        checkTermsAndPolicy();
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return MyGameFragment.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        checkIsSetWhereToReturn();
        // A new SubmitRoundJob is queued in the background on every resume, not just after a round
        // is played.
        MrpJobManager.getJobManager().addJobInBackground(new SubmitRoundJob());
    }

    /**
     * A stored value other than -1 is a tab to select once; writing -1 back stops later resumes
     * from selecting it again.
     */
    private void checkIsSetWhereToReturn() {
        int whereToReturn = AppPreferences.getWhatToLoadExpl();
        if (whereToReturn != -1) {
            bottomNavigation.explicitSet(whereToReturn);
            AppPreferences.setWhatToLoadExpl(-1);
        }
    }

    private void checkTermsAndPolicy() {
        final TosPrivacyCheckInteractor interactor = new TosPrivacyCheckInteractor(ApiManager.INSTANCE.getUserService(), AppPreferences.getUserId());
        interactor.check();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter is told before the base class stops, the reverse of onStart, where it is
        // told after.
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Re-enables the keyguard only if the open-command path disabled it; clearing the field
        // stops it from being re-enabled twice.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * Reports the view as active until finish has been called on this activity.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Tips are not shown on this screen; the call does nothing.
     */
    @Override
    public void showTip(String text, View anchorView) {
    }

    @Override
    public void setPlayRoundStatusTab() {
        // Tab index 3 gets the add-round title and icon with the paused state off;
        // setResumeRoundStatusTab below switches the same tab to its resume form.
        bottomNavigation.setTitleTab(R.string.bottom_bar_add_round, 3);
        bottomNavigation.setIconTab(R.drawable.addround, 3);
        bottomNavigation.setPaused(false);
    }

    @Override
    public void setResumeRoundStatusTab() {
        bottomNavigation.setTitleTab(R.string.bottom_bar_resume_round_new, 3);
        bottomNavigation.setIconTab(R.drawable.continue_round, 3);
        bottomNavigation.setPaused(true);
    }

    /**
     * Disables the play round tab of the bottom navigation.
     */
    public void disableResumeRoundTab() {
        bottomNavigation.setDisablePlayRoundTab(true);
    }

    /**
     * Undoes disableResumeRoundTab, making the play round tab usable again.
     */
    public void enableResumeRoundTab() {
        bottomNavigation.setDisablePlayRoundTab(false);
    }

    public void setClicked(int index) {
        bottomNavigation.setClicked(index);
    }

    /**
     * Delivered on the main thread, so the dialog can be built straight from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionExpired(final TokenExpiredEvent event) {
        showSessionExpriedDialog();
    }

    private void showSessionExpriedDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, and in that
        // case no logout takes place.
        try {
            new AlertDialog.Builder(this, R.style.MrpAlertDialog)
                    .setMessage(R.string.login_session_expired)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // The dialog cannot be cancelled, so OK is the only way to close it and it
                        // always leads to logout.
                        dialog.dismiss();
                        logout();
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        //Fire and forget. If success cool if not don't bother.
        ApiManager.INSTANCE.getLoginService().logout().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //ignore
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //ignore
            }
        });
        // The local cleanup runs 300 ms later on this thread's looper, whether or not the server
        // logout call has finished.
        new Handler().postDelayed(() -> {
            CleanUpUserDataInteractor.cleanUp();
            clearLoggedUserAccesState();
            TrackingUtil.deleteLogFiles();
            // The splash screen replaces this activity, which is finished with no transition so it
            // is not left on the back stack.
            navigationController.loadActivity(SplashActivity.class).setParameters(null)
                    .setFinishCurrentActivity(true)
                    .setTransition(NavigationTransition.NONE)
                    .start();
        }, 300);
    }

    /**
     * editor.clear empties the whole LoggedUserAccesState store, which also covers the key removed
     * before it; apply writes the change in the background.
     */
    private void clearLoggedUserAccesState() {
        SharedPreferences prefs = MrpApplication.getAppContext()
                .getSharedPreferences("LoggedUserAccesState", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("key_logged_user");
        editor.clear();
        editor.apply();
    }

    private void requestLocationPermission() {
        // Asks only when fine location is not yet granted; the answer arrives in
        // onRequestPermissionsResult with request code 1001.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }

    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only a grant for the first entry sets the static reload flag in MyGamePresenter. A
        // denial or an empty result changes nothing, and when permission was already granted at
        // creation no request is made and the flag is left as it was.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyGamePresenter.shouldReloadMyGame = true;
                }
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
