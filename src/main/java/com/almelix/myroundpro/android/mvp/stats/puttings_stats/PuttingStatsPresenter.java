/*
 * Loads the player's putting statistics on a background thread and draws them on the main thread
 * as two charts: a proximity chart of player against pro values across seven putt-distance bands,
 * and a split bar chart of strokes gained for the same bands. Two tab flags choose the metric for
 * each chart; every tab click changes a flag and reloads, and the flags are read only when a
 * response arrives. A shared pending-call counter decides when the loader may be hidden. A failed
 * load posts an error notification whose reload action runs the same load again. All subscriptions
 * go into one composite that is cleared on destroy.
 */
package com.almelix.myroundpro.android.mvp.stats.puttings_stats;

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
import com.almelix.myroundpro.android.manager.AnalyticsManager;
import com.almelix.myroundpro.android.mvp.video_screen.VideoActivity;
import com.almelix.myroundpro.android.networking.dto.response.stats.PuttingStatsResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.PuttingStatsDto;
import com.almelix.myroundpro.android.ui.customviews.stats.bar_charts.SplitedMiddleBarStats;
import com.almelix.myroundpro.android.ui.customviews.stats.holders.SplitedBarStatsHolder;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for {@link PuttingStatsContract.View}.
 */

public class PuttingStatsPresenter implements PuttingStatsContract.Presenter {

    PuttingStatsContract.View view;
    NavigationController navigationController;
    ToolbarController toolbarController;
    ErrorActionNotificationController errorActionNotificationController;

    /**
     * Every Rx subscription is added here through addSubscription, so clearing it in onDestroy
     * stops callbacks from reaching a destroyed view.
     */
    protected CompositeSubscription subscriptionsHolder = new CompositeSubscription();
    /**
     * Goes up when a stats request is subscribed and down on its response or error, so overlapping
     * loads share one loader. Example: two quick tab clicks raise it to 2, the first response
     * lowers it to 1 and the loader stays, and the second lowers it to 0 and hides the loader.
     */
    protected AtomicInteger counterPendingCalls = new AtomicInteger(0);

    /**
     * True shows percentage holed in the proximity chart and false shows putts per round; the
     * value is read when the response arrives, not when the request is made.
     */
    protected boolean isPercentageHoledTabSelected = true;
    /**
     * Chooses per-round (true) or per-shot (false) strokes gained for the split bar chart;
     * extractValueSecondGraph reads it when the response arrives.
     */
    protected boolean isPerRoundSelected = true;

    /**
     * These seven band values are filled by extractValueSecondGraph or zeroed by resetValues, and
     * populateSecondGraph reads them from the shortest band to the longest.
     */
    private float lessThan3;
    private float between3and6;
    private float between6and9;
    private float between9and15;
    private float between15and21;
    private float between21and30;
    private float moreThan30;

    StatsComponent statsComponent;
    PuttingStatsLoadInteractor puttingStatsLoadInteractor;
    PuttingProximityStatsLoadInteractor puttingProximityStatsLoadInteractor;

    /**
     * Constructor.
     *
     * @param view                           view
     * @param navigationController           navigation controller
     * @param toolbarController              toolbar controller
     * @param errorActionNotificationController error action notification controller
     * @param statsComponent                 stats component
     */
    public PuttingStatsPresenter(PuttingStatsContract.View view,
                                 NavigationController navigationController,
                                 ToolbarController toolbarController,
                                 ErrorActionNotificationController errorActionNotificationController,
                                 StatsComponent statsComponent) {
        this.view = view;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.errorActionNotificationController = errorActionNotificationController;
        this.statsComponent = statsComponent;
        // The interactors are taken from the component once, so every reload reuses the same
        // instances.
        puttingStatsLoadInteractor = statsComponent.providePuttingStatsLoadInteractor();
        puttingProximityStatsLoadInteractor = statsComponent.providePuttingProximityStatsLoadInteractor();
    }

    @Override
    public void onCreate(Object args) {

    }

    @Override
    public void onStart() {
        toolbarController.showBackButton();
        // Loading on every start means that coming back to the screen fetches fresh stats.
        loadData();
    }

