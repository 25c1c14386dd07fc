/*
 * Controls the shop web screen. onStart swaps the toolbar logo for a back button. onResume logs an
 * analytics event and loads the fixed shop address once. onStop hides the loader. The isLoaded
 * flag lasts as long as the presenter does, so resuming the same screen keeps the page it already
 * shows and does not reload it.
 */
package com.almelix.myroundpro.android.mvp.settings.shop_now;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

public class ShopNowPresenter implements ShopNowContract.Presenter {

    ShopNowContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;

    boolean isLoaded = false;

    ShopNowPresenter(ShopNowContract.View view,
                     NavigationController navigationController,
                     ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onCreate(Object savedInstanceState) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
    }

    @Override
    public void onResume() {

        AnalyticsManager.addEvent(view.getActivity(),"Shop Now");

        // The flag is set before the load starts, so a later resume, such as after switching apps,
        // skips the load. A new presenter starts with the flag false and loads again.
        if (!isLoaded) {
            isLoaded = true;
            view.loadUrl("https://www.shop.example");
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Hides the loader so it does not stay visible if the screen stops before onPageFinished
        // fires.
        view.hideLoader();
    }

    @Override
    public void onDestroy() {

    }
}
