/*
 * Keeps the contact form's state in fields fed by the view's change callbacks, and after each
 * subject, course or issue choice updateSections decides which parts of the form show. For a
 * course issue, typed names are searched through CoursesService with one live search at a time,
 * and the picked CourseDto supplies the id. Submit runs validate, builds a ContactSupportRequest
 * with createRequest and posts it through AccountService. Location updates run from onResume until
 * onStop and only pass the user's position to the view. Replies and errors come back on the main
 * thread, where the loader is hidden and a success message or an EventBus notification is shown.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.login.login_password_reset.PasswordResetFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportCourseDto;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportGeneralDto;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportIssueDto;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportRequest;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportTypeDto;
import com.almelix.myroundpro.android.networking.dto.request.contact_support.ContactSupportUserDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.services.AccountService;
import com.almelix.myroundpro.android.networking.services.CoursesService;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The native contact form: the sender (name, e-mail, phone), a subject, and the section of that
 * subject (a general message, a course to add, or an issue with an existing course). Submit posts
 * it all to the contact endpoint.
 */
public class ContactUsPresenter implements ContactUsContract.Presenter {

    /**
     * Indexes into SUBJECTS and SUBJECT_TYPES; subjectIndex holds one of these or -1.
     */
    static final int SUBJECT_GENERAL = 0, SUBJECT_NEW_COURSE = 1, SUBJECT_COURSE_ISSUE = 2;
    static final String[] SUBJECTS = {"General support", "Request a new course", "Report an issue with an existing course"};
    /**
     * Inquiry types sent for SUBJECTS, index for index.
     */
    static final String[] SUBJECT_TYPES = {"general_support", "request_new_course", "existing_course_issue"};
    /**
     * Indexes into ISSUES; issueIndex holds one of these or -1.
     */
    static final int ISSUE_SHOT_LOG = 0, ISSUE_SCORECARD = 1;
    static final String[] ISSUES = {"Incorrect shot log", "Incorrect or missing scorecard data"};
    static final String TAYLOR_MADE_WEBSITE = "https://www.taylormadegolf.com";

    final ContactUsContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final UserRepository userRepository;
    final AccountService accountService;
    final CoursesService coursesService;
    final LocationProvider locationProvider;
    final AvailableCountriesInteractor countriesInteractor;

    /**
     * Holds the location and submit subscriptions. searchSubscription is kept apart so each new
     * search can cancel just the previous one.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    Subscription searchSubscription;
    Subscription locationSubscription;

    boolean userDataLoaded;
    String name = "";
    String email = "";
    String phone = "";
    /**
     * -1 means no subject chosen yet. validate rejects that before createRequest uses the index
     * into the arrays.
     */
    int subjectIndex = -1;
    String generalSupport = "";
    String newCourseName = "";
    String newCourseAddress = "";
    String newCourseCity = "";
    String newCourseZipCode = "";
    String newCourseCountry = "";
    /**
     * Null until a course is picked from the search results, and cleared again by any other search
     * text.
     */
    CourseDto selectedCourse;
    int issueIndex = -1;
    /**
     * everyHole and providingMissing start false, so unless the user answers, the request says
     * "Some holes" or "Incorrect data".
     */
    boolean everyHole;
    String descriptionShotLog = "";
    boolean providingMissing;
    String descriptionScorecard = "";

    public ContactUsPresenter(ContactUsContract.View view,
                              NavigationController navigationController,
                              ToolbarController toolbarController,
                              UserRepository userRepository,
                              AccountService accountService,
                              CoursesService coursesService,
                              LocationProvider locationProvider,
                              AvailableCountriesInteractor countriesInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.userRepository = userRepository;
        this.accountService = accountService;
        this.coursesService = coursesService;
        this.locationProvider = locationProvider;
        this.countriesInteractor = countriesInteractor;
    }

    @Override
    public void onCreate(Object onCreateData) {

    }

    @Override
    public void onStart() {
        // The toolbar is set up and the sections re-applied from the stored state on each start,
        // so a recreated view matches the presenter's fields.
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        toolbarController.hideRightButton();
        updateSections();
    }

