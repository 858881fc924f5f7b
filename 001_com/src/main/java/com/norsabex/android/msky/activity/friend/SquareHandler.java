package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;

/**
 * The friend square's handler: the square's users (226) fill the grid and the list and end their
 * pull-to-refresh; loaded avatars (0, BackgroundTask) redraw them.
 */
class SquareHandler extends Handler {

	private final FriendSquareActivity activity;

	SquareHandler(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 226 && msg.obj instanceof S2cSquareInfo) {
			activity.squareInfo = (S2cSquareInfo) msg.obj;
			if (activity.squareInfo.getSquareInfos() != null) {
				activity.subItems.clear();
				activity.subItems.addAll(activity.squareInfo.getSquareInfos());
			}
			activity.refreshGridContent();
			FriendSquareActivity.refreshListContent(activity);
			activity.listView.refreshComplete();
			activity.gridView.refreshComplete();
		} else if (msg.what == 0) {
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
			if (activity.gridAdapter != null) {
				activity.gridAdapter.notifyDataSetChanged();
			}
		}
	}
}
