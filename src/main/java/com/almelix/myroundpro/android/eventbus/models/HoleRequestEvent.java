package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.StickyEvent;

/**
 * Asks the map's hole strip to scroll to a hole. Posted sticky, so a map screen that is not in
 * front gets it when it resumes.
 */
public class HoleRequestEvent extends StickyEvent {

    private final int holeNumber;

    public HoleRequestEvent(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public int getHoleNumber() {
        return holeNumber;
    }
}
