/*
 * Specialises the detailed-spec presenter for loft. It fills the list from the loft values of the
 * repository's detailed spec configuration and titles the header with the loft string. A pick sets
 * the current club's loft to the chosen string and then finishes the activity.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.loft;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubContract;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubPresenter;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;

import java.util.List;

public class LoftClubSelectionPresenter extends DetailedSpecsClubPresenter
{
    public LoftClubSelectionPresenter(DetailedSpecsClubContract.View view,
                                      NavigationController navigationController,
                                      ToolbarController toolbarController,
                                      ClubSetupConfigRepository clubConfigRepository)
    {
        super(view, navigationController, toolbarController, clubConfigRepository);
    }

    @Override
    public void onItemSelected(String itemSelected)
    {
        // A current club must be selected here, as the setter is called on it without a null
        // check; finishing only after the store keeps the choice on the club.
        clubConfigRepository.getConfiguration().getCurrentClubSelected().setLoft(itemSelected);
        navigationController.finishActivity();
    }

    @Override
    protected List<String> getListValues()
    {
        // Read from the repository each time onResume runs, not cached in the presenter.
        return clubConfigRepository.getConfiguration().getDetailedSpecConfig()
                .getLoftsValues();
    }

    @Override
    protected int getHeaderTitleStringRes()
    {
        return R.string.loft;
    }
}