    @Override
    public void onResume() {
        // An analytics event is recorded on every resume, not only on the first one.
        AnalyticsManager.addEvent(view.getActivity(), "Putting Stats Screen");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Hides any error notification still showing, so it does not outlive the visible screen.
        errorActionNotificationController.hideError();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes all pending loads and error listeners while keeping the composite itself
        // usable.
        subscriptionsHolder.clear();
    }


    @Override
    public void onStrokesGainedInfoClick() {
        view.showOverlayStrokesGainedBaseline();
    }

    @Override
    public void onPercentageHoledTabClick() {
        // The flag must be set before the reload because onPuttingStatsLoaded reads it to choose
        // which values go into the proximity chart.
        isPercentageHoledTabSelected = true;
        view.setUsePercentagePuttingProximityGraph(true);
        loadPuttingData();
    }

    @Override
    public void onPuttsPerRoundTabClick() {
        isPercentageHoledTabSelected = false;
        view.setUsePercentagePuttingProximityGraph(false);
        loadData();
    }

    @Override
    public void onPerRoundTabClick() {
        // Only the split bar values depend on this flag, but the reload redraws both charts from a
        // fresh response.
        isPerRoundSelected = true;
        loadPuttingData();
    }

    @Override
    public void onPerShotTabClick() {
        isPerRoundSelected = false;
        loadPuttingData();
    }

    @Override
    public void onDismissOverlayStrokesGainedClick() {
        view.hideOverlayStrokesGainedBaseline();
    }

    @Override
    public void onWatchVideoStrokesGainedClick() {
        // Opens the video screen with a slide-up transition and keeps this activity underneath, so
        // pressing back returns here.
        navigationController.loadActivity(VideoActivity.class)
                .setParameters(0)
                .setFinishCurrentActivity(false)
                .setTransition(NavigationTransition.SLIDE_UP)
                .start();
    }


    private void loadData() {
        loadPuttingData();
    }

    private void loadPuttingData() {
        // The loader is shown before subscribing; checkLoaderStatus hides it once the counter
        // returns to zero.
        view.showLoader();
        // The counter changes in doOnSubscribe, doOnNext and doOnError before observeOn, so by the
        // time a result handler runs on the main thread this call has already been counted down.
        addSubscription(puttingStatsLoadInteractor.getStats()
                .doOnSubscribe(() -> counterPendingCalls.incrementAndGet())
                .doOnNext(response -> counterPendingCalls.decrementAndGet())
                .doOnError(e -> counterPendingCalls.decrementAndGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPuttingStatsLoaded, this::onPuttingStatsError));
    }

    /**
     * Called when putting stats are loaded successfully.
     *
     * @param response response
     */
    protected void onPuttingStatsLoaded(PuttingStatsResponse response) {
        // The counter was already decremented for this response, so the loader hides here unless
        // another load is still pending.
        checkLoaderStatus();

        // An empty round id list means there are no rounds to report, so the strokes-gained labels
        // show zero.
        if (response.getData().getRoundIds().size() != 0) {
            PuttingStatsDto puttingStatsDto = response.getData();
            // Both headline values are formatted with the pattern "%.2f", giving two decimal
            // places.
            view.setStrokesGainedPerRound(ValueFormatter.format(puttingStatsDto.getStrokesGained(), "%.2f"));
            view.setStrokesGainedPerShot(ValueFormatter.format(puttingStatsDto.getStrokesGainedForShots(), "%.2f"));
            populateFirstGraphPuttsPerRound(response.getData());
            // Extraction must come before populateSecondGraph, which only reads the band fields.
            extractValueSecondGraph(response.getData());
            populateSecondGraph();
        } else {
            view.setStrokesGainedPerRound(ValueFormatter.format(0F, "%.2f"));
            view.setStrokesGainedPerShot(ValueFormatter.format(0F, "%.2f"));
            // In this branch the band fields are zeroed so the split chart draws empty bars, while
            // the proximity chart is not updated and keeps its previous content.
            resetValues();
            populateSecondGraph();
        }


    }

