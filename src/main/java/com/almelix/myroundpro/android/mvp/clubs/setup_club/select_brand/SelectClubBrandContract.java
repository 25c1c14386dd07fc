/*
 * Pairs the brand-selection presenter with its view: the presenter receives brand taps and skip,
 * and the view shows or hides a loader, sets a title from a string resource id and displays the
 * brand list.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_brand;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;

import java.util.List;

interface SelectClubBrandContract
{

    interface Presenter
            extends
            BasePresenter
    {

        void onBrandClick (GenericClubsResponseDTO brand);

        void onSkipClick ();
    }

    interface View
            extends
            BaseView
    {

        void showLoader ();

        void hideLoader ();

        void setClubNameTitle (int titleResourceId);

        void setBrands (List<GenericClubsResponseDTO> clubs);
    }

}
