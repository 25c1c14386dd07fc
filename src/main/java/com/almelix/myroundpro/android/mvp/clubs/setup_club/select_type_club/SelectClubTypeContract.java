/*
 * Pairs the club type selection screen with its presenter. The view exposes ways to check one row
 * per club category, set the header, toggle the continue button and report connectivity. The
 * presenter receives checkbox changes and the save action.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_type_club;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

public interface SelectClubTypeContract
{
    interface View extends BaseView
    {
        void enableDriver(Club club);
        void enableFairway(Club club);
        void enableHybrid(Club club);
        void enableIron(Club club);
        void enableWedge(Club club);
        void enablePutter(Club club);
        void setTitle(int titleRes);
        void enableContinueButton();
        void disableContinueButton();
        void showNoInternetDialog();
        /**
         * Checked by the presenter before saving; when this is false, the dialog is shown instead.
         */
        boolean isConnectedToInternet();
    }

    interface Presenter extends BasePresenter
    {
        void onClubTypeClick(Club club, boolean isChecked);
        void onSaveClick();
        boolean isClubSelected(Club club);
    }
}
