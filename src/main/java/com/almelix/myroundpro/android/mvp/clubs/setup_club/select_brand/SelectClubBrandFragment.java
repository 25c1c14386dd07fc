/*
 * Hosts the brand-selection screen as the view side of the brand contract. initPresenter builds
 * the presenter from the host activity's navigation and toolbar controllers, the configuration
 * repository singleton and the clubs service, and each lifecycle callback is forwarded to it.
 * bindViews routes list taps and the footer skip button to the presenter, and setBrands builds a
 * new adapter each time the presenter delivers a list.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_brand;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;

import java.util.List;

public class SelectClubBrandFragment
        extends
        BaseFragment
        implements
        SelectClubBrandContract.View
{

    ListView listView;
    Button   btnFooter;


    SelectClubBrandPresenter presenter;
    ClubBrandsAdapter        adapter;

    @Override
    protected int getLayout ()
    {
        return R.layout.fragment_select_brand;
    }


    @Override
    protected String getTitle ()
    {
        return null;
    }

    @Override
    protected void onCreateImpl (Bundle savedInstance)
    {

    }

    @Override
    protected void initPresenter (Bundle savedInstanceState)
    {
        // The presenter field is read by the listeners set in bindViews and by every lifecycle
        // override below, so it must exist before onStart or the first tap.
        presenter = new SelectClubBrandPresenter (this,
                                                  getBaseActivity ().getNavigationController (),
                                                  getBaseActivity ().getToolbarController (),
                                                  ClubSetupConfigurationRepository.INSTANCE,
                                                  ApiManager.INSTANCE.getClubsService ());

        presenter.onCreate (savedInstanceState);
    }

    @Override
    protected void bindViews ()
    {
        listView = (ListView) rootView.findViewById (R.id.list);
        // Position i is looked up in the current adapter, so the brand passed on is the one shown
        // in that row.
        listView.setOnItemClickListener ((adapterView, view, i, l) -> {
            presenter.onBrandClick (adapter.getItem (i));
        });

        btnFooter = (Button) rootView.findViewById (R.id.btn_footer);
        btnFooter.setText (R.string.skip_caps);
        btnFooter.setOnClickListener (view -> presenter.onSkipClick ());
    }

    @Override
    public void onResume ()
    {
        super.onResume ();
        presenter.onResume ();
    }

    @Override
    public void onPause ()
    {
        // Pause, stop and destroy notify the presenter before calling the superclass, the reverse
        // of resume and start, which call super first.
        presenter.onPause ();
        super.onPause ();
    }

    @Override
    public void onDestroy ()
    {
        presenter.onDestroy ();
        super.onDestroy ();
    }

    @Override
    public void onStart ()
    {
        super.onStart ();
        presenter.onStart ();
    }

    @Override
    public void onStop ()
    {
        presenter.onStop ();
        super.onStop ();
    }



    @Override
    public boolean isActive ()
    {
        // Reports the view as active only while the fragment is attached to an activity.
        return this.isAdded ();
    }

    @Override
    public void setBrands (final List<GenericClubsResponseDTO> clubs)
    {
        // Each call replaces the adapter, so a later onStart with cached brands rebuilds the list
        // from the presenter's list.
        adapter = new ClubBrandsAdapter (getActivity(), R.layout.list_item_mrp, clubs);
        listView.setAdapter (adapter);
    }

    @Override
    public void setClubNameTitle (final int titleResourceId)
    {
        // The presenter passes a string resource id, and that string is substituted into the
        // add_param_club format string to form the title.
        setTitle (getString (R.string.add_param_club, getString (titleResourceId)));
    }

    @Override
    public void showTip (final String message, final android.view.View v)
    {

    }

}
