/*
 * Sticky event pairing a UI component name string with a show flag; unlike most events here both
 * fields have setters, so an instance can change after construction.
 */
package com.almelix.myroundpro.android.eventbus.models;

import com.almelix.myroundpro.android.eventbus.StickyEvent;

public class UpdateUIEvent extends  StickyEvent{
    String component;
    boolean isShow;

    public UpdateUIEvent(String component, boolean isShow) {
        this.component = component;
        this.isShow = isShow;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
