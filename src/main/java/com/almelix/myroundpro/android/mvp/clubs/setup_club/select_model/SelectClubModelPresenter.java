/*
 * Drives the model-selection step of club setup. onStart reads the current club from the shared
 * configuration repository and sets the toolbar and brand header. Unless a list is already held,
 * it fetches models for the club's brand id and type and keeps the search field disabled until
 * they arrive. The fetch runs on io, returns to the main thread, and is cleared in onDestroy. A
 * model tap stores the model on the current club and opens the final setup screen; skip stores an
 * empty model, calls replaceSelectedClub and finishes the activity.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_model;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.club_brand_model_final.ClubBrandModelFinalSetupFragment;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectClubModelPresenter implements SelectClubModelContract.Presenter
{

    private CompositeSubscription subscriptionHolder = new CompositeSubscription();

    final ToolbarController toolbarController;
    final NavigationController navigationController;
    final ClubSetupConfigRepository clubSetupConfigurationRepository;
    final ClubsService clubsService;
    final SelectClubModelContract.View view;
    List<ClubDetailResponseDTO> models;
    Club selectedClub;

    public SelectClubModelPresenter (final SelectClubModelContract.View view,
            final NavigationController navigationController,
            final ToolbarController toolbarController,
            final ClubsService clubsService,
            final ClubSetupConfigRepository clubSetupConfigurationRepository)
    {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubsService = clubsService;
        this.clubSetupConfigurationRepository = clubSetupConfigurationRepository;
    }

    @Override public void onCreate (final Object savedState)
    {
    }

    @Override
    public void onStart ()
    {
        toolbarController.setLeftButtonIcon (R.string.icon_backarrow);
        // Any exception from the chained getters, such as a missing sub type, is printed and the
        // title is left unset, so the rest of onStart still runs.
        try
        {
            toolbarController.setTitle (clubSetupConfigurationRepository.getConfiguration().getCurrentClubSelected().getSubType().getSubTypeName());
        }catch( Exception e){
            e.printStackTrace();
        }

        selectedClub = clubSetupConfigurationRepository.getConfiguration().getCurrentClubSelected();
        // A brand name exactly equal to this literal gets a dedicated font call instead of
        // setBrand; the comparison is case-sensitive.
        if( selectedClub.getClubBrandName().equals("TaylorMade")){
            view.setTaylorMadeFont();
        }
        else
        {
            view.setBrand(selectedClub.getClubBrandName());
        }


        // With no models held, the search field stays disabled until onModelsLoaded enables it; a
        // held list only re-enables the field, since setModels is not called again here.
        if( models == null ){
            view.disableSearchField();
            loadModels();
        }else{
            view.enableSearchField();
        }
    }

    @Override public void onResume () {
        AnalyticsManager.addEvent(view.getActivity(), "Select Model Screen");
    }

    @Override public void onPause () {}

    @Override
    public void onStop ()
    {

    }

    @Override
    public void onDestroy ()
    {
        subscriptionHolder.clear();
    }


    // region load models

    void loadModels(){
        // Both values come from the club that the brand step updated, and the service receives the
        // brand id first, then the club type's numeric value.
        int clubType = selectedClub.getClubType().getNumVal();
        int brandId = selectedClub.getClubBrandId();
        view.showLoader();
        addSubscription(
            clubsService.getModelsForClubBrand(brandId, clubType)
                    .subscribeOn( Schedulers.io() )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribe(this::onModelsLoaded, this::onErrorLoadingModelsForClub)
        );
    }

    void onModelsLoaded(List<ClubDetailResponseDTO> models){
        view.hideLoader();
        this.models = models;
        // An empty result hides the loader but neither sets the list nor enables search, so the
        // field stays disabled.
        if( models.size() > 0){
            view.setModels(this.models);
            view.enableSearchField();
        }
    }

    void onErrorLoadingModelsForClub(Throwable throwable){
        Logger.e(getClass(), "onError - " + throwable);
        view.hideLoader();

        // Unlike the brand step, a failure keeps this screen open and only posts the red error
        // notification.
        EventBus.getDefault ()
                .post (NotificationRequestEvent.getBuilder ()
                                               .setBackgroundColor (R.color.mrp_red)
                                               .setTextMessage (R.string.error_unable_to_load_models)
                                               .build ());

    }

    // endregion load models


    // region user actions

    @Override
    public void onModelClick( ClubDetailResponseDTO selectedModel){
        // navigate to final setup screen.
        clubSetupConfigurationRepository.getConfiguration().getCurrentClubSelected()
                .setClubBrandId (selectedModel.getBrandId()).setClubModel(selectedModel.getName()); // store locally.
        // The brand id is overwritten with the model's own brand id, and the model name is stored
        // before the final setup fragment opens; no parameters are passed.
        navigationController.loadFragment (ClubBrandModelFinalSetupFragment.class)
                .setParameters (null)
                .setAddToBackStack (true)
                .setTransition (NavigationTransition.RIGHT_TO_LEFT)
                .load ();
    }


    /**
     * Stores the club without a model and finishes the flow.
     */
    @Override public void onSkipClick(){
        // The empty model is written before replaceSelectedClub, so the configuration that call
        // works on already carries no model.
        clubSetupConfigurationRepository.getConfiguration().getCurrentClubSelected()
                                        .setClubModel("");
        clubSetupConfigurationRepository.getConfiguration().replaceSelectedClub();
        navigationController.finishActivity();
    }

    // endregion user actions

    private void addSubscription (Subscription s)
    {
        // Every request goes through here, so the clear in onDestroy unsubscribes it.
        subscriptionHolder.add (s);
    }
}
