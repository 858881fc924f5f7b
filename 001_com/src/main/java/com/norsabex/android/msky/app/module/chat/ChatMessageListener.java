package com.norsabex.android.msky.app.module.chat;

import im.client.chat.MessageListener;

/** The chat screen's listener of its chat session's messages (the session's library calls none of its members). */
class ChatMessageListener implements MessageListener {
    private final ChatActivity activity;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }
}
