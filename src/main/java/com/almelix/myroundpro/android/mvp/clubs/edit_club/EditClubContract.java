/*
 * Contract between the bulk club edit screen and its presenter. The presenter receives save and
 * club-tap events. The view offers loader, save-button and list updates, plus flags that tell the
 * presenter which mode it runs in and whether the device is online.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

import java.util.List;

public interface EditClubContract {

    interface Presenter extends BasePresenter<Bundle> {

        void onSaveClick();

        void onClubClick(long id);
    }

    interface View extends BaseView {

        void showLoader();

        void hideLoader();

        boolean isCompareClubs();

        boolean isDeleteClubs();

        boolean isActiveClubs();

        boolean isInactiveClubs();

        void enableSaveButton();

        void disableSaveButton();

        String getSaveButtonName();

        String getActionTitle();

        void showNoInternetDialog();

        boolean isConnectedToInternet();

        void setData(List<Club> list1);
    }

}
