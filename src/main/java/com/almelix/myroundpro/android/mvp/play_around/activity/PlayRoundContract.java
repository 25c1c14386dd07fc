/*
 * Declares the play-round MVP pair: the view exposes the passed data, the back-press toast and
 * drawer open or lock controls, and the presenter adds back-press handling.
 */
package com.almelix.myroundpro.android.mvp.play_around.activity;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface PlayRoundContract {

    interface View extends BaseView {
        Long getPassedData();
        void showBackButtonToast();
        void showDrawer();

        void unlockDrawer();

        void lockDrawer();
    }

    interface Presenter extends BasePresenter {
        void onBackPressed();
    }

}
