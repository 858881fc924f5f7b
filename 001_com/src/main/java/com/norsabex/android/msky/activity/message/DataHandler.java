package com.norsabex.android.msky.activity.message;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of the message centre: the summaries (200360, id 0) are kept and listed; a flight's
 * status (id 27) opens its details; the delete (id 363) and mark-read (id 364) answers update the
 * list.
 */
class DataHandler extends Handler {
	private final MessageListActivity activity;

	DataHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageListActivity.handleInBackground(activity, msg.getData());
			break;
		case 27:
			MessageListActivity.handleFlightStatusResult(activity, msg.getData());
			break;
		case 363:
			MessageListActivity.handleDeleteResult(activity, msg.getData());
			break;
		case 364:
			MessageListActivity.handleReadResult(activity, msg.getData());
			break;
		default:
			break;
		}
	}
}
