/*
 * Builds the clubs screen from the local club repository. Clubs appear in a fixed order of types,
 * each group opening with a header row. The active group adds a placeholder row when a type has no
 * clubs. onResume shows stored data at once and then starts a download through the interactor.
 * When the download completes, the same list is rebuilt from the repository. tabIndex decides
 * whether active or inactive clubs are listed, and it also sets the inBag flag sent to the edit
 * screen. Rx subscriptions are collected so that onDestroy can unsubscribe them.
 */
package com.almelix.myroundpro.android.mvp.clubs.main;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.detail.DetailClubFragment;
import com.almelix.myroundpro.android.mvp.clubs.edit_club.EditClubActivity;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.mvp.clubs.setup_club.AddClubActivity;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.storage.interactors.ClubsDownloaderInteractor;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MainClubsPresenter implements MainClubContract.Presenter {


    /**
     * The order of this array is the order of the sections on screen.
     */
    private static final Club.ClubType[] typesClubs = new Club.ClubType[]
            {Club.ClubType.DRIVER, Club.ClubType.FAIRWAY, Club.ClubType.HYBRID, Club.ClubType.IRON, Club.ClubType.WEDGE, Club.ClubType.PUTTER};

    private CompositeSubscription subscriptionsHolder = new CompositeSubscription();
    /**
     * Set only when a download completes. It is checked only in onTabClick, while onResume
     * downloads again every time.
     */
    boolean clubsDownloaded;

    // 0 => active tab is selected
    // 1 => inactive tab is selected
    private int tabIndex = 0;
    final MainClubContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    final ClubSetupConfigurationRepository clubConfigurationRepository;
    final ClubsRepo clubRepository;
    final ClubsDownloaderInteractor clubsDownloaderInteractor;

    public MainClubsPresenter(MainClubContract.View view, NavigationController navigationController,
                              ToolbarController toolbarController,
                              ClubSetupConfigurationRepository clubConfigurationRepository,
                              ClubsRepo clubRepository,
                              ClubsDownloaderInteractor clubsDownloaderInteractor) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubConfigurationRepository = clubConfigurationRepository;
        this.clubRepository = clubRepository;
        this.clubsDownloaderInteractor = clubsDownloaderInteractor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        // init toolbar
        toolbarController.hideLogo();
        toolbarController.hideBackButton();

        toolbarController.setTitle(R.string.clubs);
    }

    @Override
    public void onResume() {

        toolbarController.showSettingButton();
        toolbarController.setSettingButtonListener(view -> {
            navigationController.loadFragment(SettingsFragment.class)
                    .setParameters(null)
                    .setAddToBackStack(true)
                    .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                    .load();
        });

        // Cached clubs are shown first so the screen is filled before the network answers. The
        // download then refreshes the list.
        loadClubsForEachType();
        downloadClubs();

        // The analytics screen name follows the tab selected when the screen resumes.
        AnalyticsManager.addEvent(view.getActivity(), isInactiveClubs() ? "Inactive Clubs Screen" : "Active Clubs Screen");
    }

    @Override
    public void onPause() {

        toolbarController.hideRightButton();
    }

    @Override
    public void onStop() {

        view.hideLoader();
    }

    @Override
    public void onDestroy() {

        view.hideLoader();

        // Unsubscribes any download still running so its callbacks no longer reach the view. The
        // holder stays usable afterwards.
        subscriptionsHolder.clear();
    }

    private void downloadClubs() {
        view.showLoader();;
        // The loader stays visible until the error or completion callback runs, or until
        // onStop/onDestroy hides it.
        addSubscription(clubsDownloaderInteractor.downloadClubs()
                .subscribe(this::onNextClubPageDownloaded, this::onErrorDownloadingClubs, this::onCompleteDownlaodingClubs));
    }

    /**
     * Pages only produce a log entry here. The list on screen is rebuilt from the repository once
     * the download completes.
     */
    void onNextClubPageDownloaded(List<ClubResponseDTO> clubs) {
        Logger.i(getClass(), "onNextClubPageDownloaded");
    }

    /**
     * Hides the loader and posts a red notification through EventBus. clubsDownloaded stays false,
     * so the next tab click tries the download again.
     */
    void onErrorDownloadingClubs(Throwable throwable) {
        Logger.e(getClass(), "Error download clubs", throwable);
        view.hideLoader();
        EventBus.getDefault().post(NotificationRequestEvent.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(R.string.unable_to_load_clubs)
                .build());
    }

    void onCompleteDownlaodingClubs() {
        Logger.i(getClass(), "On complete downloading clubs");
        // The flag is set before the reload, so later tab switches only read the repository.
        clubsDownloaded = true;
        loadClubsForEachType();
        view.hideLoader();
    }

    /**
     * The setup configuration is cleared before the add screen opens, so the flow does not start
     * from a previous selection. The current activity stays in place.
     */
    @Override
    public void onAddClick() {

        // reset clubs config
        clubConfigurationRepository.clear();

        // open add screen
        navigationController.loadActivity(AddClubActivity.class)
                .setParameters(null)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();
    }

    @Override
    public void onInactiveClick() {
        openEditClubsActivity("isInactive");
    }

    @Override
    public void onActiveClick() {
        openEditClubsActivity("isActive");
    }

    @Override
    public void onDeleteClick() {
        openEditClubsActivity("isDelete");
    }

    @Override
    public void onCompareClubClick() {
        openEditClubsActivity("isCompare");
    }

    /**
     * Sends one action flag plus inBag as a JSON string. For example, onDeleteClick on the active
     * tab sends {"isDelete":true,"inBag":true}, and on the inactive tab inBag is false. If a put
     * fails, the exception is printed and whatever the object holds is still sent.
     */
    private void openEditClubsActivity(String openStatus) {
        // generate parameter for edit activity
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(openStatus, true);
            jsonObject.put("inBag", isInactiveClubs() ? false : true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // goto edit activity with the parameter
        navigationController.loadActivity(EditClubActivity.class)
                .setParameters(jsonObject.toString())
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .start();

    }

    @Override
    public void onClubClick(long serverId) {
        // The club's serverId is the only parameter passed to the detail fragment. It is pushed on
        // the back stack so back returns to this list.
        navigationController.loadFragment(DetailClubFragment.class)
                .setParameters(serverId)
                .setAddToBackStack(true)
                .setTransition(NavigationTransition.RIGHT_TO_LEFT)
                .load();
    }

    @Override
    public void onTabClick(int tabIndex) {
        // Stored first because loadClubsForEachType reads the tab through isInactiveClubs. The
        // list is reloaded in both branches, and only a download that has not yet succeeded also
        // triggers a new download.
        this.tabIndex = tabIndex;

        if(clubsDownloaded){
            loadClubsForEachType();
        }else {
            loadClubsForEachType();
            downloadClubs();
        }
    }


    void loadClubsForEachType() {

        // update number for each button
        view.setNumberActiveClubs(clubRepository.getCountByStatus(true));
        // Both counts are refreshed on every reload, whichever tab is showing.
        view.setNumberInactiveClubs(clubRepository.getCountByStatus(false));

        // load clubs for each type
        List<Club> clubsForView = new ArrayList<>();

        boolean isInactiveClubs = isInactiveClubs();

        for (Club.ClubType type : typesClubs) {
            // Each type is queried for the status of the current tab.
            List<ClubResponseDTO> clubsForType = clubRepository.retrieveType(type, isInactiveClubs);

            // on inactive tab, we donot need to show placeholder, when view only have header, anyway
            onClubsToView(clubsForView, type, clubsForType, !isInactiveClubs);
        }

        view.setData(clubsForView);
    }

    void onClubsToView(List<Club> clubsForView, Club.ClubType clubType, List<ClubResponseDTO> clubs, boolean isNeedPlaceHolder) {
        List<Club> result = new ArrayList<>();

        // A null result from the repository is treated as an empty list, so the header is still
        // added.
        clubs = clubs != null ? clubs : new ArrayList<ClubResponseDTO>();

        // build the tag for club (one time)
        Club clubTag = new Club(null);
        // The header row is a Club built with null whose brand name holds the plural label for the
        // type. Types not listed here get a header without a name.
        switch (clubType) {
            case DRIVER:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.driver_plural));
                break;
            case FAIRWAY:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.fairway_plural));
                break;
            case HYBRID:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.hybrid_plural));
                break;
            case IRON:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.iron_plural));
                break;
            case WEDGE:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.wedge_plural));
                break;
            case PUTTER:
                clubTag.setClubBrandName(view.getActivity().getString(R.string.putter_plural));
                break;
        }

        // adding tag into the result list
        result.add(clubTag);

        // Wedges are ranked by sub-type acronym: PW 1, AW 2, SW 3, LW 4. Any other acronym is
        // logged and dropped. For example, SW, PW and an unrecognised wedge produce header, PW,
        // SW. Other types keep the repository's order.
        if (clubType == Club.ClubType.WEDGE) {

            // internal list wedges
            ArrayList<Club> wedges = new ArrayList<>();

            // parsing data to internal list
            for (ClubResponseDTO clubResponseDTO : clubs) {
                Club wedge = clubResponseDTO.convertToClub();
                ClubSubType clubSubType = wedge.getSubType();

                if (clubSubType.getSubTypeAcronym().equals("AW")) {
                    wedge.setPosition(2);
                    wedges.add(wedge);
                } else if (clubSubType.getSubTypeAcronym().equals("PW")) {
                    wedge.setPosition(1);
                    wedges.add(wedge);
                } else if (clubSubType.getSubTypeAcronym().equals("LW")) {
                    wedge.setPosition(4);
                    wedges.add(wedge);
                } else if (clubSubType.getSubTypeAcronym().equals("SW")) {
                    wedge.setPosition(3);
                    wedges.add(wedge);
                } else {
                    Logger.i(getClass(), "Club without recognizable sub type acronym..");
                }
            }

            // sort the internal list
            Collections.sort(wedges, (w1, w2) -> w1.getPosition() >= w2.getPosition() ? 1 : -1);

            // adding wedges into the result list
            result.addAll(wedges);

        } else {
            for (ClubResponseDTO clubResponseDTO : clubs) {
                Club club = clubResponseDTO.convertToClub();
                result.add(club);
            }
        }

        // only header club type, adding the place holder - for adding club
        if (result.size() == 1 && isNeedPlaceHolder) {
            // If only the header was added, an empty Club tagged with the type follows it. The
            // adapter's add callback receives that type.
            Club placeHolderClub = new Club();
            placeHolderClub.clubType = clubType;
            result.add(placeHolderClub);
        }

        // add all to list view
        clubsForView.addAll(result);
    }



    @Override
    public boolean isInactiveClubs() {
        // Any index other than 1, including 0, counts as the active tab.
        return tabIndex == 1;
    }

    private void addSubscription(Subscription subscription) {
        // Subscriptions are collected here so that onDestroy can unsubscribe them all at once.
        subscriptionsHolder.add(subscription);
    }

}
