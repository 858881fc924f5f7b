package com.norsabex.android.msky.app.module.friend;

import android.widget.AbsListView;

/** Scrolling the system messages: when the list comes to rest, the visible friends' contacts are loaded. */
class SystemMsgScrollListener implements AbsListView.OnScrollListener {
    private final SystemMsgListActivity activity;

    SystemMsgScrollListener(SystemMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0) {
            new Thread(activity.new VisibleFriendsLoader(view)).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
