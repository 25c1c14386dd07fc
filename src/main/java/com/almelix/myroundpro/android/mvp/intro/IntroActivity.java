/*
 * Shows the welcome screen: a swipeable pager with a dot indicator, plus sign-up and login links
 * whose clicks go to IntroPresenter, which opens onboarding. Lifecycle callbacks are forwarded to
 * the presenter, and onResume clears any pending account-creation data. In test builds it also
 * shows developer controls. These let the user switch the server environment (including a custom
 * URL), flip a stored mode flag by long-pressing the logo, and log straight in as a numeric user
 * ID. That direct login fills the stored preferences and user record, then opens MainActivity as a
 * fresh task.
 */
package com.almelix.myroundpro.android.mvp.intro;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.manager.FacebookEventManager;
import com.almelix.myroundpro.android.mvp.intro.pager.IntroPageAdapter;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGamePresenter;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.commons.CirclePageIndicator;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

/**
 * Acts as the intro view; it implements IntroContract.View, and the presenter it creates gets this
 * instance.
 */
public class IntroActivity extends BaseActivity implements IntroContract.View{

    ViewPager viewPager;
    CirclePageIndicator circlePageIndicator;
    TextView txtLogin;
    Button btnSignUp;

    IntroPageAdapter introPagerHostAdapter;
    IntroContract.Presenter presenter;


