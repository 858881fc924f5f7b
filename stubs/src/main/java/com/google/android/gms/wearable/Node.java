// Stand-in for Google Play services (com.google.android.gms, not served on Maven Central). A plain stand-in:
// Play services are not on this device, so clients fail to connect and calls answer with a failed status.
// Node: a connected device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
