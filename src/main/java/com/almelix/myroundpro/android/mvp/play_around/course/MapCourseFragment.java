/*
 * Drives the round-play map screen. It sets up a satellite Google map, hands a MapEngine to
 * MapCoursePresenter, and then serves as the passive view that the presenter calls to show or hide
 * footers, overlays, tooltips, dialogs and distance readouts. Input flows the other way: button
 * clicks and three full-screen touch overlays are forwarded to presenter methods. A horizontal
 * hole strip placed in the map toolbar tracks the selected hole and snaps back to it after drags
 * through delayed, debounced scrolls. EventBus subscriptions are active only while the fragment is
 * resumed, and in multiplayer mode a player-score panel and a hole-result banner are built from
 * MultiPlayersManager before moving to the next hole.
 */
package com.almelix.myroundpro.android.mvp.play_around.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.components.toolbar.ToolbarMapController;
import com.almelix.myroundpro.android.eventbus.models.CameraPosEvent;
import com.almelix.myroundpro.android.eventbus.models.HideKeyboardEvent;
import com.almelix.myroundpro.android.eventbus.models.HoleRequestEvent;
import com.almelix.myroundpro.android.eventbus.models.MarkerClickEvent;
import com.almelix.myroundpro.android.map_engine.MapEngine;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.mvp.main.main_activity.MainActivity;
import com.almelix.myroundpro.android.mvp.play_around.activity.PlayRoundActivity;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.HoleStripAdapter;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.HoleStripAdapterModel;
import com.almelix.myroundpro.android.mvp.play_around.course.adapter.MapCoursePlayersAdapter;
import com.almelix.myroundpro.android.mvp.play_around.manager.FinishRoundPlayer;
import com.almelix.myroundpro.android.mvp.play_around.manager.MultiPlayersManager;
import com.almelix.myroundpro.android.mvp.player.round_player.adapter.RecyclerViewMargin;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPMultiPlayersInfo;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPScoreMultiPlayer;
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.HoleStripNavigator;
import com.almelix.myroundpro.android.ui.customviews.MrpSimpleEditText;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.customviews.map_markers.MrpMapFragment;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.DeviceUtils;
import com.almelix.myroundpro.android.utils.DistanceFormatter;
import com.almelix.myroundpro.android.utils.GMapsFixer;
import com.almelix.myroundpro.android.utils.KeyboardUtil;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract and also listens to the hole strip, so
 * HoleStripNavigator can report when a scroll stops through onScrollStateStop.
 */
public class MapCourseFragment extends BaseParametrizedFragment<Long> implements MapCourseContract.View, HoleStripNavigator.ScrollStateStopListener {
    /**
     * Delay in milliseconds between a user drag of the hole strip coming to rest and the automatic
     * re-centering on the presenter's selected hole, as scheduled in onScrollStateChange.
     */
    private static final int CENTER_TO_SELECTION_AFTER_IDLE_TIME = 2500;
    /**
     * Tick interval for the stroke message dialog timer. showStrokeOverlayDialog counts down this
     * value plus 500, that is 1500 ms, and cancels the dialog when the countdown finishes.
     */
    private static final int TIME_OVERLAY_MESSAGE = 1000;
    /**
     * How long, in milliseconds, the tap-to-add overlay stays up before a posted runnable hides it
     * again.
     */
    private static final int TIME_TAP_TO_ADD_OVERLAY = 3000;
    /**
     * Delay in milliseconds after the strip reports a scroll stop before the debounced scroll back
     * to lastScrolledNumber runs.
     */
    private static final int TIME_TO_SNAP_BACK = 6000;


    /**
     * Created in initPresenter. The lifecycle callbacks and the touch overlays check it for null,
     * but the click listeners call it directly.
     */
    MapCoursePresenter presenter;
    MrpMapFragment mapView;
    /**
     * Null until onMapReady runs. Only getMapCoordFromTouchCoord checks for null, so the gesture
     * and projection methods may only be called once the map is ready.
     */
    GoogleMap mMap;
    ImageButton btnAddStroke;
    Button btnEditClub;
    View overlayStrokeAdded;
    TextView txtMessageOverlayStrokeAdded;
    TextView txtClubTypeOverlayStrokeAdded;
    TextView txtDistanceToPin;
    TextView txtHoleScore;
    TextView txtRoundScore;
    TextView txtUnitMeasureDistanceToPin;
    TextView txtParTee;
    TextView txtLengthTee;
    TextView txtLengthTeeUnit;
    MrpTextView txtUnitOfMeasure;
    View footerAdjustPinBeforePutting;
    View footerEditStrokeDistanceToPin;
    Button btnSkipOrNextAdjustPinBeforePutting;

    //adjust distance to pin of edit stroke
    Button btnSetStrokeDistanceToPin;
    /**
     * Cleared whenever it gains focus. Its raw text is passed to the presenter when the
     * set-distance button is pressed.
     */
    MrpSimpleEditText editTextEditDistanceToPin;
    Button btnAdjustDistance;
    Button btnEditOrderShot;
    Button btnLieType;
    View containerAddStroke;
    View containerDistancePin;
    View containerEditClubButton;
    View containerGeneralTeeInfo;
    RecyclerView rvPlayerScores;
    View multiPlayerHoleResult;
    TextView tvResultMessage;
    ImageView ivResultIcon;
    View footerMap;
    View footerEditShot;
    View footerActionsEditShot;
    View footerEditShotOrder;
    View footerAddingPutting;
    View containerUndoAddingPutt;
    View containerCancelAddingPutt;
    View overlayTapToAdd;
    TextView txtTapToAddMessage;
    View containerRangerFinderDistanceToStart;
    View containerRangeFinderDistanceToPin;

    TextView txtLabelUndoButton;
    View overlayTooltips;
    View tooltipHoleOverlay;
    View tooltipGpsRangeFinder;
    View tooltipMoveMarker;
    Button btnTooltipHoleOverlayGotIt;
    Button btnTooltipGpsRangeFinderGotIt;
    Button btnTooltipMoveMarkerGotIt;
    TextView txtRangeFinderDistanceToPin;
    TextView txtRangeFinderDistanceToStart;
    TextView txtRangeFinderDistanceToPinUnit;
    TextView txtRangeFinderDistanceToStartUnit;
    View rangeFinderTouchOverlay;
    View markerMoveTouchOverlay;
    View shotPlacementOverlay;
    View containerRemoveStrokeButton;
    ImageButton btnRemoveStroke;
    ImageButton btnUndoEditStroke;
    ImageButton btnDoneEditStroke;
    Button btnDoneEditOrderShot;
    ImageButton btnDecreaseOrderShot;
    ImageButton btnIncreaseOrderShot;
    TextView txtLabelShotOrderPosition;

    //template for adding putting options
    Button btnDoneAddingPutting;
    TextView txtRoundScorePuttingFooter;
    /**
     * Container of the edit-shot footer, toggled as a whole by showEditLayout and hideEditLayout.
     */
    LinearLayout editLayout;
    ImageButton btnUndoAddingPutt;
    ImageButton btnCancelAddingPutt;



    /**
     * 1-based number of the hole that the strip was last told to select. onScrollStateStop uses it
     * as the snap-back target.
     */
    int lastScrolledNumber = 1;
    /**
     * Token for debouncing snap-backs. Each scroll stop increments it, and a delayed callback acts
     * only if its captured copy still matches. For example, stops that yield tokens 3 and 4 within
     * six seconds cause only the callback holding 4 to scroll.
     */
    int lastScrollId = 0;
    HoleStripNavigator holeList;
    LinearLayoutManager llManager;
    HoleStripAdapter holeStripAdapter;

    /**
     * Holds DRAGGING after a user drag and -1 otherwise. It is reset to -1 every time the strip
     * goes idle.
     */
    private int lastScrollState = -1;
    private Handler handlerScrollToSel;
    /**
     * The pending re-center runnable, kept so that the next scroll state change can cancel it
     * before it fires.
     */
    private Runnable runnableScrollToSel = null;
    RecyclerViewMargin decoration;
    MapCoursePlayersAdapter adapter;
    /**
     * Picker value in the hole score dialog. The value-change listener updates it, and the OK
     * button sends it to the presenter.
     */
    int selectedHoleScoreIndex = 0;

