package com.norsabex.android.msky.app.common.util.chat;

import android.content.Context;

import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.business.User;

import java.util.Map;

/**
 * The module chat screen's set-up, as the program's chat does it ({@link ChatUtils}): the face
 * table (face key -> code, and the reverse table the message rows read), the chat user and the
 * shown name of a chat partner.
 */
public final class ChatBootstrap {

    private ChatBootstrap() {
    }

    /** The faces: key -> code, read once from the face table. */
    public static Map<String, String> loadFaceMap(Context context) {
        return ChatUtils.getFaces(context);
    }

    /** The faces are loaded: the code -> key table the message rows read is ready. */
    public static void complete() {
        ChatUtils.getFaceCodes();
    }

    /** The signed-in chat user's name. */
    public static String getUserId(Context context) {
        return User.getCurrentXMPPLoginName(context);
    }

    /** The name shown for a chat partner (its name before '@'; visitors and the assistant by their titles). */
    public static String getDisplayName(String contactName) {
        return ChatUtils.toDisplayName(contactName);
    }
}
