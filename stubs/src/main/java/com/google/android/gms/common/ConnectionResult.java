// Stand-in for Google Play services (com.google.android.gms, not served on Maven Central). A plain stand-in:
// Play services are not on this device, so clients fail to connect and calls answer with a failed status.
// ConnectionResult: why a client could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + (statusCode == SERVICE_MISSING ? "SERVICE_MISSING" : statusCode) + "}";
    }
}
