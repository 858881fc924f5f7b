package com.norsabex.android.msky.activity.friend;

import android.view.View;

import com.norsabex.android.msky.dao.FriendDao;

/** "清空" of SystemMsgListActivity: the system messages are removed and the list shown again (empty). */
class ClearMsgClickListener implements View.OnClickListener {

	private final SystemMsgListActivity activity;

	ClearMsgClickListener(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FriendDao.init(activity.getApplicationContext());
		FriendDao.clearSystemMessages();
		activity.loadMessages();
	}
}
