package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.StickyEvent;

//@class TosPrivacyPolicyToAcceptEvent
/* Event for User need to agree with ToS and PP */
public class TosPrivacyPolicyToAcceptEvent extends StickyEvent {

    boolean privacyAccepted;
    boolean tosAccepted;

    /**
     * The argument order is tosAccepted first, then privacyAccepted, the reverse of the field
     * order. Swapping them compiles silently.
     */
    public TosPrivacyPolicyToAcceptEvent(boolean tosAccepted, boolean privacyAccepted) {
        this.tosAccepted = tosAccepted;
        this.privacyAccepted = privacyAccepted;
    }

    public boolean isTosAccepted() {
        return tosAccepted;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }
}
