/*
 * Contract between the club comparison screen's view and its presenter. The view shows two clubs
 * side by side, with every club-specific setter suffixed 1 or 2. It also toggles a loader and the
 * comparison bars and hands out the view to share. The presenter, started from a Bundle, supplies
 * a placeholder image resource for each club.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

/**
 * Contract for Club Compare screen
 */
public interface CompareClubContract {



    interface View extends BaseView {
        void setImageUrl(String url1, String url2);

        void setImagePlaceHolder();

        void setClubBrand1(String name);

        void setTayloreMadeBrandLogo1();

        void setClubModel1(String model);

        void setClubBrand2(String name);

        void setTayloreMadeBrandLogo2();

        void setClubModel2(String model);

        void setupClubName(String name1, String name2);

        void showLoader();

        void hideLoader();

        void setCompareDistance(float value01, float value02, float value11, float value12);

        void setCompareShots(float value01, float value02);

        void setCompareStrokesGained(float value01, float value02, float value11, float value12);

        void setCompareFairwayHits(float value01, float value02, float value11, float value12);

        void showBarContainer();

        void hideBarContainer();

        void setPutterHeaderTitle(String title);

        android.view.View getShareView();
    }

    interface Presenter extends BasePresenter<Bundle> {
        /**
         * The view uses these resource ids both as the placeholder while a remote image loads and
         * as the image itself when setImagePlaceHolder is called.
         */
        int getClubPlaceHolderImage1();
        int getClubPlaceHolderImage2();
    }
}
