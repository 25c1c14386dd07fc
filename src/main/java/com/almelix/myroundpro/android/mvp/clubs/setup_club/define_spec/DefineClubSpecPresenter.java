/*
 * Drives the screen where the user adds detailed specs (loft, shaft flex, shaft length, face lie
 * and face loft adjustment) to clubs kept in a shared setup configuration. Each time the screen
 * resumes, it rebuilds the view from the repository's club list, grouping clubs by type and
 * ordering them by subtype, and it switches between the save button and the toolbar's right button
 * depending on whether any club has a spec. Tapping a spec row stores that club and its type's
 * spec configuration in the repository, then opens the detail activity with a code from 1 to 5
 * naming the spec. Save and skip both hand saving to the interactor, whose result comes back
 * through onSuccess or onError.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.define_spec;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.components.toolbar.ToolbarController;
import com.almelix.myroundpro.android.eventbus.models.NotificationRequestEvent;
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations.ClubDetailSpecConfigFactory;
import com.almelix.myroundpro.android.mvp.clubs.data_model.detailed_spec_configurations.ClubDetailedSpecConfiguration;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.DetailedSpecsClubActivity;
import com.almelix.myroundpro.android.mvp.clubs.interactors.ClubsUploadAndSavingInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigRepository;
import com.almelix.myroundpro.android.ui.customviews.MrpGenericListItem;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemButtonbox;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also registers itself as the interactor's upload listener, so the result of saveClubs arrives in
 * onSuccess or onError on this same instance.
 */
