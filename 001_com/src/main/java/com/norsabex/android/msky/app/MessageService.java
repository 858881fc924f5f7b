/*
 * Runs in the background on the watch, linking it to a phone over the Wearable APIs and turning
 * phone messages into screens. onCreate builds the Google API client and joins the default
 * EventBus; onStartCommand connects it, and onConnected then adds the capability and message
 * listeners and asks once which nodes advertise the phone-app capability. The query result and
 * later capability changes both store the chosen node in mAndroidPhoneNodeWithApp, which
 * sendMessage needs before it can send anything. Incoming messages are routed by path in
 * onMessageReceived to an activity, and W2PWearEvent posts on the app's EventBus are forwarded to
 * the phone.
 */
package com.norsabex.android.msky.app;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wear.ambient.AmbientMode;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageService extends Service implements AmbientMode.AmbientCallbackProvider,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        CapabilityApi.CapabilityListener,
        MessageApi.MessageListener {

    private static final String TAG = "MainWearService";

    /**
     * Capability name the phone side must advertise; the same string is used to query, to listen
     * and to stop listening, so all three uses must stay in step.
     */
    private static final String CAPABILITY_PHONE_APP = "verify_remote_norsabex";
    private static final String WELCOME_MESSAGE = "Welcome to NorsaBex Wear app!\n\n";
    /**
     * Template with one %s slot, filled with the phone node's display name in
     * verifyNodeAndUpdateUI; a node named Phone 1 gives a text ending in "installed on your Phone
     * 1!" plus the follow-up line.
     */
    private static final String INSTALLED_MESSAGE = WELCOME_MESSAGE +
            "Mobile app installed on your %s!\n\n" +
            "You can now use MessageApi, DataApi, etc.";
    private static final String CHECKING_MESSAGE = WELCOME_MESSAGE +
            "Checking for Mobile app...\n";
    private static final String MISSING_MESSAGE = WELCOME_MESSAGE +
            "You are missing the required phone app, please click on the button below to install it on your phone.\n";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Phone node known to have the capability, or null while none is known; set by the query
     * result and by onCapabilityChanged, and read by verifyNodeAndUpdateUI and sendMessage.
     */
    private Node mAndroidPhoneNodeWithApp;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onCreate()");
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        super.onCreate();
        // The client is built but not connected here; connecting happens in onStartCommand, and
        // the listeners are only attached once onConnected fires.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        // Runs on every start request, so repeated starts call connect again on the same client.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        EventBus.getDefault().unregister(this);
        // Listeners are only removed while connected, matching where onConnected added them;
        // disconnect runs either way.
        if (mGoogleApiClient.isConnected()) {
            Wearable.CapabilityApi.removeCapabilityListener(mGoogleApiClient, this, CAPABILITY_PHONE_APP);
            Wearable.MessageApi.removeListener(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public android.support.wear.ambient.AmbientMode.AmbientCallback getAmbientCallback() {
        Log.d(TAG, "getAmbientCallback()");
        return new MyAmbientCallback();
    }

    /**
     * Ambient entry and exit are only logged; no state of the service changes.
     */
    private class MyAmbientCallback extends AmbientMode.AmbientCallback {
        @Override
        public void onEnterAmbient(Bundle ambientDetails) {
            super.onEnterAmbient(ambientDetails);
            Log.d(TAG, "onEnterAmbient() " + ambientDetails);
        }

        @Override
        public void onExitAmbient() {
            super.onExitAmbient();
            Log.d(TAG, "onExitAmbient()");
        }
    }

    /**
     * Returns the last node the set's iterator yields, with no test applied; with nodes A and B
     * the result depends on iteration order. For an empty set the loop never runs and null comes
     * back, which verifyNodeAndUpdateUI reports as the missing-app case.
     */
    private Node pickBestNodeId(Set<Node> nodes) {
        Log.d(TAG, "pickBestNodeId(): " + nodes);
        Node bestNodeId = null;
        for (Node node : nodes) {
            bestNodeId = node;
        }
        return bestNodeId;
    }

    /**
     * Only writes to the log: the filled installed text when a node is known, otherwise the
     * missing-app text.
     */
    private void verifyNodeAndUpdateUI() {
        Log.d(TAG, "verifyNodeAndUpdateUI(): ");
        if (mAndroidPhoneNodeWithApp != null) {
            String installed = String.format(INSTALLED_MESSAGE, mAndroidPhoneNodeWithApp.getDisplayName());
            Log.d(TAG, installed);
        } else {
            Log.d(TAG, MISSING_MESSAGE);
        }
    }

    private void checkIfPhoneHasApp() {
        Log.d(TAG, "checkIfPhoneHasApp()");
        // FILTER_ALL asks for every node that has declared the capability, not only those
        // reachable right now; the answer arrives asynchronously in the callback below.
        PendingResult<CapabilityApi.GetCapabilityResult> pendingResult = Wearable.CapabilityApi.getCapability(mGoogleApiClient, CAPABILITY_PHONE_APP, CapabilityApi.FILTER_ALL);

        pendingResult.setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
            @Override
            public void onResult(@NonNull CapabilityApi.GetCapabilityResult getCapabilityResult) {
                Log.d(TAG, "onResult(): " + getCapabilityResult);
                // On a failed status the stored node is left as it was, so an earlier result still
                // stands.
                if (getCapabilityResult.getStatus().isSuccess()) {
                    CapabilityInfo capabilityInfo = getCapabilityResult.getCapability();
                    mAndroidPhoneNodeWithApp = pickBestNodeId(capabilityInfo.getNodes());
                    verifyNodeAndUpdateUI();
                } else {
                    Log.d(TAG, "Failed CapabilityApi: " + getCapabilityResult.getStatus());
                }
            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected()");
        // The listener keeps mAndroidPhoneNodeWithApp current after the one-off query below, which
        // covers only the state at connect time.
        Wearable.CapabilityApi.addCapabilityListener(mGoogleApiClient, this, CAPABILITY_PHONE_APP);
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
        checkIfPhoneHasApp();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): connection to location client suspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed(): " + connectionResult);
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Log.d(TAG, "onCapabilityChanged(): " + capabilityInfo);
        // A change that leaves no nodes sets the field back to null, after which sendMessage sends
        // nothing.
        mAndroidPhoneNodeWithApp = pickBestNodeId(capabilityInfo.getNodes());
        verifyNodeAndUpdateUI();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Any failure while handling a message, such as malformed JSON in Gson, is caught and
        // logged here, so no activity starts and the listener keeps working.
        try {
            String event = messageEvent.getPath();
            // The payload bytes are decoded with the platform default charset.
            String data = new String(messageEvent.getData());

            Log.d(TAG, "onMessageReceived(): " + event);
            Log.d(TAG, "onMessageReceived() Data: " + data);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed because activities are started from a Service
            // context rather than from another activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean startIntent = true;
            if (UmeUtil.EVENT_LOGIN.equals(event)) {
                intent.putExtra("data", data);
                // The raw payload is both passed to the login screen and stored as the user id in
                // shared preferences.
                UmeUtil.setUserId(data);
                intent.setClass(this, LoginActivity.class);
            } else if (UmeUtil.EVENT_TICKET.equals(event)) {
                intent.setClass(this, NewTripActivity.class);
                // The ticket JSON is parsed here into a WearTicket and passed under the data
                // extra, which NewTripActivity reads back.
                Gson gson = new GsonBuilder().create();
                WearTicket bean = gson.fromJson(data, WearTicket.class);
                intent.putExtra("data", bean);
            } else if (UmeUtil.EVENT_CHECKIN.equals(event)) {
                // Check-in and flight screens get no extra; their payload is ignored.
                intent.setClass(this, CheckInOpenActivity.class);
            } else if (UmeUtil.EVENT_ARRIVE.equals(event)) {
                intent.setClass(this, FlightArriveActivity.class);
                Gson gson = new GsonBuilder().create();
                WearFlightArrive bean = gson.fromJson(data, WearFlightArrive.class);
                intent.putExtra("data", bean);
            } else if (UmeUtil.EVENT_BOARDING.equals(event)) {
                intent.setClass(this, BoardingActivity.class);
                Gson gson = new GsonBuilder().create();
                WearBoarding bean = gson.fromJson(data, WearBoarding.class);
                intent.putExtra("data", bean);
            } else if (UmeUtil.EVENT_GATE_CHANGE.equals(event)) {
                intent.setClass(this, BoardingGateChangeActivity.class);
                Gson gson = new GsonBuilder().create();
                WearGateChange bean = gson.fromJson(data, WearGateChange.class);
                intent.putExtra("data", bean);
            } else if (UmeUtil.EVENT_FLIGHT.equals(event)) {
                intent.setClass(this, FlightInfoActivity.class);
            } else if (UmeUtil.EVENT_TRAVEL.equals(event)) {
                // An empty travel payload starts nothing and leaves the stored trip list as it
                // was. Otherwise the JSON is saved under SP_TRIP first, because TripListActivity
                // builds its list from that stored value, not from the intent.
                if (TextUtils.isEmpty(data)) {
                    startIntent = false;
                } else {
                    UmeUtil.putString(UmeUtil.SP_TRIP, data);
                    intent.setClass(this, TripListActivity.class);
                }
            } else {
                // Any other path, including UmeUtil.EVENT_NOTIFICATION, starts no activity.
                startIntent = false;
            }
            if (startIntent)
                startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived()", e);
        }
    }

    /**
     * Completion callback for sendMessage; exactly one of the two methods runs, when the send
     * result arrives.
     */
    interface WearMessage {
        void onError();

        void onSuccess();
    }

    /**
     * Sends only when a phone node is known; with mAndroidPhoneNodeWithApp null the call returns
     * at once and neither callback runs. The event string becomes the message path and sendDatas
     * the body.
     */
    private void sendMessage(final String event, final byte[] sendDatas, final WearMessage wearMessage) {
        if (mAndroidPhoneNodeWithApp != null) {
            String nodeId = mAndroidPhoneNodeWithApp.getId();
            Wearable.MessageApi.sendMessage(mGoogleApiClient, nodeId, event, sendDatas)
                    .setResultCallback(
                            new ResultCallback<MessageApi.SendMessageResult>() {
                                @Override
                                public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                    if (!sendMessageResult.getStatus().isSuccess()) {
                                        Log.d(TAG, "sendMessage Fail");
                                        if (wearMessage != null)
                                            wearMessage.onError();
                                    } else {
                                        Log.d(TAG, "sendMessage Success");
                                        if (wearMessage != null)
                                            wearMessage.onSuccess();
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Receives W2PWearEvent posts from the default EventBus, the same event type the trip
     * activities subscribe to, and forwards each to the phone.
     */
    @Subscribe
    public void onEventMainThread(W2PWearEvent msg) {
        Log.d(TAG, "onEventMainThread(" + msg.getEvent() + "," + msg.getData() + ")");
        String event = msg.getEvent();
        // The message body is the event string's own bytes in the default charset; msg.getData()
        // is only logged, not sent.
        byte[] datas = event.getBytes();
        sendMessage(event, datas, new WearMessage() {
            @Override
            public void onError() {
                Log.d(TAG, "sendMessage Failed");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendMessage Success");
            }
        });
    }
}
