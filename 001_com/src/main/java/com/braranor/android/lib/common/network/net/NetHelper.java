/*
 * Wraps network helpers: a connectivity broadcast receiver that forwards changes to a
 * NetChangeInterface, connection-state and access-point queries, mobile-number checks and an
 * error-log upload. Call setNetChangeListener to create and register the receiver, and call
 * removeBroadcastReceiver to unregister it; the static helpers need no instance.
 */
package com.braranor.android.lib.common.network.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.AppUtils;

import java.util.regex.Pattern;

import share.util.ToastUtil2;

public class NetHelper {
    private Context context;
    private NetChangeInterface netChangeInterface;
    private NetWorkStateReceiver netWorkStateReceiver;

    public NetHelper(NetChangeInterface netChangeInterface) {
        this.netChangeInterface = netChangeInterface;
    }

    /**
     * Registers the receiver for CONNECTIVITY_ACTION alone. The call is skipped when
     * ToastUtil2.isAnyNull reports a null among the two arguments.
     */
    private void setBroadcastReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (!ToastUtil2.isAnyNull(new Object[]{context, broadcastReceiver})) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void removeBroadcastReceiver(Context context) {
        if (!ToastUtil2.isAnyNull(new Object[]{context, netWorkStateReceiver})) {
            // Unregistering a receiver that is not registered, for instance on a second call,
            // throws; the catch keeps that from reaching the caller.
            try {
                context.unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNetChangeListener(Context context) {
        this.context = context;
        // Each call builds a new receiver and overwrites the field, so a second call without
        // removal leaves the earlier receiver registered but out of reach of
        // removeBroadcastReceiver.
        netWorkStateReceiver = new NetWorkStateReceiver(netChangeInterface);
        setBroadcastReceiver(context, netWorkStateReceiver);
    }

    /** 0 Wi-Fi, 1 another network, 2 no network. */
    public static int checkNetStatus(Context context) {
        return AppUtils.checkNetStatus(context);
    }

    public static int checkNetStatus() {
        return AppUtils.checkNetStatus(UmeSystem.getApp());
    }

    /** Eleven digits starting 13-19: a mainland mobile number as typed, without spaces. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isConnected() {
        return NetWorkStateReceiver.isConnected();
    }

    /** A mobile number, spaces and dashes the user typed ignored. */
    public static boolean isMobile(String number) {
        // "138-1234 5678" is stripped to "13812345678" and passes, while isRealMobile rejects the
        // same input; null gives false.
        return number != null && MOBILE.matcher(number.replaceAll("[\\s-]", "")).matches();
    }

    /** A mobile number exactly as given. */
    public static boolean isRealMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** The lower-case name of the mobile network's access point ("cmwap", "cmnet", ...), or "". */
    public static String getapn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives "" when there is no connectivity service, no active network, a non-mobile network
        // such as Wi-Fi, or no extra info to hold the name.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return "";
        }
        return info.getExtraInfo().toLowerCase();
    }

    public static void uploadNetworkError(int process, String requestType, Exception e, int errno) {
        // For example, errno 5, requestType "login" and process 2 give "network error 5 in login
        // (process 2)", which is uploaded together with the exception.
        SystemLog.upload("network error " + errno + " in " + requestType + " (process " + process + ")", e);
    }
}
