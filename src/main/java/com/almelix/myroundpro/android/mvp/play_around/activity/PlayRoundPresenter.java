/*
 * Drives the play-round activity. On create it unlocks the drawer and loads
 * PlayAroundDrawerFragment into it when course preview is disabled; otherwise it locks the drawer.
 * Back presses take one of three paths. In an overview round they show a toast and open the
 * drawer. During play, two presses within four seconds pause the round and finish. In preview, one
 * press finishes at once. The other lifecycle callbacks do nothing.
 */
package com.almelix.myroundpro.android.mvp.play_around.activity;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.mvp.play_around.drawer.PlayAroundDrawerFragment;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundStatusInteractor;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

public class PlayRoundPresenter implements PlayRoundContract.Presenter {

    PlayRoundContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    PlayRoundStatusInteractor playRoundStatusInteractor;
    PreviewCourseController previewCourseController;

    /**
     * Millis of the last unconfirmed back press. It starts at 0, so the first press is always
     * outside the window: pressing at 10,000 stores it, pressing again at 12,500 gives 2,500 <
     * 4,000 and exits, while pressing at 15,000 gives 5,000 and restarts the wait.
     */
    private long timeBackPressed = 0;

    public PlayRoundPresenter(PlayRoundContract.View view, NavigationController navigationController, ToolbarController toolbarController, PlayRoundStatusInteractor playRoundStatusInteractor, PreviewCourseController previewCourseController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.playRoundStatusInteractor = playRoundStatusInteractor;
        this.previewCourseController = previewCourseController;
    }


    @Override
    public void onCreate(Object savedInstanceState) {
        if (previewCourseController.isDisabled()) {
            view.unlockDrawer();

            // The drawer fragment goes into R.id.drawer with no parameters, no back-stack entry
            // and no transition, so back presses never pop it.
            navigationController.loadFragment(PlayAroundDrawerFragment.class, R.id.drawer)
                    .setParameters(null)
                    .setAddToBackStack(false)
                    .setTransition(NavigationTransition.NONE)
                    .load();
        } else {
            view.lockDrawer();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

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

    @Override
    public void onBackPressed() {
        // The overview-round check comes first, so it applies even when preview is disabled.
        if (AppPreferences.isOverViewRound()) {
            view.showBackButtonToast();
            view.showDrawer();
        } else if (previewCourseController.isDisabled()) {
            // A second back press within 4 seconds leaves the round
            if (System.currentTimeMillis() - timeBackPressed < 4000) {
                Logger.d(getClass(), "Exiting from map...");
                // The round is paused before the activity finishes, so leaving the map never ends
                // it outright.
                playRoundStatusInteractor.pauseRound();
                navigationController.finishActivity();
            } else {
                timeBackPressed = System.currentTimeMillis();
                view.showBackButtonToast();
            }
        } else {
            // In preview mode a single press leaves without pausing anything.
            navigationController.finishActivity();
        }
    }
}
