package com.norsabex.android.msky.app.module.chat;

import com.norsabex.android.msky.app.social.chat.view.CustomChatListView;

/** The message list pulled down: after a short wait (RefreshHandler) the history is reloaded one page further back. */
class ChatRefreshListener implements CustomChatListView.OnRefreshListener {
    private final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshHandler.sendEmptyMessageDelayed(0, 500);
    }
}
