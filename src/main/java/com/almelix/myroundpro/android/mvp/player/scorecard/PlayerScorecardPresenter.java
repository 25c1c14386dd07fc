/*
 * Sets up the toolbar for the scorecard screen each time it starts and logs an analytics event on
 * each resume. It holds the view, the navigation and toolbar controllers, and a start-round
 * interactor taken from PlayRoundInteractorComponent. The fragment reads round data directly, so
 * this presenter loads none itself. Its subscription container is cleared in onDestroy.
 */
package com.almelix.myroundpro.android.mvp.player.scorecard;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;

import rx.subscriptions.CompositeSubscription;

public class PlayerScorecardPresenter implements PlayerScorecardContract.Presenter {
    PlayerScorecardContract.View view;
    /**
     * clear() in onDestroy unsubscribes and drops whatever this holds, while the container itself
     * stays usable.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    NavigationController navigationController;
    ToolbarController toolbarController;
    StartRoundInteractor startRoundInteractor;

    PlayerScorecardPresenter(PlayerScorecardContract.View view, NavigationController navigationController, ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        // The interactor comes from the shared component and is not created here.
        this.startRoundInteractor = PlayRoundInteractorComponent.getStartRoundInteractor();
    }

    @Override
    public void onCreate(Object savedState) {

    }

    @Override
    public void onStart() {
        // This runs on every start, so returning from another screen restores the hidden logo, the
        // back button and the round-details title.
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.round_details);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
