/*
 * Drives the brand-selection step of club setup. onStart reads the club being configured from the
 * shared configuration repository, sets up the toolbar, and either fetches brands for that club's
 * type or reuses a list held from an earlier start. The fetch runs on the io scheduler and its
 * result or error is handled on the main thread, and onDestroy clears the subscription. A brand
 * tap writes the brand id and name onto the current club in the repository before opening the
 * model-selection fragment, which reads them back from there.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_brand;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.select_model.SelectModelClubFragment;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectClubBrandPresenter
        implements
        SelectClubBrandContract.Presenter
{

    /**
     * Holds the brand request so onDestroy can unsubscribe it, and clear leaves the composite
     * usable for later adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription ();

    final   SelectClubBrandContract.View  view;
    final   NavigationController          navigationController;
    final   ToolbarController             toolbarController;
    final   ClubSetupConfigRepository     clubConfigurationRepository;
    final   ClubsService                  clubsService;
    /**
     * Cached brand list, null until a load delivers one and kept across stop and start, so
     * returning to this screen does not fetch again.
     */
    List<GenericClubsResponseDTO> brands;
    Club selectedClub;

    SelectClubBrandPresenter (SelectClubBrandContract.View view,
                              NavigationController navigationController,
                              ToolbarController toolbarController,
                              ClubSetupConfigRepository clubConfigurationRepository,
                              ClubsService clubsService)
    {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigurationRepository = clubConfigurationRepository;
        this.clubsService = clubsService;
    }

    @Override
    public void onCreate (final Object savedState)
    {

    }

    @Override
    public void onStart ()
    {
        // initialize flow data.
        selectedClub = clubConfigurationRepository.getConfiguration ().getCurrentClubSelected ();

        // setup initial title.
        if( selectedClub != null &&
                selectedClub.getSubType() != null &&
                selectedClub.getSubType().getSubTypeName() != null) {
            // The title is set only when the club, its sub type and the sub type name are all
            // non-null; otherwise setTitle is not called.
            toolbarController.setTitle(selectedClub.getSubType().getSubTypeName());
        }

        toolbarController.hideRightButton ();
        // This first step shows a delete icon on the left button, where the model step shows a
        // back arrow.
        toolbarController.setLeftButtonIcon (R.string.icon_xdelete);

        // A start after a successful load reuses the held list without another request, while a
        // failed or null result leaves brands null so the next start fetches again.
        if (brands == null)
        {
            loadBrands ();
        }
        else
        {
            view.setBrands (brands);
        }
    }

    @Override public void onResume () {
        AnalyticsManager.addEvent(view.getActivity(), "Select Brand Screen");
    }

    @Override public void onPause () {}

    @Override
    public void onStop ()
    {

    }

    @Override
    public void onDestroy ()
    {
        subscriptions.clear ();
    }

    // region: Logic.


    void loadBrands ()
    {
        // Without a current club there is no club type to query, so no loader is shown and nothing
        // is requested.
        if (selectedClub != null)
        {
            view.showLoader ();
            // The numeric value of the club's type selects which brands the service returns.
            subscriptions.add (clubsService.getBrandsForClubType (selectedClub.getClubType ().getNumVal ())
                                           .subscribeOn (Schedulers.io ())
                                           .doOnNext (genericClubsResponseDTO -> {
                                               brands = genericClubsResponseDTO;
                                           })
                                           .observeOn (AndroidSchedulers.mainThread ())
                                           .subscribe (this::onBrandsLoaded, this::onErrorRetrievingBrands));
        }
    }

    void onBrandsLoaded (List<GenericClubsResponseDTO> brands)
    {
        // The loader is hidden before the null check, so it disappears whether or not a list
        // arrived.
        view.hideLoader ();
        this.brands = brands;
        // show brands in the list view list.
        if (brands != null)
        {
            view.setBrands (brands);
        }
        else
        {
            Logger.e (getClass (), "Brands club are NULL");
        }
    }

    void onErrorRetrievingBrands (Throwable throwable)
    {
        Logger.e (getClass (), "Failed to load brands for club", throwable);
        view.hideLoader ();
        // On failure the screen is left through goBack, and a red notification with the load-error
        // text is posted on the default EventBus.
        navigationController.goBack ();

        EventBus.getDefault ().post (NotificationRequestEvent.Builder.getBuilder ()
                                                             .setBackgroundColor (R.color.mrp_red)
                                                             .setTextMessage (R.string.error_unable_load_brands_clubs)
                                                             .build ());
    }

    @Override
    public void onBrandClick (GenericClubsResponseDTO selectedBrand)
    {
        // navigate to select model screen.
        clubConfigurationRepository.getConfiguration ().getCurrentClubSelected ()
                                   .setClubBrandId (selectedBrand.getId ()).setClubBrandName (selectedBrand.getName ()); // store locally.
        // The model step reads the brand id and name from the repository's current club, so they
        // must be stored before this fragment is loaded; no parameters are passed.
        navigationController.loadFragment (SelectModelClubFragment.class)
                            .setParameters (null)
                            .setAddToBackStack (true)
                            .setTransition (NavigationTransition.RIGHT_TO_LEFT)
                            .load ();
    }

    // endregion

    /**
     * Skip the brand selection and go back.
     */
    @Override
    public void onSkipClick ()
    {
        Logger.d (getClass (), "onSkipClick");
        // Nothing is written to the repository here, unlike the skip on the model step.
        navigationController.goBack ();
    }
}
