/*
 * Course detail presenter that passes every dependency unchanged to CourseDetailPresenter and
 * changes only one behaviour: pressing the set-up-round control pops the navigation stack instead
 * of running the parent's handling. All other view callbacks, lifecycle steps and round repository
 * use come from the parent.
 */
package com.almelix.myroundpro.android.mvp.course_selection.course_detail;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.map_engine.preview_controller.PreviewCourseController;
import com.almelix.myroundpro.android.playround.interactors.StartRoundInteractor;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;

public class SpecialCourseDetailPresenter extends CourseDetailPresenter {

    public SpecialCourseDetailPresenter(
            final CourseDetailContract.View _view,
            final NavigationController _navigationController,
            final ToolbarController _toolbarController,
            final PreviewCourseController _courseController,
            final StartRoundInteractor _startRoundInteractor,
            final RoundPlayRepo _roundPlayRepo) {
        super(_view, _navigationController, _toolbarController, _courseController,
                _startRoundInteractor, _roundPlayRepo);
    }

    /**
     * Overrides the parent without calling super, so none of the parent's set-up-round logic runs
     * here; navigationController is the field the parent constructor filled.
     */
    @Override
    public void onSetupRoundClicked() {
        navigationController.goBack();
    }

}
