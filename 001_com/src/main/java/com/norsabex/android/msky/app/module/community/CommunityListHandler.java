package com.norsabex.android.msky.app.module.community;

import android.os.Handler;
import android.os.Message;

/**
 * CommunityListActivity's delayed jobs: 9529 shows the kept topic list (a wap connection loads
 * no new one), 95285 reloads the list from the first page after a post.
 */
class CommunityListHandler extends Handler {
    private final CommunityListActivity activity;

    CommunityListHandler(CommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 9529:
                activity.showTopicList(activity.loadCachedTopics(), true);
                break;
            case 95285:
                activity.refreshTopics();
                break;
            default:
                break;
        }
    }
}
