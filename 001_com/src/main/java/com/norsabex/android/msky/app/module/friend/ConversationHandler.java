package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.dao.impl.FriendDao;

import java.lang.ref.WeakReference;

/**
 * The conversation screen's handler (published as AppState.conversationHandler): any message
 * means the conversations changed, so the list is read again from FriendDao.
 */
class ConversationHandler extends Handler {
    private final WeakReference<FriendConversationActivity> activity;

    ConversationHandler(FriendConversationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<FriendConversationActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        FriendConversationActivity owner = activity.get();
        if (owner != null && owner.adapter != null) {
            owner.adapter.changeCursor(FriendDao.getInstance(owner.context).queryFriends());
        }
    }
}
