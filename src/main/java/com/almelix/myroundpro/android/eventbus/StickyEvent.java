package com.almelix.myroundpro.android.eventbus;

//@class StickyEvent
/* Abstract Class for the Sticky Events */
public abstract class StickyEvent {}
