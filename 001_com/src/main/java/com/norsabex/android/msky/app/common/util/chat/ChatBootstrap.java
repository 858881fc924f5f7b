package com.norsabex.android.msky.app.common.util.chat;

import com.norsabex.android.msky.app.social.chat.ChatUtils;

/**
 * Start of the module chat and conversation screens, handed on to the program's chat helpers
 * (ChatUtils): a screen that opens the chat starts it from the first page of history.
 */
public final class ChatBootstrap {

    private ChatBootstrap() {
    }

    /** Starts the chat state afresh (history paging from the start). */
    public static void start() {
        ChatUtils.reset();
    }
}
