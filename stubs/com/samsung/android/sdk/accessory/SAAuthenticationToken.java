// A plain stand-in for the Samsung accessory SDK's SAAuthenticationToken: the SDK is not served,
// so the app's watch provider runs on this stand-in (see README). The stand-in device never
// authenticates peers, so no token is ever made.
package com.samsung.android.sdk.accessory;

public final class SAAuthenticationToken {
    private SAAuthenticationToken() {
    }
}
