/*
 * Defines the two sides of the club specification setup screen. The view places one header and a
 * list of row views for each club group, toggles the save button and a loader, and can clear every
 * group. The presenter receives the save and skip actions.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.define_spec;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

import java.util.List;

public interface DefineClubSpecContract {
    interface View extends BaseView{

        void enableSaveButton();

        void disableSaveButton();

        void setDrivers(android.view.View header, List<android.view.View> items);

        void setFairways(android.view.View header, List<android.view.View> items);

        void setHybrids(android.view.View header, List<android.view.View> items);

        void setIrons(android.view.View header, List<android.view.View> items);

        void setWedges(android.view.View header, List<android.view.View> items);

        void setPutters(android.view.View header, List<android.view.View> items);

        void clearViews();

        void showLoader();

        void hideLoader();
    }

    interface Presenter extends BasePresenter{

        void onSaveClick();

        void onSkipClick();
    }
}
