package com.norsabex.android.msky.app.module.friend;

import android.view.View;

import com.norsabex.android.msky.app.dao.impl.FriendDao;

/** "Clear": deletes the stored system messages and shows the list again (empty). */
class SystemMsgClearClickListener implements View.OnClickListener {
    private final SystemMsgListActivity activity;

    SystemMsgClearClickListener(SystemMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendDao.getInstance(activity).clearSystemChatList();
        activity.loadMessages();
    }
}
