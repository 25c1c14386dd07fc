/*
 * Declares the two halves of the date-range filter screen. The view opens date pickers, displays
 * the chosen dates and toggles the apply button, while the presenter receives taps and chosen
 * dates.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.date_filter;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public interface FilterDateRangeStatsContract {

    interface View extends BaseView {

        /**
         * Selectors take day, month, year, while the presenter's selection callbacks take year,
         * month, day. The presenter supplies the month zero-based, from Calendar.MONTH.
         */
        void showStartDateSelector(int day, int month, int year);
        void showEndDateSelector(int day, int month, int year);
        void setStartDate(String displayDate);
        void setEndDate(String displayDate);
        void enableSaveButton();
        void disableSaveButton();

        void showDateSelectionWheel(int day, int month, int year, boolean isStartDate);
    }

    interface Presenter extends BasePresenter {

        void onSaveClick();
        void onStartDateClick();
        void onEndDateClick();
        void onStartDateSelection(int year, int month, int day);
        void onEndDateSelection(int year, int month, int day);
    }
}
