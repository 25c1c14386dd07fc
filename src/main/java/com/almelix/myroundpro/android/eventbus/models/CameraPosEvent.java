package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.NonStickyEvent;

//@class CameraPosEvent
/* Event for save and restore last camera position  */
public class CameraPosEvent extends NonStickyEvent {

  public static final int CAMERA_POSITION_SAVE = 1;
  public static final int CAMERA_POSITION_RESTORE = 2;
  public int eventType = 1;


  /**
   * Expected values are CAMERA_POSITION_SAVE or CAMERA_POSITION_RESTORE, but any int is stored
   * unchecked.
   */
  public CameraPosEvent(int type) {
    this.eventType = type;
  }
}
