/*
 * Declares the view and presenter pair for tee selection; the presenter's only extra action is
 * saving a chosen tee.
 */
package com.almelix.myroundpro.android.mvp.course_selection.tee_selection;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;

public interface TeeSelectionContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        void onSaveClick(Tee tee);
    }
}
