/*
 * Builds the course-issue report form. It shows hole toggles sized to the current round's hole
 * count, scorecard and hole-map checkbox groups that each have a select-all/deselect-all button,
 * the course name, a free-text field and a send button. bindViews fills the group lists, and the
 * isAll... checks read them to pick each button's label. A click on send goes to the presenter
 * made in initPresenter, which then calls back into hideSelectAllHolesButton,
 * getReportCourseIssueView and getSendButton. Lifecycle callbacks are forwarded to that presenter.
 */
package com.almelix.myroundpro.android.mvp.play_around.report_course_issue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpCheckBox;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.customviews.MrpVerticalRadioButton;

import java.util.ArrayList;

public class ReportCourseIssueFragment extends BaseParametrizedFragment<String> implements ReportCourseIssueContract.View {
    /**
     * Hole toggles in hole order, 9 or 18 entries, filled in bindViews and read by
     * isAllHoleNumberChecked.
     */
    ArrayList<MrpVerticalRadioButton> listVerticalRadioButtons;

    /**
     * Hole-map and scorecard checkboxes, each list driving its own select-all button label.
     */
    ArrayList<MrpCheckBox> listHoleMapRadioButtons;
    ArrayList<MrpCheckBox> listScorecardRadioButtons;

    TextView btnHolesSelectAll;

    EditText edtIssueInfo;

    TextView btnHoleMapSelectAll;

    TextView btnScorecardSelectAll;

    MrpPrimaryButton btnSend;

    /**
     * Set in initPresenter; the lifecycle callbacks and the send click use it without a null
     * check.
     */
    ReportCourseIssuePresenter presenter;

