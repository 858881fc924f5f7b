package com.norsabex.android.msky.util.chat;

import android.content.Context;

import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.bean.ChatMessage;

import java.util.List;

/** Rows of the older chat screen: the program's chat rows (app.common.util.chat.ChatMessageAdapter) over its message list. */
public class ChatMessageAdapter extends com.norsabex.android.msky.app.common.util.chat.ChatMessageAdapter {

	@SuppressWarnings("unchecked")
	public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
		super(context, (List<IMChatInfoBean>) (List<?>) messages);
	}
}
