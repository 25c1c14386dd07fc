/*
 * Drives a screen that compares two of the user's clubs side by side: brand, model, name, image
 * and shot statistics. onStart reads both club DTOs from the local repository by the ids given to
 * the constructor, and onResume rebuilds the UI and starts the stats requests. Images take two Rx
 * steps, first the brand list for club1's club type and then each club's model list, and all of
 * these subscriptions share one CompositeSubscription. Stats come from two Retrofit calls made one
 * after the other: the second starts from the first one's success, and the comparison bars are
 * filled only when both responses have data. onDestroy stops both kinds of pending work.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.interactors.UpdateClubDtoInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDTOFactory;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.OneClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ClubStatsDto;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompareClubPresenter implements CompareClubContract.Presenter {

    final CompareClubContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final ClubSetupConfigRepository clubConfigurationRepository;
    final ClubsRepo clubRepository;
    final ClubsService clubsService;
    final StatsService statsService;
    final UpdateClubDtoInteractor updateClubDtoInteractor;
    final EditClubsInteractor editClubsInteractor;
    /**
     * Ids passed to the constructor; they pick which clubs onStart reads and which ids the two
     * stats requests send.
     */
    long clubId1, clubId2;
    /**
     * Read from the repository in onStart only while null, so a stop and start keeps the DTOs
     * already loaded.
     */
    ClubResponseDTO clubDto1, clubDto2;
    /**
     * Rebuilt from the DTOs on each initUi, so on every resume.
     */
    Club club1, club2;
    /**
     * Brand list for club1's club type, cached after the first successful load so later resumes go
     * straight to the model requests; it stays null after an error, so the next setupImage asks
     * again.
     */
    List<GenericClubsResponseDTO> brands;
    /**
     * Chosen image URL for each side; either may stay null or be blanked to "".
     */
    String imageUrl1, imageUrl2;
    /**
     * Set when that side's model list arrives, even if no model matches, and never reset, so once
     * both are set setupImage only re-shows the stored URLs.
     */
    boolean loadedImageUrl1 = false;
    boolean loadedImageUrl2 = false;

    private CompositeSubscription subscriptionHolder = new CompositeSubscription();
    /**
     * The first response is kept until the second arrives, because every stats setter on the view
     * takes both sides at once.
     */
    private OneClubStatsResponse oneClubStatsResponse1, oneClubStatsResponse2;
    /**
     * The second request overwrites this field, so onDestroy cancels whichever stats call is still
     * pending.
     */
    private Call<BaseResponse<OneClubStatsResponse>> statsCall;


    /**
     * Only stores collaborators and ids; nothing loads until onStart and onResume run.
     */
    public CompareClubPresenter(CompareClubContract.View view,
                                NavigationController navigationController,
                                ToolbarController toolbarController,
                                ClubSetupConfigRepository clubConfigurationRepository,
                                ClubsRepo clubRepository, ClubsService clubsService,
                                StatsService statsService, UpdateClubDtoInteractor updateClubDtoInteractor,
                                EditClubsInteractor editClubsInteractor, ErrorActionNotificationController errorActionNotificationController,
                                StatsComponent statsComponent, long id1, long id2) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigurationRepository = clubConfigurationRepository;
        this.clubRepository = clubRepository;
        this.clubsService = clubsService;
        this.statsService = statsService;
        this.updateClubDtoInteractor = updateClubDtoInteractor;
        this.editClubsInteractor = editClubsInteractor;
        this.clubId1 = id1;
        this.clubId2 = id2;
    }

    @Override
    public void onCreate(Bundle outState) {

    }

    /**
     * Null-tolerant string equality: two nulls count as equal, while one null and one text do not,
     * e.g. (null, null) gives true and (null, "9") gives false.
     */
    private static boolean areEquals(String s1, String s2) {
        return (s1 == null && s2 == null) ||
                (s1 != null && s2 != null && s1.equals(s2));
    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();

        // Clears the selected club in the shared configuration before reading; the DTO is fetched
        // only on the first start or after it was left null.
        if (clubDto1 == null) {
            clubConfigurationRepository.getConfiguration().setCurrentClubSelected(null);
            clubDto1 = clubRepository.retrieveByID(clubId1);
        }
        if (clubDto2 == null) {
            clubConfigurationRepository.getConfiguration().setCurrentClubSelected(null);
            clubDto2 = clubRepository.retrieveByID(clubId2);
        }
    }

    @Override
    public void onResume() {
        // initUi must run first because it converts the DTOs that onStart loaded; stats are
        // fetched again on every resume.
        initUi();
        getStatsByClubID1();

        AnalyticsManager.addEvent(view.getActivity(), "Club Comparison Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribes the Rx brand and model requests so their results no longer reach the view.
        // The Retrofit stats callbacks are not part of this holder, so the pending call is
        // cancelled separately.
        subscriptionHolder.clear();
        if (statsCall != null) {
            statsCall.cancel();
        }
    }

    private void initUi() {
        club1 = ClubResponseDTOFactory.convertDtoToClub(clubDto1);
        club2 = ClubResponseDTOFactory.convertDtoToClub(clubDto2);
        // The header reads fairways hit only when both clubs are driver, fairway or hybrid; any
        // other pair, e.g. driver against iron, gets greens hit.
        if (isCompareFairwayClubs(clubDto1, clubDto2)) {
            view.setPutterHeaderTitle(view.getActivity().getString(R.string.fairways_hit));
        } else {
            view.setPutterHeaderTitle(view.getActivity().getString(R.string.greens_hit));
        }

        setupClubValues();
    }

    void setupClubValues() {
        // The placeholder goes up first so the view shows something until the asynchronous image
        // requests deliver URLs.
        view.setImagePlaceHolder();
        setupBrandClub(club1.getClubBrandName(), club2.getClubBrandName());
        setupModelClub(club1.getClubModel(), club2.getClubModel());
        // Each club's sub-type acronym is passed as its displayed name.
        view.setupClubName(club1.getSubType().getSubTypeAcronym(), club2.getSubType().getSubTypeAcronym());
        setupImage();
    }

    /**
     * Each side ends in one of three cases: a null or empty name clears the label, a name
     * containing the fixed brand text swaps the label for that brand's logo, and any other name is
     * shown as text. The contains check is case-sensitive, so a different spelling falls to the
     * text branch.
     */
    void setupBrandClub(String brandName1, String brandName2) {
        if (TextUtils.isEmpty(brandName1)) {
            view.setClubBrand1("");
        } else if (brandName1.contains("TaylorMade")) {
            view.setTayloreMadeBrandLogo1();
        } else {
            view.setClubBrand1(brandName1);
        }
        if (TextUtils.isEmpty(brandName2)) {
            view.setClubBrand2("");
        } else if (brandName2.contains("TaylorMade")) {
            view.setTayloreMadeBrandLogo2();
        } else {
            view.setClubBrand2(brandName2);
        }
    }

    /**
     * Null and empty both become "", so the view never receives null.
     */
    void setupModelClub(String clubModel1, String clubModel2) {
        if (TextUtils.isEmpty(clubModel1)) {
            view.setClubModel1("");
        } else {
            view.setClubModel1(clubModel1);
        }
        if (TextUtils.isEmpty(clubModel2)) {
            view.setClubModel2("");
        } else {
            view.setClubModel2(clubModel2);
        }
    }

    /**
     * There are three paths: if both model lists have already been handled, the stored URLs are
     * re-shown without a request; if brands are not cached yet, they are fetched and their success
     * goes on to the model requests; otherwise both model lists are requested directly.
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
     * URLs are pushed only when at least one side is flagged and at least one URL has text. This
     * runs after each model list, so the view may first get one URL and then both.
     */
    private void onImageLoaded() {
        if ((loadedImageUrl1 || loadedImageUrl2)) {
            if (!TextUtils.isEmpty(imageUrl1) || !TextUtils.isEmpty(imageUrl2)) {
                view.setImageUrl(imageUrl1, imageUrl2);
            }
        }
    }

    /**
     * Only club1's club type is used here, and that single list later resolves the brand ids of
     * both clubs. doOnNext caches the list on the io thread before the result is delivered on the
     * main thread.
     */
    void loadBrands(Club club) {
        addSubscription(
                clubsService.getBrandsForClubType(club.getClubType().getNumVal())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(result -> brands = result)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBrandsLoaded, this::onErrorRetrievingBrands)
        );
    }

    /**
     * On error, brands stays null and the placeholders remain.
     */
    void onErrorRetrievingBrands(Throwable throwable) {
    }

    void onBrandsLoaded(List<GenericClubsResponseDTO> result) {
        brands = result;
        loadClubImage1();
        loadClubImage2();
    }

    /**
     * Resolves the brand id by a case-insensitive name match, and the first match wins. With no
     * match the id stays -1 and no model request is sent, so loadedImageUrl1 stays false and the
     * placeholder stays. Needs brands to be non-null, which both callers ensure.
     */
    void loadClubImage1() {
        int brandId = -1;
        for (GenericClubsResponseDTO dto : brands) {
            if (dto.getName().equalsIgnoreCase(club1.getClubBrandName())) {
                brandId = dto.getId();
                break;
            }
        }

        if (brandId > -1) {
            addSubscription(
                    clubsService.getModelsForClubBrand(brandId,
                            Club.ClubType.getValueForName(clubDto1.getClub_family()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onModelsLoaded1, this::onErrorLoadingModelsForClub)
            );
        }
    }

    /**
     * Mirror of loadClubImage1 for club2, still searching the brand list that was loaded for
     * club1's club type.
     */
    void loadClubImage2() {
        int brandId = -1;
        for (GenericClubsResponseDTO dto : brands) {
            if (dto.getName().equalsIgnoreCase(club2.getClubBrandName())) {
                brandId = dto.getId();
                break;
            }
        }

        if (brandId > -1) {
            addSubscription(
                    clubsService.getModelsForClubBrand(brandId,
                            Club.ClubType.getValueForName(clubDto2.getClub_family()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onModelsLoaded2, this::onErrorLoadingModelsForClub)
            );
        }
    }

    /**
     * The flag is set before the search, so a list without this model still counts as loaded. The
     * first model whose name matches case-insensitively wins, and its large URL is preferred, then
     * medium, then small.
     */
    void onModelsLoaded1(List<ClubDetailResponseDTO> response) {
        loadedImageUrl1 = true;
        String name = clubDto1.getModelname();
        for (ClubDetailResponseDTO dto : response) {
            if (dto.getName().equalsIgnoreCase(name)) {
                if (dto.getImageUrlLarge() != null) {
                    imageUrl1 = dto.getImageUrlLarge();
                } else if (dto.getImageUrlMedium() != null) {
                    imageUrl1 = dto.getImageUrlMedium();
                } else {
                    imageUrl1 = dto.getImageUrlSmall();
                }
                // A URL containing "/0" in any case is cleared to "", which onImageLoaded treats
                // as no image; if both URLs end up empty, setImageUrl is never called.
                if (imageUrl1.toLowerCase().contains("/0")) {
                    imageUrl1 = "";
                }
                onImageLoaded();
                break;
            }
        }
    }

    /**
     * Mirror of onModelsLoaded1 for club2's model name and URL.
     */
    void onModelsLoaded2(List<ClubDetailResponseDTO> response) {
        loadedImageUrl2 = true;
        String name = clubDto2.getModelname();
        for (ClubDetailResponseDTO dto : response) {
            if (dto.getName().equalsIgnoreCase(name)) {
                if (dto.getImageUrlLarge() != null) {
                    imageUrl2 = dto.getImageUrlLarge();
                } else if (dto.getImageUrlMedium() != null) {
                    imageUrl2 = dto.getImageUrlMedium();
                } else {
                    imageUrl2 = dto.getImageUrlSmall();
                }
                if (imageUrl2.toLowerCase().contains("/0")) {
                    imageUrl2 = "";
                }
                onImageLoaded();
                break;
            }
        }
    }

    /**
     * Shows whatever URLs are already stored. This side's flag stays false, so the next setupImage
     * requests the model list again.
     */
    void onErrorLoadingModelsForClub(Throwable e) {
        onImageLoaded();
    }

    /**
     * Compares club1's DTO field by field with the club currently selected in the shared
     * configuration: in-bag against active, brand, model, loft, shaft flex, shaft length, face lie
     * and face loft adjustments. It returns true at the first difference, and through areEquals
     * two nulls count as matching. A selected club must be set.
     */
    boolean isClubDirty() {
        Club club = clubConfigurationRepository.getConfiguration().getCurrentClubSelected();
        if (clubDto1.isIn_bag() != club.isActive()) {
            return true;
        }
        if (!areEquals(clubDto1.getManufacturer(), club.getClubBrandName())) {
            return true;
        }
        if (!areEquals(clubDto1.getModelname(), club.getClubModel())) {
            return true;
        }
        if (!areEquals(clubDto1.getLoft(), club.getLoft())) {
            return true;
        }
        if (!areEquals(clubDto1.getShaft_flex(), club.getShaftFlex())) {
            return true;
        }
        if (!areEquals(clubDto1.getShaft_length(), club.getShaftLength())) {
            return true;
        }
        if (!areEquals(clubDto1.getFace_lie_adjustment(), club.getFaceLieAdjustment())) {
            return true;
        }
        if (!areEquals(clubDto1.getFace_loft_adjustment(), club.getFaceLoftAdjustment())) {
            return true;
        }
        return false;
    }

    private void addSubscription(Subscription subscription) {
        this.subscriptionHolder.add(subscription);
    }

    /**
     * Shows the loader and hides the bars. The loader stays up across both calls and is hidden on
     * any failure or empty body, so the bars come back only after the second request succeeds. The
     * family name is "fairway" when both clubs are driver, fairway or hybrid, otherwise "green",
     * the same choice the header title makes.
     */
    public void getStatsByClubID1() {
        view.showLoader();
        view.hideBarContainer();
        String clubFamilyName = "";
        if (isCompareFairwayClubs(clubDto1, clubDto2)) {
            clubFamilyName = "fairway";
        } else {
            clubFamilyName = "green";
        }

        statsCall = statsService.getStatsByClubID(AppPreferences.getUserId(), clubId1, clubFamilyName, AppPreferences.getUnits());
        statsCall.enqueue(new Callback<BaseResponse<OneClubStatsResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OneClubStatsResponse>> call, Response<BaseResponse<OneClubStatsResponse>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            oneClubStatsResponse1 = response.body().getData();
                            // Chained so that oneClubStatsResponse1 is already set when the second
                            // response is handled.
                            getStatsByClubID2();

                        } else {
                            view.hideLoader();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OneClubStatsResponse>> call, Throwable t) {
                        // A cancel from onDestroy ends up here; returning keeps a destroyed view
                        // from being touched.
                        if (call.isCanceled()) {
                            return;
                        }
                        view.hideLoader();
                    }
                });
    }

    /**
     * Called only from the first request's success; it recomputes the family name the same way.
     */
    public void getStatsByClubID2() {
        String clubFamilyName = "";
        if (isCompareFairwayClubs(clubDto1, clubDto2)) {
            clubFamilyName = "fairway";
        } else {
            clubFamilyName = "green";
        }

        statsCall = statsService.getStatsByClubID(AppPreferences.getUserId(), clubId2, clubFamilyName, AppPreferences.getUnits());
        statsCall.enqueue(new Callback<BaseResponse<OneClubStatsResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OneClubStatsResponse>> call, Response<BaseResponse<OneClubStatsResponse>> response) {
                        // Hidden on every response; with an empty body the bars stay hidden.
                        view.hideLoader();
                        if (response.body() != null && response.body().getData() != null) {
                            oneClubStatsResponse2 = response.body().getData();

                            view.showBarContainer();
                            Activity activity = view.getActivity();
                            // Stats are drawn only while the view still returns an activity.
                            if (activity != null) {
                                populateDistanceStatsByClub(activity, oneClubStatsResponse1.distance, oneClubStatsResponse2.distance);
                                populateShotsStatsByClub(activity, oneClubStatsResponse1.shot, oneClubStatsResponse2.shot);
                                populateStrokesGainedStatsByClub(activity, oneClubStatsResponse1.shots_gained, oneClubStatsResponse2.shots_gained);
                                populatePercentageGreensStatsByClub(activity, oneClubStatsResponse1.green, oneClubStatsResponse2.green);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OneClubStatsResponse>> call, Throwable t) {
                        if (call.isCanceled()) {
                            return;
                        }
                        view.hideLoader();
                    }
                });
    }

    /**
     * The top distance is parsed from each side's close text, e.g. "245.5" becomes 245.5f. The
     * average distance is each response's shot value rather than a field of the passed DTOs. Any
     * missing piece becomes 0.
     */
    private void populateDistanceStatsByClub(Context context, ClubStatsDto clubStatsDto1, ClubStatsDto clubStatsDto2) {
        float topDistance1 = 0;
        if (clubStatsDto1 != null && clubStatsDto1.getClose() != null) {
            topDistance1 = Float.parseFloat(clubStatsDto1.getClose());
        }

        float topDistance2 = 0;
        if (clubStatsDto2 != null && clubStatsDto2.getClose() != null) {
            topDistance2 = Float.parseFloat(clubStatsDto2.getClose());
        }

        float averageDistance1 = 0;
        if (oneClubStatsResponse1 != null && oneClubStatsResponse1.shot != null) {
            averageDistance1 = oneClubStatsResponse1.shot.getValue();
        }

        float averageDistance2 = 0;
        if (oneClubStatsResponse2 != null && oneClubStatsResponse2.shot != null) {
            averageDistance2 = oneClubStatsResponse2.shot.getValue();
        }

        view.setCompareDistance(topDistance1, topDistance2, averageDistance1, averageDistance2);

    }

    /**
     * A missing side is reported as 0 shots.
     */
    private void populateShotsStatsByClub(Context context, ClubStatsDto shotsClubStatsDto1, ClubStatsDto shotsClubStatsDto2) {

        float shots1 = 0;
        if (shotsClubStatsDto1 != null) {
            shots1 = shotsClubStatsDto1.getValue();
        }

        float shots2 = 0;
        if (shotsClubStatsDto2 != null) {
            shots2 = shotsClubStatsDto2.getValue();
        }

        view.setCompareShots(shots1, shots2);

    }

    /**
     * Pairs each side's shots-gained value with its total shot count from the shot stat, with 0
     * for anything missing, so the view gets both numbers per side.
     */
    private void populateStrokesGainedStatsByClub(Context context, ClubStatsDto strokesGainedClubStatsDto1, ClubStatsDto strokesGainedClubStatsDto2) {

        float totalShots1 = 0;
        if (oneClubStatsResponse1 != null && oneClubStatsResponse1.shot != null) {
            totalShots1 = oneClubStatsResponse1.shot.getValue();
        }

        float totalShots2 = 0;
        if (oneClubStatsResponse2 != null && oneClubStatsResponse2.shot != null) {
            totalShots2 = oneClubStatsResponse2.shot.getValue();
        }

        float strokesGainedAmount1 = 0;
        if (strokesGainedClubStatsDto1 != null) {
            strokesGainedAmount1 = strokesGainedClubStatsDto1.getValue();
        }

        float strokesGainedAmount2 = 0;
        if (strokesGainedClubStatsDto2 != null) {
            strokesGainedAmount2 = strokesGainedClubStatsDto2.getValue();
        }

        view.setCompareStrokesGained(strokesGainedAmount1, strokesGainedAmount2, totalShots1, totalShots2);

    }

    /**
     * The green field feeds setCompareFairwayHits whichever family name the request carried,
     * together with the same shot totals; missing values become 0.
     */
    private void populatePercentageGreensStatsByClub(Context context, ClubStatsDto greenClubStatsDto1, ClubStatsDto greenClubStatsDto2) {
        float totalShots1 = 0;
        if (oneClubStatsResponse1 != null && oneClubStatsResponse1.shot != null) {
            totalShots1 = oneClubStatsResponse1.shot.getValue();
        }

        float totalShots2 = 0;
        if (oneClubStatsResponse2 != null && oneClubStatsResponse2.shot != null) {
            totalShots2 = oneClubStatsResponse2.shot.getValue();
        }

        float putInGreen1 = 0;
        if (greenClubStatsDto1 != null) {
            putInGreen1 = greenClubStatsDto1.getValue();
        }

        float putInGreen2 = 0;
        if (greenClubStatsDto2 != null) {
            putInGreen2 = greenClubStatsDto2.getValue();
        }

        view.setCompareFairwayHits(putInGreen1, putInGreen2, totalShots1, totalShots2);
    }

    /**
     * True only when both families are driver, fairway or hybrid, matched exactly and
     * case-sensitively; e.g. fairway with hybrid gives true, hybrid with wedge gives false.
     */
    public boolean isCompareFairwayClubs(ClubResponseDTO clubDto1, ClubResponseDTO clubDto2) {
        return (clubDto1.getClub_family().equals("driver") || clubDto1.getClub_family().equals("fairway") || clubDto1.getClub_family().equals("hybrid")) &&
                (clubDto2.getClub_family().equals("driver") || clubDto2.getClub_family().equals("fairway") || clubDto2.getClub_family().equals("hybrid"));
    }

    /**
     * Maps club1's family to a placeholder drawable; any unmatched family falls back to the driver
     * drawable.
     */
    @Override
    public int getClubPlaceHolderImage1() {
        if (clubDto1.getClub_family().equals("driver")) {
            return R.drawable.ic_no_image_drive;
        } else if (clubDto1.getClub_family().equals("fairway")) {
            return R.drawable.ic_no_image_fairway;
        } else if (clubDto1.getClub_family().equals("hybrid")) {
            return R.drawable.ic_no_image_hybrid;
        } else if (clubDto1.getClub_family().equals("iron")) {
            return R.drawable.ic_no_image_iron;
        } else if (clubDto1.getClub_family().equals("wedge")) {
            return R.drawable.ic_no_image_wedge;
        } else {
            return R.drawable.ic_no_image_drive;
        }
    }

    /**
     * Same mapping for club2.
     */
    @Override
    public int getClubPlaceHolderImage2() {
        if (clubDto2.getClub_family().equals("driver")) {
            return R.drawable.ic_no_image_drive;
        } else if (clubDto2.getClub_family().equals("fairway")) {
            return R.drawable.ic_no_image_fairway;
        } else if (clubDto2.getClub_family().equals("hybrid")) {
            return R.drawable.ic_no_image_hybrid;
        } else if (clubDto2.getClub_family().equals("iron")) {
            return R.drawable.ic_no_image_iron;
        } else if (clubDto2.getClub_family().equals("wedge")) {
            return R.drawable.ic_no_image_wedge;
        } else {
            return R.drawable.ic_no_image_drive;
        }
    }
}
