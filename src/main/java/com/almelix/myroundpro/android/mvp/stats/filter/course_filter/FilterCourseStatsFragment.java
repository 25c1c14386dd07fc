/*
 * Shows recently played courses in a list for the user to pick as a statistics filter, with a
 * footer Apply button. It builds its presenter with the real loaders and caches, forwards each
 * lifecycle event to it, and renders what the presenter pushes back: the course list first, then
 * the selected IDs, then the Apply button state. Row toggles go straight from the adapter to the
 * presenter, which acts as its selection listener.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.course_filter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.recent_courses.RecentCourse;
import com.almelix.myroundpro.android.data.recent_courses.RecentCoursesLoader;
import com.almelix.myroundpro.android.data.recent_rounds.RoundsLoader;
import com.almelix.myroundpro.android.data.recent_rounds.cache.RoundsCacheRepo;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.stats.filter.course_filter.adapter.PlayedCourseFilterAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.HashSet;
import java.util.List;

public class FilterCourseStatsFragment extends BaseFragment implements FilterCourseStatsContract.View {
    FilterCourseStatsPresenter presenter;
    RecyclerView listView;
    Button btnSave;
    PlayedCourseFilterAdapter adapter;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected String getTitle() {
        return getString(R.string.filter_by_course);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The course source chains a recent-courses loader over a rounds loader built from the
        // round service, the rounds cache and the current user ID.
        presenter = new FilterCourseStatsPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController(), StatsComponent.INSTANCE.providerFilterController(), StatsCache.INSTANCE, new RecentCoursesLoader(new RoundsLoader(ApiManager.INSTANCE.getRoundService(), RoundsCacheRepo.INSTANCE, AppPreferences.getUserId())));
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        btnSave = (Button) rootView.findViewById(R.id.btn_footer);
        listView = (RecyclerView) rootView.findViewById(R.id.list_courses);

        this.btnSave.setText(R.string.apply);
        // Apply only forwards the click; the presenter writes the filter and closes the activity.
        this.btnSave.setOnClickListener(view -> presenter.onSaveClick());
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_filter_course_stats;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter hooks run after super on the way up and before super on the way down, so the
        // presenter only works while the fragment is fully set up.
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's subscriptions stops a load that is still running from calling
        // back into this destroyed view.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void setCourses(List<RecentCourse> courses) {
        // A new adapter is built on each load, because the presenter reloads on every resume; the
        // presenter becomes its selection listener.
        this.adapter = new PlayedCourseFilterAdapter(courses);
        this.adapter.setSelectedCourseListener(presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.listView.setLayoutManager(layoutManager);
        this.listView.setItemAnimator(new DefaultItemAnimator());
        this.listView.setAdapter(adapter);
    }

    @Override
    public void setSelectedCourses(HashSet<String> uniqueCourses) {
        // Needs setCourses to have run first so the adapter exists; the presenter keeps that order
        // by sending the courses on each emitted list and the selected IDs only on completion.
        this.adapter.setSelectedCourses(uniqueCourses);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void enableSaveButton() {
        this.btnSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        this.btnSave.setEnabled(false);
    }

    @Override
    public void showTip(String description, android.view.View tipTarget) {

    }

}
