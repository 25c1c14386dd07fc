/*
 * Builds the club type checklist: one driver row, one putter row, and a row for each fairway,
 * hybrid, wedge, iron set and single iron in the static Club and IronSets lists. Each row holds a
 * clone of its club and reports check changes for that clone to the presenter. The presenter keeps
 * the selected set and answers through the enableX calls and the continue button state. Rows other
 * than driver and putter are also stored in per-category maps keyed by subtype acronym, so the
 * enableX calls can find the matching checkbox. The continue button asks the presenter to save,
 * and the presenter consults isConnectedToInternet first.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_type_club;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.IronSets;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemCheckbox;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubStepIndicator;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

public class SelectClubTypeFragment extends BaseFragment implements SelectClubTypeContract.View
{
    MrpClubStepIndicator clubStepIndicator;
    View footerContainer;
    Button btnSave;
    TextView txtHeaderTitle;
    SelectClubTypePresenter presenter;

    /**
     * Holds the rows added by populateItems; these must be found before populateItems runs, which
     * is why it is called last in bindViews.
     */
    LinearLayout listDriversContainer, listFairwaysContainer, listIronsContainer,
            listHybridsContainer, listWedgesContainer, listPuttersContainer;

    MrpClubListItemCheckbox driverItem, putterItem;
    /**
     * Keyed by subtype acronym and filled in populateList; the enableX methods look rows up here
     * by the same key.
     */
    ArrayMap<String, MrpClubListItemCheckbox> fairwayListItems, hybridListItems, wedgeListItems, ironListItems;


    @Override
    protected int getLayout()
    {
        return R.layout.fragment_list_types_clubs;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState)
    {
        presenter = new SelectClubTypePresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(), ClubSetupConfigurationRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.club_setup);
    }

    @Override
    protected void bindViews()
    {
        listDriversContainer = (LinearLayout) rootView.findViewById(R.id.list_driver);
        listFairwaysContainer = (LinearLayout) rootView.findViewById(R.id.list_fairway);
        listIronsContainer = (LinearLayout) rootView.findViewById(R.id.list_iron);
        listHybridsContainer = (LinearLayout) rootView.findViewById(R.id.list_hybrid);
        listWedgesContainer = (LinearLayout) rootView.findViewById(R.id.list_wedge);
        listPuttersContainer = (LinearLayout) rootView.findViewById(R.id.list_putter);
        clubStepIndicator = (MrpClubStepIndicator) rootView.findViewById(R.id.club_step_indicator);
        // This screen is shown as step 1 of the club setup indicator.
        clubStepIndicator.setCurrentStep(1);
        footerContainer = rootView.findViewById(R.id.footer_container);
        btnSave = (Button) rootView.findViewById(R.id.btn_footer);
        btnSave.setBackground(getResources().getDrawable(R.drawable.mrp_primary_clubs_button_selector));
        btnSave.setTextColor(getResources().getColorStateList(R.color.mrp_primary_text_clubs_button_selector));
        btnSave.setOnClickListener(view -> {
            presenter.onSaveClick();
        });
        btnSave.setText(R.string.continue_caps);
        txtHeaderTitle = (TextView) rootView.findViewById(R.id.txt_header_title_list_types_club);
        populateItems();
    }

    private void populateItems()
    {
        initDrivers();
        initFairways();
        initIrons();
        initHybrids();
        initWedges();
        initPutters();
    }

    private void initDrivers()
    {
        try
        {
            // Only the first entry of Club.DRIVERS gets a row. The row is bound to the clone, not
            // to the entry in the static list.
            driverItem = getMrClubListItemCheckBox(Club.DRIVERS.get(0).clone());
            driverItem.setBrand("Driver");
            listDriversContainer.addView(driverItem);
        }
        catch(CloneNotSupportedException e)
        {
            Logger.e(getClass(), "Unable to clone club", e);
        }
    }

    private void populateList(List<Club> clubs, ArrayMap<String, MrpClubListItemCheckbox> clubMap,
                              LinearLayout container)
    {
        int listSize = clubs.size();

        for(int i = 0; i < listSize; i++)
        {
            Club c = clubs.get(i);

            try
            {
                Club club = c.clone();

                // Create item
                MrpClubListItemCheckbox clubType = getMrClubListItemCheckBox(club);
                clubType.setBrand(club.getSubType().getSubTypeName());
                // If two clubs share an acronym, both rows are added but the map keeps only the
                // later one, so an enableX call can reach only that row.
                clubMap.put(club.getSubType().getSubTypeAcronym(), clubType);
                container.addView(clubType);

                // Every row except the last gets a divider; with 4 clubs, rows 0, 1 and 2 show
                // one. Because the test uses the index, if the last club fails to clone, the row
                // before it still keeps its divider.
                if(i != listSize - 1)
                {
                    clubType.showDivider();
                }
            }
            catch(CloneNotSupportedException e)
            {
                // A club that fails to clone gets no row or map entry, and the loop moves on to
                // the next club.
                e.printStackTrace();
            }
        }
    }

    private void initFairways()
    {
        fairwayListItems = new ArrayMap<>(Club.FAIRWAYS.size());
        populateList(Club.FAIRWAYS, fairwayListItems, listFairwaysContainer);
    }

    private void initIrons()
    {
        // The map is pre-sized for both the set rows and the single iron rows.
        int totalNumOfItems = Club.IRONS.size() + IronSets.IRON_SETS.size();
        ironListItems = new ArrayMap<>(totalNumOfItems);
        // addAll on this list requires getSetsAsClubs to return a modifiable list. Sets come
        // first, so the set rows appear above the single irons.
        List<Club> clubs = IronSets.getSetsAsClubs();
        // Add irons to sets
        clubs.addAll(Club.IRONS);
        populateList(clubs, ironListItems, listIronsContainer);
    }

    private void initHybrids()
    {
        hybridListItems = new ArrayMap<>(Club.HYBRIDS.size());
        populateList(Club.HYBRIDS, hybridListItems, listHybridsContainer);
    }

    private void initWedges()
    {
        wedgeListItems = new ArrayMap<>(Club.WEDGES.size());
        populateList(Club.WEDGES, wedgeListItems, listWedgesContainer);
    }

    private void initPutters()
    {
        try
        {
            putterItem = getMrClubListItemCheckBox(Club.PUTTERS.get(0).clone());
            putterItem.setBrand("Putter");
            listPuttersContainer.addView(putterItem);
        }
        catch(CloneNotSupportedException e)
        {
            Logger.e(getClass(), "Unable to clone club", e);
        }
    }

    private MrpClubListItemCheckbox getMrClubListItemCheckBox(Club club)
    {
        // The checkbox is set unchecked before the listener is attached, so that initial state is
        // not reported through the listener. The lambda captures this row's club, so the presenter
        // always receives that same object for this row.
        return new MrpClubListItemCheckbox(getContext())
                    .setSubType(club.getSubType().getSubTypeAcronym())
                    .setChecked(false)
                    .setCheckBoxClickable(true)
                    .setOnCheckBoxStateChanged((compoundButton, isChecked)
                            -> presenter.onClubTypeClick(club, isChecked));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause()
    {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop()
    {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive()
    {
        return isAdded();
    }


    @Override
    public void showTip(String text, View relativeTo)
    {

    }

    @Override
    public void enableDriver(Club club)
    {
        // The club argument is ignored, since there is only one driver row; enablePutter works the
        // same way.
        driverItem.setChecked(true);
    }

    @Override
    public void enableFairway(Club club)
    {
        // If no row has the club's acronym, get returns null and setChecked throws a
        // NullPointerException. The same holds for the hybrid, iron and wedge lookups.
        fairwayListItems.get(club.getSubType().getSubTypeAcronym()).setChecked(true);
    }

    @Override
    public void enableHybrid(Club club)
    {
        hybridListItems.get(club.getSubType().getSubTypeAcronym()).setChecked(true);
    }

    @Override
    public void enableIron(Club club)
    {
        ironListItems.get(club.getSubType().getSubTypeAcronym()).setChecked(true);
    }

    @Override
    public void enableWedge(Club club)
    {
        wedgeListItems.get(club.getSubType().getSubTypeAcronym()).setChecked(true);
    }

    @Override
    public void enablePutter(Club club)
    {
        putterItem.setChecked(true);
    }

    @Override
    public void setTitle(int titleRes)
    {
        txtHeaderTitle.setText(titleRes);
    }

    @Override
    public void enableContinueButton()
    {
        btnSave.setEnabled(true);
    }

    @Override
    public void disableContinueButton()
    {
        btnSave.setEnabled(false);
    }

    @Override
    public void showNoInternetDialog()
    {
        // The OK button only dismisses the dialog; nothing is saved and the screen stays as it
        // was.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
            .setMessage(R.string.message_no_internet)
            .setPositiveButton(R.string.ok, (dialog1, i) ->
            {
                dialog1.dismiss();
            })
        .show();
    }

    @Override
    public boolean isConnectedToInternet()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, so this returns false without calling
        // isConnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
