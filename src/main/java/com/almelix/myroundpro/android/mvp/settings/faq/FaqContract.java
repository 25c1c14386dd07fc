/*
 * Pairs the FAQ screen with its presenter; beyond the base contract, the only view action is
 * loading a page address.
 */
package com.almelix.myroundpro.android.mvp.settings.faq;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface FaqContract {
    interface View extends BaseView {
        void loadUrl(String url);
    }

    interface Presenter extends BasePresenter {

    }
}
