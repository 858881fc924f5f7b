/*
 * Broadcast receiver that turns connectivity broadcasts into netOk or netOffline calls on a
 * NetChangeInterface. The first broadcast after construction is ignored, and each later one checks
 * the active network on the application context from UmeSystem. The static isConnected and isNetOk
 * checks can also be used without a receiver instance.
 */
package com.braranor.android.lib.common.network.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braranor.android.lib.common.config.UmeSystem;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private NetChangeInterface netChangeInterface;
    /**
     * True until the first broadcast arrives; a connectivity broadcast can reach the receiver as
     * soon as it is registered, and skipping that one keeps registration from raising a callback.
     */
    private boolean isFirstTime;

    public NetWorkStateReceiver(NetChangeInterface netChangeInterface) {
        this.netChangeInterface = netChangeInterface;
        isFirstTime = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isFirstTime) {
            isFirstTime = false;
            return;
        }

        // With a null listener, broadcasts are received but nothing is called.
        if (netChangeInterface != null) {
            if (isNetOk()) {
                netChangeInterface.netOk();
            } else {
                netChangeInterface.netOffline();
            }

        }

    }

    // 获得ConnectivityManager对象
    private static NetworkInfo getActiveNetworkInfo() {
        // Uses the application context from UmeSystem, not the context passed to onReceive, so the
        // static checks work without any activity.
        ConnectivityManager connMgr = (ConnectivityManager) UmeSystem.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取ConnectivityManager对象对应的NetworkInfo对象
        // 获取当前的网络连接信息
        return connMgr.getActiveNetworkInfo();

    }

    public static boolean isConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNetOk() {
        return isConnected();
    }
}
