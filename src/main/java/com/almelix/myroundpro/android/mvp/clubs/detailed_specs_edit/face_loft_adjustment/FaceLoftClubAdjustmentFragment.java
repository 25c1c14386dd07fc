/*
 * Hosts the face loft adjustment picker. It wires a new presenter to the hosting activity's
 * navigation and toolbar controllers and the repository's INSTANCE, then hands the saved state to
 * that presenter's onCreate, which does nothing in the base presenter.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.face_loft_adjustment;

import android.os.Bundle;

import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubEditFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;

public class FaceLoftClubAdjustmentFragment extends DetailedSpecsClubEditFragment
{
    @Override
    protected void initPresenter(Bundle savedInstance)
    {
        presenter = new FaceLoftClubAdjustmentPresenter(this, getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(), ClubSetupConfigurationRepository.INSTANCE);
        presenter.onCreate(savedInstance);
    }
}
