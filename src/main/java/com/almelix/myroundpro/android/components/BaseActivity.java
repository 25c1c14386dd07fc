package com.almelix.myroundpro.android.components;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.footer_navigation.FooterNavigationController;
import com.almelix.myroundpro.android.components.footer_navigation.FooterTabsIndex;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationHelper;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarBase;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarNormalController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.eventbus.models.TosPrivacyPolicyToAcceptEvent;
import com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos.TosAndPrivacyConfirmationFragment;
import com.almelix.myroundpro.android.ui.commons.ToolTipView;
import com.almelix.myroundpro.android.ui.customviews.MrpBottomNavigation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every screen activity. It reads the object passed by NavigationController (JSON under
 * NavigationHelper.KEY_NAME) into passedData as the subclass's T, lays out the toolbar, the main
 * fragment container, the footer, the banner and the loader (layout activity_base unless
 * overrideDefaultLayout names another; views a layout lacks are skipped), loads
 * getFragmentToLoad() with passedData, then calls onCreateImpl. While started it receives the
 * banners (NotificationRequestEvent) and the terms-to-accept event on the EventBus.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    protected T passedData;

    protected NavigationController navigationController;
    protected ToolbarController toolbarController;
    protected FooterNavigationController footerNavigationController;
    protected MrpBottomNavigation bottomNavigation;

    private ViewGroup toolbarContainer;
    private ViewGroup mainContainer;
    private View loaderView;
    private View notificationContainer;
    private TextView notificationTitleView;
    private ErrorActionNotificationController errorActionController;
    private ToolTipView toolTipToRemove;

    private final Handler bannerHandler = new Handler();
    private final Runnable hideBannerRunnable = this::hideBanner;

    protected abstract void onCreateImpl(Bundle savedInstanceState);

    /**
     * The fragment shown first in the main container, or null for none.
     */
    protected abstract Class<? extends BaseFragment> getFragmentToLoad();

    public abstract boolean isToolbarVisible();

    public abstract boolean isFooterEnabled();

    protected int overrideDefaultLayout() {
        return R.layout.activity_base;
    }

    protected ToolbarBase initToolbarController() {
        return new ToolbarNormalController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passedData = readPassedData();

        setContentView(overrideDefaultLayout());
        toolbarContainer = findViewById(R.id.base_toolbar_container);
        mainContainer = findViewById(R.id.base_main_container);
        bottomNavigation = findViewById(R.id.base_bottom_navigation);
        loaderView = findViewById(R.id.base_loader);
        notificationContainer = findViewById(R.id.base_notification_container);
        notificationTitleView = findViewById(R.id.base_notification_title);
        if (notificationContainer != null && notificationTitleView != null) {
            errorActionController = new ErrorActionNotificationController(notificationContainer, notificationTitleView);
        }

        navigationController = new NavigationController(this);

        setToolbar(initToolbarController());
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        }

        footerNavigationController = new FooterNavigationController(navigationController, FooterTabsIndex.MY_GAME);
        if (bottomNavigation != null) {
            bottomNavigation.setBottomBarClickListener(footerNavigationController::onTabSelected);
            if (isFooterEnabled() && savedInstanceState == null) {
                // The footer starts on the tab of the first screen, My Game.
                bottomNavigation.setClicked(FooterTabsIndex.MY_GAME);
            }
        }
        setFooterVisibility(isFooterEnabled());

        Class<? extends BaseFragment> fragmentToLoad = getFragmentToLoad();
        if (savedInstanceState == null && fragmentToLoad != null) {
            navigationController.loadFragment(fragmentToLoad)
                    .setParameters(passedData)
                    .setAddToBackStack(false)
                    .setTransition(NavigationTransition.NONE)
                    .load();
        }

        onCreateImpl(savedInstanceState);
    }

    /**
     * The JSON is read as the type argument the subclass gives to BaseActivity, so BaseActivity of
     * Integer gets an Integer. A subclass without one gets what Gson makes of it.
     */
    @SuppressWarnings("unchecked")
    private T readPassedData() {
        String json = getIntent().getStringExtra(NavigationHelper.KEY_NAME);
        if (json == null) {
            return null;
        }
        Type type = Object.class;
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != BaseActivity.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return (T) new Gson().fromJson(json, type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        setToolTipToRemove(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bannerHandler.removeCallbacks(hideBannerRunnable);
        super.onDestroy();
    }

    /**
     * Back first closes an open tooltip. Otherwise it is ignored while a screen blocks it or within
     * NavigationController's debounce; else the screen on top handles it (BaseFragment.back).
     */
    @Override
    public void onBackPressed() {
        if (toolTipToRemove != null) {
            setToolTipToRemove(null);
            return;
        }
        if (BaseFragment.isBackDisabled() || !NavigationController.canGoBack()) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.id_overlay_fragment_container);
        if (current == null && mainContainer != null) {
            current = getSupportFragmentManager().findFragmentById(mainContainer.getId());
        }
        if (current instanceof BaseFragment) {
            ((BaseFragment) current).back();
        } else {
            navigationController.goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRequest(NotificationRequestEvent event) {
        if (notificationContainer == null || notificationTitleView == null) {
            return;
        }
        bannerHandler.removeCallbacks(hideBannerRunnable);
        notificationTitleView.setText(event.getText());
        notificationTitleView.setTextColor(ContextCompat.getColor(this, R.color.mrp_white));
        notificationContainer.setBackgroundColor(ContextCompat.getColor(this, event.getBackground()));
        notificationContainer.setVisibility(View.VISIBLE);
        bannerHandler.postDelayed(hideBannerRunnable, event.getTime());
    }

    private void hideBanner() {
        if (notificationContainer != null) {
            notificationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the terms confirmation over everything. An activity whose layout has no overlay
     * container leaves the sticky event for the next one that has.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTosPrivacyPolicyToAccept(TosPrivacyPolicyToAcceptEvent event) {
        if (findViewById(R.id.id_overlay_fragment_container) == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        navigationController.loadFragment(TosAndPrivacyConfirmationFragment.class, R.id.id_overlay_fragment_container)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.SLIDE_UP)
                .load();
    }

    public NavigationController getNavigationController() {
        return navigationController;
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }

    /**
     * Puts the toolbar view in the toolbar container, replacing the previous one.
     */
    public void setToolbar(ToolbarBase toolbar) {
        toolbarController = toolbar;
        if (toolbarContainer != null) {
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public ViewGroup getMainContainer() {
        return mainContainer;
    }

    public ErrorActionNotificationController getErrorActionController() {
        return errorActionController;
    }

    public DrawerLayout getDrawerLayout() {
        return findViewById(R.id.drawer_layout);
    }

    /**
     * Remembers the tooltip now shown, closing the one shown before; null just closes it.
     */
    public void setToolTipToRemove(ToolTipView toolTipView) {
        if (toolTipToRemove != null && toolTipToRemove != toolTipView) {
            toolTipToRemove.remove();
        }
        toolTipToRemove = toolTipView;
    }

    public void showLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the footer; an activity without footer never shows it.
     */
    public void setFooterVisibility(boolean visible) {
        if (bottomNavigation == null) {
            return;
        }
        if (visible && isFooterEnabled()) {
            bottomNavigation.show();
        } else {
            bottomNavigation.hide();
        }
    }

    /**
     * Marks the tab of the screen now shown, without loading anything.
     */
    public void syncFooterWithState(int tabIndex) {
        footerNavigationController.syncTab(tabIndex);
        if (bottomNavigation != null) {
            bottomNavigation.syncStates(tabIndex);
        }
    }

    /**
     * Selects a tab as a tap would, loading its screen.
     */
    public void explicitFooterSelection(int tabIndex) {
        if (bottomNavigation != null) {
            bottomNavigation.explicitSet(tabIndex);
        }
    }
}
