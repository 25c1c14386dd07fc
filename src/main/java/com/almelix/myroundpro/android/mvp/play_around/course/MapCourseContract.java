/*
 * Defines the contract between the map screen on a golf course and its presenter. Presenter holds
 * the entry points for user actions: shot editing and ordering, putting, tooltips, hole changes
 * and map touches. View holds the calls the presenter makes back to show or hide footers,
 * overlays, dialogs and tooltips and to set labels and distances. Neither type says anything about
 * the other's implementation. Data goes both ways: the view passes raw strings, ints and
 * MotionEvents to the presenter. The presenter can ask the view for state (the overlay checks,
 * isEditStrokeDistanceToPinFooter) and for map geometry (getProjection,
 * getMapCoordFromTouchCoord).
 */
package com.almelix.myroundpro.android.mvp.play_around.course;

import android.view.MotionEvent;
import android.widget.Button;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.HoleStripAdapterModel;

import java.util.List;

public interface MapCourseContract {

    interface Presenter extends BasePresenter {

        void onDecreaseOrderShotClick();

        void onIncreaseOrderShotClick();

        void onDoneEditOrderShotClick();

        void onTooltipMoveMarkerCloseClick();

        void onAddHoleScoreClick();

        void onTooltipHoleOverlayCloseClick();

        void onViewFullScorecard();

        void onEditClubTypeClick();

        void onDoneEditStrokeClick();

        void onUndoEditStrokeClick();

        void onEditLieTypeClick();

        void updateStrokeLie();

        void onDeleteEditStrokeClick();

        /**
         * The distance comes in as text, so the implementer must parse and check it.
         */
        void onSetStrokeDistanceToPinClick(String distanceToPin);

        void endRoundToSummary();

        void onAddMultiPlayerScoresClick();

        /**
         * Receives the hole score chosen in the dialog as an int.
         */
        void onHoleScoreDialogConfirm(int holeScore);

        void onOrderEditStrokeClick();

        void onDiscardChangesEditedStrokeClick();

        void onSimpleModeSwitchHoleConfirm(int holeNumber);

        void onHoleClick(int holeNumber);

        void onAddStrokeClick();

        void onAdjustDistanceClick();

        void onTooltipGpsRangeFinderCloseClick();

        void onDeleteConfirmClick();

        void onCancelAddingPuttClick();

        void onDoneAddingPuttsClick();

        void onUndoAddingPuttClick();

        void onSkipOrNextAdjustPinBeforePuttingClick();

        void onDoneEdittingMode();

        /**
         * Overloaded: one form carries no event data and the other passes the MotionEvent for the
         * presenter to read.
         */
        void onMapTouchEvent();

        void onMapTouchEvent(MotionEvent event);
    }

    interface View extends BaseView {
        /**
         * The int is passed as a resource id; the same pattern applies to setLengthTeeUnit and
         * setLabelAdjustPinForPuttingButton. setLengthTee, by contrast, takes the raw length as a
         * long.
         */
        void setUnitMeasureDistanceToPin(int strId);

        void setDistanceToPin(String distanceToPin);

        void setLengthTee(long length);

        void setLengthTeeUnit(int strId);

        void setParTee(int par);

        void setLieType(String lieType);

        void setRoundScore(String roundScore);

        void setShotOrderPositionLabel(String label);

        void scrollToHole(int holeNumber, boolean animate);

        void updateHoleNumberLocation(int holeNumber);

        void onMultiPlayersAddScores();

        void showActionsEditShotFooter();

        void hideActionsEditShotFooter();

        /**
         * Gives the presenter the Button itself rather than a show/hide call, so the caller can
         * change it directly.
         */
        Button provideUpdateButton();

        void showEditShotOptionsFooter();

        void hideEditShotOptionsFooter();

        void showShotPlacementOverlay();

        void hideShotPlacementOverlay();

        /**
         * Query methods like this one let the presenter read the view's current overlay state
         * before deciding what to show.
         */
        boolean shotPlacementOverlayIsEnabled();

        boolean markerMoveOverlayIsEnabled();

        void enableEditOrderShotButton();

        void disableEditOrderShotButton();

