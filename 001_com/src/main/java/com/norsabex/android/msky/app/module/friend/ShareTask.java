package com.norsabex.android.msky.app.module.friend;

import app.share.ShareHelper;

/** Shares the shown ranking sentence through the Weibo channel (3) of the program's share helper. */
class ShareTask extends Thread {
    private final FriendContactStaticActivity activity;

    ShareTask(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareHelper(activity, activity.tipView.getText().toString()).share(3);
            }
        });
    }
}
