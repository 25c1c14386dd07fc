/*
 * Abstract support Toolbar that must also implement ToolbarController, so activities can hold
 * either toolbar variant.
 */
package com.almelix.myroundpro.android.components.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;

public abstract class ToolbarBase extends Toolbar implements ToolbarController {
    public ToolbarBase(Context context) {
        super(context);
    }
}
