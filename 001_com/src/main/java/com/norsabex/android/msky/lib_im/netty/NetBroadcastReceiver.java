/*
 * Reconnects the IM connection when Android reports that connectivity is back. On each
 * CONNECTIVITY_ACTION broadcast it checks the active network through SystemInfo's context. The
 * first broadcast after registration only clears a flag. Later broadcasts with a network up wait
 * briefly, then ask ConnectionManager to connect if it is disconnected.
 */
package com.norsabex.android.msky.lib_im.netty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.norsabex.android.msky.lib_im.util.SystemInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private boolean initialBroadcast = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (isNetworkConnected()) {
                // Registering for this broadcast delivers the current state straight away. The
                // flag is cleared by the first broadcast, whether connected or not.
                if (initialBroadcast) {
                    // the first broadcast after registering is skipped
                    initialBroadcast = false;
                } else {
                    // Sleeps 200 ms on the thread running onReceive before the connection state is
                    // checked.
                    SystemClock.sleep(200);

                    // Passes the application context, which outlives this broadcast delivery.
                    if (!ConnectionManager.getInstance().isConnected())
                        ConnectionManager.getInstance().connectIfDisconnected(context.getApplicationContext());

                }
            } else {
                initialBroadcast = false;
            }

        }
    }

    /**
     * 判断网络连接是否已开
     * */
    private boolean isNetworkConnected() {
        ConnectivityManager connectionManager = (ConnectivityManager) SystemInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectionManager.getActiveNetworkInfo();
        // Having no active network counts as disconnected.
        return network == null ? false : network.isConnected();
    }

}
