package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

/* Event for expired token */
public class TokenExpiredEvent extends NonStickyEvent {
}
