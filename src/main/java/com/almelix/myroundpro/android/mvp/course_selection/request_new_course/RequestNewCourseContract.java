/*
 * Contract for the request-new-course screen. The presenter drives the view by showing the country
 * picker, clearing and locking fields, and fetching the form container and send button for the
 * outgoing email. The view forwards country taps, the picked index and send taps.
 */
package com.almelix.myroundpro.android.mvp.course_selection.request_new_course;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface RequestNewCourseContract {

    interface View extends BaseView {
        void showCountrySelector(String[] countries, int selectedIndex);
        void setCountry(String country);
        void clearFocus();
        android.view.View getRequestNewCourseView();
        android.view.View getSendButton();
        void disableEditText();
        void setCountryIconDisabled();
    }

    interface Presenter extends BasePresenter {
        void onNewCourseCountryClick();
        void onCountrySelected(int index);
        void onSendClick();
    }

}
