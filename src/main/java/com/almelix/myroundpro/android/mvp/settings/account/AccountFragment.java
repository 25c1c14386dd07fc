/*
 * Shows and edits the signed-in user's account settings as the passive view of an MVP pair. Fields
 * and buttons are bound in bindViews, and their keyboard Done/Next actions and clicks are
 * forwarded to AccountPresenter, which fills the fields back through the setters. The screen
 * switches between a read-only password row and an old/new/retype panel, and between the main
 * content and a delete-account confirmation overlay. A home-course autocomplete asks the presenter
 * for matching courses from its Filter. Lifecycle callbacks are passed straight to the presenter,
 * and onResume touches every bound field, so the views must already be bound when it runs.
 */
package com.almelix.myroundpro.android.mvp.settings.account;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.storage.interactors.UpdateUserProfileInteractor;
import com.almelix.myroundpro.android.storage.interactors.UserProfileDownloadInteractor;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpCheckBox;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsAutoCompleteEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AccountContract.View, so the presenter drives the screen only through the overridden
 * setters, loader calls and dialog toggles below.
 */
public class AccountFragment extends BaseFragment implements AccountContract.View {

    /**
     * Assigned in initPresenter; every listener and the course filter dereference it, so any of
     * them firing before initPresenter runs would hit null.
     */
    AccountContract.Presenter presenter;

