package com.norsabex.android.msky.app.module.friend;

import android.view.View;

/** "Agree": answers the friend invitation with type 1 (accepted). */
class AgreeClickListener implements View.OnClickListener {
    private final ApplyFriendSettingActivity activity;

    AgreeClickListener(ApplyFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.respondToInvitation(1);
    }
}
