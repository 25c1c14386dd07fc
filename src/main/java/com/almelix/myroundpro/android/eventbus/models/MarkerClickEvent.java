package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

//@class MarkerClickEvent
/* Event for clicks processing */
public class MarkerClickEvent extends NonStickyEvent {

  public boolean isProcessing = true;

  //Constructor
  public MarkerClickEvent(boolean isProcessing) {

    // The constructor always replaces the default of true.
    this.isProcessing = isProcessing;

  }//Constructor
}
