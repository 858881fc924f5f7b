// Stand-in for Google Play services (com.google.android.gms, not served on Maven Central). A plain stand-in:
// Play services are not on this device, so clients fail to connect and calls answer with a failed status.
// MessageApi: messages to and from other devices; without Play services none is sent or received.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class MessageApi {

    public static final int UNKNOWN_REQUEST_ID = -1;

    public interface SendMessageResult extends Result {
        int getRequestId();
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        return new PendingResult<SendMessageResult>(new SendMessageResult() {
            @Override
            public int getRequestId() {
                return UNKNOWN_REQUEST_ID;
            }

            @Override
            public Status getStatus() {
                return Wearable.notConnected();
            }
        });
    }

    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        return new PendingResult<>(Wearable.notConnected());
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        return new PendingResult<>(Wearable.notConnected());
    }
}
