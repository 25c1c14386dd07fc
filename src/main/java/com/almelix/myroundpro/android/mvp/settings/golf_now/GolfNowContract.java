/*
 * Lets the tee-time presenter load a page into its screen and show or hide a loading indicator
 * while it waits for a location.
 */
package com.almelix.myroundpro.android.mvp.settings.golf_now;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface GolfNowContract {
    interface View extends BaseView {
        void loadUrl(String url);
        void showLoader();
        void hideLoader();
    }

    interface Presenter extends BasePresenter {

    }
}
