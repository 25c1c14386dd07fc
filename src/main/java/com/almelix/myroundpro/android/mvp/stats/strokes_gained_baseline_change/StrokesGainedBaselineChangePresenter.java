/*
 * Drives the baseline screen: on first resume it downloads the user profile, remembers the stored
 * baseline and shows its label, then tracks the user's dialog choice and saves it through the
 * update interactor. loginDto holds the profile as loaded and strokesGainedBaseline the value to
 * send, and comparing the two decides whether Save is enabled. Both network calls are kept in one
 * CompositeSubscription that onDestroy clears. Outcomes are shown to the user by posting a
 * NotificationRequestEvent on the default EventBus.
 */
package com.almelix.myroundpro.android.mvp.stats.strokes_gained_baseline_change;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.UserProfileUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class StrokesGainedBaselineChangePresenter implements StrokesGainedBaselineContract.Presenter {

    StrokesGainedBaselineContract.View view;
    ToolbarController toolbarController;
    NavigationController navigationController;
    UserProfileDownloadInteractor userProfileDownloadInteractor;
    UpdateUserProfileInteractor updateUserProfileInteractor;
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Profile as last downloaded; it stays null until a load succeeds, which also makes the next
     * onResume try the download again.
     */
    UserProfileDto loginDto;
    /**
     * Value in DTO form that updateProfile sends; it starts as the loaded value and follows each
     * dialog selection.
     */
    String strokesGainedBaseline;

    public StrokesGainedBaselineChangePresenter(StrokesGainedBaselineContract.View view, ToolbarController toolbarController, NavigationController navigationController, UserProfileDownloadInteractor userProfileDownloadInteractor, UpdateUserProfileInteractor updateUserProfileInteractor) {
        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.userProfileDownloadInteractor = userProfileDownloadInteractor;
        this.updateUserProfileInteractor = updateUserProfileInteractor;
    }

    @Override
    public void onCreate(Object savedState) {
    }

    @Override
    public void onResume() {
        toolbarController.showBackButton();
        toolbarController.hideRightButton();

        // Loads only once per presenter instance, so later resumes keep the loaded profile and any
        // pending selection.
        if (this.loginDto == null) {
            loadDataProfile();
        }

        AnalyticsManager.addEvent(view.getActivity(), "Baseline Screen");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes any pending download or update, so their callbacks no longer reach
        // the view after destroy, and leaves the composite usable for later adds.
        subscriptions.clear();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    void loadDataProfile() {
        view.showLoader();
        subscriptions.add(userProfileDownloadInteractor //
                .getUser() //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(this::onProfileDataLoaded, this::onErrorLoadingUserProfile));
    }

    void onProfileDataLoaded(UserProfileResponse response) {
        loginDto = response.getData();
        // Seeding the pending value with the stored one gives the comparison in
        // onStrokesGainedToggleStatusChange a starting point.
        strokesGainedBaseline = loginDto.getStrokes_gained_baseline();
        view.setBaseline(UserProfileUtils.convertStrokesGainedDtoToLabel(loginDto.getStrokes_gained_baseline()));
        view.hideLoader();
    }

    void onErrorLoadingUserProfile(Throwable error) {
        Logger.e(getClass(), "On error loading user profile", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent //
                .getBuilder() //
                .setBackgroundColor(R.color.mrp_red) //
                .setTextMessage(R.string.error_retrieving_baseline) //
                .build());
    }

    @Override
    public void onBaselineClick() {
        view.showStrokesGainedBaselineChoices(UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES);
    }

    @Override
    public void onSaveClick() {
        updateProfile();
    }

    @Override
    public void onStrokesGainedToggleStatusChange(String selection) {
        // The dialog hands over a display label, so it is turned back into the DTO value before
        // the comparison below.
        strokesGainedBaseline = UserProfileUtils.convertStrokesGainedLabelToDtoValue(selection);
        view.setBaseline(selection);

        // Save is enabled only when a profile is loaded and the new value differs from the stored
        // one; choosing a different label enables it, and reselecting the label that maps to the
        // stored value disables it again.
        if(loginDto != null && !loginDto.getStrokes_gained_baseline().equals(strokesGainedBaseline)) {
            view.enableSaveButton();
        } else {
            view.disableSaveButton();
        }
    }

    void updateProfile() {
        view.showLoader();
        // Success is taken from onCompleted, not from the response passed to onNext.
        subscriptions.add(updateUserProfileInteractor //
                .saveStrokesGainedBaseline(strokesGainedBaseline) //
                .subscribe(this::onNextUpdateBaseline, this::onErrorUpdatingBaseline, this::onUpdateBaselineSuccess));
    }

    void onNextUpdateBaseline(UserProfileResponse response) {
        // Only logs the response; screen changes wait for completion.
        Logger.d(getClass(), "onNextUpdateBaseline: " + response.toString());
    }

    void onUpdateBaselineSuccess() {
        // Clears StatsCache after the baseline changes, so cached statistics are not reused.
        StatsCache.INSTANCE.clearCache();
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent //
                .getBuilder() //
                .setBackgroundColor(R.color.bg_success_notification) //
                .setTextMessage(R.string.success_updating_strokes_baseline) //
                .build());
        // Leaves the screen only after the success notification has been posted.
        navigationController.goBack();
    }

    void onErrorUpdatingBaseline(Throwable throwable) {
        // The screen stays open with Save still enabled, so the user can try again.
        Logger.e(getClass(), "Error updating baseline", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent //
                .getBuilder() //
                .setBackgroundColor(R.color.mrp_red) //
                .setTextMessage(R.string.error_updating_strokes_baseline) //
                .build());
    }
}
