package com.almelix.myroundpro.android.eventbus;

//@class NonStickyEvent
/* Abstract Class for the NonSticky Events */
public abstract class NonStickyEvent {}
