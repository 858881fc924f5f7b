package com.norsabex.android.msky.activity.chat;

import android.view.View;

import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.bean.IMSessionListBean;
import com.norsabex.android.msky.bean.ChatMessage;

import org.elderen.client.PushConnectionHolder;

/**
 * "发送": the typed message is kept in the chat history and as the session's last message (as the
 * program's chat keeps them), shown, and the input emptied; without a connection to the chat
 * server the sender is told (send result 1).
 */
class SubmitClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	SubmitClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.inputEdit.getText().toString();
		if (text.trim().length() == 0) {
			return;
		}
		String now = String.valueOf(System.currentTimeMillis());
		ChatMessage message = new ChatMessage();
		message.setChatFrom(activity.currentUser);
		message.setChatTo(activity.friendName);
		message.setChatDate(now);
		message.setChatMessage(text);
		message.setFriendId(String.valueOf(activity.friendId));
		message.setNickName(activity.nickName);
		SqliteChatAdapter_new.insertRecord(message);
		SqliteChatAdapter_new.updateSession(new IMSessionListBean(String.valueOf(activity.friendId), activity.currentUser,
				activity.friendName, activity.nickName, now, null, text, null, null, null));
		activity.messages.add(message);
		activity.setupAdapter();
		activity.inputEdit.setText("");
		activity.pendingMessage = text;
		boolean connected = PushConnectionHolder.getInstance().getConnection() != null && PushConnectionHolder.getInstance().getConnection().isConnected();
		activity.sendResultHandler.sendEmptyMessage(connected ? 0 : 1);
	}
}
