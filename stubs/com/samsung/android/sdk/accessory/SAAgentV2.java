// A plain stand-in for the Samsung accessory SDK's SAAgentV2 (a device's accessory service): the
// SDK is not served, so the app's watch provider runs on this stand-in (see README).
package com.samsung.android.sdk.accessory;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone's side of the watch link. A peer (SAPeerAgent.connect) asks for a connection: the
 * agent hears onServiceConnectionRequested; acceptServiceConnectionRequest makes a socket of the
 * agent's socket class (an inner class gets the agent as its outer instance), links it to the peer
 * and reports onServiceConnectionResponse with CONNECTION_SUCCESS, or CONNECTION_ALREADY_EXIST
 * (and no socket) when that peer is already connected. requestAgent hands out the one agent of a
 * class, making it through its (Context) constructor the first time.
 */
public abstract class SAAgentV2 {
    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_ALREADY_EXIST = 1029;
    public static final int CONNECTION_FAILURE_DEVICE_UNREACHABLE = 1030;

    private static final Map<String, SAAgentV2> agents = new HashMap<>();

    private final String tag;
    private final Class<? extends SASocket> socketClass;

    public interface RequestAgentCallback {
        void onAgentAvailable(SAAgentV2 agent);

        void onError(int errorCode, String message);
    }

    protected SAAgentV2(String tag, Context context, Class<? extends SASocket> socketClass) {
        this.tag = tag;
        this.socketClass = socketClass;
        synchronized (agents) {
            agents.put(getClass().getName(), this);
        }
    }

    public static void requestAgent(Context context, String agentClassName, RequestAgentCallback callback) {
        SAAgentV2 agent;
        synchronized (agents) {
            agent = agents.get(agentClassName);
        }
        if (agent == null) {
            try {
                agent = (SAAgentV2) Class.forName(agentClassName).getConstructor(Context.class)
                        .newInstance(context.getApplicationContext());
            } catch (ReflectiveOperationException | ClassCastException e) {
                callback.onError(CONNECTION_FAILURE_DEVICE_UNREACHABLE, e.toString());
                return;
            }
        }
        callback.onAgentAvailable(agent);
    }

    /** Drops this agent; requestAgent makes a new one next time. */
    public void releaseAgent() {
        synchronized (agents) {
            agents.remove(getClass().getName(), this);
        }
    }

    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        acceptServiceConnectionRequest(peerAgent);
    }

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);

    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {
    }

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        if (peerAgent.isConnected()) {
            onServiceConnectionResponse(peerAgent, null, CONNECTION_ALREADY_EXIST);
            return;
        }
        SASocket socket;
        try {
            if (socketClass.getEnclosingClass() != null && !Modifier.isStatic(socketClass.getModifiers())) {
                Constructor<? extends SASocket> constructor =
                        socketClass.getDeclaredConstructor(socketClass.getEnclosingClass());
                constructor.setAccessible(true);
                socket = constructor.newInstance(this);
            } else {
                Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                socket = constructor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            onError(peerAgent, tag + ": cannot make socket " + socketClass.getName() + ": " + e, CONNECTION_FAILURE_DEVICE_UNREACHABLE);
            return;
        }
        peerAgent.link(socket);
        onServiceConnectionResponse(peerAgent, socket, CONNECTION_SUCCESS);
    }

    void requestedBy(SAPeerAgent peerAgent) {
        onServiceConnectionRequested(peerAgent);
    }
}