        void showDiscardChangesDialog();

        void showEndRoundDialog();

        void showHoleScoreDialog(int holeScore);

        void disableIncreaseOrderPositionShotButton();

        void disableDecreaseOrderPositionShotButton();

        void enableIncreaseOrderPositionShotButton();

        void enableDecreaseOrderPositionShotButton();

        void hideEditOrderShotFooter();

        void showEditOrderShotFooter();

        void setOrderShotButtonLabel(String label);

        void hideAddPuttsFooter();

        void showAddPuttsFooter();

        void showCancelAddPuttsButton();

        void hideCancelAddPuttsButton();

        void setHoleScoreInAddPuttsFooter(int holeScore);

        void setHoleScore(int holeScore);

        void hideUndoAddPuttsButton();

        void showUndoAddPuttsButton();

        void initSimpleMode();

        void showAddPenaltyOverlay();

        /**
         * The two added-stroke overlay methods take the same kinds of argument in opposite order,
         * so callers must match each signature.
         */
        void showAddedStrokeOverlay(int strokeIndex, String strokeLabel);

        void showAddedStrokeOverlayNew(String strokeLabel, int strokeIndex);

        void showGpsRangeFinderTooltip();

        /**
         * Distance and unit arrive together here, unlike the tee length, which has a separate unit
         * setter.
         */
        void setRangeFinderDistanceToPin(float value, String unit);

        void setClubTypeName(String clubTypeName);

        void hideEditClubButton();

        void showEditClubButton();

        void setEditDistanceToPinButtonLabel(String label);

        void disableZoomAndMove();

        boolean isEditStrokeDistanceToPinFooter();

        void showEditStrokeDistanceToPinFooter(boolean animate);

        void hideEditStrokeDistanceToPinFooter();

        void setEditDistanceToPinValue(String editDistanceToPinValue);

        /**
         * Passes the hole models for the strip together with the hole number that goes with them.
         */
        void initHoleList(List<HoleStripAdapterModel> holeModels, int holeNumber);

        void setRangeFinderDistanceToStart(float value, String unit);

        void hideRangeFinderDistanceToStart();

        void hideRangeFinderDistanceToPin();

        void showRangeFinderDistanceToStart();

        void showRangeFinderDistanceToPin();

        void showAddShotButton();

        void hideAddShotButton();

        void initMultiPlayersMode();

        void hideRemoveShotButton();

        void showRemoveShotButton();

        void hideTapToAddOverlay();

        void showMoveMarkerTooltip();

        void showHoleOverlayTooltip();

        void hideTooltip();

        void enableMapGestures();

        void disableMapGestures();

        void showEditLayout();

        void hideEditLayout();

        void showDragToAdjustPinOverlay();

        void hideDragToAdjustPinOverlay();

        void showSimpleModeSwitchHoleDialog(int newHole);

        void showDeleteStrokeConfirmationDialog();

        void showMarkerMoveOverlay();

        void hideMarkerMoveOverlay();

        void puttingModeDefault();

        void puttingModeComplete();

        void puttingModeEndRound();

        void hideMainFooter();

        void showMainFooter();

        void hideAdjustPinForPuttingFooter();

        void showAdjustPinForPuttingFooter();

        void setLabelAdjustPinForPuttingButton(int strId);

        void setAdjustDistanceToPinEditTextValue(String distanceToPinEditTextValue);

        void showTapToAddPuttsOverlay();

        void hideTapToAddPuttsOverlay();

        void hideAddedStrokeOverlay();

        void enableZoomAndMove();

        void showAddManualStrokeOverlay();

        void goToMain();

        /**
         * Passes touch events on to the map.
         */
        void dispatchTouchEventToMap(MotionEvent event);

        /**
         * getProjection returns the map's Projection. The next method turns pixel coordinates into
         * a LatLng on the map.
         */
        Projection getProjection();

        LatLng getMapCoordFromTouchCoord(int x, int y);

        /**
         * Takes a hole and a delay as ints, separate from the plain scrollToHole.
         */
        void scrollToHoleDebounce(int hole, int delay);

        void showLoader();

        void hideLoader();

    }

}
