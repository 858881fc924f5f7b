/*
 * Base receiver for push broadcasts. onReceive hands each intent to a new MessageTask thread,
 * which parses the "EXTRA" JSON into a UMPushMessage and routes by action. Message-arrived calls
 * onMessageReceived and then posts a notification; clicked calls onNotificationClicked; DEFAULT
 * does nothing. Subclasses override the two empty hooks, which run on that worker thread, not the
 * main thread.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class UMPushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Returns at once, leaving parsing and routing to the thread, so onReceive stays short.
		new MessageTask(context, intent).start();
	}

	/**
	 * 当收到消息后触发
	 * 
	 * @param context
	 * @param message
	 */
	protected void onMessageReceived(Context context, UMPushMessage message) {

	}
	/**
	 * 通知栏被点击时触发
	 * @param context
	 * @param message
	 */
	protected void onNotificationClicked(Context context,UMPushMessage message){
	}

	protected class MessageTask extends Thread {
		private Context context;
		private Intent intent;

		public MessageTask(Context context, Intent intent) {
			this.context = context;
			this.intent = intent;
		}

		@Override
		public void run() {
			try {
				super.run();
				String action = intent.getAction();

				String json = intent.getStringExtra("EXTRA");

				// With disableHtmlEscaping, characters such as < and & are kept as they are. A
				// missing "EXTRA" makes fromJson return null. The arrived branch then throws on
				// msg.getTitle(), and the catch below handles it.
				UMPushMessage msg = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().fromJson(json, UMPushMessage.class);

				if ("com.norsabex.android.msky.app.DEFAULT".equals(action)) {

				} else if ("com.norsabex.android.msky.app.NOTIFICATION_MESSAGEARRIVED"
						.equals(action)) {
					onMessageReceived(context, msg);
					// Passes the raw JSON, which NotificationHelper puts into the click intent's
					// "EXTRA".
					new NotificationHelper(context).showNotification(json,
							msg.getTitle(), msg.getContent());
				} else if ("com.norsabex.android.msky.app.NOTIFICATION_CLICKED".equals(action)) {
					onNotificationClicked(context,	msg);
				}

			} catch (Exception e) {
				// Catches everything on the worker thread, so a bad payload is printed and dropped
				// rather than ending the process.
				e.printStackTrace();
			}

		}

	}
}
