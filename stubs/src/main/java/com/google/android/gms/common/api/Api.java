// Stand-in for Google Play services (com.google.android.gms, not served on Maven Central). A plain stand-in:
// Play services are not on this device, so clients fail to connect and calls answer with a failed status.
// Api: one Play services API that a client can ask for.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
