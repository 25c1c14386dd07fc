/*
 * Hosts the face lie adjustment picker. It builds its presenter from the hosting activity's
 * navigation and toolbar controllers and the repository's INSTANCE, then passes the saved state to
 * the presenter's onCreate, which the base presenter leaves empty.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.face_lie_adjustment;

import android.os.Bundle;

import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubEditFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;

public class FaceLieClubAdjustmentFragment extends DetailedSpecsClubEditFragment
{
    @Override
    protected void initPresenter(Bundle savedInstance)
    {
        presenter = new FaceLieClubAdjustmentPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(), ClubSetupConfigurationRepository.INSTANCE);
        presenter.onCreate(savedInstance);
    }
}
