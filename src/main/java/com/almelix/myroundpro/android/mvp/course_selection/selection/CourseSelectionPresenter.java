/*
 * Runs a course-picking screen with three modes: courses near the user's location, recently used
 * courses from a local repository, and a search by name. Location updates arrive through an Rx
 * subscription, and a waitingLocation flag decides whether an update starts a nearby search.
 * Search results come from either IGolfServiceManager callbacks or CoursesService observables,
 * chosen by a preference. A result is shown only if currentStatus still matches the mode that
 * asked for it. Clicking a course downloads it, resets the round, course and hole records in their
 * repositories, and then opens the detail screen.
 */
package com.almelix.myroundpro.android.mvp.course_selection.selection;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.course_selection.course_detail.CourseDetailFragment;
import com.almelix.myroundpro.android.mvp.course_selection.request_new_course.RequestNewCourseActivity;
import com.almelix.myroundpro.android.mvp.course_selection.selection.adapter.CourseSelectionAdapter;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.networking.services.CoursesService;
import com.almelix.myroundpro.android.playround.interactors.CourseDownloader;
import com.almelix.myroundpro.android.playround.models.GameTypes;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.DataTempStorage;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCourseRepository;
import com.almelix.myroundpro.android.storage.repository.recent_courses.RecentCoursesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.storage.utils.CourseHelper;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleCourseButton;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.computation;
import static rx.schedulers.Schedulers.io;

/**
 * Acts as the screen's contract presenter and also as the adapter's click listener, so list taps
 * arrive at onCourseClicked.
 */
