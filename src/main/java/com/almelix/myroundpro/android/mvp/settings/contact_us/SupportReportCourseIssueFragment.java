/*
 * Builds the course-issue report form: 18 hole toggles, four scorecard checkboxes, two hole-map
 * checkboxes, a free-text field, a course search box and a send button. Each group has a
 * select-all link whose text switches between select all and deselect all as its boxes change.
 * Tapping the link sets every box in the group to the opposite of the group's current all-checked
 * state. Typed course text goes through SearchCourseAutoCompleteAdapter's Filter to the
 * presenter's searchCourse, and a picked suggestion goes to onCourseNameSelected; send taps go to
 * onSendClick.
 */
package com.almelix.myroundpro.android.mvp.settings.contact_us;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.ui.customviews.MrpCheckBox;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsAutoCompleteMultiLineEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.MrpVerticalRadioButton;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * SupportPresenter opens this screen with setParameters(null).
 */
public class SupportReportCourseIssueFragment extends BaseParametrizedFragment<String> implements SupportReportCourseIssueContract.View {

    /**
     * Hole toggles in hole order, with index 0 holding hole 1. bindViews fills these three lists,
     * and the isAll checks read them.
     */
    ArrayList<MrpVerticalRadioButton> listVerticalRadioButtons = new ArrayList<>();
    ArrayList<MrpCheckBox> listHoleMapRadioButtons = new ArrayList<>();
    ArrayList<MrpCheckBox> listScorecardRadioButtons = new ArrayList<>();
    SupportReportCourseIssuePresenter presenter;
    MrpIconsAutoCompleteMultiLineEditText btnSearchHomeCourse;
    EditText edtIssueInfo;
    MrpPrimaryButton btnSend;

    private SearchCourseAutoCompleteAdapter searchCourseAutoCompleteAdapter;

    @Override
    protected String getTitle() {
        return getString(R.string.report_course_issue_title);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SupportReportCourseIssuePresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.support_fragment_report_course_issue;
    }

    /**
     * Assigned in bindViews. The checked-change listeners registered earlier in bindViews read
     * these fields whenever they fire.
     */
    TextView btnHolesSelectAll;
    TextView btnHoleMapSelectAll;
    TextView btnScorecardSelectAll;

