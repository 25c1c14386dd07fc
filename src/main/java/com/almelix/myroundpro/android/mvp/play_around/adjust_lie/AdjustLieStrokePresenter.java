/*
 * Lets the user change the starting lie and difficulty of the stroke held by
 * EditStrokeModeController. On each start it sets the toolbar's close icon, gives the view seven
 * fixed lie names and highlights the stroke's current lie. Adapter taps only update
 * selectedLieType and isDifficult in memory. onSaveButtonClick writes both to the stroke, marks it
 * dirty and closes the activity with a slide-up transition, so nothing reaches the stroke before
 * save.
 */
package com.almelix.myroundpro.android.mvp.play_around.adjust_lie;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.play_around.adjust_lie.adapter.LieTypeAdapter;
import com.almelix.myroundpro.android.playround.controllers.edit_stroke.EditStrokeModeController;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;

public class AdjustLieStrokePresenter implements AdjustLieStrokeContract.Presenter, LieTypeAdapter.LieTypeClickListener {

    AdjustLieStrokeContract.View view;
    ToolbarController toolbarController;
    NavigationController navigationController;
    EditStrokeModeController editStrokeModeController;

    /**
     * Holds one of the list's names, the stroke's stored lie, or "Recovery" when the stroke had
     * none.
     */
    String selectedLieType;
    /**
     * isDifficult is read from the edited stroke in setLieTypes and changed by onDifficultLevelClick.
     */
    boolean isDifficult = false;
    private ArrayList<String> lieTypes;

    public AdjustLieStrokePresenter(AdjustLieStrokeContract.View view, ToolbarController toolbarController, NavigationController navigationController, EditStrokeModeController editStrokeModeController) {
        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.editStrokeModeController = editStrokeModeController;
    }

    @Override
    public void onCreate(Object savedInstanceState) {
    }

    @Override
    public void onStart() {
        toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
        // Runs on every start and re-reads the stroke, so a stop and start cycle replaces unsaved
        // taps with the stroke's stored values.
        setLieTypes();
    }

    @Override
    public void onResume() {
        // An analytics event is recorded on each resume, not once per screen.
        AnalyticsManager.addEvent(view.getActivity(), "Select Lie Type Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    private void setLieTypes() {
        lieTypes = new ArrayList<>();
        lieTypes.add("Tee");
        lieTypes.add("Fairway");
        lieTypes.add("Bunker");
        lieTypes.add("Hazard");
        lieTypes.add("Recovery");
        lieTypes.add("Rough");
        lieTypes.add("Green");

        view.setLieTypes(lieTypes);

        selectedLieType = editStrokeModeController.getEditedStroke().getStartingLie();
        isDifficult = editStrokeModeController.getEditedStroke().isDifficult();
        // A null lie falls back to index 4, which is "Recovery" in the list built above;
        // reordering the list changes this default.
        if (selectedLieType == null) {
            // Without a starting lie, "Recovery" is preselected
            selectedLieType = lieTypes.get(4);
        }

        // Linear match by name, e.g. "Bunker" highlights index 2; a stored lie outside the seven
        // names highlights no row yet stays selected and is saved back unchanged.
        for (int i = 0; i < lieTypes.size(); i++) {
            if (lieTypes.get(i).equals(selectedLieType)) {
                // The flag is read again from the stroke, which gives the same value as
                // isDifficult just read.
                view.setSelectedItem(i, editStrokeModeController.getEditedStroke().isDifficult());
            }
        }
    }

    @Override
    public void onSaveButtonClick() {
        Stroke stroke = editStrokeModeController.getEditedStroke();
        // A missing stroke skips the write but the screen still closes.
        if (stroke != null) {
            stroke.setStartingLie(selectedLieType);
            stroke.setDifficult(isDifficult);
            // Marks the edited stroke dirty so the controller treats it as changed.
            editStrokeModeController.setStrokeEditedDirty();
        }
        navigationController.finishActivity(NavigationTransition.SLIDE_UP);
    }

    @Override
    public void onLieTypeClick(String lieType) {
        Logger.d(getClass(), "Clicked lie type: " + lieType);
        // Overwrites the selection unchecked; the last tap before save wins.
        selectedLieType = lieType;
    }

    @Override
    public void onDifficultLevelClick(boolean isDifficult) {
        Logger.d(getClass(), "Difficult level click - isDifficult: " + isDifficult);
        // Only the in-memory flag changes until the save button is pressed.
        this.isDifficult = isDifficult;
    }
}
