/*
 * Carries the single Status value that PuttingModeController publishes to tell the UI which
 * putting-mode state it has entered.
 */
package com.almelix.myroundpro.android.playround.controllers.putting_mode;

public class PuttingModeMessage {
    public enum Status {
        SHOW_SKIP,
        SHOW_NEXT,
        IN_ADDING_WITH_NO_PUTTS,
        IN_ADDING_MODE_WITH_PUTTS,
        UNDO_DONE,
        CANCEL_DONE,
        DONE_ADDING_PUTTS
    }

    private Status status;

    public PuttingModeMessage(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
