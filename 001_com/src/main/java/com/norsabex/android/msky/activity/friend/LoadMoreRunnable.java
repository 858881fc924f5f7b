package com.norsabex.android.msky.activity.friend;

import android.widget.AbsListView;
import android.widget.GridView;

import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场列表页面加载效果: collects the shown users of the grid or the list whose avatars were not
 * loaded yet (listNames / gridNames) and loads them (BackgroundTask; the handler redraws).
 */
class LoadMoreRunnable implements Runnable {

	private final FriendSquareActivity activity;

	private final AbsListView view;

	LoadMoreRunnable(FriendSquareActivity activity, AbsListView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		List<String> loaded = view instanceof GridView ? activity.gridNames : activity.listNames;
		List<String> pending = new ArrayList<String>();
		synchronized (loaded) {
			for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
				Object item = view.getItemAtPosition(i);
				if (!(item instanceof S2cSquareInfoSub)) {
					continue;
				}
				String name = ((S2cSquareInfoSub) item).getUserName();
				if (!CommonUtil.isBlank(name) && !loaded.contains(name)) {
					loaded.add(name);
					pending.add(name);
				}
			}
		}
		if (!pending.isEmpty()) {
			new BackgroundTask(activity.context, pending, activity.handler).load();
		}
	}
}
