package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.social.chat.ChatActivity;

/**
 * "Chat": opens the program's chat screen with the friend's nickname and logon name, as the
 * friend detail of the social part does.
 */
class FriendDetailChatClickListener implements View.OnClickListener {
    private final UI_Friend_Detail activity;

    FriendDetailChatClickListener(UI_Friend_Detail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("nickName", activity.friendDetail.getCnickName());
        intent.putExtra("name", activity.friendDetail.getLogonName());
        activity.startActivity(intent);
    }
}
