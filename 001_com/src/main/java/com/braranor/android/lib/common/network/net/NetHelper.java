package com.braranor.android.lib.common.network.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import share.util.ToastUtil2;

/**
 * Registers a NetWorkStateReceiver for connectivity-change broadcasts. The receiver is built
 * around the NetChangeInterface given at construction.
 */
public class NetHelper {
    private Context context;
    private NetChangeInterface netChangeInterface;
    private NetWorkStateReceiver netWorkStateReceiver;

    public NetHelper(NetChangeInterface netChangeInterface) {
        this.netChangeInterface = netChangeInterface;
    }

    private void setBroadcastReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        // Registration is skipped when either argument is null, so nothing is registered and no
        // exception is thrown.
        if (!ToastUtil2.isAnyNull(new Object[]{context, broadcastReceiver})) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void removeBroadcastReceiver(Context context) {
        if (!ToastUtil2.isAnyNull(new Object[]{context, netWorkStateReceiver})) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second call. It is caught here and only logged.
            try {
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNetChangeListener(Context context) {
        this.context = context;
        // Each call replaces the stored receiver, so removeBroadcastReceiver can unregister only
        // the latest one.
        netWorkStateReceiver = new NetWorkStateReceiver(netChangeInterface);
        setBroadcastReceiver(context, netWorkStateReceiver);
    }
}
