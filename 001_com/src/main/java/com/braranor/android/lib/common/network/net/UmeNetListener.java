/*
 * Registers and removes a NetWorkStateReceiver that forwards connectivity changes to the
 * NetChangeInterface passed to the constructor. Call setNetChangeListener to start listening and
 * removeBroadcastReceiver to stop it. Each setNetChangeListener call creates a new receiver and
 * replaces the field, and removal only unregisters the receiver held in that field.
 */
package com.braranor.android.lib.common.network.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class UmeNetListener {

    private NetChangeInterface netChangeInterface;
    private NetWorkStateReceiver netWorkStateReceiver;
    private Context context;

    public UmeNetListener(NetChangeInterface netChangeInterface) {
        this.netChangeInterface = netChangeInterface;
    }

    /**
     * Each call builds a new receiver, so its first-broadcast skip starts again.
     */
    public void setNetChangeListener(Context context) {
        this.context = context;
        netWorkStateReceiver = new NetWorkStateReceiver(netChangeInterface);
        setBroadcastReceiver(context, netWorkStateReceiver);
    }

    private void setBroadcastReceiver(Context mActivity, BroadcastReceiver broadcastReceiver) {
        // A null context or receiver makes this a silent no-op, and registration errors are
        // swallowed, so the caller is never told whether listening started.
        if (null != mActivity && null != broadcastReceiver) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                mActivity.registerReceiver(broadcastReceiver, myIntentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Call this with the same context that was used to register. Unregistering a receiver that is
     * not registered throws, and that exception is caught and printed.
     */
    public void removeBroadcastReceiver(Context context) {
        if (null != context && null != netWorkStateReceiver) {
            try {
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
