/*
 * Shared presenter for screens that pick one detailed spec value for the club being set up. Each
 * onResume sets the toolbar's left icon, hides the logo and titles the toolbar with the current
 * club's sub-type name when a club is selected. It then sets the view's header from a string
 * resource the subclass supplies and loads the subclass's list of values into the view. The other
 * lifecycle callbacks do nothing, so all screen setup happens on resume.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;

import java.util.List;

public abstract class DetailedSpecsClubPresenter implements DetailedSpecsClubContract.Presenter
{
    protected final DetailedSpecsClubContract.View view;
    protected final NavigationController navigationController;
    protected final ToolbarController toolbarController;
    protected final ClubSetupConfigRepository clubConfigRepository;

    public DetailedSpecsClubPresenter(DetailedSpecsClubContract.View view, NavigationController navigationController,
                                      ToolbarController toolbarController,
                                      ClubSetupConfigRepository clubConfigRepository)
    {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigRepository = clubConfigRepository;
    }

    @Override public void onResume()
    {
        toolbarController.setLeftButtonIcon(R.string.icon_xdelete);
        toolbarController.hideLogo();

        // When no club is selected the toolbar title is left unchanged, but the header and list
        // are still filled in below.
        Club currentClub = clubConfigRepository.getConfiguration().getCurrentClubSelected();
        if (currentClub != null)
            toolbarController.setTitle(currentClub.getSubType().getSubTypeName());

        view.setHeaderTitle(getHeaderTitleStringRes());

        // The list is pushed again on every resume, so the view always shows what the subclass
        // returns at that moment.
        initValues();
    }

    @Override
    public void onCreate(Object bundle){}

    @Override
    public void onStart(){}

    @Override
    public void onStop(){}

    @Override
    public void onPause(){}

    @Override
    public void onDestroy(){}

    void initValues()
    {
        view.setValues(getListValues());
    }

    protected abstract List<String> getListValues();

    protected abstract int getHeaderTitleStringRes();
}
