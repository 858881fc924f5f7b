package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.social.chat.ChatActivity;

/** "Send message": opens the program's chat screen with the friend, as the friend detail does. */
class SendMessageClickListener implements View.OnClickListener {
    private final ApplyFriendSettingActivity activity;

    SendMessageClickListener(ApplyFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("nickName", activity.friendInfo.getNickName());
        intent.putExtra("friendId", Long.valueOf(activity.friendInfo.getFriendId()).longValue());
        activity.startActivity(intent);
    }
}
