/*
 * Shows the Play screen with two buttons and forwards their clicks to a PlayPresenter, which calls
 * back gotoShopNowScreen or gotoGolfNowScreen. Each lifecycle callback is passed on to the
 * presenter: onResume and onStart after the super call, and onPause, onStop and onDestroy before
 * it. The presenter works with the activity's navigation and toolbar controllers. The fragment's
 * own moves to the two child screens go through a NavigationController that it creates in
 * onCreateImpl.
 */
package com.almelix.myroundpro.android.mvp.settings.play;

import android.os.Bundle;
import android.view.View;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.settings.golf_now.GolfNowFragment;
import com.almelix.myroundpro.android.mvp.settings.shop_now.ShopNowFragment;

public class PlayFragment extends BaseFragment implements PlayContract.PlayView {

    PlayPresenter presenter;
    NavigationController navigationController;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // This controller is separate from the activity's and is used only by the two goto methods
        // below, so it must exist before any button click reaches them.
        navigationController = new NavigationController(getBaseActivity());
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter gets the activity's controllers, so its toolbar setup and its
        // settings-button navigation act on those and not on the fragment's own controller.
        presenter = new PlayPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController()
        );
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        rootView.findViewById(R.id.btnShopNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShopNowClick();
            }
        });

        rootView.findViewById(R.id.btnGolfNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGolfNowClick();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // ShopNowFragment, which is opened from here, hides the footer in its onResume, so the
        // footer is made visible again each time this screen resumes.
        getBaseActivity().setFooterVisibility(true);
        getBaseActivity().syncFooterWithState(5);
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is attached to its activity, as isAdded tells.
        return isAdded();
    }

    @Override
    public void gotoShopNowScreen() {
        // Opens ShopNowFragment with no arguments and adds it to the back stack, so the back
        // button returns to this screen. The new screen slides in from right to left.
        navigationController.loadFragment(ShopNowFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void gotoGolfNowScreen() {
        // Uses the same navigation as gotoShopNowScreen, but targets GolfNowFragment.
        navigationController.loadFragment(GolfNowFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play;
    }

    @Override
    protected String getTitle() {
        // Returns no title, because the presenter shows the logo in the toolbar in its place.
        return null;
    }

    @Override
    public void showTip(String tip, View tipView) {

    }
}
