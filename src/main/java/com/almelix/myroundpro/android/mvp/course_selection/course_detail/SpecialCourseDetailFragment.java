/*
 * Reuses the whole course detail screen but builds a SpecialCourseDetailPresenter from the same
 * six dependencies. All views, lifecycle calls and handlers are inherited, so only the presenter's
 * behavior can differ.
 */
package com.almelix.myroundpro.android.mvp.course_selection.course_detail;

import android.os.Bundle;

import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;

public class SpecialCourseDetailFragment extends CourseDetailFragment {

    @Override
    protected void initPresenter(Bundle state) {
        presenter = new SpecialCourseDetailPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                MapComponent.INSTANCE.providePreviewCourseController(),
                PlayRoundInteractorComponent.getStartRoundInteractor(),
                RoundPlayRepository.INSTANCE
        );
    }
}