    /**
     * Starts map loading. The presenter receives its MapEngine only later, in onMapReady.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        Logger.i(getClass(), "onCreateImpl");

        // Initializes the Maps API so that its factory classes can be used before getMapAsync
        // delivers the map.
        MapsInitializer.initialize(getActivity());
        mapView.getMapAsync(this::onMapReady);
    }

    /**
     * Runs once the map is available. The order matters: the map is stored and configured, then
     * wrapped in a MapEngine that is given to the presenter, and only then is the presenter
     * started. The fragment's own onStart also calls presenter.onStart, so the presenter can be
     * started more than once.
     */
    void onMapReady(GoogleMap googleMap) {
        Logger.i(getClass(), "onMapReadyCallback");

        this.mMap = googleMap;
        setGoogleMapSettings();

        MapEngine mapEngine = new MapEngine(mapView, mMap, MapComponent.INSTANCE, ShotPinActionsComponent.INSTANCE);

        presenter.setMapEngine(mapEngine);
        // Starts the presenter now that the engine has been set. Starting it before setMapEngine
        // would leave it without an engine.
        presenter.onStart();

        // This listener is never removed, so every layout pass pushes the current measured map
        // size to the camera movement controller and size changes keep reaching it.
        mapView.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MapComponent.INSTANCE.provideCameraMovementController().setMapSize(mapView.getView().getMeasuredWidth(), mapView.getView().getMeasuredHeight());
            }
        });
        // Stores the map in the GMapsFixer singleton. bindViews stores the matching snapshot
        // ImageView in the same object.
        GMapsFixer.getInstance().storeGMapReference(mMap);
    }

    /**
     * Applies the fixed map look: satellite tiles, no compass, no rotate or tilt gestures and no
     * my-location layer. enableMapGestures calls it again because enabling all gestures turns
     * rotate and tilt back on.
     */
    private void setGoogleMapSettings() {
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_map_course;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Builds the presenter from the view, the base activity's navigation and toolbar controllers,
     * the shared singletons and the submit-round interactor, so the base activity must already be
     * attached.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new MapCoursePresenter(this,
                                           getBaseActivity().getNavigationController(),
                                           getBaseActivity().getToolbarController(),
                                           MapComponent.INSTANCE,
                                           ShotPinActionsComponent.INSTANCE,
                                           PlayRoundComponent.INSTANCE,
                                           ClubRepository.INSTANCE,
                                           PlayRoundInteractorComponent.getSubmitRoundInteractor());
        presenter.onCreate(savedInstanceState);
    }

    /**
     * Looks up every view in rootView, takes the map from the child fragment manager and the
     * tooltip views from the activity, then wires all listeners. Any listener can fire only after
     * the presenter exists.
     */
    @Override
    protected void bindViews() {
        multiPlayerHoleResult = rootView.findViewById(R.id.multiPlayerHoleResult);
        tvResultMessage = rootView.findViewById(R.id.tvResultMessage);
        ivResultIcon = rootView.findViewById(R.id.ivResultIcon);
        // The map is a child fragment rather than a plain view, so it is found through the child
        // fragment manager.
        mapView = (MrpMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
        btnAddStroke = rootView.findViewById(R.id.btn_add_stroke);
        txtDistanceToPin = rootView.findViewById(R.id.txt_distance_to_pin);
        txtUnitMeasureDistanceToPin = rootView.findViewById(R.id.txt_unit_measure_distance_to_pin);
        txtHoleScore = rootView.findViewById(R.id.txt_hole_score);
        txtRoundScore = rootView.findViewById(R.id.txt_round_score);
        overlayStrokeAdded = rootView.findViewById(R.id.overlay_stroke_added);
        txtMessageOverlayStrokeAdded = rootView.findViewById(R.id.txt_message_overlay_stroke_added);
        txtClubTypeOverlayStrokeAdded = rootView.findViewById(R.id.txt_message_overlay_stroke_type_club);
        footerMap = rootView.findViewById(R.id.map_footer);
        txtParTee = rootView.findViewById(R.id.txt_total_par_tee);
        txtLengthTee = rootView.findViewById(R.id.txt_total_length_tee);
        txtLengthTeeUnit = rootView.findViewById(R.id.txt_total_tee_length_unit);
        containerGeneralTeeInfo = rootView.findViewById(R.id.container_general_tee_info);
        footerEditShot = rootView.findViewById(R.id.edit_shot_footer_buttons);
        containerDistancePin = rootView.findViewById(R.id.container_distance_pin);
        containerAddStroke = rootView.findViewById(R.id.container_btn_add_shot);
        txtLabelUndoButton = rootView.findViewById(R.id.label_undo_edit_stroke);
        footerAdjustPinBeforePutting = rootView.findViewById(R.id.footer_container);
        editLayout = rootView.findViewById(R.id.edit_shoot_footer_container);
        footerActionsEditShot = rootView.findViewById(R.id.footer_actions_edit_shot);
        overlayTapToAdd = rootView.findViewById(R.id.overlay_tap_to_add);
        txtTapToAddMessage = rootView.findViewById(R.id.txt_message_tap_to_add);
        footerEditStrokeDistanceToPin = rootView.findViewById(R.id.footer_edit_stroke_distance_pin);
        btnSetStrokeDistanceToPin = rootView.findViewById(R.id.btn_set_distance_to_pin);
        editTextEditDistanceToPin = rootView.findViewById(R.id.edt_distance_to_pin);
        btnEditOrderShot = rootView.findViewById(R.id.btn_edit_shot_order);
        btnEditClub = rootView.findViewById(R.id.btn_club_type);
        btnAdjustDistance = rootView.findViewById(R.id.btn_adjust_distance);
        btnLieType = rootView.findViewById(R.id.btn_lie_type);
        containerEditClubButton = rootView.findViewById(R.id.container_edit_club_stroke);
        txtUnitOfMeasure = rootView.findViewById(R.id.txt_unit_measure_pin);
        btnRemoveStroke = rootView.findViewById(R.id.btn_delete_stroke);
        btnUndoEditStroke = rootView.findViewById(R.id.btn_undo_edit_stroke);
        btnDoneEditStroke = rootView.findViewById(R.id.btn_done_edit_stroke);
        containerRemoveStrokeButton = rootView.findViewById(R.id.container_delete_stroke);
        //for footer order Edit shot button
        footerEditShotOrder = rootView.findViewById(R.id.footer_edit_stroke_order);
        btnDecreaseOrderShot = rootView.findViewById(R.id.btn_decrease_order_position_shot);
        btnIncreaseOrderShot = rootView.findViewById(R.id.btn_increase_order_position_shot);
        txtLabelShotOrderPosition = rootView.findViewById(R.id.txt_label_order_position_shot);
        btnDoneEditOrderShot = rootView.findViewById(R.id.btn_done_order_shots);
        //for range finder
        txtRangeFinderDistanceToPin = rootView.findViewById(R.id.txt_range_finder_distance_to_pin);
        txtRangeFinderDistanceToStart = rootView.findViewById(R.id.txt_range_finder_distance_start_point);
        txtRangeFinderDistanceToPinUnit = rootView.findViewById(R.id.txt_range_finder_distance_to_pin_unit);
        txtRangeFinderDistanceToStartUnit = rootView.findViewById(R.id.txt_range_finder_distance_start_point_unit);
        containerRangeFinderDistanceToPin = rootView.findViewById(R.id.container_range_finder_distance_to_pin);
        containerRangerFinderDistanceToStart = rootView.findViewById(R.id.container_range_finder_distance_start_point);
        rangeFinderTouchOverlay = rootView.findViewById(R.id.range_finder_touch_overlay);
        markerMoveTouchOverlay = rootView.findViewById(R.id.marker_move_touch_overlay);
        shotPlacementOverlay = rootView.findViewById(R.id.shot_placement_overlay);
        btnSkipOrNextAdjustPinBeforePutting = rootView.findViewById(R.id.btn_footer);
        footerAddingPutting = rootView.findViewById(R.id.footer_putting_adding);
        txtRoundScorePuttingFooter = rootView.findViewById(R.id.txt_putting_round_score);
        btnDoneAddingPutting = rootView.findViewById(R.id.btn_done_putting_adding);
        containerUndoAddingPutt = rootView.findViewById(R.id.container_btn_undo_putting);
        containerCancelAddingPutt = rootView.findViewById(R.id.container_btn_cancel_putting);
        btnUndoAddingPutt = rootView.findViewById(R.id.btn_undo_last_putting_shot);
        btnCancelAddingPutt = rootView.findViewById(R.id.btn_cancel_putting);

        initOverlayTooltips();
        // Default add-stroke action. initSimpleMode and initMultiPlayersMode replace this listener
        // with their own.
        btnAddStroke.setOnClickListener(v -> presenter.onAddStrokeClick());
        btnEditClub.setOnClickListener(v -> presenter.onEditClubTypeClick());
        //listener for footer order edit shot
        btnDecreaseOrderShot.setOnClickListener(v -> presenter.onDecreaseOrderShotClick());
        btnIncreaseOrderShot.setOnClickListener(v -> presenter.onIncreaseOrderShotClick());
        btnDoneEditOrderShot.setOnClickListener(v -> presenter.onDoneEditOrderShotClick());
        //listener for edit order shot button
        btnEditOrderShot.setOnClickListener(v -> presenter.onOrderEditStrokeClick());
        btnAdjustDistance.setOnClickListener(v -> presenter.onAdjustDistanceClick());
        btnLieType.setOnClickListener(v -> presenter.onEditLieTypeClick());
        // The typed distance is submitted first and the stroke lie is updated afterwards, so the
        // lie update sees the new distance.
        btnSetStrokeDistanceToPin.setOnClickListener(v -> {
            presenter.onSetStrokeDistanceToPinClick(editTextEditDistanceToPin.getText().toString());
            presenter.updateStrokeLie();
        });
        // Focus empties the field so the user types a fresh value, and it hides the edit actions
        // footer while the distance is being entered.
        editTextEditDistanceToPin.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextEditDistanceToPin.setText("");
                hideActionsEditShotFooter();
            }
        });
        btnDoneEditStroke.setOnClickListener(v -> presenter.onDoneEditStrokeClick());
        btnRemoveStroke.setOnClickListener(v -> presenter.onDeleteEditStrokeClick());
        btnUndoEditStroke.setOnClickListener(v -> presenter.onUndoEditStrokeClick());
        btnDoneAddingPutting.setOnClickListener(v -> presenter.onDoneAddingPuttsClick());
        btnUndoAddingPutt.setOnClickListener(v -> presenter.onUndoAddingPuttClick());
        btnCancelAddingPutt.setOnClickListener(v -> presenter.onCancelAddingPuttClick());
        btnSkipOrNextAdjustPinBeforePutting.setOnClickListener(v -> presenter.onSkipOrNextAdjustPinBeforePuttingClick());

        //range finder listeners
        rangeFinderTouchOverlay.setOnTouchListener((v, event) -> {
            if(presenter != null) {
                presenter.onMapTouchEvent(event);
            }
            return true;
        });
        markerMoveTouchOverlay.setOnTouchListener((v, event) -> {
            if(presenter != null) {
                presenter.onMapTouchEvent(event);
            }
            return true;
        });
        shotPlacementOverlay.setOnTouchListener((v, event) -> {
            if(presenter != null) {
                presenter.onMapTouchEvent(event);
            }
            return true;
        });
        // The adjust-pin footer starts hidden until the presenter calls
        // showAdjustPinForPuttingFooter.
        footerAdjustPinBeforePutting.setVisibility(View.GONE);
        GMapsFixer.getInstance().storeSnapshotOverlayReference((ImageView) rootView.findViewById(R.id.map_snapshot_overlay));
        // Sets the initial unit label with isFeet false, so it shows "M" under a meters preference
        // and "YDS" otherwise.
        updateDistaneToPinUnitOfMeasure(false);
    }

    /**
     * Picks the distance unit label. A "meters" preference always wins over isFeet; any other
     * preference gives "FT" when isFeet is true and "YDS" otherwise. Returns quietly if called
     * before the label is bound.
     */
    void updateDistaneToPinUnitOfMeasure(boolean isFeet) {
        if(txtUnitOfMeasure == null) {
            return;
        }
        if(AppPreferences.getUnits().equals("meters")) {
            txtUnitOfMeasure.setText("M");
        } else {
            if (isFeet) {
                txtUnitOfMeasure.setText("FT");
            } else {
                txtUnitOfMeasure.setText("YDS");
            }
        }
    }

    /**
     * The tooltip views belong to the activity layout, not to the fragment root, so they are
     * looked up through the base activity. Each "got it" button tells the presenter which tooltip
     * was closed.
     */
    void initOverlayTooltips() {
        overlayTooltips = getBaseActivity().findViewById(R.id.overlay_tooltip_map);
        tooltipHoleOverlay = getBaseActivity().findViewById(R.id.tooltip_hole_overlay);
        tooltipGpsRangeFinder = getBaseActivity().findViewById(R.id.tooltip_gps_range_finder);
        tooltipMoveMarker = getBaseActivity().findViewById(R.id.tooltip_move_marker);
        //Button
        btnTooltipHoleOverlayGotIt = getBaseActivity().findViewById(R.id.btn_hole_overlay_got_it);
        btnTooltipGpsRangeFinderGotIt = getBaseActivity().findViewById(R.id.btn_tooltip_range_finder_got_it);
        btnTooltipMoveMarkerGotIt = getBaseActivity().findViewById(R.id.btn_tooltip_move_marker_got_it);
        btnTooltipGpsRangeFinderGotIt.setOnClickListener(v -> presenter.onTooltipGpsRangeFinderCloseClick());
        btnTooltipHoleOverlayGotIt.setOnClickListener(v -> presenter.onTooltipHoleOverlayCloseClick());
        btnTooltipMoveMarkerGotIt.setOnClickListener(v -> presenter.onTooltipMoveMarkerCloseClick());
    }

    /**
     * Builds the hole strip, installs it in the map toolbar and centers it on the selected hole.
     * The layout listener pads the strip so the first and last holes can scroll to the middle. For
     * example, with a container width of 600, a begin of 40, a hole width of 60 and a delta of 20,
     * the left padding is 300-60+10=250 and the right padding is 300+40-60+10=290.
     */
    @Override
    public void initHoleList(List<HoleStripAdapterModel> holes, int lastScrolledNumber) {
        holeList = new HoleStripNavigator(getBaseActivity());
        // Created on the calling thread's looper. It posts and cancels the delayed re-center in
        // onScrollStateChange.
        handlerScrollToSel = new Handler();

        final ToolbarMapController toolbarController = (ToolbarMapController) getBaseActivity().getToolbarController();
        ViewTreeObserver vto = toolbarController.getViewTreeObserver();
        // Runs on every toolbar layout pass. Padding is skipped while begin or width is still 0,
        // that is, before the toolbar has been measured.
        vto.addOnGlobalLayoutListener(() -> {

            Context context = MrpApplication.getAppContext();

            int begin = toolbarController.calculateBeginingOfContainer();
            int width = toolbarController.calculateWidthOfContainer();

            int deltaPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_delta_hole_strip);
            int holeWidth = context.getResources().getDimensionPixelSize(R.dimen.toolbar_map_hole_width);

            if (holeList != null && begin != 0 && width != 0 ) {
                int halfContainer = width/2;
                holeList.setPadding(halfContainer-holeWidth+deltaPadding/2, 0, halfContainer+begin-holeWidth+deltaPadding/2, 0);
            }
        });
        // Without clipping, items draw into the padding area, so the padding acts as scroll room
        // at both ends.
        holeList.setClipToPadding(false);
        holeList.setListener(this);

        llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Tapping a hole forwards it to the presenter and then closes the multiplayer score panel,
        // bringing the footers back.
        holeStripAdapter = new HoleStripAdapter(getContext(), holes, hole -> {
            presenter.onHoleClick(hole);
            hideMultiPlayersAddScores();
        }, -1, lastScrolledNumber);
        // The selected hole is applied to the adapter and also recorded here as the snap-back
        // target.
        holeStripAdapter.setSelected(lastScrolledNumber);
        this.lastScrolledNumber = lastScrolledNumber;
        holeList.setLayoutManager(llManager);
        holeList.setAdapter(holeStripAdapter);

        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        holeList.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // The strip lives in the toolbar's content area, not in this fragment's layout.
        toolbarController.addContentView(holeList);

        Handler handler = new Handler();
        // Centers on the presenter's selected hole now and once more 200 ms later, by which time
        // the newly added strip has had a layout pass.
        scrollToSelectedHole();
        handler.postDelayed(this::scrollToSelectedHole, 200);
    }

    /**
     * Hides the base footer, resumes the presenter and registers for events. The isRegistered
     * check is needed because EventBus rejects a second registration. In multiplayer mode an
     * already visible score panel is reloaded from the repositories.
     */
    @Override
    public void onResume() {
        super.onResume();
        TrackingUtil.log("onResume");
        getBaseActivity().setFooterVisibility(false);
        if (presenter != null)
            presenter.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MrpApplication.locationProvider.checkConnectionLocation();
        if(RoundPlayRepository.INSTANCE.retrieve().isMultiPlayersMode()) {
            if (isShowMultiPlayersAddScores()) {
                loadMultiPlayersScores();
            }
        }
    }

    /**
     * Unregisters before super.onPause, so no events arrive while paused. Sticky hole requests
     * posted meanwhile are delivered on the next registration.
     */
    @Override
    public void onPause() {
        TrackingUtil.log("onPause");
        if (presenter != null)
            presenter.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * Destroys the presenter before the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        TrackingUtil.log("onDestroy");
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TrackingUtil.log("onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackingUtil.log("onStart");
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public void onStop() {
        TrackingUtil.log("onStop");
        if (presenter != null)
            presenter.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        TrackingUtil.log("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TrackingUtil.log("onSaveInstanceState");
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Passes the hole number at the current location to the strip adapter, which marks it.
     */
    @Override
    public void updateHoleNumberLocation(int holeNumberLocation) {
        holeStripAdapter.setLocationHole(holeNumberLocation);
    }

    /**
     * Scrolls slowly to center the presenter's selected hole without changing the adapter's
     * selection. Hole numbers are 1-based and positions 0-based, so hole 7 targets position 6.
     */
    public void scrollToSelectedHole() {
        int selectedHole = presenter.getSelectedHole();

        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothSlowScroller(holeList.getContext());
        smoothScroller.setTargetPosition(selectedHole - 1);
        llManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Records number as the snap-back target, centers it with the faster scroller, marks it
     * selected and redraws all items. For hole 3 the target position is 2.
     */
    @Override
    public void scrollToHole(int number, boolean smooth) {
        holeList.requestAvoid();
        lastScrolledNumber = number;
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(holeList.getContext());
        smoothScroller.setTargetPosition(number - 1);
        llManager.startSmoothScroll(smoothScroller);

        holeStripAdapter.setSelected(number);
        holeStripAdapter.notifyDataSetChanged();

    }

    /**
     * Runs only if no newer scroll stop has arrived since the one that scheduled it, so among
     * several stops within the snap-back delay only the last one scrolls.
     */
    @Override
    public void scrollToHoleDebounce(int number, int unique) {
        if(lastScrollId == unique) {
            holeList.requestAvoid();
            scrollToHole(number, false);
        }
    }

    @Override
    public void hideMainFooter() {
        footerMap.setVisibility(View.GONE);
    }

    @Override
    public void showMainFooter() {
        footerMap.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDistanceToPin(String distanceToPin) {
        txtDistanceToPin.setText(distanceToPin);
    }

    @Override
    public void setHoleScore(int holeScore) {
        txtHoleScore.setText(String.valueOf(holeScore));
    }

    @Override
    public void setRoundScore(String roundScore) {
        txtRoundScore.setText(roundScore);
    }

    @Override
    public void setUnitMeasureDistanceToPin(int resIdUnitMeasure) {
        txtUnitMeasureDistanceToPin.setText(resIdUnitMeasure);
    }

    @Override
    public void showEditStrokeDistanceToPinFooter(boolean isFeet) {
        updateDistaneToPinUnitOfMeasure(isFeet);
        footerEditStrokeDistanceToPin.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditStrokeDistanceToPinFooter() {
        footerEditStrokeDistanceToPin.setVisibility(View.GONE);
    }

    /**
     * Null-safe, so it returns false if called before bindViews.
     */
    @Override
    public boolean isEditStrokeDistanceToPinFooter() {
        return footerEditStrokeDistanceToPin != null &&
                footerEditStrokeDistanceToPin.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEditDistanceToPinButtonLabel(String label) {
        btnAdjustDistance.setText(label);
    }

    @Override
    public void setEditDistanceToPinValue(String newDistance) {
        editTextEditDistanceToPin.setText(String.valueOf(newDistance));
    }

    @Override
    public void showEditShotOptionsFooter() {
        footerEditShot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditShotOptionsFooter() {
        footerEditShot.setVisibility(View.GONE);
    }

    @Override
    public void showActionsEditShotFooter() {
        footerActionsEditShot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionsEditShotFooter() {
        footerActionsEditShot.setVisibility(View.GONE);
    }

    @Override
    public void showEditClubButton() {
        containerEditClubButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditClubButton() {
        containerEditClubButton.setVisibility(View.INVISIBLE);
    }

    //btn_edit_shot_order
    @Override
    public void enableEditOrderShotButton() {
        btnEditOrderShot.setEnabled(true);
    }

    @Override
    public void disableEditOrderShotButton() {
        btnEditOrderShot.setEnabled(false);
    }

    @Override
    public void setClubTypeName(String clubTypeName) {
        btnEditClub.setText(clubTypeName);
    }

    @Override
    public void setAdjustDistanceToPinEditTextValue(String distanceToPin) {
        editTextEditDistanceToPin.setText(distanceToPin);
    }

    @Override
    public void setOrderShotButtonLabel(String label) {
        btnEditOrderShot.setText(label);
    }

    @Override
    public void setLieType(String lie) {
        btnLieType.setText(lie);
    }

    /**
     * Not cancelable, so only the two buttons close it. Ending hands off to the presenter's
     * summary flow; keeping going only hides the add-putts footer.
     */
    @Override
    public void showEndRoundDialog() {
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.you_ve_reached_end_of_course)
                .setPositiveButton(R.string.end_round, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.endRoundToSummary();
                })
                .setNegativeButton(R.string.keep_going, (dialog, which) -> {
                    dialog.dismiss();
                    hideAddPuttsFooter();
                }).setCancelable(false)
                .show();
    }

    /**
     * Only the discard button reaches the presenter; cancel just closes the dialog and leaves the
     * edit in place.
     */
    @Override
    public void showDiscardChangesDialog() {
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(R.string.do_you_want_to_discard_changes)
                .setPositiveButton(R.string.discard, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onDiscardChangesEditedStrokeClick();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).setCancelable(false)
                .show();
    }

    @Override
    public void showRangeFinderDistanceToPin() {
        containerRangeFinderDistanceToPin.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRangeFinderDistanceToPin() {
        containerRangeFinderDistanceToPin.setVisibility(View.GONE);
    }

    @Override
    public void showRangeFinderDistanceToStart() {
        containerRangerFinderDistanceToStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRangeFinderDistanceToStart() {
        containerRangerFinderDistanceToStart.setVisibility(View.GONE);
    }

    /**
     * The number is formatted by DistanceFormatter.formatYards, and the unit label is set
     * separately from the caller's string.
     */
    @Override
    public void setRangeFinderDistanceToPin(float distance, String unit) {
        txtRangeFinderDistanceToPin.setText(DistanceFormatter.formatYards(distance));
        txtRangeFinderDistanceToPinUnit.setText(unit);
    }

    @Override
    public void setRangeFinderDistanceToStart(float distance, String unit) {
        txtRangeFinderDistanceToStart.setText(DistanceFormatter.formatYards(distance));
        txtRangeFinderDistanceToStartUnit.setText(unit);
    }

    /**
     * Turns off every map gesture. enableMapGestures reverses this and reapplies the fixed
     * settings.
     */
    @Override
    public void disableMapGestures() {
        mMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Blocks only zoom and scroll, leaving any other enabled gestures as they are.
     */
    @Override
    public void disableZoomAndMove() {
        mMap.getUiSettings().setZoomGesturesEnabled(false);
        mMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    @Override
    public void enableZoomAndMove() {
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
    }

    @Override
    public void enableMapGestures() {
        mMap.getUiSettings().setAllGesturesEnabled(true);
        setGoogleMapSettings();
    }

    /**
     * Converts a pixel position relative to the map view into a LatLng through the map's current
     * Projection. Returns null while the map is not ready.
     */
    @Override
    public LatLng getMapCoordFromTouchCoord(int x, int y) {
        if(mMap == null) {
            return null;
        }
        final Projection projection = mMap.getProjection();
        Point point = new Point(x, y);
        final LatLng mapPoint = projection.fromScreenLocation(point);
        return mapPoint;
    }

    @Override
    public Projection getProjection(){
        return mMap.getProjection();
    }

    /**
     * Notifies the presenter through its no-argument overload, then feeds the event to the map
     * view so the map can pan or zoom. The event is dropped if the map view has not been created.
     */
    @Override
    public void dispatchTouchEventToMap(MotionEvent event) {
        presenter.onMapTouchEvent();
         if(mapView != null && mapView.getView() != null)
             mapView.getView().dispatchTouchEvent(event);
    }

    @Override
    public void showShotPlacementOverlay() {
        shotPlacementOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShotPlacementOverlay() {
        shotPlacementOverlay.setVisibility(View.GONE);
    }

    /**
     * The overlay counts as enabled exactly when it is VISIBLE; INVISIBLE and GONE both count as
     * off.
     */
    @Override
    public boolean shotPlacementOverlayIsEnabled() {
        return shotPlacementOverlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Besides showing the overlay, this sets isEditingStroke on the shared marker controller.
     * hideMarkerMoveOverlay clears it, so the two calls must stay paired.
     */
    @Override
    public void showMarkerMoveOverlay() {
        markerMoveTouchOverlay.setVisibility(View.VISIBLE);
        MapComponent.INSTANCE.provideMarkerController().isEditingStroke = true;
    }

    @Override
    public void hideMarkerMoveOverlay() {
        markerMoveTouchOverlay.setVisibility(View.GONE);
        MapComponent.INSTANCE.provideMarkerController().isEditingStroke = false;
    }

    @Override
    public boolean markerMoveOverlayIsEnabled() {
        return markerMoveTouchOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showEditOrderShotFooter() {
        footerEditShotOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditOrderShotFooter() {
        footerEditShotOrder.setVisibility(View.GONE);
    }

    @Override
    public void setShotOrderPositionLabel(String label) {
        txtLabelShotOrderPosition.setText(label);
    }

    @Override
    public void enableDecreaseOrderPositionShotButton() {
        btnDecreaseOrderShot.setEnabled(true);
    }

    @Override
    public void disableDecreaseOrderPositionShotButton() {
        btnDecreaseOrderShot.setEnabled(false);
    }

    @Override
    public void enableIncreaseOrderPositionShotButton() {
        btnIncreaseOrderShot.setEnabled(true);
    }

    @Override
    public void disableIncreaseOrderPositionShotButton() {
        btnIncreaseOrderShot.setEnabled(false);
    }

    @Override
    public void showAdjustPinForPuttingFooter() {
        footerAdjustPinBeforePutting.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdjustPinForPuttingFooter() {
        footerAdjustPinBeforePutting.setVisibility(View.GONE);
    }

    @Override
    public void setLabelAdjustPinForPuttingButton(int resId) {
        btnSkipOrNextAdjustPinBeforePutting.setText(resId);
    }

    @Override
    public void showAddPuttsFooter() {
        footerAddingPutting.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddPuttsFooter() {
        footerAddingPutting.setVisibility(View.GONE);
    }

    @Override
    public void setHoleScoreInAddPuttsFooter(int holeScoreInAddPuttsFooter) {
        txtRoundScorePuttingFooter.setText(String.valueOf(holeScoreInAddPuttsFooter));
    }

    @Override
    public void showCancelAddPuttsButton() {
        containerCancelAddingPutt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelAddPuttsButton() {
        containerCancelAddingPutt.setVisibility(View.GONE);
    }

    @Override
    public void showUndoAddPuttsButton() {
        containerUndoAddingPutt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUndoAddPuttsButton() {
        containerUndoAddingPutt.setVisibility(View.GONE);
    }

    /**
     * The tap-to-add overlay is shared by several messages. Each show method sets its own text
     * before making it visible.
     */
    @Override
    public void showTapToAddPuttsOverlay() {
        txtTapToAddMessage.setText(R.string.tap_to_add_putts);
        overlayTapToAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTapToAddPuttsOverlay() {
        overlayTapToAdd.setVisibility(View.GONE);
    }

    @Override
    public void showDragToAdjustPinOverlay() {
        txtTapToAddMessage.setText(R.string.drag_to_adjust_pin);
        overlayTapToAdd.setVisibility(View.VISIBLE);
    }

    /**
     * The done button's label follows the putting stage: DONE by default, COMPLETE HOLE, or END
     * ROUND.
     */
    @Override
    public void puttingModeDefault() {
        btnDoneAddingPutting.setText("DONE");
    }

    @Override
    public void puttingModeComplete() {
        btnDoneAddingPutting.setText("COMPLETE HOLE");
    }

    @Override
    public void puttingModeEndRound() {
        btnDoneAddingPutting.setText("END ROUND");
    }

    @Override
    public void hideDragToAdjustPinOverlay() {
        overlayTapToAdd.setVisibility(View.GONE);
    }

    /**
     * Each tooltip locks the activity drawer and shows one card while hiding the others. The cast
     * means the host must be a PlayRoundActivity.
     */
    @Override
    public void showHoleOverlayTooltip() {
        ((PlayRoundActivity)getBaseActivity()).lockDrawer();
        overlayTooltips.setVisibility(View.VISIBLE);
        tooltipHoleOverlay.setVisibility(View.VISIBLE);
        tooltipMoveMarker.setVisibility(View.GONE);
        tooltipGpsRangeFinder.setVisibility(View.GONE);
    }

    /**
     * Shows the move-marker card and bolds and darkens two phrases that are looked up in the full
     * message.
     */
    @Override
    public void showMoveMarkerTooltip() {
        ((PlayRoundActivity)getBaseActivity()).lockDrawer();
        overlayTooltips.setVisibility(View.VISIBLE);
        tooltipMoveMarker.setVisibility(View.VISIBLE);
        tooltipGpsRangeFinder.setVisibility(View.GONE);
        tooltipHoleOverlay.setVisibility(View.GONE);
        String fullMessage = getString(R.string.tooltip_message_move_marker);
        SpannableString ss = new SpannableString(fullMessage);
        String spanned1 = getString(R.string.tooltip_message_move_marker_first_spanned_item);
        // Each span starts where the phrase is found and ends one character past it. For example,
        // a phrase of length 6 found at index 8 spans 8 to 15. Both phrases must appear in the
        // full message, otherwise indexOf returns -1 and setSpan rejects the negative start.
        int startSpan1 = fullMessage.indexOf(spanned1) + spanned1.length() + 1;
        ss.setSpan(new StyleSpan(Typeface.BOLD), fullMessage.indexOf(spanned1), startSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_text_color_black)), fullMessage.indexOf(spanned1), startSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        ((TextView)overlayTooltips.findViewById(R.id.label_move_marker_tooltip_message)).setText(ss);

        String spanned2 = getString(R.string.tooltip_message_move_marker_second_spanned_item);
        int startSpan2 = fullMessage.indexOf(spanned2) + spanned2.length() + 1;
        ss.setSpan(new StyleSpan(Typeface.BOLD), fullMessage.indexOf(spanned2), startSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_text_color_black)), fullMessage.indexOf(spanned2), startSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        ((TextView)overlayTooltips.findViewById(R.id.label_move_marker_tooltip_message)).setText(ss);


    }

    /**
     * Same span treatment as the move-marker tooltip, applied to the range finder message.
     */
    @Override
    public void showGpsRangeFinderTooltip() {
        ((PlayRoundActivity)getBaseActivity()).lockDrawer();
        overlayTooltips.setVisibility(View.VISIBLE);
        tooltipGpsRangeFinder.setVisibility(View.VISIBLE);
        tooltipMoveMarker.setVisibility(View.GONE);
        tooltipHoleOverlay.setVisibility(View.GONE);

        String fullMessage = getString(R.string.tooltip_message_gps_rangefinder);

        SpannableString ss = new SpannableString(fullMessage);
        String spanned1 = getString(R.string.tooltip_message_gps_rangefinder_span_1);
        //span ends one character after fullMessage.indexOf(spanned) + item.length
        int startSpan1 = fullMessage.indexOf(spanned1) + spanned1.length() + 1;

        ss.setSpan(new StyleSpan(Typeface.BOLD), fullMessage.indexOf(spanned1), startSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_text_color_black)), fullMessage.indexOf(spanned1), startSpan1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView)overlayTooltips.findViewById(R.id.label_message_tooltip_rangefinder)).setText(ss);

        // The second phrase is spanned on the same SpannableString, and the label is set again so
        // it shows both spans.
        String spanned2 = getString(R.string.tooltip_message_gps_rangefinder_span_2);
        int startSpan2 = fullMessage.indexOf(spanned2) + spanned2.length() + 1;
        ss.setSpan(new StyleSpan(Typeface.BOLD), fullMessage.indexOf(spanned2), startSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mrp_text_color_black)), fullMessage.indexOf(spanned2), startSpan2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView)overlayTooltips.findViewById(R.id.label_message_tooltip_rangefinder)).setText(ss);

    }

    /**
     * Unlocks the drawer inside try/catch, so a failed cast or unlock is only logged and the
     * overlay is still hidden.
     */
    @Override
    public void hideTooltip() {
        try {
            ((PlayRoundActivity)getBaseActivity()).unlockDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayTooltips.setVisibility(View.GONE);
    }

    @Override
    public void setParTee(int parTee) {
        txtParTee.setText(String.valueOf(parTee));
    }

    @Override
    public void setLengthTee(long totalLengthTee) {
        txtLengthTee.setText(String.valueOf(totalLengthTee));
    }

    @Override
    public void setLengthTeeUnit(int labelResId) {
        txtLengthTeeUnit.setText(labelResId);
    }

    /**
     * Fills the inline overlay texts and then shows the timed dialog. Tracing
     * showStrokeOverlayDialog for either entry point, the message text ends up in the view with id
     * txt_message_overlay_stroke_type_club_new and the club in the view with id
     * txt_message_overlay_stroke_type_message.
     */
    @Override
    public void showAddedStrokeOverlay(int messageLabel, String clubName) {
        txtMessageOverlayStrokeAdded.setText(messageLabel);
        txtClubTypeOverlayStrokeAdded.setText(clubName);
        showStrokeOverlayDialog(clubName, messageLabel, true);
    }

    /**
     * Same as showAddedStrokeOverlay with the roles of text and resource id swapped. Passing false
     * makes the dialog swap its target views to match.
     */
    @Override
    public void showAddedStrokeOverlayNew(String message, int clubName) {
        txtMessageOverlayStrokeAdded.setText(message);
        txtClubTypeOverlayStrokeAdded.setText(clubName);
        showStrokeOverlayDialog(message, clubName, false);
    }

    @Override
    public void hideAddedStrokeOverlay() {
        overlayStrokeAdded.setVisibility(View.GONE);
    }

    /**
     * Shows the penalty prompt and hides it after TIME_TAP_TO_ADD_OVERLAY. The posted hide fires
     * even if another message has taken over the overlay in the meantime.
     */
    @Override
    public void showAddPenaltyOverlay() {
        txtTapToAddMessage.setText(R.string.tap_to_add_penalty);
        overlayTapToAdd.setVisibility(View.VISIBLE);
        overlayTapToAdd.postDelayed(() -> {
            overlayTapToAdd.setVisibility(View.GONE);
        }, TIME_TAP_TO_ADD_OVERLAY);
    }

    /**
     * The post defers showing until the current main-thread work is done. The overlay then hides
     * itself after TIME_TAP_TO_ADD_OVERLAY.
     */
    @Override
    public void showAddManualStrokeOverlay() {
        txtTapToAddMessage.setText(R.string.tap_to_add_manual_stroke);
        overlayTapToAdd.post(new Runnable() {
            @Override
            public void run() {
                overlayTapToAdd.setVisibility(View.VISIBLE);
                overlayTapToAdd.postDelayed(() -> {
                    overlayTapToAdd.setVisibility(View.GONE);
                }, TIME_TAP_TO_ADD_OVERLAY);
            }
        });
    }

    /**
     * Plays the given animation resource and sets the view GONE when it ends, so after fading the
     * view takes neither space nor touches.
     */
    private void fadeOutOverlay(View overlay, int fadeoutanimation) {
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(getBaseActivity(),fadeoutanimation);
        fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        overlay.startAnimation(fadeoutAnimation);
    }

    @Override
    public void hideTapToAddOverlay() {
        overlayTapToAdd.setVisibility(View.GONE);
    }

    @Override
    public void showRemoveShotButton() {
        containerRemoveStrokeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden as INVISIBLE so the footer layout keeps its slot.
     */
    @Override
    public void hideRemoveShotButton() {
        containerRemoveStrokeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the remove button reaches the presenter's delete; cancel leaves the stroke in place.
     */
    @Override
    public void showDeleteStrokeConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.message_dialog_delete_stroke)
                .setPositiveButton(R.string.remove, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onDeleteConfirmClick();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showAddShotButton() {
        containerAddStroke.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddShotButton() {
        containerAddStroke.setVisibility(View.GONE);
    }

    /**
     * Any scroll state change first cancels a pending re-center. When the strip goes idle after a
     * user drag, a new re-center is scheduled for CENTER_TO_SELECTION_AFTER_IDLE_TIME. A settling
     * state leaves lastScrollState alone, so drag, settle, idle still counts as a drag; an idle
     * without a drag, such as after a programmatic scroll, schedules nothing.
     */
    @Override
    public void onScrollStateChange(int state) {

        if(runnableScrollToSel != null) {
            handlerScrollToSel.removeCallbacks(runnableScrollToSel);
            runnableScrollToSel = null;
        }
        if(state == RecyclerView.SCROLL_STATE_IDLE) {
            if(lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                runnableScrollToSel = this::scrollToSelectedHole;
                handlerScrollToSel.postDelayed(runnableScrollToSel, CENTER_TO_SELECTION_AFTER_IDLE_TIME);
            }
            lastScrollState = -1;
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            lastScrollState = state;
        }

    }

    /**
     * CLEAR_TOP closes any activities above an existing MainActivity in its task, and NEW_TASK
     * allows the start from this context.
     */
    @Override
    public void goToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Gives the presenter the lie-type button so it can update its text directly.
     */
    @Override
    public Button provideUpdateButton() {
        return btnLieType;
    }

    /**
     * Uses EventBus's default posting thread mode, so it runs on whichever thread posted the
     * event. Type 1 saves the camera position, type 2 restores it, and other types are ignored.
     */
    @Subscribe
    public void onCameraPosEvent(CameraPosEvent event) {
        if (event.eventType == 1)
            presenter.mapEngine.saveCameraPosition();
        if (event.eventType == 2)
            presenter.mapEngine.restoreCameraPosition();
    }

    /**
     * Takes a fresh token and schedules the debounced snap-back to lastScrolledNumber on the main
     * looper after TIME_TO_SNAP_BACK.
     */
    @Override
    public void onScrollStateStop() {
        lastScrollId++;
        // Captures the token now, so the delayed check compares it against whatever lastScrollId
        // is six seconds later.
        final int unique = lastScrollId;
        new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToHoleDebounce(lastScrolledNumber, unique), TIME_TO_SNAP_BACK);
    }

    /**
     * Because it is sticky, a request posted while the fragment was unregistered is delivered when
     * it registers again. Removing the event afterwards prevents it from being replayed at the
     * next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHoleRequest(HoleRequestEvent event) {
        scrollToHole(event.getHoleNumber(), true);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * While another marker click is being processed, a loading view is shown and the presenter is
     * told to finish editing. The non-processing event hides the loading view again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnotherMarkerClickWhileEdittingMarker(MarkerClickEvent event) {
        if(event.isProcessing) {
            showLoadingView();
            if(presenter != null)
                presenter.onDoneEdittingMode();
        } else {
            hideLoadingView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideKeyboardEvent(HideKeyboardEvent event) {
        KeyboardUtil.hideKeyboard(getBaseActivity());
    }

    /**
     * Scales dp by the display density and truncates to int. For example, 10 dp at density 2.75
     * gives 27.5, returned as 27.
     */
    public static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }



    /**
     * Inflates a fresh dialog layout each time and fills its two text views, with isOldDialog
     * deciding which view receives the string and which the resource id. The dialog closes itself
     * after the countdown.
     */
    public void showStrokeOverlayDialog(String clubTypeName, int resId, boolean isOldDialog) {
        Context context = getBaseActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.CustomDialog);
        View dialogView;
        dialogView = inflater.inflate(R.layout.overlay_message_stroke_new, null);
        TextView txtMessageOverlayStrokeAddedNew = null;
        TextView txtClubTypeOverlayStrokeAddedNew = null;
        if(isOldDialog) {
            txtMessageOverlayStrokeAddedNew = dialogView.findViewById(R.id.txt_message_overlay_stroke_type_message);
            txtClubTypeOverlayStrokeAddedNew = dialogView.findViewById(R.id.txt_message_overlay_stroke_type_club_new);
        } else {
            txtMessageOverlayStrokeAddedNew = dialogView.findViewById(R.id.txt_message_overlay_stroke_type_club_new);
            txtClubTypeOverlayStrokeAddedNew = dialogView.findViewById(R.id.txt_message_overlay_stroke_type_message);
        }
        txtMessageOverlayStrokeAddedNew.setText(clubTypeName);
        txtClubTypeOverlayStrokeAddedNew.setText(resId);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // With a total of 1500 ms and a tick of 1000 ms, onTick does nothing and onFinish cancels
        // the dialog about 1.5 s after it is shown.
        new CountDownTimer(TIME_OVERLAY_MESSAGE + 500,TIME_OVERLAY_MESSAGE) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                dialog.cancel();
            }
        }.start();
    }


    @Override
    public void hideEditLayout() {
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEditLayout() {
        editLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTip(String message, View view) {
    }

    /**
     * Relabels the add button and replaces the listener set in bindViews, so it must run after
     * bindViews. The button then opens hole-score entry instead of adding a stroke.
     */
    @Override
    public void initSimpleMode() {
        ((TextView)rootView.findViewById(R.id.label_add_shot)).setText(R.string.simple_mode_add_hole_score);
        btnAddStroke.setOnClickListener(v -> presenter.onAddHoleScoreClick());
    }

    /**
     * Shows a 1-to-12 picker with labels taken from a string array and reports the chosen value
     * when OK is pressed. Closing the dialog any other way sends nothing.
     */
    @Override
    public void showHoleScoreDialog(int selectedHoleScore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.strokes_gained_selector_dialog, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        NumberPicker npStrokesGained = (android.widget.NumberPicker) dialogView.findViewById(R.id.num_picker_strokes_gained);
        Button okButton = (Button) dialogView.findViewById(R.id.wheel_selection_strokes_gained_btn_ok);
        okButton.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_roboto_bold)));

        final String[] holeScores = getResources().getStringArray(R.array.list_hole_score);
        // Seeded from the argument, so confirming without moving the wheel sends the incoming
        // value unchanged.
        selectedHoleScoreIndex = selectedHoleScore;
        // Displayed values are indexed by value minus the minimum, so value 1 shows holeScores[0]
        // and value 12 shows holeScores[11]. The array needs at least 12 entries.
        npStrokesGained.setDisplayedValues(holeScores);
        npStrokesGained.setMinValue(1);
        npStrokesGained.setMaxValue(12);
        npStrokesGained.setValue(selectedHoleScore);
        npStrokesGained.setWrapSelectorWheel(true);
        int color = ContextCompat.getColor(getContext(), R.color.mrp_grey_light);
        setDividerColor(npStrokesGained, color);
        npStrokesGained.setOnValueChangedListener((picker, oldVal, newVal) -> selectedHoleScoreIndex = newVal);

        okButton.requestFocus();
        okButton.setOnClickListener(view -> {
            presenter.onHoleScoreDialogConfirm(selectedHoleScoreIndex);
            alertDialog.dismiss();
        });
    }

    /**
     * Sets the color of the divider between the NumberPicker's selectable values through reflection.
     * @param np
     */
    public void setDividerColor(NumberPicker np, int color) {
        // Searches NumberPicker's declared fields by name. If no field matches, the loop ends and
        // the divider keeps its color; on a match the drawable is replaced and the search stops.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // Any failure to set the field is only logged, leaving the picker usable with
                    // its default divider.
                    pf.set(np, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void showSimpleModeSwitchHoleDialog(int selectedHoleScore) {
        // -1 selects the complete-hole message and any other value the switch-hole message. Yes
        // passes the same value back to the presenter.
        new AlertDialog.Builder(getActivity(), R.style.MrpAlertDialog)
                .setMessage(selectedHoleScore== -1? R.string.simple_mode_complete_hole_message: R.string.simple_mode_switch_hole_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.onSimpleModeSwitchHoleConfirm(selectedHoleScore);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).setCancelable(false)
                .show();
    }

    /**
     * Switches the screen to multiplayer scoring. The add button now opens the score panel, the
     * scorecard buttons open the full scorecard, and complete-hole closes the panel before scoring
     * the hole. The adapter's callbacks change the selected hole's score for the tapped row in
     * MultiPlayersManager and redraw the list.
     */
    @Override
    public void initMultiPlayersMode() {
        ((TextView)rootView.findViewById(R.id.label_add_shot)).setText(R.string.multi_players_add_hole_score);
        btnAddStroke.setOnClickListener(v -> presenter.onAddMultiPlayerScoresClick());
        rootView.findViewById(R.id.multiPlayerViewScorecardContainer).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btnCompleteHole).setOnClickListener(v -> {
            hideMultiPlayersAddScores();
            completeHoleAtIndex();
        });
        rootView.findViewById(R.id.btnViewFullScorecard).setOnClickListener(v -> {
            //goto full scorecard
            presenter.onViewFullScorecard();
        });
        rootView.findViewById(R.id.btnViewScorecard).setOnClickListener(v -> {
            //goto full scorecard
            presenter.onViewFullScorecard();
        });
        rvPlayerScores = (RecyclerView)rootView.findViewById(R.id.rvPlayerScores);
        rvPlayerScores.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MapCoursePlayersAdapter(new MapCoursePlayersAdapter.PlayerAddScoresListener() {
            @Override
            public void onAddPlayerScore(int position) {
                // position is the adapter row. The final flag is false for add and true for minus.
                MultiPlayersManager.INSTANCE.onUpdateHoleScoreAtIndex(presenter.getSelectedHole(), position, false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onMinusPlayerScore(int position) {
                MultiPlayersManager.INSTANCE.onUpdateHoleScoreAtIndex(presenter.getSelectedHole(), position, true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onShowTeamBlueScore(String score) {
                ((TextView)rootView.findViewById(R.id.tvTeamBlueScore)).setText(score);
            }

            @Override
            public void onShowTeamRedScore(String score) {
                ((TextView)rootView.findViewById(R.id.tvTeamRedScore)).setText(score);
            }
        });
        rvPlayerScores.setAdapter(adapter);
    }

    /**
     * Opens the score panel for the presenter's selected hole, sets the header, the button label
     * and the game-type label, then loads the player rows. The button reads End Round only when
     * the selected hole number is 18.
     */
    @Override
    public void onMultiPlayersAddScores() {
        showMultiPlayersAddScores();
        // The header reads like "Hole 5 - HCP 9", taking the hole number and the value returned by
        // getHandicap.
        int holeCHP = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(presenter.getSelectedHole()).getHandicap();
        ((TextView)rootView.findViewById(R.id.tvHoleHCP)).setText(String.format("Hole %d - HCP %d", presenter.getSelectedHole(), holeCHP));
        if(presenter.getSelectedHole() == 18) {
            ((TextView) rootView.findViewById(R.id.btnCompleteHole)).setText("End Round");
        } else {
            ((TextView) rootView.findViewById(R.id.btnCompleteHole)).setText("Complete Hole");
        }
        RoundPlay round = RoundPlayRepository.INSTANCE.retrieve();
        // Maps StrokePlay to "Net", MatchPlay to "Game Score" and Skins to "Skins". Any other game
        // type leaves the label's previous text.
        if(round.getMultiPlayerGameType().equals("StrokePlay")) {
            ((TextView)rootView.findViewById(R.id.tvMultiPlayersGameType)).setText("Net");
        } else if(round.getMultiPlayerGameType().equals("MatchPlay")) {
            ((TextView)rootView.findViewById(R.id.tvMultiPlayersGameType)).setText("Game Score");
        } else if(round.getMultiPlayerGameType().equals("Skins")) {
            ((TextView)rootView.findViewById(R.id.tvMultiPlayersGameType)).setText("Skins");
        }
        loadMultiPlayersScores();
    }

    /**
     * The panel's visibility is the only record of whether score entry is open; onResume uses it
     * to decide whether to reload.
     */
    private boolean isShowMultiPlayersAddScores() {
        return rootView.findViewById(R.id.multiPlayerAddScoresContainer).getVisibility() == View.VISIBLE;
    }

    /**
     * The score panel and the footer container are toggled together, so exactly one of them is
     * visible after either call.
     */
    private void hideMultiPlayersAddScores() {
        rootView.findViewById(R.id.multiPlayerAddScoresContainer).setVisibility(View.GONE);
        rootView.findViewById(R.id.container_footers).setVisibility(View.VISIBLE);
    }

    private void showMultiPlayersAddScores() {
        rootView.findViewById(R.id.multiPlayerAddScoresContainer).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.container_footers).setVisibility(View.GONE);
    }

    /**
     * Needs the adapter created in initMultiPlayersMode. Hands it the selected hole, that hole's
     * par, all round players and the team-mode flag, then refreshes the team view.
     */
    private void loadMultiPlayersScores() {
        int holePar = PlayRoundComponent.INSTANCE.getPlayRoundController().getHole(presenter.getSelectedHole()).getPar();
        adapter.setData(presenter.getSelectedHole(), holePar, RoundPlayerRepository.INSTANCE.getAllRoundPlayers(), RoundPlayRepository.INSTANCE.retrieve().isTeamMode());
        adapter.notifyDataSetChanged();
        updateTeamModeView();
    }

    /**
     * Any previous decoration is removed before the new one is added, so repeated loads do not
     * stack margins. The second argument is true only when the list has exactly 4 rows.
     */
    private void updateTeamModeView() {
        if(RoundPlayRepository.INSTANCE.retrieve().isTeamMode()) {
            rootView.findViewById(R.id.teamGroupIndicator).setVisibility(View.VISIBLE);
            if(decoration != null) rvPlayerScores.removeItemDecoration(decoration);
            decoration = new RecyclerViewMargin((int) DeviceUtils.dp2Px(getContext(), 10), adapter.getItemCount() == 4);
            rvPlayerScores.addItemDecoration(decoration);
        } else rootView.findViewById(R.id.teamGroupIndicator).setVisibility(View.GONE);
    }

    /**
     * Commits hole and game scores for all players. Match games then build a result banner; other
     * game types advance straight to the next hole. The message starts as "All Square" with no
     * icon and is replaced only when a leader or winner is found.
     */
    private void completeHoleAtIndex() {
        MultiPlayersManager.INSTANCE.updateHoleScoreAndGameScoreForAllPlayer(presenter.getSelectedHole());
        RoundPlay round = RoundPlayRepository.INSTANCE.retrieve();
        List<MRPMultiPlayersInfo> players = RoundPlayerRepository.INSTANCE.getAllRoundPlayers();
        if(round.isMultiPlayerGameTypeMatch()) {
            // When the match is decided, the best player's name, or the joined names of their
            // team, is shown with the score and hole. For example, a score of 3 and a hole of 2
            // reads "... Wins! \n 3 & 2".
            FinishRoundPlayer finishInfo = MultiPlayersManager.INSTANCE.finishRoundOfPlayer(players, round.getNumberOfHoles());
            String message = "All Square";
            Integer iconStatus = null;
            if(finishInfo.getFinish()) {
                MRPMultiPlayersInfo player = MultiPlayersManager.INSTANCE.getBestPlayer(players);
                iconStatus = R.drawable.ic_multiplayer_win;
                if(MultiPlayersManager.INSTANCE.isTeamMode()) {
                    //join the names of the winning team's players
                    StringBuilder builder = new StringBuilder();
                    // Collects every player on the best player's team, separated by " & ", for
                    // example "A & B".
                    for (MRPMultiPlayersInfo roundPlayer : players) {
                        if(roundPlayer.getTeam().equals(player.getTeam())) {
                            if(builder.length() == 0) builder.append(roundPlayer.getName());
                            else {
                                builder.append(" & ");
                                builder.append(roundPlayer.getName());
                            }
                        }
                    }
                    message = String.format("%s Win! \n %d & %d", builder.toString(), finishInfo.getScore(), finishInfo.getHole());
                } else {
                    message = String.format("%s Wins! \n %d & %d", player.getName(), finishInfo.getScore(), finishInfo.getHole());
                }
            } else {
                // For an undecided team match, the loop picks each team's lowest-scoring player. A
                // score of 0 doubles as "none chosen yet", so the next player of that team
                // replaces it. If the two picks' display game scores differ, the best player's
                // team is reported as N-UP unless that score displays as "0".
                if(round.isTeamMode()) {
                    //get the lowest scoring player of each team
                    MRPMultiPlayersInfo bluePlayer = null;
                    MRPMultiPlayersInfo redPlayer = null;
                    int blueScore = 0;
                    int redScore = 0;
                    for (MRPMultiPlayersInfo roundPlayer : players) {
                        MRPScoreMultiPlayer score = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), roundPlayer);
                        if(roundPlayer.isBlueTeam()) {
                            if(blueScore == 0) {
                                blueScore = score.getScore();
                                bluePlayer = roundPlayer;
                            } else if(blueScore > score.getScore()) {
                                blueScore = score.getScore();
                                bluePlayer = roundPlayer;
                            }
                        } else {
                            if(redScore == 0) {
                                redScore = score.getScore();
                                redPlayer = roundPlayer;
                            } else if(redScore > score.getScore()) {
                                redScore = score.getScore();
                                redPlayer = roundPlayer;
                            }
                        }
                    }
                    MRPScoreMultiPlayer redScorePlayer = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), redPlayer);
                    MRPScoreMultiPlayer blueScorePlayer = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), bluePlayer);
                    if (!redScorePlayer.getDisplayGameScore().equals(blueScorePlayer.getDisplayGameScore())) {
                        StringBuilder builder = new StringBuilder();
                        MRPMultiPlayersInfo player = MultiPlayersManager.INSTANCE.getBestPlayer(players);
                        MRPScoreMultiPlayer score = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), player);
                        if (player.isRedTeam()) iconStatus = R.drawable.ic_red_up_arrow;
                        else iconStatus = R.drawable.ic_blue_up_arrow;
                        for (MRPMultiPlayersInfo roundPlayer : players) {
                            if(roundPlayer.getTeam().equals(player.getTeam())) {
                                if(builder.length() == 0) builder.append(roundPlayer.getName());
                                else {
                                    builder.append(" & ");
                                    builder.append(roundPlayer.getName());
                                }
                            }
                        }
                        if(!"0".equals(score.getDisplayGameScore())) {
                            message = String.format("%s are %s-UP", builder.toString(), score.getDisplayGameScore());
                        }
                    }
                } else {
                    //if 2 score is equal => nothing to do, case all square
                    MRPMultiPlayersInfo firstPlayer = players.get(0);
                    // For an undecided individual match, the first and last players in the list
                    // are compared. If their display scores differ, the best player is N-UP, with
                    // a red arrow when that player is at index 0 and a blue arrow otherwise.
                    MRPMultiPlayersInfo other = players.get(players.size()- 1);
                    MRPScoreMultiPlayer firstPlayerScore = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), firstPlayer);
                    MRPScoreMultiPlayer otherScore = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), other);
                    if (!firstPlayerScore.getDisplayGameScore().equals(otherScore.getDisplayGameScore())) {
                        MRPMultiPlayersInfo bestPlayer = MultiPlayersManager.INSTANCE.getBestPlayer(players);
                        MRPScoreMultiPlayer score = MultiPlayersManager.INSTANCE.getGameScoreAtIndex(presenter.getSelectedHole(), bestPlayer);
                        message = String.format("%s is %s-UP", bestPlayer.getName(), score.getDisplayGameScore());
                        if (players.indexOf(bestPlayer) == 0) iconStatus = R.drawable.ic_red_up_arrow;
                        else iconStatus = R.drawable.ic_blue_up_arrow;
                    }
                }
            }

            // The banner hides the icon when no leader was found, as in the All Square case.
            multiPlayerHoleResult.setVisibility(View.VISIBLE);
            tvResultMessage.setText(message);
            if(iconStatus != null) {
                ivResultIcon.setImageResource(iconStatus);
                ivResultIcon.setVisibility(View.VISIBLE);
            } else {
                ivResultIcon.setVisibility(View.GONE);
            }
            // After 1.5 s the banner is hidden and the presenter moves on, so the next hole always
            // follows the result message.
            multiPlayerHoleResult.postDelayed(() -> {
                multiPlayerHoleResult.setVisibility(View.GONE);
                presenter.simpleModeGotoNextHole();
            }, 1500);
        } else {
            presenter.simpleModeGotoNextHole();
        }
    }

    /**
     * Scroller that centers the target item in the strip instead of snapping it to an edge.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the offset between the box center and the view center. For example, a box from 0
         * to 1000 (center 500) and a view from 700 to 800 (center 750) give -250.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

    }

    /**
     * Same centering rule as CenterSmoothScroller but slower, used for automatic re-centering.
     */
    private static class CenterSmoothSlowScroller extends LinearSmoothScroller {

        private static final float MILLISECONDS_PER_INCH = 200f;

        CenterSmoothSlowScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Takes 200 ms per inch, eight times the default 25. At 400 dpi this is 0.5 ms per pixel,
         * so a 1000-pixel scroll takes about half a second.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

    }

}
