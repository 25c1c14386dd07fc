/*
 * Fieldless non-sticky event; its type alone is the whole message.
 */
package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

public class OpenAddClubEvent extends NonStickyEvent {
}
