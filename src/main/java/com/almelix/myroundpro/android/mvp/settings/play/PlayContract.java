/*
 * Declares the two-way contract for the Play screen: the presenter receives the shop and golf
 * button clicks, and it asks the view to navigate to the matching screen.
 */
package com.almelix.myroundpro.android.mvp.settings.play;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PlayContract {

    interface PlayView extends BaseView {

        void gotoShopNowScreen();

        void gotoGolfNowScreen();
    }

    interface PlayPresenter extends BasePresenter<Bundle> {

        void onShopNowClick();

        void onGolfNowClick();
    }
}
