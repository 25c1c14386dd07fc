/*
 * Holds a single on/off penalty-mode flag and broadcasts every change. enable and disable set the
 * AtomicBoolean first and then emit the new value, so a subscriber that calls isEnabled inside its
 * callback already reads the new state.
 */
package com.almelix.myroundpro.android.playround.controllers.penalty_mode;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class PenaltyModeController {

    AtomicBoolean isPenaltyModeActivated;
    /**
     * A PublishSubject, so a subscriber only gets changes made after it subscribes and must call
     * isEnabled to learn the current state.
     */
    Subject<Boolean, Boolean> subjectPenaltyModeUpdates;

    public PenaltyModeController() {
        isPenaltyModeActivated = new AtomicBoolean(false);
        subjectPenaltyModeUpdates = PublishSubject.create();
    }

    public void enable() {
        isPenaltyModeActivated.set(true);
        subjectPenaltyModeUpdates.onNext(true);
    }

    public void disable() {
        isPenaltyModeActivated.set(false);
        subjectPenaltyModeUpdates.onNext(false);
    }

    public boolean isEnabled() {
        return isPenaltyModeActivated.get();
    }

    public Observable<Boolean> getPenaltyModeStatusUpdates() {
        return subjectPenaltyModeUpdates;
    }
}
