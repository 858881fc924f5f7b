package com.norsabex.android.msky.bean;

import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;

/** 聊天消息: one message of the older chat screen, a row of the chat history (C_CHATHISTORY). */
public class ChatMessage extends IMChatInfoBean {

	private static final long serialVersionUID = 1L;
}
