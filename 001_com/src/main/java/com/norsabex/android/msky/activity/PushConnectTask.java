package com.norsabex.android.msky.activity;

/**
 * The push connection is not there: it is made again (in the background); when that fails the home page
 * says so.
 */
class PushConnectTask implements Runnable {

	private final MainActivity activity;

	PushConnectTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!org.elderen.client.PushConnectionHolder.getInstance().connect()) {
			MainActivity.sendBusinessMessage(activity, "消息推送暂不可用");
		}
	}
}
