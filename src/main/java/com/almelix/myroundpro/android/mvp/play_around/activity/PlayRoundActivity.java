/*
 * Hosts a round on the course map: the base activity loads MapCourseFragment into
 * activity_play_around, and a PlayRoundPresenter built in onCreateImpl decides whether the side
 * drawer is usable and how back presses behave. Lifecycle callbacks forward to the presenter:
 * after super on start and resume, before super on pause, stop and destroy. The toolbar's left
 * button opens the left drawer and posts a HideKeyboardEvent on the default EventBus. Every
 * destroy also queues a SubmitRoundJob in the background.
 */
package com.almelix.myroundpro.android.mvp.play_around.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.toolbar.ToolbarBase;
import com.almelix.myroundpro.android.components.toolbar.ToolbarMapController;
import com.almelix.myroundpro.android.eventbus.models.HideKeyboardEvent;
import com.almelix.myroundpro.android.job.SubmitRoundJob;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.play_around.course.MapCourseFragment;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpToast;

import org.greenrobot.eventbus.EventBus;

public class PlayRoundActivity extends BaseActivity<Long> implements PlayRoundContract.View {

    /**
     * Assigned in onCreateImpl; the lifecycle and back-press methods below dereference it, so it
     * must exist before onStart runs.
     */
    PlayRoundPresenter presenter;
    /**
     * Set in initToolbarController; showDrawer, lockDrawer and unlockDrawer all use it and fail
     * with a null pointer if the layout has no drawer_layout.
     */
    DrawerLayout drawerLayout;

    public static class Extra {
        public static final int NONE_FINISH_ACTIVITY = 1;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // The status interactor and preview controller come from shared singleton components
        // rather than from this activity.
        presenter = new PlayRoundPresenter(this, getNavigationController(), getToolbarController(), PlayRoundComponent.INSTANCE.getPlayRoundStatusInteractor(), MapComponent.INSTANCE.providePreviewCourseController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void showTip(String message, View target) {
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return MapCourseFragment.class;
    }

    @Override
    protected int overrideDefaultLayout() {
        return R.layout.activity_play_around;
    }

    @Override
    protected ToolbarBase initToolbarController() {
        ToolbarBase toolbarController = new ToolbarMapController(this);
        // The lookup only succeeds once the layout returned by overrideDefaultLayout has been set
        // as the content view.
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        // Opening the drawer also posts a HideKeyboardEvent so that listeners can close any open
        // keyboard.
        toolbarController.setLeftButtonListener(v -> {
            drawerLayout.openDrawer(Gravity.LEFT);
            EventBus.getDefault().post(new HideKeyboardEvent());
        });

        return toolbarController;
    }

    public void setToolbarController(ToolbarBase toolbarController) {
        setToolbar(toolbarController);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish() has been called on the activity.
        return isFinishing() ? false : true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // The job is queued on each destroy, after the presenter has been notified and whatever
        // the state of the round.
        MrpJobManager.getJobManager().addJobInBackground(new SubmitRoundJob());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only when the presenter asks
        // the navigation controller to finish it.
        presenter.onBackPressed();
    }

    @Override
    public void showBackButtonToast() {
        MrpToast toast = new MrpToast(getApplicationContext());
        // Picks the review-round message when AppPreferences marks an overview round, otherwise
        // the normal back-button message.
        toast.setTextMessage(AppPreferences.isOverViewRound() ? R.string.back_button_review_round_toast_message : R.string.back_button_toast_message);
        // A plain Toast carries the custom MrpToast view and stays up for LENGTH_LONG.
        Toast toastView = new Toast(getApplicationContext());
        toastView.setDuration(Toast.LENGTH_LONG);
        toastView.setView(toast);
        toastView.show();
    }

    @Override
    public void showDrawer() {
        // Opens only when the drawer is closed and unlocked, so a drawer locked by lockDrawer
        // stays shut.
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT) && drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void unlockDrawer() {
        // No gravity is given, so the lock mode applies to every drawer in the layout.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public Long getPassedData() {
        // Returns the Long the base activity received for this screen.
        return passedData;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
