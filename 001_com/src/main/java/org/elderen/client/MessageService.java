/*
 * A sticky background service keeps a network connection alive through ConnectionManager.
 * onStartCommand marks the shared ServiceState busy and posts each start intent with its startId
 * to a MessageHandler on its own HandlerThread. handleIntent turns the intent's action into
 * ConnectionManager calls and clears the busy flag. While the network is up, a repeating wake-up
 * alarm broadcasts to HeartActionBroadCast, which starts this service with the HEARTBEAT action
 * only when it is not busy.
 */
package org.elderen.client;

import com.norsabex.android.msky.lib_im.netty.ConnectionManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

public class MessageService extends Service {
	private static PowerManager powerManager;
	/**
	 * onCreate makes this lock not reference counted, so one release undoes any number of
	 * acquires; the HEARTBEAT branch acquires it and leaves the release to releaseWakeLock.
	 */
	private static PowerManager.WakeLock wakeLock;
	private static ConnectionManager connectionManager;
	// 线程相关
	/** 线程变量 可见性问题*/
	private static volatile Looper serviceLooper;
	/** 线程变量 可见性问题*/
	private static volatile MessageHandler serviceHandler;

	protected static Looper getLooper() {
		return serviceLooper;
	}

	/**
	 * Unlike onCreate and onStartCommand, this publishes a new looper without building a
	 * MessageHandler for it.
	 */
	public static void startWorkerThread() {
		HandlerThread ht = new HandlerThread("norsabex.Service");
		ht.start();
		serviceLooper = ht.getLooper();
	}

	public static void releaseWakeLock() {
		wakeLock.release();
	}

	
	
	// 心跳相关
	private void scheduleHeartbeat() {
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(this, HeartActionBroadCast.class);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so repeated
		// scheduling leaves a single alarm.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The first beat comes 15000 ms (15 s) from now, then one every 180000 ms (3 minutes).
		long triggerTime = System.currentTimeMillis() + 15000L;
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime,
				180000L, pi);
	}

	private void cancelHeartbeat() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(getApplicationContext(), HeartActionBroadCast.class);
		// AlarmManager.cancel matches on an equal intent and request code, not on flags or
		// context, so this finds the alarm set by scheduleHeartbeat.
		PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);
	}
	
	// 为特定的action提供运算内容
	protected final void handleIntent(Intent intent, int startId) {
		// Created lazily on the first handled intent, so it is null until then.
		if (connectionManager == null) {
			connectionManager = ConnectionManager.getInstance(this);
		}
		if(intent != null){
			String action = intent.getAction();
    		if ("com.norsabex.action.HEARTBEAT".equals(action)) {
    			wakeLock.acquire();
    			connectionManager.heartbeat();
    		} else if ("com.norsabex.action.CONNECT".equals(action)) {
    			wakeLock.acquire();
    			connectionManager.dispatch(3);
    			wakeLock.release();
    		} else if ("com.norsabex.action.DISCONNECT".equals(action)) {
    			connectionManager.dispatch(1);
    		} else if ("com.norsabex.action.NETSUCCESS".equals(action)) {
    			connectionManager.setState(1);
    			connectionManager.setNetworkAvailable(true);
    			connectionManager.dispatch(3);
    			connected = true;
    			scheduleHeartbeat();
    		} else if ("com.norsabex.action.NETFAIL".equals(action)) {
    			connectionManager.setNetworkAvailable(false);
    			connectionManager.dispatch(1);
    			cancelHeartbeat();
    			connected = false;
    			// stopSelfResult stops only if startId is the most recent start; if a newer start
    			// arrived, the service keeps running.
    			if (stopSelfResult(startId)) {
    			}
    		} else if ("com.norsabex.action.RELOGIN".equals(action)) {
    			connectionManager.dispatch(7);
    		} else if ("com.norsabex.action.FINALDISCONNECT".equals(action)) {
    			connectionManager.dispatch(1);
    			cancelHeartbeat();
    			stopSelf();
    		}
		}
		// Cleared even for a null intent, so heartbeats are not blocked forever.
		state.busy = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private ServiceState state;
	private boolean connected = false;

	@Override
	public void onCreate() {
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NORSABEX WakeLock");
		wakeLock.setReferenceCounted(false);
		// 记录Service状态
		state = ServiceState.getInstance();
		// 线程管理相关初始化
		HandlerThread ht = new HandlerThread("norsabex.Service");
		ht.start();
		serviceLooper = ht.getLooper();
		serviceHandler = new MessageHandler(this, serviceLooper);
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// With no connected network, no heartbeat is scheduled and the service stops at once.
		if (networkInfo != null && networkInfo.isConnected()) {
			connected = true;
			scheduleHeartbeat();
		} else {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		if(connectionManager != null){
			connectionManager.dispatch(1);
			connectionManager = null;
		}
		serviceLooper.quit();
		// connected is true only while the last network event reported success, so ServiceTwo is
		// started after a destroy that happens with the network up.
		if (connected) {
			startService(new Intent(getApplicationContext(), ServiceTwo.class));
		}
		serviceLooper = null;
		serviceHandler = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Rebuilds the worker thread when it was never made or has died, and resets the connection
		// so it starts again on the new thread.
		if(serviceLooper == null || serviceHandler.getLooper().getThread() == null || !serviceHandler.getLooper().getThread().isAlive()){
			// 线程管理相关初始化
			HandlerThread ht = new HandlerThread("norsabex.Service");
			ht.start();
			serviceLooper = ht.getLooper();
			serviceHandler = new MessageHandler(this, serviceLooper);
			// 重新初始化
			if(connectionManager != null){
				connectionManager.reset();
			}
		}
		// Set before queuing, so a heartbeat alarm that fires while this intent waits does not add
		// another request.
		state.busy = true;
		if (serviceHandler != null) {
			Message msg = serviceHandler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = intent;
			serviceHandler.sendMessage(msg);
		}
		// START_STICKY lets the system recreate the service with a null intent, which handleIntent
		// skips.
		return START_STICKY;
	}
}
