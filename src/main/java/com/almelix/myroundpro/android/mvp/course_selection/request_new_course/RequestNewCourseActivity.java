/*
 * Host screen for requesting a new course: it loads RequestNewCourseFragment as its only content,
 * keeps the toolbar shown and turns the footer off, with no work of its own at creation.
 */
package com.almelix.myroundpro.android.mvp.course_selection.request_new_course;

import android.os.Bundle;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;

public class RequestNewCourseActivity extends BaseActivity {
    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        return RequestNewCourseFragment.class;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }
}
