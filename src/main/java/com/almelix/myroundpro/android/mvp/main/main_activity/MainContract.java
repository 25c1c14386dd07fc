/*
 * Pairs a main-screen view that switches the play-round tab between its start and resume states
 * with a presenter that adds nothing to BasePresenter.
 */
package com.almelix.myroundpro.android.mvp.main.main_activity;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public class MainContract {
    interface View extends BaseView {
        void setPlayRoundStatusTab();
        void setResumeRoundStatusTab();
    }

    interface Presenter extends BasePresenter {

    }
}
