package com.almelix.myroundpro.android.mvp.settings.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.settings.contact_us.SupportFragment;
import com.almelix.myroundpro.android.mvp.settings.interactors.CleanUpUserDataInteractor;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.mvp.splash.SplashActivity;
import com.almelix.myroundpro.android.networking.dto.request.change_password.ChangePasswordRequestDto;
import com.almelix.myroundpro.android.networking.dto.request.change_password.UserChangePasswordRequestDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.storage.Realm.dom.BaseRealmObject;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountPresenter implements AccountContract.Presenter {

    ToolbarController toolbarController;
    AccountContract.View view;
    NavigationController navigationController;
    AvailableCountriesInteractor countriesInteractor;
    UserService userService;
    UserProfileDownloadInteractor userDownloadInteractor;
    UpdateUserProfileInteractor updateUserInteractor;

    CompositeSubscription subscriptions = new CompositeSubscription();

    UserProfileDto userProfileDto;

    public AccountPresenter(AccountContract.View view,
                            ToolbarController toolbarController,
                            NavigationController navigationController,
                            AvailableCountriesInteractor countriesInteractor,
                            UserService userService,
                            UserProfileDownloadInteractor userDownloadInteractor,
                            UpdateUserProfileInteractor updateUserInteractor) {
        this.view = view;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.countriesInteractor = countriesInteractor;
        this.userService = userService;
        this.userDownloadInteractor = userDownloadInteractor;
        this.updateUserInteractor = updateUserInteractor;
    }

    @Override
    public void onCreate(Bundle savedState) {

    }

    @Override
    public void onResume() {
        if (userProfileDto == null) {
            loadUserProfileData();

            UserProfileDto retrievedProfile = UserRepository.INSTANCE.retrieve();
            if (retrievedProfile != null) {
                setupChBoxTaylorMadeAndPartners(retrievedProfile);
            }
        } else {
            setupChBoxTaylorMadeAndPartners(userProfileDto);
        }

        AnalyticsManager.addEvent(view.getActivity(), "Account Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    void loadUserProfileData() {
        view.showLoader();
        subscriptions.add(userDownloadInteractor.getUser()
                .subscribeOn(Schedulers.io())
                .map(BaseRealmObject::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserDataLoaded, this::onErrorLoadingUserData));
    }

    void onUserDataLoaded(UserProfileDto userProfileDto) {
        view.hideLoader();
        this.userProfileDto = userProfileDto;
        view.setEmail(userProfileDto.getEmail());
        view.setName(userProfileDto.getName());
        view.setPassword("temp pass");
        view.setCountry(countriesInteractor.getCountryFromSymbol(userProfileDto.getCountry()));

        view.setBirthdate(getParsedBirthdayDate(userProfileDto.getBirthday()));
        view.setTaylorOptIn(userProfileDto.isTmag_email_opt_in());
        view.setHomeCourseName(userProfileDto.getiGolfHomeCourseName());
        view.setPostalCode(userProfileDto.getPostalCode());
        setupChBoxTaylorMadeAndPartners(userProfileDto);
    }

    void setupChBoxTaylorMadeAndPartners(UserProfileDto retrievedProfile) {
    }

    void onErrorLoadingUserData(Throwable error) {
        Logger.e(getClass(), "On error loading user profile", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_unable_to_load_account)
                .build());
    }

    @Override
    public void changePostalCode(String postalCode) {
        view.showLoader();
        subscriptions.add(updateUserInteractor.updatePostalCode(postalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
    }

    @Override
    public void changeHomeCourse(CourseDto selectedCourse) {
        view.showLoader();
        if (selectedCourse == null) {
            subscriptions.add(updateUserInteractor.updateHomeCourse("", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
        } else {
            subscriptions.add(updateUserInteractor.updateHomeCourse(selectedCourse.getName(), selectedCourse.getiGolfID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
        }
    }

    @Override
    public void changeName(String value) {
        view.showLoader();
        subscriptions.add(updateUserInteractor.updateName(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
    }

    @Override
    public void changeEmail(String value) {
        view.showLoader();
        subscriptions.add(updateUserInteractor.updateEmail(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
    }

    @Override
    public void changePassword(String currentPassword, String newPassword, String newPasswordConfirmation) {
        if (validate(currentPassword, newPassword, newPasswordConfirmation)) {
            view.showLoader();
            updatePassword(currentPassword, newPassword, newPasswordConfirmation);
        }
    }

    @Override
    public void onCheckOptInTMChanged(boolean checked) {
        view.showLoader();
        subscriptions.add(updateUserInteractor.updateOptInTaylorMade(checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
    }

    @Override
    public void onCheckOptInThirdParty(boolean checked) {
        view.showLoader();
        subscriptions.add(updateUserInteractor.updateOptInThirdParty(checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFieldUpdate, this::onErrorUpdatingFieldUserProfile));
    }

    @Override
    public void onDeleteAccountClick() {
        view.showConfirmationDeleteAccountDialog();
    }

    @Override
    public void onConfirmDeleteAccountClick() {
        view.hideonfirmationDeleteAccountDialog();
        view.showLoader();
        deleteAccount();
    }

    @Override
    public void onSkipConfirmDeleteAccountClick() {
        view.hideonfirmationDeleteAccountDialog();
    }

    @Override
    public void onContactUsInConfirmationDialogClick() {
        navigationController.loadFragment(SupportFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public ArrayList<CourseDto> searchCourse(String name) {
        ArrayList<CourseDto> result = new ArrayList<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        IGolfServiceManager.searchCoursesByName(name, new IGolfServiceManager.ResponseCallback<List<CourseDto>>() {
            @Override
            public void onSuccessful(List<CourseDto> responseData) {
                result.addAll(responseData);
                countDownLatch.countDown();
            }

            @Override
            public void onError(String errorMsg) {
                countDownLatch.countDown();
            }

            @Override
            public void onTokenExpired(String errorMsg) {
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    void onFieldUpdate(UserProfileResponse response) {
        Logger.i(getClass(), "Successfully updated field");
        view.hideLoader();
        userProfileDto = response.getData();
        KeyboardUtil.hideKeyboard(view.getActivity());
    }

    void onErrorUpdatingFieldUserProfile(Throwable error) {
        Logger.e(getClass(), "On error updating user profile", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_unable_to_update_account)
                .build());
    }

    void updatePassword(String currentPassword, String newPassword, String newPasswordConfirmation) {
        ChangePasswordRequestDto requestDto = getUserChangePasswordRequest(currentPassword, newPassword, newPasswordConfirmation);
        Subscription subscription = userService.changePassword(requestDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordSuccessfullyUpdated, this::onErrorUpdatingPassword);
        subscriptions.add(subscription);
    }

    ChangePasswordRequestDto getUserChangePasswordRequest(String currentPassword, String newPassword, String newPasswordConfirmation) {
        String email = "";
        long id = -1;

        if (userProfileDto == null) {
            UserProfileDto user = UserRepository.INSTANCE.retrieve();
            if (user != null) {
                email = user.getEmail();
                id = user.getId();
            }
        } else {
            email = userProfileDto.getEmail();
            id = userProfileDto.getId();
        }

        UserChangePasswordRequestDto dto = new UserChangePasswordRequestDto();
        dto.setCurrentPassword(currentPassword);
        dto.setPassword(newPassword);
        dto.setPasswordConfirmation(newPasswordConfirmation);
        dto.setEmail(email);
        ChangePasswordRequestDto changePasswordRequestDto = new ChangePasswordRequestDto();
        changePasswordRequestDto.setUserChangePasswordDto(dto);
        changePasswordRequestDto.setId(String.valueOf(id));
        return changePasswordRequestDto;
    }

    void onPasswordSuccessfullyUpdated(Object response) {
        view.hideLoader();
        KeyboardUtil.hideKeyboard(view.getActivity());

        if (response != null && response instanceof Map) {
            Map<String, String> map = ((Map<String, String>) response);
            if (map.containsKey("id")) {
                view.onDismissClicked();
                return;
            }
        }

        String textMessage = view.getActivity().getString(R.string.error_unable_to_update_password);
        if (response != null) {
            try {
                if (response instanceof Map) {
                    Map<String, String> map = ((Map<String, String>) response);
                    if (map.containsKey("password_history")) {
                        textMessage = map.get("password_history");
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setTime(3000)
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(textMessage)
                .build());
    }

    void onErrorUpdatingPassword(Throwable error) {
        Logger.e(getClass(), "Error updating password", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setTime(3000)
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_unable_to_update_password)
                .build());
    }

    void deleteAccount() {
        subscriptions.add(userService.deleteProfile(AppPreferences.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(it -> CleanUpUserDataInteractor.cleanUp())
                .subscribe(this::onAccountDeleted, this::onErrorDeleteAccount));
    }

    void onAccountDeleted(Object result) {
        Logger.d(getClass(), "Account successfully deleted");
        view.hideLoader();
        navigationController.loadActivity(SplashActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(true)
                .setTransition(NavigationTransition.NONE)
                .start();
    }

    void onErrorDeleteAccount(Throwable error) {
        Logger.e(getClass(), "Unable to delete account", error);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_unable_to_delete_account)
                .build());
    }

    boolean validate(String currentPassword, String newPassword, String newPasswordConfirmation) {
        if (TextUtils.isEmpty(currentPassword)) {
            view.onPasswordError(R.string.notification_password_cant_be_empty);
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            view.onPasswordError(R.string.notification_password_cant_be_empty);
            return false;
        } else if (isPasswordValid(newPassword)) {
            if (newPassword.equals(newPasswordConfirmation)) {
                return true;
            } else {
                view.onPasswordError(R.string.notification_password_not_the_same);
                return false;
            }
        } else {
            view.onPasswordError(R.string.notification_password_short);
        }
        return false;
    }

    // At least 8 characters with a lower case letter, an upper case letter and a digit
    public static boolean isPasswordValid(String password) {
        return password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\d[\\w~@#%$%^&*+><=`'|{}:;!.?\"()\\[\\]-[/\\\\u005c]]]{8,}$");
    }

    private Calendar geUserBirthdayDate(String userBirthday) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(userBirthday);
            Calendar userBirthdayCal = Calendar.getInstance();
            userBirthdayCal.setTime(date);
            return userBirthdayCal;
        } catch (ParseException e) {
            Logger.e(getClass(), "Unable to parse date: " + userBirthday);
            return null;
        }
    }

    private String getParsedBirthdayDate(String userBirthday) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(userBirthday);
            Calendar userBirthdayCal = Calendar.getInstance();
            userBirthdayCal.setTime(date);
            SimpleDateFormat cleanDate = getSimpleDateFormat(userBirthdayCal.get(Calendar.DAY_OF_MONTH));
            return cleanDate.format(date);
        } catch (ParseException e) {
            Logger.e(getClass(), "Unable to parse date: " + userBirthday);
            return "";
        }
    }

    private SimpleDateFormat getSimpleDateFormat(int day) {
        return new SimpleDateFormat("MMMM d'" + getDayNumberSuffix(day) + "' yyyy", Locale.US);
    }

    private static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
