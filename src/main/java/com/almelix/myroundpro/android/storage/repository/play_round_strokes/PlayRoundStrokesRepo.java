/*
 * Contract for the strokes of the round in play, grouped by hole number. It offers synchronous and
 * Rx reads, a total count, single-stroke removal and update, clearing, and a transaction hook.
 */
package com.almelix.myroundpro.android.storage.repository.play_round_strokes;

import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;

import java.util.List;

import rx.Observable;

public interface PlayRoundStrokesRepo {

    void store(List<Stroke> strokes, long holeNumber);

    List<Stroke> retrieveAllOnHole(long holeNumber);

    /**
     * Emits the hole's strokes as one list once loaded.
     */
    Observable<List<Stroke>> retrieveAllOnHoleRx(long holeNumber);

    long getCount();

    void removeStroke(Stroke stroke);

    void updateStroke(Stroke stroke, int holeNumber);

    void clear();

    void performTransaction(TransactionAction action);
}
