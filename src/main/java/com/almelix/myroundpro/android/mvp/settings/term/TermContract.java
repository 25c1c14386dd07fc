/*
 * Contract for the terms screen: the presenter passes the view a value to load in its web page,
 * and it toggles a loading indicator around the request.
 */
package com.almelix.myroundpro.android.mvp.settings.term;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface TermContract {

    interface View extends BaseView {

        void loadUrl( String url );

        void showLoader();

        void hideLoader();
    }

    interface Presenter extends BasePresenter {

    }
}