    @Override
    protected void bindViews() {
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber1));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber2));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber3));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber4));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber5));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber6));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber7));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber8));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber9));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber10));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber11));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber12));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber13));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber14));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber15));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber16));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber17));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber18));
        // i runs from 1 to 18 and uses i - 1 as the list index, so each toggle is labelled with
        // its hole number. For example, the fifth toggle gets the text 5.
        for (int i = 1; i <= listVerticalRadioButtons.size(); i++){
            listVerticalRadioButtons.get(i - 1).setText(String.valueOf(i));
            listVerticalRadioButtons.get(i - 1).getRadioButton().setOnCheckedChangeListener((compoundButton, b) -> {
                // Re-checks all 18 toggles on each change, so unchecking any single hole turns the
                // label back to select all.
                btnHolesSelectAll.setText(getString(isAllHoleNumberChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
            });
        }

        btnHolesSelectAll = (TextView)rootView.findViewById(R.id.btnHolesSelectAll);
        btnHolesSelectAll.setOnClickListener(v -> {
            // If every hole is checked, all become unchecked; otherwise all become checked.
            // Example: with 17 of 18 checked, checked is true, so the last hole is checked as
            // well.
            boolean checked = !isAllHoleNumberChecked();
            for (MrpVerticalRadioButton holeNumber : listVerticalRadioButtons){
                holeNumber.setChecked(checked);
            }
            btnHolesSelectAll.setText(getString(isAllHoleNumberChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
        });

        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardHandicap));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardPar));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardTee));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardYardage));
        // Same pattern as the holes: a change in any of the four scorecard boxes re-evaluates this
        // group's label.
        for (int i = 0; i < listScorecardRadioButtons.size(); i++){
            listScorecardRadioButtons.get(i).setOnCheckedChangeListener((compoundButton, b) -> {
                btnScorecardSelectAll.setText(getString(isAllScorecardChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
            });
        }

        btnScorecardSelectAll = (TextView)rootView.findViewById(R.id.btnScorecardSelectAll);
        btnScorecardSelectAll.setOnClickListener(v -> {
            // With all four scorecard boxes checked, the tap clears them; otherwise it checks
            // every one of them.
            boolean checked = !isAllScorecardChecked();
            for (MrpCheckBox checkBox : listScorecardRadioButtons){
                checkBox.setChecked(checked);
            }
            btnScorecardSelectAll.setText(getString(isAllScorecardChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
        });

        listHoleMapRadioButtons.add(rootView.findViewById(R.id.cbHoleMapCourseOrientation));
        listHoleMapRadioButtons.add(rootView.findViewById(R.id.cbHoleMapFeatures));
        // Same pattern for the two hole-map boxes, which have their own label.
        for (int i = 0; i < listHoleMapRadioButtons.size(); i++){
            listHoleMapRadioButtons.get(i).setOnCheckedChangeListener((compoundButton, b) -> {
                btnHoleMapSelectAll.setText(getString(isAllHoleMapChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
            });
        }

        btnHoleMapSelectAll = (TextView)rootView.findViewById(R.id.btnHoleMapSelectAll);
        btnHoleMapSelectAll.setOnClickListener(v -> {
            // Both hole-map boxes checked means the tap clears both; otherwise both become
            // checked.
            boolean checked = !isAllHoleMapChecked();
            for (MrpCheckBox checkBox : listHoleMapRadioButtons){
                checkBox.setChecked(checked);
            }
            btnHoleMapSelectAll.setText(getString(isAllHoleMapChecked() ? R.string.report_course_issue_deselect_all : R.string.report_course_issue_select_all));
        });

        edtIssueInfo = (EditText)rootView.findViewById(R.id.edtIssueInfo);

        // The send button is the layout's footer button, given new text and wired to
        // onSaveClicked.
        btnSend = (MrpPrimaryButton)rootView.findViewById(R.id.btn_footer);
        btnSend.setText(R.string.send_request_course);
        btnSend.setOnClickListener((v) -> onSaveClicked());

        setupSearchCourse();
    }

    /**
     * Stops at the first unchecked item. An empty list returns true, and the two methods below
     * follow the same rule.
     */
    private boolean isAllHoleNumberChecked(){
        boolean all = true;
        for (MrpVerticalRadioButton holeNumber : listVerticalRadioButtons){
            if (!holeNumber.isChecked()){
                all = false;
                break;
            }
        }
        return all;
    }
    private boolean isAllHoleMapChecked(){
        boolean all = true;
        for (MrpCheckBox checkBox : listHoleMapRadioButtons){
            if (!checkBox.isChecked()){
                all = false;
                break;
            }
        }
        return all;
    }
    private boolean isAllScorecardChecked(){
        boolean all = true;
        for (MrpCheckBox checkBox : listScorecardRadioButtons){
            if (!checkBox.isChecked()){
                all = false;
                break;
            }
        }
        return all;
    }

    /**
     * Only forwards the tap; the presenter's onSendClick decides what happens next.
     */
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
        // The footer is hidden on each resume, before the presenter's onResume runs.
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
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showTip(String text, View anchorView) {
    }

    @Override
    public View getReportCourseIssueView() {
        // Looked up on every call instead of being cached, and returns the form container from the
        // layout.
        return rootView.findViewById(R.id.container_request_new_course);
    }

    @Override
    public View getSendButton() {
        return btnSend;
    }

    /**
     * INVISIBLE keeps the layout space of all three select-all links. The issue text field also
     * stops taking focus.
     */
    @Override
    public void hideSelectAllHolesButton() {
        btnHolesSelectAll.setVisibility(View.INVISIBLE);
        btnHoleMapSelectAll.setVisibility(View.INVISIBLE);
        btnScorecardSelectAll.setVisibility(View.INVISIBLE);
        edtIssueInfo.setFocusable(false);
    }

    @Override
    public EditText getCourseNameEditText() {
        // Returns the inner EditText of the search view, the same field the adapter and listeners
        // are attached to.
        return btnSearchHomeCourse.getEditText();
    }

    @Override
    public void showDialogCourseNameError(boolean isEmptyString) { // need this boolean to check if empty was tapped or no match
        // Posts a red notification with time 3000 on the default EventBus. The text says the name
        // is empty when isEmptyString is true, and that no course matches otherwise.
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setTime(3000)
                .setBackgroundColor(R.color.mrp_red )
                .setTextMessage(isEmptyString ? R.string.report_course_issue_course_name_empty : R.string.report_course_issue_course_name_not_exist)
                .build());
    }

    @Override
    public void clearFocus(){

    }

    private void setupSearchCourse(){

        btnSearchHomeCourse = (MrpIconsAutoCompleteMultiLineEditText)rootView.findViewById(R.id.btnSearchHomeCourse);
        btnSearchHomeCourse.setBottomDividerShow(false);
        // A threshold of 1 makes suggestions start after the first typed character; each change
        // runs the adapter's Filter.
        btnSearchHomeCourse.getEditText().setThreshold(1);
        searchCourseAutoCompleteAdapter = new SearchCourseAutoCompleteAdapter(getActivity().getBaseContext(), R.layout.adapter_search_courses_results);
        btnSearchHomeCourse.getEditText().setAdapter(searchCourseAutoCompleteAdapter);

        // A picked suggestion fills the field, is passed to the presenter, and then focus and the
        // keyboard are dismissed.
        btnSearchHomeCourse.getEditText().setOnItemClickListener((parent, view, position, id) -> {
            CourseDto course = (CourseDto)parent.getItemAtPosition(position);
            // This setText fires the TextWatcher below and its resetCourseName call first.
            // onCourseNameSelected runs on the next line, so the reset does not clear the
            // selection.
            btnSearchHomeCourse.getEditText().setText(course.getName());
            presenter.onCourseNameSelected(course);
            btnSearchHomeCourse.getEditText().clearFocus();
            KeyboardUtil.hideKeyboard(getActivity(), btnSearchHomeCourse.getEditText());
        });

        btnSearchHomeCourse.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action re-runs the filter on the current text and consumes the
            // event. Any other action returns false, so default handling continues.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                searchCourseAutoCompleteAdapter.getFilter().filter(btnSearchHomeCourse.getText());
                return true;
            }

            return false;
        });

        btnSearchHomeCourse.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change calls resetCourseName, including the setText in the item click
                // handler.
                presenter.resetCourseName();
            }
        });
    }

    /**
     * getCount and getItem read resultList instead of ArrayAdapter's own list, so only
     * publishResults changes which rows the dropdown shows.
     */
    public class SearchCourseAutoCompleteAdapter extends ArrayAdapter<CourseDto> implements Filterable {

        private ArrayList<CourseDto> resultList = new ArrayList<>();
        private int textViewResourceId;

        public SearchCourseAutoCompleteAdapter(Context context, int resource) {
            super(context, resource);
            this.textViewResourceId = resource;
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public CourseDto getItem(int position) {
            return resultList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row view is inflated only when convertView is null, and its child views are cached
            // in a ViewHolder tag. Recycled views reuse that holder.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(textViewResourceId, parent, false);
                holder = new ViewHolder();
                holder.container = convertView.findViewById(R.id.adapter_course_container);
                holder.name = convertView.findViewById(R.id.adapter_course_name);
                holder.location = convertView.findViewById(R.id.adapter_course_location);
                holder.distance = convertView.findViewById(R.id.adapter_course_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CourseDto course = resultList.get(position);
            holder.name.setText(course.getName());
            holder.location.setText(course.getAddress());
            // Distance is cleared on every bind, so a recycled row never shows an old value.
            holder.distance.setText("");

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // getFilter returns a new Filter on each call.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // performFiltering runs on a background thread, so searchCourse is called off
                    // the main thread. A null constraint leaves count at 0 and values null.
                    if (constraint != null) {
                        ArrayList<CourseDto> courseList = presenter.searchCourse(constraint.toString());

                        filterResults.values = courseList;
                        filterResults.count = courseList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. The old rows are cleared first, so an empty search
                    // shows nothing; results trigger notifyDataSetChanged, and no results trigger
                    // notifyDataSetInvalidated.
                    resultList.clear();
                    if (results != null && results.count > 0) {
                        resultList.addAll((ArrayList) results.values);
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        /**
         * Holds the view lookups done once for each inflated row.
         */
        private class ViewHolder {
            RelativeLayout container;
            MrpTextView name;
            MrpTextView location;
            MrpTextView distance;
        }
    }
}
