/*
 * Contract between the clubs list screen and its presenter. The View side shows active and
 * inactive club counts, a loader, the flattened club list and an options popover. The Presenter
 * side takes tab, menu and club clicks and reports which tab is selected.
 */
package com.almelix.myroundpro.android.mvp.clubs.main;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;

import java.util.List;

public interface MainClubContract {

    interface View extends BaseView {

        void setNumberActiveClubs(long number);

        void setNumberInactiveClubs(long number);

        void showLoader();

        void hideLoader();

        void setData(List<Club> data);

        void showPopOverMenu(android.view.View menuAnchor, boolean inactiveClubs);

    }

    interface Presenter extends BasePresenter<Bundle> {

        void onAddClick();

        void onInactiveClick();

        void onActiveClick();

        void onDeleteClick();

        void onCompareClubClick();

        void onClubClick(long serverId);

        void onTabClick(int tabIndex);

        /**
         * True when the inactive tab is selected. The view reads this to label the popover's
         * activate/deactivate button.
         */
        boolean isInactiveClubs();

    }
}
