package com.norsabex.android.msky.app.common.util.im;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.entity.IMSysChatMessage;

/**
 * Reads a system chat message out of the message text of a chat row. The text is the message's
 * JSON ({"type":0,"content":"..."}); any other text is a plain notice (type 1) showing the text.
 */
public final class ChatMessageParser {

    private ChatMessageParser() {
    }

    public static IMSysChatMessage parse(String text) {
        IMSysChatMessage message = null;
        if (text != null && text.trim().startsWith("{")) {
            try {
                message = new Gson().fromJson(text, IMSysChatMessage.class);
            } catch (RuntimeException e) {
                message = null;
            }
        }
        if (message == null) {
            message = new IMSysChatMessage();
            message.setType(1);
            message.setContent(text);
        }
        return message;
    }
}
