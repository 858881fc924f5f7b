// Stand-in for Google Play services (com.google.android.gms, not served on Maven Central). A plain stand-in:
// Play services are not on this device, so clients fail to connect and calls answer with a failed status.
// Wearable: the wearable API and its capability and message parts.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

public final class Wearable {

    public static final Api<Object> API = new Api<>("Wearable.API");
    public static final CapabilityApi CapabilityApi = new CapabilityApi();
    public static final MessageApi MessageApi = new MessageApi();

    private Wearable() {
    }

    static Status notConnected() {
        return new Status(Status.API_NOT_CONNECTED, "Google Play services are not available");
    }
}
