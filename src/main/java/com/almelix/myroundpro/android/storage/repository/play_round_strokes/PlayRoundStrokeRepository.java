/*
 * Stores the strokes of the round in play as Realm records tagged with a hole number, behind an
 * enum singleton. Writes convert Stroke to RealmStroke and go through performTransaction, while
 * reads query by holeNumber and convert back to Stroke. For example, store(strokes, 3) followed by
 * retrieveAllOnHole(3) returns those strokes.
 */
package com.almelix.myroundpro.android.storage.repository.play_round_strokes;

import com.almelix.myroundpro.android.playround.models.RealmStroke;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.utils.Logger;

import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

/**
 * this repo stores the strokes of the round in play in realm, by hole number
 */
public enum PlayRoundStrokeRepository implements PlayRoundStrokesRepo {
    INSTANCE;

    @Override
    public void store(List<Stroke> strokes, long holeNumber) {
        List<RealmStroke> realmStrokes = new LinkedList<>();
        for (Stroke stroke : strokes) {
            // rs is used only for the log line; the list receives a second conversion of the same
            // stroke.
            RealmStroke rs = RealmStroke.fromStroke(stroke, holeNumber);
            Logger.d(getClass(), ">>>>>>>> Storing realm stroke: "+rs.toString());
            realmStrokes.add(RealmStroke.fromStroke(stroke, holeNumber));
        }
        // All strokes of the call are written in one transaction; an empty list commits an empty
        // transaction.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(realmStrokes));
    }

    @Override
    public List<Stroke> retrieveAllOnHole(long holeNumber) {
        // Synchronous query. Results are copied into a new list of Stroke objects, so the caller
        // does not hold the live RealmResults.
        List<RealmStroke> realmStrokes = RealmDb.INSTANCE.getRealm().where(RealmStroke.class).equalTo("holeNumber", holeNumber).findAll();
        List<Stroke> strokes = new LinkedList<>();
        for (RealmStroke rs : realmStrokes) strokes.add(RealmStroke.fromRealm(rs));
        return strokes;
    }

    @Override
    public Observable<List<Stroke>> retrieveAllOnHoleRx(long holeNumber) {
        // first() takes the first loaded result and completes the stream. Without it the live
        // Observable would never complete and toList would never emit.
        return RealmDb.INSTANCE.getRealm().where(RealmStroke.class).equalTo("holeNumber", holeNumber).findAllAsync()
                .asObservable().filter(RealmResults::isLoaded).first()
                .flatMap(Observable::from)
                .map(RealmStroke::fromRealm)
                .toList();
    }

    @Override
    public long getCount() {
        // Counts strokes on all holes, not on one.
        return RealmDb.INSTANCE.getRealm().where(RealmStroke.class).count();
    }

    @Override
    public void removeStroke(Stroke stroke) {
        // Deletes every row with the stroke's strokeID; if none match, nothing changes.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(RealmStroke.class).equalTo("strokeID", stroke.getStrokeID()).findAll().deleteAllFromRealm());
    }

    @Override
    public void updateStroke(Stroke stroke, int holeNumber) {
        performTransaction(() -> {
            // Overwrites the stored row with the same primary key, or inserts it if absent.
            RealmStroke realmStroke = RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(RealmStroke.fromStroke(stroke, holeNumber));
        });
    }

    @Override
    public void clear() {
        // Removes the strokes of every hole.
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(RealmStroke.class).findAll().deleteAllFromRealm());
    }

    @Override
    public void performTransaction(TransactionAction action) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> action.perform());
    }
}