    @Override
    protected void onCreateImpl(@Nullable Bundle savedInstanceState) {
        toolbarController.hideBackButton();
        presenter = new IntroPresenter(this, navigationController);

        viewPager = findViewById(R.id.vp_intro);
        circlePageIndicator = findViewById(R.id.cpi_intro);

        introPagerHostAdapter = new IntroPageAdapter(getApplicationContext());
        viewPager.setAdapter(introPagerHostAdapter);
        circlePageIndicator.setViewPager(viewPager);

        txtLogin = findViewById(R.id.txv_login);
        // OR-ing in the underline flag keeps the paint flags the TextView already has.
        txtLogin.setPaintFlags(txtLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        btnSignUp = findViewById(R.id.btn_intro_sign_up);
        btnSignUp.setOnClickListener( view -> {
            presenter.onSignUpClick();
        });

        txtLogin.setOnClickListener(view -> {
            presenter.onLoginClick();
        });

        FacebookEventManager.checkFacebookDeepLink(this);

        // Everything in this block exists only in test builds; release builds never wire these
        // views.
        if (BuildEnvironment.isTestVersion()) {
            findViewById(R.id.tvServerEnvironment).setVisibility(View.VISIBLE);
            findViewById(R.id.tvServerEnvironment).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDialogChangeServerEnvironment();
                    // Returning true consumes the long press, as the logo handler below does.
                    return true;
                }
            });
            findViewById(R.id.tvServerEnvironment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogChangeServerEnvironment();
                }
            });
            // A long press on the logo flips the mode preference and shows a toast with the new
            // state.
            findViewById(R.id.img_logo_taylor_made).setOnLongClickListener(v -> {
                onLogoClick();
                return true;
            });
            updateServerEnvironmentView();

            findViewById(R.id.tvLoginWithUserID).setVisibility(View.VISIBLE);
            findViewById(R.id.tvLoginWithUserID).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDialogLoginWithUserID();
                    return true;
                }
            });
            findViewById(R.id.tvLoginWithUserID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogLoginWithUserID();
                }
            });

            // Each time the screen is created, the user-ID login flag is cleared; only the user-ID
            // dialog sets it back to true.
            BuildEnvironment.setLoginWithUserID(false);
        }
    }


    @Override
    protected void onResume() {
        // Presenter calls come after super in the start-type callbacks, and before super in the
        // pause, stop and destroy callbacks.
        super.onResume();
        presenter.onResume();
        // Runs on every resume, so sign-up data collected before the user came back to this screen
        // is dropped.
        UserAccountCreationRepository.INSTANCE.reset();
        AnalyticsManager.addEvent(this, "Welcome Screen");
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
    protected int overrideDefaultLayout() {
        return R.layout.activity_intro;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        // Null means this activity hosts no fragment; its content comes only from the layout.
        return null;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showTip(String title, View view) {

    }


    private void onLogoClick() {
        // Writes the negated current value, then reads it back so the toast reports the state that
        // was stored.
        AppPreferences.setIGolfMode(!AppPreferences.isIGolfEnable());
        if (AppPreferences.isIGolfEnable())
            Toast.makeText(IntroActivity.this, "Turn on iGolf Mode", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(IntroActivity.this, "Turn off iGolf Mode", Toast.LENGTH_LONG).show();
    }

    /**
     * The list's starting check mirrors the current environment: anything that is neither dev nor
     * production counts as custom (index 2).
     */
    private void showDialogChangeServerEnvironment() {
        String[] items = {"Dev","Production", "Custom Server Url"};
        int selectedIndex;
        if (BuildEnvironment.isDevEnv())
            selectedIndex = 0;
        else if (BuildEnvironment.isProductionEnv())
            selectedIndex = 1;
        else
            selectedIndex = 2;
        new AlertDialog.Builder(this).setSingleChoiceItems(items, selectedIndex, (dialogInterface, i) -> {
            AlertDialog dialog2 = (AlertDialog) dialogInterface;
            // Reads the checked row from the dialog's ListView rather than the callback index.
            // Position 0 passes code 1 to setEnv, position 1 passes 2, and position 2 opens the
            // custom URL dialog, which later passes 3.
            int selectedPosition = dialog2.getListView().getCheckedItemPosition();
            if (selectedPosition == 0) {
                BuildEnvironment.setEnv(this, 1);
                updateServerEnvironmentView();
            } else if (selectedPosition == 1) {
                BuildEnvironment.setEnv(this, 2);
                updateServerEnvironmentView();
            } else {
                showDialogEnterCustomUrl();
            }
            // The chooser is hidden after any pick, including custom, so only the URL dialog stays
            // on screen.
            dialog2.hide();
        }).show();
    }

    private void showDialogEnterCustomUrl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Custom Server Url");

        final EditText input = new EditText(this);

        // Prefills the last saved custom URL, falling back to the same default shown as the hint.
        String savedUrl = AppPreferences.getServerCustomUrl();
        if (TextUtils.isEmpty(savedUrl)) savedUrl = "http://192.168.1.9:3000/";
        input.setText(savedUrl);
        input.setHint("http://192.168.1.9:3000/");
        // Focus, caret-at-end and the keyboard are delayed by 1000 ms, so they happen after the
        // dialog built below is shown.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                input.setSelection(input.getText().length());
                KeyboardUtil.showKeyboard(IntroActivity.this.getActivity(), input);
            }
        }, 1000);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", (dialog, which) -> {
            String url = input.getText().toString().toLowerCase().trim();
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                Toast.makeText(IntroActivity.this.getActivity(), "Invalid URL", Toast.LENGTH_LONG).show();
            }
            else {
                if (!url.endsWith("/")) url+="/";
                BuildEnvironment.setEnv(this, 3, url);
                updateServerEnvironmentView();
            }
            ((AlertDialog) dialog).hide();
            KeyboardUtil.hideKeyboard(IntroActivity.this.getActivity(), input);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            KeyboardUtil.hideKeyboard(IntroActivity.this.getActivity(), input);
            dialog.cancel();
        });

        builder.show();
    }

    /**
     * Used after each environment change and once at start-up, so the label always matches
     * BuildEnvironment.
     */
    private void updateServerEnvironmentView() {
        if (BuildEnvironment.isDevEnv())
            ((TextView) findViewById(R.id.tvServerEnvironment)).setText("Dev");
        else if (BuildEnvironment.isProductionEnv())
            ((TextView) findViewById(R.id.tvServerEnvironment)).setText("Prod");
        else
            ((TextView) findViewById(R.id.tvServerEnvironment)).setText("Custom");
    }

    /**
     * Test-only login that skips authentication; the number pad is requested, but the digits check
     * below still enforces the input.
     */
    private void showDialogLoginWithUserID() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter User ID");

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText("");
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                input.setSelection(input.getText().length());
                KeyboardUtil.showKeyboard(IntroActivity.this.getActivity(), input);
            }
        }, 1000);

        builder.setView(input);

        builder.setPositiveButton("Login", (dialog, which) -> {
            String userID = input.getText().toString().toLowerCase().trim();
            // Empty or non-digit input only shows a toast; the login flag is set before
            // processSuccessLogin so the app starts in user-ID login mode.
            if (TextUtils.isEmpty(userID) || !TextUtils.isDigitsOnly(userID)) {
                Toast.makeText(IntroActivity.this.getActivity(), "Invalid User ID", Toast.LENGTH_LONG).show();
            }
            else {
                BuildEnvironment.setLoginWithUserID(true);
                processSuccessLogin(Long.parseLong(userID));
            }
            ((AlertDialog) dialog).hide();
            KeyboardUtil.hideKeyboard(IntroActivity.this.getActivity(), input);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            KeyboardUtil.hideKeyboard(IntroActivity.this.getActivity(), input);
            dialog.cancel();
        });

        builder.show();
    }

    /**
     * Marks the user as logged in outside Auth0 with an empty token and stores a profile holding
     * only the given ID. It sets downloadedClubsForUser to -1L in place of any value kept from an
     * earlier user, then starts the main screen.
     */
    void processSuccessLogin(long userID) {
        AppPreferences.setIsLoggedInAuth0(false);
        AppPreferences.setIsLoggedIn(true);
        AppPreferences.setToken("");
        UserProfileDto dto = new UserProfileDto();
        dto.setId(userID);
        UserRepository.INSTANCE.store(dto);
        MyGamePresenter.downloadedClubsForUser = -1L;
        startApp();
    }

    void startApp() {
        // Opens MainActivity in a new task and finishes this one, so back does not return to the
        // intro.
        navigationController.loadActivity(MainActivity.class)
                .setOpenNewTask(true)
                .setFinishCurrentActivity(true)
                .setTransition(NavigationTransition.NONE).start();
    }

}
