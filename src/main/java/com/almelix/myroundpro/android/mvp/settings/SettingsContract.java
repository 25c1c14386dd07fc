/*
 * Declares how the settings screen and its presenter talk to each other. The view adds nothing to
 * the base view. The presenter is created with a Bundle and receives callbacks for the settings
 * menu entries.
 */
package com.almelix.myroundpro.android.mvp.settings;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface SettingsContract {

    interface SettingsView extends BaseView {

    }

    interface SettingsPresenter extends BasePresenter<Bundle> {
        void onContactUsClicked();

        void onFaqClicked();

        void onAccountClicked();

        void onWatchDemoClicked();

        void onGameProfileClicked();

        void onLogoutClicked();

        void onTermClicked();

        void onManagePlayersClicked();

        void onCoachingClicked();
    }

}
