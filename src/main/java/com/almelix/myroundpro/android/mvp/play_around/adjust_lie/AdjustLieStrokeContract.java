/*
 * Declares the lie-type MVP pair: the view takes the lie names and which row to highlight with its
 * difficulty flag, and the presenter handles save.
 */
package com.almelix.myroundpro.android.mvp.play_around.adjust_lie;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

import java.util.List;

public class AdjustLieStrokeContract {

    interface View extends BaseView {

        void setLieTypes(List<String> lieTypes);

        void setSelectedItem(int selectedIndex, boolean isDifficult);
    }

    interface Presenter extends BasePresenter {

        void onSaveButtonClick();
    }
}
