/*
 * Declares a support-page pair: the View toggles a loader and loads a URL, and the Presenter
 * reports whether a URL leads to a course screen.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SupportContract {
    interface View extends BaseView {
        void showLoader();
        void hideLoader();
        void loadUrl();
    }

    interface Presenter extends BasePresenter {
        boolean gotoCourseScreen(String url);
    }
}
