/*
 * Form screen for asking that a new course be added, with course name, address, city, postal code
 * and country fields plus a send button. Tapping the country field asks RequestNewCoursePresenter,
 * which calls back into showCountrySelector with the list and current index; the picked index
 * returns through onCountrySelected. Sending locks the text fields and lets the presenter build an
 * email from the form container. The String fragment argument is not read here.
 */
package com.almelix.myroundpro.android.mvp.course_selection.request_new_course;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleEditText;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.StringUtils;

import java.lang.reflect.Field;

public class RequestNewCourseFragment extends BaseParametrizedFragment<String> implements RequestNewCourseContract.View {

    View containerRequestNewCourse;

    RequestNewCoursePresenter presenter;

    MrpPrimaryButton btnSend;
    MrpSimpleEditText edtCourseName;
    MrpSimpleEditText edtAddress;
    MrpSimpleEditText edtCity;
    MrpSimpleEditText edtPostalCode;
    MrpSimpleEditText edtCountry;

    /**
     * Picker position tracked while the country dialog is open; the OK button reports this value.
     */
    int npCountryIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_request_new_course;
    }

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(final Bundle savedInstanceState) {
        presenter = new RequestNewCoursePresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                new AvailableCountriesInteractor(getBaseActivity()));
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        btnSend = (MrpPrimaryButton) rootView.findViewById(R.id.btn_footer);
        btnSend.setText(R.string.send_request_course);
        // The footer button's click goes straight to the presenter's send flow.
        btnSend.setOnClickListener(v -> onSaveClicked());

        setupNewCourseSection();
    }

    private void setupNewCourseSection() {
        containerRequestNewCourse = rootView.findViewById(R.id.container_request_new_course);
        edtCourseName = (MrpSimpleEditText) rootView.findViewById(R.id.edtCourseName);
        edtAddress = (MrpSimpleEditText) rootView.findViewById(R.id.edtAddress);
        edtCity = (MrpSimpleEditText) rootView.findViewById(R.id.edtCity);
        edtPostalCode = (MrpSimpleEditText) rootView.findViewById(R.id.edtPostalCode);
        edtPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit, so the helper sees each new postal code value as it is
                // typed or pasted.
                StringUtils.getValidatePostalCode(edtPostalCode);
            }
        });
        edtCountry = (MrpSimpleEditText) rootView.findViewById(R.id.edtCountry);
        edtCountry.clearFocus();
        // Taps on the country field open the picker through the presenter rather than editing
        // text.
        edtCountry.setOnClickListener(v -> presenter.onNewCourseCountryClick());
    }

    private void onSaveClicked() {
        presenter.onSendClick();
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
    public void onResume() {
        super.onResume();
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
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
    protected String getTitle() {
        return getString(R.string.request_new_course_title);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void clearFocus() {
        // The presenter calls this just before showing the picker, so no field keeps focus behind
        // the dialog.
        edtAddress.clearFocus();
        edtCourseName.clearFocus();
        edtCity.clearFocus();
        edtPostalCode.clearFocus();
        edtCountry.clearFocus();
    }

    @Override
    public void setCountry(final String country) {
        edtCountry.setText(country);
    }

    @Override
    public void showCountrySelector(final String[] countries, final int selectedIndex) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.country_wheel_selector_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Not cancelable, so the only way out is OK, which always reports an index to the
        // presenter.
        alertDialog.setCancelable(false);
        alertDialog.show();

        NumberPicker npCountry = (NumberPicker) dialogView.findViewById(R.id.num_picker_country);
        Button btnOK = (Button) dialogView.findViewById(R.id.wheel_selection_country_btn_ok);
        btnOK.setTypeface(FontUtil
                .getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        npCountry.setDisplayedValues(countries);
        npCountry.setMinValue(0);
        // Picker values 0 to length-1 map one-to-one onto the countries array, so the array must
        // hold at least one entry; for example, 200 names give a range of 0 to 199.
        npCountry.setMaxValue(countries.length - 1);
        // Wrapping lets scrolling past the last country continue at the first.
        npCountry.setWrapSelectorWheel(true);
        npCountry.setValue(selectedIndex);

        int color = ContextCompat.getColor(getContext(), R.color.mrp_grey_light);
        setDividerColor(npCountry, color);
        // Seeded from the picker, so pressing OK without scrolling reports the preselected
        // country: a selectedIndex of 5 sends 5. Later scrolls overwrite it with newVal.
        npCountryIndex = npCountry.getValue();
        npCountry.setOnValueChangedListener((picker, oldVal, newVal) -> npCountryIndex = newVal);
        btnOK.requestFocus();
        btnOK.setOnClickListener(v -> {
            presenter.onCountrySelected(npCountryIndex);
            alertDialog.dismiss();
        });
    }

    /**
     * Looks for the field by name among NumberPicker's own declared fields and sets a solid
     * ColorDrawable on it. If no field has that name nothing changes, a failed set is only
     * printed, and the loop stops after the first match.
     */
    public void setDividerColor(final NumberPicker picker, final int color) {

        // NumberPicker has no public setter for the divider, so it is replaced via reflection
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * The container holding the form, handed to the email helper together with the send button.
     */
    @Override
    public View getRequestNewCourseView() {
        return containerRequestNewCourse;
    }

    @Override
    public View getSendButton() {
        return btnSend;
    }

    @Override
    public void disableEditText() {
        // Called by the presenter just before the email is built; the country field is left out
        // and keeps its click handler.
        edtCourseName.setFocusable(false);
        edtPostalCode.setFocusable(false);
        edtCity.setFocusable(false);
        edtAddress.setFocusable(false);
    }

    @Override
    public void setCountryIconDisabled() {
    }

    @Override
    public void showTip(String tip, View v) {

    }
}
