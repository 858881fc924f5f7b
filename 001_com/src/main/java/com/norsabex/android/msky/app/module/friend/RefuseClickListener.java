package com.norsabex.android.msky.app.module.friend;

import android.view.View;

/** "Refuse": answers the friend invitation with type 2 (refused). */
class RefuseClickListener implements View.OnClickListener {
    private final ApplyFriendSettingActivity activity;

    RefuseClickListener(ApplyFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.respondToInvitation(2);
    }
}
