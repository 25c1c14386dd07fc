/*
 * Drives the course filter screen: on every resume it loads recent courses off the main thread,
 * shows them, then marks as selected the courses already held in the filter controller's course
 * parameters. The selection is kept as a list of courses with no repeated unique ID. Each change
 * recomputes whether Apply is enabled by comparing the selection with the courses of the course
 * filter currently in effect. Apply writes the selection back to the filter controller, makes
 * course the active filter type and closes the activity.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.course_filter;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;
import com.almelix.myroundpro.android.data.recent_courses.RecentCoursesLoader;
import com.almelix.myroundpro.android.data.statistics.FilterController;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.filter_params.FilterCourseParams;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.stats.filter.course_filter.adapter.PlayedCourseFilterAdapter;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FilterCourseStatsPresenter implements FilterCourseStatsContract.Presenter, PlayedCourseFilterAdapter.SelectedCourseListener {
    final FilterCourseStatsContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final FilterController filterController;
    final StatsCache statsCache;
    final RecentCoursesLoader recentCoursesLoader;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Courses currently ticked, at most one per unique ID because every add goes through isExist;
     * the list is kept across reloads.
     */
    List<RecentCourse> selectedCourses = new LinkedList<>();
    /**
     * The active course filter's courses, used only to decide whether Apply is enabled; the list
     * stays empty when another filter type is active.
     */
    List<RecentCourse> alreadySelected = new LinkedList<>();
    public FilterCourseStatsPresenter(FilterCourseStatsContract.View view, NavigationController navigationController, ToolbarController toolbarController, FilterController filterController, StatsCache statsCache, RecentCoursesLoader recentCoursesLoader) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.filterController = filterController;
        this.statsCache = statsCache;
        this.recentCoursesLoader = recentCoursesLoader;
    }

    @Override
    public void onCreate(Object data) {
    }

    @Override
    public void onStart() {
        this.toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
    }

    @Override
    public void onResume() {
        this.loadData();

        // analytics
        AnalyticsManager.addEvent(view.getActivity(), "Filter By Course Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        this.subscriptions.clear();
    }

    void loadData() {
        this.view.showLoader();
        // Loads on an IO thread and delivers on the main thread; the subscription is kept so
        // onDestroy can cancel it.
        Subscription subscription = this.recentCoursesLoader.getRecentCourses().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoursesRetrieved, this::onErrorLoadingRecentCourses, this::onCompletedLoadingCourses);
        this.subscriptions.add(subscription);
    }

    void onCoursesRetrieved(List<RecentCourse> courses) {
        Logger.d(this.getClass(), "On courses retrieved");
            this.view.setCourses(courses);
    }

    void onCompletedLoadingCourses() {
        // Runs only after the courses arrived without error, so the adapter created by setCourses
        // exists before the selected IDs are sent; an error skips pre-selection.
        setAlreadySelectedCourses();

        this.view.hideLoader();
    }

    void setAlreadySelectedCourses() {

        // Example: the parameters hold courses A and B but a date filter is active. Both courses
        // get ticked, alreadySelected stays empty, and Apply is enabled because the sizes differ.
        if (this.filterController.getFilterCourseParams() != null) {
            // pre-select the courses of the current filter
            for (RecentCourse course : this.filterController.getFilterCourseParams().getListCourses()) {
                if(!isExist(course.getUniqueID()))
                    this.selectedCourses.add(course);

            }
            // Only a course filter in effect counts as already applied.
            if (this.filterController.isSelectedFilterType(FilterController.FilterType.COURSE))
                this.alreadySelected = this.filterController.getFilterCourseParams().getListCourses();
        }

        // The view marks rows by unique ID, so the selection is passed as a set of IDs.
        HashSet<String> uniqueIds = new HashSet<>();

        for (RecentCourse c : this.selectedCourses) {
            uniqueIds.add(c.getUniqueID());
        }

        view.setSelectedCourses(uniqueIds);

        // Right after loading, Apply is enabled only if the selection differs from the current
        // filter, compared against alreadySelected as later toggles are.
        if (this.selectedCourses != null && this.selectedCourses.size() > 0) {
            setApplyButtonState();
        } else {
            view.disableSaveButton();
        }
    }

    void onErrorLoadingRecentCourses(Throwable error) {
        Logger.e(this.getClass(), "Error loading recent courses", error);
        // The failure is shown as a red notification through the event bus rather than through the
        // view.
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder().setBackgroundColor(R.color.mrp_red).setTextMessage(R.string.error_unable_retrieve_courses).build());
        this.view.hideLoader();
    }

    @Override
    public void onSelectedStatusChange(boolean selectedStatus, RecentCourse course) {
        if (selectedStatus) {
            // A tick for an ID that is already selected is ignored, so the list never holds a
            // course twice.
            if(!isExist(course.getUniqueID()))
            selectedCourses.add(course);
        } else {
            // Unticking finds the course by unique ID, not by reference, so a course object taken
            // from the filter parameters is removed when a row with an equal ID is unticked.
            int indexToRemove = -1;
            for (int i = 0; i < selectedCourses.size(); i++)
                if (selectedCourses.get(i).getUniqueID().equals(course.getUniqueID()))
                    indexToRemove = i;
            if (indexToRemove != -1) {
                selectedCourses.remove(indexToRemove);
            }
        }
        setApplyButtonState();
    }

    void setApplyButtonState() {
        // Compares by unique ID. Example: applied A and B, selected A and C. The sizes match, so
        // Apply starts disabled; A is found, B is not, and Apply is enabled. Selecting A and B
        // keeps it disabled, selecting A alone enables it because the sizes differ, and an empty
        // selection disables it.
        if(selectedCourses.size() == 0){
            view.disableSaveButton();
            return;
        }
        if (selectedCourses.size() == alreadySelected.size()) {

            view.disableSaveButton();

            for(RecentCourse c: alreadySelected) { //For loop and flag is used so that if any course doesn't exist anymore the app can turn the save button back on
                boolean found = false;

                for(RecentCourse courseS: selectedCourses) {
                    if (c.getUniqueID().equals(courseS.getUniqueID())) {
                        found = true;
                        break;
                    }
                }

                if(!found) {
                    view.enableSaveButton();
                    return;
                }
            }

        }else {
            view.enableSaveButton();
        }
    }

    @Override
    public void onSaveClick() {
        // Stores the selection as the course filter and makes course the active filter type, which
        // is what later lets setAlreadySelectedCourses treat it as applied.
        FilterCourseParams params = new FilterCourseParams(this.selectedCourses);
        this.filterController.setFilterCourseParams(params);
        this.filterController.setSelectedFilterType(FilterController.FilterType.COURSE);
        this.navigationController.finishActivity();
    }

    private boolean isExist(String id) {
        // Linear scan by unique ID; the empty check only skips the loop.
        if (this.selectedCourses.size() == 0)
            return false;
        for (RecentCourse course : this.selectedCourses) {
            if (course.getUniqueID().equals(id))
                return true;

        }
        return false;
    }
}
