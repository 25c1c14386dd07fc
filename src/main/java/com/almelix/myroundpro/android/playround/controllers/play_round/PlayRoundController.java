/*
 * Runs a golf round in play. It builds one PlayRoundHole per course hole, with the strokes already
 * stored for that hole, and tracks two things: the hole being viewed and the hole the user stands
 * on. It adds, inserts, edits and deletes strokes on the viewed hole. setLocalHoles, called
 * directly or lazily through getHoles, must run first: it fills the hole list and the
 * number-to-index map and starts the location stream, whose accurate fixes go through
 * UserHoleDetector into currentUsersHole. Stroke changes are written to the stroke repository and
 * stamp the hole's Realm record, and results reach listeners through four subjects. Simple mode
 * keeps a per-hole score in Realm alongside the strokes.
 */
package com.almelix.myroundpro.android.playround.controllers.play_round;

import android.location.Location;
import android.support.v4.util.ArrayMap;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.eventbus.models.UpdateUIEvent;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.playround.controllers.battery_monitor.BatteryMonitorController;
import com.almelix.myroundpro.android.playround.errors.PlayRoundException;
import com.almelix.myroundpro.android.playround.interactors.AddStrokeInteractor;
import com.almelix.myroundpro.android.playround.interactors.UserHoleDetector;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.TrackingUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * The GolfRound controller class
 */

public class PlayRoundController implements PlayRoundControllerApi {

    /**
     * Stored in currentUsersHole when the last detection found no hole;
     * isCurrentLocationOnCurrentViewedHole compares real hole numbers against it.
     */
    private static final int INDEX_USER_NO_HOLE = -1;
    /**
     * onLocationUpdateReceived drops fixes whose reported accuracy radius (metres in Android
     * Location) is at or above this value: 99.9 passes, 100.0 is ignored.
     */
    public static final float ACCURACY_TRESHOLD = 100.0f;

    /**
     * Kept in course order; currentHoleIndex and the map values are indexes into this list, not
     * hole numbers.
     */
    private List<PlayRoundHole> holes = new ArrayList<>();

    private PlayRoundHole currentHole;
    private int currentHoleIndex;
    /**
     * Stays null until hole data is set; getHoles and setCurrentlyViewedHole treat null as "not
     * initialized".
     */
    private Map<Integer, Integer> holeNumberholeIndexMap;
    /**
     * Written only on the main thread, by onPlayRoundHoleForLocationRetrieved.
     */
    private int currentUsersHole = INDEX_USER_NO_HOLE;

    private Subject<PlayRoundHole, PlayRoundHole> holeWhereUserIsLocatedSubject;
    private Subject<PlayRoundHole, PlayRoundHole> subjectCurrentlyViewHole;
    private Subject<Stroke, Stroke> strokeAddedSubject;
    private Subject<Stroke, Stroke> strokeDeletedSubject;

    private PlayRoundStrokesRepo playRoundStrokeRepository;
    /**
     * Holds the location, stroke and detection subscriptions. disconnect clears it, which
     * unsubscribes them but leaves the composite usable for a later setLocalHoles.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    // The last added stroke (this is the last emited stroke)
    public static Stroke lastEmitedStroke;

    private LocationProvider locationProvider;

    // The battery monitoring service
    private BatteryMonitorController batteryMonitorController = new BatteryMonitorController();

    /**
     * The stroke subjects are PublishSubjects and deliver only to current subscribers. The
     * located-hole BehaviorSubject hands its latest hole, possibly null, to each new subscriber.
     * The viewed-hole ReplaySubject replays every hole viewed since creation. The two hole
     * subjects are serialized, so onNext calls from different threads are delivered one at a time.
     */
    public PlayRoundController(final LocationProvider locationProvider,
                               PlayRoundStrokesRepo playRoundStrokeRepository) {

        this.locationProvider = locationProvider;
        this.playRoundStrokeRepository = playRoundStrokeRepository;

        this.strokeAddedSubject = PublishSubject.<Stroke>create();
        this.strokeDeletedSubject = PublishSubject.<Stroke>create();
        this.holeWhereUserIsLocatedSubject = BehaviorSubject.<PlayRoundHole>create().toSerialized();
        this.subjectCurrentlyViewHole = ReplaySubject.<PlayRoundHole>create().toSerialized();
    }

