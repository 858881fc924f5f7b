package com.norsabex.android.msky.activity.friend;

import android.database.Cursor;
import android.widget.AbsListView;

import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.task.BackgroundTask;

/** When the friends list stops, loads the avatars of the shown friends not loaded yet (user name: column 6). */
class FriendListScrollListener implements AbsListView.OnScrollListener {

	private final FriendListActivity activity;

	FriendListScrollListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		activity.pendingNames.clear();
		for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
			Object item = view.getItemAtPosition(i);
			if (!(item instanceof Cursor) || ((Cursor) item).getInt(3) == 1) {
				continue;
			}
			String friendName = ((Cursor) item).getString(6);
			if (CommonUtil.isBlank(friendName) || friendName.startsWith("and_") || friendName.startsWith("ios_")
					|| activity.allNames.contains(friendName)) {
				continue;
			}
			activity.pendingNames.add(friendName);
			activity.allNames.add(friendName);
		}
		if (!activity.pendingNames.isEmpty()) {
			new BackgroundTask(activity.context, activity.pendingNames, activity.handler).load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
