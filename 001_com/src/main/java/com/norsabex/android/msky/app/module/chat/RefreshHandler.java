package com.norsabex.android.msky.app.module.chat;

import android.os.Handler;
import android.os.Message;

/** Reloads the chat history one page further back (the list was pulled down) and ends the pull. */
class RefreshHandler extends Handler {
    private final ChatActivity activity;

    RefreshHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pageIndex++;
        activity.chatMessages.clear();
        activity.loadHistory(activity.userId, activity.contactName);
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
        activity.chatListView.onRefreshComplete();
    }
}
