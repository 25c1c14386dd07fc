/*
 * Contract for a web page screen: the presenter asks the view to load a URL and to show or hide a
 * loading indicator.
 */
package com.almelix.myroundpro.android.mvp.settings.shop_now;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface ShopNowContract {

    interface View extends BaseView {

        void loadUrl(String url);

        void showLoader();

        void hideLoader();
    }

    interface Presenter extends BasePresenter {

    }
}
