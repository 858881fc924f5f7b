package com.norsabex.android.msky.app.module.chat;

import android.view.View;

import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.storage.bean.IMSessionListBean;

import java.util.Map;

/**
 * "发送": a non-empty input becomes a message of the user to the partner (faces as their codes),
 * kept in the chat history and as the conversation's last message, and shown at the list's end.
 */
class SendClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputText.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        if (activity.faceMap != null) {
            for (Map.Entry<String, String> face : activity.faceMap.entrySet()) {
                text = text.replace(face.getKey(), face.getValue());
            }
        }
        String now = String.valueOf(System.currentTimeMillis());
        IMChatInfoBean message = new IMChatInfoBean();
        message.setChatFrom(activity.userId);
        message.setChatTo(activity.contactName);
        message.setChatDate(now);
        message.setChatMessage(text);
        message.setFriendId(String.valueOf(activity.friendId));
        activity.chatMessages.add(message);
        SqliteChatAdapter_new.insertRecord(message);
        SqliteChatAdapter_new.updateSession(new IMSessionListBean(String.valueOf(activity.friendId), activity.userId,
                activity.contactName, activity.nickName, now, null, text, null, null, null));
        activity.inputText.setText("");
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        } else {
            activity.setupAdapter();
        }
        activity.chatListView.setSelection(activity.chatMessages.size());
    }
}
