package com.norsabex.android.msky.app.module.friend;

import android.view.View;

/** Title bar return: closes the system messages. */
class SystemMsgReturnClickListener implements View.OnClickListener {
    private final SystemMsgListActivity activity;

    SystemMsgReturnClickListener(SystemMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
