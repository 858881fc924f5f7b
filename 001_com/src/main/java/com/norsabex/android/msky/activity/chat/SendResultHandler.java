package com.norsabex.android.msky.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** What became of a sent message: 0 handed to the connection; 1 no connection to the chat server (kept here only). */
class SendResultHandler extends Handler {

	private final ChatActivity activity;

	SendResultHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
		}
		if (msg.what == 1) {
			Toast.makeText(activity, "未连接聊天服务器，消息未发出", Toast.LENGTH_SHORT).show();
		}
		activity.pendingMessage = null;
	}
}
