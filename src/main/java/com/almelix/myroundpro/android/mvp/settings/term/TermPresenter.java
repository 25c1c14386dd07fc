/*
 * Fetches the user's profile and turns its country into the terms page to display. The constructor
 * builds a UserProfileDownloadInteractor for the stored user id. onResume checks the
 * userProfileDto field before it starts the download. The result is mapped to its data on the io
 * thread and delivered on the main thread. There its country symbol is converted to a country and
 * passed to the view's loadUrl. The subscription is held in a CompositeSubscription that onDestroy
 * clears.
 */
package com.almelix.myroundpro.android.mvp.settings.term;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.storage.Realm.dom.BaseRealmObject;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TermPresenter implements TermContract.Presenter {

    CompositeSubscription subscriptions = new CompositeSubscription();

    TermContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    UserProfileDownloadInteractor userDownloadInterator;
    UserProfileDto userProfileDto;

    TermPresenter(TermContract.View view,
                  NavigationController navigationController,
                  ToolbarController toolbarController) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;

        // The user id is read from AppPreferences once, at construction, so this presenter keeps
        // using the id stored at that moment.
        userDownloadInterator = new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(),
                UserRepository.INSTANCE,
                AppPreferences.getUserId()
        );
    }

    @Override
    public void onCreate(Object savedInstanceState) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
    }

    @Override
    public void onResume() {
        if (userProfileDto == null) {
            loadUserProfileData();
        }

        AnalyticsManager.addEvent(view.getActivity(),"Terms Of Service Screen");
    }

    void loadUserProfileData() {
        view.showLoader();
        // The subscription is added to subscriptions so that onDestroy can cancel it. subscribeOn
        // puts the fetch and the map on the io scheduler, and observeOn delivers both callbacks on
        // the main thread, where they touch the view.
        subscriptions.add(
                userDownloadInterator.getUser()
                        .subscribeOn(Schedulers.io())
                        .map(BaseRealmObject::getData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUserDataLoaded, this::onErrorLoadingUserData)
        );
    }

    void onUserDataLoaded(UserProfileDto userProfileDto) {
        AvailableCountriesInteractor availableCountriesInteractor = new AvailableCountriesInteractor(MrpApplication.getAppContext());
        // The profile holds a country symbol. It is converted to a country here, and the view's
        // loadUrl converts it back to a symbol for the locale.
        view.loadUrl(availableCountriesInteractor.getCountryFromSymbol(userProfileDto.getCountry()));
    }

    void onErrorLoadingUserData(Throwable throwable) {
        // Logs the error and hides the loader before calling loadUrl on the view.
        Logger.e(getClass(), "On error loading user profile", throwable);
        view.hideLoader();
        view.loadUrl("");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Hides the loader when the screen stops, even if the download has not finished. The
        // subscription itself is cleared only in onDestroy.
        view.hideLoader();
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes everything added so far, and the CompositeSubscription can still
        // accept new subscriptions afterward.
        subscriptions.clear();
    }
}
