/*
 * Shows one club's detail and stats screens and passes every user action to a presenter, acting as
 * the passive view of DetailClubContract. The club id arrives as the fragment's Long parameter.
 * initPresenter builds the presenter from singleton repositories, API services and two
 * interactors, and bindViews looks up each widget and wires its listener to a presenter callback.
 * From then on the presenter drives the screen through the setters and the show, hide and enable
 * methods here, many of which write the same value into both the detail panel and the stats panel.
 * Lifecycle callbacks are relayed to the presenter whenever one exists.
 */
package com.almelix.myroundpro.android.mvp.clubs.detail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.interactors.UpdateClubDtoInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.MrpGenericListItem;
import com.almelix.myroundpro.android.ui.customviews.MrpSwitch;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemButtonbox;
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsTwoTabHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.BarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpPuttsPerRoundGraph;
import com.almelix.myroundpro.android.ui.customviews.toggles.MrpToggleSwitchButton;

/**
 * Widgets are kept in package-private fields that stay null until bindViews runs; the view methods
 * below dereference them without checks, so they rely on binding having happened first.
 */
public class DetailClubFragment extends BaseParametrizedFragment<Long> implements DetailClubContract.View {

    View footer;
    MrpSwitch toggleActive;
    ImageView picture;
    MrpTextView clubSubType;
    MrpClubListItemButtonbox btnModelAndBrand;
    MrpGenericListItem loftItem;
    MrpGenericListItem shaftFlexItem;
    MrpGenericListItem shaftLengthItem;
    MrpGenericListItem faceLieAdjustmentItem;
    MrpGenericListItem faceLoftAdjustmentItem;
    Button btnSave;
    /**
     * Null when no club id was passed. The lifecycle methods and the active toggle check for null,
     * while the other listeners call it directly.
     */
    DetailClubContract.Presenter presenter;
    /**
     * Two-tab header that switches between the detail and stats tabs; the chosen position is
     * handed straight to presenter.onTabClick.
     */
    MrpStatsTwoTabHolder toggle;

    // STATS UI comp

    View btnStatsModelAndBrandContainer;
    /**
     * Stats-tab copy of the brand and model box. It receives the same brand, model and logo as
     * btnModelAndBrand, and its container is hidden when no brand is set.
     */
    MrpClubListItemButtonbox btnStatsModelAndBrand;
    /**
     * Shows the same image URL as picture, and is shown and hidden together with it.
     */
    ImageView statsPicture;
    /**
     * Its visibility is the only record of whether the stats tab is showing; isShowStatsTab reads
     * it back.
     */
    ScrollView llStatsContainer;
    View overlayAverageDistance;
    MrpToggleSwitchButton toggleSwitchRangeAverage;
    LinearLayout llBarContainer;
    LinearLayout llPuttingContainer;

    // Bars

    LinearLayout llDistanceContainer;
    LinearLayout llShotsContainer;
    LinearLayout llStrokesGainedContainer;
    LinearLayout llGreensContainer;
    /**
     * Holds the single middle bar set by addSplittedMiddleBar.
     */
    LinearLayout splittedBarStats;
    View overlayStrokesGained;
    TextView tvPutterHeader;

    // Putting
    TextView txtStrokesGainedPerRound;
    TextView txtStrokesGainedPerShot;
    TextView txtInfoStrokesGained;
    TextView txtInfoStrokesGainedBottom;
    View btnDismissinStrokesGained;
    TextView txtWatchVideoLearnMore;

    View btnDismissAverageDistanceOverlay;
    MrpStatsTwoTabHolder twoTabHolderHoledPuttsPerRound;
    MrpStatsTwoTabHolder twoTabHolderPerRoundPerShot;
    /**
     * Putting proximity graph. Its unit system is fixed once in bindViews, and it is filled by
     * setPuttingProximity.
     */
    MrpPuttsPerRoundGraph puttsPerRoundGraph;

