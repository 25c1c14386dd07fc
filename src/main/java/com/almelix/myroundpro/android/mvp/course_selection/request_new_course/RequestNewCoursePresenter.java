/*
 * Presenter for the request-new-course form. It keeps the chosen country name in a field and looks
 * up its position when the picker opens. On a pick it stores the name both here and in
 * UserAccountCreationRepository, then shows it. Sending locks the form, hands its container and
 * button to ShareUtils for the course request email, then navigates back. On start it shows a back
 * button and sets the title, and on resume it logs an analytics event.
 */
package com.almelix.myroundpro.android.mvp.course_selection.request_new_course;

import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.utils.ShareUtils;

public class RequestNewCoursePresenter implements RequestNewCourseContract.Presenter {

    /**
     * Empty until a country is picked. Because onCreate ignores saved state, the value lives only
     * as long as this presenter.
     */
    private String country = "";

    RequestNewCourseContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    AvailableCountriesInteractor countriesInteractor;

    public RequestNewCoursePresenter(final RequestNewCourseContract.View _view,
            final NavigationController _navigationController,
            final ToolbarController _toolbarController,
            final AvailableCountriesInteractor _countriesInteractor) {
        view = _view;
        navigationController = _navigationController;
        toolbarController = _toolbarController;
        countriesInteractor = _countriesInteractor;
    }

    @Override
    public void onCreate(final Object _savedInstanceState) {
    }

    @Override
    public void onStart() {
        toolbarController.showBackButton();
        toolbarController.setTitle(R.string.request_new_course_title);
    }

    @Override
    public void onResume() {
        AnalyticsManager.addEvent(view.getActivity(), "Request New Course");
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onNewCourseCountryClick() {
        // Defaults to the first entry, so with no country yet, or a stored name that matches no
        // entry exactly, the picker opens at index 0. A country found at position 12 reopens at
        // 12.
        int selectedIndex = 0;
        if (!TextUtils.isEmpty(country)) {
            for (int i = 0; i < countriesInteractor.getCountries().length; i++) {
                if (countriesInteractor.getCountries()[i].equals(country)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        view.clearFocus();
        view.showCountrySelector(countriesInteractor.getCountries(), selectedIndex);
    }

    @Override
    public void onCountrySelected(final int index) {
        // index is a position in the countries array handed to the picker when it opened.
        country = countriesInteractor.getCountries()[index];
        UserAccountCreationRepository.INSTANCE.setCountry(country);
        view.setCountry(country);
        view.setCountryIconDisabled();
    }

    @Override
    public void onSendClick() {
        // Any exception from locking or sending is printed and the screen stays open, because
        // goBack comes after them in the same try block.
        try {
            view.disableEditText();
            ShareUtils.sendRequestNewCourseEmail((BaseActivity) view.getActivity(),
                    view.getRequestNewCourseView(), view.getSendButton(), false, null);
            navigationController.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