public class DefineClubSpecPresenter
        implements DefineClubSpecContract.Presenter, ClubsUploadAndSavingInteractor.ClubsUploadListener {

    /**************************** VARIABLES ****************************/
    final DefineClubSpecContract.View view;
    final NavigationController navigationController;
    final ToolbarController toolbarController;
    /**
     * Holds the in-progress setup: the club list, the club picked for editing and its detailed
     * spec configuration. This screen and the detail activity share it, and it is cleared after a
     * successful save.
     */
    final ClubSetupConfigRepository clubSetupConfigRepository;
    final ClubsUploadAndSavingInteractor clubsUploadInteractor;


    /**************************** INIT ****************************/
    public DefineClubSpecPresenter(DefineClubSpecContract.View view,
                                   NavigationController navigationController,
                                   ToolbarController toolbarController,
                                   ClubSetupConfigRepository clubSetupConfigRepository,
                                   ClubsUploadAndSavingInteractor clubsUploadInteractor) {

        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.clubSetupConfigRepository = clubSetupConfigRepository;
        this.clubsUploadInteractor = clubsUploadInteractor;
    }


    /**************************** LIFE CYCLE ****************************/
    @Override
    public void onCreate(Object extra) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Both steps re-read the repository, so specs entered in the detail activity show up when
        // this screen resumes. The button state comes first, then the list is rebuilt from
        // scratch.
        setupButtonStatus();
        populateClubsList();

        // Logs one analytics event on every resume, not only the first.
        AnalyticsManager.addEvent(view.getActivity(), "Define Specification Screen");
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


    /**************************** INTERFACE ****************************/
    @Override
    public void onSaveClick() {
        // The loader stays up until onSuccess or onError hides it, and each of them does so only
        // while the view is active.
        view.showLoader();
        clubsUploadInteractor.saveClubs(this);
    }

    @Override
    public void onSkipClick() {
        // Skip runs the same save as the save button and stores the clubs with whatever specs they
        // already have, possibly none.
        view.showLoader();
        clubsUploadInteractor.saveClubs(this);
    }

    /**
     * The five click handlers differ only in the code they pass: loft 1, shaft flex 2, shaft
     * length 3, face lie adjustment 4, face loft adjustment 5.
     */
    private void onLoftClick(Club club) {
        openDetailSpec(club, 1);
    }

    private void onShaftFlexClick(Club club) {
        openDetailSpec(club, 2);
    }

    private void onShaftLengthClick(Club club) {
        openDetailSpec(club, 3);
    }

    private void onFaceLieAdjustmentClick(Club club) {
        openDetailSpec(club, 4);
    }

    private void onFaceLoftAdjustmentClick(Club club) {
        openDetailSpec(club, 5);
    }


    /**************************** HELPERS ****************************/
    private void openDetailSpec(Club currentClub, int specParameter) {
        // The configuration comes from the same factory, keyed by club type, that
        // getDetailedSpecsItems uses, so the detail screen gets the same spec set as the rows
        // shown here.
        ClubDetailedSpecConfiguration config = ClubDetailSpecConfigFactory.getConfiguration(currentClub.getClubType());
        // The detail activity receives only the spec code, so the club and its config must be
        // placed in the shared repository before it starts.
        clubSetupConfigRepository.getConfiguration().setCurrentClubSelected(currentClub).setDetailedSpecConfig(config);
        // The current activity is kept open, so closing the detail screen returns here and
        // onResume redraws the updated values.
        navigationController.loadActivity(DetailedSpecsClubActivity.class)
                .setParameters(specParameter)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }

    /**************************** SERVER CALL BACKS ****************************/
    @Override
    public void onSuccess(int numberOfClubs) {

        Logger.i(getClass(), "onSuccess - Successfully uploaded clubs: " + numberOfClubs);
        // The preference flag is written and the repository cleared even when the view is no
        // longer active. Only the UI work below depends on the view.
        setNonZeroClubsState();
        clubSetupConfigRepository.clear();

        // Once the view is inactive, the loader and navigation are skipped and no success
        // notification is posted.
        if (view.isActive()) {
            view.hideLoader();
            navigationController.finishActivity(NavigationTransition.LEFT_TO_RIGHT);
            // The no-argument Handler binds to the calling thread's looper, so this callback must
            // run on a thread that has one. The notification is posted 350 ms after the finish
            // transition starts.
            new Handler().postDelayed(() -> {
                // numberOfClubs both picks the plural form and fills the count placeholder, so 1
                // and 3 select different quantity strings.
                EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                        .setBackgroundColor(R.color.bg_success_notification)
                        .setTextMessage(MrpApplication.getAppContext().getResources().getQuantityString(R.plurals.number_clubs_added, numberOfClubs,numberOfClubs))
                        .build());
            },350);
        }
    }

    @Override
    public void onError(int numberOfClubs) {
        Logger.e(getClass(), "****************** Failed to upload " + numberOfClubs + " clubs *************");

        // Unlike the success notification, the failure notification is posted whether or not the
        // view is active.
        EventBus.getDefault().post(NotificationRequestEvent.Builder.getBuilder()
                .setBackgroundColor(R.color.mrp_red)
                .setTextMessage(MrpApplication.getAppContext().getResources().getQuantityString(R.plurals.number_clubs_failed_to_add, numberOfClubs,numberOfClubs))
                .build());

        if (view.isActive()) {
            view.hideLoader();
            // The repository was not cleared on failure, so the list is rebuilt from the same
            // clubs and the user can retry.
            populateClubsList();
        }
    }


    /**************************** PRIVATE ****************************/
    private void setupButtonStatus() {

        // Becomes true as soon as any club has at least one non-empty spec field. One such field
        // on one club is enough.
        boolean hasData = false;

        // A null club list counts as having no data.
        if (clubSetupConfigRepository.getConfiguration().getClubs() != null) {
            for (Club c : clubSetupConfigRepository.getConfiguration().getClubs()) {
                if (!TextUtils.isEmpty(c.getLoft()) ||
                        !TextUtils.isEmpty(c.getShaftFlex()) ||
                        !TextUtils.isEmpty(c.getShaftLength()) ||
                        !TextUtils.isEmpty(c.getFaceLieAdjustment()) ||
                        !TextUtils.isEmpty(c.getFaceLoftAdjustment())) {
                    hasData = true;
                    break;
                }
            }
        }

        // The save button and the toolbar's right button are never enabled together. With data,
        // save is enabled and the right button hidden; without data, the opposite.
        if (hasData) {
            toolbarController.hideRightButton();
            view.enableSaveButton();
        } else {
            toolbarController.showRightButton();
            view.disableSaveButton();
        }
    }

    private void populateClubsList() {

        // Clearing first keeps repeated calls from onResume and onError from stacking duplicate
        // rows.
        view.clearViews();

        List<Club> clubs = clubSetupConfigRepository.getConfiguration().getClubs();
        List<Club> dClubs = new ArrayList<Club>();
        List<Club> fClubs = new ArrayList<Club>();
        List<Club> hClubs = new ArrayList<Club>();
        List<Club> iClubs_PW = new ArrayList<Club>();
        List<Club> iClubs_SW = new ArrayList<Club>();
        List<Club> iClubs = new ArrayList<Club>();
        List<Club> iClubs_2 = new ArrayList<Club>();
        List<Club> wClubs = new ArrayList<Club>();
        List<Club> wClubs_PW = new ArrayList<Club>();
        List<Club> wClubs_AW = new ArrayList<Club>();
        List<Club> wClubs_SW = new ArrayList<Club>();
        List<Club> wClubs_LW = new ArrayList<Club>();
        List<Club> pClubs = new ArrayList<Club>();

        // Organize by club type
        for (int i = 0; i < clubs.size(); i++) {
            Club club = clubs.get(i);

            // Club types without a case here fall to the default branch and get no rows on this
            // screen.
            switch (club.getClubType()) {
                case DRIVER:
                    dClubs.add(club);
                    break;

                case FAIRWAY:
                    fClubs.add(club);
                    break;

                case HYBRID:
                    hClubs.add(club);
                    break;

                case IRON:
                    // Irons are gathered here first and then split by subtype below.
                    iClubs_2.add(club);
                    break;

                case WEDGE:
                    wClubs.add(club);
                    break;

                case PUTTER:
                    pClubs.add(club);
                    break;

                default:
                    break;
            }
        }

        // Organize Irons
        for (int i = 0; i < iClubs_2.size(); i++) {
            Club club = iClubs_2.get(i);

            // The check uses contains, not equals, so any acronym holding "PW" goes to the PW
            // bucket. PW is tested before SW, so an acronym holding both lands in PW.
            if (iClubs_2.get(i).getSubType().getSubTypeAcronym().contains("PW")) {
                iClubs_PW.add(club);
            } else if (iClubs_2.get(i).getSubType().getSubTypeAcronym().contains("SW")) {
                iClubs_SW.add(club);
            } else {
                iClubs.add(club);
            }
        }

        // Sorting irons, fairways and hybrids by sub type acronym
        Collections.sort(iClubs_PW, (o1, o2) -> o1.getSubType().getSubTypeAcronym().compareTo(o2.getSubType().getSubTypeAcronym()));
        Collections.sort(iClubs_SW, (o1, o2) -> o1.getSubType().getSubTypeAcronym().compareTo(o2.getSubType().getSubTypeAcronym()));
        Collections.sort(iClubs, (o1, o2) -> o1.getSubType().getSubTypeAcronym().compareTo(o2.getSubType().getSubTypeAcronym()));
        Collections.sort(fClubs, (o1, o2) -> o1.getSubType().getSubTypeAcronym().compareTo(o2.getSubType().getSubTypeAcronym()));
        Collections.sort(hClubs, (o1, o2) -> o1.getSubType().getSubTypeAcronym().compareTo(o2.getSubType().getSubTypeAcronym()));

        // Irons are shown as PW, then SW, then the rest
        iClubs_PW.addAll(iClubs_SW);
        iClubs_PW.addAll(iClubs);

        // Organizing Wedges
        for (int i = 0; i < wClubs.size(); i++) {

            Club club = wClubs.get(i);

            // Wedges match by exact acronym. A wedge whose acronym is none of PW, AW, SW or LW
            // lands in no bucket and is not shown. Since the four values differ, at most one
            // branch matches.
            if (wClubs.get(i).getSubType().getSubTypeAcronym().equals("PW")) {
                wClubs_PW.add(club);
            }

            if (wClubs.get(i).getSubType().getSubTypeAcronym().equals("AW")) {
                wClubs_AW.add(club);
            }

            if (wClubs.get(i).getSubType().getSubTypeAcronym().equals("SW")) {
                wClubs_SW.add(club);
            }

            if (wClubs.get(i).getSubType().getSubTypeAcronym().equals("LW")) {
                wClubs_LW.add(club);
            }
        }

        // Wedges are shown as PW, AW, SW, LW
        wClubs_PW.addAll(wClubs_AW);
        wClubs_PW.addAll(wClubs_SW);
        wClubs_PW.addAll(wClubs_LW);

        // Adding list items to the view
        for (int i = 0; i < dClubs.size(); i++) {
            Club currentClub = dClubs.get(i);
            view.setDrivers(
                    getBrandModelListItem(currentClub), getDetailedSpecsItems(currentClub)
            );
        }

        for (int i = 0; i < fClubs.size(); i++) {
            Club currentClub = fClubs.get(i);
            view.setFairways(
                    getBrandModelListItem(currentClub), getDetailedSpecsItems(currentClub)
            );
        }

        for (int i = 0; i < hClubs.size(); i++) {
            Club currentClub = hClubs.get(i);
            view.setHybrids(
                    getBrandModelListItem(currentClub), getDetailedSpecsItems(currentClub)
            );
        }

        for (int i = 0; i < wClubs_PW.size(); i++) {
            Club currentClub = wClubs_PW.get(i);
            view.setWedges(
                    getBrandModelListItem(currentClub), getDetailedSpecsItems(currentClub)
            );
        }

        for (int i = 0; i < iClubs_PW.size(); i++) {
            Club currentClub = iClubs_PW.get(i);
            view.setIrons(
                    getBrandModelListItem(currentClub),
                    getDetailedSpecsItems(currentClub)
            );
        }

        for (int i = 0; i < pClubs.size(); i++) {
            Club currentClub = pClubs.get(i);
            view.setPutters(
                    getBrandModelListItem(currentClub),
                    getDetailedSpecsItems(currentClub)
            );
        }
    }

    /**************************** Brand & Model List item ****************************/
    private View getBrandModelListItem(Club currentClub) {
        // A null or empty brand or model shows as an empty string.
        String brandName = TextUtils.isEmpty(currentClub.getClubBrandName()) ? "" : currentClub.getClubBrandName();
        String modelName = TextUtils.isEmpty(currentClub.getClubModel()) ? "" : currentClub.getClubModel();

        MrpClubListItemButtonbox listItem = new MrpClubListItemButtonbox(view.getActivity())
                .setSubType(currentClub.getSubType().getSubTypeAcronym())
                .setFirstValue(brandName)
                .setSecondValue(modelName)
                .hideRightIcon();

        // The brand logo is chosen by substring match on the raw brand name, guarded against null.
        if (currentClub.getClubBrandName() != null && currentClub.getClubBrandName().contains("TaylorMade")) {
            listItem.setTaylorMadeBrandLogo();
        }

        // The header row takes no taps; only the spec rows open the detail screen.
        listItem.setClickable(false);
        return listItem;
    }

    private List<View> getDetailedSpecsItems(Club currentClub) {

        // Rows are added in a fixed order (loft, shaft flex, shaft length, face lie, face loft),
        // each only if the type's config enables it. If the config enables none, the list is
        // empty.
        List<View> menuItems = new LinkedList<>();

        ClubDetailedSpecConfiguration config = ClubDetailSpecConfigFactory.getConfiguration(currentClub.getClubType());

        if (config.isLoftEnabled()) {
            MrpGenericListItem menuItem = getDetailedSpecBaseItem();
            // The lambda captures this club, so each row opens the detail screen for its own club.
            menuItem.setOnClickListener(v -> onLoftClick(currentClub));

            // An empty value shows the bare label in gray. A set value appends it after " - " in
            // black, so a loft of "10.5" reads as the loft label followed by " - 10.5".
            if (TextUtils.isEmpty(currentClub.getLoft())) {
                menuItem.setTitle(R.string.loft);
                menuItem.setTextColor(R.color.mrp_gray_90_opacity);

            } else {
                menuItem.setTitle(view.getActivity().getString(R.string.loft) + " - " + currentClub.getLoft());
                menuItem.setTextColor(R.color.mrp_text_color_black);
            }
            menuItems.add(menuItem);
        }

        if (config.isShaftFlexEnabled()) {
            MrpGenericListItem menuItem = getDetailedSpecBaseItem();
            menuItem.setOnClickListener(v -> onShaftFlexClick(currentClub));

            if (TextUtils.isEmpty(currentClub.getShaftFlex())) {
                menuItem.setTitle(R.string.shaft_flex);
                menuItem.setTextColor(R.color.mrp_gray_90_opacity);

            } else {
                menuItem.setTitle(view.getActivity().getString(R.string.shaft_flex) + " - " + currentClub.getShaftFlex());
                menuItem.setTextColor(R.color.mrp_text_color_black);
            }
            menuItems.add(menuItem);
        }

        if (config.isShaftLengthEnabled()) {
            MrpGenericListItem menuItem = getDetailedSpecBaseItem();
            menuItem.setOnClickListener(v -> onShaftLengthClick(currentClub));

            if (TextUtils.isEmpty(currentClub.getShaftLength())) {
                menuItem.setTitle(R.string.shaft_length);
                menuItem.setTextColor(R.color.mrp_gray_90_opacity);

            } else {
                menuItem.setTitle(view.getActivity().getString(R.string.shaft_length) + " - " + currentClub.getShaftLength());
                menuItem.setTextColor(R.color.mrp_text_color_black);
            }
            menuItems.add(menuItem);
        }

        if (config.isFaceLieAdjustmentEnabled()) {
            MrpGenericListItem menuItem = getDetailedSpecBaseItem();
            menuItem.setOnClickListener(v -> onFaceLieAdjustmentClick(currentClub));

            if (TextUtils.isEmpty(currentClub.getFaceLieAdjustment())) {
                menuItem.setTitle(R.string.face_lie_adjustment);
                menuItem.setTextColor(R.color.mrp_gray_90_opacity);

            } else {
                menuItem.setTitle(view.getActivity().getString(R.string.face_lie_adjustment) + " - " + currentClub.getFaceLieAdjustment());
                menuItem.setTextColor(R.color.mrp_text_color_black);
            }
            menuItems.add(menuItem);
        }

        if (config.isFaceLoftAdjustmentEnabled()) {
            MrpGenericListItem menuItem = getDetailedSpecBaseItem();
            menuItem.setOnClickListener(v -> onFaceLoftAdjustmentClick(currentClub));

            if (TextUtils.isEmpty(currentClub.getFaceLoftAdjustment())) {
                menuItem.setTitle(R.string.face_loft_adjustment);
                menuItem.setTextColor(R.color.mrp_gray_90_opacity);

            } else {
                menuItem.setTitle(view.getActivity().getString(R.string.face_loft_adjustment) + " - " + currentClub.getFaceLoftAdjustment());
                menuItem.setTextColor(R.color.mrp_text_color_black);
            }
            menuItems.add(menuItem);
        }

        return menuItems;
    }

    /**
     * Builds a new item on each call, because one view instance cannot sit in more than one row.
     * Each row gets the down-arrow icon and the rounded selector background.
     */
    private MrpGenericListItem getDetailedSpecBaseItem() {
        MrpGenericListItem item = new MrpGenericListItem(view.getActivity())
                .setRightIcon(R.string.icon_downarrow);
        item.setBackground(view.getActivity().getResources().getDrawable(R.drawable.white_rectangle_shape_5_radius_selector));
        return item;
    }

    private void setNonZeroClubsState() {
        // Writes to a private preferences file under its own key. Here the flag is only ever set
        // to true, and apply saves it asynchronously.
        SharedPreferences.Editor editor = MrpApplication.getAppContext().getSharedPreferences("NonZeroClubsState", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_nonzeroclubs_state", true);
        editor.apply();
    }
}
