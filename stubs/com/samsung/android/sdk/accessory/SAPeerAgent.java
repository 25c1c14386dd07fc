// A plain stand-in for the Samsung accessory SDK's SAPeerAgent (a device: the watch at the other
// end of the link): the SDK is not served, so the app's watch provider runs on this stand-in (see
// README).
package com.samsung.android.sdk.accessory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in watch, a plain local loop with no network. A run or test makes one, connects it to
 * the phone's agent (connect: the agent's onServiceConnectionRequested decides), sends requests
 * (send: they arrive in the socket's onReceive on the caller's thread) and reads what the phone
 * sends back, in order (receive, waiting up to a timeout). disconnect() ends the link (the
 * socket's onServiceConnectionLost).
 */
public class SAPeerAgent {
    private final String peerId;
    private final BlockingQueue<Message> fromPhone = new LinkedBlockingQueue<>();
    private volatile SASocket socket;

    /** What the phone sent on a channel. */
    public static final class Message {
        public final int channelId;
        public final byte[] data;

        Message(int channelId, byte[] data) {
            this.channelId = channelId;
            this.data = data;
        }
    }

    public SAPeerAgent(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerId() {
        return peerId;
    }

    /** Asks the agent for a service connection; true when the agent accepted it. */
    public boolean connect(SAAgentV2 agent) {
        agent.requestedBy(this);
        return socket != null;
    }

    public boolean isConnected() {
        return socket != null;
    }

    /** Sends a request to the phone on a channel. */
    public void send(int channelId, byte[] data) {
        SASocket to = socket;
        if (to == null) {
            throw new IllegalStateException(peerId + " is not connected");
        }
        to.onReceive(channelId, data.clone());
    }

    /** The next message the phone sent, waiting up to timeoutMs; null when none came. */
    public Message receive(long timeoutMs) throws InterruptedException {
        return fromPhone.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Ends the link from the watch's side. */
    public void disconnect() {
        SASocket to = socket;
        socket = null;
        if (to != null) {
            to.unlink();
            to.onServiceConnectionLost(SASocket.CONNECTION_LOST_PEER_DISCONNECTED);
        }
    }

    void link(SASocket socket) {
        this.socket = socket;
        socket.link(this);
    }

    void unlink(SASocket from) {
        if (socket == from) {
            socket = null;
        }
    }

    void deliver(int channelId, byte[] data) {
        fromPhone.add(new Message(channelId, data));
    }
}
