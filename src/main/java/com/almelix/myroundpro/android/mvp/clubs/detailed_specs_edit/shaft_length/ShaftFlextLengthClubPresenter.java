/*
 * Presenter for the shaft-length choice list. It gives the base detailed-spec presenter a title
 * resource and the allowed lengths, both read from the shared club configuration. When the user
 * picks a value, it stores that value on the currently selected club and closes the screen, so one
 * tap both chooses and confirms.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.shaft_length;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubContract;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base.DetailedSpecsClubPresenter;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;

import java.util.List;

public class ShaftFlextLengthClubPresenter extends DetailedSpecsClubPresenter {

    public ShaftFlextLengthClubPresenter(DetailedSpecsClubContract.View view, NavigationController navigationController, ToolbarController toolbarController, ClubSetupConfigRepository configurationRepository) {
        super(view, navigationController, toolbarController, configurationRepository);

    }

    @Override
    protected int getHeaderTitleStringRes() {
        return R.string.shaft_length;
    }

    @Override
    protected List<String> getListValues() {
        // The values come from the configuration held by the repository on each call, so they
        // reflect whatever that configuration currently holds.
        return clubConfigRepository.getConfiguration().getDetailedSpecConfig().getShaftLengthValues();
    }

    @Override
    public void onItemSelected(String item) {

        // The chosen string is written into the repository's in-memory current club; this
        // presenter does not save it anywhere else.
        clubConfigRepository.getConfiguration().getCurrentClubSelected().setShaftLength(item);

        // Finishing right after the write returns the user to the previous screen, which reads the
        // club from the same repository.
        navigationController.finishActivity();

    }
}
