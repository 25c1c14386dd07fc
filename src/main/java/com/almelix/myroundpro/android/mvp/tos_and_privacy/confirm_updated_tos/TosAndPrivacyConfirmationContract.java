/*
 * Contract for the terms-acceptance screen: the view only toggles a loader, and the presenter
 * handles agreement, the links to both documents and the underage check.
 */
package com.almelix.myroundpro.android.mvp.tos_and_privacy.confirm_updated_tos;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface TosAndPrivacyConfirmationContract {

    interface View extends BaseView {
        void showLoader();

        void hideLoader();
    }

    interface Presenter extends BasePresenter {
        boolean isUnderage();

        void onPrivacyPolicyClick();

        void onTermsOfServiceClick();

        void onAgreeButtonClick();
    }
}
