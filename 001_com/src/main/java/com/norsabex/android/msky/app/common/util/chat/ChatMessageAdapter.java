package com.norsabex.android.msky.app.common.util.chat;

import android.content.Context;

import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.social.chat.emoticon.ChatAdapter;

import java.util.List;

/** The module chat screen's message rows: the program's chat rows ({@link ChatAdapter}). */
public class ChatMessageAdapter extends ChatAdapter {

    public ChatMessageAdapter(Context context, List<IMChatInfoBean> messages) {
        super(context, messages);
    }
}
