/*
 * Declares getters for eight play-round controllers: penalty, stroke and pin editing, manual
 * strokes, range finder, pin distance adjustment, shot reordering and putting.
 * ShotPinActionsComponent implements it by building each controller on first request and returning
 * that same object afterwards.
 */
package com.almelix.myroundpro.android.playround.controllers.components;

import com.almelix.myroundpro.android.map_engine.adjust_distance.AdjustDistanceFromPinController;
import com.almelix.myroundpro.android.playround.controllers.add_stroke_manually.AddStrokeManuallyController;
import com.almelix.myroundpro.android.playround.controllers.edit_order_shots.EditOrderShotsController;
import com.almelix.myroundpro.android.playround.controllers.edit_pin.EditPinModeController;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.controllers.penalty_mode.PenaltyModeController;
import com.almelix.myroundpro.android.playround.controllers.putting_mode.PuttingModeController;
import com.almelix.myroundpro.android.playround.controllers.range_finder.RangeFinderController;

public interface ShotPinActionComponentsProvider {
    PenaltyModeController getPenaltyModeController();
    EditStrokeModeController getEditStrokeModeController();
    EditPinModeController getEditPinModeController();
    AddStrokeManuallyController getAddStrokeManuallyController();
    RangeFinderController getRangeFinderController();
    AdjustDistanceFromPinController getAdjustDistanceFromPinController();
    /**
     * In the enum implementation the reorder controller is built with the object returned by
     * getEditStrokeModeController(), so both work on the same edited stroke.
     */
    EditOrderShotsController getEditOrderShotsController();
    PuttingModeController getPuttingModeController();
}
