// A plain stand-in for the Samsung accessory SDK's SA (a device): the SDK is not served, so the
// app's watch provider runs on this stand-in (see README).
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/** The stand-in device supports the accessory SDK, so initialize succeeds. */
public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
