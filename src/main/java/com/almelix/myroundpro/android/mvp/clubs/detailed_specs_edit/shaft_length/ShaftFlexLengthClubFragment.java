/*
 * Fragment for choosing a shaft length. All behaviour comes from the shared detailed-spec edit
 * fragment; this class only builds the shaft-length presenter with the shared configuration
 * repository and hands it the saved state.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.shaft_length;

import android.os.Bundle;

import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubEditFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;

public class ShaftFlexLengthClubFragment extends DetailedSpecsClubEditFragment {

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

        presenter = new ShaftFlextLengthClubPresenter(this, getBaseActivity().getNavigationController(), getBaseActivity().getToolbarController(), ClubSetupConfigurationRepository.INSTANCE);

        presenter.onCreate(savedInstanceState);
    }
}