public class CourseSelectionPresenter implements CourseSelectionContract.Presenter,
                                                 CourseSelectionAdapter.OnCourseClicked
{
    /**
     * Every result callback reaches the screen through this view, including the anonymous
     * IGolfServiceManager callbacks.
     */
    CourseSelectionContract.View   view;

    /**
     * Kept outside subscriptionsHolder so loadCoursesByName can cancel only the previous name
     * search before starting a new one. It is assigned only on the CoursesService path.
     */
    Subscription                   subscriptionSearchByName;

    /**
     * Tracked so subscribeToUserCurrentLocation can take the old stream out of the holder before
     * adding a new one. In RxJava 1, CompositeSubscription.remove also unsubscribes, so only one
     * stream feeds onLocationUpdateReceived.
     */
    private Subscription           subscriptionLocation;

    /**
     * When true, the next accepted location update fetches nearby courses and resets the flag. It
     * is set by onResume on an empty list, by a switch to NEARBY before any fix, and by a move of
     * more than 200 meters.
     */
    private boolean                waitingLocation;

    /**
     * clear() in onDestroy unsubscribes every held subscription: the location stream, nearby
     * searches and course downloads.
     */
    CompositeSubscription          subscriptionsHolder = new CompositeSubscription();

    NavigationController           navigationController;
    ToolbarController              toolbarController;
    CoursesService                 coursesService;
    CourseDownloader               courseDownloader;
    RecentCoursesRepo              recentCoursesRepo;
    LocationProvider               locationProvider;
    /**
     * Result callbacks compare against this, so results that arrive after the user switched modes
     * are dropped and do not overwrite the list.
     */
    Status                         currentStatus;
    /**
     * Null until the first accepted update. onStatusChange uses it to fetch nearby courses at once
     * instead of waiting for a new fix.
     */
    LatLng                         currentLocation;
    /**
     * Reference point for the 200-meter movement check. It changes only on the first fix, or on a
     * larger move while in NEARBY mode.
     */
    Location                       lastLocation;

    /**
     * Passed unchanged as the radius to both nearby search backends.
     */
    private static final int       SEARCH_RADIUS       = 25;

    /**
     * ---------------
     */
    /* Constructor */
    /**
     * ---------------
     */
    public CourseSelectionPresenter(CourseSelectionContract.View view,
                                    NavigationController navigationController,
                                    ToolbarController toolbarController,
                                    CoursesService coursesService,
                                    CourseDownloader courseDownloader,
                                    LocationProvider locationProvider,
                                    RecentCoursesRepo recentCoursesRepo)
    {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.coursesService = coursesService;
        this.courseDownloader = courseDownloader;
        this.locationProvider = locationProvider;
        this.recentCoursesRepo = recentCoursesRepo;

        // Starting in NEARBY means the first onResume with an empty list goes straight into the
        // location-driven nearby flow.
        currentStatus = Status.NEARBY;
    }

    /**
     * ----------------
     */
    /* Lifecycle */
    /**
     * ----------------
     */
    @Override public void onCreate(Bundle instanceState)
    {}

    @Override public void onStart()
    {}

    @Override public void onResume()
    {
        // BY_NAME has no event of its own here, so it logs the nearby screen event.
        if (currentStatus == Status.RECENT_COURSES) {
            AnalyticsManager.addEvent(view.getActivity(), "Recent Courses Screen");
        } else {
            AnalyticsManager.addEvent(view.getActivity(), "Nearby Courses Screen");
        }

        toolbarController.hideLogo();
        toolbarController.setTitle(R.string.add_round);
        toolbarController.hideRightButton();
        toolbarController.hideBackButton();
        toolbarController.showSettingButton();
        // The settings screen goes on the back stack, so Back returns to this screen.
        toolbarController.setSettingButtonListener(view -> navigationController
                .loadFragment(SettingsFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load()
        );

        // Reloads only when the list is empty and no name search is active. When returning from
        // the detail screen with a filled list, the else branch runs instead.
        if (view.isListCoursesEmpty()
            && (currentStatus != Status.BY_NAME)
            ) {
            view.clearListCourses();
            // Set before subscribing, so the first accepted fix fetches nearby courses even if
            // onStatusChange below defers the fetch.
            waitingLocation = true;
            view.showLoader();
            subscribeToUserCurrentLocation();
            try {
                // A failing permission request is only printed; the loader stays on until a
                // location or a result arrives.
                locationProvider.requestLocationPermission(view.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reruns the mode's load. For NEARBY with a known currentLocation this fetches at once
            // and clears waitingLocation; without a location, the flag stays set for the location
            // callback.
            if (currentStatus == Status.NEARBY) {
                onStatusChange(MrpToggleCourseButton.State.NEARBY_COURSES);
            } else if (currentStatus == Status.RECENT_COURSES) {
                onStatusChange(MrpToggleCourseButton.State.RECENT_COURSES);
            } else {
                if (view != null) {
                    String searchKey = view.getSearchKey();
                    if (!TextUtils.isEmpty(searchKey)) {
                        loadCoursesByName(searchKey);
                    }
                }
            }
        } else {
            // The list is already filled, so no fetch is pending. The stream is restarted because
            // onStop stopped the provider, and only a move of more than 200 meters triggers a
            // refetch.
            waitingLocation = false;
            subscribeToUserCurrentLocation();
        }
    }

    @Override public void onPause()
    {
        // Drops focus from the search field when the screen is paused.
        view.clearSearchFieldFocus();
    }

    @Override public void onStop()
    {
        // The provider is stopped here and resubscribed in onResume, which replaces the previous
        // location subscription. The other subscriptions stay in the holder until onDestroy.
        locationProvider.stop();
    }

    @Override public void onDestroy()
    {
        // The name search is not in subscriptionsHolder, so it is cancelled on its own before the
        // holder is cleared.
        if (subscriptionSearchByName != null) subscriptionSearchByName.unsubscribe();
        subscriptionsHolder.clear();
    }

    /**
     * ------------------------------------
     */
    /* Status change */
    /**
     * ------------------------------------
     *
     * @param statusSelected Selected status
     */
    @Override public void onStatusChange(MrpToggleCourseButton.State statusSelected)
    {
        Logger.d(getClass(), "On status change - new status: " + statusSelected);
        // Analytics fire only on a real mode change, because each branch compares against
        // currentStatus before overwriting it.
        switch (statusSelected) {
            case NEARBY_COURSES:
                if (currentStatus != Status.NEARBY) {
                    AnalyticsManager.addEvent(view.getActivity(), "Nearby Courses Screen");
                }
                currentStatus = Status.NEARBY;
                // With no fix yet, the fetch is deferred by setting the flag;
                // onLocationUpdateReceived fetches once the next accepted update arrives.
                if (currentLocation == null) {
                    waitingLocation = true;
                } else {
                    waitingLocation = false;
                    fetchNearbyCourses(currentLocation);
                }
                view.hideKeyboard();
                break;

            case RECENT_COURSES:
                if (currentStatus != Status.RECENT_COURSES) {
                    AnalyticsManager.addEvent(view.getActivity(), "Recent Courses Screen");
                }
                currentStatus = Status.RECENT_COURSES;
                // The recent list is read and shown synchronously, so no status guard is needed
                // afterwards.
                loadRecentCourses();
                break;

            // The toggle's UNKNOWN state is treated as name search. It only switches the status
            // and loads nothing; the list changes on the next search text event.
            case UNKNOWN:
                if (currentStatus != Status.BY_NAME) {
                    AnalyticsManager.addEvent(view.getActivity(), "Nearby Courses Screen");
                }
                currentStatus = Status.BY_NAME;
                break;

            default:
                break;
        }
    }

    /**
     * ------------------------------------
     */
    /* Adapter OnCourseClicked */
    /**
     * ------------------------------------
     *
     * @param course Clicked Course
     */
    @Override public void onCourseClicked(CourseDto course)
    {
        // The loader stays up through the download and is hidden in either onCourseRetrieved or
        // onErrorRetrievingCourse.
        view.showLoader();
        view.hideKeyboard();
        loadCourseDetail(course);
    }

    /**
     * -----------------------------
     * Request new button selected
     * -----------------------------
     */
    @Override public void onRequestCourseClicked()
    {
        // The current activity is kept, so leaving the request screen comes back here.
        navigationController.loadActivity(RequestNewCourseActivity.class)
                            .setParameters(null)
                            .setFinishCurrentActivity(false)
                            .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                            .start();
    }

    /**
     * ------------------------------------
     */
    /* Search */
    /**
     * ------------------------------------
     *
     * @param event Search event
     */
    @Override public void onSearchTextViewChangeEvent(TextViewTextChangeEvent event)
    {
        Logger.d(getClass(), "Query search event - Query: " + event.text().toString());
        // Every text change starts a search with the full current text, empty text included. The
        // previous Rx search is cancelled inside loadCoursesByName.
        loadCoursesByName(event.text().toString());
    }

    /**
     * ------------------------------------
     */
    /* Location */
    /**
     * ------------------------------------
     */
    void subscribeToUserCurrentLocation()
    {
        // Removing the old subscription also unsubscribes it, so repeated onResume calls never
        // leave two location streams running.
        if (subscriptionLocation != null) subscriptionsHolder.remove(subscriptionLocation);
        // The subscription is made on the computation scheduler and delivered on the main thread,
        // because the callback touches the view.
        subscriptionLocation = locationProvider.subscribeForUserLocationUpdates()
                                         .subscribeOn(computation())
                                         .observeOn(mainThread())
                                         .subscribe(this::onLocationUpdateReceived,
                                                    this::onErrorLocation);
        addSubscriptions(subscriptionLocation);
    }

    void onErrorLocation(Throwable throwable)
    {
        // Errors are only logged; the status, the flag and currentLocation stay unchanged.
        Logger.e(getClass(), "Error retrieving user location", throwable);
    }

    void onLocationUpdateReceived(Location location)
    {
        // Accepts an update only if the provider's recorded update time is within one second of
        // now. For example, a recorded time 1500 ms old is dropped. Math.abs also accepts times
        // slightly ahead of the clock.
        long timeCurrent = System.currentTimeMillis();
        long timeDiff = Math.abs(timeCurrent - locationProvider.getLocationUpdatedTime());
        if (timeDiff < 1000) {
            // Movement counts only in NEARBY. A fix 250 m from lastLocation becomes the new
            // reference and queues a refetch; at 150 m the coordinates update but no fetch
            // happens. In other modes the reference never moves.
            if (lastLocation != null) {
                if ((Status.NEARBY == currentStatus)
                    && (location.distanceTo(lastLocation) > 200)) {
                    lastLocation = location;
                    waitingLocation = true;
                }
            } else {
                // The first fix only becomes the reference; whether it fetches depends on a flag
                // that is already set.
                lastLocation = location;
            }
            // Every accepted update refreshes currentLocation and the view's user location,
            // whether or not a fetch follows.
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            view.setUserLocation(currentLocation);
            if (waitingLocation) {
                // The flag is cleared before fetching, so each pending request causes exactly one
                // nearby fetch.
                waitingLocation = false;
                fetchNearbyCourses(currentLocation);
            }
        }
    }

    /**
     * ----------------------------
     */
    /* Load Courses */
    /**
     * ----------------------------
     */
    void loadRecentCourses()
    {
        // Clears the list, dismisses the keyboard, then reads the repository on the calling thread
        // and shows the result in the same call, so the loader is shown and hidden in one pass.
        view.clearListCourses();
        view.hideKeyboard();
        view.clearSearchFieldFocus();
        view.showLoader();
        onRecentCoursesLoaded(recentCoursesRepo.retrieveAll());
    }

    /**
     * ---------------------------
     */
    /* On Recent Courses Loaded */
    /**
     * ---------------------------
     *
     * @param courses Recent courses
     */
    void onRecentCoursesLoaded(List<CourseDto> courses)
    {
        Logger.d(getClass(), "On recent courses loaded");
        // No status check is needed because this runs directly from loadRecentCourses.
        view.hideLoader();
        view.setCourses(courses);
    }

    /**
     * ---------------------------
     */
    /* On Error Loading Recent Courses */
    /**
     * ---------------------------
     *
     * @param throable Error
     */
    void onErrorLoadingRecentCourses(Throwable throable)
    {
        Logger.e(getClass(), "On error loading recent courses", throable);
        view.hideLoader();
    }

    /**
     * ---------------------------
     */
    /* Load Course Detail */
    /**
     * ---------------------------
     *
     * @param course Course for detail
     */
    void loadCourseDetail(CourseDto course)
    {
        // The result is delivered on the main thread, and the subscription goes into the holder so
        // onDestroy cancels a pending download.
        addSubscriptions(courseDownloader.downloadCourse(course)
                                                     .observeOn(mainThread())
                                                     .subscribe(this::onCourseRetrieved,
                                                                this::onErrorRetrievingCourse));
    }

    /**
     * Order matters: record the course as recent, reset the round record, clear the stored course,
     * translate it when enabled, store it, then rebuild the hole records from the first tee. A
     * course with no tees leaves the earlier hole records untouched.
     */
    private static void storeCourse(CourseDto courseData)
    {
        RecentCourseRepository.INSTANCE.store(courseData);
        initRoundPlay(courseData);
        PlayRoundCourseRepository.INSTANCE.clear();
        // Translation happens only when the preference is on and no round is in progress, and it
        // runs on the same object that is stored next.
        if(AppPreferences.isTranslateCourse() && !AppPreferences.isPlayRoundInProgress())
        {
            CourseHelper.translateCourse(courseData);
        }

        PlayRoundCourseRepository.INSTANCE.store(courseData);
        // The hole count comes from the first tee, not from the course's getNumberOfHoles used in
        // initRoundPlay.
        if (courseData.getTees() != null && courseData.getTees().size() > 0) {
            PlayHoleRepository.INSTANCE.clear();
            initHolePlay(courseData.getTees().get(0).getNumberOfHoles());
        }

    }

    /**
     * Replaces any previous round with a practice round on the course's default tee. Yardage and
     * par are filled only when findTeeForTeeName finds that tee; otherwise they stay at
     * RoundPlay's defaults.
     */
    private static void initRoundPlay(CourseDto courseData) {
        RoundPlayRepository.INSTANCE.clear();
        RoundPlay roundData = new RoundPlay();
        roundData.setCourseName(courseData.getName());
        roundData.setCourseAddress(courseData.getAddress());
        roundData.setNumberOfHoles(courseData.getNumberOfHoles());
        roundData.setTee(courseData.getDefaultTee());
        roundData.setTeeNameDisplay(courseData.getDefaultTeeNameDisplay());
        roundData.setGameType(GameTypes.PRACTICE.getDisplayName());
        Tee tee = CourseHelper.findTeeForTeeName(courseData.getDefaultTee(), courseData);
        if(tee != null)
        {
            roundData.setTotalYards(tee.getTotalYards());
            roundData.setTotalPar(tee.getTotalPar());
        }
        RoundPlayRepository.INSTANCE.store(roundData);
    }

    /**
     * Builds one empty hole record per hole, numbered from 1. For example, 18 yields holes 1 to
     * 18, and 0 stores an empty list.
     */
    private static void initHolePlay(int numberOfHoles) {
        List<RealmHoleDate> holes = new ArrayList<>(numberOfHoles);
        for (int i = 1; i <= numberOfHoles; i++) {
            RealmHoleDate hole = new RealmHoleDate();
            hole.setHole(i);
            holes.add(hole);
        }
        PlayHoleRepository.INSTANCE.store(holes);
        RealmDb.INSTANCE.getRealm().close();
    }

    /**
     * ---------------------------
     */
    /* On Course Retrieved */
    /**
     * ---------------------------
     *
     * @param course Course
     */
    void onCourseRetrieved(CourseDto course)
    {
        // A null result goes through the same error path as a failed download: the loader hides
        // and a failure notice is posted.
        if (course != null) {
			// for DB
			storeCourse(course);

            view.hideLoader();

			// The course is both kept in DataTempStorage and passed as the fragment parameter.
			DataTempStorage.INSTANCE.setCourseDto(course);

            navigationController.loadFragment(CourseDetailFragment.class)
                                .setParameters(course)
                                .setAddToBackStack(true)
                                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                                .load();
        } else {
            onErrorRetrievingCourse(new Throwable("Can't get Course Data"));
        }
    }

    /**
     * ---------------------------
     */
    /* On Error Retrieving Course */
    /**
     * ---------------------------
     *
     * @param throwable Error
     */
    void onErrorRetrievingCourse(Throwable throwable)
    {
        Logger.e(getClass(), "onErrorRetrievingCourse", throwable);
        view.hideLoader();
        // An exact message match selects the token-expired notice, shown for 3000. The early
        // return keeps the generic notice from also being posted.
        if ("ERROR_TOKEN_EXPIRED".equals(throwable.getMessage())) {

            EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                                                               .setTime(3000)
                                                               .
                                                                       setBackgroundColor(R.color.mrp_red)
                                                                                                             .setTextMessage(
                                                R.string.igolf_token_expired).build());
            return;
        }

        // The generic notice sets no time, so the builder's default applies.
        NotificationRequestEvent errorNotify =
                NotificationRequestEvent.Builder.getBuilder()
                                                .
                                                        setBackgroundColor(R.color.mrp_red)
                                                                                      .setTextMessage(
                                        R.string.unable_to_open_selected_course)
                                                .build();
        EventBus.getDefault()
                .post(errorNotify);
    }

    /**
     * ------------------------------
     */
    /* Load nearby courses */
    /**
     * ------------------------------
     *
     * @param userLocation User current location
     */
    void fetchNearbyCourses(LatLng userLocation)
    {
        // Each path below hides this loader on success and on every error branch.
        view.showLoader();
        // The preference is read on every call, so switching it takes effect on the next fetch.
        if (AppPreferences.isIGolfEnable()) {
            IGolfServiceManager.searchCoursesByLocation(SEARCH_RADIUS, userLocation.latitude,
                                                        userLocation.longitude,
                                                        new IGolfServiceManager.ResponseCallback<List<CourseDto>>() {
                                                            @Override
                                                            public void onSuccessful(
                                                                    List<CourseDto> data)
                                                            {
                                                                view.hideLoader();
                                                                // The loader hides even when the result is discarded
                                                                // because the user has left NEARBY mode.
                                                                if (currentStatus
                                                                    != Status.NEARBY) return;
                                                                view.clearListCourses();
                                                                view.setCourses(data);
                                                            }

                                                            @Override
                                                            public void onError(String error)
                                                            {
                                                                view.hideLoader();
                                                            }

                                                            @Override public void onTokenExpired(
                                                                    String message)
                                                            {
                                                                view.hideLoader();
                                                                EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                                                                                                                           .setTime(3000)
                                                                                                                           .setBackgroundColor(R.color.mrp_red)
                                                                                                                           .setTextMessage(R.string.igolf_token_expired)
                                                                                                                           .build());
                                                            }
                                                        });
        } else {
            // Unwraps the paging response, flattens it, keeps the first 10 courses and packs them
            // back into one list. For example, 25 results show 10, and empty data gives an empty
            // list. The IGolf path above has no such cap.
            addSubscriptions(
                    coursesService.searchByLocationRx(userLocation.latitude, userLocation.longitude,
                                                      SEARCH_RADIUS)
                                  .subscribeOn(io())
                                  .map(BasePagingResponse::getData)
                                  .flatMap(Observable::from)
                                  .take(10)
                                  .toList()
                                  .onBackpressureBuffer()
                                  .observeOn(mainThread())
                                  .subscribe(this::onNearbyCoursesLoaded,
                                             this::onErrorLoadingNearbyCourses));
        }
    }

    /**
     * ---------------------------------
     * Nearby courses loaded
     * ---------------------------------
     */
    void onNearbyCoursesLoaded(List<CourseDto> courses)
    {
        Logger.d(getClass(), "Received nearby courses - Size: " + courses.size()
                             + " - Current status: "
                             + currentStatus);
        view.hideLoader();
        // Results that arrive after a switch to another mode are logged and then ignored.
        if (currentStatus == Status.NEARBY) {
            view.clearListCourses();
            view.setCourses(courses);
        }
    }

    /**
     * --------------------------------------------
     * On error loading nearby courses
     * --------------------------------------------
     *
     * @param throwable Error
     */
    void onErrorLoadingNearbyCourses(Throwable throwable)
    {
        Logger.e(getClass(), "Unable to load nearby courses", throwable);
        view.hideLoader();
    }

    /**
     * ----------------------------------
     */
    /* Load Courses By Name */
    /**
     * ----------------------------------
     *
     * @param query Search query
     */
    void loadCoursesByName(String query)
    {
        // Cancelling the previous Rx search keeps stale results from arriving. IGolf callbacks are
        // not cancelled, so their status check is the only guard there.
        if (subscriptionSearchByName != null) subscriptionSearchByName.unsubscribe();
        view.showLoader();
        if (AppPreferences.isIGolfEnable()) {
            IGolfServiceManager.searchCoursesByName(query,
                                                    new IGolfServiceManager.ResponseCallback<List<CourseDto>>() {
                                                        @Override
                                                        public void onSuccessful(
                                                                List<CourseDto> data)
                                                        {
                                                            view.hideLoader();
                                                            // This guard drops name results that arrive after
                                                            // the user switched to nearby or recent courses.
                                                            if (currentStatus != Status.BY_NAME)
                                                                return;
                                                            view.clearListCourses();
                                                            view.setCourses(data);
                                                        }

                                                        @Override
                                                        public void onError(String error)
                                                        {
                                                            view.hideLoader();
                                                        }

                                                        @Override
                                                        public void onTokenExpired(String message)
                                                        {
                                                            view.hideLoader();
                                                            EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                                                                                                                       .setTime(3000)
                                                                                                                       .setBackgroundColor(R.color.mrp_red)
                                                                                                                       .setTextMessage(R.string.igolf_token_expired)
                                                                                                                       .build());
                                                        }
                                                    });
        } else {
            // Stored in its own field and not added to subscriptionsHolder, so the next query can
            // cancel it.
            subscriptionSearchByName =
                    coursesService.searchByNameRx(query)
                                  .subscribeOn(io())
                                  .observeOn(mainThread())
                                  .subscribe(courses -> onCoursesReceived(courses.getData()),
                                             this::onErrorLoadingCoursesByName);
        }
    }

    void onErrorLoadingCoursesByName(Throwable throwable)
    {
        Logger.e(getClass(), "on Error loading courses by name", throwable);
        view.hideLoader();
    }

    void onCoursesReceived(List<CourseDto> courses)
    {
        view.hideLoader();
        // The loader hides first, then stale results are dropped if the mode changed while the
        // search ran.
        if (currentStatus != Status.BY_NAME) return;
        view.clearListCourses();
        view.setCourses(courses);
    }

    /**
     * ----------------
     */
    /* Utils */
    /**
     * ----------------
     */
    void addSubscriptions(Subscription subscription)
    {
        // Everything added here is cancelled together by subscriptionsHolder.clear() in onDestroy.
        subscriptionsHolder.add(subscription);
    }

    /**
     * The presenter's three modes. onStatusChange maps the toggle states onto them: UNKNOWN
     * becomes BY_NAME.
     */
    protected enum Status
    {
        NEARBY, RECENT_COURSES, BY_NAME
    }


}
