/*
 * Defines how the start-round screen and its presenter talk to each other. The view lets the
 * presenter push the round list, the loader state and two pairs of button states, and the
 * presenter receives the screen's click events.
 */
package com.almelix.myroundpro.android.mvp.course_selection.start_play_round;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.List;

public interface StartPlayRoundContact {
    interface View extends BaseView {
        // 更新全部回合
        void setAllRounds(List<LightRoundDto> data);

        /**
         * This pair and the ContinuePlay pair below each toggle the same continue button in
         * different ways.
         */
        void disableContinueButton();
        void enableContinueButton();
        // 关闭加载
        void hideLoader();
        // 显示加载
        void showLoader();

        void enableContinuePlayButton();

        void disableContinuePlayButton();

    }

    interface Presenter extends BasePresenter {
        void onPlayClick();

        void onRoundClick(LightRoundDto rounds);

        void onConfirmClubsClicked();

        void onPreviewClicked();

        void onEditRoundClicked();
    }
}
