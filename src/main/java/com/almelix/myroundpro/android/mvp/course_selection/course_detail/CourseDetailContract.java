/*
 * Declares the course detail screen's contract: the view shows a loader, displays a date and
 * supplies the course id, while the presenter takes a Bundle as its state type and receives the
 * user's actions, such as picking a date, mode, type or tee, adding players, saving a game mode
 * and adding a round manually.
 */
package com.almelix.myroundpro.android.mvp.course_selection.course_detail;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface CourseDetailContract {

    interface View extends BaseView {
        void setDate(String date);
        void showLoader();
        void hideLoader();
        Long getCourseId();
    }
    interface Presenter extends BasePresenter<Bundle> {
        void goBack();
        void onSetupRoundClicked();
        void onSimpleModeClicked();
        void onModeClicked();
        void onTypeClicked();
        void onTeeClicked();
        void onDateSelected(int year, int month, int dayOfMonth);
        void onAddPlayersClick();
        void onSaveGameMode(String savedGameModeDto);
        void onAddRoundManuallyClick();
        boolean hasUserProfile();
    }
}
