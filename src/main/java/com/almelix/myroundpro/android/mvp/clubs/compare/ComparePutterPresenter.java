/*
 * Drives a screen that compares two putters side by side, loading their stored club records, brand
 * and model labels, product images and putting statistics. onStart reads both club records from
 * the local repository, and onResume turns them into Club models, fills the labels, starts the
 * image lookup and requests statistics. The image lookup fetches the brand list, then each club's
 * model list, to find an image URL. Statistics for club 1 and then club 2 are fetched in sequence,
 * and a seven-bucket proximity chart is drawn once both arrive. Rx subscriptions share one
 * composite holder, and both Retrofit calls are cancelled in onDestroy.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import android.os.Bundle;
import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationRequest;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.interactors.UpdateClubDtoInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDTOFactory;
import com.almelix.myroundpro.android.mvp.stats.puttings_stats.PuttingStatsPresenter;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.PuttingStatsDto;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComparePutterPresenter implements ComparePutterContract.Presenter{
    final ComparePutterContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;

    final UpdateClubDtoInteractor updateClubDtoInteractor;
    final ClubsRepo clubRepository;
    final ClubsService clubsService;
    final StatsService statsService;
    final EditClubsInteractor editClubsInteractor; 

    ErrorActionNotificationController errorActionNotificationController;

    /**
     * Ids passed in by the caller, used both for the local repository lookup in onStart and for
     * the two statistics requests.
     */
    long clubId1, clubId2;


    /**
     * Image URLs picked in onModelsLoaded1/2; set to an empty string when the chosen URL contains
     * "/0", which onImageLoaded treats as no image.
     */
    String imageUrl1, imageUrl2;
    Club club1, club2;
    ClubResponseDTO clubDto1, clubDto2;
    /**
     * Brand list cached after the first fetch so later resumes skip the network call; assigned in
     * doOnNext on the io thread and again in onBrandsLoaded on the main thread.
     */
    List<GenericClubsResponseDTO> brands;
    /**
     * Set as soon as a model list arrives, even if no model name matches; once both are true,
     * setupImage only re-pushes the stored URLs.
     */
    boolean loadedImageUrl1 = false, loadedImageUrl2 = false;
    
    /**
     * Chooses which metric populateFirstGraphPuttsPerRound copies into the chart; defaults to
     * percentage holed.
     */
    protected boolean isPercentageHoledTabSelected = true;
    
    /**
     * dto1 is held between the two chained calls so both results are available when the second
     * response lands.
     */
    PuttingStatsDto dto1 = null;
    PuttingStatsDto dto2 = null;

    /**
     * Kept so onDestroy can cancel them; each load reassigns the field to the newest call.
     */
    Call<PuttingStatsResponse> puttingCall1, puttingCall2;

    
    /**
     * Only stores collaborators and the two club ids; no loading happens until the lifecycle
     * callbacks run.
     */
    public ComparePutterPresenter(ComparePutterContract.View view,
                                  NavigationController navigationController, 
                                  ToolbarController toolbarController,
                                  ClubSetupConfigRepository clubSetupConfigRepository,
                                  ClubsRepo clubRepository,
                                  ClubsService clubsService,
                                  StatsService statsService,
                                  UpdateClubDtoInteractor updateClubDtoInteractor,
                                  EditClubsInteractor editClubsInteractor,
                                  ErrorActionNotificationController errorActionNotificationController,
                                  StatsComponent statsComponent,
                                  long clubId1,
                                  long clubId2) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubRepository = clubRepository;
        this.clubsService = clubsService;
        this.statsService = statsService;
        this.updateClubDtoInteractor = updateClubDtoInteractor;
        this.editClubsInteractor = editClubsInteractor;
        this.errorActionNotificationController = errorActionNotificationController;
        this.clubId1 = clubId1;
        this.clubId2 = clubId2;
    }

    /**
     * Null-safe string equality: ("a","a") and (null,null) give true, while ("a",null) or
     * ("a","b") give false.
     */
    private static boolean areEquals(String param1, String param2) {
        if( param1 == null && param2 == null)return true;
        if(param1 != null && param2 != null && param1.equals(param2))return true;

        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Records are read only while still null, so returning from the background keeps the ones
     * already loaded; this must precede onResume, whose initUi converts them.
     */
    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();
        if (clubDto1 == null) {
            clubDto1 = clubRepository.retrieveByID(clubId1);
        }
        if (clubDto2 == null) {
            clubDto2 = clubRepository.retrieveByID(clubId2);
        }
    }

    /**
     * Every resume rebuilds the labels, refetches both clubs' statistics and logs one analytics
     * event.
     */
    @Override
    public void onResume() {
        initUi();
        loadPuttingData1();
        AnalyticsManager.addEvent(view.getActivity(), "Club Comparison Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Cancelling makes each pending onFailure see isCanceled and return without touching the view;
     * clearing the holder unsubscribes the brand, model and error-notification streams.
     */
    @Override
    public void onDestroy() {
        if (puttingCall1 != null) puttingCall1.cancel();
        if (puttingCall2 != null) puttingCall2.cancel();
        subscriptionHolder.clear();
    }

    private void initUi() {
        club1 = ClubResponseDTOFactory.convertDtoToClub(clubDto1);
        club2 = ClubResponseDTOFactory.convertDtoToClub(clubDto2);

        setupClubValues();
    }
    /**
     * Assumes both Club models and their subtypes are non-null, since the acronyms are read
     * without checks.
     */
    void setupClubValues() {
        // Brand logo
        setupBrandClub(club1.getClubBrandName(), club2.getClubBrandName());


        // Model
        setupModelClub(club1.getClubModel(), club2.getClubModel());

        view.setupClubName(club1.getSubType().getSubTypeAcronym(), club2.getSubType().getSubTypeAcronym());

        setupImage();

    }

    /**
     * A null or empty brand shows blank text, and a brand containing "TaylorMade" (case-sensitive)
     * shows the logo instead of text. For example, "TaylorMade Golf" gives the logo, "Ping" gives
     * the text "Ping", and "taylormade" gives plain text.
     */
    void setupBrandClub(String brand1, String brand2){
        if (TextUtils.isEmpty(brand1)) {
            view.setClubBrand1("");
        } else {
            if (brand1.contains("TaylorMade"))
                view.setTayloreMadeBrandLogo1();
            else
                view.setClubBrand1(brand1);
        }
        if (TextUtils.isEmpty(brand2)) {
            view.setClubBrand2("");
        } else {
            if (brand2.contains("TaylorMade"))
                view.setTayloreMadeBrandLogo2();
            else
                view.setClubBrand2(brand2);
        }

    }
     /**
      * Null and empty models both become an empty string, so the view never receives null.
      */
     void setupModelClub(String model1, String model2){
        if (TextUtils.isEmpty(model1))
            view.setClubModel1("");
        else
            view.setClubModel1(model1);
        if (TextUtils.isEmpty(model2))
            view.setClubModel2("");
        else
            view.setClubModel2(model2);
    }

    /**
     * Three paths: with both model lists already handled, reuse the stored URLs; with no brand
     * list yet, fetch it, which then triggers both model lookups; otherwise go straight to the two
     * model lookups.
     */
    void setupImage() {
        if (loadedImageUrl1 && loadedImageUrl2) {
            onImageLoaded();
        } else if (brands == null) {
            loadBrands(club1);
        } else {
            loadClubImage1();
            loadClubImage2();
        }
    }
    /**
     * Pushes only when at least one lookup finished and at least one URL is non-empty; both are
     * passed together, so one may still be null or empty.
     */
    private void onImageLoaded() {
        if (loadedImageUrl1 || loadedImageUrl2) {
            if (!TextUtils.isEmpty(imageUrl1) || !TextUtils.isEmpty(imageUrl2)) {
                view.setImageUrl(imageUrl1, imageUrl2);
            }
        }
    }

    /**
     * The brand list is requested with club1's type only and then shared by both image lookups.
     */
    void loadBrands(Club club) {
        addSubscription(
                clubsService.getBrandsForClubType(club.getClubType().getNumVal())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(brands -> this.brands = brands)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBrandsLoaded, this::onErrorRetrievingBrands)
        );
    }
    void onBrandsLoaded(List<GenericClubsResponseDTO> brands) {
        this.brands = brands;
        loadClubImage1();
        loadClubImage2();
    }
    /**
     * A failed brand fetch leaves brands null and both flags false, so no images appear and the
     * next resume tries again.
     */
    void onErrorRetrievingBrands(Throwable t) {
    }
    /**
     * Finds the brand id by case-insensitive name match. When no brand matches, brandId stays -1,
     * no request is made and loadedImageUrl1 stays false. Models are filtered by the type derived
     * from dto1's club family.
     */
    void loadClubImage1() {

        int brandId = -1;
        for (GenericClubsResponseDTO b : brands) {
            if (b.getName().equalsIgnoreCase(club1.getClubBrandName())) {
                brandId = b.getId();
                break;
            }
        }
        if (brandId > -1) {
            addSubscription(
                    clubsService.getModelsForClubBrand(brandId, Club.ClubType.getValueForName(clubDto1.getClub_family()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onModelsLoaded1, this::onErrorLoadingModelsForClub));
        }
    }


    /**
     * Same lookup as loadClubImage1, applied to club2 and clubDto2.
     */
    void loadClubImage2() {
        int brandId = -1;
        for (GenericClubsResponseDTO b : brands) {
            if (b.getName().equalsIgnoreCase(club2.getClubBrandName())) {
                brandId = b.getId();
                break;
            }
        }
        if (brandId > -1) {
            addSubscription(
                    clubsService.getModelsForClubBrand(brandId, Club.ClubType.getValueForName(clubDto2.getClub_family()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onModelsLoaded2, this::onErrorLoadingModelsForClub));
        }
    }
    /**
     * The URL prefers the large image, then the medium, then the small. For example, large null
     * and medium ".../m.png" gives the medium. The view is updated only when a model name matches
     * the stored model name.
     */
    void onModelsLoaded1(List<ClubDetailResponseDTO> clubs) {
        loadedImageUrl1 = true;
        String clubModelName = clubDto1.getModelname();
        for (ClubDetailResponseDTO c : clubs) {
            if (c.getName().equalsIgnoreCase(clubModelName)) {
                imageUrl1 = c.getImageUrlLarge() != null ? c.getImageUrlLarge() : c.getImageUrlMedium() != null ? c.getImageUrlMedium() : c.getImageUrlSmall();
                // The check is made on a lowercased copy, so ".../0" becomes an empty string.
                if( imageUrl1.toLowerCase().contains("/0")) imageUrl1 = "";
                onImageLoaded();
                break;
            }
        }
    }
    /**
     * Mirror of onModelsLoaded1 for the second club, writing imageUrl2.
     */
    void onModelsLoaded2(List<ClubDetailResponseDTO> clubs) {
        loadedImageUrl2 = true;
        String clubModelName = clubDto2.getModelname();
        for (ClubDetailResponseDTO c : clubs) {
            if (c.getName().equalsIgnoreCase(clubModelName)) {
                imageUrl2 = c.getImageUrlLarge() != null ? c.getImageUrlLarge() : c.getImageUrlMedium() != null ? c.getImageUrlMedium() : c.getImageUrlSmall();
                if( imageUrl2.toLowerCase().contains("/0")) imageUrl2 = "";
                onImageLoaded();
                break;
            }
        }
    }
    /**
     * Shared by both model lookups; on failure it re-pushes whatever URL the other lookup may
     * already have produced.
     */
    void onErrorLoadingModelsForClub(Throwable t) {
        onImageLoaded();
    }

    private void addSubscription(Subscription subscription) {
        subscriptionHolder.add(subscription);
    }

    /**
     * Switching tab updates the graph mode and refetches both clubs' statistics, since the chart
     * is built only inside the fetch chain.
     */
    @Override
    public void onPercentageHoledTabClick() {
        isPercentageHoledTabSelected = true;
        view.setUsePercentagePuttingProximityGraph(true);
        
        loadPuttingData1();
    }

    @Override
    public void onPuttsPerRoundTabClick() {
        isPercentageHoledTabSelected = false;
        view.setUsePercentagePuttingProximityGraph(false);
        
        loadPuttingData1();
    }
    /**
     * Shows the loader and starts the chain. The second club is requested only when the first body
     * has data with a non-null under-3 bucket; otherwise the loader is hidden and no chart or
     * error is shown.
     */
    private void loadPuttingData1() {
        view.showLoader();
        puttingCall1 = statsService.getPutterStatsByClubID(AppPreferences.getUserId(), this.clubId1, AppPreferences.getUnits());
        puttingCall1.enqueue(new Callback<PuttingStatsResponse>() {
            @Override
            public void onResponse(Call<PuttingStatsResponse> call, Response<PuttingStatsResponse> response) {
                if( response.body() != null && response.body().getData() != null && response.body().getData().getLessThan3() != null){
                    dto1 = response.body().getData();
                    loadPuttingData2();
                }else{
                    view.hideLoader();
                }
            }

            @Override
            public void onFailure(Call<PuttingStatsResponse> call, Throwable t) {
                // A call cancelled in onDestroy returns here without touching a destroyed view or
                // posting an error.
                if (call.isCanceled()) return;
                view.hideLoader();
                onPuttingStatsError(t);
            }
        });
    }
    /**
     * The loader is hidden on any response, but the chart is drawn only when this body passes the
     * same under-3 check.
     */
    private void loadPuttingData2() {
        puttingCall2 = statsService.getPutterStatsByClubID(AppPreferences.getUserId(), this.clubId2, AppPreferences.getUnits());
        puttingCall2.enqueue(new Callback<PuttingStatsResponse>() {
            @Override
            public void onResponse(Call<PuttingStatsResponse> call, Response<PuttingStatsResponse> response) {
                view.hideLoader();
                if( response.body() != null && response.body().getData() != null && response.body().getData().getLessThan3() != null){
                    dto2 = response.body().getData();
                    populateFirstGraphPuttsPerRound(dto1, dto2);
                }
            }

            @Override
            public void onFailure(Call<PuttingStatsResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                view.hideLoader();
                onPuttingStatsError(t);
            }
        });
    }
    /**
     * Index 0 holds the under-3 bucket and index 6 the over-30 bucket, with the five ranges in
     * between in order. The same arrays carry either metric despite their names. Only the under-3
     * bucket is null-checked upstream, so the other six must be present. For example, with the
     * percentage tab selected and dto1's under-3 percentageHoled at 85, club1Percentage[0] is 85.
     */
    private void populateFirstGraphPuttsPerRound(PuttingStatsDto dto1, PuttingStatsDto dto2) {
        float[] club1Percentage = new float[7];
        float[] club2Percentage = new float[7];
        
        if (isPercentageHoledTabSelected) {
            club1Percentage[0] = dto1.getLessThan3().getPercentageHoled();
            club1Percentage[1] = dto1.getBetween3And6().getPercentageHoled();
            club1Percentage[2] = dto1.getBetween6And9().getPercentageHoled();
            club1Percentage[3] = dto1.getBetween9And15().getPercentageHoled();
            club1Percentage[4] = dto1.getBetween15And21().getPercentageHoled();
            club1Percentage[5] = dto1.getBetween21And30().getPercentageHoled();
            club1Percentage[6] = dto1.getMoreThan30().getPercentageHoled();

            club2Percentage[0] = dto2.getLessThan3().getPercentageHoled();
            club2Percentage[1] = dto2.getBetween3And6().getPercentageHoled();
            club2Percentage[2] = dto2.getBetween6And9().getPercentageHoled();
            club2Percentage[3] = dto2.getBetween9And15().getPercentageHoled();
            club2Percentage[4] = dto2.getBetween15And21().getPercentageHoled();
            club2Percentage[5] = dto2.getBetween21And30().getPercentageHoled();
            club2Percentage[6] = dto2.getMoreThan30().getPercentageHoled();
            
        } else {
            club1Percentage[0] = dto1.getLessThan3().getNumberOfPuttsPerRound();
            club1Percentage[1] = dto1.getBetween3And6().getNumberOfPuttsPerRound();
            club1Percentage[2] = dto1.getBetween6And9().getNumberOfPuttsPerRound();
            club1Percentage[3] = dto1.getBetween9And15().getNumberOfPuttsPerRound();
            club1Percentage[4] = dto1.getBetween15And21().getNumberOfPuttsPerRound();
            club1Percentage[5] = dto1.getBetween21And30().getNumberOfPuttsPerRound();
            club1Percentage[6] = dto1.getMoreThan30().getNumberOfPuttsPerRound();

            club2Percentage[0] = dto2.getLessThan3().getNumberOfPuttsPerRound();
            club2Percentage[1] = dto2.getBetween3And6().getNumberOfPuttsPerRound();
            club2Percentage[2] = dto2.getBetween6And9().getNumberOfPuttsPerRound();
            club2Percentage[3] = dto2.getBetween9And15().getNumberOfPuttsPerRound();
            club2Percentage[4] = dto2.getBetween15And21().getNumberOfPuttsPerRound();
            club2Percentage[5] = dto2.getBetween21And30().getNumberOfPuttsPerRound();
            club2Percentage[6] = dto2.getMoreThan30().getNumberOfPuttsPerRound();
            
        }
        view.setPuttingProximity(club1Percentage, club2Percentage);

    }
    /**
     * Logs the failure, then shows the reload notification.
     */
    protected void onPuttingStatsError(Throwable e) {
        Logger.e(getClass(), "******** On Error loading putting stats", e);
        postErrorRequest();
    }
    /**
     * The filter keeps only notifications whose value is this class, so reload taps from other
     * emitters are ignored. A reload restarts the whole chain from club 1. The subscription joins
     * the holder and ends in onDestroy.
     */
    private void postErrorRequest() {
        addSubscription(
                errorActionNotificationController.postRequest(
                        ErrorActionNotificationRequest.getBuilder()
                                .setBackgroundColor(R.color.mrp_red)
                                .setTextMessage(R.string.error_generic)
                                .setActionTextColor(R.color.mrp_white)
                                .setActionText(R.string.reload)
                                .setEmitterIdentifier(this.getClass())
                                .build())
                        .filter(notification -> notification.getValue() == ComparePutterPresenter.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notification -> loadPuttingData1(), this::onErrorReloadRequest));
    }
    /**
     * Only logs; a failure in the notification stream leaves no reload path until the next resume
     * or tab click.
     */
    protected void onErrorReloadRequest(Throwable t) {
        Logger.e(getClass(), "******* On Error reload data action", t);
    }

    ///Variable Subscription Holder
    private CompositeSubscription subscriptionHolder = new CompositeSubscription();
}
