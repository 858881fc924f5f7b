package com.norsabex.android.msky.app.module.chat;

import com.norsabex.android.msky.app.dao.impl.ConversationDao;

/** The chat screen goes to the background: the messages of its conversation seen so far count as read. */
class ChatPauseTask implements Runnable {
    private final ChatActivity activity;

    ChatPauseTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConversationDao.getInstance(activity.getApplicationContext()).saveConversation(activity.userId, activity.contactName);
    }
}