    /**
     * The lists are made here so that bindViews can add to them straight away.
     */
    public ReportCourseIssueFragment() {
        listVerticalRadioButtons = new ArrayList<>();
        listHoleMapRadioButtons = new ArrayList<>();
        listScorecardRadioButtons = new ArrayList<>();
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_report_course_issue;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.report_course_issue_title);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter shares the host activity's navigation and toolbar controllers, and its
        // onCreate is called at once with the same saved state.
        presenter = new ReportCourseIssuePresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                new AvailableCountriesInteractor(getBaseActivity()));
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void showTip(String tipUrl, android.view.View anchorView) {

    }

    @Override
    protected void bindViews() {
        // Only a round of exactly 18 holes gets 18 toggles; any other count, including 0, gets the
        // first 9.
        int countHole = PlayHoleRepository.INSTANCE.retrieve().size();
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber1));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber2));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber3));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber4));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber5));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber6));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber7));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber8));
        listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber9));
        if (countHole == 18) {
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber10));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber11));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber12));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber13));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber14));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber15));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber16));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber17));
            listVerticalRadioButtons.add(rootView.findViewById(R.id.holeNumber18));
        } else {
            // For a 9-hole round, holes 10–12 become INVISIBLE and keep their layout space, while
            // 13–18 become GONE and give it up.
            rootView.findViewById(R.id.holeNumber10).setVisibility(android.view.View.INVISIBLE);
            rootView.findViewById(R.id.holeNumber11).setVisibility(android.view.View.INVISIBLE);
            rootView.findViewById(R.id.holeNumber12).setVisibility(android.view.View.INVISIBLE);
            rootView.findViewById(R.id.holeNumber13).setVisibility(android.view.View.GONE);
            rootView.findViewById(R.id.holeNumber14).setVisibility(android.view.View.GONE);
            rootView.findViewById(R.id.holeNumber15).setVisibility(android.view.View.GONE);
            rootView.findViewById(R.id.holeNumber16).setVisibility(android.view.View.GONE);
            rootView.findViewById(R.id.holeNumber17).setVisibility(android.view.View.GONE);
            rootView.findViewById(R.id.holeNumber18).setVisibility(android.view.View.GONE);
        }
        // Labels run from 1, so index i-1 holds hole i: a 9-hole round shows 1 to 9.
        for (int i = 1; i <= listVerticalRadioButtons.size(); i++) {
            listVerticalRadioButtons.get(i - 1).setText(String.valueOf(i));
            // The listener reads btnHolesSelectAll when it fires, not when it is registered, so
            // the field assigned just below is in place before any user check change.
            listVerticalRadioButtons.get(i - 1).getRadioButton().setOnCheckedChangeListener((buttonView, isChecked) ->
                    btnHolesSelectAll.setText(getString(isAllHoleNumberChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all)));
        }

        btnHolesSelectAll = rootView.findViewById(R.id.btnHolesSelectAll);
        // Toggle rule: if every hole is checked, all are unchecked; otherwise all are checked. For
        // example, with 8 of 9 checked, isAllChecked is false, all 9 become checked and the label
        // turns to deselect all.
        btnHolesSelectAll.setOnClickListener(v -> {
            boolean isAllChecked = isAllHoleNumberChecked();
            for(MrpVerticalRadioButton rb : listVerticalRadioButtons) {
                rb.setChecked(!isAllChecked);
            }
            // The label is set again after the loop so it matches the final state, whatever the
            // per-button listeners set during the loop.
            btnHolesSelectAll.setText(getString(isAllHoleNumberChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all));
        });
        // Scorecard checkboxes in fixed order; they follow the same label and toggle rules as the
        // hole group.
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardHandicap));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardPar));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardTee));
        listScorecardRadioButtons.add(rootView.findViewById(R.id.cbScorecardYardage));

        for (int i = 0; i < listScorecardRadioButtons.size(); i++) {
            listScorecardRadioButtons.get(i).setOnCheckedChangeListener((buttonView, isChecked) ->
                    btnScorecardSelectAll.setText(getString(isAllScorecardChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all)));
        }

        btnScorecardSelectAll = rootView.findViewById(R.id.btnScorecardSelectAll);
        btnScorecardSelectAll.setOnClickListener(v -> {
            boolean isAllChecked = isAllScorecardChecked();
            for(MrpCheckBox rb : listScorecardRadioButtons) {
                rb.setChecked(!isAllChecked);
            }
            btnScorecardSelectAll.setText(getString(isAllScorecardChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all));
        });

        // Hole-map checkboxes, handled with the same pattern over two entries.
        listHoleMapRadioButtons.add(rootView.findViewById(R.id.cbHoleMapCourseOrientation));
        listHoleMapRadioButtons.add(rootView.findViewById(R.id.cbHoleMapFeatures));

        for (int i = 0; i < listHoleMapRadioButtons.size(); i++) {
            listHoleMapRadioButtons.get(i).setOnCheckedChangeListener((buttonView, isChecked) ->
                    btnHoleMapSelectAll.setText(getString(isAllHoleMapChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all)));
        }

        btnHoleMapSelectAll = rootView.findViewById(R.id.btnHoleMapSelectAll);
        btnHoleMapSelectAll.setOnClickListener(v -> {
            boolean isAllChecked = isAllHoleMapChecked();
            for(MrpCheckBox rb : listHoleMapRadioButtons) {
                rb.setChecked(!isAllChecked);
            }
            btnHoleMapSelectAll.setText(getString(isAllHoleMapChecked() ? R.string.report_course_issue_deselect_all :  R.string.report_course_issue_select_all));
        });
        // With no current course the name label is left empty instead of failing.
        CourseDto course = PlayRoundComponent.INSTANCE.getCourse();
        TextView info = rootView.findViewById(R.id.txtCourseName);
        info.setText(course == null ? "" : course.getName());
        edtIssueInfo = rootView.findViewById(R.id.edtIssueInfo);
        // The layout's footer button serves as the send button, with its text replaced.
        btnSend = rootView.findViewById(R.id.btn_footer);
        btnSend.setText(R.string.send_request_course);
        btnSend.setOnClickListener(v -> onSaveClicked());
    }

    /**
     * Stops at the first unchecked toggle; an empty list counts as all checked, so the label would
     * read deselect all.
     */
    private boolean isAllHoleNumberChecked() {
        for(MrpVerticalRadioButton rb : listVerticalRadioButtons) {
            if (!rb.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllHoleMapChecked() {
        for(MrpCheckBox rb : listHoleMapRadioButtons) {
            if (!rb.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllScorecardChecked() {
        for(MrpCheckBox rb : listScorecardRadioButtons) {
            if (!rb.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sending is left wholly to the presenter; the fragment gathers no form values here.
     */
    private void onSaveClicked() {
        presenter.onSendClick();
    }

    @Override
    public void onStart() {
        // The presenter starts and resumes after the fragment does, and pauses, stops and is
        // destroyed before it.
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
        // The activity footer is hidden again on every resume.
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
        // The view counts as active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void hideSelectAllHolesButton() {
        btnHolesSelectAll.setVisibility(android.view.View.INVISIBLE);
        btnHoleMapSelectAll.setVisibility(android.view.View.INVISIBLE);
        btnScorecardSelectAll.setVisibility(android.view.View.INVISIBLE);
        edtIssueInfo.setFocusable(false);
    }

    @Override
    public void clearFocus() {

    }

    @Override
    public android.view.View getReportCourseIssueView() {
        // The container is looked up on each call rather than cached.
        return rootView.findViewById(R.id.container_request_new_course);
    }

    @Override
    public android.view.View getSendButton() {
        return btnSend;
    }
}
