package com.norsabex.android.msky.activity.chat;

import im.client.packet.ImPacketListener;

/** The older chat screen's listener of chat packets, registered on the connection while the screen is started. */
class ChatMessageListener implements ImPacketListener {

	final ChatActivity activity;

	ChatMessageListener(ChatActivity activity) {
		this.activity = activity;
	}
}
