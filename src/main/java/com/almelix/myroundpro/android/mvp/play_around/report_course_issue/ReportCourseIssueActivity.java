/*
 * Hosts the course-issue report screen: the base activity loads the fragment class returned here,
 * shows the toolbar, and turns the footer off.
 */
package com.almelix.myroundpro.android.mvp.play_around.report_course_issue;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

public class ReportCourseIssueActivity extends BaseActivity {
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return ReportCourseIssueFragment.class;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }
}
