package org.elderen.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeartActionBroadCast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ServiceState state = ServiceState.getInstance();
		// Heartbeats are dropped, not queued, while the service is between a start request and the
		// end of handleIntent.
		if (!state.busy) {
			// 服务当前没有正在处理的请求时，发送心跳
			Intent i = new Intent("com.norsabex.action.HEARTBEAT");
			// A service start needs the package (implicit service intents are refused).
			i.setPackage(context.getPackageName());
			context.startService(i);
		}
	}
}
