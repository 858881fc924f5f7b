/*
 * Calls a NetworkStateListener when a broadcast arrives while an active network is connected;
 * static helpers read connectivity through AppSession's context.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braranor.android.lib.common.app.AppSession;

public class NetWorkStateReceiver extends BroadcastReceiver {
	private NetworkStateListener listener;

	public NetWorkStateReceiver(NetworkStateListener l) {
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with no listener, or while offline, are dropped, so the listener hears only
		// of regained or present connectivity.
		if (listener != null) {
			if (isOnline()) {
				listener.onNetworkStateChanged();
			}
		}
	}

	private static NetworkInfo getActiveNetworkInfo2() {
		ConnectivityManager cm = (ConnectivityManager) AppSession.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 网络是否有效
	 *
	 * @return 网络状态是否正常
	 */
	public static boolean isNetworkConnected() {
		NetworkInfo ni = getActiveNetworkInfo2();
		// No active network gives null, which counts as offline.
		return ni != null && ni.isConnected();
	}

	public static boolean isOnline() {
		return isNetworkConnected();
	}
}
