/*
 * Shows the sign-up step where the user picks a country and a birthdate and may give a guardian
 * email, a postal code and a home course. Every click, keystroke and wheel choice is forwarded to
 * SignUpCountryBirthdatePresenter, which answers through the View methods below to fill fields,
 * toggle the continue button and show or hide the guardian block. Country and birthdate are picked
 * in modal NumberPicker dialogs; the wheel values are held in fragment fields until OK is pressed.
 * The home-course field is an autocomplete whose adapter asks the presenter for matching courses
 * from a Filter. The presenter is built in initPresenter and then gets a matching call for each
 * fragment lifecycle callback.
 */
package com.almelix.myroundpro.android.mvp.signup.country_birthdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsAutoCompleteEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpStepper;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.ui.utils.TooltipUtils;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.StringUtils;
import com.almelix.myroundpro.android.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class SignUpCountryBirthdateFragment extends BaseParametrizedFragment<Integer>
        implements SignUpCountryBirthdateContract.View {

    /**
     * Created in initPresenter; every listener set in bindViews and setupSearchCourse calls into
     * it, so it must exist before the first user event.
     */
    SignUpCountryBirthdatePresenter presenter;

    MrpStepper mrpStepper;
    MrpIconsEditText edtCountry;
    MrpIconsEditText edtBirthdate;
    TextView txtWhyNeedBirthdate;
    MrpIconsEditText edtGuardianMail;
    MrpTextView txtGuardianMessage;

    Button continueButton;

    /**
     * Bound in setupSearchCourse rather than with the other views, together with its autocomplete
     * adapter.
     */
    MrpIconsAutoCompleteEditText btnSearchHomeCourse;
    MrpIconsEditText edtPostalCode;

    // Adapter
    private SearchCourseAutoCompleteAdapter searchCourseAutoCompleteAdapter;

    @Override
    protected String getTitle() {
        // Uses the profile-setup title when the fragment parameter is 3 (see isUpdateProfile),
        // otherwise the sign-up title.
        return getString(isUpdateProfile() ? R.string.setup_profile : R.string.sign_up);
    }

    @Override protected int getLayout() {
        return R.layout.fragment_sign_up_country_birthdate;
    }

    @Override protected void initPresenter(Bundle savedInstanceState) {
        // The presenter gets this view, the activity's navigation controller and a country source,
        // then gets the saved state through onCreate.
        presenter = new SignUpCountryBirthdatePresenter(this, getBaseActivity().getNavigationController(),
                new AvailableCountriesInteractor(getActivity()));
        presenter.onCreate(savedInstanceState);
    }

    @Override protected void bindViews() {
        mrpStepper          = rootView.findViewById(R.id.mrp_stepper);
        edtCountry = rootView.findViewById(R.id.btn_country);
        edtBirthdate = rootView.findViewById(R.id.btn_birthdate);
        txtWhyNeedBirthdate = rootView.findViewById(R.id.txt_why_need_birthdate);
        edtGuardianMail = rootView.findViewById(R.id.edt_email_guardian);
        txtGuardianMessage  = rootView.findViewById(R.id.txt_email_guardian_message);
        continueButton      = rootView.findViewById(R.id.temp_next);

        edtPostalCode       = rootView.findViewById(R.id.btnPostalCode);
        // Forces the postal code onto a single line; each edit is then passed to
        // StringUtils.getValidatePostalCode with the inner EditText.
        edtPostalCode.getEditText().setSingleLine();
        edtPostalCode.getEditText().setMaxLines(1);
        edtPostalCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each change is applied, so the helper sees the full current text
                // rather than the changed range.
                StringUtils.getValidatePostalCode(edtPostalCode.getEditText());
            }
        });

        // Set style and click
        txtWhyNeedBirthdate.setPaintFlags(txtWhyNeedBirthdate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtWhyNeedBirthdate.setOnClickListener(v -> {
            presenter.onWhyNeedBirtdateClick();
        });
        edtCountry.clearFocus();
        // Sets email input on the guardian field so the keyboard offers an email layout.
        edtGuardianMail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edtCountry.setOnClickListener(v -> {
            presenter.onCountryFieldClick();
        });
        edtBirthdate.setOnClickListener(v -> {
            presenter.onBirthDateFieldClick();
        });
        continueButton.setOnClickListener(v -> {
            presenter.onContinueButtonClick();
        });
        edtGuardianMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on each change, so the presenter always sees the
                // complete address and not just the edited part.
                presenter.onGuardianMailChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtGuardianMail.setSignUpStyles(true);
        if (isUpdateProfile()) {
            // In profile-setup mode the stepper switches to its three-step layout.
            mrpStepper.setTotalStepsIs3();
        }
        setupSearchCourse();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Clears focus from all five input fields each time the screen comes back, after the
        // presenter has resumed.
        clearFocus();

    }

    @Override
    public void onPause() {
        // The presenter pauses before the fragment's own pause, the reverse of onResume, where it
        // resumes after.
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
    protected void onCreateImpl(Bundle savedInstanceState){

    }

    @Override public void setStep(int step) {
        mrpStepper.setStep(step);
    }

    @Override public void showCountryDialogChooser(String[] listCountries, int selectedPosition) {
        // Tints the country field before the dialog opens. The dialog has no title and can't be
        // cancelled, so it closes only when an item is tapped, and that index goes to the
        // presenter.
        setCountryIconActive(); // change icon to selected before showing dialog
        AlertDialog.Builder builder =  new AlertDialog.Builder(getContext(), R.style.MrpDialogStyle)
            .setTitle("").setCancelable(false)
            .setSingleChoiceItems(listCountries, selectedPosition,
                    (dialog, which) -> {
                        dialog.dismiss();
                        presenter.onCountrySelected(which);
                    });
        builder.create().show();
    }

    @Override public void showWhyNeedBirthDateTooltip() {
        TooltipUtils.showTooltip(txtWhyNeedBirthdate, getString(R.string.why_need_birtday_message), getBaseActivity());
    }

    @Override public void setCountry(String country) {
        edtCountry.setText(country);
    }

    @Override public void setBirthdate(String birthdate) {
        edtBirthdate.setText(birthdate);
    }

    @Override public void enableContinueButton() {
        continueButton.setEnabled(true);
    }

    @Override public void disableContinueButton() {
        continueButton.setEnabled(false);
    }

    @Override public void showGuardianBlock() {
        edtGuardianMail.setVisibility(View.VISIBLE);
        txtGuardianMessage.setVisibility(View.VISIBLE);
        txtGuardianMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_text_color_black));
    }

    @Override public void hideGuardianBlock() {
        // Empties the guardian email before hiding it, so a hidden field keeps no old address.
        edtGuardianMail.setText("");
        edtGuardianMail.setVisibility(View.GONE);
        txtGuardianMessage.setVisibility(View.GONE);
    }

    /**
     * Working values for the wheel dialogs: the change listeners write them and the OK handlers
     * read them. The month value is zero-based, like Calendar.MONTH.
     */
    int npYearValue = 0; int npMonthValue = 0; int npDayValue = 0; int npCountryIndex = 0;

    @Override public void showBirthdateWheel(int selectedDay, int selectedMonth, int selectedYear) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getContext());

        LayoutInflater inflater  = getActivity().getLayoutInflater();
        View dialogViewBirthdate = inflater.inflate(R.layout.birthdate_wheel_selector_dialog, null);
        alertDialog.setView(dialogViewBirthdate);
        final android.support.v7.app.AlertDialog alert  = alertDialog.create();
        alert.setCancelable(false);
        // The pickers are set up after show(); that works because the layout was inflated here and
        // is reached through dialogViewBirthdate, not through the dialog.
        alert.show();

        // Month
        final NumberPicker npMonth = dialogViewBirthdate.findViewById(R.id.num_picker_month);
        final NumberPicker npDay   = dialogViewBirthdate.findViewById(R.id.num_picker_day);
        final NumberPicker npYear  = dialogViewBirthdate.findViewById(R.id.num_picker_year);
        final Button mBtn          = dialogViewBirthdate.findViewById(R.id.wheel_selection_btn_ok);
        mBtn.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        // Today's year, zero-based month and day set the latest date OK accepts; the year also
        // caps the year wheel.
        final int yearLimit = Calendar.getInstance().get(Calendar.YEAR);
        final int monthLimit = Calendar.getInstance().get(Calendar.MONTH);
        final int dayLimit = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Month wheel holds indices 0 to 11 labelled with month names, so the index matches
        // Calendar.MONTH (0 = January).
        npMonth.setDisplayedValues(formatMonthValues());
        npMonth.setMinValue(0);
        npMonth.setMaxValue(11);
        npMonth.setWrapSelectorWheel(true);
        npMonth.setValue(selectedMonth);
        // Day
        npDay.setMinValue(1);
        // The day wheel always offers 1 to 31; a day such as 31 in a 30-day month is turned down
        // only when OK is pressed.
        npDay.setMaxValue(31);
        npDay.setWrapSelectorWheel(true);
        npDay.setValue(selectedDay);
        // Year
        npYear.setMinValue(1900);
        npYear.setMaxValue(yearLimit);
        npYear.setWrapSelectorWheel(true);
        npYear.setValue(selectedYear);
        // Dividers
        setDividerColor(npMonth, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npDay,   ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npYear,  ContextCompat.getColor(getContext(), R.color.mrp_grey_light));

        // Seeds the working values from the wheels, because the change listeners fire only when
        // the user turns a wheel. Without this, pressing OK on untouched wheels would read values
        // left over from an earlier dialog.
        npMonthValue = npMonth.getValue();
        npDayValue = npDay.getValue();
        npYearValue = npYear.getValue();

        npMonth.setOnValueChangedListener((numberPicker, i, i1) -> {
            npMonthValue = i1;
        });
        npDay.setOnValueChangedListener((numberPicker, i, i1) -> {
            npDayValue = i1;
        });
        npYear.setOnValueChangedListener((numberPicker, i, i1) -> {
            npYearValue = i1;
        });
        mBtn.requestFocus();
        // Rejects dates after today and days beyond the month's length. For example, if today is month index 5, day 10 of the
        // current year, then month 6, or month 5 with day 11, shows the toast. Any earlier year
        // passes.
        mBtn.setOnClickListener((v) -> {
                    // check dates
                    if (((npYearValue == yearLimit) && (npMonthValue > monthLimit)) ||
                            ((npYearValue == yearLimit) && (npMonthValue == monthLimit) && (npDayValue > dayLimit)) ||
                            (npDayValue > DateTimeUtils.daysInMonth(npYearValue, npMonthValue))) {
                        // On a rejected date the dialog stays open so the user can correct the
                        // wheels.
                        showBadDateMessage();
                    } else {
                        // Reports year, zero-based month and day to the presenter before closing
                        // the dialog.
                        presenter.onBirthDateSelected(npYearValue, npMonthValue, npDayValue);
                        alert.dismiss();
                    }
                });
    }

    /**
     * Same wheel-dialog pattern as the birthdate: a single picker whose labels are the country
     * names and whose value is an index into listCountries.
     */
    @Override public void showCountryWheel(String[] listCountries, int selectedPosition) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getContext());

        LayoutInflater inflater  = getActivity().getLayoutInflater();
        View dialogViewBirthdate = inflater.inflate(R.layout.country_wheel_selector_dialog, null);
        alertDialog.setView(dialogViewBirthdate);
        final android.support.v7.app.AlertDialog alert  = alertDialog.create();
        alert.setCancelable(false);
        alert.show();

        final NumberPicker npCountry = dialogViewBirthdate.findViewById(R.id.num_picker_country);
        final Button mBtn = dialogViewBirthdate.findViewById(R.id.wheel_selection_country_btn_ok);
        mBtn.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        npCountry.setDisplayedValues(listCountries);
        npCountry.setMinValue(0);
        npCountry.setMaxValue(6);
        npCountry.setWrapSelectorWheel(true);
        npCountry.setValue(selectedPosition);
        setDividerColor(npCountry, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));

        // Seeded from the picker for the same reason as the birthdate values: the listener fires
        // only on user scrolls.
        npCountryIndex = npCountry.getValue();

        npCountry.setOnValueChangedListener((numberPicker, i, i1) -> {
            npCountryIndex = i1;
        });
        mBtn.requestFocus();
        mBtn.setOnClickListener((v) -> {
            // Sends the index under the wheel with no further check and closes the dialog.
            presenter.onCountrySelected(npCountryIndex);
            alert.dismiss();
        });
    }

    @Override public boolean isActive() {
        // Reports whether the fragment is still added to its activity, so the presenter can tell
        // if its view calls will reach a live screen.
        return isAdded();
    }

    /**
     * Switches the country field to its active icon style and tints its background red;
     * showCountryDialogChooser calls this before opening its dialog.
     */
    public void setCountryIconActive() {
        edtCountry.setLIcountryStyle();
        edtCountry.getBackground().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.mrp_red), PorterDuff.Mode.SRC_IN);
    }

    @Override public void setCountryIconDisabled() {
        edtCountry.disableLIcountryStyle();
    }

    /**
     * Birthdate version of setCountryIconActive: active icon style plus a red background tint.
     */
    public void setBirthdayIconActive() {
        edtBirthdate.setLIbirthDateStyle();
        edtBirthdate.getBackground().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.mrp_red), PorterDuff.Mode.SRC_IN);
    }

    @Override public void setBirthdayIconDisabled() {
        edtBirthdate.disableLIbirthdateStyle();
    }

    /**
     * Left empty, so tips sent by the presenter are not shown on this screen.
     */
    @Override public void showTip(String tip, View ivSignUpBirthDate) {
    }

    // Recolors the NumberPicker's private selection divider via reflection
    public void setDividerColor(NumberPicker picker, int color) {
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            // Replaces only the field with this exact name; if no field has it, the loop ends and
            // the picker keeps its default divider.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // Sets a fresh solid-colour drawable on this picker only, so each picker gets
                    // its own divider object.
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match, since only one field can have that name.
                break;
            }
        }
    }

    private String[] formatMonthValues() {
        // Fixed English labels, whatever the device locale; their order must stay January to
        // December to match the zero-based month index.
        String[] valuesWithFormatAtttached = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        return valuesWithFormatAtttached;
    }

    private void showBadDateMessage() {
        String showMessage = "Incompatible date. Please select correct values.";
        // Short toast with a fixed English message; the wheel dialog stays open under it.
        Toast.makeText(getContext(), showMessage, Toast.LENGTH_SHORT).show();
    }

    @Override public void clearFocus() {
        // Called on resume and after either button of the home-course error dialog, so no field
        // keeps focus or the keyboard afterwards.
        edtPostalCode.clearFocus();
        btnSearchHomeCourse.getEditText().clearFocus();
        edtBirthdate.clearFocus();
        edtCountry.clearFocus();
        edtGuardianMail.clearFocus();
    }

    @Override
    public void setGuardianMessage(String message) {
        txtGuardianMessage.setText(message);
    }

    @Override public void showGuardianMessageOnly() {
        edtGuardianMail.setVisibility(View.GONE);
        txtGuardianMessage.setVisibility(View.VISIBLE);
        txtGuardianMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    @Override
    public boolean isUpdateProfile() {
        // Profile-setup mode means the fragment parameter equals 3; a null parameter counts as
        // ordinary sign-up.
        return (data != null) && (data.intValue() == 3);
    }

    @Override public EditText getPostalCodeEditText() {
        // Gives the inner EditText, not the wrapper, so the presenter reads the raw postal-code
        // text.
        return edtPostalCode.getEditText();
    }

    // Search home course
    @Override
    public EditText getHomeCourseEditText() {
        return btnSearchHomeCourse.getEditText();
    }

    @Override
    public void showDialogHomeCourseNameError() {
        // Can't be dismissed by tapping outside. OK lets the presenter reset the home course and
        // go on; Cancel only closes so the user can edit the course. Both then clear focus.
        new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.signup_home_course_not_found)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    presenter.resetHomeCourseAndGotoNextStep();
                    dialog.dismiss();
                    clearFocus();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    clearFocus();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Keeps its own resultList instead of the ArrayAdapter storage, so getCount, getItem and
     * getView all read resultList, and each search replaces its contents.
     */
    private class SearchCourseAutoCompleteAdapter extends ArrayAdapter<CourseDto> implements Filterable {
        private ArrayList<CourseDto> resultList;
        private int textViewResourceId;

        public SearchCourseAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.resultList = new ArrayList<>();
            this.textViewResourceId = textViewResourceId;
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public CourseDto getItem(int index) {
            return resultList.get(index);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchCourseAutoCompleteAdapter.ViewHolder viewHolder;

            if (convertView == null) {
                // Inflates a row only when no recycled view is given, caching its child views in a
                // ViewHolder stored as the view tag for later reuse.
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(textViewResourceId, parent, false);

                viewHolder = new SearchCourseAutoCompleteAdapter.ViewHolder();
                viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.adapter_course_container);

                viewHolder.name     = (MrpTextView) convertView.findViewById(R.id.adapter_course_name);
                viewHolder.location = (MrpTextView) convertView.findViewById(R.id.adapter_course_location);
                viewHolder.distance = (MrpTextView) convertView.findViewById(R.id.adapter_course_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchCourseAutoCompleteAdapter.ViewHolder) convertView.getTag();
            }

            CourseDto course = resultList.get(position);

            // info to show
            viewHolder.name.setText(course.getName());
            viewHolder.location.setText(course.getAddress());
            // Distance is always set to blank, so a recycled row never shows leftover text.
            viewHolder.distance.setText("");

            return convertView;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // performFiltering runs on the Filter's worker thread and calls the
                    // presenter's search there. A null constraint leaves the results empty with
                    // count 0.
                    if (constraint != null) {
                        ArrayList<CourseDto> courses = presenter.searchCourse(constraint.toString());
                        // Assign the data to the FilterResults
                        filterResults.values = courses;
                        filterResults.count = courses.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread: the old rows are always cleared first, then refilled
                    // and refreshed when there are results, or the data set is marked invalid when
                    // there are none.
                    resultList.clear();
                    if (results != null && results.count > 0) {
                        resultList.addAll((ArrayList<CourseDto>)results.values);
                        notifyDataSetChanged();
                    }
                    else {
                        notifyDataSetInvalidated();
                    }
                }};
            return filter;
        }

        private class ViewHolder {
            RelativeLayout container;

            MrpTextView name;
            MrpTextView location;
            MrpTextView distance;

        }
    }

    // Init searchCourse view
    private void setupSearchCourse() {
        // A threshold of 1 below makes the autocomplete start filtering from the first typed
        // character.
        btnSearchHomeCourse = rootView.findViewById(R.id.btnSearchHomeCourse);

        // Set actions for auto complete view
        btnSearchHomeCourse.getEditText().setThreshold(1);

        searchCourseAutoCompleteAdapter = new SearchCourseAutoCompleteAdapter(
                getActivity().getBaseContext(), R.layout.adapter_search_courses_results);

        btnSearchHomeCourse.getEditText().setAdapter(searchCourseAutoCompleteAdapter);

        btnSearchHomeCourse.getEditText().setOnItemClickListener((adapterView, clickedView, position, id) -> {
            // The course is read through the adapter view, so it matches the tapped row of the
            // current results. Its name fills the field before it goes to the presenter.
            CourseDto courseDto = (CourseDto) adapterView.getItemAtPosition(position);
            btnSearchHomeCourse.getEditText().setText(courseDto.getName());

            // Save selected home course
            presenter.onHomeCourseSelected(courseDto);

            // clear focus
            btnSearchHomeCourse.getEditText().clearFocus();
            // Hides the keyboard once a course is picked, after focus leaves the field.
            KeyboardUtil.hideKeyboard(getActivity(), btnSearchHomeCourse.getEditText());
        });

        btnSearchHomeCourse.getEditText().setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search key runs the filter on the field's current text, so
                // results refresh without a new keystroke. Returning true consumes the action;
                // other actions return false and get the default handling.
                searchCourseAutoCompleteAdapter.getFilter().filter(btnSearchHomeCourse.getText());
                return true;
            }
            return false;
        });
    }
}
