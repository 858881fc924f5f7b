package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;

/** Header image: opens the friend's personal information, marked as coming from this screen. */
class HeaderClickListener implements View.OnClickListener {
    private final ApplyFriendSettingActivity activity;

    HeaderClickListener(ApplyFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FriendsOfPersonalInfoActivity.class);
        intent.putExtra("startActivity", "ApplyFriendSettingActivity");
        Bundle bundle = new Bundle();
        bundle.putLong("friendid", Long.parseLong(activity.friendInfo.getFriendId()));
        bundle.putString("nickName", activity.friendInfo.getNickName());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
