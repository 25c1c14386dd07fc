/*
 * Contract for the final confirmation screen: the view shows the chosen model and the brand,
 * either as text or as the TaylorMade logo, and the presenter saves the choice.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.club_brand_model_final;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface ClubBrandModelFinalSetupContract {

    interface View extends BaseView {
        void setModel(String clubModel);

        void setTaylorMadeFont();

        void setBrand(String brand);
    }

    interface Presenter extends BasePresenter {

        void onSaveClick();

    }


}
