/*
 * Hosts the course search screen and relays its lifecycle callbacks to a presenter built from
 * activity controllers and shared singletons. The search field, a list adapter and a course toggle
 * are all wired to that presenter. Typed text reaches presenter.onSearchTextViewChangeEvent
 * through a debounced, filtered Rx stream, and the presenter pushes results back through
 * setCourses and the other view methods. bindViews evaluates presenter::onStatusChange and passes
 * the presenter to the adapter, so initPresenter must run first. The search subscription it
 * creates is released in onDestroy.
 */
package com.almelix.myroundpro.android.mvp.course_selection.selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.course_selection.selection.adapter.CourseSelectionAdapter;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCourseRepository;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleCourseButton;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CourseSelectionFragment extends BaseFragment implements CourseSelectionContract.View {

    /**
     * setCourses and clearListCourses read this presenter's currentStatus directly, so the field
     * must stay set while results can arrive.
     */
    CourseSelectionPresenter presenter;
    CourseSelectionAdapter adapter;
    MrpIconsEditText searchCourse;
    ListView listCourses;
    MrpToggleCourseButton courseToggle;
    private Subscription subscriptionSearchFieldChanges;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // Nothing to do
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, plus the host activity's navigation and
        // toolbar controllers, so getBaseActivity() must be non-null here.
        presenter = new CourseSelectionPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController(),
                ApiManager.INSTANCE.getCoursesService(), PlayRoundInteractorComponent.getCourseStoringInteractor(),
                PlayRoundComponent.INSTANCE.getLocationProvider(), RecentCourseRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        searchCourse = (MrpIconsEditText) rootView.findViewById(R.id.et_search_course);
        listCourses = (ListView) rootView.findViewById(R.id.lv_courses);
        courseToggle = (MrpToggleCourseButton) rootView.findViewById(R.id.mt_course_toggle);
        courseToggle.setListener(presenter::onStatusChange);
        courseToggle.setState(MrpToggleCourseButton.State.NEARBY_COURSES);
        adapter = new CourseSelectionAdapter(getContext(), R.layout.adapter_search_courses_results, new ArrayList<>());
        adapter.setOnCourseClickListener(presenter);
        listCourses.setAdapter(adapter);
        // The toggle is reset to UNKNOWN only when the edit text has focus, so text set while the
        // field is unfocused leaves the toggle state as it is.
        searchCourse.addTextChangedListener(new MrpTextWatcher(() -> {
            if (searchCourse.getEditText().isFocused()) {
                courseToggle.setState(MrpToggleCourseButton.State.UNKNOWN);
            }
        }));
        searchCourse.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The Done action only hides the keyboard and consumes the event. The search itself is
        // driven by the text stream below. Other actions return false so they get their default
        // handling.
        searchCourse.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtil.hideKeyboard(getBaseActivity());
                return true;
            }
            return false;
        });
        // Typing "pebb" quickly yields one event 400 ms after the last keystroke. The filter
        // checks the field's current text rather than the event, so "pe" never reaches the
        // presenter. observeOn brings emissions back to the main thread, because the presenter
        // updates views.
        subscriptionSearchFieldChanges =
                RxTextView.textChangeEvents(searchCourse.getEditText())
                        .debounce(400, TimeUnit.MILLISECONDS)
                        .filter(event -> !TextUtils.isEmpty(searchCourse.getText()) && searchCourse.getText().length() >= 3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getSearchObserver());
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showTip(String tip, View anchor) { //DO nothing
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_course_selection;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Errors are only logged. By RxJava rules the stream ends after onError, so this fragment
     * instance sends no further searches.
     */
    private Observer<? super TextViewTextChangeEvent> getSearchObserver() {
        return new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {
                Logger.i(this.getClass(), "OnCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(this.getClass(), "OnError", e);
            }

            @Override
            public void onNext(TextViewTextChangeEvent event) {
                Logger.i(this.getClass(), "OnNext");
                presenter.onSearchTextViewChangeEvent(event);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is shown in both onStart and onResume.
        getBaseActivity().setFooterVisibility(true);
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getBaseActivity().setFooterVisibility(true);
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // The presenter is notified before super here, the reverse of onStart and onResume, which
        // call super first.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before the presenter is destroyed keeps a pending debounced event from
        // reaching a destroyed presenter.
        subscriptionSearchFieldChanges.unsubscribe();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getBaseActivity());
    }

    @Override
    public void clearSearchFieldFocus() {
        searchCourse.clearFocus();
    }

    @Override
    public void setCourses(List<CourseDto> courses) {
        // The adapter is told whether the presenter is in BY_NAME status.
        adapter.setCourses(courses, presenter.currentStatus == CourseSelectionPresenter.Status.BY_NAME);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearListCourses() {
        adapter.setCourses(Collections.emptyList(), presenter.currentStatus == CourseSelectionPresenter.Status.BY_NAME);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserLocation(LatLng coords) {
        adapter.setCurrentLocation(coords);
    }

    @Override
    public String getSearchKey() {
        // Returns null until bindViews has assigned the field.
        return searchCourse != null ? searchCourse.getText() : null;
    }

    @Override
    public boolean isListCoursesEmpty() {
        // Returns true when the adapter is not yet created or holds zero or one rows, so a count
        // of 1 also counts as empty.
        return adapter == null || adapter.getCount() <= 1;
    }
}
