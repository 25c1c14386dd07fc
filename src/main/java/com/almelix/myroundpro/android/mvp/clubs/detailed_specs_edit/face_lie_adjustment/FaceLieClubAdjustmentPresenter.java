/*
 * Specialises the detailed-spec presenter for face lie adjustment. It lists the face lie values
 * held in the repository's detailed spec configuration and headers the screen with the
 * face_lie_adjustment string. On a pick it stores the chosen string on the current club and
 * finishes the activity.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.face_lie_adjustment;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubContract;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubPresenter;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;

import java.util.List;

public class FaceLieClubAdjustmentPresenter extends DetailedSpecsClubPresenter
{
    public FaceLieClubAdjustmentPresenter(DetailedSpecsClubContract.View view,
                                          NavigationController navigationController,
                                          ToolbarController toolbarController,
                                          ClubSetupConfigRepository clubConfigRepository)
    {
        super(view, navigationController, toolbarController, clubConfigRepository);
    }

    @Override
    protected List<String> getListValues()
    {
        // Read from the repository on each call, so every resume shows the configuration's current
        // list.
        return clubConfigRepository.getConfiguration().getDetailedSpecConfig()
                .getFaceLieValues();
    }

    @Override
    public void onItemSelected(String itemSelected)
    {
        // Requires a current club to be selected, since the setter is called on it directly; the
        // activity finishes only after the value is stored.
        clubConfigRepository.getConfiguration().getCurrentClubSelected().setFaceLieAdjustment(itemSelected);
        navigationController.finishActivity();
    }

    @Override
    protected int getHeaderTitleStringRes()
    {
        return R.string.face_lie_adjustment;
    }
}
