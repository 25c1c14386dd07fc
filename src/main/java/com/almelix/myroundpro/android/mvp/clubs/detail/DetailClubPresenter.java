/*
 * Presenter for a single club's detail screen, which shows and edits the club's specs and shows
 * stats for that club. On start it loads the stored club DTO by id. On resume it compares that DTO
 * with the working club held in the shared setup-configuration repository: a club with a different
 * id, or with any changed field, is drawn as edited, and otherwise a fresh working club is built
 * from the DTO. The club image comes from two chained service calls, brands and then models. Stats
 * come from one of two Retrofit requests, chosen by the club family. Rx subscriptions are
 * collected so that onDestroy can clear them, while Retrofit callbacks guard against a missing
 * activity.
 */
package com.almelix.myroundpro.android.mvp.clubs.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationController;
import com.almelix.myroundpro.android.components.error_handling.ErrorActionNotificationRequest;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.data.statistics.load_interactors.putting.PuttingProximityStatsLoadInteractor;
import com.almelix.myroundpro.android.data.statistics.load_interactors.putting.PuttingStatsLoadInteractor;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations.ClubDetailSpecConfigFactory;
import com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations.ClubDetailedSpecConfiguration;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.DetailedSpecsClubActivity;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.interactors.UpdateClubDtoInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.EditModelBrandClubActivity;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDTOFactory;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDtoUtils;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.OneClubStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.clubs.SingleClubResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.ClubStatsDto;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.PuttingStatsDto;
import com.almelix.myroundpro.android.networking.services.ClubsService;
import com.almelix.myroundpro.android.networking.services.StatsService;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.CandleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SimpleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SplitedBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SplitedMiddleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.CandleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SimpleBarStatsHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailClubPresenter implements DetailClubContract.Presenter {

    private static final int TAYLOR_MADE_BRAND_ID = 1;

    final DetailClubContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final ClubSetupConfigRepository clubConfigurationRepository;
    final ClubsRepo clubRepository;
    final ClubsService clubsService;
    final StatsService statsService;
    final UpdateClubDtoInteractor updateClubDtoInteractor;
    final EditClubsInteractor editClubsInteractor;
    /**
     * Id of the club on this screen. onStart loads the DTO with it, and the stats requests, the
     * models lookup and the delete request all use it.
     */
    long clubId;
    ErrorActionNotificationController errorActionNotificationController;
    /**
     * Stats componenet
     */
    StatsComponent statsComponent;
    PuttingStatsLoadInteractor puttingStatsLoadInteractor;
    PuttingProximityStatsLoadInteractor puttingProximityStatsLoadInteractor;

    /**
     * Last non-putter stats payload. When this is set, toggling between range and average redraws
     * only the distance graph and makes no new request.
     */
    private OneClubStatsResponse oneClubStatsResponse;

    /**
     * Contains list of subscriptions. These must be destroyed during
     * {@link DetailClubPresenter#onDestroy()}
     */
    private CompositeSubscription subscriptionHolder = new CompositeSubscription();
    /**
     * The three formatters start from the same grouping pattern. The constructor then narrows them
     * to at most 2, 1 and 0 fraction digits, with 1 to 3 integer digits. For example, 3.456
     * becomes "3.46", "3.5" and "3".
     */
    final DecimalFormat formatter = new DecimalFormat("000,000");
    final DecimalFormat formatterOneDecimal = new DecimalFormat("000,000");
    final DecimalFormat formatterRound = new DecimalFormat("000,000");

    /**
     * Contains information about the club selected
     */
    ClubResponseDTO clubDto;
    /**
     * Club whose brand and model the image lookup matches against. setupImage sets it before
     * starting a brand or model request, and loadClubImage and onModelsLoaded read it.
     */
    Club selectedClub;
    /**
     * Brands for the club's type, cached after the first successful load. While this is null,
     * setupImage requests brands before it looks up models. Once it is set, the image lookup goes
     * straight to models.
     */
    List<GenericClubsResponseDTO> brands;

    /**
     * Cached image URL for the brand and model held in imageClubKey. An empty string means the
     * model was found but has no usable image.
     */
    String imageUrl;
    private String imageClubKey;
    /**
     * Tells onTabClick whether opening the stats tab still needs a loader. Each stats request
     * clears it, and the request's callback sets it again on success and on non-putter failure. A
     * putter failure leaves it false.
     */
    private boolean clubStatsLoaded = false;
    /**
     * Chooses the candle (range) distance graph when true and the single average bar when false.
     * It starts as false.
     */
    private boolean isRangeOptionSelected = false;
    private int tabIndex = 0;

    /**
     * Putting view flags. They choose between percentage holed and putts per round for the
     * proximity graph, and between per round and per shot strokes gained for the split graph.
     */
    protected boolean isPercentageHoledTabSelected = true;
    protected boolean isPerRoundSelected = true;
    /**
     * Strokes gained for the seven putting distance buckets, from shortest to longest.
     * extractValueSecondGraph fills them, resetValues zeroes them, and populateSecondGraph draws
     * them in that order.
     */
    private float lessThan3;
    private float between3and6;
    private float between6and9;
    private float between9and15;
    private float between15and21;
    private float between21and30;
    private float moreThan30;

    //region *************************** Constructors ***************************************************************

    public DetailClubPresenter(DetailClubContract.View view, NavigationController navigationController,
                               ToolbarController toolbarController, ClubSetupConfigRepository clubConfigurationRepository,
                               ClubsRepo clubRepository, ClubsService clubsService, StatsService statsService,
                               UpdateClubDtoInteractor updateClubDtoInteractor,
                               EditClubsInteractor editClubsInteractor,
                               ErrorActionNotificationController errorActionNotificationController,
                               StatsComponent statsComponent, long clubId) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigurationRepository = clubConfigurationRepository;
        this.clubRepository = clubRepository;
        this.clubsService = clubsService;
        this.statsService = statsService;
        this.updateClubDtoInteractor = updateClubDtoInteractor;
        this.editClubsInteractor = editClubsInteractor;
        this.clubId = clubId;
        this.errorActionNotificationController = errorActionNotificationController;
        this.statsComponent =  statsComponent;
        // Only the two putting providers are read from the stats component here.
        this.puttingStatsLoadInteractor = statsComponent.providePuttingStatsLoadInteractor();
        this.puttingProximityStatsLoadInteractor = statsComponent.providePuttingProximityStatsLoadInteractor();

        // DecimalFormat keeps only the low-order digits once the integer part passes the maximum
        // of 3 digits. Values in these graphs are expected to stay below 1000.
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        formatter.setMinimumIntegerDigits(1);
        formatter.setMaximumIntegerDigits(3);

        formatterOneDecimal.setMaximumFractionDigits(1);
        formatterOneDecimal.setMinimumFractionDigits(0);
        formatterOneDecimal.setMinimumIntegerDigits(1);
        formatterOneDecimal.setMaximumIntegerDigits(3);

        formatterRound.setMaximumFractionDigits(0);
        formatterRound.setMinimumFractionDigits(0);
        formatterRound.setMinimumIntegerDigits(1);
        formatterRound.setMaximumIntegerDigits(3);
    }

    //endregion

    //region ************************ Lifecycle Callbacks ***********************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // initUi reads clubDto, so it relies on onStart having loaded the DTO before onResume
        // runs.
        initUi();
        // The loader is shown only while the stats tab is visible. The stats request below is
        // started in every case, so the data is ready when the user switches tabs.
        if(view.isShowStatsTab()) {
            view.showLoader();
        }

        getStatsByClubID();

        AnalyticsManager.addEvent(view.getActivity(), "Detail Club Screen");


    }

    @Override
    public void onStart() {
        toolbarController.hideLogo();
        toolbarController.showBackButton();

        // clubDto is null only until the first onStart. At that point the shared working club is
        // cleared, so a club left by an earlier screen is not mistaken for an edit of this one.
        // initUi then takes the unmodified path and builds a new working club from the DTO. Later
        // starts keep the shared club, so edits made on the spec screens are picked up.
        if (clubDto == null) {
            clubConfigurationRepository.getConfiguration().setCurrentClubSelected(null);
            //load the club selected from repository
            clubDto = clubRepository.retrieveByID(clubId);
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Removes any error notification with a reload action, for example from a failed putting
        // request, when the screen leaves the foreground.
        errorActionNotificationController.hideError();
    }

    @Override
    public void onDestroy() {
        // Unsubscribe to all pending subscriptions when the presenter is destroyed
    	subscriptionHolder.clear();
    }

    //endregion

    //region ************************** User Actions ******************************************************************

    @Override
    public void onTabClick(int tabIndex) {
        // Index 0 is the main spec tab, and every other index shows the stats panel.
        this.tabIndex = tabIndex;
        if(tabIndex == 0) { //main tab we need to hide the view options
            view.hideStatsTab();
        } else {
            view.showStatsTab();
            // Once a stats request has completed, the panel is drawn from its result without a
            // loader. Otherwise the loader stays until that request's callback hides it.
            if(!clubStatsLoaded) {
                view.showLoader();
            }
        }

        AnalyticsManager.addEvent(view.getActivity(), this.tabIndex == 0 ? "Detail Club Screen" : "Stats Club Screen");
    }

    @Override
    public void onToggleStateChanged(boolean isFirstOptionSelected) {
        // The flag must be updated before redrawing, because populateDistanceStatsByClub reads it
        // to pick the candle or the simple graph.
        isRangeOptionSelected = isFirstOptionSelected;

        // With cached stats only the distance graph is rebuilt. Without them, for example because
        // the first request returned no data, the whole stats request is repeated.
        if(oneClubStatsResponse != null) {
            Activity activity = view.getActivity();
            if(activity != null) {
                populateDistanceStatsByClub(activity, oneClubStatsResponse.distance);
            }
        } else {
            view.showLoader();
            getStatsByClubID();
        }

    }

    @Override
    public void onBrandAndModelClick() {
        // Opens the brand and model editor with no parameters and keeps this screen on the back
        // stack. onResume then sees any change through the shared working club.
        navigationController.loadActivity(EditModelBrandClubActivity.class).setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    @Override
    public void onLoftClick() {
        // Each spec button opens the same spec editor and passes a fixed element id: loft 1, shaft
        // flex 2, shaft length 3, face lie 4, face loft 5.
        openDetailSpec(1);
    }

    @Override
    public void onShaftFlexClick() {
        openDetailSpec(2);
    }

    @Override
    public void onShaftLengthClick() {
        openDetailSpec(3);
    }

    @Override
    public void onFaceLieAdjustmentClick() {
        openDetailSpec(4);
    }

    @Override
    public void onFaceLoftAdjustmentClick() {
        openDetailSpec(5);
    }

    @Override
    public void onSaveButtonClick() {
        // Saving sends the stored DTO together with the working club to the update interactor.
        // doAfterTerminate clears the shared working club after either success or error, so a
        // later onStart or resume does not treat stale edits as pending.
        if(clubConfigurationRepository.getConfiguration().getCurrentClubSelected() != null) {
            view.showLoader();
            addSubscription(updateClubDtoInteractor.update(clubDto, clubConfigurationRepository.getConfiguration().getCurrentClubSelected())
                    .doAfterTerminate(() -> clubConfigurationRepository.getConfiguration().setCurrentClubSelected(null))
                    .subscribe(this::onUpdateSuccess, this::onErrorUpdate));

        } else {
            // With no working club, nothing is sent and the standard update-failure path runs.
            // That path logs the error, hides the loader and posts a red notification.
            onErrorUpdate(new Throwable("Cannot get Current Club Selected"));
        }


    }


    @Override
    public void onDeleteClub() {
        view.showDeleteClubConfirmationDialog();
    }

    @Override
    public void onConfirmDeleteClubClick() {
        view.showLoader();
        // Deletion goes through the same interactor as bulk club edits, so a one-element list
        // holds a Club with only its id set. On success the screen closes. On error it stays open,
        // with a generic message.
        ArrayList<Club> clubs = new ArrayList<>();
        Club club = new Club(null);
        club.setId(clubId);
        clubs.add(club);
        editClubsInteractor.deleteClubs(clubs, new EditClubsInteractor.EditClubsListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.bg_success_notification)
                        .setTextMessage(R.string.message_club_successfully_deleted)
                        .build());
                view.hideLoader();
                navigationController.goBack();
            }

            @Override
            public void onError() {
                view.hideLoader();
                EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_generic)
                        .build());
            }
        });
    }

    @Override
    public void onActiveStateChanged(boolean isActive) {
        // This local shadows the selectedClub field. The toggle changes the shared working club
        // directly, and isClubDirty compares it with the DTO to decide whether saving is possible.
        Club selectedClub = clubConfigurationRepository.getConfiguration().getCurrentClubSelected();

        if(selectedClub != null) {
            selectedClub.setActive(isActive);
            if (isClubDirty()) {
                view.enableSaveButton();
            } else {
                view.disableSaveButton();
            }
        }

    	// The label follows the toggle even when there is no working club, and then the save
    	// button is left as it was.
    	if (isActive) {
    		view.setLabelActiveClub();
    	} else {
            view.setLabelInactiveClub();
    	}
    }

    //endregion

    //region ********************* Getters ****************************************************************************

    /**
     * @return {@code true} only when the club has been modified when the getters are called
     */
    boolean isClubDirty() {
        //We test every property to know if is the same or not
        Club selectedClub = clubConfigurationRepository.getConfiguration().getCurrentClubSelected();

        // Fields are compared in a fixed order, and the first difference returns true. Both
        // clubDto and the shared working club must be non-null here. The active flag is compared
        // with the DTO's in-bag flag, and the other fields are compared as strings.
        if(clubDto.isIn_bag() != selectedClub.isActive()) {
            return true;
        }
        if(!areEquals(clubDto.getManufacturer(), selectedClub.getClubBrandName())) {
            return true;
        }

        if(!areEquals(clubDto.getModelname(), selectedClub.getClubModel())) {
            return true;
        }

        if(!areEquals(clubDto.getLoft(), selectedClub.getLoft())) {
            return true;
        }

        if(!areEquals(clubDto.getShaft_flex(), selectedClub.getShaftFlex())) {
            return true;
        }

        if(!areEquals(clubDto.getShaft_length(), selectedClub.getShaftLength())) {
            return true;
        }

        if(!areEquals(clubDto.getFace_lie_adjustment(), selectedClub.getFaceLieAdjustment())) {
            return true;
        }

        if(!areEquals(clubDto.getFace_loft_adjustment(), selectedClub.getFaceLoftAdjustment())) {
            return true;
        }

        return false;
    }

    private static boolean areEquals(String value1, String value2) {
        // Two nulls are equal, one null and one value are not, and otherwise String.equals
        // decides. So null and "" count as different, which marks a club dirty when a field
        // changes from absent to empty.
        if((value1 == null && value2 == null) || (value1 != null && value2 != null) && value1.equals(value2)) {
            return true;
        }
        return false;
    }

    //endregion

    //region *********************** Initializers *************************************************************************

    private void initUi() {
        // The working club is treated as edited when it belongs to another club id or differs from
        // the DTO in any field. Otherwise the DTO is redrawn and replaces the working club.
        Club club = clubConfigurationRepository.getConfiguration().getCurrentClubSelected();

        // When club is non-null and has the same id, isClubDirty is evaluated after the id
        // comparison, so its non-null precondition holds.
        if(club != null && (club.getId() != clubDto.getId() || isClubDirty())) {
            setupModifiedClub(club);

            // Setup common UI items
            setupClubValues(club);

        } else {
            setupUnmodifiedClub();

        }

    }

    void setupUnmodifiedClub() {
        // Converts the stored DTO into a fresh working club and picks the spec configuration for
        // its type. The configuration decides which spec buttons are shown.
        Club club = ClubResponseDTOFactory.convertDtoToClub(clubDto);

        //get the configuration used by the current club selected
        ClubDetailedSpecConfiguration config = ClubDetailSpecConfigFactory.getConfiguration(club.getClubType());

        // An unmodified club has nothing to save.
        view.disableSaveButton();
        setupLoft(config.isLoftEnabled(), clubDto.getLoft());
        setupShaftFlex(config.isShaftFlexEnabled(), clubDto.getShaft_flex());
        setupShaftLength(config.isShaftLengthEnabled(), clubDto.getShaft_length());
        setupFaceLie(config.isFaceLieAdjustmentEnabled(), clubDto.getFace_lie_adjustment());
        setupFaceLoft(config.isFaceLoftAdjustmentEnabled(), clubDto.getFace_loft_adjustment());

        // Setup common UI items
        setupClubValues(club);

        // The new working club and its configuration are stored last. Edit screens then start from
        // the DTO's values, and the next initUi compares against them.
        clubConfigurationRepository.getConfiguration().setCurrentClubSelected(club).setDetailedSpecConfig(config);
    }

    void setupModifiedClub(Club club) {
        // Here the configuration already stored in the shared repository is used, not a new one
        // for the club type, so the buttons match the configuration chosen when the working club
        // was first created.
        view.enableSaveButton();

        setupBrandClub(club.getClubBrandName());
        setupModelClub(club.getClubModel());

        //check if we need to update the image
        setupImage(club);

        ClubDetailedSpecConfiguration config = clubConfigurationRepository
                .getConfiguration()
                .getDetailedSpecConfig();

        setupLoft(config.isLoftEnabled(), club.getLoft());
        setupShaftFlex(config.isShaftFlexEnabled(), club.getShaftFlex());
        setupShaftLength(config.isShaftLengthEnabled(), club.getShaftLength());
        setupFaceLie(config.isFaceLieAdjustmentEnabled(), club.getFaceLieAdjustment());
        setupFaceLoft(config.isFaceLoftAdjustmentEnabled(), club.getFaceLoftAdjustment());
    }

    void setupClubValues(Club club) {
        // The title and acronym always come from the stored DTO's subtype, even when the working
        // club has been edited.
        ClubSubType clubSubType = ClubResponseDtoUtils.getClubSubTypeFromDto(clubDto);
        // Header
        toolbarController.setTitle(clubSubType.getSubTypeName());
        view.setClubSubTypeAcronym(clubSubType.getSubTypeAcronym());

        // Content
        setupBrandClub(club.getClubBrandName());
        setupModelClub(club.getClubModel());
        if (club.isActive()) {
            view.setActiveClub();
            view.setLabelActiveClub();
        } else {
            view.setInactiveClub();
            view.setLabelInactiveClub();
        }
        //Image
        setupImage(club);
    }

    void setupBrandClub(String brand) {
        // Empty or null brands show an empty label. A brand containing a fixed substring shows a
        // logo in place of text, and any other brand is shown as plain text.
        if (TextUtils.isEmpty(brand)) {
            view.setClubBrand("");
        } else if (brand.contains("TaylorMade")) {
            view.setTayloreMadeBrandLogo();
        } else {
            view.setClubBrand(brand);
        }
    }

    void setupModelClub(String model) {
        if (TextUtils.isEmpty(model)) {
            view.setClubModel("");
        } else {
        	view.setClubModel(model);
        }
    }

    void setupImage(Club selectedClub) {
        // The cache key joins brand and model with a newline, for example "Brand\nModel". Any
        // change to either resets the cached URL, so a new lookup runs for the new pair.
        String clubKey = selectedClub.getClubBrandName() + "\n" + selectedClub.getClubModel();
        if (!clubKey.equals(imageClubKey)) {
            imageClubKey = clubKey;
            imageUrl = null;
        }
        // A cached non-empty URL is shown at once. An empty or reset URL hides the image and
        // starts the lookup: brands first, if they are not cached yet, and then models.
        if (!TextUtils.isEmpty(imageUrl)) {
            view.showImage();
            view.setImageUrl(imageUrl);
        } else {
            view.hideImage();
            //hide the image if the imageurl is empty
            this.selectedClub = selectedClub;
            if (brands == null) {
                loadBrands(selectedClub);
            } else {
                //Brands have been loaded load the image
                loadClubImage();
            }
        }
    }


    void setupLoft(boolean enabled, String loft) {
        // When a spec is enabled its button is enabled, and a non-empty value is written to it. An
        // empty value leaves whatever text the button already holds. When a spec is disabled the
        // button is hidden. The four setup methods below follow the same rule.
        if (enabled) {
            view.enableLoftButton();
            if (!TextUtils.isEmpty(loft)) {
                view.setLoft(loft);
            }
        } else {
            view.hideLoftButton();
        }
    }

    void setupShaftFlex(boolean enabled, String shaftFlex) {
    	if (enabled) {
    		view.enableShaftFlexButton();
    		if (!TextUtils.isEmpty(shaftFlex)) {
    			view.setShaftFlex(shaftFlex);
    		}
    	} else {
            view.hideShaftFlexButton();
    	}
    }

    void setupShaftLength(boolean enabled, String shaftLength) {
    	if (enabled) {
    		view.enableShaftLengthButton();
    		if (!TextUtils.isEmpty(shaftLength)) {
    			view.setShaftLength(shaftLength);
    		}
    	} else {
            view.hideShaftLengthButton();
    	}
    }

    void setupFaceLie(boolean enabled, String faceLie) {
    	if (enabled) {
            view.enableFaceLieAdjustmentButton();

    		if (!TextUtils.isEmpty(faceLie)) {
                view.setFaceLieAdjustment(faceLie);
    		}
    	} else {
            view.hideFaceLieAdjustmentButton();
    	}
    }

    void setupFaceLoft(boolean enabled, String faceLoft) {
    	if (enabled) {
            view.enableFaceLoftAdjustmentButton();
    		if (!TextUtils.isEmpty(faceLoft)) {
                view.setFaceLoftAdjustment(faceLoft);
    		}
    	} else {
            view.hideFaceLoftAdjustmentButton();
    	}
    }

    //endregion

    //region *************************** Network Calls ******************************************************************

    void loadBrands(Club club) {
        // brands is assigned on the main thread before delivery and assigned again in
        // onBrandsLoaded on the main thread.
        addSubscription(clubsService.getBrandsForClubType(club.getClubType()
                .getNumVal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dto -> brands = dto)
                .subscribe(this::onBrandsLoaded, this::onErrorRetrievingBrands));
    }

    /**
     * Brand names are matched without regard to case, and the first match wins. With no match
     * brandId stays -1, no models request is made, and the image stays hidden.
     */
    void loadClubImage() {
        //we need to search for the model name in the brands received
        //when found we need to do a call to obtain the image of this brand and model
        int brandId = -1;

        for (GenericClubsResponseDTO clubsResponseDTO : brands) {
            if (clubsResponseDTO.getName().equalsIgnoreCase(selectedClub.getClubBrandName())) {
                brandId = clubsResponseDTO.getId();
                break;
            }
        }

        //search for the models for this brand
        if (brandId > -1) {
            // The models request takes its club type from the DTO's club family. The brands
            // request in loadBrands uses the working club's type instead.
            addSubscription(clubsService.getModelsForClubBrand(brandId, Club.ClubType.getValueForName(clubDto.getClub_family()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onModelsLoaded, this::onErrorLoadingModelsForClub));
        }
    }

    void onBrandsLoaded(List<GenericClubsResponseDTO> list) {
        // Re-assigns the same list already set by doOnNext, then continues with the models lookup.
        brands = list;
        //load the model
        loadClubImage();
    }

    void onErrorRetrievingBrands(Throwable e) {
    }

    void onModelsLoaded(List<ClubDetailResponseDTO> list) {
        //search for the selected model name
        String modelname = selectedClub.getClubModel();

        for (ClubDetailResponseDTO dto : list) {
            // The model is matched against the selected club's model name, ignoring case. Only the first
            // match is used, and when nothing matches imageUrl is left unchanged.
            if (dto.getName().equalsIgnoreCase(modelname)) {
                //assign the imageUrl to the imageUrl property and show the image in the view
                if (dto.getImageUrlLarge() != null) {
                    // Prefers the large image, then the medium one, and then the small one, which
                    // may also be null.
                    imageUrl = dto.getImageUrlLarge();
                } else if (dto.getImageUrlMedium() != null) {
                    imageUrl = dto.getImageUrlMedium();
                } else {
                    imageUrl = dto.getImageUrlSmall();
                }

                //discard the images tagged with 0 since those are not real images
                if(imageUrl == null || imageUrl.toLowerCase().contains("/0")) {
                    imageUrl = "";
                }

                // An empty URL is cached as "". setupImage then keeps the image hidden, but
                // because the cache is empty it also runs the lookup again on the next call.
                if(imageUrl.isEmpty()) {
                    view.hideImage();
                    view.hideLoader();
                } else {
                    //load the image
                    view.showImage();
                    view.setImageUrl(imageUrl);
                }

                //exit the for
                break;
            }
        }
    }

    void onErrorLoadingModelsForClub(Throwable e) {
        // A models failure only hides the image. imageUrl keeps its previous value.
        view.hideImage();
    }

    void onUpdateSuccess(SingleClubResponse singleClubResponse) {
        Logger.i(getClass(), "Successfully updated active state");

        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.bg_success_notification)
                .setTextMessage(R.string.message_club_successfully_updated)
                .build());
        view.hideLoader();
        // The save button is disabled before the screen closes, so a repeated tap cannot send the
        // update again.
        view.disableSaveButton();
        navigationController.goBack();
    }

    void onErrorUpdate(Throwable throwable) {
        Logger.e(getClass(), "onFail update Club", throwable);
        view.hideLoader();

        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_update_club)
                .build());
    }

    //endregion

    //region ******************************* Navigation *****************************************************************

    private void openDetailSpec(int elementID) {
        navigationController.loadActivity(DetailedSpecsClubActivity.class)
                .setParameters(elementID)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    //endregion

    //region **************************** Subscription Helper ***********************************************************

    /**
     * Adds a subscription to the compositeSubscription
     *
     * @param subscription Subscription to add
     */
    private void addSubscription(Subscription subscription) {
        subscriptionHolder.add(subscription);
    }

    //endregion

    public void getStatsByClubID() {
        // Clears the loaded flag and hides both stats containers, so results from a previous club
        // class or request don't stay visible while this request runs.
        clubStatsLoaded = false;
        view.hideBarContainer();
        view.hidePuttingContainer();

        // A club is a putter whenever its family is neither fairway-type nor green-type. That
        // covers the family "putter" and also any unrecognized family.
        if(isPutterClub()) {
            loadPuttingData();
        } else {
            // The club class tells the service which hit statistic to compute. It is "fairway" for
            // driver, fairway and hybrid, "green" for iron and wedge, and stays empty otherwise.
            String clubClass = "";
            if(isFairwayClub()) {
                view.setPutterHeaderTitle(view.getActivity().getString(R.string.fairways_hit));
                clubClass = "fairway";
            } else if(isGreenClub()) {
                view.setPutterHeaderTitle(view.getActivity().getString(R.string.greens_hit));
                clubClass = "green";
            }
            // Retrofit delivers these callbacks on the Android main thread, so the view can be
            // updated directly inside them.
            statsService.getStatsByClubID(AppPreferences.getUserId(), clubId, clubClass, AppPreferences.getUnits()).enqueue(new Callback<BaseResponse<OneClubStatsResponse>>() {
                @Override
                public void onResponse(Call<BaseResponse<OneClubStatsResponse>> call, Response<BaseResponse<OneClubStatsResponse>> response) {

                    // A missing body or payload still hides the loader and marks the stats as
                    // loaded, but the bar container stays hidden.
                    if(response.body() != null && response.body().getData() != null) {
                        oneClubStatsResponse = response.body().getData();
                        view.showBarContainer();
                        Activity activity = view.getActivity();
                        // The activity may already be gone when the response arrives, and in that
                        // case nothing is drawn.
                        if(activity != null) {

                            populateDistanceStatsByClub(activity, oneClubStatsResponse.distance);

                            populateShotsStatsByClub(activity, oneClubStatsResponse.shot);

                            populateStrokesGainedStatsByClub(activity, oneClubStatsResponse.shots_gained);

                            populatePercentageGreensStatsByClub(activity, oneClubStatsResponse.green);
                        }
                    }

                    view.hideLoader();
                    // Failures are also marked as loaded, so opening the tab later does not show a
                    // loader that no request will hide.
                    clubStatsLoaded = true;
                }

                @Override
                public void onFailure(Call<BaseResponse<OneClubStatsResponse>> call, Throwable t) {
                    view.hideLoader();
                    clubStatsLoaded = true;
                }
            });
        }
    }

    private void populateDistanceStatsByClub(Context context, ClubStatsDto distance) {
        // With no distance data the same graph is drawn with zero values. formatterRound turns 0.0
        // into "0", which the check below replaces with "-".
        if(distance == null) {
            if (isRangeOptionSelected) {
                CandleBarStats distanceGraph = new CandleBarStats(context);
                distanceGraph.setCellNumber(8);
                // The header follows the user's unit setting: "YDS" when it is exactly "yards",
                // and "M" for any other value.
                if (AppPreferences.getUnits().equals("yards")) {
                    distanceGraph.setHeaderTitle("YDS");
                } else {
                    distanceGraph.setHeaderTitle("M");
                }

                List<CandleBarStatsHolder> value = new LinkedList<CandleBarStatsHolder>();
                value.add(new CandleBarStatsHolder(getFormatedClubType(null), 0.0, 0.0, 0.0, 0.0, 0.0));
                distanceGraph.setup(value).drawGraph();

                view.setBarStatsDistance(distanceGraph);
            } else {
                SimpleBarStats distanceGraph = new SimpleBarStats(context);
                distanceGraph.setCellNumber(5);
                distanceGraph.setAverageIncrementModel(true);
                if (AppPreferences.getUnits().equals("yards")) {
                    distanceGraph.setHeaderTitle("YDS");
                } else {
                    distanceGraph.setHeaderTitle("M");
                }

                List<SimpleBarStatsHolder> distanceValue = new LinkedList<SimpleBarStatsHolder>();
                String distanceTextValue = formatterRound.format(0.0);
                distanceTextValue = distanceTextValue.equals("0") ? "-" : distanceTextValue;
                distanceValue.add(new SimpleBarStatsHolder(getFormatedClubType(null), distanceTextValue, 0.0));
                distanceGraph.setup(distanceValue).drawGraph();

                view.setBarStatsDistance(distanceGraph);
            }

        } else {
            if (isRangeOptionSelected) {
                CandleBarStats distanceGraph = new CandleBarStats(context);
                distanceGraph.setCellNumber(8);
                if (AppPreferences.getUnits().equals("yards")) {
                    distanceGraph.setHeaderTitle("YDS");
                } else {
                    distanceGraph.setHeaderTitle("M");
                }

                List<CandleBarStatsHolder> value = new LinkedList<CandleBarStatsHolder>();
                // Each candle field arrives as a string and is parsed, with null mapped to 0.0. A
                // non-numeric string throws NumberFormatException inside the response callback.
                double low = distance.getLow() == null ? 0.0 : Double.parseDouble(distance.getLow());
                double high = distance.getHigh() == null ? 0.0 : Double.parseDouble(distance.getHigh());
                double opens = distance.getOpen() == null ? 0.0 : Double.parseDouble(distance.getOpen());
                double closes = distance.getClose() == null ? 0.0 : Double.parseDouble(distance.getClose());
                double means = distance.getAvg() == null ? 0.0 : Double.parseDouble(distance.getAvg());
                value.add(new CandleBarStatsHolder(getFormatedClubType(distance), low, high, opens, closes, means));
                distanceGraph.setup(value).drawGraph();

                view.setBarStatsDistance(distanceGraph);
            } else {
                SimpleBarStats distanceGraph = new SimpleBarStats(context);
                distanceGraph.setCellNumber(5);
                distanceGraph.setAverageIncrementModel(true);
                if (AppPreferences.getUnits().equals("yards")) {
                    distanceGraph.setHeaderTitle("YDS");
                } else {
                    distanceGraph.setHeaderTitle("M");
                }

                List<SimpleBarStatsHolder> distanceValue = new LinkedList<SimpleBarStatsHolder>();
                // The simple distance bar shows the close value rounded to a whole number. For
                // example, "187.6" shows "188", and "0.4" rounds to "0" and shows "-".
                double distanceNumberValue = distance.getClose() == null ? 0.0 : Double.parseDouble(distance.getClose());
                String distanceTextValue = formatterRound.format(distanceNumberValue);
                distanceTextValue = distanceTextValue.equals("0") ? "-" : distanceTextValue;
                distanceValue.add(new SimpleBarStatsHolder(getFormatedClubType(distance), distanceTextValue, distanceNumberValue));
                distanceGraph.setup(distanceValue).drawGraph();
                view.setBarStatsDistance(distanceGraph);
            }
        }
    }

    private void populateShotsStatsByClub(Context context,ClubStatsDto shots) {
        if(shots == null) {
            SimpleBarStats distanceGraph = new SimpleBarStats(context);
            distanceGraph.setCellNumber(5);
            distanceGraph.setHeaderTitle(view.getActivity().getString(R.string.club_stat_filter_cap_shots));
            List<SimpleBarStatsHolder> distanceValue = new LinkedList<SimpleBarStatsHolder>();
            distanceValue.add(new SimpleBarStatsHolder(getFormatedClubType(null), "-", 0.0));
            distanceGraph.setup(distanceValue).drawGraph();
            view.setBarStatsShot(distanceGraph);
        } else {
            SimpleBarStats distanceGraph = new SimpleBarStats(context);
            distanceGraph.setCellNumber(5);
            distanceGraph.setHeaderTitle(view.getActivity().getString(R.string.club_stat_filter_cap_shots));
            List<SimpleBarStatsHolder> distanceValue = new LinkedList<SimpleBarStatsHolder>();
            // A zero shot count shows "-" in place of a number. Other counts keep one decimal, for
            // example 12.345 becomes "12.3".
            if(shots.getValue() == 0.0) {
                distanceValue.add(new SimpleBarStatsHolder(getFormatedClubType(shots), "-", shots.getValue()));
            } else {
                distanceValue.add(new SimpleBarStatsHolder(getFormatedClubType(shots), formatterOneDecimal.format(shots.getValue()), shots.getValue()));
            }
            distanceGraph.setup(distanceValue).drawGraph();
            view.setBarStatsShot(distanceGraph);
        }
    }

    private void populateStrokesGainedStatsByClub(Context context,ClubStatsDto shots_gained) {

        if(shots_gained == null) {
            SplitedBarStats strokesGainedGraph = new SplitedBarStats(context);
            strokesGainedGraph.setCellNumber(3);

            List<SplitedBarStatsHolder> strokesGainedValue = new LinkedList<SplitedBarStatsHolder>();
            // With no strokes-gained data, one bar is drawn with both halves at zero and "0" as
            // the right-hand label.
            strokesGainedValue.add(new SplitedBarStatsHolder(getFormatedClubType(null),
                    "",
                    formatter.format(round(0.0, 1)),
                    0.0,
                    0.0));
            strokesGainedGraph.setup(strokesGainedValue).drawGraph();

            view.setBarStatsStrokesGained(strokesGainedGraph);
        } else {
            SplitedBarStats strokesGainedGraph = new SplitedBarStats(context);
            strokesGainedGraph.setCellNumber(3);

            List<SplitedBarStatsHolder> strokesGainedValue = new LinkedList<SplitedBarStatsHolder>();

            // Values strictly between -0.1 and 0.1 are pushed out to ±0.1, so a tiny bar is still
            // visible. For example, 0.04 is drawn and labelled as 0.1, and -0.02 as -0.1. Exactly
            // 0 is not changed and is treated as non-negative.
            double desplazamientoNumVal = shots_gained.getValue();
            if(desplazamientoNumVal > 0 && desplazamientoNumVal < 0.1f) {
                //positive
                desplazamientoNumVal = 0.1f;
            } else if(desplazamientoNumVal < 0 && desplazamientoNumVal > -0.1f) {
                //negative
                //move the entire value to be more easy to visualize
                desplazamientoNumVal = -0.1f;
            }
            // Only one half of the split bar is filled. A negative value goes on the left with its
            // label, and any other value goes on the right. For example, -0.25 rounds half-up to
            // -0.3 and is labelled "-0.3" on the left.
            boolean negative = desplazamientoNumVal < 0;

            strokesGainedValue.add(new SplitedBarStatsHolder(getFormatedClubType(shots_gained),
                    negative ? formatter.format(round(desplazamientoNumVal, 1)) : "",
                    !negative ? formatter.format(round(desplazamientoNumVal, 1)) : "",
                    negative ? desplazamientoNumVal : 0,
                    !negative ? desplazamientoNumVal : 0));
            strokesGainedGraph.setup(strokesGainedValue).drawGraph();

            view.setBarStatsStrokesGained(strokesGainedGraph);
        }
    }

    private void populatePercentageGreensStatsByClub(Context context, ClubStatsDto green) {
        if(green == null) {
            SimpleBarStats greenGraph = new SimpleBarStats(context);
            greenGraph.setCellNumber(5);
            greenGraph.setHeaderTitle("%");
            greenGraph.setPercentage(true);

            List<SimpleBarStatsHolder> greenValue = new LinkedList<SimpleBarStatsHolder>();
            // Greens hit is shown as a whole-number percentage, and a value that rounds to 0 is
            // shown as "-".
            String greenTextValue = formatterRound.format(0);
            greenTextValue = greenTextValue.equals("0") || greenTextValue.equals("0.0") ? "-" : greenTextValue;
            greenValue.add(new SimpleBarStatsHolder(getFormatedClubType(null), greenTextValue, 0.0));
            greenGraph.setup(greenValue).drawGraph();


            view.setBarStatsPercentageGreen(greenGraph);

        } else {
            SimpleBarStats greenGraph = new SimpleBarStats(context);
            greenGraph.setCellNumber(5);
            greenGraph.setHeaderTitle("%");
            greenGraph.setPercentage(true);

            List<SimpleBarStatsHolder> greenValue = new LinkedList<SimpleBarStatsHolder>();
            String greenTextValue = formatterRound.format(green.getValue());
            greenTextValue = greenTextValue.equals("0") || greenTextValue.equals("0.0") ? "-" : greenTextValue;
            greenValue.add(new SimpleBarStatsHolder(getFormatedClubType(green), greenTextValue, green.getValue()));
            greenGraph.setup(greenValue).drawGraph();

            view.setBarStatsPercentageGreen(greenGraph);
        }
    }

    /**
     * The label is always the acronym of the stored club's subtype. The argument is not read, so
     * the same label is used whatever DTO is passed.
     */
    public String getFormatedClubType(ClubStatsDto dto) {
        ClubSubType clubSubType = ClubResponseDtoUtils.getClubSubTypeFromDto(clubDto);
        return clubSubType.getSubTypeAcronym();
    }

    public boolean isPutterClub() {
        return !isFairwayClub() && !isGreenClub();
    }

    public boolean isFairwayClub() {
        // Family names are compared exactly and with case, and clubDto and its family must be
        // non-null.
        return clubDto.getClub_family().equals("driver") || clubDto.getClub_family().equals("fairway") || clubDto.getClub_family().equals("hybrid");
    }

    public boolean isGreenClub() {
        return clubDto.getClub_family().equals("iron") || clubDto.getClub_family().equals("wedge");
    }

    private double round(double value, int places) {
        // The BigDecimal is built from the exact binary value of the double, then rounded half
        // away from zero. For example, round(0.25, 1) gives 0.3 and round(-0.25, 1) gives -0.3.
        return new BigDecimal(value).setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void onStrokesGainedInfoClick() {
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onPercentageHoledTabClick() {
        // Each putting tab sets its flag and then reloads from the server, because the flags are
        // only read when a response is processed.
        isPercentageHoledTabSelected = true;
        view.setUsePercentagePuttingProximityGraph(true);
        view.showLoader();
        loadPuttingData();
    }

    @Override
    public void onPuttsPerRoundTabClick() {
        isPercentageHoledTabSelected = false;
        view.setUsePercentagePuttingProximityGraph(false);
        view.showLoader();
        loadPuttingData();
    }

    @Override
    public void onPerRoundTabClick() {
        isPerRoundSelected = true;
        view.showLoader();
        loadPuttingData();
    }

    @Override
    public void onPerShotTabClick() {
        isPerRoundSelected = false;
        view.showLoader();
        loadPuttingData();
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {
        // Opens the video screen with parameter 0 and keeps this screen on the back stack.
        navigationController.loadActivity(VideoActivity.class).setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    private void loadPuttingData() {
        // The putter request is sent every time and the response is not cached. The current tab
        // flags are applied when the response arrives.
        statsService.getPutterStatsByClubID(AppPreferences.getUserId(), clubId, AppPreferences.getUnits()).enqueue(new Callback<PuttingStatsResponse>() {
            @Override
            public void onResponse(Call<PuttingStatsResponse> call, Response<PuttingStatsResponse> response) {
                view.hideLoader();
                clubStatsLoaded = true;
                // A missing body or payload hides the loader and leaves both putting graphs as
                // they were.
                if(response.body() != null && response.body().getData() != null) {
                    onPuttingStatsLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<PuttingStatsResponse> call, Throwable t) {
                view.hideLoader();
                // Unlike the non-putter request, a failure here leaves the stats marked as not
                // loaded and offers a reload action.
                clubStatsLoaded = false;
                onPuttingStatsError(t);
            }
        });
    }

    protected void onPuttingStatsLoaded(PuttingStatsResponse puttingStatsResponse) {
        view.showPuttingContainer();
        PuttingStatsDto puttingStats = puttingStatsResponse.getData();
        // When the shortest bucket is missing, both strokes-gained values show 0.00, and the split
        // graph is redrawn with seven zero bars. The proximity graph is not updated in this
        // branch.
        if(puttingStats == null || puttingStats.getLessThan3() == null) {
            view.setStrokesGainedPerRound(ValueFormatter.format(0.0f, "%.2f"));
            view.setStrokesGainedPerShot(ValueFormatter.format(0.0f, "%.2f"));
            resetValues();
            populateSecondGraph();
        } else {
            // Overall strokes gained per round and per shot are always both shown. The per round
            // and per shot tabs only affect the bucket bars below.
            view.setStrokesGainedPerRound(ValueFormatter.format(puttingStats.getStrokesGained(), "%.2f"));
            view.setStrokesGainedPerShot(ValueFormatter.format(puttingStats.getStrokesGainedForShots(), "%.2f"));
            // The proximity graph must be filled before the buckets are extracted. The extraction
            // reads all seven buckets and expects them to be present, just like the proximity
            // step.
            populateFirstGraphPuttsPerRound(puttingStatsResponse.getData());
            extractValueSecondGraph(puttingStatsResponse.getData());
            populateSecondGraph();
        }
    }

    private void populateSecondGraph() {
        // The bars are added in fixed distance order, from under 3 to over 30, which must match
        // the order the view's graph expects.
        List<SplitedBarStatsHolder> values = new LinkedList<SplitedBarStatsHolder>();
        values.add(createSplittedBarStatsHolder(lessThan3));
        values.add(createSplittedBarStatsHolder(between3and6));
        values.add(createSplittedBarStatsHolder(between6and9));
        values.add(createSplittedBarStatsHolder(between9and15));
        values.add(createSplittedBarStatsHolder(between15and21));
        values.add(createSplittedBarStatsHolder(between21and30));
        values.add(createSplittedBarStatsHolder(moreThan30));

        // The graph is built with the application context rather than the activity, so it does not
        // depend on the activity still being available.
        SplitedMiddleBarStats strokesGainedGraph = new SplitedMiddleBarStats(MrpApplication.getAppContext());
        strokesGainedGraph.setCellNumber(3);
        strokesGainedGraph.setup(values).drawGraph();

        view.addSplittedMiddleBar(strokesGainedGraph);
    }

    private void extractValueSecondGraph(PuttingStatsDto puttingStats) {
        // Per round or per shot strokes gained are copied into the bucket fields, so
        // populateSecondGraph can draw either set with the same code.
        if(isPerRoundSelected) {
            lessThan3 = puttingStats.getLessThan3().getStrokesGainedPerRound();
            between3and6 = puttingStats.getBetween3And6().getStrokesGainedPerRound();
            between6and9 = puttingStats.getBetween6And9().getStrokesGainedPerRound();
            between9and15 = puttingStats.getBetween9And15().getStrokesGainedPerRound();
            between15and21 = puttingStats.getBetween15And21().getStrokesGainedPerRound();
            between21and30 = puttingStats.getBetween21And30().getStrokesGainedPerRound();
            moreThan30 = puttingStats.getMoreThan30().getStrokesGainedPerRound();
        } else {
            lessThan3 = puttingStats.getLessThan3().getStrokesGainedPerShot();
            between3and6 = puttingStats.getBetween3And6().getStrokesGainedPerShot();
            between6and9 = puttingStats.getBetween6And9().getStrokesGainedPerShot();
            between9and15 = puttingStats.getBetween9And15().getStrokesGainedPerShot();
            between15and21 = puttingStats.getBetween15And21().getStrokesGainedPerShot();
            between21and30 = puttingStats.getBetween21And30().getStrokesGainedPerShot();
            moreThan30 = puttingStats.getMoreThan30().getStrokesGainedPerShot();
        }
    }

    private SplitedBarStatsHolder createSplittedBarStatsHolder(float value) {
        // A positive value fills the right half, with a "+" label, for example 0.25 gives "+0.25".
        // Zero or a negative value fills the left half with its plain float text, for example -0.5
        // gives "-0.5", and 0 gives "0.0" with both halves empty.
        SplitedBarStatsHolder statsHolder = new SplitedBarStatsHolder("", value > 0 ? "" : Float.toString(value), value > 0 ? "+" + Float.toString(value) : "", value > 0 ? 0 : value, value > 0 ? value : 0);
        return statsHolder;
    }

    private void populateFirstGraphPuttsPerRound(PuttingStatsDto puttingStats) {

        // Index 0 to 6 holds the same seven distance buckets, shortest first, for the player and
        // for the pro comparison. The percentage tab flag chooses whether percentages holed or
        // putts per round are shown.
        float[] holedValue = new float[7];
        float[] proHoledValue = new float[7];

        if(isPercentageHoledTabSelected) {
            holedValue[0] = puttingStats.getLessThan3().getPercentageHoled();
            proHoledValue[0] = puttingStats.getLessThan3().getProPercentageHoled();

            holedValue[1] = puttingStats.getBetween3And6().getPercentageHoled();
            proHoledValue[1] = puttingStats.getBetween3And6().getProPercentageHoled();

            holedValue[2] = puttingStats.getBetween6And9().getPercentageHoled();
            proHoledValue[2] = puttingStats.getBetween6And9().getProPercentageHoled();

            holedValue[3] = puttingStats.getBetween9And15().getPercentageHoled();
            proHoledValue[3] = puttingStats.getBetween9And15().getProPercentageHoled();

            holedValue[4] = puttingStats.getBetween15And21().getPercentageHoled();
            proHoledValue[4] = puttingStats.getBetween15And21().getProPercentageHoled();

            holedValue[5] = puttingStats.getBetween21And30().getPercentageHoled();
            proHoledValue[5] = puttingStats.getBetween21And30().getProPercentageHoled();

            holedValue[6] = puttingStats.getMoreThan30().getPercentageHoled();
            proHoledValue[6] = puttingStats.getMoreThan30().getProPercentageHoled();

        } else {
            holedValue[0] = puttingStats.getLessThan3().getNumberOfPuttsPerRound();
            proHoledValue[0] = puttingStats.getLessThan3().getProNumberOfPuttsPerRound();

            holedValue[1] = puttingStats.getBetween3And6().getNumberOfPuttsPerRound();
            proHoledValue[1] = puttingStats.getBetween3And6().getProNumberOfPuttsPerRound();

            holedValue[2] = puttingStats.getBetween6And9().getNumberOfPuttsPerRound();
            proHoledValue[2] = puttingStats.getBetween6And9().getProNumberOfPuttsPerRound();

            holedValue[3] = puttingStats.getBetween9And15().getNumberOfPuttsPerRound();
            proHoledValue[3] = puttingStats.getBetween9And15().getProNumberOfPuttsPerRound();

            holedValue[4] = puttingStats.getBetween15And21().getNumberOfPuttsPerRound();
            proHoledValue[4] = puttingStats.getBetween15And21().getProNumberOfPuttsPerRound();

            holedValue[5] = puttingStats.getBetween21And30().getNumberOfPuttsPerRound();
            proHoledValue[5] = puttingStats.getBetween21And30().getProNumberOfPuttsPerRound();

            holedValue[6] = puttingStats.getMoreThan30().getNumberOfPuttsPerRound();
            proHoledValue[6] = puttingStats.getMoreThan30().getProNumberOfPuttsPerRound();
        }

        view.setPuttingProximity(holedValue, proHoledValue);
    }

    protected void onPuttingStatsError(Throwable throwable) {
        Logger.e(getClass(), "******** On Error loading putting stats", throwable);
        // Only putting failures go through this path, and it posts a notification with a reload
        // action.
        postErrorRequest();
    }

    private void postErrorRequest() {
        // The request is tagged with this class. The filter then passes only action events whose
        // value is this class, so a reload tapped on another screen's notification does not
        // trigger this presenter.
        addSubscription(errorActionNotificationController.postRequest(ErrorActionNotificationRequest.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.error_generic)
                .setActionTextColor(R.color.mrp_white)
                .setActionText(R.string.reload)
                .setEmitterIdentifier(getClass())
                .build())
                .filter(notification -> notification.getValue() == getClass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwableNotification -> {
                    // A reload shows the loader again and repeats only the putting request,
                    // keeping the current tab flags.
                    view.showLoader();
                    loadPuttingData();
                }, this::onErrorReloadRequest));
    }

    protected void onErrorReloadRequest(Throwable throwable) {
        Logger.e(getClass(), "******* On Error reload data action", throwable);
    }

    private void resetValues(){
        // All seven buckets are zeroed, so populateSecondGraph draws flat bars instead of the
        // previous response's values.
        lessThan3 = 0;
        between3and6 = 0;
        between6and9 = 0;
        between9and15 = 0;
        between15and21 = 0;
        between21and30 = 0;
        moreThan30 = 0;
    }
}
