package com.norsabex.android.msky.activity.flightcomment;

import android.os.Handler;
import android.os.Message;

/**
 * The home page's replies by request: 0 a page of comments, 1 a comment deleted (the list is
 * reloaded from page 1), 2 and 4 a comment or addition opened.
 */
class CommentPublishHandler extends Handler {
	private final FlightCommentHomeActivity activity;

	CommentPublishHandler(FlightCommentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.detailHandler.handleMessage(msg);
			break;
		case 1:
			activity.pageNum = 1;
			activity.loadingMore = false;
			activity.showHeader = false;
			activity.needRefresh = true;
			activity.requestFlightComments();
			break;
		case 2:
		case 4:
			activity.initHandler.handleMessage(msg);
			break;
		default:
			break;
		}
	}
}
