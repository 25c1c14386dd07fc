/*
 * Defines both sides of the game type and game mode picker: the view reports which list it shows,
 * and the presenter receives the chosen title on save.
 */
package com.almelix.myroundpro.android.mvp.course_selection.game_type_selection;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface GameTypeSelectionContract {

    interface View extends BaseView {
        boolean isGameMode();
    }

    interface Presenter extends BasePresenter {
        void onSaveClick(String teeName);
    }
}
