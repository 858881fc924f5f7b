package com.norsabex.android.msky.app.module.skypeas;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the first page of the tab's skypeas details; pull-up appends the next page.
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasDetailFragment fragment;

    DetailRefreshListener(SkypeasDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshMode = 0;
        fragment.pageNo = 1;
        fragment.loadDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshMode = 1;
        fragment.pageNo += 1;
        fragment.loadDetails();
    }
}
