/*
 * Declares the two sides of a club detail screen. View holds the calls that render a club's brand,
 * model, specs, active state, putting and strokes-gained charts, and gate its buttons and
 * overlays. Presenter takes the screen's clicks, tab changes and toggle changes. Presenter is
 * typed on Bundle through BasePresenter and is also the toggle switch's state listener, so one
 * object receives both kinds of input.
 */
package com.almelix.myroundpro.android.mvp.clubs.detail;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;

public interface DetailClubContract {
    /**
     * Text arrives as ready-made strings, so any formatting of loft, shaft or strokes-gained
     * figures happens before these calls.
     */
    interface View extends BaseView {
        /**
         * Fully qualified because the nested interface named View hides android.view.View inside
         * this contract.
         */
        android.view.View getShareView();
        void showLoader();
        void hideLoader();
        void setTayloreMadeBrandLogo();
        void showImage();
        void hideImage();
        void setClubBrand(String text);
        void setClubModel(String text);
        void setClubSubTypeAcronym(String text);
        void setImageUrl(String url);
        void setInactiveClub();
        void setActiveClub();
        void setLabelInactiveClub();
        void setLabelActiveClub();
        void setLoft(String text);
        void setShaftLength(String text);
        void setShaftFlex(String text);
        void setFaceLoftAdjustment(String text);
        void setFaceLieAdjustment(String text);
        void enableSaveButton();
        void disableSaveButton();
        void enableLoftButton();
        void enableShaftLengthButton();
        void enableShaftFlexButton();
        void enableFaceLoftAdjustmentButton();
        void enableFaceLieAdjustmentButton();
        void hideLoftButton();
        void hideShaftLengthButton();
        void hideShaftFlexButton();
        void hideFaceLoftAdjustmentButton();
        void hideFaceLieAdjustmentButton();
        void showBarContainer();
        void hideBarContainer();
        void hidePuttingContainer();
        void showPuttingContainer();
        void hideStatsTab();
        /**
         * Along with getShareView, the only View member that returns a value rather than pushing
         * state to the screen.
         */
        boolean isShowStatsTab();
        void showStatsTab();
        void setBarStatsStrokesGained(BarStats barStats);
        void setBarStatsShot(BarStats barStats);
        void addSplittedMiddleBar(BarStats barStats);
        void setStrokesGainedPerRound(String text);
        void setStrokesGainedPerShot(String text);
        void hideOverlayStrokesGainedBaseline();
        void showOverlayStrokesGainedBaseline();
        void setBarStatsPercentageGreen(BarStats barStats);
        void setBarStatsDistance(BarStats barStats);
        void showOverlayAverageDistance();
        void hideOverlayAverageDistance();
        void setPutterHeaderTitle(String text);
        void setPuttingProximity(float[] labels, float[] series);
        void setUsePercentagePuttingProximityGraph(boolean usePercentage);
        void showDeleteClubConfirmationDialog();
    }

    /**
     * Bundle fills BasePresenter's type parameter, so the presenter is bound to Android's
     * key-value container there.
     */
    interface Presenter extends BasePresenter<Bundle>, MrpToggleSwitchButton.OnToggleStateChangedListener {
        //called when the club state (active/inactive) is changed
        void onActiveStateChanged(boolean active);
        void onSaveButtonClick();
        void onTabClick(int index);
        void onLoftClick();
        void onFaceLoftAdjustmentClick();
        void onFaceLieAdjustmentClick();
        void onShaftLengthClick();
        void onShaftFlexClick();
        void onPerRoundTabClick();
        void onPerShotTabClick();
        void onPuttsPerRoundTabClick();
        void onPercentageHoledTabClick();
        void onWatchVideoStrokesGainedClick();
        void onDismissOverlayStrokesGainedClick();
        void onStrokesGainedInfoClick();
        void onBrandAndModelClick();
        /**
         * Deletion arrives as two separate calls, with the View's showDeleteClubConfirmationDialog
         * available to sit between request and confirmation.
         */
        void onDeleteClub();
        void onConfirmDeleteClubClick();
        @Override
        void onToggleStateChanged(boolean checked);
    }
}
