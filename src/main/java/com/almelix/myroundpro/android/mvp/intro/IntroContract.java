/*
 * Declares how the intro screen and its presenter talk: the view exposes nothing beyond BaseView,
 * and the presenter adds the two click handlers.
 */
package com.almelix.myroundpro.android.mvp.intro;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface IntroContract {

    interface Presenter<ON_CREATE> extends BasePresenter<ON_CREATE> {

        void onSignUpClick();
        void onLoginClick();


    }

    interface View extends BaseView {

    }

}
