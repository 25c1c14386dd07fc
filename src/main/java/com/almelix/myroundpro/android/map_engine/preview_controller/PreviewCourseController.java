/*
 * Holds an on/off flag for preview course mode, logging each switch; callers flip it with enable()
 * and disable() and query either polarity.
 */
package com.almelix.myroundpro.android.map_engine.preview_controller;

import com.almelix.myroundpro.android.utils.Logger;

public class PreviewCourseController {

    /**
     * Starts disabled until enable() is called.
     */
    boolean isEnabled = false;

    public PreviewCourseController() {
    }

    public void enable() {
        Logger.i(this.getClass(), "Enabling preview course mode...");
        isEnabled = true;
    }

    public void disable() {
        Logger.i(this.getClass(), "Disabling preview course mode...");
        isEnabled = false;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isDisabled() {
        return !isEnabled;
    }
}
