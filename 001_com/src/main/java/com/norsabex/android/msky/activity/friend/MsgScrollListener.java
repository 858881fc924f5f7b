package com.norsabex.android.msky.activity.friend;

import android.widget.AbsListView;

import com.norsabex.android.msky.bean.SystemMessage;
import com.norsabex.android.msky.util.task.BackgroundTask;

/** When the system message list stops, loads the avatars of the shown senders not loaded yet. */
class MsgScrollListener implements AbsListView.OnScrollListener {

	private final SystemMsgListActivity activity;

	MsgScrollListener(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || activity.pendingIds == null) {
			return;
		}
		activity.pendingIds.clear();
		for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
			Object item = view.getItemAtPosition(i);
			if (!(item instanceof SystemMessage)) {
				continue;
			}
			long friendId;
			try {
				friendId = Long.parseLong(((SystemMessage) item).getFriendId());
			} catch (Exception e) {
				continue;
			}
			if (friendId != 0 && !activity.loadedIds.contains(friendId)) {
				activity.pendingIds.add(friendId);
				activity.loadedIds.add(friendId);
			}
		}
		if (!activity.pendingIds.isEmpty()) {
			new BackgroundTask(activity.appContext, activity.pendingIds, activity.loadHandler, (byte) 0).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
