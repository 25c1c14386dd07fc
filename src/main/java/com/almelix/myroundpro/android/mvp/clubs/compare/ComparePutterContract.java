/*
 * Declares the contract between a comparison screen's view and its presenter. The view takes brand
 * name or logo, model, name, image URLs and proximity values for two sides, and the presenter
 * handles two tab clicks.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface ComparePutterContract {

    interface View extends BaseView {
        void showLoader();

        void hideLoader();

        void setClubModel1(String model);

        void setClubModel2(String model);

        void setClubBrand1(String brandName);

        void setClubBrand2(String brandName);

        void setTayloreMadeBrandLogo1();

        void setTayloreMadeBrandLogo2();

        void setImageUrl(String imageUrl1, String imageUrl2);

        /**
         * Chooses whether the proximity graph shows percentages; setPuttingProximity supplies one
         * value array per side.
         */
        void setUsePercentagePuttingProximityGraph(boolean show);

        void setPuttingProximity(float[] leftValues, float[] rightValues);

        void setupClubName(String clubName1, String clubName2);

        android.view.View getShareView();
    }

    interface Presenter extends BasePresenter<Bundle> {

        void onPuttsPerRoundTabClick();

        void onPercentageHoledTabClick();
    }
}
