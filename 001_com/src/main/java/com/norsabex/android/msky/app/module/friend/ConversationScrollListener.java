package com.norsabex.android.msky.app.module.friend;

import android.widget.AbsListView;

/** Scrolling the conversations: when the list comes to rest, the visible partners' contacts are loaded. */
class ConversationScrollListener implements AbsListView.OnScrollListener {
    private final FriendConversationActivity activity;

    ConversationScrollListener(FriendConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0) {
            new Thread(activity.new VisibleItemsLoader(view)).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
