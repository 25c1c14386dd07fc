/*
 * Defines the two sides of the club-picking screen: the view receives the ordered club list plus a
 * penalty-enabled flag, and the presenter handles a club tap or a skip.
 */
package com.almelix.myroundpro.android.mvp.play_around.select_club_stroke;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;

import java.util.List;

public class SelectClubForStrokeContract {

    interface View extends BaseView {

        void initList(List<ClubResponseDTO> mListClubs, boolean isHaveStrokeExceptPracticeOnCurrentHole);
    }


    interface Presenter extends BasePresenter {

        void onClubClick(ClubResponseDTO clubResponseDTO);
        void onSkipClick();
    }
}
