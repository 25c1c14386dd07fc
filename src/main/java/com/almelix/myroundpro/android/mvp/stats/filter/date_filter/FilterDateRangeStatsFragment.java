/*
 * Runs the date-range filter screen: two date fields and an apply button whose taps go to a
 * presenter, which answers by calling this view to open a picker, fill in the fields and enable or
 * disable the button. The presenter is built in initPresenter, and the start, resume, pause, stop
 * and destroy events are forwarded to it. A date comes either from a platform date picker or from
 * a three-wheel dialog whose values live in fields and are checked on OK before going to the
 * presenter.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.date_filter;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.data.statistics.cache.StatsCache;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class FilterDateRangeStatsFragment extends BaseFragment implements FilterDateRangeStatsContract.View {

    /**
     * Created in initPresenter; the click lambdas and lifecycle overrides all call it, so it must
     * exist before onStart or any click.
     */
    FilterDateRangeStatsPresenter presenter;

    //Widgets
    Button btnSave;
    MrpIconsEditText edtStartDate;
    MrpIconsEditText edtEndDate;

    /**
     * Latest values of the wheel dialog's year, month and day pickers, written by their change
     * listeners and read by its OK button. The month is an index from 0 to 11, and all three are
     * reseeded whenever a wheel dialog opens.
     */
    int npYearValue = 0;
    int npMonthValue = 0;
    int npDayValue = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_filter_date_range;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.filter_date_range);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Navigation and toolbar come from the hosting activity, the filter controller from
        // StatsComponent, and the cache is the StatsCache instance.
        presenter = new FilterDateRangeStatsPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                StatsComponent.INSTANCE.providerFilterController(),
                StatsCache.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        btnSave = (Button) rootView.findViewById(R.id.btn_footer);
        edtStartDate = (MrpIconsEditText) rootView.findViewById(R.id.btn_select_start_date);
        edtEndDate = (MrpIconsEditText) rootView.findViewById(R.id.btn_select_end_date);

        //set text entries
        btnSave.setText(R.string.apply);

        //set click listeners
        btnSave.setOnClickListener(v -> presenter.onSaveClick());
        edtStartDate.setOnClickListener(v -> presenter.onStartDateClick());
        edtEndDate.setOnClickListener(v -> presenter.onEndDateClick());
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onStart() {
        // Going up, the superclass runs before the presenter. In onPause, onStop and onDestroy the
        // presenter runs first, so it acts while the fragment is still in the earlier state.
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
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
    public void showStartDateSelector(int day, int month, int year) {
        // The picker takes year, month, day with a zero-based month, and its result goes to the
        // presenter as the start date.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.MrpDialogStyle, (datePicker, _year, _month, _day) -> {
            presenter.onStartDateSelection(_year, _month, _day);
        }, year, month, day);

        // Caps the picker at the current moment so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Override
    public void showEndDateSelector(int day, int month, int year) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.MrpDialogStyle, (datePicker, _year, _month, _day) -> {
            presenter.onEndDateSelection(_year, _month, _day);
        }, year, month, day);

        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Override
    public void setStartDate(String displayDate) {
        edtStartDate.setText(displayDate);
    }

    @Override
    public void setEndDate(String displayDate) {
        edtEndDate.setText(displayDate);
    }

    @Override
    public void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        btnSave.setEnabled(false);
    }

    /**
     * Builds a wheel dialog that the back key and outside taps cannot close. It dismisses only
     * when OK is pressed with a date that passes the checks below.
     */
    @Override
    public void showDateSelectionWheel(int day, int month, int year, boolean isStartDate) {
        Calendar calendar;

        AlertDialog.Builder wheelDialogBuilder = new AlertDialog.Builder(getContext());
        final View wheelView = getActivity().getLayoutInflater().inflate(R.layout.birthdate_wheel_selector_dialog, null);
        wheelDialogBuilder.setView(wheelView);
        final AlertDialog dialog = wheelDialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();

        final NumberPicker npMonth = (NumberPicker) wheelView.findViewById(R.id.num_picker_month);
        final NumberPicker npDay = (NumberPicker) wheelView.findViewById(R.id.num_picker_day);
        final NumberPicker npYear = (NumberPicker) wheelView.findViewById(R.id.num_picker_year);
        final Button btnOK = (Button) wheelView.findViewById(R.id.wheel_selection_btn_ok);
        btnOK.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        // Today's year, month and day bound the year wheel and drive the future-date checks on OK.
        calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        //set up month wheel
        npMonth.setDisplayedValues(formatMonthValues());
        // Indices 0 to 11 match both Calendar.MONTH and the names from formatMonthValues.
        npMonth.setMinValue(0);
        npMonth.setMaxValue(11);
        npMonth.setWrapSelectorWheel(true);
        npMonth.setValue(month);

        //set up day wheel
        npDay.setMinValue(1);
        // Every month offers days 1 to 31, so a day past the month's length is left to the
        // daysInMonth test on OK.
        npDay.setMaxValue(31);
        npDay.setWrapSelectorWheel(true);
        npDay.setValue(day);

        //set up year wheel
        npYear.setMinValue(1900);
        npYear.setMaxValue(currentYear);
        npYear.setWrapSelectorWheel(true);
        npYear.setValue(year);

        setDividerColor(npMonth, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npDay, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));
        setDividerColor(npYear, ContextCompat.getColor(getContext(), R.color.mrp_grey_light));

        // Seeds the fields from the pickers, because the listeners fire only on change and OK
        // without turning a wheel must report the initial date.
        npMonthValue = npMonth.getValue();
        npDayValue = npDay.getValue();
        npYearValue = npYear.getValue();

        npMonth.setOnValueChangedListener((numberPicker, oldValue, newValue) -> npMonthValue = newValue);

        npDay.setOnValueChangedListener((numberPicker, oldValue, newValue) -> npDayValue = newValue);

        npYear.setOnValueChangedListener((numberPicker, oldValue, newValue) -> npYearValue = newValue);

        btnOK.requestFocus();
        btnOK.setOnClickListener(v -> {
            // Tests run in order: day beyond the month's length, then a later month of this year,
            // then a later day of this month. If today is month index 5, day 10, then index 5 day
            // 11 of this year fails the third test and index 6 fails the second. On failure the
            // dialog stays open.
            if (npDayValue > DateTimeUtils.daysInMonth(npYearValue, npMonthValue)) {
                showBadDateMessage();
            } else if (npYearValue == currentYear && npMonthValue > currentMonth) {
                showBadDateMessage();
            } else if (npYearValue == currentYear && npMonthValue == currentMonth && npDayValue > currentDay) {
                showBadDateMessage();
            } else {
                // The flag from the presenter picks the callback, and the dialog closes only after
                // it returns.
                if (isStartDate) {
                    presenter.onStartDateSelection(npYearValue, npMonthValue, npDayValue);
                    dialog.dismiss();
                } else {
                    presenter.onEndDateSelection(npYearValue, npMonthValue, npDayValue);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses reflection to find NumberPicker's private field named mSelectionDivider and replaces
     * its drawable with a solid ColorDrawable of the given color. The loop stops at the first
     * match. If no field has that name the picker is unchanged, and any exception is printed and
     * ignored.
     */
    public void setDividerColor(NumberPicker picker, int color) {

        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Fixed English names indexed 0 to 11, so the month wheel shows names instead of numbers
     * whatever the device language.
     */
    private String[] formatMonthValues() {
        String[] months = new String[12];

        months[0] = "January";
        months[1] = "February";
        months[2] = "March";
        months[3] = "April";
        months[4] = "May";
        months[5] = "June";
        months[6] = "July";
        months[7] = "August";
        months[8] = "September";
        months[9] = "October";
        months[10] = "November";
        months[11] = "December";

        return months;
    }

    @Override
    public void showTip(String tip, android.view.View view) {
    }

    /**
     * The toast leaves the wheel dialog open so the values can be corrected.
     */
    private void showBadDateMessage() {
        Toast.makeText(getContext(), "Incompatible date. Please select correct values.", Toast.LENGTH_SHORT).show();
    }
}
