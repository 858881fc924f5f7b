package com.norsabex.android.msky.app.module.community;

import com.braranor.android.lib.common.view.XListView;

/** CommunityListActivity's topic list: pulled down it reloads from the first page, at its end it loads the next page. */
class PullRefreshListener implements XListView.IXListViewListener {
    private final CommunityListActivity activity;

    PullRefreshListener(CommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshTopics();
    }

    @Override
    public void onLoadMore() {
        activity.loadTopics(false);
    }
}
