/*
 * Keeps a start and an end Calendar for the date-range stats filter and turns them into display
 * text and a saved filter. onResume creates both at the current moment and, when a DATE filter
 * with parameters is active, loads them from it. Clicks open a wheel seeded from the matching
 * calendar. A selection sets that calendar's date, shows it and re-checks whether apply should be
 * enabled. Apply rejects an end before the start; otherwise it stores the DATE filter and closes
 * the activity.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.date_filter;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterDateParams;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FilterDateRangeStatsPresenter implements FilterDateRangeStatsContract.Presenter {

    private FilterDateRangeStatsContract.View view;
    private NavigationController navigationController;
    private ToolbarController toolbarController;
    private FilterController filterController;
    private StatsCache statsCache;

    /**
     * Null until onResume or a selection creates them; onSaveClick and the click handlers read
     * them unchecked, so onResume must run first.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Set once a date has been shown for that end and never cleared; restoring a saved filter sets
     * both.
     */
    boolean isStartDateSet = false, isEndDateSet = false;

    /**
     * Full month name, unpadded day and four-digit year in US English, whatever the device locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.US);

    public FilterDateRangeStatsPresenter(FilterDateRangeStatsContract.View view, NavigationController navigationController,
                                         ToolbarController toolbarController, FilterController controller,
                                         StatsCache statsCache) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.filterController = controller;
        this.statsCache = statsCache;
    }

    @Override
    public void onCreate(Object state) {

    }

    @Override
    public void onStart() {
        toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
    }

    @Override
    public void onResume() {
        // Created on first resume, defaulting to now, then overwritten by the saved filter if a
        // DATE filter is active.
        if (startCalendar == null) startCalendar = Calendar.getInstance();
        if (endCalendar == null) endCalendar = Calendar.getInstance();

        FilterDateParams params = filterController.getFilterDateParams();
        if (filterController.isSelectedFilterType(FilterController.FilterType.DATE) && params != null) {
            startCalendar.setTimeInMillis(params.getStartDate());
            endCalendar.setTimeInMillis(params.getEndDate());

            setStartDate();
            setEndDate();
        }
        // Apply is disabled on every resume and comes back only after a selection.
        view.disableSaveButton();
        AnalyticsManager.addEvent(view.getActivity(), "Filter By Date Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveClick() {
        // Compares full instants including time of day, which selections leave untouched; equal
        // instants pass. An end before the start posts a red notification on the default EventBus
        // and keeps the screen open.
        if (endCalendar.getTimeInMillis() < startCalendar.getTimeInMillis()) {
            NotificationRequestEvent event = NotificationRequestEvent.Builder.getBuilder().
                    setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_end_date_after_start_date).build();
            EventBus.getDefault().post(event);
        } else {
            FilterDateParams params = new FilterDateParams(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

            filterController.setSelectedFilterType(FilterController.FilterType.DATE);
            filterController.setFilterDateParams(params);
            navigationController.finishActivity();
        }
    }

    @Override
    public void onStartDateClick() {
        //Show date selection wheels
        view.showDateSelectionWheel(startCalendar.get(Calendar.DAY_OF_MONTH), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.YEAR) , true);
    }

    @Override
    public void onEndDateClick() {
        //Show date selection wheels
        view.showDateSelectionWheel(endCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.YEAR), false);
    }

    @Override
    public void onStartDateSelection(int year, int month, int day) {
        // Only the date fields change, so the time of day from creation or the restored filter is
        // kept.
        if (startCalendar == null) startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, day);

        setStartDate();
        checkEnablingSaveButton();
    }

    @Override
    public void onEndDateSelection(int year, int month, int day) {
        if (endCalendar == null) endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, day);

        setEndDate();
        checkEnablingSaveButton();
    }

    private void setStartDate() {
        isStartDateSet = true;
        view.setStartDate(sdf.format(startCalendar.getTime()));
    }

    private void setEndDate() {
        isEndDateSet = true;
        view.setEndDate(sdf.format(endCalendar.getTime()));
    }

    /**
     * Enables apply once both dates are set, unless both match the saved parameters exactly. After
     * a filter is restored, re-picking the same start day keeps its millis equal to the saved
     * start, because the time of day was restored too, so the button stays disabled. Picking
     * another day enables it.
     */
    private void checkEnablingSaveButton() {
        if (isStartDateSet && isEndDateSet) {
            FilterDateParams params = filterController.getFilterDateParams();
            if (params == null) {
                view.enableSaveButton();
            } else if (params.getStartDate() == startCalendar.getTimeInMillis() &&
                    params.getEndDate() == endCalendar.getTimeInMillis()) {
                view.disableSaveButton();
            } else {
                view.enableSaveButton();
            }
        }
    }
}