    @Override
    public void onResume() {
        // The sender is filled in from the stored profile once; the user may change it.
        if (!userDataLoaded) {
            userDataLoaded = true;
            UserProfileDto user = userRepository.retrieve();
            // A missing profile, name or e-mail leaves the matching view field as it is.
            if (user != null) {
                if (user.getName() != null) view.setName(user.getName());
                if (user.getEmail() != null) view.setEmail(user.getEmail());
            }
        }
        AnalyticsManager.addEvent(view.getActivity(), "Contact Us Screen");
        // The position only gives the distances of the found courses (the permission is asked
        // for by the main screen).
        if (locationSubscription != null) subscriptions.remove(locationSubscription);
        // Any earlier location subscription is removed first (CompositeSubscription.remove also
        // unsubscribes it), so repeated resumes keep a single stream. Values are observed on the
        // main thread because they go to the view.
        locationSubscription = locationProvider.subscribeForUserLocationUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdateReceived,
                        error -> Logger.e(getClass(), "Error retrieving user location", error));
        subscriptions.add(locationSubscription);
    }

    void onLocationUpdateReceived(Location location) {
        view.setUserLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Stopping drops the location stream and the provider, and hides a loader left by a send
        // still in flight; that send stays subscribed in the composite until onDestroy.
        view.hideLoader();
        if (locationSubscription != null) subscriptions.remove(locationSubscription);
        locationProvider.stop();
    }

    @Override
    public void onDestroy() {
        // The search is not in the composite, so it is cancelled on its own. clear() unsubscribes
        // the rest while leaving the composite usable.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        subscriptions.clear();
    }

    @Override
    public void onEmailChanged(String input) {
        email = input;
    }

    @Override
    public void onNameChanged(String input) {
        name = input;
    }

    @Override
    public void onPhoneChanged(String input) {
        phone = input;
    }

    @Override
    public void onSubjectClick() {
        view.clearEditTextFocus();
        // The current index, -1 if none, goes along with the labels.
        view.showSubjectDialog(subjectIndex, SUBJECTS);
    }

    @Override
    public void onSubjectSelected(int subjectIndex) {
        this.subjectIndex = subjectIndex;
        view.setSubject(SUBJECTS[subjectIndex]);
        updateSections();
    }

    /**
     * Shows the section of the chosen subject only, and within the course issue the parts reached
     * so far (the course list until a course is picked, then the issue type and its details).
     */
    void updateSections() {
        // Each subject section shows only for its own subject, so -1 hides all three.
        if (subjectIndex == SUBJECT_GENERAL) view.showGeneralSupportSection();
        else view.hideGeneralSupportSection();
        if (subjectIndex == SUBJECT_NEW_COURSE) view.showRequestNewCourseSection();
        else view.hideRequestNewCourseSection();
        if (subjectIndex == SUBJECT_COURSE_ISSUE) view.showIssueExistingCourseSection();
        else view.hideIssueExistingCourseSection();

        // With no course picked the issue-type button stays hidden. Once one is picked the result
        // list is hidden and the button shown.
        if (selectedCourse == null) {
            view.hideButtonSelectorIssuesExistingCourse();
        } else {
            view.hideListCourses();
            view.showButtonSelectorIssuesExistingCourse();
        }
        // The shot-log and scorecard parts follow issueIndex alone, not the subject.
        if (issueIndex == ISSUE_SHOT_LOG) view.showIncorrectShotLogSection();
        else view.hideIncorrectShotLogSection();
        if (issueIndex == ISSUE_SCORECARD) view.showIncorrectMissingScorecardDataSection();
        else view.hideIncorrectMissingScorecardDataSection();
    }

    @Override
    public void onGeneralSupportTextChanged(String support) {
        generalSupport = support;
    }

    @Override
    public void onNewCourseNameTextChanged(String name) {
        newCourseName = name;
    }

    @Override
    public void onNewCourseAddressTextChanged(String address) {
        newCourseAddress = address;
    }

    @Override
    public void onNewCourseCityTextChanged(String city) {
        newCourseCity = city;
    }

    @Override
    public void onNewCourseZipCodeTextChanged(String zipCode) {
        newCourseZipCode = zipCode;
    }

    @Override
    public void onNewCourseCountryTextChanged(String country) {
        newCourseCountry = country;
    }

    @Override
    public void onNewCourseCountryClick() {
        view.showCountrySelector(countriesInteractor.getCountries());
    }

    @Override
    public void onSearchCourseName(String courseName) {
        // The name put in the field by a pick comes back through the search stream: no new search.
        if (selectedCourse != null && courseName.equals(selectedCourse.getName())) return;
        // Any other text drops the pick, so the issue-type button hides until a course is picked
        // again. The shown list changes only when results arrive.
        selectedCourse = null;
        updateSections();
        // Cancels the previous search so a slower, older response cannot replace the list for
        // newer text.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        try {
            // URL-encodes the name, so "North Links" is sent as "North+Links". The checked
            // exception for the charset is caught below and only logged.
            searchSubscription = coursesService.searchByNameRx(URLEncoder.encode(courseName, "UTF-8"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        view.setRetrievedCourses(response.getData());
                        view.showListCourses();
                    }, error -> Logger.e(getClass(), "Error searching courses", error));
        } catch (Exception e) {
            Logger.e(getClass(), "Unable to encode course name", e);
        }
    }

    @Override
    public void onSelectedCourse(CourseDto course) {
        selectedCourse = course;
        // The name written back here is what onSearchCourseName compares against when it returns
        // through the search stream.
        view.setSelectedCourseName(course.getName());
        updateSections();
    }

    @Override
    public void onExistingCourseIssueTypeClick() {
        view.showOptionIssuesExistingCourse(ISSUES);
    }

    @Override
    public void onExistingCourseIssueSelection(int position) {
        // The position is taken as an index into ISSUES.
        issueIndex = position;
        view.setTextButtonSelectorIssueExistingCourse(ISSUES[position]);
        updateSections();
    }

    @Override
    public void onFrequencyIncorrectShotLog(boolean isEveryHole) {
        everyHole = isEveryHole;
    }

    @Override
    public void setDescriptionIncorrectShotLog(String message) {
        descriptionShotLog = message;
    }

    @Override
    public void onTypeProblemScorecardData(boolean providingMissing) {
        this.providingMissing = providingMissing;
    }

    @Override
    public void setDescriptionIncorrectScorecard(String message) {
        descriptionScorecard = message;
    }

    @Override
    public void onReturnToAppClick() {
        navigationController.goBack();
    }

    @Override
    public void onResetPasswordLinkClick() {
        // Added to the back stack, so Back returns to this form.
        navigationController.loadFragment(PasswordResetFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onTaylorMadeWebsiteClick() {
        // Opens the fixed website address in whichever app handles ACTION_VIEW.
        view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TAYLOR_MADE_WEBSITE)));
    }

    @Override
    public void onSubmitButtonClick() {
        view.clearEditTextFocus();
        // The first failing check stops the submit and is shown as a notification, and no request
        // is built. Otherwise the loader shows until onContactSent or onErrorSendingContact hides
        // it.
        String error = validate();
        if (error != null) {
            showError(error);
            return;
        }
        view.showLoader();
        subscriptions.add(accountService.contactSupport(createRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContactSent, this::onErrorSendingContact));
    }

    /**
     * The message that keeps the form from being sent, or null when it can be sent.
     */
    String validate() {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return "Please enter a valid email address.";
        } else if (subjectIndex < 0) {
            return "Please choose a subject.";
        } else if (subjectIndex == SUBJECT_GENERAL && TextUtils.isEmpty(generalSupport.trim())) {
            return "Please tell us how we can help.";
        } else if (subjectIndex == SUBJECT_NEW_COURSE && TextUtils.isEmpty(newCourseName.trim())) {
            return "Please enter the name of the course.";
        } else if (subjectIndex == SUBJECT_COURSE_ISSUE && (selectedCourse == null || issueIndex < 0)) {
            return "Please choose the course and the issue.";
        }
        return null;
    }

    ContactSupportRequest createRequest() {
        ContactSupportRequest request = new ContactSupportRequest();
        // The sender's country comes from the stored profile's country symbol, and is null when no
        // profile is stored.
        UserProfileDto user = userRepository.retrieve();
        request.setUser(new ContactSupportUserDto()
                .setName(name.trim())
                .setEmail(email.trim())
                .setPhoneNumber(phone.trim())
                .setCountry(user == null ? null : countriesInteractor.getCountryFromSymbol(user.getCountry())));
        // For example, subjectIndex 1 sends type "request_new_course" with the name "Request a new
        // course".
        request.setType(new ContactSupportTypeDto().setType(SUBJECT_TYPES[subjectIndex]).setName(SUBJECTS[subjectIndex]));
        if (subjectIndex == SUBJECT_GENERAL) {
            ContactSupportGeneralDto general = new ContactSupportGeneralDto();
            general.setDescription(generalSupport);
            request.setGeneral(general);
        } else if (subjectIndex == SUBJECT_NEW_COURSE) {
            request.setCourse(new ContactSupportCourseDto()
                    .setName(newCourseName)
                    .setAddress(newCourseAddress)
                    .setCity(newCourseCity)
                    .setZipCode(newCourseZipCode)
                    .setCountry(newCourseCountry));
        } else {
            // This branch is the course-issue subject, for which validate has already required a
            // picked course and an issue type.
            ContactSupportIssueDto issue = new ContactSupportIssueDto();
            issue.setCourseID(selectedCourse.getId());
            issue.setIssue(ISSUES[issueIndex]);
            // The problem text and description come from the part matching the issue type; the
            // other part's answers are not sent.
            if (issueIndex == ISSUE_SHOT_LOG) {
                issue.setProblem(everyHole ? "Every hole" : "Some holes");
                issue.setDescription(descriptionShotLog);
            } else {
                issue.setProblem(providingMissing ? "Missing data" : "Incorrect data");
                issue.setDescription(descriptionScorecard);
            }
            request.setIssue(issue);
        }
        return request;
    }

    /**
     * The response body is not read; any success shows the success message.
     */
    void onContactSent(Object response) {
        view.hideLoader();
        view.showSuccessSubmissionMessage();
    }

    /**
     * Failures are logged, and the user only sees a generic message.
     */
    void onErrorSendingContact(Throwable error) {
        Logger.e(getClass(), "Error sending contact form", error);
        view.hideLoader();
        showError("Sorry, an error occurred.");
    }

    /**
     * Posts a red notification request on the default EventBus instead of calling the view.
     */
    void showError(String message) {
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(message)
                .build());
    }
}
