/*
 * Defines the contract between a screen and its presenter for golf rounds, where the presenter
 * pushes display state into a passive View and the View reports user actions back through
 * Presenter callbacks. The View side covers loaders, several mutually named round-header variants,
 * the full round list, strokes-gained figures, a tooltip card and onboarding headers. The
 * presenter's base type is parameterized with an Android Bundle.
 */
package com.almelix.myroundpro.android.mvp.main.mygame;

import android.os.Bundle;
import android.text.Spannable;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.List;

public interface MyGameContract {

    /**
     * Apart from isAvailable, every method returns void, so the View only receives commands and
     * never hands data back to the presenter.
     */
    interface View extends BaseView {

        void showLoader();

        void hideLoader();

        void showLoaderWithOverlay();

        void hideLoaderWithOverlay();

        boolean isAvailable();

        void showProcessingRoundHeader();

        void showPausedRoundHeader();

        void showLastCompletedRoundHeader();

        void showLastNotCompletedRoundHeader();

        void showAllRoundsTitleHeader();

        void updateHeaders();

        void removeAllHeaders();

        void showCannotEditRoundMsg();

        /**
         * The int parameters here and below carry resource or state identifiers chosen by the
         * presenter, so which status or background applies is decided outside the view.
         */
        void setStatusRound(int statusRes);

        void setRoundScoreToPar(String score);

        void setRoundScoreHeader(String score);

        void setCourseNameRoundHeader(String courseName);

        void setPlayedDateRoundHeader(String date);

        void setRoundContainerBackgroundCircle(int backgroundCircleRes);

        void setAllRounds(List<LightRoundDto> rounds);

        void clearRounds();

        void setStateContinueRoundButton(int stateContinueRoundButton);

        void enableContinueRoundButton();

        void disableContinueRoundButton();

        /**
         * Strokes-gained values arrive as Strings, so any number formatting or sign handling
         * happens before these calls.
         */
        void setStrokesGainedDriving(String strokesGained);

        void setStrokesGainedApproach(String strokesGained);

        void setStrokesGainedShort(String strokesGained);

        void setStrokesGainedPutting(String strokesGained);

        void refreshViews();

        void showOverlayStrokesGainedBaseline();

        void hideOverlayStrokesGainedBaseline();

        void showTootipCard();

        void hideTooltipCard();

        void setTitleTooltipCard(Spannable caption);

        void setMessageTooltipCard(int messageId);

        void showDismissCardButton();

        void hideDismissCardButton();

        void showSetupLaterButton();

        void hideSetupLaterButton();

        void setSetupButtonCardTitle(int resId);

        void hideGettingStartedHeader();

        void showGettingStartedHeader();

        void showHeaderNoRoundsYet();

        void hideHeaderNoRoundsYet();
    }

    /**
     * Each callback maps to one user action; only the round delete and round click callbacks carry
     * the affected LightRoundDto, the rest take no arguments.
     */
    interface Presenter extends BasePresenter<Bundle> {

        void onDeleteRound(LightRoundDto round);

        void onLastRoundHeaderClick();

        void onPendingRoundHeaderClick();

        void onRoundClick(LightRoundDto round);

        void onContinueRoundClick();

        void onFaqClick();

        void onWatchVideoStrokesGainedClick();

        void onSetupYourNextRoundClick();

        void onInfoStrokesGainedClick();

        void onDismissOverlayStrokesGainedClick();

        void onCompleteLastRoundClick();

        void onSetupButtonClick();

        void onWatchDemoClick();

        void onNoThanksClick();

        void onSetupLaterClick();
    }
}
