package com.norsabex.android.msky.app.module.friend;

import com.braranor.android.lib.common.s2c.S2cFriendsContact;

/** Shows a ranking answer on the screen (run on the main thread). */
class SortResultUiTask implements Runnable {
    private final FriendContactStaticActivity activity;
    private final S2cFriendsContact result;

    SortResultUiTask(FriendContactStaticActivity activity, S2cFriendsContact result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.showSortResult(result);
    }
}
