/*
 * Defines the two roles for the screen that lists the selected clubs by type and lets each club's
 * brand and model be chosen. The view has one populate method per club type plus hooks for the
 * title, buttons and connectivity. The presenter handles clicks and formats each row's text and
 * color.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.clubs_setup;

import android.support.annotation.StringRes;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

public interface SelectedClubsSetupContract {

    interface View extends BaseView {

        void populateDrivers(Club club);

        void populateFairways(Club club);

        void populateHybrid(Club club);

        void populateIrons(Club club);

        void populateWedges(Club club);

        void populatePutters(Club club);

        void clearViewsList();

        void setTitle(@StringRes int titleRes);

        void enableContinueButton();

        void disableContinueButton();

        void showNoInternetDialog();

        boolean isConnectedToInternet();

    }

    interface Presenter extends BasePresenter{

        void onSaveClick();

        void onClubClick(Club club);

        void onSkipClick();

        String getBrandFromClub(Club club);

        String getModelFromClub(Club club);

        /**
         * Returns a color resource id such as R.color.mrp_black, not a resolved color value.
         */
        int getTextColorItem(Club club);
    }
}
