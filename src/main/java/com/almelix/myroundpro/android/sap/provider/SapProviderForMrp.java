/*
 * Runs the phone side of a Samsung Accessory connection: it accepts every non-null peer's
 * connection request, keeps the resulting socket in mConnectionHandler, and answers text commands
 * arriving on channel 201. Each received payload is matched by substring in dataParsing on a new
 * thread, which replies through sendResponse with a JSON object. For the open commands it also
 * broadcasts SAP_INTENT_OPEN_ACTION so the app switches screen. Location updates arrive through
 * EventBus, registered only in test builds, and are forwarded the same way. mConnectionHandler is
 * shared between SDK callbacks and these worker threads and is cleared when the connection is
 * lost, after which sends are dropped with a log line.
 */
package com.almelix.myroundpro.android.sap.provider;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgentV2;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;
import com.almelix.myroundpro.android.BuildEnvironment;
import com.almelix.myroundpro.android.eventbus.models.SapLocationEvent;
import com.almelix.myroundpro.android.sap.command.CommandSpec;
import com.almelix.myroundpro.android.sap.keys.Keys;
import com.almelix.myroundpro.android.sap.receiver.SapBroadcastReceiver;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SapProviderForMrp extends SAAgentV2 {

    private static final String TAG = "SapProviderForMrp";

    /**
     * Only payloads received on this channel are parsed, and every reply and location update is
     * sent on it as well.
     */
    private static final int CHANNEL_ID = 201;

    private Context mContext = null;

    private ServiceConnection mConnectionHandler = null;

    /**
     * Passed to the SAAgentV2 constructor so the SDK creates ServiceConnection instances as the
     * socket type for accepted connections.
     */
    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;

    public SapProviderForMrp(Context context) {
        super(TAG, context, SASOCKET_CLASS);
        mContext = context;

        SA mAccessory = new SA();
        // Initialisation failure is handled in two ways. An SsdkUnsupportedException that
        // processUnsupportedException rates as fatal returns before the EventBus registration,
        // while any other exception is only printed and construction continues.
        try {
            mAccessory.initialize(mContext);
        } catch (SsdkUnsupportedException e) {
            // try to handle SsdkUnsupportedException
            if (processUnsupportedException(e) == true) {
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Location events are subscribed to only in test builds, so in other builds
        // onLocationChanged gets no events and locations go out only through direct sendLocation
        // calls.
        if (BuildEnvironment.isTestVersion()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
        super.onFindPeerAgentsResponse(peerAgents, result);
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        if (peerAgent != null) {
            Logger.d(getClass(), "onServiceConnectionRequested : peerId = " + peerAgent.getPeerId());
            // Accepts unconditionally; the socket arrives later in onServiceConnectionResponse.
            acceptServiceConnectionRequest(peerAgent);
        } else {
            Logger.d(getClass(), "onServiceConnectionRequested : peerAgent is NULL");
        }
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        if (result == SAAgentV2.CONNECTION_SUCCESS) {
            Logger.d(getClass(), "onServiceConnectionResponse, CONNECTION_SUCCESS");
            if (socket != null) {
                // Becomes the connection every reply uses. It is replaced on each successful
                // connection and left unchanged on CONNECTION_ALREADY_EXIST or any other result.
                mConnectionHandler = (ServiceConnection) socket;
            } else {
                Logger.d(getClass(), "onServiceConnectionResponse, socket is NULL");
            }
        } else if (result == SAAgentV2.CONNECTION_ALREADY_EXIST) {
            Logger.e(getClass(), "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        }
    }

    @Override
    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {
        Logger.d(getClass(), "onAuthenticationResponse, not handling anything here right now. error = " + error);
    }

    @Override
    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        super.onError(peerAgent, errorMessage, errorCode);
    }

    @Override
    public void releaseAgent() {
        // Unregisters first so no location event reaches the agent after the SDK releases it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.releaseAgent();
    }

    private boolean processUnsupportedException(SsdkUnsupportedException e) {
        e.printStackTrace();
        int errType = e.getType();
        // Defaults to fatal, so any unlisted error type, as well as the first three listed, makes
        // the constructor return early; only LIBRARY_UPDATE_IS_RECOMMENDED lets it continue.
        boolean exitProgram = true;

        if (errType == SsdkUnsupportedException.VENDOR_NOT_SUPPORTED
                || errType == SsdkUnsupportedException.DEVICE_NOT_SUPPORTED) {
            Logger.e(getClass(), "Device and/or vendor are not supported!");
        } else if (errType == SsdkUnsupportedException.LIBRARY_NOT_INSTALLED) {
            Logger.e(getClass(), "You need to install Samsung Accessory SDK to use this application.");
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED) {
            Logger.e(getClass(), "You need to update Samsung Accessory SDK to use this application.");
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED) {
            // only a recommendation, so the app keeps running
            Logger.e(getClass(), "We recommend that you update your Samsung Accessory SDK before using this application.");
            exitProgram = false;
        }
        return exitProgram;
    }

    private void dataParsing(final int channelId, final String dataSpec) {
        if (channelId == CHANNEL_ID) {
            // Each message gets its own thread so replies are sent off the SDK receive callback.
            // The branches are checked by substring in this order and at most one runs; a payload
            // matching none gets no reply.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (dataSpec.contains(CommandSpec.SAP_REQ_LOGIN)) {
                        responseLoginInfo();
                    } else if (dataSpec.contains(CommandSpec.SAP_REQ_OPEN_STATS)) {
                        responseOpenCommand();
                    } else if (dataSpec.contains(CommandSpec.SAP_REQ_OPEN_CLUB)) {
                        responseOpenClubCommand();
                    } else if (dataSpec.contains(CommandSpec.SAP_RSP_OPEN_ADD_CLUB)) {
                        responseOpenAddClubCommand();
                    }
                }
            }).start();
        } else {
            Logger.d(SapBroadcastReceiver.class, "Invalid channel id.");
        }
    }

    private void responseLoginInfo() {
        Logger.i(SapBroadcastReceiver.class, "Log in request received.");
        String spec;
        Pair<String, String> data0;
        Pair<String, String> data1;

        // For user id 42 the reply is command GetUserLoginInfo, result success, reason Sending
        // user credentials, id "42" and token set to the stored token. With no logged-in user,
        // only a failure reply without data is sent.
        if (AppPreferences.getUserId() == AppPreferences.UNDEFINED_USER_ID) {
            spec = "failure";
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_LOGIN, spec, "User is not logged in");
        } else {
            spec = "success";
            data0 = new Pair<String, String>(Keys.USER_ID, Long.toString(AppPreferences.getUserId()));
            data1 = new Pair<String, String>(Keys.USER_TOKEN, AppPreferences.getToken());
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_LOGIN, spec, "Sending user credentials", data0, data1);
        }
    }

    private void responseOpenCommand() {
        Logger.i(SapBroadcastReceiver.class, "Open command received.");
        if (AppPreferences.getUserId() == AppPreferences.UNDEFINED_USER_ID) {
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_OPEN_STATS, "failure",
                    "User is not logged in");
        } else {
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_OPEN_STATS, "success",
                    "Trying to open stats screen");
        }
        // The screen-open broadcast goes out whether or not the user is logged in; the reply only
        // reports the login state.
        Intent intent = new Intent(Keys.SAP_INTENT_OPEN_ACTION);
        intent.putExtra(Keys.OPEN_TAB_INDEX, 2);
        mContext.sendBroadcast(intent);
    }

    private void responseOpenClubCommand() {
        Logger.i(SapBroadcastReceiver.class, "Open command received.");
        if (AppPreferences.getUserId() == AppPreferences.UNDEFINED_USER_ID) {
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_OPEN_CLUB, "failure", "User is not logged in");
        } else {
            sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_OPEN_CLUB, "success", "Trying to open stats screen");
        }
        Intent intent = new Intent(Keys.SAP_INTENT_OPEN_ACTION);
        intent.putExtra(Keys.OPEN_TAB_INDEX, 4);
        mContext.sendBroadcast(intent);
    }

    private void responseOpenAddClubCommand() {
        Logger.i(SapBroadcastReceiver.class, "Open command received.");
        // Unlike the other open commands, this one sends no reply to the peer and does not check
        // login.
        Intent intent = new Intent(Keys.SAP_INTENT_OPEN_ACTION);
        intent.putExtra(Keys.OPEN_ADD_CLUB, true);
        mContext.sendBroadcast(intent);
    }

    /**
     * Delivered on the main thread; sendLocation then moves the socket write to a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(SapLocationEvent event) {
        sendLocation(event.lat, event.lng);
    }

    public class ServiceConnection extends SASocket {
        public ServiceConnection() {
            super(ServiceConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorMessage, int errorCode) {
            Logger.e(SapBroadcastReceiver.class, ":ServiceConnection, onError : channelId = " + channelId
                    + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        }

        @Override
        public void onReceive(int channelId, byte[] data) {
            // Decodes with the platform default charset, matching the getBytes() used when
            // sending.
            String reqData = new String(data);
            Logger.i(SapBroadcastReceiver.class, ":ServiceConnection, onReceive : channelId = " + channelId + ", reqData = " + reqData);
            dataParsing(channelId, reqData);
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            // Clearing the shared handle makes later sendResponse calls log and return instead of
            // writing to the closed connection.
            mConnectionHandler = null;
            Logger.d(SapBroadcastReceiver.class, ":ServiceConnection, onServiceConnectionLost : reason = " + reason);
            Logger.i(SapBroadcastReceiver.class, "Connection terminated");
        }
    }

    public void sendLocation(final double lat, final double lng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pair<String, String> data0 = new Pair<String, String>(Keys.LAT, Double.toString(lat));
                Pair<String, String> data1 = new Pair<String, String>(Keys.LNG, Double.toString(lng));
                sendResponse(mConnectionHandler, CommandSpec.SAP_RSP_LOCATION, "success",
                        "Sending user credentials", data0, data1);
            }
        }).start();
    }

    @SafeVarargs
    private final void sendResponse(final ServiceConnection socket, final String command, final String result, final String reason, final Pair<String, String>... dataPairs) {
        // A null socket means no connection is up yet or it was lost; the reply is dropped.
        if(socket == null) {
            Logger.e(SapBroadcastReceiver.class, "sendResponse(), connection is null!");
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("command", command);
            jsonObj.put("result", result);
            jsonObj.put("reason", reason);
            // Data pairs are added after the header fields, so a pair keyed command, result or
            // reason would replace that field, and a later duplicate key replaces an earlier one.
            for (Pair<String, String> dataPair : dataPairs) {
                jsonObj.put(dataPair.first, dataPair.second);
            }
            // the payload may carry the user token, so only the header fields are logged
            Logger.d(SapBroadcastReceiver.class, "Sending data to Gear...\ncommand = " + command + ", result = " + result);
            // JSON and I/O failures are printed and swallowed, so callers never learn whether the
            // send succeeded.
            socket.send(CHANNEL_ID, jsonObj.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