    @Override
    public void setLocalHoles(List<Hole> localHoles) {
        initHoleData(localHoles);
        batteryMonitorController.connect();

        // Subscribe for user location updates
        Logger.i(getClass(), "Subscribing for location updates");

        // Subscription happens on a computation thread while results are observed on the main
        // thread, so onLocationUpdateReceived and its state writes run there.
        addSubscriptions(
            locationProvider.subscribeForUserLocationUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onLocationUpdateReceived
                    , this::onErrorLocationUpdate
                )
        );
    }

    /**
     * Loads each hole's stored strokes by hole number. It resets the index to 0 and clears
     * currentHole, so the stroke methods throw until setCurrentlyViewedHole picks a hole.
     */
    private void initHoleData(List<Hole> localHoles) {
        holes.clear();

        for (Hole hole : localHoles) {
            PlayRoundHole playRoundHole = new PlayRoundHole(
                hole
            );
            playRoundHole.populateStokes(
                playRoundStrokeRepository.retrieveAllOnHole(hole.getHoleNumber())
            );
            holes.add(
                playRoundHole
            );
        }

        currentHoleIndex = 0;
        currentHole = null;

        mapHoleNumbersIndex();
    }

    /**
     * Maps each hole number to its list index: holes 10 to 18 map as 10→0 through 18→8. A repeated
     * hole number keeps the later index because put overwrites.
     */
    private void mapHoleNumbersIndex() {
        holeNumberholeIndexMap = new ArrayMap<>();

        int numHoles = holes.size();
        for (int i = 0; i < numHoles; i++) {
            holeNumberholeIndexMap.put(
                holes.get(i).getHole().getHoleNumber()
                , i
            );
        }
    }

    @Override
    public void disconnect() {
        locationProvider.stop();
        batteryMonitorController.disconnect();
        // clear rather than unsubscribe, so the composite accepts subscriptions again after a
        // reconnect.
        subscriptions.clear();
    }

    @Override
    public void addStroke(long courseID) {
        Location currentLocation = locationProvider.getCurrentLocation();
        if (currentLocation == null) {
            Logger.w(getClass(), "No location available for the stroke");
            return;
        }
        addStroke(
                new LatLng(
                        currentLocation.getLatitude() + 0.00000000001,
                        currentLocation.getLongitude()
                )
                , courseID
        );
        showBtnEndRound(true);
    }

    @Override
    public void addStroke(LatLng location, long courseID) {
        // Add a stroke on the courseID
        if (currentHole == null) {
            throw new PlayRoundException(
                "No active hole"
            );
        }

        subscriptions.add(
            AddStrokeInteractor.createStroke(
                currentHole
                , location
                , courseID
                , false
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::storeStroke)
            .subscribe(
                stroke -> {
                    emitAddedStrokeUpdate(stroke);
                }

                , this::onErrorAddingStroke
            )
        );
    }

    @Override
    public void addStroke(LatLng location, long courseID, int position) {
        // Add a stroke on the courseID
        if (currentHole == null) {
            throw new PlayRoundException(
                    "No active hole"
            );
        }

        subscriptions.add(
                AddStrokeInteractor.createStroke(
                        currentHole
                        , location
                        , courseID
                        , false
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(stroke -> insertStrokeInPosition(stroke, position))
                        .subscribe(
                                stroke -> {
                                    emitAddedStrokeUpdate(stroke);
                                }

                                , this::onErrorAddingStroke
                        )
        );
    }

    @Override
    public void addPenaltyStroke(LatLng location) {
        // Add a stroke on the courseID
        if (currentHole == null) {
            throw new PlayRoundException(
                "No active hole"
            );
        }

        subscriptions.add(
            AddStrokeInteractor.createStroke(
                currentHole
                , location
                , 0
                , true
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::storeStroke)
            .subscribe(
                stroke -> {
                    emitAddedStrokeUpdate(stroke);
                }

                , this::onErrorAddingStroke
            )
        );
    }

    /**
     * Only logs, so a failed creation or store leaves the in-memory hole and repository as they
     * were before that step.
     */
    private void onErrorAddingStroke(Throwable throwable) {
        Logger.e(
            getClass()
            , "Error adding stroke"
            , throwable
        );
    }

    @Override
    public void updatePin() {
        updateModifiedTime();
    }
    @Override
    public void modifyStroke(Stroke stroke) {
        Logger.i(getClass(), "Modify stroke...");

        updateModifiedTime();

        List<Stroke> strokes = currentHole.getStrokes();

        for(int i = 0; i< strokes.size(); i++){
            if(strokes.get(i).getStrokeID() == stroke.getStrokeID()) {
                strokes.set(i,stroke);
                break;
            }
        }

        // Example: shot numbers 1, 3, 2 after an edit become 1, 2, 3, so list index again follows
        // shot order.
        Collections.sort(strokes, (o1, o2) -> o1.getShotNumber() - o2.getShotNumber());
    }

    @Override
    public void updateStrokes() {
        Logger.i(getClass(),"Updating strokes in database...");

        updateModifiedTime();

        List<Stroke> strokes = currentHole.getStrokes();

        for(int i = 0; i< strokes.size(); i++){
            playRoundStrokeRepository.updateStroke(strokes.get(i), currentHole.getHole().getHoleNumber());
        }

        Collections.sort(strokes, (o1, o2) -> o1.getShotNumber() - o2.getShotNumber());
    }

    @Override
    public void restoreStrokes(List<Stroke> deletedStrokes){
        TrackingUtil.log("restoreStrokes");
        currentHole.setStrokes(deletedStrokes);
        updateModifiedTime();
    }

    @Override
    public void deleteStroke(Stroke stroke) {
        currentHole.removeStroke(stroke);

        updateModifiedTime();
        setHoleHasChanged();

        playRoundStrokeRepository.removeStroke(stroke);
        emitDeletedStrokeUpdate(stroke);
        showBtnEndRound(false);
    }

    @Override
    public Stroke getStroke(int idx) {
        // Takes a list index, not a shot number; an index outside the list throws from List.get.
        return currentHole.getStrokes().get(idx);
    }

    @Override
    public List<Stroke> getAllStrokes() {

        // Returns null, not an empty list, to signal that no hole is viewed yet.
        if (currentHole == null)
            return null;

        return currentHole.getStrokes();
    }

    /**
     * The shot number comes from the hole's ordinal before the stroke is added. The whole stroke
     * list is then stored under the hole number, not just the new stroke.
     */
    protected void storeStroke(Stroke stroke) {

        stroke.setShotNumber(
            currentHole.getCurrentStrokeOrdinal()
        );

        currentHole.addStroke(stroke);

        updateModifiedTime();

        playRoundStrokeRepository.store(
            currentHole.getStrokes()
            , currentHole.getHole().getHoleNumber()
        );

        showBtnEndRound(true);
    }

    /**
     * Example: with shots 1, 2, 3 and position 2, the loop makes 3→4 and 2→3, stops at shot 1, and
     * the new stroke gets 2.
     */
    protected void insertStrokeInPosition(Stroke stroke, int position) {

        // Shift the shot numbers of the strokes at or after the position
        int itr = currentHole.getCountStrokes() - 1;
        int shotNumber;
        Stroke currentStroke;

        // Walks from the end and stops at the first lower shot number, which relies on the list
        // being sorted by shot number.
        while(itr >= 0) {
            currentStroke = currentHole.getStrokes().get(itr);
            if (currentStroke.getShotNumber() < position)
                    break;
            else {
                shotNumber = currentStroke.getShotNumber() + 1;
                currentStroke.setShotNumber(shotNumber);
            }
            itr --;
        }

        stroke.setShotNumber(position);

        currentHole.addStroke(stroke);

        updateModifiedTime();

        playRoundStrokeRepository.store(
                currentHole.getStrokes()
                , currentHole.getHole().getHoleNumber()
        );

        showBtnEndRound(true);
    }

    @Override
    public synchronized void updateRoundScore() {
        if (currentHole != null) {
            emitCurrentlyViewHole(currentHole);
        }
    }


    @Override
    public PlayRoundHole getCurrentlyViewedHole() {
        return currentHole;
    }
    @Override
    public synchronized void setCurrentlyViewedHole(int holeNumber) {

        if (holeNumberholeIndexMap == null) {
            throw new PlayRoundException("Tee data not initialized!");
        }

        currentHoleIndex = holeNumberholeIndexMap.get(
            holeNumber
        );
        currentHole = holes.get(
            currentHoleIndex
        );

        emitCurrentlyViewHole(
            currentHole
        );

        updateCurrentLocation();
    }

    @Override
    public int getCurrentUsersHole() {
        return currentUsersHole;
    }

    @Override
    public List<PlayRoundHole> getHoles() {

        if (holeNumberholeIndexMap == null) {

            RealmDb.INSTANCE.getRealm().refresh();

            CourseDto course = PlayRoundCourseRepository.INSTANCE.retrieve();
            RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();

            if (course == null || roundPlay == null) {
                throw new PlayRoundException("Tee data not initialized!");
            }

            // If no tee name matches, setLocalHoles is not called. The list is returned empty and
            // the map stays null, so the next call tries again.
            for(Tee myTee : course.getTees()) {
                if (myTee.getTeeName().equals(roundPlay.getTee())) {
                    setLocalHoles(myTee.getHoles());
                    break;
                }
            }
        }

        return holes;
    }

    @Override
    public boolean isCurrentLocationOnCurrentViewedHole () {
        // Compares the viewed hole's number with the hole number where the user is located.
        return (currentHole != null) && (currentHole.getHole().getHoleNumber() == currentUsersHole);
    }
    @Override
    public Hole getHole(int holeNumber) {
        if (holes != null) {
            for (PlayRoundHole aHole : holes) {
                if (aHole.getHole().getHoleNumber() == holeNumber) {
                    return aHole.getHole();
                }
            }
        }
        return null;
    }
    @Override
    public PlayRoundHole getPlayRoundHole(int holeNumber) {

        for (PlayRoundHole aHole : holes) {
            if (aHole.getHole().getHoleNumber() == holeNumber) {
                return aHole;
            }
        }
        return null;
    }
    @Override
    public Observable<PlayRoundHole> getHolesRx() {
        return Observable.from(
            holes
        );
    }

    @Override
    public Observable<PlayRoundHole> getHoleForLocationRx(LatLng location) {
        // The detector runs on subscription, so the caller's subscribeOn moves detection off the
        // calling thread. The viewed hole is taken when this method is called.
        final PlayRoundHole viewedHole = currentHole;
        return Observable.defer(() -> Observable.just(
            UserHoleDetector.getHoleWhereUserIsLocated(
                location
                , holes
                , viewedHole
            )
        ));
    }

    @Override
    public Observable<PlayRoundHole> subscribeToHoleWhereUserIsLocatedEvents() {
        return holeWhereUserIsLocatedSubject;
    }

    @Override
    public Observable<PlayRoundHole> subscribeToCurrentlyViewedHoleEvents() {
        return subjectCurrentlyViewHole;
    }

    @Override
    public Observable<Stroke> subscribeToAddedStrokesEvents() {
        return strokeAddedSubject;
    }

    @Override
    public Observable<Stroke> subscribeToDeletedStrokeEvents() {
        return strokeDeletedSubject;
    }

    /**
     * Runs on the main thread. Each accurate fix starts one asynchronous detection, whose result
     * replaces currentUsersHole and is emitted even when it is null.
     */
    void onLocationUpdateReceived(Location location) {

        Logger.i(getClass(), "onLocationUpdateReceived");

        if(location.getAccuracy() < ACCURACY_TRESHOLD) {

            Logger.d(getClass(), "onUpdate - " + location.getLatitude() + ", " + location.getLongitude() );

            // Detection runs on a computation thread; the result handler and its write to
            // currentUsersHole run on the main thread. A finished detection leaves subscriptions.
            final Subscription[] detection = new Subscription[1];
            // A single-element array is used because a lambda can capture only effectively final
            // locals, and the Subscription exists only after subscribe returns.
            detection[0] = getHoleForLocationRx(
                    new LatLng(
                        location.getLatitude()
                        , location.getLongitude()
                    )
                )
                .subscribeOn(
                    Schedulers.computation()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> subscriptions.remove(detection[0]))
                .subscribe(
                    this::onPlayRoundHoleForLocationRetrieved
                    , this::onErrorPlayRoundHoleForLocation
                );
            addSubscriptions(
                detection[0]
            );
        }
        else{
            Logger.w(getClass(), "Received location with TOO LOW ACCURACY");
        }
    }

    public void setAccuracyTreshold(float threshold){
    }

    void onErrorLocationUpdate(Throwable throwable) {

        Logger.e(
            getClass()
            , "Error on User location update"
            , throwable
        );
    }

    void onPlayRoundHoleForLocationRetrieved(PlayRoundHole playRoundHole) {
        // Battery statistics are logged for every detection result, including "no hole".
        batteryMonitorController.loggingStatistics(locationProvider.getCurrentLocation(), playRoundHole);
        if (playRoundHole != null) {

            Logger.d(getClass(), "User is currently in hole: " + playRoundHole.getHole().getHoleNumber() );

            currentUsersHole = playRoundHole.getHole().getHoleNumber();

            emitHoleWhereUserIsLocated(
                playRoundHole
            );
        } else {
            Logger.i(getClass(), "**** User is not in ANY hole!");

            currentUsersHole = INDEX_USER_NO_HOLE;

            emitHoleWhereUserIsLocated(
                null
            );
        }
    }

    void onErrorPlayRoundHoleForLocation(Throwable throwable) {

        Logger.e(
            getClass()
            , "onErrorPlayRoundHoleForLocation"
            , throwable
        );
    }

    private void emitHoleWhereUserIsLocated(PlayRoundHole hole) {
        // Only warns; the value is still stored, and the BehaviorSubject hands it to later
        // subscribers.
        if (!holeWhereUserIsLocatedSubject.hasObservers()) {
            Logger.w(getClass(), "No observers for hole where user is located updates");
        }

        holeWhereUserIsLocatedSubject.onNext(
            hole
        );
    }

    private void emitAddedStrokeUpdate(Stroke stroke) {

        // Static, so it is shared by all instances and set before listeners run.
        lastEmitedStroke = stroke;

        // A PublishSubject drops the stroke if no one is subscribed.
        if (!strokeAddedSubject.hasObservers()) {
            Logger.w(getClass(), "No observers for added stroke updates");
        }

        strokeAddedSubject.onNext(
            stroke
        );

    }

    private void emitDeletedStrokeUpdate(Stroke stroke) {

        if (!strokeDeletedSubject.hasObservers()) {
            Logger.w(getClass(), "No observers for deleted stroke updates");
        }

        strokeDeletedSubject.onNext(
            stroke
        );
    }


    private void emitCurrentlyViewHole(PlayRoundHole hole) {

        // Only warns; the ReplaySubject still keeps the hole for later subscribers.
        if (!subjectCurrentlyViewHole.hasObservers()) {
            Logger.w(getClass(), "No observers for updated current view hole updates");
        }

        subjectCurrentlyViewHole.onNext(
                hole
        );
    }


    void addSubscriptions(Subscription subscription) {
        subscriptions.add(
            subscription
        );
    }

    public void updateLocationRequest(){
        locationProvider.updateSettings();
    }
    /**
     * Opens a Realm and stamps the viewed hole's record inside a transaction, if the record
     * exists, then closes the Realm. A viewed hole is required.
     */
    private void updateModifiedTime(){
        Realm realm = RealmDb.INSTANCE.getRealm();
        RealmHoleDate hole = PlayHoleRepository.INSTANCE.getHole(currentHole.getHole().getHoleNumber());
        if (hole != null) {
            realm.beginTransaction();
            hole.setLastModifiedDate(System.currentTimeMillis());
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Sets the flag that simpleModeIsValidCurrentHoleScoreNumber reads; only deleteStroke sets it
     * here.
     */
    private void setHoleHasChanged(){
        Realm realm = RealmDb.INSTANCE.getRealm();
        RealmHoleDate hole = PlayHoleRepository.INSTANCE.getHole(currentHole.getHole().getHoleNumber());
        if (hole != null) {
            realm.beginTransaction();
            hole.setHoleHasChanged(true);
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public long getNumberOfStroke() {
        // Counted by the repository rather than from the in-memory holes.
        return playRoundStrokeRepository.getCount();
    }

    @Override
    public void updateStrokeDistance() {
        for (PlayRoundHole hole : holes) {
            List<Stroke> strokes = hole.getStrokes();
            for (Stroke stroke : strokes) {
                if (stroke.getShotNumber() == strokes.size()) {
                    stroke.setDistance(
                        stroke.getDistanceToPin()
                    );
                } else {
                    Stroke nextStroke = hole.getStrokes().get(
                        strokes.indexOf(stroke) + 1
                    );

                    stroke.setDistance(
                        LocationProvider.calculateDistance(
                            stroke.getCoords()
                            , nextStroke.getCoords()
                        )
                    );
                }

                playRoundStrokeRepository.updateStroke(
                    stroke
                    , hole.getHole().getHoleNumber()
                );
            }
        }
        // Posted once, after every hole's strokes have been updated.
        EventBus.getDefault().post(new UpdateUIEvent("End Round", true));
    }

    private void showBtnEndRound(boolean isShow) {
    }

    @Override
    public void updateCurrentLocation() {
        if (locationProvider != null && locationProvider.getCurrentLocation() != null) {
            onLocationUpdateReceived(locationProvider.getCurrentLocation());
        }
    }

    @Override
    public boolean isBasicMode() {
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        return (roundPlay != null) ? roundPlay.isBasicMode() : false;
    }

    @Override
    public boolean isMultiPlayersMode() {
        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        return (roundPlay != null) ? roundPlay.isMultiPlayersMode() : false;
    }

    @Override
    public boolean simpleModeHasAddedHoleScore() {

        if (holes != null) {
            RealmHoleDate hole;
            for (PlayRoundHole aHole : holes) {
                hole = PlayHoleRepository.INSTANCE.getHole(aHole.getHole().getHoleNumber());
                if ((hole != null) && (hole.getHoleScore() > 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void simpleModeSetHoleScore(int holeNumber, int holeScore) {
        Realm realm = RealmDb.INSTANCE.getRealm();
        RealmHoleDate hole = PlayHoleRepository.INSTANCE.getHole(holeNumber);

        if (hole != null) {
            realm.beginTransaction();
            hole.setLastModifiedDate(System.currentTimeMillis());
            hole.setHoleScore(holeScore);
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public int simpleModeGetHoleScore(int holeNumber) {

        RealmHoleDate hole = PlayHoleRepository.INSTANCE.getHole(holeNumber);

        if (hole != null) {
            return hole.getHoleScore();
        }

        return 0;
    }
    private boolean simpleModeIsHoleHasChanged(int holeNumber) {

        RealmHoleDate hole = PlayHoleRepository.INSTANCE.getHole(holeNumber);

        if (hole != null) {
            return hole.isHoleHasChanged();
        }

        return false;
    }
    @Override
    public boolean simpleModeIsValidCurrentHoleScoreNumber() {

        PlayRoundHole hole = getCurrentlyViewedHole();

        int holeScore = simpleModeGetHoleScore(hole.getHole().getHoleNumber());
        boolean changed = simpleModeIsHoleHasChanged(hole.getHole().getHoleNumber());

        int countStroke = hole.getCountStrokes();

        boolean isValid = ((countStroke == 0)||(holeScore == 0)||(holeScore == countStroke));

        // This fills an empty score from the stroke count and reads it back for the result below.
        if(holeScore == 0) {
            simpleModeUpdateCurrentHoleScoreByStrokes();
            holeScore = simpleModeGetHoleScore(hole.getHole().getHoleNumber());
        }

        // When the hole has changed, the score must equal the stroke count; otherwise the earlier
        // isValid decides.
        return (!changed || (holeScore == countStroke))?isValid:false;
    }

    @Override
    public void simpleModeUpdateCurrentHoleScoreByStrokes() {

        PlayRoundHole hole = getCurrentlyViewedHole();
        int countStrokes = hole.getCountStrokes();

        simpleModeSetHoleScore(hole.getHole().getHoleNumber(), countStrokes);

    }

    @Override
    public int simpleModeGetTotalHolePar() {
        int totalHoleScore = 0;
        int holeScore = 0;
        List<PlayRoundHole> holes = getHoles();
        for (PlayRoundHole hole : holes) {
            holeScore = hole.getHoleScore(this);
            if (holeScore > 0) {
                totalHoleScore += (holeScore - hole.getPar());
            }
        }
        return totalHoleScore;
    }
    @Override
    public int simpleModeGetTotalHoleScore() {
        int totalHoleScore = 0;
        for (PlayRoundHole hole : getHoles()) {
            totalHoleScore += hole.getHoleScore(this);
        }
        return totalHoleScore;
    }
}
