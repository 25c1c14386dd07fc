/*
 * Tracks which club types the user has checked on the type selection screen and decides whether
 * continuing is allowed. On start, an empty selection is seeded from the shared setup
 * configuration, and the matching rows are checked through the view. Each checkbox change adds a
 * club to the set or removes it, and continue is enabled exactly when the set is non-empty. Saving
 * requires connectivity. It then replaces the configuration's club list with a copy of the set and
 * opens the selected clubs setup screen. Pausing records setup level 3 in preferences.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_type_club;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfiguration;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.clubs_setup.SelectedClubsSetupFragment;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SelectClubTypePresenter implements SelectClubTypeContract.Presenter
{
    // region MEMBER-VARS
    SelectClubTypeContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    /**
     * A HashSet, so a club equal to one already held is kept only once; membership depends on
     * Club's equals and hashCode.
     */
    HashSet<Club> activatedClubs;
    ClubSetupConfigRepository configurationRepository;
    // endregion

    public SelectClubTypePresenter(SelectClubTypeContract.View view,
                                   NavigationController navigationController,
                                   ToolbarController toolbarController, ClubSetupConfigRepository configurationRepository)
    {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.activatedClubs = new HashSet<>(14);
        this.configurationRepository = configurationRepository;
    }

    @Override
    public void onCreate(Object savedInstance)
    {

    }

    @Override
    public void onStart()
    {
        ClubSetupConfiguration clubSetupConfiguration = configurationRepository.getConfiguration();

        // A non-empty set from earlier in this presenter's life wins, and the repository is not
        // read again.
        if(activatedClubs.size() > 0)
        {
            view.enableContinueButton();
        }
        else if(clubSetupConfiguration.getClubs() == null || clubSetupConfiguration.getClubs().size() == 0)
        {
            activatedClubs = new HashSet<>();
            view.disableContinueButton();
        }
        else
        {
            // Restores from the configuration without touching the continue button. onResume,
            // which follows onStart, sets the button from the new set size.
            activatedClubs = new HashSet<>();
            activatedClubs.addAll(clubSetupConfiguration.getClubs());
            markEnabledClubs();
        }
    }

    @Override
    public void onResume()
    {
        toolbarController.hideRightButton();

        view.setTitle(R.string.select_club_type);

        if(activatedClubs.size() > 0)
        {
            view.enableContinueButton();
        }
        else
        {
            view.disableContinueButton();
        }

        // Logs an analytics event every time the screen resumes, not only on first show.
        AnalyticsManager.addEvent(view.getActivity(), "Add Club Screen");
    }

    @Override
    public void onPause()
    {
        // The level is stored each time the screen pauses, whether or not anything was saved.
        AppPreferences.setSetupLevel(3);
    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onClubTypeClick(Club clickedClub, boolean isChecked)
    {
        Logger.i(getClass(), "Changed state of " + clickedClub.getClubType() + " - Subtype: " +
                clickedClub.getSubType().getSubTypeAcronym() + " - isChecked: " + isChecked);

        // A repeated check for a club already in the set returns early, leaving the button state
        // as it was. Unchecking a club that is not in the set changes nothing in the set.
        if(isChecked && activatedClubs.contains(clickedClub))
        {
            return;
        }
        else if(isChecked)
        {
            activatedClubs.add(clickedClub);
        }
        else
        {
            activatedClubs.remove(clickedClub);
        }

        if(activatedClubs.size() > 0)
        {
            view.enableContinueButton();
        }
        else
        {
            view.disableContinueButton();
        }
    }

    @Override
    public void onSaveClick()
    {
        // Save for later
        if(view.isConnectedToInternet())
        {
            // The configuration receives a new list, so later toggles do not alter it. Its order
            // follows HashSet iteration, not the order of clicks.
            configurationRepository.getConfiguration().setClubs(getListFromSet());
            // Added to the back stack, so pressing back returns here, and this presenter's set
            // decides the restored state.
            navigationController.loadFragment(SelectedClubsSetupFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        }
        else
        {
            // When offline, nothing is written to the configuration and there is no navigation.
            view.showNoInternetDialog();
        }
    }

    @Override
    public boolean isClubSelected(Club club)
    {
        ClubSetupConfiguration clubSetupConfiguration = configurationRepository.getConfiguration();

        if(clubSetupConfiguration.getClubs() != null)
        {
            List<Club> clubs = clubSetupConfiguration.getClubs();

            for(int i = 0; i < clubs.size(); i++)
            {
                // Matches by subtype acronym rather than by equals, so any club with the same
                // acronym counts as selected. A null club list returns false.
                if(clubs.get(i).getSubType().getSubTypeAcronym().equals(club.getSubType().getSubTypeAcronym()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private void markEnabledClubs()
    {
        Club[] clubsArr = new Club[activatedClubs.size()];
        clubsArr = activatedClubs.toArray(clubsArr);
        int len = activatedClubs.size();
        Club c;

        for(int i = 0; i < len; i++)
        {
            c = clubsArr[i];

            // The switch has no default, so a club whose type is not one of these six checks no
            // row.
            switch(c.getSubType().getClubType())
            {
                case DRIVER:
                    view.enableDriver(c);
                    break;

                case FAIRWAY:
                    view.enableFairway(c);
                    break;

                case HYBRID:
                    view.enableHybrid(c);
                    break;

                case IRON:
                    view.enableIron(c);
                    break;

                case WEDGE:
                    view.enableWedge(c);
                    break;

                case PUTTER:
                    view.enablePutter(c);
                    break;
            }

        }
    }

    private List<Club> getListFromSet()
    {
        List<Club> clubsList;

        Club[] clubsCloneArr = new Club[activatedClubs.size()];
        clubsCloneArr = activatedClubs.toArray(clubsCloneArr);
        clubsList = new ArrayList<>();
        // The array clone is shallow, so the returned list holds the same Club objects as the set,
        // inside a separate list.
        Collections.addAll(clubsList, clubsCloneArr.clone());

        return clubsList;
    }
}