    /**
     * Builds a new split bar chart from the seven cached band values in band order and hands it to
     * the view on each call.
     */
    private void populateSecondGraph() {
        List<SplitedBarStatsHolder> splitedBarStatsHolderList = new LinkedList<>();
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(lessThan3));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(between3and6));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(between6and9));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(between9and15));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(between15and21));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(between21and30));
        splitedBarStatsHolderList.add(createSplittedBarStatsHolder(moreThan30));
        SplitedMiddleBarStats splitedMiddleBarStats = new SplitedMiddleBarStats(MrpApplication.getAppContext());
        splitedMiddleBarStats.setCellNumber(3);
        splitedMiddleBarStats.setup(splitedBarStatsHolderList).drawGraph();
        view.addSplittedMiddleBar(splitedMiddleBarStats);
    }

    /**
     * Copies either the per-round or the per-shot strokes-gained value of each band into the
     * fields, depending on isPerRoundSelected.
     */
    private void extractValueSecondGraph(PuttingStatsDto response) {
        if (isPerRoundSelected) {

            lessThan3 = response.getLessThan3().getStrokesGainedPerRound();
            between3and6 = response.getBetween3And6().getStrokesGainedPerRound();
            between6and9 = response.getBetween6And9().getStrokesGainedPerRound();
            between9and15 = response.getBetween9And15().getStrokesGainedPerRound();
            between15and21 = response.getBetween15And21().getStrokesGainedPerRound();
            between21and30 = response.getBetween21And30().getStrokesGainedPerRound();
            moreThan30 = response.getMoreThan30().getStrokesGainedPerRound();
        } else {

            lessThan3 = response.getLessThan3().getStrokesGainedPerShot();
            between3and6 = response.getBetween3And6().getStrokesGainedPerShot();
            between6and9 = response.getBetween6And9().getStrokesGainedPerShot();
            between9and15 = response.getBetween9And15().getStrokesGainedPerShot();
            between15and21 = response.getBetween15And21().getStrokesGainedPerShot();
            between21and30 = response.getBetween21And30().getStrokesGainedPerShot();
            moreThan30 = response.getMoreThan30().getStrokesGainedPerShot();
        }
    }

    /**
     * Sends a positive value to the third and fifth arguments and any other value to the second
     * and fourth. Example: 0.5 gives labels "" and "+0.5" with amounts 0 and 0.5, while -0.3 gives
     * "-0.3" and "" with amounts -0.3 and 0. Zero takes the non-positive branch, giving the label
     * "0.0" and both amounts 0.
     */
    private SplitedBarStatsHolder createSplittedBarStatsHolder(float value) {
        SplitedBarStatsHolder splitedBarStatsHolder;
        splitedBarStatsHolder = new SplitedBarStatsHolder("",
                value > 0 ? "" : Float.toString(value),
                value > 0 ? "+" + Float.toString(value) : "",
                value > 0 ? 0 : value,
                value > 0 ? value : 0);
        return splitedBarStatsHolder;
    }

    private void populateFirstGraphPuttsPerRound(PuttingStatsDto response) {

        // Index 0 to 6 runs from the under-3 band to the over-30 band, with the player's values in
        // the first array and the pro baseline at the same index in the second.
        float[] valuesPerRound = new float[7];
        float[] valuesPerRoundPro = new float[7];
        // The first branch uses percentage holed and the other uses number of putts per round, for
        // both the player and the pro.
        if (isPercentageHoledTabSelected) {
            valuesPerRound[0] = response.getLessThan3().getPercentageHoled();
            valuesPerRoundPro[0] = response.getLessThan3().getProPercentageHoled();
            valuesPerRound[1] = response.getBetween3And6().getPercentageHoled();
            valuesPerRoundPro[1] = response.getBetween3And6().getProPercentageHoled();
            valuesPerRound[2] = response.getBetween6And9().getPercentageHoled();
            valuesPerRoundPro[2] = response.getBetween6And9().getProPercentageHoled();
            valuesPerRound[3] = response.getBetween9And15().getPercentageHoled();
            valuesPerRoundPro[3] = response.getBetween9And15().getProPercentageHoled();
            valuesPerRound[4] = response.getBetween15And21().getPercentageHoled();
            valuesPerRoundPro[4] = response.getBetween15And21().getProPercentageHoled();
            valuesPerRound[5] = response.getBetween21And30().getPercentageHoled();
            valuesPerRoundPro[5] = response.getBetween21And30().getProPercentageHoled();
            valuesPerRound[6] = response.getMoreThan30().getPercentageHoled();
            valuesPerRoundPro[6] = response.getMoreThan30().getProPercentageHoled();
        } else {
            valuesPerRound[0] = response.getLessThan3().getNumberOfPuttsPerRound();
            valuesPerRoundPro[0] = response.getLessThan3().getProNumberOfPuttsPerRound();
            valuesPerRound[1] = response.getBetween3And6().getNumberOfPuttsPerRound();
            valuesPerRoundPro[1] = response.getBetween3And6().getProNumberOfPuttsPerRound();
            valuesPerRound[2] = response.getBetween6And9().getNumberOfPuttsPerRound();
            valuesPerRoundPro[2] = response.getBetween6And9().getProNumberOfPuttsPerRound();
            valuesPerRound[3] = response.getBetween9And15().getNumberOfPuttsPerRound();
            valuesPerRoundPro[3] = response.getBetween9And15().getProNumberOfPuttsPerRound();
            valuesPerRound[4] = response.getBetween15And21().getNumberOfPuttsPerRound();
            valuesPerRoundPro[4] = response.getBetween15And21().getProNumberOfPuttsPerRound();
            valuesPerRound[5] = response.getBetween21And30().getNumberOfPuttsPerRound();
            valuesPerRoundPro[5] = response.getBetween21And30().getProNumberOfPuttsPerRound();
            valuesPerRound[6] = response.getMoreThan30().getNumberOfPuttsPerRound();
            valuesPerRoundPro[6] = response.getMoreThan30().getProNumberOfPuttsPerRound();
        }
        // Both arrays are passed together, so the view receives the player and pro values index by
        // index.
        view.setPuttingProximity(valuesPerRound,valuesPerRoundPro);

    }

    /**
     * Called when putting stats are not loaded.
     *
     * @param throwable throwable
     */
    protected void onPuttingStatsError(Throwable throwable) {
        // The counter was already decremented in doOnError, so the loader check here behaves as it
        // does on success.
        Logger.e(getClass(), "******** On Error loading putting stats", throwable);
        checkLoaderStatus();
        postErrorRequest();
    }

    private void postErrorRequest() {

        // The request carries this class as its emitter identifier, and the filter keeps only
        // notifications whose value equals that class. This way a reload action raised by another
        // screen's error does not reload here. Each failure adds one more listener to the
        // composite.
        addSubscription(errorActionNotificationController.postRequest(
                ErrorActionNotificationRequest.getBuilder()
                        .setBackgroundColor(R.color.mrp_red)
                        .setTextMessage(R.string.error_generic)
                        .setActionTextColor(R.color.mrp_white)
                        .setActionText(R.string.reload)
                        .setEmitterIdentifier(getClass())
                        .build())
                .filter(notification -> notification.getValue() == getClass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> loadData(),
                        this::onErrorReloadRequest));
    }

    /**
     * Called when error request through error action notification controller notified an error.
     *
     * @param throwable throwable
     */
    protected void onErrorReloadRequest(Throwable throwable) {
        // A failure in the error-notification stream is only logged; no retry is made.
        Logger.e(getClass(), "******* On Error reload data action", throwable);
    }

    private void addSubscription(Subscription subscription) {
        // Routing every subscription through here is what lets onDestroy cancel them all at once.
        subscriptionsHolder.add(subscription);
    }

    /**
     * Check loader status using a counter for pending calls.
     */
    protected void checkLoaderStatus() {
        // The loader is hidden only when no stats request is still counted as pending.
        if (counterPendingCalls.get() == 0) {
            view.hideLoader();
        }
    }
    /**
     * Zeroing all seven bands lets populateSecondGraph draw a chart in which every bar is empty.
     */
    private void resetValues() {

        lessThan3 = 0;
        between3and6 = 0;
        between6and9 = 0;
        between9and15 = 0;
        between15and21 = 0;
        between21and30 = 0;
        moreThan30 = 0;
    }

}