    /**
     * etPassword is only a display row; password changes go through etOldPassword, etNewPassword
     * and etRetypNewPassword inside lyChangePass.
     */
    MrpIconsEditText etEMail, etName, etPassword, etCountry, etOldPassword, etNewPassword, etRetypNewPassword, etBirthdate;
    Button btnDelete, btnConfirmDeleteAccount, btnNotDeleteAccount, btnCloseConfirmationDeleteDialog;
    View overlayConfirmationDelete, mainContainer;
    LinearLayout lyChangePass;
    MrpCheckBox chOptInTaylor;
    View accountDismiss;
    View touchPassArea;
    MrpTextView txPasswordTitle;
    MrpIconsEditText edtPostalCode;
    MrpIconsAutoCompleteEditText edtSearchHomeCourse;
    TextView txtContactUsDeleteAccount;
    /**
     * Set in setupSearchCourse; the Done handler on the course field reuses it to rerun a search.
     */
    private SearchCourseAutoCompleteAdapter searchCourseAutoCompleteAdapter;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Both profile interactors receive the user id read from AppPreferences at this moment, so
        // they keep that value for the presenter's lifetime.
        presenter = new AccountPresenter(this,
                getBaseActivity().getToolbarController(),
                getBaseActivity().getNavigationController(),
                new AvailableCountriesInteractor(getActivity()),
                ApiManager.INSTANCE.getUserService(),
                new UserProfileDownloadInteractor(ApiManager.INSTANCE.getUserService(),
                        UserRepository.INSTANCE, AppPreferences.getUserId()),
                new UpdateUserProfileInteractor(ApiManager.INSTANCE.getUserService(),
                        UserRepository.INSTANCE, AppPreferences.getUserId()));
        // Forwarded only after construction so the presenter can restore from savedInstanceState
        // with all its collaborators in place.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_account;
    }

    @Override
    protected void bindViews() {
        mainContainer = rootView.findViewById(R.id.container_main_account);
        txPasswordTitle = rootView.findViewById(R.id.tx_password_title);
        etEMail = rootView.findViewById(R.id.et_email);
        // Email is committed only on Done; returning true consumes the action so the IME's default
        // handling does not also run.
        etEMail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etEMail.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changeEmail(etEMail.getText());
                etEMail.clearFocus();
                KeyboardUtil.hideKeyboard(getActivity());
                return true;
            }
            return false;
        });

        etPassword = rootView.findViewById(R.id.et_password);

        etOldPassword = rootView.findViewById(R.id.et_old_password);
        etOldPassword.setSignUpStyles(true);
        etOldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Next focus is set both declaratively and in the listener; the listener's
        // requestFocusField call is what actually moves focus, since it returns true.
        etOldPassword.setNextFocusDownId(R.id.et_new_password);
        etOldPassword.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etNewPassword.requestFocusField();
                return true;
            }
            return false;
        });

        etNewPassword = rootView.findViewById(R.id.et_new_password);
        etNewPassword.setSignUpStyles(true);
        etNewPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etNewPassword.setNextFocusDownId(R.id.et_retype_new_password);
        etNewPassword.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etRetypNewPassword.requestFocusField();
                return true;
            }
            return false;
        });

        etRetypNewPassword = rootView.findViewById(R.id.et_retype_new_password);
        etRetypNewPassword.setSignUpStyles(true);
        etRetypNewPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etRetypNewPassword.setOnEditorActionListener((view, actionId, event) -> {
            // All three password texts go to the presenter together, which decides validity and
            // reports failures via onPasswordError; unlike the other Done handlers, focus and
            // keyboard are left as they are.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changePassword(etOldPassword.getText(), etNewPassword.getText(), etRetypNewPassword.getText());
                return true;
            }
            return false;

        });

        etName = rootView.findViewById(R.id.et_name);
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Capitalises each word of the name as it is typed.
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        etName.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changeName(etName.getText());
                etName.clearFocus();
                KeyboardUtil.hideKeyboard(getActivity());
                return true;
            }
            return false;
        });

        etCountry = rootView.findViewById(R.id.et_country);
        etBirthdate = rootView.findViewById(R.id.et_birthdate);
        btnDelete = rootView.findViewById(R.id.account_delete);
        touchPassArea = rootView.findViewById(R.id.vv_et_touch_pass_area);
        chOptInTaylor = rootView.findViewById(R.id.checkbox_opt_in_taylor);
        lyChangePass = rootView.findViewById(R.id.ly_change_password_container);
        accountDismiss = rootView.findViewById(R.id.account_dismiss);

        // Runs before the delete button is wired so the overlay starts hidden and its buttons
        // already have listeners.
        setupConfirmationDialog();

        chOptInTaylor.setOnClickListener(view -> {
            // A click fires after the checkbox has toggled, so isChecked already holds the new
            // value sent to the presenter.
            presenter.onCheckOptInTMChanged(chOptInTaylor.isChecked());
        });

        // A separate touch area sits over the password row; tapping it opens the change-password
        // panel instead of editing etPassword.
        touchPassArea.setOnClickListener(view -> {
            onPasswordClick();
        });

        accountDismiss.setOnClickListener(view -> {
            onDismissClicked();
        });

        btnDelete.setOnClickListener(view -> {
            presenter.onDeleteAccountClick();
        });

        // Email, country and birthdate get the same gray text colour, set in code rather than in
        // the layout.
        etEMail.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        etCountry.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        etBirthdate.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));

        edtPostalCode = rootView.findViewById(R.id.edtPostalCode);
        // Keeps the postal code on one line so Done reaches the editor listener instead of
        // inserting a newline.
        edtPostalCode.getEditText().setSingleLine();
        edtPostalCode.getEditText().setMaxLines(1);

        edtPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit; its return value is ignored, so any effect must come
                // through the EditText passed in.
                StringUtils.getValidatePostalCode(edtPostalCode.getEditText());
            }
        });

        edtPostalCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtPostalCode.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The postal code is sent to the presenter only on Done, not on each keystroke.
                presenter.changePostalCode(edtPostalCode.getText());
                edtPostalCode.clearFocus();
                KeyboardUtil.hideKeyboard(getActivity());
                return true;
            }
            return false;

        });


        // Must run inside bindViews because onResume clears focus on edtSearchHomeCourse.
        setupSearchCourse();
    }

    void setupConfirmationDialog() {
        overlayConfirmationDelete = rootView.findViewById(R.id.overlay_confirmation_delete_account);
        btnConfirmDeleteAccount = rootView.findViewById(R.id.btn_confirm_delete_account);
        btnNotDeleteAccount = rootView.findViewById(R.id.btn_avoid_delete_account);
        btnCloseConfirmationDeleteDialog = rootView.findViewById(R.id.btn_close_delete_account_dialog);
        txtContactUsDeleteAccount = rootView.findViewById(R.id.txt_delete_account_confirmation_contact_us);
        // Ensures the overlay is hidden and the main container visible until the presenter asks
        // for confirmation.
        hideonfirmationDeleteAccountDialog();
        setupFooterLinkConfirmationDialog();

        btnConfirmDeleteAccount.setOnClickListener(v -> presenter.onConfirmDeleteAccountClick());
        // Both the "don't delete" button and the close button dismiss through the same presenter
        // call.
        btnNotDeleteAccount.setOnClickListener(v -> presenter.onSkipConfirmDeleteAccountClick());
        btnCloseConfirmationDeleteDialog.setOnClickListener(v -> presenter.onSkipConfirmDeleteAccountClick());
    }


    void setupFooterLinkConfirmationDialog() {
        String footerItemText = getString(R.string.account_delete_contact_us_how_to_help);
        SpannableString span = new SpannableString(footerItemText);
        // The span text must occur inside the footer text; if indexOf returns -1, setSpan throws.
        // For example, footer "We can help, contact us" with span "contact us" gives start 13 and
        // end 23.
        int start = footerItemText.indexOf(getString(R.string.account_delete_contact_us_span));
        int end = start + getString(R.string.account_delete_contact_us_span).length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                presenter.onContactUsInConfirmationDialogClick();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Red colour and bold style cover exactly the same start/end range as the clickable span.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_red)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtContactUsDeleteAccount.setText(span);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan.
        txtContactUsDeleteAccount.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        // The presenter resumes after super; pause, stop and destroy are forwarded before super,
        // start after it.
        super.onResume();

        presenter.onResume();

        // Every field loses focus on return to the screen so no keyboard or cursor is left from a
        // previous visit.
        etEMail.clearFocus();
        etPassword.clearFocus();
        etOldPassword.clearFocus();
        etNewPassword.clearFocus();
        etRetypNewPassword.clearFocus();
        etName.clearFocus();
        etCountry.clearFocus();
        etBirthdate.clearFocus();

        edtPostalCode.clearFocus();
        edtSearchHomeCourse.clearFocus();

        // Toolbar state is reset on each resume because other screens sharing the activity may
        // have changed logo, title, footer and back button.
        getBaseActivity().getToolbarController().hideLogo();
        setTitle(getString(R.string.account_title));
        getBaseActivity().setFooterVisibility(false);
        getBaseActivity().getToolbarController().showBackButton();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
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
    protected String getTitle() {
        return getString(R.string.account);
    }

    @Override
    public void onDismissClicked() {
        // Undoes onPasswordClick and wipes any typed passwords so they are not shown when the
        // panel is next opened.
        etPassword.setVisibility(View.VISIBLE);
        txPasswordTitle.setVisibility(View.VISIBLE);
        lyChangePass.setVisibility(View.GONE);
        etOldPassword.setText("");
        etNewPassword.setText("");
        etRetypNewPassword.setText("");

        etOldPassword.clearFocus();
        etNewPassword.clearFocus();
        etRetypNewPassword.clearFocus();
    }

    private void onPasswordClick() {
        // Swaps the read-only password row for the three-field panel and puts focus on the
        // old-password field first.
        etPassword.setVisibility(View.GONE);
        txPasswordTitle.setVisibility(View.GONE);
        lyChangePass.setVisibility(View.VISIBLE);

        etOldPassword.requestFocusField();
        etNewPassword.clearFocus();
        etRetypNewPassword.clearFocus();
    }

    @Override
    public boolean isActive() {
        // Reports the view active only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void setEmail(String email) {
        etEMail.setText(email);
    }

    @Override
    public void setName(String name) {
        etName.setText(name);
    }

    @Override
    public void setPassword(String password) {
        etPassword.setText(password);
    }

    @Override
    public void setTaylorOptIn(boolean isOptIn) {
        chOptInTaylor.setChecked(isOptIn);
    }

    @Override
    public void setCountry(String country) {
        etCountry.setText(country);
    }

    @Override
    public void setBirthdate(String date) {
        etBirthdate.setText(date);
    }

    @Override
    public void setHomeCourseName(String homeCourseName) {
        edtSearchHomeCourse.setText(homeCourseName);
    }

    @Override
    public void setPostalCode(String postalCode) {
        edtPostalCode.setText(postalCode);
    }

    @Override
    public void onPasswordError(int msg) {
        // msg is a string resource id; the red notification is posted on the default EventBus and
        // shown by whatever subscribes to NotificationRequestEvent.
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(msg)
                .build());
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    /**
     * Left empty; tips are never shown on this screen.
     */
    @Override
    public void showTip(String text, View v) {
    }

    @Override
    public void showConfirmationDeleteAccountDialog() {
        overlayConfirmationDelete.setVisibility(View.VISIBLE);
        // The overlay replaces the main content rather than floating over it, so only one of the
        // two is visible at a time.
        mainContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideonfirmationDeleteAccountDialog() {
        overlayConfirmationDelete.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
    }

    private void setupSearchCourse() {
        edtSearchHomeCourse = rootView.findViewById(R.id.edtHomeCourseName);
        // Threshold 1 starts suggesting courses after the first typed character.
        edtSearchHomeCourse.getEditText().setThreshold(1);
        searchCourseAutoCompleteAdapter = new SearchCourseAutoCompleteAdapter(getActivity().getBaseContext(), R.layout.adapter_search_courses_results);
        edtSearchHomeCourse.getEditText().setAdapter(searchCourseAutoCompleteAdapter);

        edtSearchHomeCourse.getEditText().setOnItemClickListener((adapterView, view, i, l) -> {
            // The clicked item comes from the adapter's resultList via getItem, so it is the
            // CourseDto from the latest published search.
            CourseDto course = (CourseDto) adapterView.getItemAtPosition(i);
            edtSearchHomeCourse.getEditText().setText(course.getName());

            // The chosen course is sent as an object, not just its name, so the presenter gets the
            // full CourseDto.
            presenter.changeHomeCourse(course);
            edtSearchHomeCourse.getEditText().clearFocus();
            KeyboardUtil.hideKeyboard(getActivity());

        });

        edtSearchHomeCourse.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearchHomeCourse.getEditText().setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // An empty field clears the home course; otherwise the search is run again
                if (TextUtils.isEmpty(edtSearchHomeCourse.getText())) {
                    presenter.changeHomeCourse(null);
                    edtSearchHomeCourse.getEditText().clearFocus();
                    KeyboardUtil.hideKeyboard(getActivity());
                    return true;
                }
                // A non-empty field reruns the search with the current text; returning false lets
                // the IME's default Done handling proceed as well.
                searchCourseAutoCompleteAdapter.getFilter().filter(edtSearchHomeCourse.getText());
            }
            return false;
        });
    }


    /**
     * getCount and getItem read resultList, not ArrayAdapter's own storage, so the super list
     * stays empty and only the filter's results are shown.
     */
    private class SearchCourseAutoCompleteAdapter extends ArrayAdapter<CourseDto> implements Filterable {
        /**
         * Layout resource passed in the constructor; getView inflates it for each new row.
         */
        private int textViewResourceId;

        private ArrayList<CourseDto> resultList = new ArrayList<>();

        public SearchCourseAutoCompleteAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
            textViewResourceId = resource;
        }

        public int getCount() {
            return resultList.size();
        }

        public CourseDto getItem(int position) {
            return resultList.get(position);
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            View view = convertView;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse the tag and skip the lookups.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(
                        textViewResourceId, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.container = view.findViewById(R.id.adapter_course_container);
                viewHolder.name = view.findViewById(R.id.adapter_course_name);
                viewHolder.location = view.findViewById(R.id.adapter_course_location);
                viewHolder.distance = view.findViewById(R.id.adapter_course_distance);

                view.setTag(viewHolder);
            } else viewHolder = (ViewHolder) view.getTag();

            CourseDto course = resultList.get(position);

            viewHolder.name.setText(course.getName());
            viewHolder.location.setText(course.getAddress());

            // Distance is always blanked, so recycled rows never keep text from an earlier course.
            viewHolder.distance.setText("");

            return view;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            // A new Filter is built on each call, so the Done handler and the autocomplete each
            // use their own instance, all writing the same resultList.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<CourseDto> courses = presenter.searchCourse(constraint.toString());
                        filterResults.values = courses;
                        filterResults.count = courses.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; the old results are cleared first, so an empty or
                    // failed search leaves an empty list and invalidates the dropdown.
                    resultList.clear();
                    if (results != null && results.count > 0) {
                        // Unchecked cast; values always holds the ArrayList set in
                        // performFiltering whenever count is above zero.
                        resultList.addAll((ArrayList<CourseDto>) results.values);
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }


        /**
         * Caches the row's child views; container is stored but not otherwise used in getView.
         */
        private class ViewHolder {
            RelativeLayout container;
            MrpTextView name;
            MrpTextView location;
            MrpTextView distance;
        }
    }


}
