package com.norsabex.android.msky.app.module.friend;

import android.view.View;

/** Title bar return: closes the screen. */
class ReturnClickListener implements View.OnClickListener {
    private final ApplyFriendSettingActivity activity;

    ReturnClickListener(ApplyFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
