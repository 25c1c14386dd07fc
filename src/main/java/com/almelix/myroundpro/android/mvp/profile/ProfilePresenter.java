/*
 * Loads the user's game profile, copies it into editable fields, shows them in the view, tracks
 * edits and saves them. onStart starts the download, and onProfileDataLoaded fills the fields and
 * the view. Each view callback then updates one field and calls checkDoneButtonCondition, which
 * compares the fields with the loaded loginDto. onSaveClick sends the fields to
 * updateUserProfileInteractor: each emitted response is stored in UserRepository, and completion
 * shows a notice and navigates away. Every Rx subscription goes into one CompositeSubscription,
 * which onDestroy clears.
 */
package com.almelix.myroundpro.android.mvp.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.UserProfileUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenter implements ProfileContract.Presenter {

    private static final String[] HANDICAP_LABELS = UserProfileUtils.getHandicapLabels();
    final ProfileContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final UserProfileDownloadInteractor userProfileDownloadInteractor;
    final UpdateUserProfileInteractor updateUserProfileInteractor;
    final boolean isSettings;
    /**
     * Profile as last downloaded; it is the baseline for isProfileDirty and stays null until the
     * first load succeeds.
     */
    UserProfileDto loginDto;
    //Profile Values
    boolean isFemale;
    boolean isLeftHanded;
    /**
     * Stored form of the baseline, not the label shown in the view.
     */
    String strokesGainedBaseline;
    /**
     * Mirrors the pro switch so onHandicapToggle knows which way to flip it.
     */
    boolean isProToggled;
    /**
     * Stored handicap value, converted from labels by UserProfileUtils; it is set to "10" when the
     * profile has none.
     */
    String handicap;
    boolean isMeters;
    /**
     * Collects the download and save subscriptions so onDestroy can stop them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ProfilePresenter(ProfileContract.View view,
                            NavigationController navigationController,
                            ToolbarController toolbarController,
                            UserProfileDownloadInteractor userProfileDownloadInteractor,
                            UpdateUserProfileInteractor updateUserProfileInteractor, boolean isSettings) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.userProfileDownloadInteractor = userProfileDownloadInteractor;
        this.updateUserProfileInteractor = updateUserProfileInteractor;
        this.isSettings = isSettings;
    }

    @Override
    public void onCreate(Bundle args) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        // Resets the pro switch to off before loading; onProfileDataLoaded turns it back on for a
        // pro handicap.
        view.setHandicapProStatus(false);
        loadDataProfile();
    }

    @Override
    public void onResume() {
        // Before the profile arrives, loginDto is null, so this hides the right toolbar button.
        checkDoneButtonCondition();
        AnalyticsManager.addEvent(view.getActivity(), "Game Profile Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes pending requests, so no callback reaches the view after
        // destruction.
        toolbarController.setRightButtonListener(null);
        subscriptions.clear();
    }

    void loadDataProfile() {
        view.showLoader();
        // Results are observed on the main thread because both callbacks touch the view.
        subscriptions.add(userProfileDownloadInteractor.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileDataLoaded, this::onErrorLoadingUserProfile));
    }

    void onProfileDataLoaded(UserProfileResponse resp) {
        loginDto = resp.getData();
        // A profile with no gender is treated as male.
        if (loginDto.getGender() == null) {
            isFemale = false;
        } else
            isFemale = loginDto.getGender().equals("female");
        isLeftHanded = loginDto.getHanded().equals("left");
        strokesGainedBaseline = loginDto.getStrokes_gained_baseline();
        if (loginDto.getHandicap() != null)
            handicap = loginDto.getHandicap();
        else
            handicap = "10";
        // Units come from the local preferences, not from the downloaded profile.
        isMeters = AppPreferences.getUnits().equals("meters");
        setProfileValuesIntoView();
        view.setHandicapStartingPro();
        // A loaded handicap of "+7.0" switches pro on; any other value leaves the switch off, as
        // set in onStart.
        if (handicap.equals("+7.0")) {
            view.setHandicapProStatus(true);
            isProToggled = true;
        }
        view.hideLoader();
    }

    void setProfileValuesIntoView() {
        // Shows the handicap straight from loginDto rather than the handicap field.
        view.setHandicap(UserProfileUtils.convertHandicapDtoValueToLabel(loginDto.getHandicap()));
        view.setStrokesGainedBaseline(UserProfileUtils.convertStrokesGainedDtoToLabel(strokesGainedBaseline));
        if (isFemale)
            view.setFemale();
        else
            view.setMale();
        if (isLeftHanded)
            view.setLeftHanded();
        else
            view.setRightHanded();
        if (isMeters)
            view.setMeters();
        else
            view.setYards();
    }

    void onErrorLoadingUserProfile(Throwable e) {
        Logger.e(getClass(), "On error loading user profile", e);
        view.hideLoader();
        // Shown as a red banner through EventBus; the fields stay as they were.
        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_downloading_profile)
                        .build());
    }

    @Override
    public void onGenderToggleStatusChange(boolean status) {
        // true means female; the same true-means-selected pattern holds for handedness and meters
        // below.
        isFemale = status;
        checkDoneButtonCondition();
    }

    @Override
    public void onHandednessToggleStatusChange(boolean status) {
        isLeftHanded = status;
        checkDoneButtonCondition();
    }

    @Override
    public void onStrokesGainedButtonClick() {
        view.showStrokesGainedWheelSelector(UserProfileDto.USER_FRIENDLY_GAINED_BASELINE_VALUES);
    }

    @Override
    public void onHandicapToggle() {
        // Turning pro on stores the value for the "Pro" label immediately. Turning it off keeps
        // the current handicap and opens the custom dialog to pick a new one.
        if (!isProToggled) {
            view.setHandicapProStatus(true);
            isProToggled = true;
            handicap = UserProfileUtils.convertHandicapLabelToDtoValue("Pro");
            checkDoneButtonCondition();
        } else {
            view.setHandicapProStatus(false);
            isProToggled = false;
            view.showCustomHandicapDialog();
        }
    }

    @Override
    public void onStrokesGainedToggleStatusChange(String string) {
        // The label is converted to the stored value, and the label itself is shown.
        strokesGainedBaseline = UserProfileUtils.convertStrokesGainedLabelToDtoValue(string);
        view.setStrokesGainedBaseline(string);
        checkDoneButtonCondition();
    }

    @Override
    public void onUnitOfMeasurementToggleStatusChange(boolean status) {
        isMeters = status;
        checkDoneButtonCondition();
    }

    @Override
    public void onHandicapClick() {
        view.showCustomHandicapDialog();
    }

    @Override
    public void onStrokesGainedBaselineInfoClick() {
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onHandicapSelected(String string) {
        handicap = UserProfileUtils.convertHandicapLabelToDtoValue(string);
        view.setHandicap(string);
        // The switch follows the chosen value: "-7" turns pro on and anything else turns it off.
        if (handicap.equals("-7")) {
            view.setHandicapProStatus(true);
            isProToggled = true;
        } else {
            view.setHandicapProStatus(false);
            isProToggled = false;
        }
        checkDoneButtonCondition();
    }

    @Override
    public void onCustomHandicapSelected(String handicap) {
        // Unlike onHandicapSelected, this updates only the switch in the view and leaves
        // isProToggled unchanged, so the next onHandicapToggle acts on its earlier state.
        this.handicap = UserProfileUtils.convertHandicapLabelToDtoValue(handicap);
        view.setHandicap(handicap);
        if (this.handicap.equals("-7"))
            view.setHandicapProStatus(true);
        else
            view.setHandicapProStatus(false);
        checkDoneButtonCondition();
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {
        // Opens the video screen with parameter 0 on top of this one and keeps this screen alive.
        navigationController.
                loadActivity(VideoActivity.class).
                setParameters(0).
                setFinishCurrentActivity(false).
                setTransition(NavigationTransition.SLIDE_UP).
                start();
    }

    @Override
    public void onSaveClick() {
        view.showLoader();
        // Sends the edited values; the three callbacks handle each response, a failure and
        // completion.
        subscriptions.add(updateUserProfileInteractor.saveProfile(isFemale, strokesGainedBaseline, isLeftHanded, isMeters, handicap)
                .subscribe(this::onNextUpdateProfile,
                        this::onErrorUpdatingProfile,
                        this::onUpdateProfileSuccess));
    }

    void onNextUpdateProfile(UserProfileResponse userProfileResponse) {
        Logger.d(getClass(), "onNextUpdate profile: " + userProfileResponse.toString());
        // Each returned profile replaces the stored user, so other screens see the saved values.
        UserRepository.INSTANCE.store(userProfileResponse.getData());
    }

    void onUpdateProfileSuccess() {
        // Raises the setup level to at least 1; a level already higher is left alone.
        if (AppPreferences.getSetupLevel() < 1)
            AppPreferences.setSetupLevel(1);
        view.hideLoader();
        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.bg_success_notification)
                        .setTextMessage(R.string.success_updating_user_profile)
                        .build());
        // A logged-in user returns to the previous screen. Otherwise MainActivity opens and this
        // screen finishes, as at the end of first setup.
        if (getLoggedUserState()) {
            navigationController.goBack();
        } else {
            navigationController.
                    loadActivity(MainActivity.class).
                    setOpenNewTask(false).
                    setFinishCurrentActivity(true).
                    setTransition(NavigationTransition.RIGHT_TO_LEFT).
                    start();
        }
    }

    void onErrorUpdatingProfile(Throwable e) {
        Logger.e(getClass(), "Error updating profile", e);
        view.hideLoader();
        EventBus.getDefault().post(
                NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_updating_user_profile)
                        .build());
    }

    /**
     * Returns false until a profile is loaded. Gender counts only when the profile has one, and
     * units are compared with the stored preference. For example, a profile with handed "left"
     * toggled to right makes !isLeftHanded && "left" true, so the result is dirty.
     */
    private boolean isProfileDirty() {
        if (loginDto == null)
            return false;
        return (loginDto.getGender() != null && isFemale && loginDto.getGender().equals("male")
                || loginDto.getGender() != null && !isFemale && loginDto.getGender().equals("female")
                || isLeftHanded && loginDto.getHanded().equals("right")
                || !isLeftHanded && loginDto.getHanded().equals("left")
                || !loginDto.getStrokes_gained_baseline().equals(strokesGainedBaseline)
                || !handicap.equals(loginDto.getHandicap())
                || isMeters && AppPreferences.getUnits().equals("yards")
                || !isMeters && AppPreferences.getUnits().equals("meters"));
    }

    private void checkDoneButtonCondition() {

        // When nothing differs from the loaded profile, the right toolbar button is hidden; this
        // method never shows it.
        if (!isProfileDirty())
            toolbarController.hideRightButton();
    }

    private boolean getLoggedUserState() {
        // Reads the login flag from private preferences; a missing key counts as not logged in.
        SharedPreferences prefs = MrpApplication.getAppContext().getSharedPreferences("LoggedUserAccesState", Context.MODE_PRIVATE);
        boolean isLoggedUser = prefs.getBoolean("key_logged_user", false);
        Logger.i(getClass(), "isLoggedUser " + isLoggedUser);
        return isLoggedUser;
    }
}