    /**
     * Left empty; this screen is set up in initPresenter and bindViews instead.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {}

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail_club;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // With no club id there is nothing to show, so the screen navigates back and no presenter
        // is created. The lifecycle callbacks skip the missing presenter; every other presenter
        // call in this class relies on the presenter built in the else branch.
        if (null == data) {
            getBaseActivity().getNavigationController().goBackWithDelay();
        } else {
            // All collaborators are singletons or services obtained from ApiManager, except the
            // two interactors, which are built new here. The user id for EditClubsInteractor is
            // read from preferences at this moment.
            presenter = new DetailClubPresenter(this,
                    getBaseActivity().getNavigationController(),
                    getBaseActivity().getToolbarController(),
                    ClubSetupConfigurationRepository.INSTANCE,
                    ClubRepository.INSTANCE,
                    ApiManager.INSTANCE.getClubsService(),
                    ApiManager.INSTANCE.getStatsService(),
                    new UpdateClubDtoInteractor(ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService()),
                    new EditClubsInteractor(AppPreferences.getUserId(), ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService()),
                    getBaseActivity().getErrorActionController(),
                    StatsComponent.INSTANCE,
                    data.longValue()
            );
            // Receives the same saved state the fragment was given, immediately after
            // construction, so the presenter can restore itself before any lifecycle relay reaches
            // it.
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void bindViews() {
        this.toggle = rootView.findViewById(R.id.clubs_active_inactive_toggle);
        this.toggle.setTitleFirstTab(R.string.clubs_tab_detail);
        this.toggle.setTitleSecondTab(R.string.clubs_tab_stats);
        // The lambda reads the presenter field when the tab is clicked, not when it is registered,
        // so it uses whatever initPresenter stored. Unlike the active toggle below, it has no null
        // check.
        this.toggle.setTwoTabHolderListener((v) -> {
            presenter.onTabClick(v);
        });
        this.toggle.setItemsTextSize(R.dimen.font_l);

        this.picture = rootView.findViewById(R.id.club_image);
        this.statsPicture = rootView.findViewById(R.id.stats_club_image);
        this.clubSubType = rootView.findViewById(R.id.txt_club_item_sub_type);
        this.btnModelAndBrand = rootView.findViewById(R.id.button_detail_brand);

        this.btnStatsModelAndBrandContainer = rootView.findViewById(R.id.stats_button_detail_brand_container);
        this.btnStatsModelAndBrand = rootView.findViewById(R.id.stats_button_detail_brand);
        this.toggleActive = rootView.findViewById(R.id.toggle_active_club);
        ((MrpClubListItemButtonbox) this.btnModelAndBrand).hideLeftIcon();
        ((MrpClubListItemButtonbox) this.btnStatsModelAndBrand).hideLeftIcon();
        ((MrpClubListItemButtonbox) this.btnStatsModelAndBrand).hideRightIcon();

        this.toggleActive.setTitle(R.string.active_club);
        // The only listener in this method guarded against a missing presenter, so flipping the
        // switch without a presenter does nothing.
        this.toggleActive.setOnCheckedStatusChanged((v, checked) -> {
            if (presenter != null) {
                presenter.onActiveStateChanged(checked);
            }
        });

        this.footer = rootView.findViewById(R.id.footer_container);

        this.btnSave = rootView.findViewById(R.id.btn_footer);
        // Gives the footer button the clubs selector drawable and text color state list, so the
        // enabled and disabled states set by enableSaveButton and disableSaveButton can look
        // different.
        this.btnSave.setBackground(getResources().getDrawable(R.drawable.mrp_primary_clubs_button_selector));
        this.btnSave.setTextColor(getResources().getColorStateList(R.color.mrp_primary_text_clubs_button_selector));

        this.btnSave.setText(R.string.save);
        this.btnSave.setOnClickListener(view -> this.presenter.onSaveButtonClick());


        this.loftItem = rootView.findViewById(R.id.button_detail_loft);
        this.shaftFlexItem = rootView.findViewById(R.id.button_detail_shaft_flex);
        this.shaftLengthItem = rootView.findViewById(R.id.button_detail_shaft_length);
        this.faceLieAdjustmentItem = rootView.findViewById(R.id.button_detail_face_lie_adjustment);
        this.faceLoftAdjustmentItem = rootView.findViewById(R.id.button_detail_face_loft_adjustment);
        // The clubId argument is ignored because the presenter already holds the club id it was
        // built with.
        this.btnModelAndBrand.setOnClubItemClickListener((view, clubId) -> {
            presenter.onBrandAndModelClick();
        });
        // setTitle returns the item itself, which lets the listener be chained. These plain titles
        // are defaults that setLoft and the other setters replace once a value is known.
        this.loftItem.setTitle(R.string.loft).setOnClickListener(view -> presenter.onLoftClick());
        this.shaftFlexItem.setTitle(R.string.shaft_flex).setOnClickListener(view -> presenter.onShaftFlexClick());
        this.shaftLengthItem.setTitle(R.string.shaft_length).setOnClickListener(view -> presenter.onShaftLengthClick());
        this.faceLieAdjustmentItem.setTitle(R.string.face_lie_adjustment).setOnClickListener(view -> presenter.onFaceLieAdjustmentClick());
        this.faceLoftAdjustmentItem.setTitle(R.string.face_loft_adjustment).setOnClickListener(view -> presenter.onFaceLoftAdjustmentClick());

        // A click only notifies the presenter. The confirmation dialog appears only if the
        // presenter then calls showDeleteClubConfirmationDialog.
        rootView.findViewById(R.id.btn_delete_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onDeleteClub();
            }
        });

        //Stats UI Comp
        this.llStatsContainer = rootView.findViewById(R.id.llStatsContainer);
        // The average distance info overlay is opened and, below, dismissed directly by the view,
        // without going through the presenter.
        rootView.findViewById(R.id.txt_info_button_stats_by_club_range_average).setOnClickListener(view -> showOverlayAverageDistance());
        this.overlayAverageDistance = rootView.findViewById(R.id.overlay_container_average_distance);
        btnDismissAverageDistanceOverlay = rootView.findViewById(R.id.btn_dismiss_tooltip_average_distance);
        this.btnDismissAverageDistanceOverlay.setOnClickListener(view -> {
            hideOverlayAverageDistance();
        });
        this.toggleSwitchRangeAverage = rootView.findViewById(R.id.toggle_club_stats_range_average);
        this.toggleSwitchRangeAverage.setTextSize(R.dimen.font_m);
        // Starts the range/average toggle with its right button selected.
        this.toggleSwitchRangeAverage.setRightButtonEnabled();
        // The presenter object itself is registered as the listener. Unlike the lambdas above,
        // this captures the field's value when the line runs, so a presenter assigned later would
        // not be seen here.
        this.toggleSwitchRangeAverage.setToggleSwitchListener(presenter);
        this.llBarContainer = rootView.findViewById(R.id.llBarContainer);
        this.llPuttingContainer = rootView.findViewById(R.id.llPuttingContainer);

        //Bars
        this.llDistanceContainer = rootView.findViewById(R.id.ll_distance_container);
        this.llShotsContainer = rootView.findViewById(R.id.ll_shots_container);
        this.llStrokesGainedContainer = rootView.findViewById(R.id.ll_strokes_gained_container);
        this.llGreensContainer = rootView.findViewById(R.id.ll_greens_container);
        this.tvPutterHeader = rootView.findViewById(R.id.tvPutterHeader);

        // Putting
        this.txtStrokesGainedPerRound = rootView.findViewById(R.id.txt_strokes_gained_per_round);
        this.txtStrokesGainedPerShot = rootView.findViewById(R.id.txt_strokes_gained_per_shot);
        this.txtInfoStrokesGained = rootView.findViewById(R.id.txt_info_strokes_gained);
        this.txtInfoStrokesGainedBottom = rootView.findViewById(R.id.txt_info_strokes_gained_bottom);
        // Both info texts, at the top and the bottom, lead to the same presenter callback.
        this.txtInfoStrokesGained.setOnClickListener(view -> presenter.onStrokesGainedInfoClick());
        this.txtInfoStrokesGainedBottom.setOnClickListener(view -> presenter.onStrokesGainedInfoClick());
        this.twoTabHolderHoledPuttsPerRound = rootView.findViewById(R.id.two_tab_holed_putts_per_round);
        this.twoTabHolderPerRoundPerShot = rootView.findViewById(R.id.two_tab_per_round_per_shot);
        this.twoTabHolderHoledPuttsPerRound.setTitleFirstTab(R.string.percentage_holed);
        this.twoTabHolderHoledPuttsPerRound.setTitleSecondTab(R.string.putts_per_round);
        this.twoTabHolderPerRoundPerShot.setTitleFirstTab(R.string.per_round);
        this.twoTabHolderPerRoundPerShot.setTitleSecondTab(R.string.per_shot);
        // Position 0 is the first tab, "per round"; any other position is treated as the second
        // tab, "per shot". The holed-putts holder below follows the same mapping.
        this.twoTabHolderPerRoundPerShot.setTwoTabHolderListener((int position) -> {
            if (position == 0) {
                presenter.onPerRoundTabClick();
            } else {
                presenter.onPerShotTabClick();
            }
        });
        this.twoTabHolderHoledPuttsPerRound.setTwoTabHolderListener((int position) -> {
            if (position == 0) {
                presenter.onPercentageHoledTabClick();
            } else {
                presenter.onPuttsPerRoundTabClick();
            }
        });
        this.puttsPerRoundGraph = rootView.findViewById(R.id.putts_per_round_graph);
        // The graph is switched to its feet system exactly when the stored units preference equals
        // "yards". The preference is read once here, so a later change takes effect only when the
        // views are bound again.
        puttsPerRoundGraph.setUseFeetSystem(AppPreferences.getUnits().equals("yards"));
        this.splittedBarStats = rootView.findViewById(R.id.splited_bar_stats);

        // Binding of the strokes gained overlay is kept in its own method; its dismiss and video
        // links go through the presenter.
        bindOverlayStrokesGainedBaseline();
    }

    private void bindOverlayStrokesGainedBaseline() {
        this.overlayStrokesGained = rootView.findViewById(R.id.overlay_container_strokes_gained);
        this.btnDismissinStrokesGained = rootView.findViewById(R.id.btn_dismiss_tooltip);
        this.txtWatchVideoLearnMore = rootView.findViewById(R.id.btn_watch_video_learn_more);

        // ORing onto the existing paint flags keeps whatever the view already had, while adding
        // underline and fake bold.
        this.txtWatchVideoLearnMore.setPaintFlags(this.txtWatchVideoLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        this.btnDismissinStrokesGained.setOnClickListener(view -> presenter.onDismissOverlayStrokesGainedClick());
        this.txtWatchVideoLearnMore.setOnClickListener(view -> presenter.onWatchVideoStrokesGainedClick());
    }

    @Override
    protected String getTitle() {
        // Returns no title for this screen.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, even when no presenter was created.
        getBaseActivity().setFooterVisibility(false);
        if (presenter != null) {
            // The presenter resumes and starts after the fragment does, and it pauses, stops and
            // is destroyed before the fragment does, so it only works while the fragment is in
            // that state.
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before it calls view
        // methods, for example after an async result.
        return isAdded();
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // Two separate Picasso requests load the same URL, one for each tab's image. fit() defers
        // each load until the target view has been measured, and centerInside keeps the whole
        // image visible.
        Picasso.get().load(imageUrl).fit().centerInside().into(picture);
        Picasso.get().load(imageUrl).fit().centerInside().into(statsPicture);
    }

    @Override
    public void setClubSubTypeAcronym(String subTypeAcronym) {
        clubSubType.setText(subTypeAcronym);
    }

    @Override
    public void setClubBrand(String clubBrand) {
        // An empty or null brand puts both boxes in their not-selected state and hides the stats
        // box entirely, so the stats tab shows no empty brand row.
        if (TextUtils.isEmpty(clubBrand)) {
            ((MrpClubListItemButtonbox) btnModelAndBrand).setNotSelected();
            ((MrpClubListItemButtonbox) btnStatsModelAndBrand).setNotSelected();
            btnStatsModelAndBrandContainer.setVisibility(View.GONE);
        } else {
            // The container is shown again first, and the text style is reset before the value is
            // written, so a box that was earlier set to not-selected returns to its normal look.
            btnStatsModelAndBrandContainer.setVisibility(View.VISIBLE);
            ((MrpClubListItemButtonbox) btnModelAndBrand).resetFirstValueTextStyle();
            ((MrpClubListItemButtonbox) btnModelAndBrand).setFirstValue(clubBrand);
            ((MrpClubListItemButtonbox)btnStatsModelAndBrand).resetFirstValueTextStyle();
            ((MrpClubListItemButtonbox)btnStatsModelAndBrand).setFirstValue(clubBrand);
        }
    }

    @Override
    public void setClubModel(String clubModel) {
        // An empty or null model changes nothing, so whatever second value and color the boxes
        // already had stays as it is.
        if (!TextUtils.isEmpty(clubModel)) {
            ((MrpClubListItemButtonbox) btnModelAndBrand).setSecondValue(clubModel);
            ((MrpClubListItemButtonbox) btnModelAndBrand).setTextColor(R.color.mrp_text_color_black);

            ((MrpClubListItemButtonbox)btnStatsModelAndBrand).setSecondValue(clubModel);
            ((MrpClubListItemButtonbox)btnStatsModelAndBrand).setTextColor(R.color.mrp_text_color_black);
        }
    }

    @Override
    public void showImage() {
        picture.setVisibility(View.VISIBLE);
        statsPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImage() {
        picture.setVisibility(View.GONE);
        statsPicture.setVisibility(View.GONE);
    }

    @Override
    public void setActiveClub() {
        // This only moves the switch. The title is changed separately through setLabelActiveClub
        // and setLabelInactiveClub, so the presenter has to call both to keep them consistent.
        toggleActive.setChecked(true);
    }

    @Override
    public void setInactiveClub() {
        toggleActive.setChecked(false);
    }

    @Override
    public void setLabelInactiveClub() {
        toggleActive.setTitle(R.string.inactive_club);
    }

    @Override
    public void setLabelActiveClub() {
        toggleActive.setTitle(R.string.active_club);
    }

    @Override
    public void showLoader() {
        this.showLoadingView();
    }

    @Override
    public void hideLoader() {
        this.hideLoadingView();
    }

    @Override
    public void setTayloreMadeBrandLogo() {
        ((MrpClubListItemButtonbox) btnModelAndBrand).setTaylorMadeBrandLogo();
        ((MrpClubListItemButtonbox) btnStatsModelAndBrand).setTaylorMadeBrandLogo();
    }

    @Override
    public void hideLoftButton() {
        // Each detail item is hidden together with its divider so that no stray separator line is
        // left behind.
        loftItem.setVisibility(View.GONE);
        rootView.findViewById(R.id.divider_loft).setVisibility(View.GONE);
    }

    @Override
    public void hideShaftFlexButton() {
        shaftFlexItem.setVisibility(View.GONE);
        rootView.findViewById(R.id.divider_shaft_flex).setVisibility(View.GONE);
    }

    @Override
    public void hideShaftLengthButton() {
        shaftLengthItem.setVisibility(View.GONE);
        rootView.findViewById(R.id.divider_shaft_length).setVisibility(View.GONE);
    }

    @Override
    public void hideFaceLieAdjustmentButton() {
        faceLieAdjustmentItem.setVisibility(View.GONE);
        rootView.findViewById(R.id.divider_face_lie).setVisibility(View.GONE);
    }

    @Override
    public void hideFaceLoftAdjustmentButton() {
        faceLoftAdjustmentItem.setVisibility(View.GONE);
    }

    @Override
    public void enableLoftButton() {
        // Both clickable and enabled are set, so the item takes clicks and also shows its enabled
        // state; the enable methods never disable anything.
        loftItem.setClickable(true);
        loftItem.setEnabled(true);
    }

    @Override
    public void enableShaftFlexButton() {
        shaftFlexItem.setClickable(true);
        shaftFlexItem.setEnabled(true);
    }

    @Override
    public void enableShaftLengthButton() {
        shaftLengthItem.setClickable(true);
        shaftLengthItem.setEnabled(true);
    }

    @Override
    public void enableFaceLieAdjustmentButton() {
        faceLieAdjustmentItem.setClickable(true);
        faceLieAdjustmentItem.setEnabled(true);
    }

    @Override
    public void enableFaceLoftAdjustmentButton() {
        faceLoftAdjustmentItem.setClickable(true);
        faceLoftAdjustmentItem.setEnabled(true);
    }

    @Override
    public void setLoft(String loft) {
        // The title is rebuilt from the base string on each call rather than appended to, so with
        // a loft of "10.5" it reads "Loft - 10.5" even if the method is called repeatedly. The
        // text turns black to mark that a value is set.
        loftItem.setTitle(getString(R.string.loft) + " - " + loft);
        loftItem.setTextColor(R.color.mrp_text_color_black);
    }

    @Override
    public void setShaftFlex(String shaftFlex) {
        shaftFlexItem.setTitle(getString(R.string.shaft_flex) + " - " + shaftFlex);
        shaftFlexItem.setTextColor(R.color.mrp_text_color_black);
    }

    @Override
    public void setShaftLength(String shaftLength) {
        shaftLengthItem.setTitle(getString(R.string.shaft_length) + " - " + shaftLength);
        shaftLengthItem.setTextColor(R.color.mrp_text_color_black);
    }

    @Override
    public void setFaceLieAdjustment(String fla) {
        faceLieAdjustmentItem.setTitle(getString(R.string.face_lie_adjustment) + " - " + fla);
        faceLieAdjustmentItem.setTextColor(R.color.mrp_text_color_black);
    }

    @Override
    public void setFaceLoftAdjustment(String fla) {
        faceLoftAdjustmentItem.setTitle(getString(R.string.face_loft_adjustment) + " - " + fla);
        faceLoftAdjustmentItem.setTextColor(R.color.mrp_text_color_black);
    }

    @Override
    public void showTip(final String tipType, View layoutWrapper) {
    }

    @Override
    public void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        btnSave.setEnabled(false);
    }

    @Override
    public void showDeleteClubConfirmationDialog() {
        // The dialog cannot be cancelled by tapping outside it or pressing back, so only its two
        // buttons close it. Only the positive button tells the presenter; cancelling just
        // dismisses the dialog.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.confirm_delete_club_message)
                .setPositiveButton(R.string.clubs_btn_delete_club, (di, i) -> {
                    di.dismiss();
                    presenter.onConfirmDeleteClubClick();
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                    di.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean isShowStatsTab() {
        // Derived from the container's visibility, so it matches whatever showStatsTab or
        // hideStatsTab last did.
        return llStatsContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideStatsTab() {
        llStatsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showStatsTab() {
        llStatsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOverlayAverageDistance() {
        this.overlayAverageDistance.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayAverageDistance() {
        this.overlayAverageDistance.setVisibility(View.GONE);
    }

    @Override
    public void setBarStatsDistance(BarStats barStats) {
        // Clearing the container first means a repeated call replaces the previous chart instead
        // of stacking another one below it. The same holds for the other bar setters and
        // addSplittedMiddleBar.
        this.llDistanceContainer.removeAllViews();
        this.llDistanceContainer.addView(barStats);
    }

    @Override
    public void setBarStatsShot(BarStats barStats) {
        this.llShotsContainer.removeAllViews();
        this.llShotsContainer.addView(barStats);
    }

    @Override
    public void setBarStatsStrokesGained(BarStats barStats) {
        this.llStrokesGainedContainer.removeAllViews();
        this.llStrokesGainedContainer.addView(barStats);
    }

    @Override
    public void setBarStatsPercentageGreen(BarStats barStats) {
        this.llGreensContainer.removeAllViews();
        this.llGreensContainer.addView(barStats);
    }

    @Override
    public void showBarContainer() {
        this.llBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBarContainer() {
        this.llBarContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPuttingContainer() {
        this.llPuttingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePuttingContainer() {
        this.llPuttingContainer.setVisibility(View.GONE);
    }

    @Override
    public void setStrokesGainedPerRound(String strokesGainedPerRound) {
        this.txtStrokesGainedPerRound.setText(strokesGainedPerRound);
    }

    @Override
    public void setStrokesGainedPerShot(String strokesGainedPErShot) {
        this.txtStrokesGainedPerShot.setText(strokesGainedPErShot);
    }

    @Override
    public void setPuttingProximity(float[] holedYards, float[] distanceAwayYards) {
        // Both arrays are handed to the graph as given; how they are paired and scaled is up to
        // the graph.
        puttsPerRoundGraph.setValues(holedYards, distanceAwayYards);
    }

    @Override
    public void setUsePercentagePuttingProximityGraph(boolean use) {
        // Switches the graph between percentage values and raw values without supplying new data.
        puttsPerRoundGraph.usePercentage(use);
    }

    @Override
    public void addSplittedMiddleBar(BarStats barStats) {
        splittedBarStats.removeAllViews();
        splittedBarStats.addView(barStats);
    }

    @Override
    public void showOverlayStrokesGainedBaseline() {
        // Shown only on the presenter's request, and hidden again through its dismiss button,
        // which also goes through the presenter.
        this.overlayStrokesGained.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayStrokesGainedBaseline() {
        this.overlayStrokesGained.setVisibility(View.GONE);
    }

    @Override
    public void setPutterHeaderTitle(String mTitle) {
        this.tvPutterHeader.setText(mTitle);
    }

    @Override
    public View getShareView() {
        // The view is looked up on every call instead of being cached in a field.
        return rootView.findViewById(R.id.llShareContainer);
    }
}
