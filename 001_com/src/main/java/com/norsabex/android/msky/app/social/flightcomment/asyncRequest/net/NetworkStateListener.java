package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.net;

/**
 * Hears from {@link NetWorkStateReceiver} that the device is connected again.
 */
public interface NetworkStateListener {
    void onNetworkStateChanged();
}
