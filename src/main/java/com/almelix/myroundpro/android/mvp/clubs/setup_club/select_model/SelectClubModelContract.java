/*
 * Pairs the model-selection presenter with its view: the presenter takes model taps and skip, and
 * the view shows models, a brand label or a special brand font, a loader, and a search field that
 * the presenter enables or disables.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_model;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;

import java.util.List;

interface SelectClubModelContract
{

    interface Presenter
            extends
            BasePresenter
    {

        void onModelClick (ClubDetailResponseDTO selectedModel);

        void onSkipClick ();
    }

    interface View
            extends
            BaseView
    {

        void setModels (List<ClubDetailResponseDTO> models);

        void setBrand (String brand);

        void setTaylorMadeFont();

        void showLoader ();

        void hideLoader ();

        void enableSearchField(  );
        void disableSearchField(  );
    }

}
