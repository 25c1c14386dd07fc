/*
 * Shows the contact form, sends each edit, tap and dialog choice to a ContactUsPresenter built in
 * initPresenter, and carries out the presenter's replies by toggling sections, filling fields and
 * opening choice dialogs. bindViews looks up every widget and attaches listeners; most listeners
 * read the presenter field only when they fire. The course search field becomes an Rx stream that
 * debounces typing and hands non-empty queries to the presenter on the main thread. Lifecycle
 * callbacks are passed on to the presenter, and a submission that succeeds swaps the whole form
 * for a confirmation panel.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.settings.contact_us.adapter.CoursesWithIssueAdapter;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ContactUsFragment extends BaseFragment implements ContactUsContract.View {

    /**
     * Widget fields stay null until bindViews looks them up by id, so every View method below
     * expects bindViews to have run.
     */
    MrpIconsEditText edtName;
    MrpIconsEditText edtEmail;
    MrpIconsEditText edtPhone;
    MrpIconsEditText edtSubject;
    Button btnSubmit;
    TextView txtHeader;
    TextView txtTaylorMadeWebsite;

    //General support
    EditText edtGeneralSupport;

    //Request new course
    View containerRequestNewCourse;
    EditText edtNameNewCourse;
    EditText edtAddressNewCourse;
    EditText edtCityNewCourse;
    EditText edtZipCodeNewCourse;
    EditText edtCountryNewCourse;

    //Report an issue for existing course
    View containerIssueCourse;
    MrpIconsEditText edtSearchCourse;
    ListView listCourses;
    MrpIconsEditText edtChooseIssueCourse;
    //Incorrect shot log
    View containerIncorrectShotLog;
    RadioGroup radioGroupFrequencyIncorrectShotLog;
    RadioButton rbHappeningEveryHole;
    RadioButton rbHappeningSomeHoles;
    EditText edtMessageIncorrectShotLog;
    //Incorrect/ missing scorecard data
    View containerIncorrectScorecardData;
    RadioGroup radioGroupTypeIncorrectScorecardData;
    RadioButton rbMissingData;
    RadioButton rbIncorrectData;
    EditText edtMessageIncorrectScorecard;

    View containerContactForm;

    View containerSuccessMessage;
    Button btnReturnToApp;

    /**
     * Backs listCourses. It starts empty, then setRetrievedCourses replaces its list and
     * setUserLocation hands it the user's position.
     */
    CoursesWithIssueAdapter adapterCourses;

    ContactUsPresenter presenter;

    /**
     * Kept so onDestroy can unsubscribe the debounced search stream; it stays null if
     * setupIssueCourseSection never ran, hence the null check there.
     */
    Subscription subscriptionSearchCourseField;

    @Override
    protected int getLayout() {
        return R.layout.fragment_contact_us;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        return getString(R.string.contact_us);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Every dependency except the countries interactor, which is built on the host activity,
        // comes from a process-wide singleton. savedInstanceState goes to the presenter right
        // after it is built.
        presenter = new ContactUsPresenter(this,
                                           getBaseActivity().getNavigationController(),
                                           getBaseActivity().getToolbarController(),
                                           UserRepository.INSTANCE,
                                           ApiManager.INSTANCE.getAccountService(),
                                           ApiManager.INSTANCE.getCoursesService(),
                                           PlayRoundComponent.INSTANCE.getLocationProvider(),
                                           new AvailableCountriesInteractor(getBaseActivity()));
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        // Order matters: setupHeader writes into txtHeader, which setupBaseFormViews assigns, and
        // the form container must be looked up so showSuccessSubmissionMessage can hide it later.
        containerContactForm = rootView.findViewById(R.id.contact_us_main_container);
        setupBaseFormViews();
        setupHeader();
        setGeneralSupportSection();
        setupNewCourseSection();
        setupIssueCourseSection();
        setupSuccessMessage();
    }

    private void setupBaseFormViews() {
        edtName = (MrpIconsEditText) rootView.findViewById(R.id.edt_contact_us_name);
        edtEmail = (MrpIconsEditText) rootView.findViewById(R.id.edt_contact_us_email);
        edtPhone = (MrpIconsEditText) rootView.findViewById(R.id.edt_contact_us_phone);
        edtSubject = (MrpIconsEditText) rootView.findViewById(R.id.edt_contact_us_subject);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_contact_us_submit);
        txtHeader = (TextView) rootView.findViewById(R.id.txt_contact_us_forgot_password);
        txtTaylorMadeWebsite = (TextView) rootView.findViewById(R.id.txt_contact_us_taylor_made_website);

        // Submit starts enabled whatever the fields hold; nothing in this fragment disables it, so
        // each tap reaches onSubmitButtonClick.
        btnSubmit.setEnabled(true);
        edtName.setSignUpStyles(true);
        edtEmail.setSignUpStyles(true);
        edtPhone.setSignUpStyles(true);

        btnSubmit.setOnClickListener(view -> {
            presenter.onSubmitButtonClick();
        });

        txtTaylorMadeWebsite.setOnClickListener(view -> {
            presenter.onTaylorMadeWebsiteClick();
        });

        edtSubject.setOnClickListener(view -> {
            presenter.onSubjectClick();
        });

        // Each watcher reads the field's full current text on every change and sends it on, so the
        // presenter always holds the latest complete value rather than a delta.
        edtName.addTextChangedListener(new MrpTextWatcher(() -> presenter.onNameChanged(edtName.getText())));
        edtEmail.addTextChangedListener((new MrpTextWatcher(() -> presenter.onEmailChanged(edtEmail.getText()))));
        edtPhone.addTextChangedListener(new MrpTextWatcher(() -> presenter.onPhoneChanged(edtPhone.getText())));
    }

    private void setGeneralSupportSection() {
        edtGeneralSupport = (EditText) rootView.findViewById(R.id.edt_general_support);
        edtGeneralSupport.addTextChangedListener(new MrpTextWatcher(() -> presenter.onGeneralSupportTextChanged(edtGeneralSupport.getText().toString())));
    }

    private void setupNewCourseSection() {
        containerRequestNewCourse = rootView.findViewById(R.id.container_request_new_course);
        edtNameNewCourse = (EditText) rootView.findViewById(R.id.edt_new_course);
        edtAddressNewCourse = (EditText) rootView.findViewById(R.id.edt_address);
        edtCityNewCourse = (EditText) rootView.findViewById(R.id.edt_city);
        edtZipCodeNewCourse = (EditText) rootView.findViewById(R.id.edt_zip_code);
        edtCountryNewCourse = (EditText) rootView.findViewById(R.id.edt_country);

        edtNameNewCourse.addTextChangedListener(new MrpTextWatcher(() -> presenter.onNewCourseNameTextChanged(edtNameNewCourse.getText().toString())));
        edtAddressNewCourse.addTextChangedListener(new MrpTextWatcher(() -> presenter.onNewCourseAddressTextChanged(edtAddressNewCourse.getText().toString())));
        edtCityNewCourse.addTextChangedListener(new MrpTextWatcher(() -> presenter.onNewCourseCityTextChanged(edtCityNewCourse.getText().toString())));
        edtZipCodeNewCourse.addTextChangedListener(new MrpTextWatcher(() -> presenter.onNewCourseZipCodeTextChanged(edtZipCodeNewCourse.getText().toString())));
        // In touch mode the first tap on a focusable field only gives it focus and fires no click,
        // so the picker is opened on focus gain and on later clicks.
        edtCountryNewCourse.setOnFocusChangeListener((view, focus) -> {
            if (focus) presenter.onNewCourseCountryClick();
        });
        edtCountryNewCourse.setOnClickListener(view -> presenter.onNewCourseCountryClick());

    }

    private void setupIssueCourseSection() {
        containerIssueCourse = rootView.findViewById(R.id.container_issue_course);

        edtSearchCourse = (MrpIconsEditText) rootView.findViewById(R.id.edt_search_course);
        listCourses = (ListView) rootView.findViewById(R.id.list_course_contact_us);
        edtChooseIssueCourse = (MrpIconsEditText) rootView.findViewById(R.id.edt_contact_us_course_type_issue);

        containerIncorrectShotLog = rootView.findViewById(R.id.container_incorrect_shot_log);
        radioGroupFrequencyIncorrectShotLog = (RadioGroup) rootView.findViewById(R.id.radio_group_frequency_incorrect_shot_log);
        rbHappeningEveryHole = (RadioButton) rootView.findViewById(R.id.rb_happening_every_hole);
        rbHappeningSomeHoles = (RadioButton) rootView.findViewById(R.id.rb_happening_some_holes);
        edtMessageIncorrectShotLog = (EditText) rootView.findViewById(R.id.edt_incorrect_shot_log);

        containerIncorrectScorecardData = rootView.findViewById(R.id.container_incorrect_scorecard);
        radioGroupTypeIncorrectScorecardData = (RadioGroup) rootView.findViewById(R.id.radio_group_type_error_scorecard);
        rbMissingData = (RadioButton) rootView.findViewById(R.id.rb_missing_data);
        rbIncorrectData = (RadioButton) rootView.findViewById(R.id.rb_incorrect_data);
        edtMessageIncorrectScorecard = (EditText) rootView.findViewById(R.id.edt_incorrect_scorecard_data_message);

        edtSearchCourse.setSignUpStyles(true);

        edtChooseIssueCourse.setOnClickListener(view -> {
            presenter.onExistingCourseIssueTypeClick();
        });

        // Only the every-hole id maps to true, so checking the some-holes button reports false.
        radioGroupFrequencyIncorrectShotLog.setOnCheckedChangeListener((radioGroup, id) ->
                presenter.onFrequencyIncorrectShotLog(id == R.id.rb_happening_every_hole));
        edtMessageIncorrectShotLog.addTextChangedListener(new MrpTextWatcher(() ->
                presenter.setDescriptionIncorrectShotLog(edtMessageIncorrectShotLog.getText().toString())));

        // Only the missing-data id maps to true; checking the incorrect-data button reports false.
        radioGroupTypeIncorrectScorecardData.setOnCheckedChangeListener((radioGroup, id) ->
                presenter.onTypeProblemScorecardData(id == R.id.rb_missing_data));
        edtMessageIncorrectScorecard.addTextChangedListener(new MrpTextWatcher(() ->
                presenter.setDescriptionIncorrectScorecard(edtMessageIncorrectScorecard.getText().toString())));

        adapterCourses = new CoursesWithIssueAdapter(getContext(), 0, new ArrayList<>());
        listCourses.setAdapter(adapterCourses);
        // Position i indexes the adapter's current list, so the course sent is taken from whatever
        // setRetrievedCourses loaded last.
        listCourses.setOnItemClickListener((adapterView, view, i, l) -> {
            CourseDto courseSelected = adapterCourses.getItem(i);
            presenter.onSelectedCourse(courseSelected);
        });
        // The method reference presenter::onSearchCourseName captures the presenter value when
        // this line runs, so the presenter must already be assigned here, unlike the lambdas
        // above. debounce waits for a 400 ms pause: typing "oak" quickly emits only "oak", once,
        // 400 ms after the last key. Empty text is dropped, so clearing the field starts no
        // search. Results are observed on the main thread because debounce emits on a background
        // scheduler. Text written by setSelectedCourseName also passes through this stream.
        subscriptionSearchCourseField = RxTextView.textChangeEvents(edtSearchCourse.getEditText())
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(text -> !TextUtils.isEmpty(text.text()))
                .map(changeEvent -> changeEvent.text().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter::onSearchCourseName, this::onErrorSearchingField);
    }

    /**
     * An error ends the Rx stream, so after this is logged the search field no longer reaches the
     * presenter.
     */
    void onErrorSearchingField(Throwable throwable) {
        Logger.e(getClass(), "Error on search field", throwable);
    }

    /**
     * Marks the header text from the start-link string through the end of the end-link string as a
     * red, tappable span. For a header "Lost it? Reset here." with start "Reset" at 9 and end
     * "here" at 15, the end bound is 15 + 4 = 19, so the span covers "Reset here". Both strings
     * must occur in the header, because indexOf returns -1 otherwise and the span bounds would be
     * out of range.
     */
    private void setupHeader() {
        String headerMessage = getString(R.string.contact_us_header_message);

        SpannableString spRecoverPassword = new SpannableString(headerMessage);

        int posStartReset = headerMessage.indexOf(getString(R.string.contact_us_start_link));
        int posEndReset = headerMessage.indexOf(getString(R.string.contact_us_end_link)) + getString(R.string.contact_us_end_link).length();

        spRecoverPassword.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                presenter.onResetPasswordLinkClick();
            }
        }, posStartReset, posEndReset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spRecoverPassword.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_red)),
                                  posStartReset, posEndReset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtHeader.setText(spRecoverPassword);
        // Without LinkMovementMethod the TextView would draw the span but not pass taps to the
        // ClickableSpan.
        txtHeader.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupSuccessMessage() {
        containerSuccessMessage = rootView.findViewById(R.id.container_success_message_contact_us);
        // The confirmation panel starts hidden; only showSuccessSubmissionMessage reveals it.
        containerSuccessMessage.setVisibility(View.GONE);
        btnReturnToApp = (Button) rootView.findViewById(R.id.btn_return_to_app);

        btnReturnToApp.setOnClickListener(view -> {
            presenter.onReturnToAppClick();
        });
    }

    @Override
    public void showTip(String message, android.view.View anchor) {

    }

    @Override
    public boolean isActive() {
        // Reports false once the fragment is no longer attached to an activity.
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity's footer stays hidden while this screen is resumed.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
        // Resize mode lets the form shrink above the soft keyboard while this screen is shown;
        // onPause switches the window back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onPause() {
        // Teardown callbacks tell the presenter before calling super, while onStart and onResume
        // call super first, so the presenter's calls sit inside the fragment's own.
        presenter.onPause();
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        // The search subscription is released before the presenter is destroyed, so no pending
        // debounced query can reach it afterwards.
        if (subscriptionSearchCourseField != null) subscriptionSearchCourseField.unsubscribe();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    @Override
    public void showSubjectDialog(int initialItemSelected, String[] options) {
        // Tapping a row closes the dialog and reports that row's index; the empty title leaves
        // only the list of options showing.
        AlertDialog dialogSubjectSelector = new AlertDialog.Builder(getContext())
                .setTitle("")
                .setSingleChoiceItems(options, initialItemSelected, (dialogInterface, selectedIndex) -> {
                    dialogInterface.dismiss();
                    presenter.onSubjectSelected(selectedIndex);
                }).create();
        dialogSubjectSelector.show();
    }

    @Override
    public void setSubject(String subject) {
        edtSubject.setText(subject);
    }

    @Override
    public void setName(String name) {
        edtName.setText(name);
    }

    @Override
    public void setEmail(String email) {
        edtEmail.setText(email);
    }

    @Override
    public void showGeneralSupportSection() {
        edtGeneralSupport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGeneralSupportSection() {
        edtGeneralSupport.setVisibility(View.GONE);
    }

    @Override
    public void showRequestNewCourseSection() {
        containerRequestNewCourse.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequestNewCourseSection() {
        containerRequestNewCourse.setVisibility(View.GONE);
    }

    @Override
    public void showCountrySelector(String[] countries) {
        // The country field has no text watcher, so after the chosen name is written into it the
        // presenter is told directly.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.MrpDialogStyle)
                .setTitle("")
                .setItems(countries, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    edtCountryNewCourse.setText(countries[i]);
                    presenter.onNewCourseCountryTextChanged(countries[i]);
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void setSelectedCourseName(String courseName) {
        // setText here also feeds the debounced search stream, so the chosen name can arrive as a
        // new query 400 ms later.
        edtSearchCourse.setText(courseName);
        edtSearchCourse.clearFocus();
    }

    @Override
    public void setUserLocation(LatLng userLocation) {
        adapterCourses.setCurrentLocation(userLocation);
    }

    @Override
    public void setRetrievedCourses(List<CourseDto> courses) {
        // notifyDataSetChanged makes the ListView query the adapter again after its list has been
        // replaced.
        adapterCourses.setCourses(courses);
        adapterCourses.notifyDataSetChanged();
    }

    @Override
    public void showIssueExistingCourseSection() {
        containerIssueCourse.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIssueExistingCourseSection() {
        containerIssueCourse.setVisibility(View.GONE);
    }

    @Override
    public void showButtonSelectorIssuesExistingCourse() {
        edtChooseIssueCourse.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonSelectorIssuesExistingCourse() {
        edtChooseIssueCourse.setVisibility(View.GONE);
    }

    @Override
    public void setTextButtonSelectorIssueExistingCourse(String text) {
        edtChooseIssueCourse.setText(text);
    }

    @Override
    public void showListCourses() {
        listCourses.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListCourses() {
        listCourses.setVisibility(View.GONE);
    }

    @Override
    public void showOptionIssuesExistingCourse(String[] options) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(),
                                                          R.style.MrpDialogStyle)
                .setTitle("")
                .setItems(options, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The tapped label is shown in the selector field, but only its position goes
                    // to the presenter, so the order of options decides what each index means.
                    edtChooseIssueCourse.setText(options[i]);
                    presenter.onExistingCourseIssueSelection(i);
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void showIncorrectShotLogSection() {
        containerIncorrectShotLog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIncorrectShotLogSection() {
        containerIncorrectShotLog.setVisibility(View.GONE);
    }

    @Override
    public void showIncorrectMissingScorecardDataSection() {
        containerIncorrectScorecardData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIncorrectMissingScorecardDataSection() {
        containerIncorrectScorecardData.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessSubmissionMessage() {
        // The form and the confirmation are shown one at a time; this class has no call that
        // brings the form back.
        containerContactForm.setVisibility(View.GONE);
        containerSuccessMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearEditTextFocus() {
        // Hides the soft keyboard, then clears focus from the base fields and the new-course
        // fields; the search, message and general-support fields keep their focus.
        KeyboardUtil.hideKeyboard(getActivity());
        edtName.clearFocus();
        edtEmail.clearFocus();
        edtPhone.clearFocus();
        edtSubject.clearFocus();
        edtNameNewCourse.clearFocus();
        edtAddressNewCourse.clearFocus();
        edtCityNewCourse.clearFocus();
        edtZipCodeNewCourse.clearFocus();
        edtCountryNewCourse.clearFocus();
    }
}
