// A plain stand-in for the Samsung accessory SDK's SASocket (a device's link to a watch): the SDK
// is not served, so the app's watch provider runs on this stand-in (see README).
package com.samsung.android.sdk.accessory;

import java.io.IOException;

/**
 * One connection between the phone's agent and a peer agent (the stand-in watch, SAPeerAgent).
 * send() hands the bytes to the peer; what the peer sends arrives in onReceive; the peer going
 * away arrives in onServiceConnectionLost.
 */
public abstract class SASocket {
    public static final int CONNECTION_LOST_PEER_DISCONNECTED = 513;
    public static final int CONNECTION_LOST_DEVICE_DETACHED = 521;

    private final String tag;
    private volatile SAPeerAgent peer;

    protected SASocket(String tag) {
        this.tag = tag;
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    public void send(int channelId, byte[] data) throws IOException {
        SAPeerAgent to = peer;
        if (to == null) {
            throw new IOException(tag + ": not connected");
        }
        to.deliver(channelId, data.clone());
    }

    public boolean isConnected() {
        return peer != null;
    }

    /** Closes the connection from the phone's side; the peer is told it is gone. */
    public void close() {
        SAPeerAgent to = peer;
        peer = null;
        if (to != null) {
            to.unlink(this);
        }
    }

    void link(SAPeerAgent peer) {
        this.peer = peer;
    }

    void unlink() {
        peer = null;
    }
}
