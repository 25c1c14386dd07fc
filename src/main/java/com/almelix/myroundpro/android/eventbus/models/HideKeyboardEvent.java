package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

//@class HideKeyboardEvent
/* Event for hide keyboard */
public class HideKeyboardEvent extends NonStickyEvent {
}
