package com.norsabex.android.msky.app.module.friend;

import android.view.View;

/** Title bar return: closes the conversations. */
class ConversationClickListener implements View.OnClickListener {
    private final FriendConversationActivity activity;

    ConversationClickListener(FriendConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
