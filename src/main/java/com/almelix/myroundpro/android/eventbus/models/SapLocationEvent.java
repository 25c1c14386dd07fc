/*
 * Non-sticky event carrying a latitude and longitude as two public doubles, set in the
 * constructor.
 */
package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

/* Event for save user location */
public class SapLocationEvent extends NonStickyEvent {

  public double lat;
  public double lng;


  public SapLocationEvent(double lat, double lng) {
    this.lat = lat;
    this.lng = lng;
  }
}
