/*
 * Drives the club brand and model screen from a shared club setup configuration taken from the
 * repository. On start it clears and rebuilds the list: it sorts the clubs off the main thread and
 * sends each one to its type's section in the view. On resume it enables Continue and hides Skip
 * if any club has brand or model text. Tapping a club records it as the current selection and
 * opens the brand and model editor, but only when online. Continue and Skip both open the spec
 * definition fragment. As the upload listener, success clears the repository and closes the
 * activity, while failure reports the count and rebuilds the list.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.clubs_setup;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.interactors.ClubsUploadAndSavingInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfiguration;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.EditModelBrandClubActivity;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.define_spec.DefineClubSpecFragment;
import com.almelix.myroundpro.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectedClubsSetupPresenter implements SelectedClubsSetupContract.Presenter,
        ClubsUploadAndSavingInteractor.ClubsUploadListener{

    SelectedClubsSetupContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    ClubSetupConfigRepository clubSetupConfigRepository;
    /**
     * Captured once in the constructor; populateClubsList and onClubClick use this instance, while
     * onResume reads the configuration from the repository again.
     */
    ClubSetupConfiguration clubSetupConfiguration;

    public SelectedClubsSetupPresenter(SelectedClubsSetupContract.View view, NavigationController navigationController,
                                       ToolbarController toolbarController, ClubSetupConfigRepository clubSetupConfigRepository) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubSetupConfigRepository = clubSetupConfigRepository;
        this.clubSetupConfiguration = clubSetupConfigRepository.getConfiguration();
    }

    @Override
    public void onCreate(@Nullable Object params) {

    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        // Each start rebuilds the list from scratch, so changes made while the screen was stopped
        // show up when it returns.
        populateClubsList();
    }

    @Override
    public void onResume(){
        view.setTitle(R.string.now_choose_brand_and_model);

        ClubSetupConfiguration clubSetupConfiguration = clubSetupConfigRepository.getConfiguration();
        // Continue is available once any club has a brand or model set
        boolean showButton = false;
        for(Club club: clubSetupConfiguration.getClubs()){
            if(!TextUtils.isEmpty(club.getClubBrandName()) || !TextUtils.isEmpty(club.getClubModel())) {
                showButton = true;
                break;
            }
        }
        // For example, if one club has brand text, Skip is hidden and Continue enabled; if every
        // club lacks both brand and model, Skip is shown and Continue disabled.
        if(showButton) {
            toolbarController.hideRightButton();
            view.enableContinueButton();
        }
        else {
            toolbarController.showRightButton();
            view.disableContinueButton();
        }
        AnalyticsManager.addEvent(view.getActivity(), "Add Club Detail Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    private void populateClubsList(){
        view.clearViewsList();
        // Sorting runs on the computation scheduler and each club is delivered on the main thread,
        // because addClubToList touches views. Any error in the chain goes to
        // onErrorPopulatingClubs instead of crashing.
        Observable.from(clubSetupConfiguration.getClubs())
                .sorted((l,r)-> compareClubs(l,r))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(club -> addClubToList(club), throwable -> onErrorPopulatingClubs(throwable));
    }

    // Orders by club type, then by sub-type acronym within the same type
    int compareClubs(Club club1, Club club2){
        if(club1.getClubType() == club2.getClubType())
            return club1.getSubType().getSubTypeAcronym().compareTo(club2.getSubType().getSubTypeAcronym());
        // Different types order by the difference of their numeric values; with values 1 and 3 the
        // result is -2, so the first club sorts ahead.
        return club1.getClubType().getNumVal() - club2.getClubType().getNumVal();
    }

    void addClubToList(Club club){
        // There is no default branch, so a club whose type is not listed here gets no row.
        switch (club.getClubType()){
            case IRON:
                view.populateIrons(club);
                break;
            case HYBRID:
                view.populateHybrid(club);
                break;
            case PUTTER:
                view.populatePutters(club);
                break;
            case WEDGE:
                view.populateWedges(club);
                break;
            case FAIRWAY:
                view.populateFairways(club);
                break;
            case DRIVER:
                view.populateDrivers(club);
                break;
        }
    }

    void onErrorPopulatingClubs(Throwable throwable){
        // The failure is logged and a red notification with the generic error text is posted on
        // the default EventBus.
        Logger.e(getClass(), "On error populating clubs", throwable);
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(MrpApplication.getAppContext().getResources().getString(R.string.error_generic))
                .build());
    }

    @Override
    public void onSaveClick() {
        // Same navigation as onSkipClick: the spec definition fragment goes on the back stack with
        // no parameters, and no clubs are saved here.
        navigationController
                .loadFragment(DefineClubSpecFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onClubClick(Club club) {
        // Nothing changes when offline; the selected club is recorded in the shared configuration
        // only just before the editor activity is started.
        if(view.isConnectedToInternet()) {
            clubSetupConfiguration.setCurrentClubSelected(club);
            navigationController
                    .loadActivity(EditModelBrandClubActivity.class)
                    .setParameters(null)
                    .setFinishCurrentActivity(false)
                    .setTransition(NavigationTransition.SLIDE_UP)
                    .start();
        }
        else {
            view.showNoInternetDialog();
        }
    }

    @Override
    public void onSkipClick() {
        navigationController
                .loadFragment(DefineClubSpecFragment.class)
                .setParameters(null)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public String getBrandFromClub(Club club) {
        // With no brand, the row shows the placeholder string, and getModelFromClub returns an
        // empty string so only the placeholder is visible.
        if(club.getClubBrandName() == null || TextUtils.isEmpty(club.getClubBrandName()))
            return view.getActivity().getString(R.string.selected_brand_and_model);

        return club.getClubBrandName();
    }

    @Override
    public String getModelFromClub(Club club) {
        if(club.getClubModel() == null || TextUtils.isEmpty(club.getClubModel()))
            return "";

        return club.getClubModel();
    }

    @Override
    public int getTextColorItem(Club club) {
        // Color depends on the brand alone: a club with a model but no brand is still shown in
        // gray.
        boolean isEmptyClubData = club.getClubBrandName() == null || TextUtils.isEmpty(club.getClubBrandName());
        if(isEmptyClubData)
            return R.color.mrp_gray_90_opacity;
        else
            return R.color.mrp_black;
    }

    @Override
    public void onSuccess(int itemsUploaded) {
        Logger.i(getClass(), "onSuccess - Successfully uploaded clubs: "+itemsUploaded);
        // The repository is cleared before the activity check, so it happens even when the screen
        // is already going away.
        clubSetupConfigRepository.clear();
        if(view.getActivity() == null || view.getActivity().isFinishing()) {
            return;
        }
        navigationController.finishActivity(NavigationTransition.LEFT_TO_RIGHT);

        // The notification is posted 350 ms after finishing the activity, with itemsUploaded
        // choosing the plural form. For example, 3 gives the "3 clubs added" quantity string. new
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                    .setBackgroundColor(R.color.bg_success_notification)
                    .setTextMessage(MrpApplication.getAppContext().getResources().getQuantityString(R.plurals.number_clubs_added, itemsUploaded, itemsUploaded))
                    .build());
        }, 350);
    }

    @Override
    public void onError(int itemsNotUploaded) {
        Logger.w(getClass(), "****************** Failed to upload "+itemsNotUploaded+" clubs ******************");
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(MrpApplication.getAppContext().getResources().getQuantityString(R.plurals.number_clubs_failed_to_add, itemsNotUploaded, itemsNotUploaded))
                .build());
        // The failure notification is always posted, but the list is rebuilt only while the view
        // is still attached.
        if(!view.isActive())
            return;
        populateClubsList();
    }
}
