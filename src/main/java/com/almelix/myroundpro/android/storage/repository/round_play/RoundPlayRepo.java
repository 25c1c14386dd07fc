/*
 * Contract for storing the current round play, reading it directly or as an rx Observable, and
 * changing its started flag and status.
 */
package com.almelix.myroundpro.android.storage.repository.round_play;

import com.almelix.myroundpro.android.storage.models.RoundPlay;

import rx.Observable;

public interface RoundPlayRepo {
    void store(RoundPlay roundPlay);

    RoundPlay retrieve();

    Observable<RoundPlay> retrieveRx();

    void clear();

    boolean hasData();

    void setRoundStarted();

    void setRoundEnded();

    void changeStatus(int status);

    boolean isRoundStarted();
}
