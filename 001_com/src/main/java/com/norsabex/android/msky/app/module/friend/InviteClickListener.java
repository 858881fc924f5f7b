package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.social.friend.MyContactActivity;

/** "Invite friends": opens the address book of contacts to invite, as the program's friend ranking does. */
class InviteClickListener implements View.OnClickListener {
    private final FriendContactStaticActivity activity;

    InviteClickListener(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MyContactActivity.class));
    }
}
